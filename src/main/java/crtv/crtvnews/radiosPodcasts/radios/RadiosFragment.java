/*
 * Lists radio stations in a RecyclerView and turns the presenter's results into rows. The first
 * response builds a new adapter. Later pages replace the trailing progress row with the new
 * radios, plus a fresh progress row when more remain. listRequest is shared state: buildItems
 * moves it to the next page whenever it adds a progress row, so both the next load and
 * retryLoadMore ask for the following page. Row clicks open a details fragment. VIEW, LIKE, UNLIKE
 * and REPORT results update the matching Radio in place.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.adapters.RadioAdapter;
import crtv.crtvnews.entities.Radio;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.PagedSearchRequest;
import crtv.crtvnews.radiosPodcasts.radioDetails.RadioDetailsFragment;
import crtv.crtvnews.utilis.AppUtils;

import items.ListItem;

import java.util.ArrayList;
import java.util.List;

public class RadiosFragment extends Fragment implements RadiosView, RadioAdapter.RadioListener {

    @BindView(R.id.container)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.error_view)
    View error_view;
    @BindView(R.id.btn_retry)
    TextView btn_retry;
    private PagedSearchRequest listRequest;
    private RadioAdapter adapter;
    private RadioPresenter presenter;
    /**
     * Radios loaded so far, in list order. Its indexes equal adapter positions because each radio
     * gets one row and the progress row is only ever last.
     */
    private List<Radio> radios;

    private HomeActivity homeActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * page actually receives the response total, not a page number. this.radios must already
     * include fetchedRadios, because the more-remaining check compares the loaded count with that
     * total.
     */
    private List<ListItem> buildItems(List<Radio> fetchedRadios, int page) {
        List<ListItem> list = new ArrayList<>();

        for (int i = 0; i < fetchedRadios.size(); i++) {
            ListItem item = new ListItem(fetchedRadios.get(i));
            item.setViewType(0);
            list.add(item);
        }

        // More radios remain: append a progress item and advance to the next page
        if (this.radios.size() < page) {
            ListItem item = new ListItem(false);
            item.setViewType(3);
            list.add(item);
            // For example, with a total of 25 and 10 loaded after page 1, a progress row is added
            // and the request moves to page 2. At 25 of 25, no row is added and the page stays
            // put.
            listRequest.setPage(listRequest.getPage() + 1);
        }

        return list;
    }

    @Override
    public void appendRadios(List<Radio> fetchedRadios, int page) {
        // Added before buildItems so that its more-remaining check counts this page as well.
        radios.addAll(fetchedRadios);

        // Taken before any change, so it is the index of the current progress row. For example, 10
        // radios plus progress give 11 items and position 10; the row there is removed, and the
        // new rows are inserted starting at 10.
        int progressPosition = this.adapter.getItemCount() - 1;
        List<ListItem> list = buildItems(fetchedRadios, page);
        this.adapter.getItems().remove(this.adapter.getItems().size() - 1);
        this.adapter.notifyItemRemoved(progressPosition);
        this.adapter.getItems().addAll(list);
        this.adapter.notifyItemRangeInserted(progressPosition, list.size());
    }

    private void retryLoadMore() {
        // Sets the trailing row's flag to true and redraws it before reloading. listRequest still
        // points at the page that failed, because buildItems advanced it when it added this row.
        this.adapter.getItems().get(this.adapter.getItemCount() - 1).setData(true);
        this.adapter.notifyItemChanged(this.adapter.getItemCount() - 1);

        this.presenter.loadRadios(listRequest);
    }

    @Override
    public void showLoadMoreError(String message) {
        // Puts back the same flag that retryLoadMore set. The progress row stays in place, so the
        // same page can be requested again.
        this.adapter.getItems().get(this.adapter.getItemCount() - 1).setData(false);
        this.adapter.notifyItemChanged(this.adapter.getItemCount() - 1);

        AppUtils.showErrorToast(message);
    }

    @Override
    public void showToast(String message) {
        AppUtils.showErrorToast(message);
    }

    @Override
    public void showError(String errorMessage) {
        loading_view.setVisibility(View.GONE);

        btn_retry.setText(errorMessage);

        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(Radio radio, int position) {
        RadioDetailsFragment fragment = new RadioDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("playingRadio",radio);
        bundle.putInt("item_position",position);
        fragment.setArguments(bundle);
        AppUtils.showFragment((AppCompatActivity) getActivity(), fragment, R.id.main_content,true);
    }

    @Override
    public void showLoading() {
        error_view.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        ButterKnife.bind(this, view);

        presenter = new RadioPresenter();
        presenter.attachView(this);
        // The cast assumes the host is HomeActivity; any other host throws ClassCastException
        // here.
        homeActivity = (HomeActivity) getActivity();

        // A new request is made on each view creation, so a recreated view starts paging again
        // from the request's default page.
        this.listRequest = new PagedSearchRequest();

        presenter.loadRadios(listRequest);
        return view;
    }

    @Override
    public void onRadioActionDone(String type, int position, String message) {
        // position indexes radios directly, which holds while rows and radios stay aligned.
        // Unknown types change no counters but still redraw the row and show the message.
        Radio radio = this.radios.get(position);
        switch (type) {
            case "VIEW":
                radio.setOpenCount(radio.getOpenCount() + 1);
                radio.setOpened(true);
                break;
            case "LIKE":
                radio.setLiked(true);
                radio.setLikes(radio.getLikes() + 1);
                break;
            case "UNLIKE":
                radio.setLiked(false);
                radio.setLikes(radio.getLikes() - 1);
                break;
            case "REPORT":
                radio.setReported(true);
                radio.setReports(radio.getReports() + 1);
                break;
        }

        this.adapter.notifyItemChanged(position);
        AppUtils.showErrorToast(message);
    }

    @Override
    public void onFavoriteClick(Radio radio, int position, String type) {

        EventRequest eventRequest = new EventRequest();
        eventRequest.setEventType(type);
        eventRequest.setItemId(radio.getId());

        presenter.sendRadioAction(eventRequest, position);
    }

    @Override
    public void showRadios(List<Radio> fetchedRadios, int page) {
        // A first-page load replaces both this list and the adapter, dropping anything appended
        // earlier.
        radios = new ArrayList<>();
        radios.addAll(fetchedRadios);

        List<ListItem> list = buildItems(fetchedRadios, page);

        // retryLoadMore is given to the adapter as its callback, and this fragment also serves as
        // its RadioListener.
        adapter = new RadioAdapter(list, () -> retryLoadMore(),this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(homeActivity));
        mRecyclerView.setAdapter(adapter);

        loading_view.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A static tab index held on HomeActivity. It is set on every resume, together with the
        // toolbar, title and bottom-bar selection for this tab.
        HomeActivity.currentTab = 4;
        homeActivity.setToolbarVisible(true);
        homeActivity.setSelectedItemId(R.id.bottom_radio);
        homeActivity.setHeaderTitle(getString(R.string.radio_podcasts));
        homeActivity.backButtonView.setVisibility(View.GONE);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
