/*
 * Shows one radio passed in the fragment arguments as "playingRadio": its description,
 * illustration, favourite state and a link to open. Play hands the radio to the HomeActivity
 * player. Favourite sends a LIKE or UNLIKE event through RadioDetailsPresenter and updates the
 * local radio on success. The play button icon follows playback: EventBus audio events change it
 * while the fragment is registered, and onResume sets it again from the activity's current playing
 * item.
 */
package crtv.crtvnews.radiosPodcasts.radioDetails;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.R;
import crtv.crtvnews.commons.ui.RadioPlayer;
import crtv.crtvnews.entities.Radio;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;

import items.ListItem;

import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A simple {@link Fragment} subclass.
 */
public class RadioDetailsFragment extends Fragment implements RadioDetailsView {

    /**
     * Host activity cached in onCreateView; bindRadio, updateFavButton and onResume use it.
     */
    private HomeActivity homeActivity;
    @BindView(R.id.radioIllustration)
    ImageView illustration;
    @BindView(R.id.readOn)
    TextView readOn;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.radioCardView)
    CardView cardView;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.radioPlayButton)
    ImageButton playButton;
    @BindView(R.id.radioFavButton)
    Button favButton;

    private Radio radio;
    private EventRequest actionRequest;
    private RadioDetailsPresenter presenter;

    public RadioDetailsFragment() {
        // Required empty public constructor
    }

    private void setupAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad view is made visible only after an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }


    private void bindRadio() {
        description.setText(radio.getDescription());
        homeActivity.setHeaderTitle(radio.getTitle());

        // Premium users see the fixed app drawable instead of the radio illustration.
        if (AppUtils.isPremium) {
            Picasso.get().load(R.drawable.camertoday_1024x1024).into(illustration);
        } else {
            Picasso.get().load(radio.getIllustration())
                    .placeholder(R.drawable.camertoday_1024x1024).into(illustration);
        }
        updateFavButton();
    }

    /**
     * Wraps the radio in a ListItem with view type 565 and passes it to the activity's player;
     * nothing happens if the fragment has no activity.
     */
    private void onPlayClick(View v) {
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            ListItem<Radio> item = new ListItem<>(radio);
            item.setViewType(565);
            activity.playAudioItem(item);
        }
    }

    private void onFavClick(View v) {
        // Reuses the one request created in onCreateView. The liked flag changes only in
        // onLikeResult, so a failed call leaves the button as it was.
        actionRequest.setItemId(radio.getId());
        actionRequest.setEventType(radio.isLiked() ? "UNLIKE" : "LIKE");
        presenter.sendLike(actionRequest);
    }

    private void onReadOnClick(View v) {
        AppUtils.openUrl(getContext(), radio.getLink());
    }

    private void updateFavButton() {
        favButton.setCompoundDrawablesWithIntrinsicBounds(radio.isLiked() ? R.drawable.ic_baseline_check_24 : R.drawable.ic_baseline_favorite_24, 0, 0, 0);
        favButton.setText(homeActivity.getString(radio.isLiked() ? R.string.added_to_fav : R.string.add_to_fav));
    }

    @Override
    public void onLikeResult(String eventType, String message) {
        switch (eventType) {
            case "LIKE":
                radio.setLiked(true);
                radio.setLikes(radio.getLikes() + 1);
                break;
            case "UNLIKE":
                radio.setLiked(false);
                radio.setLikes(radio.getLikes() - 1);
                break;
        }
        AppUtils.showToastIfNotEmpty(message);
        updateFavButton();
    }

    @Override
    public void showError(String error) {
        AppUtils.showErrorToast(error);
    }

    /**
     * A like request shows no progress here; its outcome comes as a toast.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.radio_programme_detail_layout, container, false);

        // Binding comes first because bindRadio and the click listeners use the bound views, and
        // homeActivity must be set before bindRadio uses it.
        ButterKnife.bind(this, view);
        homeActivity = (HomeActivity) getActivity();
        actionRequest = new EventRequest();

        presenter = new RadioDetailsPresenter();
        presenter.attachView(this);

        radio = getArguments().getParcelable("playingRadio");

        bindRadio();

        playButton.setOnClickListener(this::onPlayClick);
        favButton.setOnClickListener(this::onFavClick);
        readOn.setOnClickListener(this::onReadOnClick);
        // Paired with the unregister in onDestroy().
        EventBus.getDefault().register(this);
        setupAds();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void togglePlayButton(RadioPlayer.AudioEvent event) {
        if (event.equals(RadioPlayer.AudioEvent.AUDIO_SATRT)) {
            playButton.setImageResource(R.drawable.ic_baseline_pause_36);
        } else {
            playButton.setImageResource(R.drawable.ic_round_play_arrow_36);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.currentTab = 9;
        homeActivity.setToolbarVisible(true);
        homeActivity.setSelectedItemId(R.id.bottom_radio);
        homeActivity.backButtonView.setVisibility(View.VISIBLE);


        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            // Pause is shown only when audio is playing and the playing item id equals this
            // radio's id.
            if (activity.isAudioPlaying() && activity.getPlayingItemId() == radio.getId()) {
                playButton.setImageResource(R.drawable.ic_baseline_pause_36);
            } else {
                playButton.setImageResource(R.drawable.ic_round_play_arrow_36);

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
