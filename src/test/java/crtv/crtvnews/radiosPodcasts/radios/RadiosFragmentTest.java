/*
 * Checks the radios page of HomeActivity against the local news server. The first page shows 16
 * rows, and the load-more button in row 15 brings the list to 18, with the adapter told of an
 * insertion at 15. Liking row 0 moves its count from 9 to 10 and back, and tapping a row opens
 * RadioDetailsFragment. The second test checks each error in turn: an unknown user, a server
 * answering 500, a stopped server, and reloading the first page while the server is unreachable.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import static crtv.crtvnews.LiveHome.await;
import static crtv.crtvnews.LiveHome.text;
import static crtv.crtvnews.LiveHome.toastAfter;
import static org.junit.Assert.assertEquals;

import android.view.View;


import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.radiosPodcasts.radioDetails.RadioDetailsFragment;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RadiosFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        // Each test opens the radio tab and stores the controller; this destroys it after the
        // test.
        controller.pause().stop().destroy();
    }

    private View row(int position) {
        return LiveHome.row(home, R.id.container, position);
    }

    private int count() {
        return LiveHome.list(home, R.id.container).getAdapter().getItemCount();
    }

    @Test
    public void radiosPageFavouriteAndOpenDetails() {
        controller = LiveHome.openRadioTab(0);
        home = controller.get();
        assertEquals(16, count());
        assertEquals("Radio Yaoundé", text(row(0), R.id.title));
        // Created before the click, so it records the adapter's change notifications caused by the
        // load.
        RowCounter announced = new RowCounter(LiveHome.list(home, R.id.container).getAdapter());
        row(15).findViewById(R.id.load_more_btn).performClick();
        // The next page arrives asynchronously; 18 rows means the load has been applied.
        await(() -> count() == 18);
        announced.assertInsertedAt(15);
        assertEquals("Radio Sangmélima", text(row(17), R.id.title));

        assertEquals("Vous aimez ce contenu.", toastAfter(row(0).findViewById(R.id.favoriteIcon)));
        assertEquals("10", text(row(0), R.id.favoriteIcon));
        assertEquals("Vous n'aimez plus ce contenu.", toastAfter(row(0).findViewById(R.id.favoriteIcon)));
        // The like count goes back to its starting value, showing that each click flips the like
        // and does not add to it.
        assertEquals("9", text(row(0), R.id.favoriteIcon));

        row(16).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof RadioDetailsFragment);
        assertEquals("Radio Mbalmayo", text(home, R.id.titleTextView));
    }

    @Test
    public void refusedOrUnreachableServerShowsItsMessage() throws java.io.IOException {
        controller = LiveHome.openRadioTab(0);
        home = controller.get();
        // The real id is saved and put back after the refusal, so the later requests run as a
        // known user and fail only through the server.
        String token = AppUtils.firebaseId;
        AppUtils.firebaseId = "inconnu";
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", toastAfter(row(0).findViewById(R.id.favoriteIcon)));
        AppUtils.firebaseId = token;

        server.answerWithStatus(500);
        assertEquals(AppUtils.technicalErrorMessage(), toastAfter(row(15).findViewById(R.id.load_more_btn)));
        // After a failed load the button stays visible so the user can try again.
        assertEquals(View.VISIBLE, row(15).findViewById(R.id.load_more_btn).getVisibility());
        server.stop();
        String connectivity = home.getString(R.string.message_connectivity);
        assertEquals(connectivity, toastAfter(row(15).findViewById(R.id.load_more_btn)));
        assertEquals(View.VISIBLE, row(15).findViewById(R.id.load_more_btn).getVisibility());
        assertEquals(connectivity, toastAfter(row(0).findViewById(R.id.favoriteIcon)));
        // The failed like left the count at 9, the value from before the click.
        assertEquals("9", text(row(0), R.id.favoriteIcon));

        // the first page unreachable: the error view with the message
        LiveHome.tab(home, R.id.bottom_live, R.id.tv_channels);
        LiveHome.tab(home, R.id.bottom_radio, R.id.container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_view).getVisibility());
        assertEquals(connectivity, text(home, R.id.btn_retry));
    }
}
