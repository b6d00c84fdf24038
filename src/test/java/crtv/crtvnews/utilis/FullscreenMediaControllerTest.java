/*
 * Checks under Robolectric, against the rule's news server, the fullscreen button that the live
 * tab's player controller carries. The test creates the user, opens the home screen and picks the
 * live tab. It then reaches the controller through the video view's private field and takes its
 * last child as the button. A first click must swap the icon to the exit one, hide the bottom bar
 * and ask for sensor landscape. A second click must bring back the first icon and the bar.
 */
package crtv.crtvnews.utilis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.*;
import api.ApiClient;
import crtv.crtvnews.*;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.UserProfileRequest;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FullscreenMediaControllerTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    @Test
    public void buttonTogglesTheLivePlayersFullscreen() throws Exception {
        // The user is created on the server with a "get" before the home screen is built, so its
        // loads run for a user the server knows.
        AppUtils.firebaseId = "tv-viewer";
        UserProfileRequest user = new UserProfileRequest();
        user.setCommand("get");
        ApiClient.getService().updateUser(user).execute();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.bottom_live).performClick();
        // The live tab builds its video view after the click has been handled, so the test idles
        // until the view exists before reading the controller from it.
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.videoView) != null);

        // the live tab hands its player this controller; the button is the one view it adds
        MediaController player = ReflectionHelpers.getField(home.findViewById(R.id.videoView), "mMediaController");
        ImageView button = (ImageView) player.getChildAt(player.getChildCount() - 1);
        assertEquals(R.drawable.ic_fullscreen, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertEquals(R.drawable.ic_fullscreen_exit, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.bottom_navigationView).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, home.getRequestedOrientation());

        button.performClick();
        assertEquals(R.drawable.ic_fullscreen, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_navigationView).getVisibility());
        // The activity is taken down at the end so that its player and pending work do not reach
        // the next test.
        controller.pause().stop().destroy();
    }
}
