package news.presenter;

import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

import entities.Comment;

public interface NewsView extends BaseView {
    /**
     * Called for page 1 or below and replaces the list.
     */
    void showItems(List<Comment> comments,int nextPage);
    /**
     * Called for later pages and appends.
     */
    void showMoreItems(List<Comment> comments, int nextPage);

    void showPage(String eventType, int page,String response);

    void showDetails(String eventType,String details);

    /**
     * Error for first-page loads.
     */
    void showError2(String error);

    void showDetailsError(String message);

    void showPagedError(String message);

    void showItemsError(String error);

    void showReplay(Replay replay);
}
