/*
 * Holds the preference key for the comment popup flag and reads the ad action count, defaulting to
 * 5.
 */
package crtv.crtvnews.utilis;

import android.content.Context;
import android.preference.PreferenceManager;

public class AdPreferences {

    public static String popupCommentShownKey = "popup_comment_shown";

    public static void loadAdActionCount(Context context){
        PreferenceManager.getDefaultSharedPreferences(context).getInt("nb_actions_before_ad", 5);
    }

}
