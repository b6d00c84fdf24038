/*
 * Footer row for paged lists that shows either a load-more button or a progress spinner. bind
 * picks one from the item's Boolean, where true means a load is running. A button tap calls the
 * listener and switches to the spinner at once. The spinner is tinted with the primary color once,
 * after ButterKnife fills the fields.
 */
package crtv.crtvnews.utilis;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import crtv.crtvnews.R;

import items.ListItem;

public class LoadMoreViewHolder extends BaseViewHolder<ListItem<Boolean>> {

    private OnLoadMoreListener listener;

    public static LoadMoreViewHolder create(final ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.load_more_layout, viewGroup, false);
        return new LoadMoreViewHolder(view);
    }

    public LoadMoreViewHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);

        progressBar.getIndeterminateDrawable().setColorFilter(view.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void bind(final ListItem<Boolean> listItem) {
        // This unboxes the Boolean, so an item whose data is null throws here.
        final boolean hasProgress = listItem.getData();
        loadMoreBtn.setVisibility(hasProgress ? View.GONE : View.VISIBLE);
        progressView.setVisibility(hasProgress ? View.VISIBLE : View.GONE);
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing and the button stays. The listener is
                // read at tap time, so setListener may come after bind.
                if (listener != null){
                    listener.onLoadMore();
                    // Only the views change, not the item, so a later rebind with false shows the
                    // button again.
                    showProgress();
                }
            }
        });
    }

    private void showProgress() {
        this.loadMoreBtn.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
    }

    public void setListener(final OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_view)
    View progressView;
    @BindView(R.id.load_more_btn)
    TextView loadMoreBtn;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
