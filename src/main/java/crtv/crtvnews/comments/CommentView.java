package crtv.crtvnews.comments;

import crtv.crtvnews.utilis.BaseView;

import entities.Comment;

/**
 * The presenter also calls showLoading and showError from BaseView.
 */
public interface CommentView extends BaseView {

    /**
     * Callback called when user's comment has been posted successfully
     * @param comment posted comment
     */
    void onCommentPosted(Comment comment);

}
