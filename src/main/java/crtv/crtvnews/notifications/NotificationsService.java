/*
 * Turns Firebase data messages into system notifications that open LoadingActivity with the item's
 * id and type. onMessageReceived filters through the user's preference and a time throttle, copies
 * payload values into fields, builds the notification, and posts a runnable to the main looper.
 * showNotification then reads notifType, itemId and notificationId from those fields, so they
 * carry state from one message to its display.
 */
package crtv.crtvnews.notifications;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import crtv.crtvnews.R;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.utilis.CommonUtils;

import java.util.Objects;

public class NotificationsService extends FirebaseMessagingService {


    /**
     * Set per message from its type: 101 for article, 112 for video, 23 otherwise. It is used as
     * both the notification id and the PendingIntent request code.
     */
    private int notificationId;

    private int itemId;

    String illustration;


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("UID", "Token refreshed");
    }

    private boolean shouldNotify(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Notifications are on by default when the preference was never set.
        boolean notifs = settings.getBoolean(CommonUtils.NOTIFICATION_PREF, true);

        if (notifs) {
            long lastNotif = settings.getLong("last_notif", 0);
            // The window is 90 * 60 * 1000 = 5,400,000 ms. The first message passes because
            // last_notif defaults to 0, and the timestamp is saved only when a message passes, so
            // suppressed messages do not extend the wait.
            if ((System.currentTimeMillis() - lastNotif) > 90 * 60 * 1000) {
                settings.edit().putLong("last_notif", System.currentTimeMillis()).apply();
                return true;
            }
            else return false;
        }
        else return false;

    }

    private String notifType;
    private String title;
    private String description;
    private String popupText;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The throttle is checked before the type, so a message without type_notif still resets
        // the window.
        if(!shouldNotify()){
            return;
        }
        notifType = remoteMessage.getData().get("type_notif");
        if(notifType == null){
            return;
        }

        switch (notifType){
            case "article": notificationId = 101; break;
            case "video": notificationId = 112; break;
            default: notificationId=23; break;
        }

        title = remoteMessage.getData().get("title");
        description = remoteMessage.getData().get("description");
        illustration = remoteMessage.getData().get("illustration");
        popupText = remoteMessage.getData().get("popup_text");
        // A missing or non-numeric "id" is sent as -237, the missing id of LoadingActivity.
        try { itemId = Integer.parseInt(remoteMessage.getData().get("id")); } catch (NumberFormatException e) { itemId = -237; }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.notif_channel_id));
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setAutoCancel(true);
        // Html.fromHtml strips markup to plain text, and Objects.toString turns a missing value
        // into an empty string.
        builder.setContentTitle(Html.fromHtml(Objects.toString(title, "")).toString());
        builder.setSmallIcon(R.drawable.small_icon)
                .setContentText(Html.fromHtml(Objects.toString(description, "")).toString())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(alarmSound)
                .setVibrate(new long[]{0, 100, 200, 300});
        builder.setTicker(Html.fromHtml(Objects.toString(popupText, "")).toString());
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ShowNotificationRunnable(this, builder));

    }


    void showNotification(NotificationCompat.Builder builder){
        Intent i = new Intent(getApplicationContext(), LoadingActivity.class);
        Bundle b = new Bundle();
        b.putString("type_notif", notifType);
        i.putExtra("from_notif", b);
        i.putExtra("item_id", itemId);
        // The request code is the type's notification id, so each type keeps its own PendingIntent
        // and a new message updates only the extras of its own type.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(this);
        // Cancelling first replaces any notification still showing for the same type.
        mNotifyMgr.cancel(notificationId);
        mNotifyMgr.notify(notificationId, builder.build());
    }

}
