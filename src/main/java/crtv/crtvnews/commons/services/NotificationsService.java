package crtv.crtvnews.commons.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.utilis.AppUtils;

import store.ValueStore;

import java.util.Objects;

/**
 * Turns data messages into notifications, one per notification type.
 */
public class NotificationsService extends FirebaseMessagingService {

    /**
     * Kept in fields because the image callback reads them after onMessageReceived returns; a
     * later message overwrites them.
     */
    private int notifCode;
    private String title;
    private String description;
    private String illustrationUrl;
    private String popupText;
    private String notifType;
    private int itemId;
    /**
     * Picasso holds a Target only weakly, so the latest image load is kept here; otherwise a
     * garbage collection drops it and its notification is never shown.
     */
    private static Target illustrationTarget;

    /**
     * Reads the notification content from the message data, builds the notification
     * and loads its illustration before showing it.
     * Notification types with their own notification id:
     * <ul>
     * <li>Video</li>
     * <li>Tv</li>
     * <li>Radio</li>
     * <li>Podcast</li>
     * <li>Article</li>
     * </ul>
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Missing preference counts as enabled, but AppUtils.isSyncing must also be set.
        if(!isNotificationsEnabled()) return;

        notifType = remoteMessage.getData().get("type_notif");

        if(notifType == null) return;

        // Each known type has its own id, so a new notification replaces only the previous one of
        // that type; all unknown types share id 23.
        switch (notifType) {
            case "video":
                notifCode = 112;
                break;
            case "tv":
                notifCode = 113;
                break;
            case "radio":
                notifCode = 114;
                break;
            case "podcast":
                notifCode = 115;
                break;
            case "article":
                notifCode = 101;
                break;
            default:
                notifCode = 23;
        }

        title = remoteMessage.getData().get("title");
        description = remoteMessage.getData().get("description");
        illustrationUrl = remoteMessage.getData().get("illustration");
        popupText = remoteMessage.getData().get("popup_text");
        // A missing or non-numeric id is sent as -237, the missing id of LoadingActivity.
        try { itemId = Integer.parseInt(remoteMessage.getData().get("id")); } catch (NumberFormatException e) { itemId = -237; }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                getString(R.string.notif_channel_id));

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setAutoCancel(true)
                .setContentTitle(Html.fromHtml(Objects.toString(title, "")).toString())
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(defaultSound)
                .setVibrate(new long[]{0, 100, 200, 300 })
                .setTicker(Html.fromHtml(Objects.toString(popupText, "")).toString());

        // Picasso must load into a Target on the main thread, while messages arrive on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(() -> loadIllustrationAndNotify(builder));

    }

    /**
     * Load illustration image and show the notification
     * @param builder notification builder
     */
    private void loadIllustrationAndNotify(NotificationCompat.Builder builder) {
        // Whether the image loads or fails, the notification is shown; only its style differs.
        // Without an illustration Picasso calls neither, so the failure path is taken at once.
        Picasso.get().load(illustrationUrl).into(illustrationTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                builder.setStyle(bigPictureStyle);
                showNotification(builder);
            }

            @Override
            public void onPrepareLoad(Drawable errorDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // Without an image the description becomes the expanded text.
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(description);
                builder.setStyle(bigTextStyle);
                showNotification(builder);
            }
        });
        if (illustrationUrl == null) illustrationTarget.onBitmapFailed(null, null);
    }

    /**
     * Show notification to user. Cancel first the same notification if it existed
     */
    private void showNotification(NotificationCompat.Builder builder) {
        Intent notificationDispatcher = new Intent(getApplicationContext(), LoadingActivity.class);
        Bundle bundle = new Bundle();
        // The type travels in a bundle under "from_notif" and the item id as a separate extra.
        bundle.putString("type_notif", notifType);
        notificationDispatcher.putExtra("from_notif", bundle);
        notificationDispatcher.putExtra("item_id", itemId);

        // The request code is the type's notification id, so each type keeps its own
        // PendingIntent and a tap opens the item of that type's latest notification.
        // FLAG_IMMUTABLE is required on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notifCode,
                notificationDispatcher, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Cancelling first makes the new notification post fresh instead of silently updating the
        // old one.
        notificationManager.cancel(notifCode);
        notificationManager.notify(notifCode, builder.build());
    }

    /**
     * Returns <code>true</code> if user has enabled notifications in options
     * and {@link AppUtils#isSyncing} is set, and false otherwise
     * @return <code>boolean</code>
     */
    private boolean isNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(AppUtils.notificationsKey, true) && AppUtils.isSyncing;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is stored twice: in ValueStore under "UID" and in default preferences under
        // "notification_id".
        ValueStore.forKey("UID").put(token);
        PreferenceManager.getDefaultSharedPreferences(AfrimoovApp.getInstance())
                .edit().putString("notification_id", token).apply();
    }
}
