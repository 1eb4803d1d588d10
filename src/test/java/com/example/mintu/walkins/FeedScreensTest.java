/*
 * Runs two checks over three feed screens, each described by one row of SCREENS. The first serves
 * the feed and checks that a pull to refresh keeps the row count while a row stays clickable; the
 * second serves nothing and checks the error path. open starts a screen from its row's intent and
 * returns it through the loaded helper.
 */
package com.example.mintu.walkins;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.mintu.walkins.activities.InterviewQuestionLanguageActivity;
import com.example.mintu.walkins.activities.InterviewQuestionsActivity;
import com.example.mintu.walkins.activities.JobsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.example.mintu.walkins.TestSupport.loaded;
import static com.example.mintu.walkins.TestSupport.serveFeed;
import static com.example.mintu.walkins.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** What the three feed screens share: pull to refresh, and an unreachable feed. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FeedScreensTest {

    /** Each screen with extras that match several entries, its refresh layout, its list, their count and a row's tap target. */
    private static final List<Object[]> SCREENS = List.of(
            new Object[]{new Intent().setClass(RuntimeEnvironment.getApplication(), JobsListActivity.class)
                    .putExtra("jobType", "profileBased").putExtra("profileType", "Developer"),
                    R.id.refresh_layout, R.id.recyclerview, 3, R.id.job_click},
            new Object[]{new Intent().setClass(RuntimeEnvironment.getApplication(), InterviewQuestionLanguageActivity.class)
                    .putExtra("strLanguage", "languages"), R.id.refresh_layout, R.id.recyclerview, 2, R.id.language_click},
            new Object[]{new Intent().setClass(RuntimeEnvironment.getApplication(), InterviewQuestionsActivity.class)
                    .putExtra("strLanguage", "java"), R.id.questions_refresh_layout, R.id.question_recyclerview, 3,
                    R.id.question_layout});

    /**
     * The class comes from the intent's component, so one helper opens all three screens.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return loaded(Robolectric.buildActivity(screen, intent).setup().get());
    }

    @Test
    public void rowsStayUsableWhilePullToRefreshReloadsThemWithoutDuplicates() throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout; it is read by reflection
        // so the test can call onRefresh just as a pull gesture would, without any touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        try (AutoCloseable feed = serveFeed()) {
            for (Object[] screen : SCREENS) {
                Activity activity = open((Intent) screen[0]);
                SwipeRefreshLayout refresh = activity.findViewById((int) screen[1]);
                ViewGroup list = activity.findViewById((int) screen[2]);
                // Before refreshing, the row count must equal the expected value, for example 3
                // for the Developer jobs.
                assertEquals(activity.getLocalClassName(), screen[3], list.getChildCount());
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
                // The row is clicked while the reload is still running, so a tap during a refresh
                // has to work.
                list.getChildAt(0).findViewById((int) screen[4]).performClick();
                waitUntil(() -> !refresh.isRefreshing());
                waitUntil(() -> true);
                // After the reload the count must be unchanged: appending the reloaded rows
                // instead of replacing them would turn 3 into 6.
                assertEquals(activity.getLocalClassName(), screen[3], list.getChildCount());
            }
        }
    }

    @Test
    public void unreachableFeedShowsNoDataFoundAndStopsTheSpinners() throws Exception {
        // No feed is served here, so every request fails, and each screen must show the toast,
        // hide the progress bar and stop the spinner.
        for (Object[] screen : SCREENS) {
            // Clearing the toasts for each screen makes the latest toast come from the screen just
            // opened.
            ShadowToast.reset();
            Activity activity = open((Intent) screen[0]);
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            assertFalse(((SwipeRefreshLayout) activity.findViewById((int) screen[1])).isRefreshing());
        }
    }
}
