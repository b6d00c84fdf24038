/*
 * Shows the item held by the shared RadioPlayer in a full-screen, title-less window with
 * play/pause and close controls. onCreate reads the player once to fill the text and artwork and
 * to choose which controls apply. It then registers with the default EventBus, so later AudioEvent
 * posts keep the play icon in step with playback. A banner ad loads at start, and its pause,
 * resume and destroy calls follow the activity's own.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.R;
import crtv.crtvnews.commons.ui.RadioPlayer;
import crtv.crtvnews.utilis.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RadioFullScreenActivity extends AppCompatActivity{

    @BindView(R.id.stationImageView)
    ImageView illustration;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.audioController)
    SeekBar audioController;
    @BindView(R.id.playButton)
    ImageButton playButton;
    @BindView(R.id.closeButton)
    ImageView closeButton;
    private RadioPlayer player;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void onCloseClicked(View view){
        finish();
    }

    /**
     * The icon is not changed here; it follows the AudioEvent the player posts, which
     * togglePlayButton handles.
     */
    private void onPlayPauseClicked(View view){
        player.playPause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls stay ahead of
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        setContentView(R.layout.activity_radio_full_screen);
        // Binding needs the content view in place; every @BindView field is null until this runs.
        ButterKnife.bind(this);

        player = RadioPlayer.getInstance();

        // Live radio has no seekable length or date, so those views are hidden, and the play icon
        // keeps its laid-out image.
        if (player.isRadio()){
            audioController.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
        } else{
            if (player.isPlaying())
                playButton.setImageResource(R.drawable.ic_baseline_pause_36);
            else
                playButton.setImageResource(R.drawable.ic_round_play_arrow_36);

        }
        title.setText(player.getTitle());

        description.setText(player.getDescription());
        // A TextView with marquee ellipsizing only scrolls while it is selected, so both long
        // texts are marked selected.
        description.setSelected(true);
        title.setSelected(true);

        // Premium users always get the bundled artwork. Others get the player's illustration, with
        // that artwork shown while it loads.
        if (AppUtils.isPremium){
            Picasso.get()
                    .load(R.drawable.camertoday_1024x1024)
                    .into(illustration);
        }else {
            Picasso.get()
                    .load(player.getIllustration())
                    .placeholder(R.drawable.camertoday_1024x1024)
                    .into(illustration);
        }
        closeButton.setOnClickListener(this::onCloseClicked);
        playButton.setOnClickListener(this::onPlayPauseClicked);

        // Registered after binding because togglePlayButton writes to playButton as soon as an
        // event arrives.
        EventBus.getDefault().register(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        // adView is made visible only from onAdLoaded(), so it stays as laid out until then.
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

        });
        adView.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Subscribe
    public void togglePlayButton(RadioPlayer.AudioEvent event) {
        // Only AUDIO_SATRT shows the pause icon; any other event value shows the play icon.
        if (event.equals(RadioPlayer.AudioEvent.AUDIO_SATRT))
            playButton.setImageResource(R.drawable.ic_baseline_pause_36);
        else
            playButton.setImageResource(R.drawable.ic_round_play_arrow_36);
    }



}
