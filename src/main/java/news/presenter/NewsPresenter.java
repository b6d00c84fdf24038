/*
 * Loads paged comments and a single replay item, and posts events. Each is an asynchronous
 * Retrofit call whose outcome goes to one NewsView callback. The view inherited from BasePresenter
 * is checked before a call starts and again in every callback, since it can be null at either
 * point. Each reply falls into one of three cases: a body marked successful, a body marked failed
 * (its own message is shown), or no body (a fixed technical message). A transport failure is shown
 * with a message that AppUtils.errorMessageFor builds from the throwable.
 */
package news.presenter;

import api.ApiClient;

import crtv.crtvnews.models.requests.ArticleRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.ItemDetailRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.ActionResponse;
import responses.BaseResponse;
import responses.CommentsResponse;
import responses.ReplayResponse;

public class NewsPresenter extends BasePresenter<NewsView> {

    /**
     * The request is sent exactly as given. Its page value decides which view methods are used.
     * Page 1 or below, including 0 and negatives, replaces the list. Example: page 3 with a
     * successful reply calls showMoreItems. This method does not call showLoading, unlike
     * loadReplay.
     */
    public void loadItems(final ArticleRequest request){

        // With no view attached, no request is sent and nothing is reported.
        if(view == null) return;


        // Page 1 or below replaces the list and reports through showFirstPageError. Later pages
        // append and report through showItemsError.
        ApiClient.getService().getComments(request)
                .enqueue(new Callback<CommentsResponse>() {
                    @Override
                    public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                        // A non-2xx reply has no body and is reported as a technical error.
                            // The view is checked again because it may be detached while the
                            // request is in flight.
                            if(view != null){
                                CommentsResponse newsResponse = response.body();
                                // isSuccess is a flag inside the body, separate from the HTTP
                                // status, so a 2xx reply can still take the error branches.
                                if(newsResponse != null && newsResponse.isSuccess()){
                                       if(request.getPage() <= 1){
                                           // nextPage is passed through from the reply unchanged;
                                           // the presenter keeps no paging state of its own.
                                           view.showItems(newsResponse.getComments(),newsResponse.getNextPage());
                                       }else{
                                           view.showMoreItems(newsResponse.getComments(),newsResponse.getNextPage());
                                       }

                                }else if(newsResponse != null){
                                    if(request.getPage() <= 1){
                                        // The server's own message is shown rather than a generic
                                        // one, because a body was present.
                                        view.showFirstPageError(newsResponse.getMessage());
                                    }else{
                                        view.showItemsError(newsResponse.getMessage());
                                    }

                                }else{
                                    if(request.getPage() <= 1){
                                        view.showFirstPageError(AppUtils.technicalErrorMessage());
                                    }else{
                                        view.showItemsError(AppUtils.technicalErrorMessage());
                                    }
                                }
                            }
                    }

                    @Override
                    public void onFailure(Call<CommentsResponse> call, Throwable t) {
                        if(view == null) return;

                        // Failures use the same page split as replies, so a failed first page and
                        // a failed later page reach different view methods.
                        if(request.getPage() <= 1){
                            view.showFirstPageError(AppUtils.errorMessageFor(t));
                        }else{
                            view.showItemsError(AppUtils.errorMessageFor(t));
                        }
                    }
                });
    }


    /**
     * Fetches one item by id. The request carries only that id. Every kind of failure goes to the
     * shared showError, and success goes to showReplay.
     */
    public void loadReplay(int id){
        if(view == null) return;

        // showLoading runs before the request is built and sent, so it happens even if the call
        // then fails at once.
        view.showLoading();
        ItemDetailRequest request = new ItemDetailRequest();
        request.setItemId(id);

        ApiClient.getService().fetchItemDetail(request)
                .enqueue(new Callback<ReplayResponse>() {
                    @Override
                    public void onResponse(Call<ReplayResponse> call, Response<ReplayResponse> response) {
                        // A non-2xx reply has no body and is reported as a technical error.
                            if(view != null){
                                ReplayResponse newsResponse = response.body();
                                if(newsResponse != null && newsResponse.isSuccess()){
                                    // The replay from a successful body is handed to the view
                                    // without a null check.
                                    view.showReplay(newsResponse.getReplay());
                                }else if(newsResponse != null){
                                    view.showError(newsResponse.getMessage());
                                }else{
                                    view.showError(AppUtils.technicalErrorMessage());
                                }
                            }
                    }

                    @Override
                    public void onFailure(Call<ReplayResponse> call, Throwable t) {
                        if(view != null){
                            view.showError(AppUtils.errorMessageFor(t));
                        }
                    }
                });
    }



    /**
     * position is not put into the request. It is only passed back to onCommentActionSuccess.
     */
    public void sendCommentEvent(final int position, final EventRequest request){

        if(view == null) return;

        // Uses the same sendEvent endpoint as sendEvent below; only the view callbacks differ, and
        // this variant hands the position back.
        ApiClient.getService().sendEvent(request)
                .enqueue(new Callback<ActionResponse>() {
                    @Override
                    public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                        // A non-2xx reply has no body and is reported as a technical error.
                            if(view != null){
                                BaseResponse actionResponse = response.body();
                                // On success, the view receives the response message.
                                if(actionResponse != null && actionResponse.isSuccess()){
                                    // The event type is read from the request when the reply
                                    // arrives, not when the call was sent, so it reflects the
                                    // request object at that moment.
                                    view.onCommentActionSuccess(request.getEventType(),position,actionResponse.getMessage());
                                }else if(actionResponse != null){
                                   view.onCommentActionError(actionResponse.getMessage());
                                }else{
                                    view.onCommentActionError(AppUtils.technicalErrorMessage());
                                }
                            }
                    }

                    @Override
                    public void onFailure(Call<ActionResponse> call, Throwable t) {
                        // The trace is printed before the view check, so it is logged even when no
                        // view is attached.
                        t.printStackTrace();
                        if(view != null){
                           view.onCommentActionError(AppUtils.errorMessageFor(t));
                        }
                    }
                });
    }

    /**
     * Posts an event that is not tied to a list position. Success reports the captured event type
     * together with the server message. Every error path ends in onActionError.
     */
    public void sendEvent(final EventRequest request){

        if(view == null) return;

        // The event type comes from the request, not from the response.
        // It is read now, as the screen reuses the request object for its next event while this
        // one is in flight.
        final String eventType = request.getEventType();
        ApiClient.getService().sendEvent(request)
                .enqueue(new Callback<ActionResponse>() {
                    @Override
                    public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                            if(view != null){
                                BaseResponse actionResponse = response.body();
                                // On success, the view receives the response message.
                                if(actionResponse != null && actionResponse.isSuccess()){
                                    view.onActionSuccess(eventType, actionResponse.getMessage());
                                }else if(actionResponse != null){
                                    // A body marked failed shows its own message, as in the other
                                    // handlers.
                                    view.onActionError(actionResponse.getMessage());
                                }else{
                                    view.onActionError(AppUtils.technicalErrorMessage());
                                }
                            }
                    }

                    @Override
                    public void onFailure(Call<ActionResponse> call, Throwable t) {
                        t.printStackTrace();
                        if(view != null){
                            view.onActionError(AppUtils.errorMessageFor(t));
                        }
                    }
                });
    }

}
