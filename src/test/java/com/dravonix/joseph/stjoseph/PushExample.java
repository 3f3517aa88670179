/*
 * Runs one push given on the command line along the same path as the receiver test, and prints the
 * results instead of asserting them. System properties supply the notice, an optional
 * message_type, and idd, which defaults to "1" so that notices post. After the broadcast, the
 * looper idle and the service run, each active notification is printed with its id, text and tap
 * extras. Each one is then tapped and SplashMain is built from the opened intent. An empty shade
 * prints a single line instead.
 */
package com.dravonix.joseph.stjoseph;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for one push of your own, run only by its README command:
 * mvn test -Dtest=PushExample -Dnotice="..." [-Dmessage_type=send_error|deleted_messages] [-Didd=...]
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {
    @Test
    public void push() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The part of the app that stores "idd" is not here; "1" turns the notices on.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("idd", System.getProperty("idd", "1")).commit();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName())
                .putExtra("Notice", System.getProperty("notice"));
        // message_type is set only when given, since a regular GCM message carries none.
        if (System.getProperty("message_type") != null) {
            message.putExtra("message_type", System.getProperty("message_type"));
        }
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // The service runs from the exact intent the receiver started, so the wake lock it holds
        // is released when handleIntent finishes.
        Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();

        StatusBarNotification[] posted =
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        if (posted.length == 0) {
            System.out.println("PUSH: no notice posted");
        }
        for (StatusBarNotification notice : posted) {
            Notification notification = notice.getNotification();
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("PUSH: notice " + notice.getId() + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + ", extras " + tap.getExtras());
            // Tapping shows where each notice leads; setup runs SplashMain's lifecycle with the
            // opened intent and its extras.
            notification.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            Robolectric.buildActivity(SplashMain.class, opened).setup();
            System.out.println("PUSH: tapped, opened " + opened.getComponent().getShortClassName());
        }
    }
}
