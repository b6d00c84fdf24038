package crtv.crtvnews.notifications;

/**
 * Records whether a player screen is in front: set when it resumes, cleared when it pauses.
 */
public class NotificationController {

    private static boolean activityVisible;

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
