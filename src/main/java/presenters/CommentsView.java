package presenters;

import crtv.crtvnews.entities.Article;
import crtv.crtvnews.utilis.BaseView;

import entities.Comment;

import java.util.List;

/**
 * The callbacks CommentsPresenter drives: the article (showLoading, then onArticleLoaded or
 * showError), its comments page by page, and the results of events sent on either.
 */
public interface CommentsView extends BaseView {
    void onArticleLoaded(Article article);

    /**
     * totalPages is how many comments the article has in all.
     */
    void showComments(List<Comment> comments, int totalPages);

    void appendComments(List<Comment> comments, int totalPages);

    /**
     * A later page of comments failed; the comments already shown stay.
     */
    void onCommentsFailed(String userMessage);

    void showCommentError(String message);

    void onCommentPosted(String message);

    void onActionResult(String eventType, String userMessage);

    void onLikeResult(String eventType, int position, String userMessage);

    void showMessage(String message);
}
