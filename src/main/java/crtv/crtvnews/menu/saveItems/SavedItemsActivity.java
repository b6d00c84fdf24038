/*
 * Shows the user's saved articles in a paged list and lets each row send like, share, bookmark or
 * report events. onCreate builds a request with command "favs" and hands it to
 * SavedItemsPresenter, which calls back showArticles for the first page and appendArticles for
 * later pages. Both turn articles into adapter rows through buildItems, which also inserts ad rows
 * and a loader footer and advances the request's page. Row events go through onLikeOrShareClick to
 * the presenter, and a successful result or an EventBus Bundle updates the matching Article in
 * place through applyEvent.
 */
package crtv.crtvnews.menu.saveItems;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;
import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.adapters.ArticleAdapter;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import items.ListItem;

import org.greenrobot.eventbus.Subscribe;

public class SavedItemsActivity extends AppCompatActivity implements SavedItemsView, ArticleAdapter.ArticleListener {

    @BindView(R.id.loading_view)
    View loading_view;

    @BindView(R.id.error_view)
    View error_view;

    @BindView(R.id.btn_retry)
    TextView btn_retry;

    @BindView(R.id.container)
    RecyclerView container;

    /**
     * Reused for every page request; buildItems advances its page number, so the next loadItems
     * call, including a retry, asks for the following page.
     */
    private JournalRequest articleRequest;
    private EventRequest updateRequest;
    /**
     * Every article received so far across pages; buildItems compares its size with the server
     * total to decide whether more pages remain.
     */
    private List<Article> articles;
    private ArticleAdapter adapter;

