/*
 * Creates a Dailymotion web player as the fragment's whole view, then, once the view exists, reads
 * the replay argument and loads its video into it. Player events go to onPlayerEvent, and the
 * player is paused along with the fragment.
 */
package crtv.crtvnews.fragments.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.PlayerEvent;

import crtv.crtvnews.activities.replaysPlayer.ReplayPlayer;
import crtv.crtvnews.entities.Replay;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the Dailymotion replay passed in the "replay" argument; its link is the video id. The
 * player's fullscreen button toggles the fullscreen mode of the ReplayPlayer screen.
 */
public class DailymotionFragment extends Fragment {

    /**
     * Set in onCreateView; the later callbacks rely on it, so they run only after the view has
     * been created.
     */
    private PlayerWebView playerWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerWebView = new PlayerWebView(inflater.getContext());
        return playerWebView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments and the parcelable are read without null checks, so the fragment must be
        // created with a Bundle holding a Replay under "replay".
        Replay replay = getArguments().getParcelable("replay");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("video", replay.getLink());
        // The listener is set before load so events raised while loading reach onPlayerEvent.
        playerWebView.setEventListener(playerEvent -> onPlayerEvent(playerEvent));
        playerWebView.load(parameters);
    }

    private void onPlayerEvent(PlayerEvent playerEvent) {
        // Other event names are ignored, and so is the toggle when the fragment sits in another
        // activity or none, since instanceof is false for null.
        if ("fullscreen_toggle_requested".equals(playerEvent.getName()) && getActivity() instanceof ReplayPlayer) {
            ((ReplayPlayer) getActivity()).toggleFullscreen(playerWebView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback when the screen leaves the front.
        playerWebView.pause();
    }
}
