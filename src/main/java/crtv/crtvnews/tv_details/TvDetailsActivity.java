/*
 * A fragment that shows one TV channel's illustration, favorite state and description, taken from
 * the "tv" argument each time it resumes. Tapping the favorite button builds a LIKE or UNLIKE
 * EventRequest from the channel's current liked flag and hands it to TvDetailsPresenter. The local
 * liked flag and like count change only when the presenter calls back onLikeChanged, after which
 * the views are bound again. onCreateView must run before onResume, because it binds the views and
 * creates the presenter and homeActivity that onResume and the callbacks use.
 */
package crtv.crtvnews.tv_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.TvChannel;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;

public class TvDetailsActivity extends Fragment implements TvDetailsView {
    private TvChannel channel;
    private TvDetailsPresenter presenter;
    private HomeActivity homeActivity;

    @BindView(R.id.illustration)
    ImageView illustration;
    @BindView(R.id.tvFavButton)
    Button tvFavButton;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.readOn)
    TextView readOn;
    @BindView(R.id.programme)
    TextView programme;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Needs a non-null channel and bound views. Premium users always see the fixed app drawable.
     * Others see the same drawable as a placeholder until the channel's own illustration loads.
     */
    private void bindChannel() {
        if (AppUtils.isPremium) {
            Picasso.get().load(R.drawable.camertoday_1024x1024).into(illustration);
        } else {
            Picasso.get().load(channel.getIllustration()).placeholder(R.drawable.camertoday_1024x1024).into(illustration);
        }

        // Change drawable if item is in favorites
        tvFavButton.setCompoundDrawablesWithIntrinsicBounds(channel.isLiked() ? R.drawable.ic_baseline_check_24 : R.drawable.ic_baseline_favorite_border_gray_24, 0, 0, 0);

        // Change text if item is in favorites
        tvFavButton.setText(getString(channel.isLiked() ? R.string.favorite_selected : R.string.select_favorite));

        // Set description
        description.setText(channel.getDescription());
    }

    /**
     * The event type mirrors the current state: a liked channel sends UNLIKE. Nothing changes
     * locally here, so a failed request leaves the button as it was.
     */
    @OnClick(R.id.tvFavButton)
    void updateTv() {
        final EventRequest req = new EventRequest();
        req.setEventType(channel.isLiked() ? "UNLIKE" : "LIKE");
        req.setItemId(channel.getId());
        presenter.submitAction(req);
    }

    @Override
    public void onLikeChanged(String type, String message) {
        // type is the request's own event type, echoed back by the presenter. Example: a liked
        // channel with 5 likes that gets UNLIKE ends with 4 and the unselected icon. Any other
        // string changes nothing but still rebinds and shows the message.
        switch (type) {
            case "LIKE":
                channel.setLiked(true);
                channel.setLikes(channel.getLikes() + 1);
                break;
            case "UNLIKE":
                channel.setLiked(false);
                channel.setLikes(channel.getLikes() - 1);
                break;
        }

        bindChannel();
        AppUtils.showToastIfNotEmpty(message);
    }

    @Override
    public void showError(String message) {
        AppUtils.showErrorToast(message);
    }

    /**
     * A like request shows no progress here; its outcome comes as a toast.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.tv_programme_details_layout, viewGroup, false);

        // ButterKnife.bind builds TvDetailsActivity_ViewBinding, which fills the view fields and
        // routes favorite clicks to updateTv, so nothing may touch a view field before this call.
        ButterKnife.bind(this, view);

        presenter = new TvDetailsPresenter();
        // The presenter reports results only while a view is attached, so this must precede any
        // updateTv call.
        presenter.attachView(this);

        homeActivity = (HomeActivity) getActivity();

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view is only made visible once an ad actually arrives, so a failed load leaves it
        // as the layout declares it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        HomeActivity.currentTab = 8;

        // The channel is read again on every resume. Without a "tv" argument the header and views
        // are left as they were.
        channel = getArguments().getParcelable("tv");
        if (channel != null) {
            homeActivity.setHeaderTitle(channel.getName());
            bindChannel();
        }

        // Keeps the live item highlighted and shows the back button, which the channel list screen
        // hides in its own onResume.
        homeActivity.setSelectedItemId(R.id.bottom_live);
        homeActivity.backButtonView.setVisibility(View.VISIBLE);
    }
}
