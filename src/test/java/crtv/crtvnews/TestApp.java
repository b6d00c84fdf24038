package crtv.crtvnews;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * The application as the tests and the start command run it: before AfrimoovApp.onCreate it does
 * what a phone's manifest providers do (Firebase, androidx startup, Picasso), which Robolectric
 * does not start. Each test is a new process for the app, so androidx startup and the process
 * lifecycle (with its observers) begin afresh rather than keep an earlier test's state.
 */
public class TestApp extends AfrimoovApp {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        set(AppInitializer.class, null, "sInstance", null);
        Object process = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, process, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "pauseSent", true);
        set(ProcessLifecycleOwner.class, process, "stopSent", true);
        set(ProcessLifecycleOwner.class, process, "registry", new LifecycleRegistry((LifecycleOwner) process));
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }

    private static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