    private SavedItemsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_items);
        ButterKnife.bind(this);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        articleRequest = new JournalRequest();
        updateRequest = new EventRequest();

        // The view is attached before loadItems, because the presenter calls showLoading on it
        // synchronously for the first page.
        presenter = new SavedItemsPresenter();
        presenter.attachView(this);

        articleRequest.setCommand("favs");

        // Registration lets onSuccessUpdatedArticle receive Bundles posted on the default bus; it
        // is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter.loadItems(articleRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {
        error_view.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // The error text is shown as the retry button's label rather than in a separate field.
        btn_retry.setText(message);
        error_view.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreError(String message) {
        // The loader footer is expected to be the last row; its data flag is set to FALSE and the
        // row redrawn so the adapter can show it differently.
        ListItem item = adapter.getItems().get(adapter.getItemCount() - 1);
        item.setData(Boolean.FALSE);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);

        AppUtils.showErrorToast(message);
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showErrorToast(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back navigation runs for the home arrow, and the call still falls through to the
            // superclass.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showArticles(List<Article> articles, int size) {

        // An empty first page shows the following_error string in the error view instead of an
        // empty list.
        if (articles.isEmpty()) {
            btn_retry.setText(getString(R.string.following_error));
            error_view.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);
            return;
        }

        // Must be filled before buildItems, which reads this.articles.size() to decide on the
        // footer.
        this.articles = new ArrayList<>();
        this.articles.addAll(articles);

        List<ListItem> items = buildItems(articles, size);

        // retryLoadMore is handed to the adapter as the footer's retry action.
        adapter = new ArticleAdapter(items, this::retryLoadMore, this);
        container.setLayoutManager(new LinearLayoutManager(this));
        container.setAdapter(adapter);

        error_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    private void retryLoadMore() {
        // Sets the footer's flag back to TRUE and redraws it, then requests again with
        // articleRequest, whose page was already advanced when the footer was built.
        ListItem item = adapter.getItems().get(adapter.getItemCount() - 1);
        item.setData(Boolean.TRUE);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        presenter.loadItems(articleRequest);
    }

    @Override
    public void appendArticles(List<Article> articles, int size) {
        // removes loader footer
        adapter.getItems().remove(adapter.getItems().size() - 1);
        // After the removal the list size equals the old last index, e.g. 13 rows, remove index
        // 12, size becomes 12, so row 12 is reported removed.
        adapter.notifyItemRemoved(adapter.getItems().size());

        // append new items
        this.articles.addAll(articles);

        // The insert position is the count after the footer was removed, so new rows start where
        // the footer was.
        int start = adapter.getItemCount();
        // this.articles already includes the new page here, so the footer decision uses the full
        // loaded count.
        List<ListItem> items = this.buildItems(articles, size);
        adapter.getItems().addAll(items);
        adapter.notifyItemRangeInserted(start, items.size());
    }

    @Override
    public void onCommentClick(Article article, int position) {
        Intent commentsIntent = new Intent(this, ArticleDetails.class);
        commentsIntent.putExtra("item_id", article.getArticleId());
        commentsIntent.putExtra("item_position", position);

        //start your next activity
        startActivity(commentsIntent);

    }

    @Override
    public void onMoreClick(Article article, int position) {
        showOptionsSheet(article, position);
    }

    private void showOptionsSheet(Article article, int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(R.layout.more_options_layout);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout saveLayout = (RelativeLayout) dialog.findViewById(R.id.saveLayout);
        RelativeLayout reportLayout = (RelativeLayout) dialog.findViewById(R.id.reportLayout);
        RelativeLayout closeLayout = (RelativeLayout) dialog.findViewById(R.id.closeLayout);

        ImageView saveIcon = dialog.findViewById(R.id.saveIcon);

        if (saveIcon != null) {
            saveIcon.setImageResource(article.isBookmarked() ? R.drawable.ic_baseline_bookmark_24 : R.drawable.ic_baseline_bookmark_border_24);
        }

        saveLayout.setOnClickListener(v -> {
            onBookmarkClicked(article, position, dialog, v);
        });

        reportLayout.setOnClickListener(v -> {
            onReportClicked(article, position, dialog, v);
        });

        closeLayout.setOnClickListener(v -> {
            dismissSheet(dialog, v);
        });

        dialog.show();
    }

    private void onBookmarkClicked(Article article, int position, BottomSheetDialog dialog, View view) {
        // Toggles: an already bookmarked article sends UNBOOKMARK, otherwise BOOKMARK.
        String eventType = article.isBookmarked() ? "UNBOOKMARK" : "BOOKMARK";
        onLikeOrShareClick(article, position, eventType);
        dialog.dismiss();
    }

    private void onReportClicked(Article article, int position, BottomSheetDialog dialog, View view) {
        // Sent as REPORT, the event that applyEvent marks on the row.
        onLikeOrShareClick(article, position, "REPORT");
        dialog.dismiss();
    }

    private static void dismissSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onLikeOrShareClick(Article article, int position, String actionType) {
        // A fresh request is built for each event, so fields from an earlier event do not carry
        // over.
        updateRequest = new EventRequest();
        updateRequest.setItemId(article.getArticleId());
        updateRequest.setEventType(actionType);

        // For SHARE, the share text is formatted with the title and store link and handed off
        // first, and the SHARE event is still sent afterwards.
        if (actionType.equals("SHARE")) {

            AppUtils.shareText(AfrimoovApp.getInstance(),
                    String.format(
                            Locale.FRANCE,
                            getString(R.string.share_article_template),
                            article.getTitle(),
                            AppUtils.playStoreUrl()
                            )
            );
        }

        // The row position travels through the presenter and comes back in onActionResult, so the
        // same row is updated.
        presenter.updateArticle(updateRequest, position);
    }

    @Override
    public void onActionResult(String actionType, int position, String result) {
        // Counters change locally only after the server reports success; a non-empty server
        // message is shown as a long toast.
        applyEvent(actionType, position);

        if (result != null && !result.isEmpty()) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onSuccessUpdatedArticle(Bundle data) {
        if (data == null) {
            return;
        }

        String eventType = data.getString("event_type");
        int position = data.getInt("article_position", -1);

        // Missing article_position defaults to -1 and is rejected along with any index past the
        // adapter's rows or a missing event type.
        if (position >= 0 && position < adapter.getItemCount() && eventType != null) {
            applyEvent(eventType, position);
        }
    }

    private void applyEvent(String action, int position) {
        // The position must point to an article row, since its data is cast to Article.
        Article article = (Article) adapter.getItems().get(position).getData();
        switch (action) {
            case "LIKE":
                article.setLiked(true);
                article.setLikeCount(article.getLikeCount() + 1);
                break;
            case "UNLIKE":
                article.setLiked(false);
                article.setLikeCount(article.getLikeCount() - 1);
                break;
            case "SHARE":
                article.setShared(true);
                article.setShareCount(article.getShareCount() + 1);
                break;
            case "BOOKMARK":
                article.setBookmarked(true);
                article.setBookmarkCount(article.getBookmarkCount() + 1);
                break;
            case "UNBOOKMARK":
                article.setBookmarked(false);
                article.setBookmarkCount(article.getBookmarkCount() - 1);
                break;
            case "VIEW":
                article.setViewed(true);
                article.setViewCount(article.getViewCount() + 1);
                break;
            case "DOWNLOAD":
                article.setDownloaded(true);
                article.setDownloadCount(article.getDownloadCount() + 1);
                break;
            case "REPORT":
                article.setReported(true);
                article.setReportCount(article.getReportCount() + 1);
                break;
            // An unknown action changes no field, but the row is still redrawn below.
            default:
        }

        adapter.notifyItemChanged(position);
    }

    /**
     * Builds rows for one page, e.g. 10 articles give article rows with an ad after indices 4 and
     * 8, so 12 rows, plus a loader footer if more articles remain.
     */
    private List<ListItem> buildItems(List<Article> articles, int size) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            ListItem art = new ListItem(articles.get(i));
            art.setViewType(0);

            items.add(art);
            // i != 0 is needed because 0 % 4 == 0 would otherwise put an ad after the first
            // article.
            if (i % 4 == 0 && i != 0) {
                ListItem ad = new ListItem(null);
                ad.setViewType(1);

                // add an ad item after the articles at index 4, 8, 12, ...
                items.add(ad);
            }
        }

        // E.g. a total of 25 with 10 loaded adds the footer and moves to the next page; once 25
        // are loaded no footer is added.
        if (this.articles.size() < size) {
            ListItem loader = new ListItem(false);
            loader.setViewType(2);

            // add Loader Item if there is other items
            items.add(loader);
            // The page advances here, once per build that ends with a footer, so the next
            // loadItems fetches the following page.
            articleRequest.setPage(articleRequest.getPage() + 1);
        }

        return items;
    }
}
