/*
 * Drives whole pushes through the receiver that the manifest registers and through
 * GcmIntentService under Robolectric, then checks what reaches the notification shade. Each test
 * goes through push, which broadcasts a GCM RECEIVE intent, idles the main looper so the receiver
 * fires, runs the started service by hand and returns the active notifications. The stored "idd"
 * preference controls posting, so tests that expect a notice call storeIdd first. The wake lock
 * must be held between the broadcast and the service run, and released after it.
 */
package com.dravonix.joseph.stjoseph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowPowerManager;

/** Pushes reach the app as GCM delivers them: a broadcast to the receiver that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StatusBarNotification[] push(Intent message) {
        // Adds the app's package as the category, as GCM deliveries carry it, so the broadcast can
        // match the receiver's filter.
        app.sendBroadcast(message.addCategory(app.getPackageName()));
        // sendBroadcast only queues delivery; idling the main looper runs onReceive, which starts
        // the service and takes the wake lock.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Robolectric records started services without running them, so the service is built from
        // the exact started intent. That intent carries the wake lock id, so when handleIntent
        // completes, the lock checked next is released.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        return ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    private static Intent notice(String notice) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notice", notice);
    }

    private void storeIdd() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("idd", "1").commit();
    }

    @Test
    public void messagePostsItsNoticeAndReleasesTheWakeLock() {
        storeIdd();
        StatusBarNotification[] posted = push(notice("Gallery Notification 5 A Ann 42"));
        assertEquals(1, posted.length);
        int id = posted[0].getId();
        // The notification id comes from generateRandom, whose 1000 to 9998 range
        // GcmIntentServiceTest pins down.
        assertTrue(id >= 1000 && id <= 9998);
        Notification notification = posted[0].getNotification();
        assertEquals("Northfield Academy", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the type word and "Notification", then "To" and the fifth word; the class,
        // section and id words go only into the tap intent.
        assertEquals("Gallery Notification To Ann", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("From Northfield Academy", notification.tickerText.toString());
    }

    @Test
    public void nothingIsPostedUntilIddIsStored() {
        // Without a stored idd the service still runs and releases the lock, but posts nothing.
        assertEquals(0, push(notice("Gallery Notification 5 A Ann 42")).length);
    }

    @Test
    public void sendErrorsAndDeletedMessagesPostNothing() {
        storeIdd();
        // A message_type extra makes getMessageType return that type instead of "gcm", so nothing
        // is posted even with idd stored.
        assertEquals(0, push(notice("Gallery Notification 5 A Ann 42").putExtra("message_type", "send_error")).length);
        assertEquals(0, push(notice("Gallery Notification 5 A Ann 42").putExtra("message_type", "deleted_messages")).length);
    }
}
