/*
 * Hosts the main screen: a toolbar header, a bottom navigation bar that swaps five fragments into
 * one content container, an audio player strip and a banner ad. Each fragment is created on first
 * use, and the same instance is shown again later. The static currentTab holds the number of the
 * tab on screen (home 1, videos 2, live 3, radio 4, menu 5), and navigation skips a swap when that
 * tab is already current. Fragments such as HomeFragment set currentTab and drive the header,
 * toolbar and bar through the public setters.
 */
package crtv.crtvnews.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import crtv.crtvnews.R;
import crtv.crtvnews.commons.ui.RadioPlayer;
import crtv.crtvnews.menu.MenuFragment;
import crtv.crtvnews.radiosPodcasts.radios.RadiosFragment;
import crtv.crtvnews.tvs.HomeTvsFragment;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.videos.VideosFragment;

import helpers.ActivityConnectionHelper;
import items.ListItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.adView)
    AdView adView;
    ImageView illustrationView;

    private BottomNavigationView bottomNavigationView;
    public Toolbar toolbar;
    private ImageView appIconView;
    private TextView titleView;
    private Button liveButton;
    public ImageView backButtonView;
    private RadioPlayer audioPlayer;

    private HomeFragment homeFragment;
    private HomeTvsFragment tvsFragment;
    /**
     * Static, so it is shared by every instance and outlives the activity. HomeFragment sets it to
     * 1 in onResume, and the show methods read it to choose the last argument of
     * AppUtils.showFragment.
     */
    public static int currentTab =0;

    private VideosFragment videosFragment;
    private RadiosFragment radiosFragment;
    private MenuFragment menuFragment;

    /**
     * Valid only between onStart and onStop. A new helper is made on each start and closed on each
     * stop.
     */
    public ActivityConnectionHelper connectionHelper;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true for the five known items so the bar marks them selected, and false for any
     * other id. Example: tapping videos while currentTab is 2 still returns true but shows nothing
     * again.
     */
    private boolean onNavItemSelected(@NonNull MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.bottom_home:
                result = true;
                if(currentTab!=1) showHomeFragment();
                break;
            case R.id.bottom_videos:
                result = true;
                if (currentTab != 2) {
                    showVideosFragment();
                }
                break;
            case R.id.bottom_radio:
                result = true;
                if (currentTab != 4) {
                    showRadiosFragment();
                }
                break;
            case R.id.bottom_menu:
                result = true;
                if (currentTab != 5) {
                    showMenuFragment();
                }
                break;
            case R.id.bottom_live:
                result = true;
                if (currentTab != 3) {
                    showTvsFragment();
                }
                break;
        }
        return result;
    }

    public int getPlayingItemId() {
        return audioPlayer.getItemId();
    }

    /**
     * Setting the item runs the selection listener, so callers should set currentTab first.
     * HomeFragment sets it to 1 before selecting home, which makes onNavItemSelected skip
     * showHomeFragment.
     */
    public void setSelectedItemId(int itemId) {
        bottomNavigationView.setSelectedItemId(itemId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        bottomNavigationView = findViewById(R.id.bottom_navigationView);

        setSupportActionBar(toolbar);
        getSupportActionBar();

        appIconView = findViewById(R.id.appIcon);
        titleView = findViewById(R.id.titleTextView);
        liveButton = findViewById(R.id.btn_live);
        backButtonView = findViewById(R.id.backButton);
        audioPlayer = findViewById(R.id.audio_player);
        illustrationView = findViewById(R.id.illustration);
        TextView descText = findViewById(R.id.description);
        TextView articleTitelText = findViewById(R.id.title);

        titleView.setSelected(true);

        bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavItemSelected);
        // With a reselect listener set, tapping the current item no longer reaches
        // onNavItemSelected, and ignoreReselect does nothing with it.
        bottomNavigationView.setOnNavigationItemReselectedListener(HomeActivity::ignoreReselect);

        liveButton.setOnClickListener(this);
        backButtonView.setOnClickListener(this);

        // Home is shown on every creation, whatever currentTab still holds from an earlier
        // instance.
        showHomeFragment();


        //Show advertising
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view is made visible only after an ad has loaded. Until then it keeps the
        // visibility set by the layout.
        adView.setAdListener(new AdListener() {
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
        // Audio keeps playing through pause and stop. The player is closed only when the activity
        // is destroyed.
        stopAudioPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Init the ActivityConnectionHelper instance
        connectionHelper = new ActivityConnectionHelper(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        //Close active connection helper
        connectionHelper.close();
    }


    public void showHomeFragment() {

        // The notification bundle is attached only when the home fragment is first created. Later
        // calls reuse the existing instance and its arguments.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            Bundle args = getIntent().getBundleExtra("from_notif");
            if(args!=null) {
                args.getString("type_notif");
                // Copies the intent's item_id into the bundle, using -237 when the intent has
                // none. HomeFragment reads item_id back with the same default.
                args.putInt("item_id", getIntent().getIntExtra("item_id", -237));
                homeFragment.setArguments(args);
            }
        }
        AppUtils.showFragment(this, homeFragment, R.id.main_content, false);
    }

    public void showRadiosFragment() {
        if (radiosFragment == null) {
            radiosFragment = new RadiosFragment();
        }
        // The last argument is true only when the home tab is current, that is, when leaving home.
        // showHomeFragment always passes false.
        AppUtils.showFragment(this, radiosFragment, R.id.main_content, currentTab == 1);
    }

    public void showMenuFragment() {
        if(menuFragment==null) menuFragment = new MenuFragment();
        AppUtils.showFragment(this, menuFragment, R.id.main_content, currentTab==1);
    }

    public void showTvsFragment() {
        if(tvsFragment==null) tvsFragment = new HomeTvsFragment();
        AppUtils.showFragment(this, tvsFragment, R.id.main_content,currentTab==1);
    }

    public void showVideosFragment() {

        if(videosFragment==null) videosFragment = new VideosFragment();
        AppUtils.showFragment(this, videosFragment, R.id.main_content, currentTab==1);
    }

    public void playAudioItem(ListItem item) {
        audioPlayer.bindItem(item);
        audioPlayer.setVisibility(View.VISIBLE);
    }

    public boolean isAudioPlaying() {
        return audioPlayer.isPlaying();
    }

    public void setHeaderTitle(String title) {
        // An empty title restores the default header with the app icon and the live button. Any
        // other text replaces them with the title. The title must not be null.
        if (!title.equals("")) {
            appIconView.setVisibility(View.GONE);
            liveButton.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            appIconView.setVisibility(View.VISIBLE);
            liveButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            titleView.setText("");
        }
    }

    private static void ignoreReselect(@NonNull MenuItem menuItem) {
    }

    public void stopAudioPlayer() {
        audioPlayer.closePlayer();
    }

    public void setBottomNavVisible(boolean visible) {
        bottomNavigationView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton :
                onBackPressed();
                break;
            // Unlike the bottom bar, the live button shows the TV fragment without checking
            // currentTab.
            case R.id.btn_live : showTvsFragment(); break;
        }
    }
}
