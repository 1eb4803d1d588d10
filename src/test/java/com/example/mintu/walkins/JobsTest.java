/*
 * Drives the jobs flow against the served feed: a category tap on the main screen, the filtering
 * of each job type, the search box, and a job tap that opens DisplayDetails. jobs starts
 * JobsListActivity with the extras a category tap sends and waits until it has loaded, and titles
 * reads the job_title text of each row in order.
 */
package com.example.mintu.walkins;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.example.mintu.walkins.activities.DisplayDetails;
import com.example.mintu.walkins.activities.JobsListActivity;
import com.example.mintu.walkins.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.example.mintu.walkins.TestSupport.loaded;
import static com.example.mintu.walkins.TestSupport.rows;
import static com.example.mintu.walkins.TestSupport.serveFeed;
import static com.example.mintu.walkins.TestSupport.tabList;
import static com.example.mintu.walkins.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class JobsTest {

    /**
     * The application Robolectric creates for the test, used as the Context for the intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private JobsListActivity jobs(String jobType, String profileType) throws Exception {
        // The title extra is set to the jobType, so in these tests the screen's title is that same
        // string.
        Intent intent = new Intent(app, JobsListActivity.class).putExtra("title", jobType)
                .putExtra("jobType", jobType).putExtra("profileType", profileType);
        return loaded(Robolectric.buildActivity(JobsListActivity.class, intent).setup().get());
    }

    private static List<String> titles(JobsListActivity activity) {
        return rows(activity.findViewById(R.id.recyclerview), R.id.job_title);
    }

    @Test
    public void categoryTapOpensItsJobListWhichShowsItsJobs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 of the Jobs tab is the Freshers category, as the extras checked below show.
        tabList(main, 0).getChildAt(1).performClick();
        // Robolectric records the started intent instead of opening the activity, so the test
        // opens it itself below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JobsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Freshers", next.getStringExtra("title"));
        assertEquals("experienceBased", next.getStringExtra("jobType"));
        assertEquals("0", next.getStringExtra("profileType"));

        try (AutoCloseable feed = serveFeed()) {
            // The recorded intent is reused, so JobsListActivity receives exactly the extras the
            // tap sent.
            JobsListActivity list = loaded(Robolectric.buildActivity(JobsListActivity.class, next).setup().get());
            assertEquals("Freshers", list.getTitle().toString());
            assertEquals(List.of("Mobile Developer", "Customer Support Executive"), titles(list));
            assertEquals(List.of("Acme Soft", "CallWorks BPO"),
                    rows(list.findViewById(R.id.recyclerview), R.id.company_name));
            // The row's info line joins experience, location and date with " | ".
            assertEquals("0-1 years | Noida | 16 Dec 2026", rows(list.findViewById(R.id.recyclerview), R.id.job_info).get(0));
        }
    }

    @Test
    public void eachJobTypeKeepsItsJobs() throws Exception {
        try (AutoCloseable feed = serveFeed()) {
            // latest with latest takes every job in the feed, which is six.
            assertEquals(6, titles(jobs("latest", "latest")).size());
            // The first character of experience: "10+ years" counts as "1".
            assertEquals(List.of("WebDeveloper", "Java Developer"), titles(jobs("experienceBased", "1")));
            assertEquals(List.of("Mobile Developer", "WebDeveloper", "Java Developer"),
                    titles(jobs("profileBased", "Developer")));
            assertEquals(List.of("Customer Support Executive"), titles(jobs("support", "Executive Assistant")));
            // "Admin" is found inside "Administrator".
            assertEquals(List.of("HR Executive", "Database Administrator"), titles(jobs("hrBased", "Admin")));
            // locationBased matches on the location key: delhiNCR gives three jobs and pune gives
            // one.
            assertEquals(List.of("Mobile Developer", "Customer Support Executive", "HR Executive"),
                    titles(jobs("locationBased", "delhiNCR")));
            assertEquals(List.of("WebDeveloper"), titles(jobs("locationBased", "pune")));

            // A profile that no job has gives an empty list and shows msg_txt in its place.
            JobsListActivity none = jobs("profileBased", "Tester");
            assertEquals(0, titles(none).size());
            assertEquals(View.VISIBLE, none.findViewById(R.id.msg_txt).getVisibility());
        }
    }

    @Test
    public void searchFiltersTheLoadedJobsByProfileSkillsOrLocation() throws Exception {
        try (AutoCloseable feed = serveFeed()) {
            JobsListActivity list = jobs("latest", "latest");
            // The SearchView is the action view of the search item in the options menu, which the
            // shadow exposes.
            SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.search_View).getActionView();
            // false sets the text without submitting it, so the list must filter as the text
            // changes.
            search.setQuery("KOTLIN", false);
            waitUntil(() -> true);
            // The upper case KOTLIN still matches, so the filter ignores case; here it matches a
            // skill, and Gurgaon below matches a location.
            assertEquals(List.of("Mobile Developer"), titles(list));
            search.setQuery("Gurgaon", false);
            waitUntil(() -> true);
            assertEquals(List.of("HR Executive"), titles(list));
            search.setQuery("developer", false);
            waitUntil(() -> true);
            // developer matches three profiles, and an empty query brings back all six loaded
            // jobs.
            assertEquals(3, titles(list).size());
            search.setQuery("", false);
            waitUntil(() -> true);
            assertEquals(6, titles(list).size());
        }
    }

    @Test
    public void jobTapRequestsAnInterstitialAndOpensItsDetails() throws Exception {
        // details is used after the feed is closed, because the details screen needs only the JSON
        // in the intent.
        Intent details;
        try (AutoCloseable feed = serveFeed()) {
            JobsListActivity list = jobs("locationBased", "pune");
            ((ViewGroup) list.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
            details = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(DisplayDetails.class.getName(), details.getComponent().getClassName());
        // No ad can load in the test, so the log line for a failed interstitial shows that one was
        // requested.
        waitUntil(() -> ShadowLog.getLogsForTag("WalkInHandler").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial ad failed to load")));

        // Built from the recorded intent, so its records extra is the JSON the tap passed.
        DisplayDetails screen = Robolectric.buildActivity(DisplayDetails.class, details).setup().get();
        // WebDeveloper is the first line of that job's profile.
        assertEquals("WebDeveloper", screen.getTitle().toString());
        String shown = ((TextView) screen.findViewById(R.id.details)).getText().toString();
        // Each field of the job must appear somewhere in the details text, and the field itself
        // serves as the failure message.
        for (String field : new String[]{"Pixel Labs", "19 Dec 2026", "1-3 years", "BCA", "HTML, CSS, JavaScript",
                "Hinjewadi, Pune", "020-4000004", "Responsive sites."}) {
            assertTrue(field, shown.contains(field));
        }
    }
}
