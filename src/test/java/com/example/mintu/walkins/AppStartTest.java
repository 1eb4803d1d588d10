package com.example.mintu.walkins;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TestSupport.waitUntil(() -> true);
        TabLayout tabs = activity.findViewById(R.id.myTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Jobs", tabs.getTabAt(0).getText());
        assertEquals("Interviews Q/A", tabs.getTabAt(1).getText());
        RecyclerView jobs = activity.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.recyclerview);
        assertEquals(8, jobs.getAdapter().getItemCount());
    }
}
