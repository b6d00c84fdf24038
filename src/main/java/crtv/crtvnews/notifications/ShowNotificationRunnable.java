package crtv.crtvnews.notifications;

import androidx.core.app.NotificationCompat;

/**
 * Posts the built notification through the service when it runs on the main thread.
 */
class ShowNotificationRunnable implements Runnable {

    private final NotificationsService service;
    private final NotificationCompat.Builder builder;

    ShowNotificationRunnable(NotificationsService service, NotificationCompat.Builder builder) {
        this.service = service;
        this.builder = builder;
    }

    @Override
    public void run() {
        service.showNotification(builder);
    }
}
