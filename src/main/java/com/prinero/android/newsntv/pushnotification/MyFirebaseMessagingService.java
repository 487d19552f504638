/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * the "link", "body", "title" and "activity" keys and writes two preference values through Global.
 * It then picks a builder by keyword and API level: from API 26 the sendOreo… methods post a
 * channel-based Notification whose delete intent comes from createOnDismissedIntent, and below 26
 * the other methods post through NotificationCompat. The news, cricket and article keywords open
 * Detail, DetailCricket and DetailFeatureArticle; tv and the six topic keywords open MainActivity
 * with a topic number. Notification ids are fixed, so a newer message replaces the visible one
 * that shares its id.
 */
package com.prinero.android.newsntv.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.activities.news.DetailCricket;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Runs once for each data message. Keywords are compared case-insensitively, so "TV" and "tv"
     * take the same route. A keyword outside the ten listed posts nothing, but the two preference
     * writes above the try have already happened.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData() holds only the data payload. Any of the four values below is null when its key
        // is missing.
        Map<String, String> data = remoteMessage.getData();
        // Only these four keys are read; any other data keys are ignored.
        String link = data.get("link");
        String desc = data.get("body");
        String heading = data.get("title");
        String activity = data.get("activity");
        // Set to true for every message before the keyword is checked, so it becomes true even
        // when no notification follows.
        Global.storeBooleanValue(this, "new_topic_notify",true);
        // Cleared before routing. No route stores a link again: the topic and TV routes hand
        // theirs to MainActivity in their notification's intent.
        Global.storeStringValue(this.getApplicationContext(), "detail_id_notification", "");
        // The try covers all routing. A message without an "activity" key leaves activity null,
        // equalsIgnoreCase then throws, and the empty catch drops the message without posting a
        // notification.
        try {
            // API 26 and above need a notification channel, so those devices take the sendOreo…
            // builders and older ones take the NotificationCompat builders below.
            if(Build.VERSION.SDK_INT>=26) {
                if (activity.equalsIgnoreCase("tv")) {
                    sendOreoNotificationTV(desc,link,heading);
                }
                else if(activity.equalsIgnoreCase("cricket")) {
                    sendOreoNotificationCricket(desc, link, heading);
                }
                else if(activity.equalsIgnoreCase("article")) {
                    sendOreoNotificationArticle(desc, link, heading, desc);
                }
                else if(activity.equalsIgnoreCase("news")) {
                    sendOreoNotification(desc, link ,heading);
                }
                else if(activity.equalsIgnoreCase("psx")) {
                    // Each topic keyword maps to a fixed number that is handed on as "new_topic":
                    // psx 19, forex 20, gold 21, prizebond 22, women 38, recipes 39.
                    sendOreoNotificationBusinessWomenCornerAndRecipes(desc,link,heading,19);
                }
                else if(activity.equalsIgnoreCase("forex")) {
                    sendOreoNotificationBusinessWomenCornerAndRecipes(desc,link,heading,20);
                }
                else if(activity.equalsIgnoreCase("gold")) {
                    sendOreoNotificationBusinessWomenCornerAndRecipes(desc,link,heading,21);
                }
                else if(activity.equalsIgnoreCase("prizebond")) {
                    sendOreoNotificationBusinessWomenCornerAndRecipes(desc,link,heading,22);
                }
                else if(activity.equalsIgnoreCase("women")) {
                    sendOreoNotificationBusinessWomenCornerAndRecipes(desc,link,heading,38);
                }
                else if(activity.equalsIgnoreCase("recipes")) {
                    sendOreoNotificationBusinessWomenCornerAndRecipes(desc,link,heading,39);
                }
            }
            else
            {
                // Same keyword table as above, routed to the pre-Oreo builders, which post through
                // NotificationCompat without creating a channel.
                if (activity.equalsIgnoreCase("tv")) {
                    sendNotificationToTV(desc,link,heading);
                }
                else if(activity.equalsIgnoreCase("cricket")) {
                    sendNotificationCricket(desc, link ,heading);
                }
                else if(activity.equalsIgnoreCase("article")) {
                    sendNotificationArticle(desc, link ,heading, desc);
                }
                else if(activity.equalsIgnoreCase("news")) {
                    sendNotification(desc, link ,heading);
                }
                else if(activity.equalsIgnoreCase("psx")) {
                    sendNotificationBusinessWomenCornerAndRecipes(desc,link,heading,19);
                }
                else if(activity.equalsIgnoreCase("forex")) {
                    sendNotificationBusinessWomenCornerAndRecipes(desc,link,heading,20);
                }
                else if(activity.equalsIgnoreCase("gold")) {
                    sendNotificationBusinessWomenCornerAndRecipes(desc,link,heading,21);
                }
                else if(activity.equalsIgnoreCase("prizebond")) {
                    sendNotificationBusinessWomenCornerAndRecipes(desc,link,heading,22);
                }
                else if(activity.equalsIgnoreCase("women")) {
                    sendNotificationBusinessWomenCornerAndRecipes(desc,link,heading,38);
                }
                else if(activity.equalsIgnoreCase("recipes")) {
                    sendNotificationBusinessWomenCornerAndRecipes(desc,link,heading,39);
                }
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Link and topic travel in the intent, with "notify"; MainActivity stores them when the
     * notification is tapped.
     */
    private void sendNotificationBusinessWomenCornerAndRecipes(String body, String link, String title, int TopicID) {
        // The link goes under "detail_id_notification" rather than "link", and no "flag" extra is
        // set, unlike the Detail routes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("detail_id_notification", link);
        intent.putExtra("new_topic", TopicID);
        intent.putExtra("notify",true);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
        // existing activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 26 with FLAG_UPDATE_CURRENT makes every pre-Oreo topic notification share
        // one PendingIntent whose extras are replaced by the newest, apart from the TV one (code
        // 0). FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 26 /*Request code*/, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 24 (N) the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is used;
        // earlier versions only have the one-argument form. Both branches otherwise build the same
        // notification. toString() drops the markup, so a title of "<b>Gold</b> rates" shows as
        // "Gold rates".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id "26" is ignored below API 26, which is the only level where this
            // method is called.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "26")
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(icon)
                    .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                // Id 26 is shared by every topic notification, so a new one replaces the previous
                // topic notification on screen.
                notificationManager.notify(26, notificationBuilder.build());
            }
        }
        else
        {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "26")
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(icon)
                    .setContentTitle(Html.fromHtml(title).toString())
                    .setContentText(Html.fromHtml(body).toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.notify(26, notificationBuilder.build());
            }
        }
    }

    /**
     * Pre-Oreo news route. It opens Detail with the link under "link" and "flag" set to true, and
     * posts as notification 121.
     */
    private void sendNotification(String body, String link, String title) {
        Intent intent = new Intent(this, Detail.class);
        intent.putExtra("link", link);
        intent.putExtra("flag", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Extras do not make PendingIntents distinct, so with request code 0 and
        // FLAG_UPDATE_CURRENT a later news message overwrites this intent's link. The cricket and
        // article intents name other classes, so they get their own PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(icon)
                    .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                // Id 121 is shared with the cricket, article and TV routes on this path, so
                // whichever arrives last is the one shown.
                notificationManager.notify(121, notificationBuilder.build());
            }
        }
        else
        {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(icon)
                    .setContentTitle(Html.fromHtml(title).toString())
                    .setContentText(Html.fromHtml(body).toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.notify(121, notificationBuilder.build());
            }
        }
    }

    /**
     * Pre-Oreo cricket route: the same builder as sendNotification, with DetailCricket as the
     * target.
     */
    private void sendNotificationCricket(String body, String link, String title) {
        // When Global.getOSVersionDevice() returns exactly "4.4.2", the whole body is skipped and
        // no notification is posted.
        if (!Global.getOSVersionDevice().equals("4.4.2")) {
            Intent intent = new Intent(this, DetailCricket.class);
            intent.putExtra("link", link);
            intent.putExtra("flag", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(icon)
                        .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString())
                        .setContentText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null){
                    notificationManager.notify(121, notificationBuilder.build());
                }
            }
            else
            {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(icon)
                        .setContentTitle(Html.fromHtml(title).toString())
                        .setContentText(Html.fromHtml(body).toString())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null){
                    notificationManager.notify(121, notificationBuilder.build());
                }
            }
        }
    }

    /**
     * headingExtra becomes the "heading" extra. Callers pass desc for it, so the opened screen
     * receives the message body, while the notification title comes from heading.
     */
    private void sendNotificationArticle(String body, String link, String heading, String headingExtra) {
        // Same "4.4.2" skip as the cricket route.
        if (!Global.getOSVersionDevice().equals("4.4.2")) {
            Intent intent = new Intent(this, DetailFeatureArticle.class);
            intent.putExtra("link", link);
            intent.putExtra("flag", true);
            // The extra has its markup removed before the PendingIntent is built, so
            // DetailFeatureArticle receives plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra("heading", Html.fromHtml(headingExtra, Html.FROM_HTML_MODE_LEGACY).toString());

            }
            else
            {
                intent.putExtra("heading", Html.fromHtml(headingExtra).toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 again. Article intents target DetailFeatureArticle, so they don't
            // collide with the news or cricket PendingIntents, but a newer article overwrites the
            // extras of an older one that has not been opened.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(icon)
                        .setContentTitle(Html.fromHtml(heading, Html.FROM_HTML_MODE_LEGACY).toString())
                        .setContentText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null){
                    notificationManager.notify(121, notificationBuilder.build());
                }
            }
            else
            {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(icon)
                        .setContentTitle(Html.fromHtml(heading).toString())
                        .setContentText(Html.fromHtml(body).toString())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null){
                    notificationManager.notify(121, notificationBuilder.build());
                }
            }
        }
    }

    /**
     * Pre-Oreo TV route. It targets MainActivity like the topic route, but with request code 0 and
     * notification id 121, so it shares neither a PendingIntent nor a notification slot with topic
     * notifications.
     */
    private void sendNotificationToTV(String body, String link,String title) {
        // Skipped on "4.4.2", as in the cricket and article routes.
        if (!Global.getOSVersionDevice().equals("4.4.2")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("link", link);
            intent.putExtra("detail_id_notification", link);
            // TV uses the fixed topic 4. The link travels under both extras.
            intent.putExtra("new_topic", 4);
            intent.putExtra("notify",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(icon)
                        .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString())
                        .setContentText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null){
                    notificationManager.notify(121, notificationBuilder.build());
                }
            }
            else
            {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "121")
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(icon)
                        .setContentTitle(Html.fromHtml(title).toString())
                        .setContentText(Html.fromHtml(body).toString())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null){
                    notificationManager.notify(121, notificationBuilder.build());
                }
            }
        }
    }

    /**
     * Oreo TV route. The check repeats the caller's so that the API 26 types below are only
     * touched on API 26 and above.
     */
    private void sendOreoNotificationTV(String body, String link, String title) {
        if(Build.VERSION.SDK_INT>=26) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("link", link);
            intent.putExtra("detail_id_notification", link);
            intent.putExtra("new_topic", 4);
            intent.putExtra("notify",true);
            // The request code is the low 32 bits of the current time in milliseconds, so each
            // message normally gets its own PendingIntent and older notifications keep their own
            // extras. With flags 0 a matching PendingIntent would be returned unchanged, and the
            // changing code prevents that. Codes repeat only for messages an exact multiple of
            // 2^32 ms (about 49.7 days) apart, and a negative result is still a valid code.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, 0);
            Notification notification;
            NotificationChannel notificationChannel;
            // Channel "22" is shared by the TV, cricket, article and news routes. Building this
            // object does not register it; createNotificationChannel below does.
            notificationChannel = new NotificationChannel("22", "cn22",NotificationManager.IMPORTANCE_HIGH);
            // The delete intent fires when the user dismisses the notification and broadcasts id
            // 22 to NotificationDismissedReceiver. No sound is set on this builder, so alerting
            // follows the channel's settings.
            notification = new Notification.Builder(this,"22")
                    .setContentTitle(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setSmallIcon(R.mipmap.logo)
                    .setDeleteIntent(createOnDismissedIntent(this,22))
                    .setChannelId("22")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                // The channel is registered before notify because, on API 26 and above, a
                // notification posted to a channel that does not exist is not shown. Registering
                // an existing id again leaves that channel's importance as it was.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if(notificationManager != null){
                // Id 22 is shared by the four non-topic Oreo routes, so the latest of them
                // replaces the one on screen.
                notificationManager.notify(22,notification);
            }
        }
    }

    /**
     * Oreo cricket route: the same steps as the TV builder, opening DetailCricket with "link" and
     * "flag" set to true.
     */
    private void sendOreoNotificationCricket(String body, String link, String title) {
        if(Build.VERSION.SDK_INT>=26) {
            Intent intent = new Intent(this, DetailCricket.class);
            intent.putExtra("link", link);
            intent.putExtra("flag", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, 0);
            Notification notification;
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel("22", "cn22",NotificationManager.IMPORTANCE_HIGH);
            notification = new Notification.Builder(this, "22")
                    .setContentTitle(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setSmallIcon(R.mipmap.logo)
                    .setDeleteIntent(createOnDismissedIntent(this,22))
                    .setChannelId("22")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if(notificationManager != null){
                notificationManager.notify(22,notification);
            }
        }
    }

    /**
     * Oreo article route. As on the older path, headingExtra (desc from the caller) becomes the
     * "heading" extra.
     */
    private void sendOreoNotificationArticle(String body, String link, String heading, String headingExtra) {
        if(Build.VERSION.SDK_INT>=26)
        {
            Intent intent = new Intent(this, DetailFeatureArticle.class);
            intent.putExtra("link", link);
            intent.putExtra("flag", true);
            // Only the API 26 form of fromHtml can run here, so the "heading" extra needs no
            // version branch.
            intent.putExtra("heading", Html.fromHtml(headingExtra,Html.FROM_HTML_MODE_LEGACY).toString());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, 0);
            Notification notification;
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel("22", "cn22", NotificationManager.IMPORTANCE_HIGH);
            notification = new Notification.Builder(this,"22")
                    .setContentTitle(Html.fromHtml(heading,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setSmallIcon(R.mipmap.logo)
                    .setDeleteIntent(createOnDismissedIntent(this,22))
                    .setChannelId("22")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if(notificationManager != null){
                notificationManager.notify(22,notification);
            }
        }
    }

    /**
     * Oreo topic route. Link and topic travel in the intent, with "notify".
     */
    private void sendOreoNotificationBusinessWomenCornerAndRecipes(String body, String link, String title, int TopicID) {
        if(Build.VERSION.SDK_INT>=26)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("detail_id_notification", link);
            intent.putExtra("new_topic", TopicID);
            intent.putExtra("notify",true);
            // Same time-based request code as the TV route, so each topic message keeps its own
            // link and topic.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, 0);
            Notification notification;
            NotificationChannel notificationChannel;
            // Topic notifications get their own channel "26" and notification id 26, so system
            // settings treat them separately from channel "22".
            notificationChannel = new NotificationChannel("26", "cn26", NotificationManager.IMPORTANCE_HIGH);
            notification = new Notification.Builder(this,"26")
                    .setContentTitle(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setSmallIcon(R.mipmap.logo)
                    .setDeleteIntent(createOnDismissedIntent(this,26))
                    .setChannelId("26")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if(notificationManager != null){
                notificationManager.notify(26,notification);
            }
        }
    }
    /**
     * Oreo news route. It opens Detail with "link" and "flag" set to true, on channel 22 with
     * notification id 22.
     */
    private void sendOreoNotification(String body, String link, String title) {
        if(Build.VERSION.SDK_INT>=26)
        {
            Intent intent = new Intent(this, Detail.class);
            intent.putExtra("link", link);
            intent.putExtra("flag", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, 0);
            Notification notification;
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel("22", "cn22", NotificationManager.IMPORTANCE_HIGH);
            notification = new Notification.Builder(this,"22")
                    .setContentTitle(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(body,Html.FROM_HTML_MODE_LEGACY).toString())
                    .setSmallIcon(R.mipmap.logo)
                    .setDeleteIntent(createOnDismissedIntent(this,22))
                    .setChannelId("22")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            if(notificationManager != null){
                notificationManager.notify(22,notification);
            }
        }
    }

    /**
     * Builds the broadcast PendingIntent that every Oreo route uses as its delete intent. The
     * notification id doubles as the request code, so ids 22 and 26 get separate PendingIntents.
     * With flags 0, a later call for the same id returns the existing PendingIntent, whose extra
     * already holds that same id.
     */
    private static PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        // This key must match the one NotificationDismissedReceiver reads.
        intent.putExtra("com.my.app.notificationId", notificationId);
        return PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, intent, 0);
    }
}
