package crtv.crtvnews.commons.ui;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.Episode;
import crtv.crtvnews.entities.Radio;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.radiosPodcasts.radios.RadioFullScreenActivity;
import crtv.crtvnews.utilis.AppUtils;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.ActionResponse;

import java.io.IOException;

import items.ListItem;

/**
 * The audio bar for radios. It owns one MediaPlayer and keeps its own playing flag in step with
 * the calls it makes. It reports playback changes on EventBus.
 */
public class RadioPlayer extends RelativeLayout implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private MediaPlayer mediaPlayer;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.illustration)
    ImageView illustration;
    @BindView(R.id.closeButton)
    ImageView closeButton;
    @BindView(R.id.stopButton)
    ImageView stopButton;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_loading)
    TextView txt_loading;
    private ListItem item;
    /**
     * This flag records what this view last told the player to do and is never read back from
     * MediaPlayer, so every start or pause made here must update it.
     */
    boolean playing = false;
    /**
     * Every construction sets this, so it points at the most recently inflated player. It is null
     * until one exists, and again once that one leaves its window.
     */
    private static RadioPlayer instance;

    /**
     * Posted on EventBus as plain values, so subscribers match on these names as they stand.
     */
    public enum AudioEvent {
        AUDIO_STOP,
        AUDIO_PREPARED,
        AUDIO_PAUSE,
        AUDIO_SATRT
    }

    public RadioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public RadioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    /**
     * Binding must come after inflate because the bound views exist only once the layout is
     * attached. The listeners are set before any data source, so the first prepare reaches
     * onPrepared.
     */
    private void initPlayer() {
        inflate(getContext(), R.layout.podcast_player_view, this);
        ButterKnife.bind(this);
        txt_loading.setVisibility(View.GONE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
        );
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        instance = this;
    }
    /**
     * Used both after preparation and on resume. MediaPlayer.start is only valid once the player
     * is prepared or paused.
     */
    private void startPlayback(){
        playing = true;
        mediaPlayer.start();
        stopButton.setImageResource(R.drawable.ic_baseline_stop_24);
        EventBus.getDefault().post(AudioEvent.AUDIO_SATRT);
    }
    public static RadioPlayer getInstance(){
        return instance;
    }
    /**
     * The bar leaves its window with its screen, so its player is released and it is no longer
     * the instance.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaPlayer.release();
        if (instance == this)
            instance = null;
    }
    /**
     * The item's data must be a Radio, or the cast throws. A different id or type replaces the
     * current item and starts a fresh asynchronous prepare, and playback begins in onPrepared.
     */
    public void bindItem(ListItem listItem){
        Radio radio = (Radio) listItem.getData();
        int id = radio.getId();
        // Selecting the item that is already loaded only toggles playback
        if(getItemId()==id && getType() == listItem.getViewType()){
            playPause();
            return;
        }
        item = listItem;
        String illustration_link = radio.getIllustration();
        String link = radio.getLink();
        title.setText(radio.getTitle());
        description.setText(radio.getDescription());
        title.setSelected(true);
        // In premium mode the bundled artwork is shown and the remote illustration is never
        // loaded.
        if(AppUtils.isPremium){
            Picasso.get().load(R.drawable.camertoday_1024x1024)
                    .into(illustration);
        } else {
            Picasso.get().load(illustration_link)
                    .placeholder(R.drawable.camertoday_1024x1024)
                    .into(illustration);
        }
        // reset returns the player to the idle state, the only state in which setDataSource is
        // accepted. This also drops whatever was prepared or playing.
        mediaPlayer.stop();
        mediaPlayer.reset();
        playing = false;
        try {
            mediaPlayer.setDataSource(link);
            mediaPlayer.prepareAsync();
            // The loading view stays until onPrepared hides it. If setDataSource throws, the view
            // is never shown and nothing plays, and no item is held, so selecting it again retries.
            loading_view.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
            item = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }
    /**
     * This pauses rather than stops, so the player stays prepared and playPause can resume with
     * start alone. A player still preparing cannot pause: it is reset and forgets its item, so
     * nothing starts behind the closed bar and selecting the radio again prepares it afresh.
     */
    @OnClick(R.id.closeButton)
    public void closePlayer(){
        playing = false;
        if(loading_view.getVisibility() == VISIBLE){
            mediaPlayer.reset();
            loading_view.setVisibility(GONE);
            item = null;
        } else {
            mediaPlayer.pause();
        }
        stopButton.setImageResource(R.drawable.ic_round_play_arrow_24);
        setVisibility(GONE);
        EventBus.getDefault().post(AudioEvent.AUDIO_STOP);
    }

    public boolean isRadio(){
        return item != null && item.getData() instanceof Radio;
    }
    /**
     * For an episode this returns the podcast name. It returns null with no item or with any other
     * data type.
     */
    public String getDescription(){
        if(item == null){
            return null;
        }
        Object object = item.getData();
        String description = null;
        if(object instanceof  Episode){
            description = ((Episode) object).getPodcastName();
        } else if(object instanceof Radio){
            description = ((Radio) object).getDescription();
        }
        return description;
    }
    public String getIllustration(){
        if(item == null){
            return null;
        }
        Object object = item.getData();
        String description = null;
        if(object instanceof  Episode){
            description = ((Episode) object).getIllustration();
        } else if(object instanceof Radio){
            description = ((Radio) object).getIllustration();
        }
        return description;
    }
    /**
     * -1 means either no item or a data type other than Episode or Radio. bindItem compares
     * against this value.
     */
    public int getItemId(){
        if(item == null){
            return -1;
        }
        Object object = item.getData();
        int id = -1;
        if(object instanceof  Episode){
            id = ((Episode) object).getEpisodeId();
        } else if(object instanceof Radio){
            id = ((Radio) object).getId();
        }
        return id;
    }
    public String getTitle(){
        if(item == null){
            return null;
        }
        Object object = item.getData();
        String description = null;
        if(object instanceof  Episode){
            description = ((Episode) object).getTitle();
        } else if(object instanceof Radio){
            description = ((Radio) object).getTitle();
        }
        return description;
    }
    public int getType(){
        if(item == null){
            return -1;
        }
        return item.getViewType();
    }

    @OnClick(R.id.containerLayout)
    public void goToFullScreen(){
        getContext().startActivity(new Intent(getContext(), RadioFullScreenActivity.class));
    }

    /**
     * Runs once per prepareAsync, and item must hold a Radio here for the event's id. Playback
     * starts before the VIEW request, whose result is ignored, and full screen opens after every
     * prepare.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        EventRequest eventRequest = new EventRequest();
        eventRequest.setEventType("VIEW");
        eventRequest.setItemId(((Radio)item.getData()).getId());

        startPlayback();
        loading_view.setVisibility(GONE);

        ApiClient.getService().sendEvent(eventRequest).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {}

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {

            }
        });

        goToFullScreen();
    }

    /**
     * Pausing keeps the prepared source, so starting again continues the same stream. A player
     * still preparing takes neither start nor pause; it starts once prepared.
     */
    @OnClick(R.id.stopButton)
    public void playPause(){
        if(loading_view.getVisibility() == VISIBLE){
            return;
        }
        if(playing){
            mediaPlayer.pause();
            playing = false;
            stopButton.setImageResource(R.drawable.ic_round_play_arrow_24);
            EventBus.getDefault().post(AudioEvent.AUDIO_PAUSE);
        } else {
            startPlayback();
        }
    }



    /**
     * Returning false reports the error as unhandled. The playing flag and the loading view are
     * left as they were.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
