/*
 * Opens the TV channel details screen from the programme button of the first channel on the TV
 * tab. With ad serving on, it checks the title, description, illustration, banner and favourite
 * label. It then checks the like and unlike toasts and the label that flips between them. The
 * second test triggers three failures in turn, an unknown user, a stopped server and a 500 answer,
 * and expects each one's message. The label must stay unchanged through all of them. AdServing's
 * flag is static, so tearDown switches it off to stop it carrying into later tests.
 */
package crtv.crtvnews.tv_details;

import static crtv.crtvnews.LiveHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdServing;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TvDetailsActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        // Reset before the activity is destroyed, so the next test starts with ads off whatever
        // this one set.
        AdServing.setServing(false);
        controller.pause().stop().destroy();
    }

    /** The TV tab, then the programme of its first channel. */
    private void openDetails() {
        controller = LiveHome.open();
        home = controller.get();
        LiveHome.tab(home, R.id.bottom_live, R.id.tv_channels);
        LiveHome.row(home, R.id.tv_channels, 0).findViewById(R.id.programme).performClick();
        // The details screen is built asynchronously; the favourite button appearing shows it has
        // been inflated.
        await(() -> home.findViewById(R.id.tvFavButton) != null);
    }

    private TextView screen(int id) {
        return (TextView) LiveHome.screen(home, id);
    }

    @Test
    public void showsTheChannelItsBannerAndFollowsLikes() {
        // Enabled before the screen opens, so the banner can load while it is being built.
        AdServing.setServing(true);
        openDetails();
        assertEquals("CRTV Télé", LiveHome.text(home, R.id.titleTextView));
        assertEquals("CRTV Télé en direct.", screen(R.id.description).getText().toString());
        assertNotNull(((ImageView) LiveHome.screen(home, R.id.illustration)).getDrawable());
        assertEquals("Ajouter aux favoris", screen(R.id.tvFavButton).getText().toString());
        // The banner shows only after the ad loads, so the test polls for it to become visible.
        await(() -> LiveHome.screen(home, R.id.adView).getVisibility() == View.VISIBLE);

        assertEquals("Vous aimez ce contenu.", LiveHome.toastAfter(screen(R.id.tvFavButton)));
        // While liked, the button reads "Chaîne favorite"; the radio screen uses a different
        // wording.
        assertEquals("Chaîne favorite", screen(R.id.tvFavButton).getText().toString());
        assertEquals("Vous n'aimez plus ce contenu.", LiveHome.toastAfter(screen(R.id.tvFavButton)));
        assertEquals("Ajouter aux favoris", screen(R.id.tvFavButton).getText().toString());
    }

    @Test
    public void refusedOrUnreachableLikeShowsItsMessage() throws Exception {
        openDetails();
        AppUtils.firebaseId = "inconnu";
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", LiveHome.toastAfter(screen(R.id.tvFavButton)));
        server.stop();
        assertEquals(home.getString(R.string.message_connectivity), LiveHome.toastAfter(screen(R.id.tvFavButton)));
        server.answerWithStatus(500);
        // A 500 answer gives the technical error message, not the connectivity one used when the
        // server is stopped.
        assertEquals(AppUtils.technicalErrorMessage(), LiveHome.toastAfter(screen(R.id.tvFavButton)));
        // After three failed likes the label is still the unliked one, so no failure changed the
        // state.
        assertEquals("Ajouter aux favoris", screen(R.id.tvFavButton).getText().toString());
    }
}
