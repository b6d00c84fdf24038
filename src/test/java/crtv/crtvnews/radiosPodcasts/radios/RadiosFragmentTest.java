package crtv.crtvnews.radiosPodcasts.radios;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadiosFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void openRadioTab() {
        controller = LiveHome.open();
        home = controller.get();
        home.findViewById(R.id.bottom_radio).performClick();
        NewsServerRule.idleUntil(() -> list() != null && list().getChildCount() > 0);
    }

    private RecyclerView list() {
        return home.findViewById(R.id.container);
    }

    private View row(int position) {
        LiveHome.layout(home);
        return list().getLayoutManager().findViewByPosition(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void radiosPageFavouriteAndOpenDetails() {
        openRadioTab();
        assertEquals(16, list().getAdapter().getItemCount());
        assertEquals("Radio Yaoundé", text(0, R.id.title));
        assertEquals("La radio de Yaoundé, en direct.", text(0, R.id.description));
        row(15).findViewById(R.id.load_more_btn).performClick();
        NewsServerRule.idleUntil(() -> list().getAdapter().getItemCount() == 18);
        assertEquals("Radio Sangmélima", text(17, R.id.title));

        row(0).findViewById(R.id.favoriteIcon).performClick();
        NewsServerRule.idleUntil(() -> text(0, R.id.favoriteIcon).equals("10"));
        assertEquals("Vous aimez ce contenu.", ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.favoriteIcon).performClick();
        NewsServerRule.idleUntil(() -> text(0, R.id.favoriteIcon).equals("9"));

        row(16).performClick();
        NewsServerRule.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof RadioDetailsFragment);
        assertEquals("Radio Mbalmayo", ((TextView) home.findViewById(R.id.titleTextView)).getText().toString());
    }

    /** Leaves the radio tab and comes back, which loads the list again. */
    private void reopenRadioTab() {
        home.findViewById(R.id.bottom_live).performClick();
        NewsServerRule.idleUntil(() -> HomeActivity.currentTab == 3);
        home.findViewById(R.id.bottom_radio).performClick();
        NewsServerRule.idleUntil(() -> list() != null && home.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.loading_view).getVisibility());
    }

    private String toastAfter(View clicked) {
        ShadowToast.reset();
        clicked.performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void unreachableServerShowsConnectivityMessages() {
        openRadioTab();
        server.stop();
        String connectivity = home.getString(R.string.message_connectivity);
        assertEquals(connectivity, toastAfter(row(15).findViewById(R.id.load_more_btn)));
        assertEquals(View.VISIBLE, row(15).findViewById(R.id.load_more_btn).getVisibility());
        assertEquals(connectivity, toastAfter(row(0).findViewById(R.id.favoriteIcon)));
        assertEquals("9", text(0, R.id.favoriteIcon));

        reopenRadioTab();
        assertEquals(connectivity, ((TextView) home.findViewById(R.id.btn_retry)).getText().toString());
    }

    @Test
    public void refusedRequestsShowTheServerMessage() {
        openRadioTab();
        AppUtils.authToken = "inconnu";
        String refused = "Utilisateur inconnu, veuillez vous reconnecter.";
        assertEquals(refused, toastAfter(row(0).findViewById(R.id.favoriteIcon)));
        assertEquals("9", text(0, R.id.favoriteIcon));

        reopenRadioTab();
        assertEquals(refused, ((TextView) home.findViewById(R.id.btn_retry)).getText().toString());
    }
}
