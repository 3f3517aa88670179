/*
 * Calls GcmIntentService's private sendNotification by reflection, so each notice string becomes a
 * notification without the broadcast or the work loop. post clears the shade, invokes the method
 * and expects at most one notification. check then compares the text and requires the content
 * intent's extras to be exactly the given key, value pairs. The @Before step stores idd so posting
 * is on, and creates a fresh service for each test. The tests cover how each notice type splits
 * its words into extras, the circular's fixed id, where a tap leads, and generateRandom's range.
 */
package com.dravonix.joseph.stjoseph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notices that sendNotification builds, called as onHandleIntent calls it once its work loop
 * is done (the loop's 25 s are spent once in GcmBroadcastReceiverTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private GcmIntentService service;

    @Before
    public void storeIdd() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("idd", "1").commit();
        // create() runs onCreate, so the service has its context for preferences and the
        // notification manager before sendNotification is invoked.
        service = Robolectric.buildIntentService(GcmIntentService.class).create().get();
    }

    private StatusBarNotification post(String notice) throws Exception {
        Method sendNotification = GcmIntentService.class.getDeclaredMethod("sendNotification", String.class);
        sendNotification.setAccessible(true);
        // Clearing first keeps a notice from an earlier post in the same test out of this result,
        // since several checks share one manager.
        notificationManager.cancelAll();
        sendNotification.invoke(service, notice);
        StatusBarNotification[] posted = notificationManager.getActiveNotifications();
        assertTrue(posted.length <= 1);
        return posted.length == 0 ? null : posted[0];
    }

    /** Posts the notice and checks its text and the content intent's extras, given as key, value pairs. */
    private StatusBarNotification check(String notice, String text, String... extras) throws Exception {
        StatusBarNotification posted = post(notice);
        Notification notification = posted.getNotification();
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bundle intentExtras = shadowOf(notification.contentIntent).getSavedIntent().getExtras();
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < extras.length; i += 2) {
            keys.add(extras[i]);
            // The notice string is the assertion message, so a failure names the notice being
            // checked.
            assertEquals(notice, extras[i + 1], intentExtras.getString(extras[i]));
        }
        // Comparing key sets catches extras added beyond those listed; an odd-length extras array
        // would throw at extras[i + 1].
        assertEquals(notice, keys, intentExtras.keySet());
        return posted;
    }

    @Test
    public void eachNoticeTypeTakesItsOwnFields() throws Exception {
        // Happy Birthday keeps everything after its two words as Name, leading space included:
        // "Happy Birthday Ann Lee" gives " Ann Lee".
        check("Happy Birthday Ann Lee", "Happy Birthday", "Happy Birthday", "Happy Birthday", "Name", " Ann Lee");
        // For these five types the words after "Notification" are class, section, name and id: "5
        // A Ann 42" gives class 5, section A, id 42, and the name appears only in the text.
        for (String type : new String[] {"Assignment", "Gallery", "Attendance", "ExamMarks", "ExamTimeTable"}) {
            check(type + " Notification 5 A Ann 42", type + " Notification To Ann",
                    type + " Notification", type + " Notification", "class", "5", "section", "A", "id", "42");
        }
        // AssignmentImg takes the same fields, but its text reads "Assignment Image".
        check("AssignmentImg Notification 5 A Ann 42", "Assignment Image Notification To Ann",
                "AssignmentImg Notification", "AssignmentImg Notification", "class", "5", "section", "A", "id", "42");
        // Leave and Appointment skip the third word, take the last as id, and show a fixed status
        // line as text.
        check("Leave Notification from Ann 7", "Leave Request Status", "Leave Notification", "Leave Notification", "id", "7");
        check("Appointment Notification with Ann 8", "Appointment Request Status",
                "Appointment Notification", "Appointment Notification", "id", "8");
        // A string with no known notice type posts nothing.
        assertNull(post("Sports Day tomorrow"));
    }

    @Test
    public void circularCarriesItsOwnIdUnderNotificationIdZero() throws Exception {
        // Circular takes its fourth word as id and skips the third and the name. It posts under
        // notification id 0 instead of a random id, so a later circular replaces an earlier one in
        // the shade.
        StatusBarNotification posted = check("Circular Notification 12 34 Ann", "Circular Notification",
                "Circular Notification", "Circular Notification", "id", "34");
        assertEquals(0, posted.getId());
    }

    @Test
    public void tappingANoticeOpensSplashMainWithItsExtras() throws Exception {
        // send() fires the PendingIntent, which Robolectric records as a started activity instead
        // of launching it.
        post("Leave Notification from Ann 7").getNotification().contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashMain.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        // SplashMain is also the package's launch activity, so a tap opens the app as the launcher
        // would.
        assertEquals(SplashMain.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // setup drives the activity to resumed; the extras are still on getIntent, and the
        // activity does not finish itself.
        SplashMain activity = Robolectric.buildActivity(SplashMain.class, opened).setup().get();
        assertEquals("7", activity.getIntent().getStringExtra("id"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void generateRandomSpansOneThousandTo9998() {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // Each draw hits a given end with chance 1/8999, since 1000 to 9998 holds 8999 values, so
        // 200000 draws miss an end only with odds near e^-22.
        for (int i = 0; i < 200000; i++) {
            int n = service.generateRandom();
            min = Math.min(min, n);
            max = Math.max(max, n);
        }
        assertEquals(1000, min);
        // Asserting 9998 rather than 9999 fixes the top value exactly.
        assertEquals(9998, max);
    }
}
