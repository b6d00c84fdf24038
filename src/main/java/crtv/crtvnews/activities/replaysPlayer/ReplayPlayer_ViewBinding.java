/*
 * Connects the loading, error and player views of a ReplayPlayer's inflated layout to the
 * activity's package-private fields when ButterKnife.bind runs in onCreate.
 */
package crtv.crtvnews.activities.replaysPlayer;

import android.view.View;

import butterknife.Unbinder;

import crtv.crtvnews.R;

public class ReplayPlayer_ViewBinding implements Unbinder {
    private ReplayPlayer target;

    /**
     * Each findRequiredView call looks up one id in source; framPlayer comes from R.id.player, and
     * a missing id fails during binding instead of at first use.
     */
    public ReplayPlayer_ViewBinding(ReplayPlayer target, View source) {
        this.target = target;
        target.loading_view = butterknife.internal.Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.loading_videos_view = butterknife.internal.Utils.findRequiredView(source, R.id.loading_videos_view, "field 'loading_videos_view'");
        target.error_view = butterknife.internal.Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");

        target.error_videos_view = butterknife.internal.Utils.findRequiredView(source, R.id.error_videos_view, "field 'error_videos_view'");
        target.framPlayer = butterknife.internal.Utils.findRequiredView(source, R.id.player, "field 'framPlayer'");
    }

    @Override
    public void unbind() {
    }

}
