package crtv.crtvnews.utilis;

/**
 * Counts the user's actions, such as opening a replay.
 */
public class AdHelper {

    private static int actionCount;

    public static void onUserAction() {
        actionCount++;
    }
}
