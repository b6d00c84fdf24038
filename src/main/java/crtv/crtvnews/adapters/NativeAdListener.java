package crtv.crtvnews.adapters;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listens to the native ad load of an ad row. When no ad comes, the row is emptied, so it takes
 * no room and shows no older ad.
 */
class NativeAdListener extends AdListener {

    private final RecyclerView.ViewHolder holder;

    NativeAdListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        ((FrameLayout) holder.itemView).removeAllViews();
    }
}
