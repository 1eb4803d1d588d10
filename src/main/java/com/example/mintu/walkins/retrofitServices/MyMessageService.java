package com.example.mintu.walkins.retrofitServices;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages and shows their title and body as a notification that opens MainActivity.
 */
public class MyMessageService extends FirebaseMessagingService {

    // part of FirebaseMessagingService class, we use this method to access the notification message and display it on the notification tray
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload: there is nothing to show for them.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        displayNotification(remoteMessage.getNotification().getTitle(),
                remoteMessage.getNotification().getBody());
    }

    public void displayNotification(String title, String body) {

        // opens MainActivity when the notification is tapped
        PendingIntent pIntent = PendingIntent.getActivity(this,0,
                new Intent(this, MainActivity.class),0);

        // second parameter is the notification channel ID: the channel MainActivity creates
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this,"DailyNotification")
                        .setSmallIcon(R.drawable.dw_icon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(pIntent)
                        .setAutoCancel(true);

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Fixed ID 99 means each new message replaces the notification already in the tray rather
        // than stacking.
        manager.notify(99, mBuilder.build());
    }
}
