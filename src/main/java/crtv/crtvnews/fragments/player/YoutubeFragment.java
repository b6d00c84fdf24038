/*
 * Starts the YouTube player as soon as the fragment is created, using the key from AppUtils, and
 * gets the outcome through its own two callbacks. On success a fresh player loads the replay's
 * video; on failure a short technical error toast appears.
 */
package crtv.crtvnews.fragments.player;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.AppUtils;

/**
 * Plays the YouTube replay passed in the "replay" argument; its link is the video id.
 */
public class YoutubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the listener, so the result comes back to the two methods
        // below.
        initialize(AppUtils.apiKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player goes on with the video it had.
        if (!wasRestored) {
            // Needs a Bundle with a Replay under "replay"; it is read only here, for a player that
            // was not restored.
            Replay replay = getArguments().getParcelable("replay");
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.loadVideo(replay.getLink());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The toast uses the shared technical_error string; the failure reason in result is not
        // shown.
        Toast.makeText(getContext(), R.string.technical_error, Toast.LENGTH_SHORT).show();
    }
}
