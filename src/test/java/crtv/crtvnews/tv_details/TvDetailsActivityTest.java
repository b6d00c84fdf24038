package crtv.crtvnews.tv_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TvDetailsActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        AdServing.setServing(false);
        controller.pause().stop().destroy();
    }

    /** The TV tab, then the programme of its first channel. */
    private void openDetails() {
        controller = LiveHome.open();
        home = controller.get();
        home.findViewById(R.id.bottom_live).performClick();
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.tv_channels) != null
                && ((RecyclerView) home.findViewById(R.id.tv_channels)).getChildCount() > 0);
        LiveHome.layout(home);
        ((RecyclerView) home.findViewById(R.id.tv_channels)).getChildAt(0).findViewById(R.id.programme).performClick();
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.tvFavButton) != null);
    }

    /** The details screen's own views, apart from the player bar's. */
    private View screen(int id) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) (id == R.id.titleTextView ? home.findViewById(id) : screen(id))).getText().toString();
    }

    @Test
    public void showsTheChannelItsBannerAndFollowsLikes() {
        AdServing.setServing(true);
        openDetails();
        assertEquals("CRTV Télé", text(R.id.titleTextView));
        assertEquals("CRTV Télé en direct.", text(R.id.description));
        assertNotNull(((ImageView) screen(R.id.illustration)).getDrawable());
        assertEquals("Ajouter aux favoris", text(R.id.tvFavButton));
        NewsServerRule.idleUntil(() -> screen(R.id.adView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen(R.id.adView).getVisibility());

        screen(R.id.tvFavButton).performClick();
        NewsServerRule.idleUntil(() -> text(R.id.tvFavButton).equals("Chaîne favorite"));
        assertEquals("Vous aimez ce contenu.", ShadowToast.getTextOfLatestToast());
        screen(R.id.tvFavButton).performClick();
        NewsServerRule.idleUntil(() -> text(R.id.tvFavButton).equals("Ajouter aux favoris"));
        assertEquals("Vous n'aimez plus ce contenu.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrUnreachableLikeShowsItsMessage() {
        openDetails();
        AppUtils.authToken = "inconnu";
        screen(R.id.tvFavButton).performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ajouter aux favoris", text(R.id.tvFavButton));

        ShadowToast.reset();
        server.stop();
        screen(R.id.tvFavButton).performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        assertEquals("Ajouter aux favoris", text(R.id.tvFavButton));
    }
}
