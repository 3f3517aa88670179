/*
 * Receives push messages handed over by GcmBroadcastReceiver, classifies them with
 * GoogleCloudMessaging, and turns them into system notifications that open SplashMain with extras
 * parsed from the message text. onHandleIntent picks the message type, waits through a fixed delay
 * for ordinary messages, passes a string to sendNotification, and then releases the receiver's
 * wake lock. sendNotification posts nothing unless the default shared preferences hold "1" under
 * "idd". Otherwise it dispatches on the first two words of the text to one of ten branches, which
 * slice the remaining words at fixed offsets. Each branch draws a number from generateRandom for
 * its PendingIntent request code and, apart from circulars, uses the same number as the
 * notification id.
 */
package com.dravonix.joseph.stjoseph;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so a slow message
 * delays every intent queued behind it.
 */
public class GcmIntentService extends IntentService {
    /**
     * sendNotification does not read this field: each branch declares its own local builder of the
     * v7 NotificationCompat type, which shadows it.
     */
    NotificationCompat.Builder builder;

    /**
     * Reassigned at the start of every sendNotification call rather than cached once.
     */
    SharedPreferences prefs;

    private static final String TAG = "GcmIntentService";

    /**
     * IntentService needs a no-argument constructor, and the string passed up names its worker
     * thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // getMessageType sorts the intent into the send-error, deleted or message types tested
        // below. A type matching none of the three posts nothing but still releases the wake lock.
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
        /*
         * Filter messages based on message type; any message type not handled
         * below is ignored.
         **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // The text starts with "Send error:", and that two-word pair matches no branch in
                // sendNotification, so nothing is posted. The prefix does supply the second word
                // that method requires.
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // As with send errors, the pair "Deleted messages" matches no branch, so this call
                // posts nothing.
                sendNotification("Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // This loop represents the service doing some work.
                for (int i = 0; i < 5; i++) {
                    // Five passes of a 5000 ms sleep hold this worker for about 25 seconds before
                    // the notification is posted. The elapsedRealtime stamps let the log show the
                    // spacing.
                    Log.i(TAG, "Working... " + (i + 1) + "/5 @ " + SystemClock.elapsedRealtime());
                    try {
                        // An interrupt is swallowed and the loop moves on to its next pass, so the
                        // wait can end sooner, but the notification still follows.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.
                sendNotification(extras.getString("Notice"));
                // Logged only after posting, so a message that makes sendNotification throw never
                // reaches this line.
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    // The first two words of the message select the notification type.
    private void sendNotification(String msg) {
        // Reading the preferences on each call means a change to "idd" applies to the next message
        // without restarting the service.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The fallback "idd" is returned when the key was never stored. Only the exact value "1"
        // enables notifications, and any other value returns without posting anything.
        String id = prefs.getString("idd", "idd");

        if (id.equals("1")) {
            // Position of the last space. Branches use it as the end of their middle fields and
            // index + 1 as the start of the trailing id. For "Leave Notification 88" it is 18, so
            // the id is "88".
            int index = msg.lastIndexOf(" ");
            // 12 is the length of "Notification", so this prints the text after that word. For a
            // message without that word, indexOf gives -1 and printing starts at offset 11, and a
            // message shorter than 11 characters throws here.
            System.out.println("new id" + msg.substring(msg.indexOf("Notification") + 12, msg.length()));
            // Precondition: msg is non-null and has at least two words. A null msg, for example a
            // message without a "Notice" extra, throws at lastIndexOf above. A one-word msg throws
            // at words[1].
            String[] words = msg.split("\\s+");
            System.out.println(words[0]);
            System.out.println(words[1]);
            // Splitting on runs of whitespace tolerates repeated spaces in this pair. Every branch
            // below, though, slices msg at fixed offsets that assume exactly one space after each
            // of the first two words.
            String noticeType = words[0] + " " + words[1];
            Log.d("last", noticeType);
            // Each branch compares the exact, case-sensitive pair of words. A pair matching none
            // of the ten falls through and posts nothing.
            if (noticeType.equals("Happy Birthday")) {
                // Every branch targets SplashMain with the launcher action and category. Each
                // stores noticeType under an extra whose key is the type name itself, with any
                // other fields under lower-case keys.
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Happy Birthday", noticeType);
                // 8 is the length of "Birthday", so Name is everything after that word, leading
                // space included: "Happy Birthday dear friend" gives " dear friend".
                notificationIntent.putExtra("Name", msg.substring(msg.indexOf("Birthday") + 8, msg.length()));
                // CLEAR_TOP removes any activities sitting above an existing SplashMain in its
                // task, so the tap lands on SplashMain itself.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // One random value serves as both the PendingIntent request code and the
                // notification id, so notifications showing together keep separate intents with
                // their own extras. If two draws are equal, the later notification replaces the
                // earlier.
                int notificationId = generateRandom();
                // FLAG_ONE_SHOT lets the pending intent fire once, on the first tap.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                // Auto-cancel removes the notification when it is tapped, and the default sound
                // plays when it is posted.
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText(noticeType)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

                // Posting under a fresh random id lets birthday notices stack instead of replacing
                // one another.
                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("Assignment Notification")) {
                // 24 is the length of "Assignment Notification " with its trailing space. For
                // "Assignment Notification 5 A Name 42", fields is "5 A Name" and the id is "42".
                // The message needs at least three words between the prefix and the last word, and
                // a last space at or after offset 24, or substring or separated[2] throws.
                System.out.println(msg.substring(24, index));
                String fields = msg.substring(24, index);
                // Only the first three fields are read. With a multi-word name, separated[2] holds
                // its first word and the other words are dropped.
                String[] separated = fields.split(" ");
                System.out.println("Class" + separated[0]);
                System.out.println("Section" + separated[1]);
                System.out.println("name" + separated[2]);
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Assignment Notification", noticeType);
                // The name appears only in the notification text. Class, section and id are the
                // values that travel to SplashMain.
                notificationIntent.putExtra("class", separated[0]);
                notificationIntent.putExtra("section", separated[1]);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Assignment Notification To " + separated[2])
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("Gallery Notification")) {
                // 21 is the length of "Gallery Notification ". "Gallery Notification 7 B Student
                // 15" gives fields "7 B Student" and id "15". Fewer than three words between the
                // prefix and the last word throws at separated[2].
                System.out.println(msg.substring(21, index));
                String fields = msg.substring(21, index);
                String[] separated = fields.split(" ");
                System.out.println("Class:" + separated[0]);
                System.out.println("Section" + separated[1]);
                System.out.println("name" + separated[2]);
                System.out.println("id" + msg.substring(index + 1));


                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Gallery Notification", noticeType);
                notificationIntent.putExtra("class", separated[0]);
                notificationIntent.putExtra("section", separated[1]);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Gallery Notification To " + separated[2])
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("Circular Notification")) {
                // 22 is the length of "Circular Notification ". The layout is Stuid, id, then the
                // student's name as the last word.
                String fields = msg.substring(22, index);


                // For "Circular Notification S12 34 Student", fields is "S12 34". Only
                // separated[1], "34", goes into the intent, while the first field and the trailing
                // word are only printed. With a single word between the prefix and the last word,
                // separated[1] throws.
                String[] separated = fields.split(" ");
                System.out.println("Stuid" + separated[0]);
                System.out.println("Stuname" + msg.substring(index + 1));
                System.out.println("id" + separated[1]);
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Circular Notification", noticeType);
                notificationIntent.putExtra("id", separated[1]);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Here the random value only keeps this pending intent apart from earlier ones,
                // since the notification itself is posted under id 0 below.
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Circular Notification")
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

                // Circulars are posted under the fixed id 0, so a newer circular replaces one
                // still showing. Other types use notificationId and stack.
                nMgr.notify(0, builder.build());
            } else if (noticeType.equals("Attendance Notification")) {
                // 24 is the length of "Attendance Notification ". The layout matches the
                // assignment branch: class, section and name, then the id as the last word.
                String fields = msg.substring(24, index);
                String[] separated = fields.split(" ");
                System.out.println("Class" + separated[0]);
                System.out.println("Section" + separated[1]);
                System.out.println("name" + separated[2]);
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Attendance Notification", noticeType);
                notificationIntent.putExtra("class", separated[0]);
                notificationIntent.putExtra("section", separated[1]);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Attendance Notification To " + separated[2])
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);
                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("ExamMarks Notification")) {
                // 23 is the length of "ExamMarks Notification ". Class, section and name precede
                // the trailing id, as in the other class-scoped branches.
                String fields = msg.substring(23, index);
                String[] separated = fields.split(" ");
                System.out.println("Class" + separated[0]);
                System.out.println("Section" + separated[1]);
                System.out.println("name" + separated[2]);
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("ExamMarks Notification", noticeType);
                notificationIntent.putExtra("class", separated[0]);
                notificationIntent.putExtra("section", separated[1]);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("ExamMarks Notification To " + separated[2])
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("ExamTimeTable Notification")) {
                // 27 is the length of "ExamTimeTable Notification ". For "ExamTimeTable
                // Notification 9 C Student 7", fields is "9 C Student" and the id is "7".
                String fields = msg.substring(27, index);
                String[] separated = fields.split(" ");
                System.out.println("Class" + separated[0]);
                System.out.println("Section" + separated[1]);
                System.out.println("name" + separated[2]);
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("ExamTimeTable Notification", noticeType);
                notificationIntent.putExtra("class", separated[0]);
                notificationIntent.putExtra("section", separated[1]);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("ExamTimeTable Notification To " + separated[2])
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("Leave Notification")) {
                // No middle fields are parsed, and the id is whatever follows the last space. A
                // bare "Leave Notification" has its last space at 5, so the id becomes
                // "Notification".
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Leave Notification", noticeType);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Leave Request Status")
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);
                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("Appointment Notification")) {
                // Same layout as the leave branch: only the word after the last space is read, as
                // the id, and the content text is fixed.
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("Appointment Notification", noticeType);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Appointment Request Status")
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);
                nMgr.notify(notificationId, builder.build());
            } else if (noticeType.equals("AssignmentImg Notification")) {
                System.out.println(msg.substring(27, index));
                // 27 is also the length of "AssignmentImg Notification ", so fields runs from
                // there to the last space and yields class, section and name.
                String fields = msg.substring(27, index);
                String[] separated = fields.split(" ");
                System.out.println("Class" + separated[0]);
                System.out.println("Section" + separated[1]);
                System.out.println("name" + separated[2]);
                System.out.println("id" + msg.substring(index + 1));
                Intent notificationIntent = new Intent(this, SplashMain.class);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.putExtra("AssignmentImg Notification", noticeType);
                notificationIntent.putExtra("class", separated[0]);
                notificationIntent.putExtra("section", separated[1]);
                notificationIntent.putExtra("id", msg.substring(index + 1));
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = generateRandom();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.logonew)
                        .setContentTitle("Northfield Academy")
                        .setTicker("From Northfield Academy")
                        .setContentText("Assignment Image Notification To " + separated[2])
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);

                nMgr.notify(notificationId, builder.build());


            }


        }
    }

    /**
     * nextInt(8999) yields 0 to 8998, so results span 1000 to 9999 inclusive. Each call builds a
     * new Random.
     */
    public int generateRandom() {
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }

}
