/*
 * Walks the interview-question flow: a category tab on MainActivity opens the topics screen, a
 * topic opens its questions screen, and each screen lists what the local feed server returns.
 * Every screen is built, then passed through loaded, which pumps the main looper until the
 * progress bar goes, before its rows are read. rows sees only laid-out children, so the tall
 * screen set in the qualifiers keeps every expected row on screen. The expected names and question
 * texts must match the files that serveFeed answers with, so the two change together.
 */
package com.example.mintu.walkins;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.activities.InterviewQuestionLanguageActivity;
import com.example.mintu.walkins.activities.InterviewQuestionsActivity;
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
public class QuestionsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the screen only once its feed call has ended.
     */
    private InterviewQuestionLanguageActivity topics(Intent intent) throws Exception {
        return loaded(Robolectric.buildActivity(InterviewQuestionLanguageActivity.class, intent).setup().get());
    }

    /**
     * strLanguage is the key the screen lists questions for, strName the name it shows.
     */
    private InterviewQuestionsActivity questions(String language, String name) throws Exception {
        Intent intent = new Intent(app, InterviewQuestionsActivity.class)
                .putExtra("strLanguage", language).putExtra("strName", name);
        return loaded(Robolectric.buildActivity(InterviewQuestionsActivity.class, intent).setup().get());
    }

    @Test
    public void categoryTapRequestsAnInterstitialAndOpensItsTopics() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 holds the categories, eight of them.
        RecyclerView categories = tabList(main, 1);
        assertEquals(8, categories.getAdapter().getItemCount());
        // The first category opens topics with key "languages" and name "Programming Languages".
        categories.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InterviewQuestionLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("languages", next.getStringExtra("strLanguage"));
        assertEquals("Programming Languages", next.getStringExtra("strName"));
        // The interstitial request fails in the test and logs with an empty tag; waiting for that
        // line shows the tap asked for an ad, and it fails after ten seconds.
        waitUntil(() -> ShadowLog.getLogsForTag("").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial ad failed to load")));

        // The server starts only after the tap, and the topics screen is built from the captured
        // Intent inside it.
        try (AutoCloseable feed = serveFeed()) {
            InterviewQuestionLanguageActivity screen = topics(next);
            assertEquals("Programming Languages", screen.getTitle().toString());
            assertEquals(List.of("Java", "Python"), rows(screen.findViewById(R.id.recyclerview), R.id.name));
        }
    }

    @Test
    public void topicsAreTheEntriesWhoseCategoryContainsTheKey() throws Exception {
        try (AutoCloseable feed = serveFeed()) {
            // One Intent serves both screens: the second putExtra replaces strLanguage and keeps
            // strName.
            Intent intent = new Intent(app, InterviewQuestionLanguageActivity.class).putExtra("strName", "General / HR");
            InterviewQuestionLanguageActivity general = topics(intent.putExtra("strLanguage", "general"));
            ViewGroup list = general.findViewById(R.id.recyclerview);
            // With key "general" exactly two entries match, in feed order.
            assertEquals(List.of("HR Round", "Aptitude"), rows(list, R.id.name));

            list.getChildAt(0).performClick();
            Intent next = shadowOf(general).getNextStartedActivity();
            assertEquals(InterviewQuestionsActivity.class.getName(), next.getComponent().getClassName());
            // The row passes its own key and name on to the questions screen.
            assertEquals("hr", next.getStringExtra("strLanguage"));
            assertEquals("HR Round", next.getStringExtra("strName"));

            InterviewQuestionLanguageActivity trending = topics(intent.putExtra("strLanguage", "trending"));
            // No entry matches "trending", so the empty message must show.
            assertEquals(View.VISIBLE, trending.findViewById(R.id.msg_txt).getVisibility());
        }
    }

    @Test
    public void questionsOfTheLanguageInAnyCaseOpenAndCloseOnTap() throws Exception {
        try (AutoCloseable feed = serveFeed()) {
            // The key is passed in lower case while the shown name is "Java".
            InterviewQuestionsActivity java = questions("java", "Java");
            // The title is the name followed by " Questions".
            assertEquals("Java Questions", java.getTitle().toString());
            RecyclerView list = java.findViewById(R.id.question_recyclerview);
            assertEquals(List.of("Q.1 What is the JVM?", "Q.2 What is an interface?", "Q.3 What is garbage collection?"),
                    rows(list, R.id.titleTextView));
            // Rating and answer are read from the same first row.
            assertEquals("High", rows(list, R.id.ratingTextView).get(0));
            assertEquals("The virtual machine that runs Java bytecode.", rows(list, R.id.answers).get(0));

            // The first tap must expand row 0, the second collapse it, switching both the
            // expandable part and the arrow drawable.
            for (boolean open : new boolean[]{true, false}) {
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.question_layout).performClick();
                // One 50 ms pump lets the click's posted updates run; the holder is then fetched
                // again because rebinding may replace its view.
                waitUntil(() -> true);
                View row = list.findViewHolderForAdapterPosition(0).itemView;
                assertEquals(open ? View.VISIBLE : View.GONE, row.findViewById(R.id.expandableLayout).getVisibility());
                ImageButton arrow = row.findViewById(R.id.more);
                assertEquals(open ? R.drawable.more_expand : R.drawable.more_arrow,
                        shadowOf(arrow.getDrawable()).getCreatedFromResId());
            }

            // A key with no questions shows msg_no_question_found and lays out no rows.
            InterviewQuestionsActivity none = questions("cobol", "COBOL");
            TextView message = none.findViewById(R.id.msg_no_questions);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(none.getString(R.string.msg_no_question_found), message.getText().toString());
            assertTrue(((RecyclerView) none.findViewById(R.id.question_recyclerview)).getChildCount() == 0);
        }
    }
}
