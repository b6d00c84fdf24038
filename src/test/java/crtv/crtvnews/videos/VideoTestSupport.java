package crtv.crtvnews.videos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.models.requests.ItemDetailRequest;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;

import java.io.IOException;

import api.ApiClient;

import org.robolectric.shadows.ShadowDialog;

/**
 * A new user as the loading screen makes one (anonymous sign-in, then the users "get"), a replay
 * as the server holds it, and reading a laid-out screen.
 */
public final class VideoTestSupport {

    public static void newUser() throws IOException {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        AppUtils.firebaseId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        user("get");
    }

    /** "get" creates the user of AppUtils.firebaseId, "delete" removes it from the server. */
    public static void user(String command) throws IOException {
        UserProfileRequest request = new UserProfileRequest();
        request.setCommand(command);
        if (!ApiClient.getService().updateUser(request).execute().body().isSuccess())
            throw new AssertionError(command + " refused");
    }

    public static Replay serverReplay(int id) {
        ItemDetailRequest request = new ItemDetailRequest();
        request.setItemId(id);
        try {
            return ApiClient.getService().fetchItemDetail(request).execute().body().getReplay();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out the screen, so that lists bind their visible rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A view of the bottom sheet shown last. */
    public static View sheet(int id) {
        return ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(id);
    }

    public static int imageOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
