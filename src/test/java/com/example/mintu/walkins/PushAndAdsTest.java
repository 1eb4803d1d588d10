/*
 * Checks three things the screens do outside their lists: MainActivity creating the
 * "DailyNotification" channel with Firebase already set up, MyMessageService turning push messages
 * into notifications, and each list screen's banner ad. Notifications are read back from the
 * shadow of the system NotificationManager. The banner's AdView is replaced by ShadowBanner, which
 * keeps the screen's listener and records destroy(), so the test can fire the ad's error callback
 * itself and watch the banner go away with the screen.
 */
package com.example.mintu.walkins;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.mintu.walkins.activities.InterviewQuestionLanguageActivity;
import com.example.mintu.walkins.activities.InterviewQuestionsActivity;
import com.example.mintu.walkins.activities.JobsListActivity;
import com.example.mintu.walkins.activities.MainActivity;
import com.example.mintu.walkins.retrofitServices.MyMessageService;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PushAndAdsTest {

    /**
     * JUnit builds a new instance per test, so these are fetched again for each test's
     * application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void mainCreatesTheChannelAndSubscribesThroughFirebaseInitialisedByTheManifest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test never initialises Firebase itself, so a registered FirebaseApp here must come
        // from app startup.
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        assertNotNull(notifications.getNotificationChannel("DailyNotification"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushMessageShowsOnAnExistingChannelAndOpensMainADataOnlyOneShowsNothing() {
        // MainActivity is set up first so the channel exists before the service posts to it.
        Robolectric.buildActivity(MainActivity.class).setup();
        MyMessageService service = Robolectric.setupService(MyMessageService.class);
        Bundle dataOnly = new Bundle();
        dataOnly.putString("drive", "Pune");
        // A message with only a custom data key and no notification keys must post nothing.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        Bundle message = new Bundle();
        // Title and body go under the keys RemoteMessage reads its notification part from.
        message.putString("gcm.notification.title", "New walk-ins");
        message.putString("gcm.notification.body", "Six drives this week");
        message.putString("gcm.n.e", "1");
        service.onMessageReceived(new RemoteMessage(message));

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New walk-ins", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Six drives this week", notification.extras.getString(Notification.EXTRA_TEXT));
        // Whatever channel id the notification names must already be registered.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        // The tap action is a PendingIntent; the Intent saved inside it must target MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Records what a screen does with its banner, where the ad network has no backend to answer. */
    @Implements(AdView.class)
    public static class ShadowBanner extends ShadowViewGroup {
        /**
         * Stays null until the screen calls setAdListener; the test then calls onError through it,
         * so a screen that never sets a listener fails with a NullPointerException.
         */
        AdListener listener;
        boolean destroyed;

        @Implementation
        protected void setAdListener(AdListener adListener) {
            listener = adListener;
        }

        @Implementation
        protected void destroy() {
            destroyed = true;
        }
    }

    @Test
    @Config(shadows = ShadowBanner.class)
    public void eachListScreenLoadsABannerThatMayFailAndGoesWithTheScreen() {
        for (Class<? extends Activity> screen : List.of(JobsListActivity.class,
                InterviewQuestionLanguageActivity.class, InterviewQuestionsActivity.class)) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, new Intent().putExtra("jobType", "latest")).setup();
            // The banner is expected as the first child of banner_container, added by the screen
            // at setup.
            AdView banner = (AdView) ((ViewGroup) controller.get().findViewById(R.id.banner_container)).getChildAt(0);
            ShadowBanner shadow = Shadow.extract(banner);
            // A network error must hide the banner while the screen keeps running and the banner
            // stays alive.
            shadow.listener.onError(banner, AdError.NETWORK_ERROR);
            assertEquals(View.GONE, banner.getVisibility());
            assertFalse(controller.get().isFinishing());
            assertFalse(shadow.destroyed);
            // Destroying the controller runs onDestroy; only then must the banner be destroyed,
            // and the screen's name labels a failure.
            controller.destroy();
            assertTrue(screen.getSimpleName(), shadow.destroyed);
        }
    }
}
