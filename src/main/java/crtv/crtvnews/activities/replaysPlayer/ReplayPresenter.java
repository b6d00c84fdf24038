package crtv.crtvnews.activities.replaysPlayer;

import api.ApiClient;

import crtv.crtvnews.models.requests.ItemDetailRequest;
import crtv.crtvnews.models.requests.PagedFeedRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import responses.ReplayListResponse;
import responses.ReplayResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared presenter for the replay player: the screen created last is the view. It loads a
 * replay by id and the related replays under it, a page at a time. The related replays are the
 * replays feed, which the server does not filter by replay.
 */
public class ReplayPresenter extends BasePresenter<ReplayView> {

    private static ReplayPresenter instance;

    /**
     * The last page of related replays shown.
     */
    private int relatedPage;

    public static ReplayPresenter getInstance() {
        if (instance == null) {
            instance = new ReplayPresenter();
        }
        return instance;
    }

    public void loadReplay(int itemId) {
        if (view == null)
            return;
        view.showLoading();
        ItemDetailRequest request = new ItemDetailRequest();
        request.setItemId(itemId);
        ApiClient.getService().fetchItemDetail(request).enqueue(new Callback<ReplayResponse>() {
            @Override
            public void onResponse(Call<ReplayResponse> call, Response<ReplayResponse> response) {
                if (view == null)
                    return;
                ReplayResponse replayResponse = response.body();
                if (replayResponse != null && replayResponse.isSuccess()) {
                    view.showReplay(replayResponse.getReplay());
                } else if (replayResponse != null) {
                    view.showError(replayResponse.getMessage());
                } else {
                    view.showError(AppUtils.technicalErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ReplayResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }

    /**
     * The first page of the replays related to replayId.
     */
    public void loadRelatedReplays(int replayId) {
        if (view == null)
            return;
        view.showRelatedLoading();
        loadRelatedPage(1);
    }

    /**
     * The page after the last one shown. A page that fails is asked again next time.
     */
    public void loadMoreRelatedReplays(int replayId) {
        if (view == null)
            return;
        loadRelatedPage(relatedPage + 1);
    }

    /**
     * Page 1 goes to showRelatedVideos, later pages to appendRelatedReplays; a failure of any page
     * goes to showRelatedError, as the view has no other place for it.
     */
    private void loadRelatedPage(final int page) {
        PagedFeedRequest request = new PagedFeedRequest();
        request.setPage(page);
        ApiClient.getService().getReplays(request).enqueue(new Callback<ReplayListResponse>() {
            @Override
            public void onResponse(Call<ReplayListResponse> call, Response<ReplayListResponse> response) {
                if (view == null)
                    return;
                ReplayListResponse replaysResponse = response.body();
                if (replaysResponse == null || !replaysResponse.isSuccess()) {
                    view.showRelatedError();
                    return;
                }
                relatedPage = page;
                if (page <= 1) {
                    view.showRelatedVideos(replaysResponse.getReplays(), replaysResponse.getTotal());
                } else {
                    view.appendRelatedReplays(replaysResponse.getReplays(), replaysResponse.getTotal());
                }
            }

            @Override
            public void onFailure(Call<ReplayListResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showRelatedError();
            }
        });
    }
}
