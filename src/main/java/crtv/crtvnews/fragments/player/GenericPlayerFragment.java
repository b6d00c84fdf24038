package crtv.crtvnews.fragments.player;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import crtv.crtvnews.entities.Replay;

/**
 * Plays the replay passed in the "replay" argument from its link in a VideoView, for the
 * platforms that have no player of their own. Playback starts once the video is prepared.
 */
public class GenericPlayerFragment extends Fragment {

    private VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new VideoView(inflater.getContext());
        return videoView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Replay replay = getArguments().getParcelable("replay");
        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mediaPlayer -> videoView.start());
        videoView.setVideoURI(Uri.parse(replay.getLink()));
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }
}
