/*
 * Drives MainActivity's navigation drawer, the list screens' toolbar menus and back arrow, the
 * AboutUS screen and the exit dialog, and checks each action by the Intent it starts instead of
 * following it. Robolectric records started activities on the activity's shadow rather than
 * launching them, so the helpers take the next recorded Intent and compare its component, action
 * or data. The drawer test gathers one Intent per item and checks them afterwards in the order of
 * its items array, so that array and the chain of opened.next() calls must change together.
 */
package com.example.mintu.walkins;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.mintu.walkins.activities.AboutUS;
import com.example.mintu.walkins.activities.InterviewQuestionLanguageActivity;
import com.example.mintu.walkins.activities.InterviewQuestionsActivity;
import com.example.mintu.walkins.activities.JobsListActivity;
import com.example.mintu.walkins.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.example.mintu.walkins.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NavigationTest {

    private static final String PACKAGE = "com.example.mintu.walkins";

    /**
     * Takes and removes the oldest Intent the activity has started that no earlier call has read;
     * when none is queued it returns null, and the asserting helpers then fail on it.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares class names of the explicit target, so an implicit Intent with no component fails
     * here with a NullPointerException rather than an assertion message.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Outbound links are checked as ACTION_VIEW with exactly this URL string; a trailing slash or
     * changed query would fail.
     */
    private static void assertViews(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPagesThenCloseTheDrawer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // This order is the order of the assertions below: home, freshers, latest, rate, policy,
        // share, more apps, about.
        int[] items = {R.id.nav_home, R.id.nav_fresher, R.id.nav_latest, R.id.nav_rate, R.id.nav_policy,
                R.id.nav_share, R.id.nav_moreApp, R.id.nav_about};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            // Opened without animation so it is fully open at once; each pass reopens it because
            // the previous item closed it.
            drawer.openDrawer(GravityCompat.START, false);
            // The handler is called directly with the menu item, so the test does not depend on
            // drawer rows being laid out or clickable.
            main.onNavigationItemSelected(nav.getMenu().findItem(item));
            // The drawer slides shut as it is drawn: computeScroll is the step that drawing takes.
            waitUntil(() -> {
                drawer.computeScroll();
                return !drawer.isDrawerOpen(GravityCompat.START);
            });
            // Read only after the drawer has shut, one Intent per item; an item that starts
            // nothing stores null and the matching check below fails.
            started.add(next(main));
        }
        Iterator<Intent> opened = started.iterator();
        assertOpens(MainActivity.class, opened.next());
        Intent freshers = opened.next();
        assertOpens(JobsListActivity.class, freshers);
        // The freshers item reuses the job list with jobType "experienceBased" and profileType
        // "0".
        assertEquals("experienceBased", freshers.getStringExtra("jobType"));
        assertEquals("0", freshers.getStringExtra("profileType"));
        Intent latest = opened.next();
        assertEquals("Latest Walk-Ins", latest.getStringExtra("title"));
        assertEquals("latest", latest.getStringExtra("jobType"));
        assertViews("https://play.google.com/store/apps/details?id=" + PACKAGE, opened.next());
        assertViews("https://YOUR_PRIVACY_POLICY_URL", opened.next());
        // Sharing is wrapped in a chooser; the real ACTION_SEND Intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = opened.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + PACKAGE));
        assertViews("https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID", opened.next());
        assertOpens(AboutUS.class, opened.next());
    }

    @Test
    public void toolbarMenusAndBackArrowOfTheListScreens() {
        // Both list screens are built with the same Intent, jobType "latest", and must answer the
        // same three toolbar items the same way.
        for (Class<? extends Activity> screen : List.of(JobsListActivity.class, InterviewQuestionsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("jobType", "latest")).setup().get();
            shadowOf(activity).clickMenuItem(R.id.action_home);
            assertOpens(MainActivity.class, next(activity));
            shadowOf(activity).clickMenuItem(R.id.action_more);
            assertViews("https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID", next(activity));
            shadowOf(activity).clickMenuItem(R.id.action_about);
            assertOpens(AboutUS.class, next(activity));
        }
        // The topics screen is only checked for the more-apps item.
        Activity topics = Robolectric.buildActivity(InterviewQuestionLanguageActivity.class).setup().get();
        shadowOf(topics).clickMenuItem(R.id.action_more);
        assertViews("https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID", next(topics));

        Toolbar toolbar = topics.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, the navigation arrow among them;
        // afterwards the screen must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(topics.isFinishing());
    }

    @Test
    public void aboutShowsTheAboutScreen() {
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        // The screen title and the body text, which must equal the about_text string resource.
        assertEquals("About", about.getTitle().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void backOnMainAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press must only show a dialog; the negative button dismisses it and the
        // activity stays.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's dismissal runs as a message on the main looper, so the looper is idled
        // before isShowing is checked.
        shadowOf(main.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second back press shows a fresh dialog; its positive button must finish the activity.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
