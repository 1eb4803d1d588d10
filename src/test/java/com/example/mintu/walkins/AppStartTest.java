/*
 * Checks that the manifest's launcher entry is MainActivity, then starts it and checks both tab
 * titles and that the adapter of the first tab's list holds eight categories.
 */
package com.example.mintu.walkins;

import android.content.Intent;

import com.example.mintu.walkins.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityWithBothTabsAndTheEightJobCategories() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Compares class names, since the launch intent carries only the component's name.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.myTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Jobs", tabs.getTabAt(0).getText());
        assertEquals("Interviews Q/A", tabs.getTabAt(1).getText());
        // The list of tab 0, the Jobs tab, must report eight categories.
        assertEquals(8, TestSupport.tabList(activity, 0).getAdapter().getItemCount());
    }
}
