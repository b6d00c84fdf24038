/*
 * Callbacks that NewsPresenter drives. It has separate success and error methods for the first
 * page, for later pages, for comment actions and for other actions, plus showReplay for a single
 * item.
 */
package news.presenter;

import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

import entities.Comment;

public interface NewsView extends BaseView {
    void showItems(List<Comment> comments,int nextPage);
    void showMoreItems(List<Comment> comments, int nextPage);

    void onCommentActionSuccess(String eventType, int position,String response);

    void onActionSuccess(String eventType,String message);

    void showFirstPageError(String error);

    void onActionError(String message);

    void onCommentActionError(String message);

    void showItemsError(String error);

    void showReplay(Replay replay);
}
