package crtv.crtvnews;

import androidx.startup.InitializationProvider;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The application as the tests and the start command run it: before AfrimoovApp.onCreate it does
 * what a phone's manifest providers do (Firebase, androidx startup, Picasso), which Robolectric
 * does not start.
 */
public class TestApp extends AfrimoovApp {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
