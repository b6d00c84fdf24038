/*
 * Feeds a list of ListItem entries to a RecyclerView, showing each comment as a row and every
 * other entry as a load-more row. getItemViewType takes the type from the item itself,
 * onCreateViewHolder picks the holder from it, and CommentHolder fills a row from its Comment and
 * forwards like taps to the OnLikeClickListener with the action and the row's position.
 */
package crtv.crtvnews.comments;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BaseViewHolder;
import crtv.crtvnews.utilis.ItemListAdapter;
import crtv.crtvnews.utilis.LoadMoreViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import entities.Comment;
import items.ListItem;

import java.util.List;
import java.util.Locale;

public class CommentsAdapter extends ItemListAdapter {

    private LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;
    private OnLikeClickListener listener;

    public CommentsAdapter(List<ListItem> items, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener,
                           OnLikeClickListener listener) {
        super(items);
        this.loadMoreListener = loadMoreListener;
        this.listener = listener;
    }

    /**
     * Create a view holder depending on the view type
     *
     * @param viewType view type of position, 0 for a comment
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a comment; any other value, not one specific type, gets a LoadMoreViewHolder
        // wired to loadMoreListener.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.comment_item_layout, parent, false);
            return new CommentHolder(view);
        } else {
            LoadMoreViewHolder viewHolder = LoadMoreViewHolder.create(parent);
            viewHolder.setListener(loadMoreListener);
            return viewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    class CommentHolder extends BaseViewHolder<ListItem<Comment>> {

        @BindView(R.id.userProfile) CircleImageView userProfile;
        @BindView(R.id.userName) TextView userName;
        @BindView(R.id.commentDate) TextView commentDate;
        @BindView(R.id.message) TextView message;
        @BindView(R.id.likes) TextView likes;

        protected CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Handle "like" click from user on comment
         * @param comment comment to be liked
         */
        private void handleLikeClick(Comment comment, View view) {
            // The action toggles the current state: a liked comment sends UNLIKE, any other sends
            // LIKE. The comment is not changed here, so the icon only updates when the row is
            // bound again.
            String action = (comment.isLiked())? "UNLIKE": "LIKE";
            listener.onLikeClick(comment, action, getPosition());
        }

        @Override
        public void bind(ListItem<Comment> item) {
            Comment comment = item.getData();
            // A liked comment shows the filled icon at the left of the count; the three zeros mean
            // no top, right or bottom drawable.
            likes.setCompoundDrawablesWithIntrinsicBounds((comment.isLiked())? R.drawable.ic_liked_icon:
                            R.drawable.ic_like_icon, 0,
                    0, 0);
            // The lambda captures the comment of this bind, so a recycled row reports the comment
            // it currently shows.
            likes.setOnClickListener(v -> handleLikeClick(comment, v));
            // The user name may carry HTML markup, which is rendered rather than shown as text.
            userName.setText(Html.fromHtml(comment.getUserName()));
            message.setText(comment.getMessage());
            // A fixed locale keeps the count format independent of the device setting, for example
            // 12 likes shows as "12".
            likes.setText(String.format(Locale.FRANCE, "%d", comment.getLikes()));
            commentDate.setText(AppUtils.formatDate(comment.getDate()));
        }
    }

    public interface OnLikeClickListener {
        void onLikeClick(Comment comment, String action, int position);
    }
}
