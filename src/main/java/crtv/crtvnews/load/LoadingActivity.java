/*
 * Start-up screen that shows either the privacy fragment or the loading fragment and then opens
 * HomeActivity. Both fragments report back over EventBus. A PrivacyChoice either stores the
 * acceptance and swaps in the loading fragment, or finishes the activity. A LoadState opens the
 * home screen. The activity receives events only while it is started.
 */
package crtv.crtvnews.load;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AppUtils;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LoadingActivity extends AppCompatActivity   {
    private LoadState loadState;


    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // A bundle from a notification is forwarded together with its item id; -237 is the value
        // used when no item_id extra was set.
        Bundle bundle = getIntent().getBundleExtra("from_notif");
        if (bundle != null) {
            intent.putExtra("from_notif", bundle);
            intent.putExtra("item_id", getIntent().getIntExtra("item_id", -237));

        }
        startActivity(intent);
        // finish() removes this screen, so pressing back on the home screen does not return here.
        finish();
    }

    @Subscribe
    public void adFinish(AdState state) {
        // An AdState opens home only after a LoadState has been received, and only once.
        if (loadState != null && !isFinishing()) {
           openHome();
        }
    }

    @Subscribe
    public void loadFinish(LoadState state) {
        // loadState is recorded so that a later AdState can see that loading is done; openHome
        // runs at once, whatever the ad state.
        loadState = state;
        openHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is set up here, before onStart adds a fragment that uses FirebaseAuth.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_loading);


    }

    @Override
    protected void onStart() {
        // register(this) here is paired with unregister(this) in onStop. The fragment is chosen on every start
        // from the stored privacy flag, which defaults to false.
        EventBus.getDefault().register(this);
        boolean privacyOk = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppUtils.privacyOkKey, false);
        if (privacyOk)
            showFragment(new LoadingFragment());
        else
            showFragment(new PrivacyFragment());
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void showFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.container, and commit schedules the change
        // instead of applying it at once.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Subscribe
    public void updatePrivacy(PrivacyFragment.PrivacyChoice choice){
        // Any other choice, that is PRIVACY_DENIED, finishes the activity and stores nothing.
        if (choice.equals(PrivacyFragment.PrivacyChoice.PRIVACY_OK)){
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(AppUtils.privacyOkKey, true).apply();
            showFragment(new LoadingFragment());
        }else{
            finish();
        }
    }

    public static enum LoadState{LOAD_FINISH, LOAD_ERROR};

    public static enum AdState{
        ADD_SHOWN, ADD_ERROR
    }
    }
