/*
 * Fills HomeTvs's view fields from the inflated layout by resource id, and clears them again on
 * unbind. HomeTvs itself finds its RecyclerViews and title block separately.
 */
package crtv.crtvnews.fragments.fragments_tvs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

public class HomeTvs_ViewBinding implements Unbinder {
    private HomeTvs target;

    public HomeTvs_ViewBinding(HomeTvs target, View source) {
        this.target = target;

        target.loading_view = Utils.a(source, R.id.loading_view, "field 'loading_view'");
        target.loading_videos_view = Utils.a(source, R.id.loading_videos_view, "field 'loading_videos_view'");
        target.error_view = Utils.a(source, R.id.error_view, "field 'error_view'");
        target.error_videos_view = Utils.a(source, R.id.error_videos_view, "field 'error_videos_view'");
        // framPlayer is bound to R.id.player, the same container HomeTvs targets in its player
        // fragment transaction.
        target.framPlayer = Utils.a(source, R.id.player, "field 'framPlayer'");
        target.adView = Utils.b(source, R.id.adView, "field 'adView'", AdView.class);
    }

    public void unbind() {
        HomeTvs target = this.target;
        // The target is nulled below, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading_view = null;
        target.loading_videos_view = null;
        target.error_view = null;
        target.error_videos_view = null;
        target.framPlayer = null;
        target.adView = null;
    }
}
