/*
 * Adds a fullscreen toggle button to the standard MediaController and leaves the actual switch to
 * a HomeTvsFragment. Each setAnchorView call inflates a new button at the top end of the
 * controller. A click asks the fragment to switch modes, then redraws the icon from the fragment's
 * own state.
 */
package crtv.crtvnews.utilis;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import crtv.crtvnews.R;
import crtv.crtvnews.tvs.HomeTvsFragment;

public class FullscreenMediaController extends MediaController {
    private ImageView fullscreenButton;
    private HomeTvsFragment fragment;

    private boolean fullscreen;

    public FullscreenMediaController(Context context, HomeTvsFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // Each anchor call creates a new button, and the field keeps only the latest, which is the
        // one toggleFullscreen updates.
        fullscreenButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.fullscreen_button, null, false);
        if (fullscreen) {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
        }
        // Size and margins are raw pixels, so the button is 60 by 60 px at any screen density.
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(60, 60);
        frameParam.gravity = Gravity.END;
        frameParam.rightMargin = 45;
        frameParam.topMargin = 50;
        addView(fullscreenButton, frameParam);

        fullscreenButton.setOnClickListener(this::onFullscreenClick);
    }

    private void onFullscreenClick(final View v) {
      this.toggleFullscreen();
    }

    private void toggleFullscreen(){
        if (this.fragment != null) {
            this.fragment.toggleVideoFullscreen();

            // The state is read after the toggle so the icon matches the fragment's new mode; with
            // a null fragment, a click changes nothing.
            if (this.fragment.isFullscreen()) {
                fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
            } else {
                fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
            }
        }
    }
}
