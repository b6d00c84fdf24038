/*
 * Shows the articles of one news category, handed in as the "category" intent extra, as a paged
 * list and lets the user follow the category and act on articles. The presenter loads pages with
 * categoryRequest. The first page comes back through showArticles and later pages through
 * appendArticles, and both turn articles into list rows with buildItems. A follow or article
 * action goes out as an EventRequest through sendEvent. onActionSuccess then updates the local
 * Article or category state and refreshes the matching row.
 */
package crtv.crtvnews.newscategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.adapters.ArticleAdapter;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import app.ui.binding.NewsCategoryBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import helpers.ActivityConnectionHelper;

import items.ListItem;

import categorynews.NewsCategoryPresenter;
import categorynews.NewsCategoryView;

public class ActivityNewsCategory extends AppCompatActivity implements NewsCategoryView, ArticleAdapter.ArticleListener {

    /**
     * Category shown by this screen, read from the intent in onCreate; its subscribed flag drives
     * the follow button.
     */
    private NewsCategory newsCategory;
    NewsCategoryBinding binding;
    private NewsCategoryPresenter presenter;
    /**
     * Every article loaded so far across all pages; buildItems compares its size with the server
     * total to decide whether more pages remain.
     */
    private List<Article> articles;
    private ActivityConnectionHelper connectionHelper;
    private ArticleAdapter adapter;
    /**
     * Holds the category id and the page to fetch next; buildItems advances the page whenever it
     * appends a loading footer.
     */
    private JournalRequest categoryRequest;
    /**
     * Replaced by a new request for each follow or article action.
     */
    private EventRequest actionRequest;

    /**
     * Puts the footer row into its loading state and asks for the next page; the page number was
     * already raised when that footer was built, so it is not changed here.
     */
    private void loadMore() {
        adapter.getItems().get(adapter.getItemCount() - 1).setData(true);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        presenter.loadArticles(categoryRequest);
    }

    /**
     * Opens a bottom sheet with bookmark, report and close rows for one article; the bookmark icon
     * shows the article's current state, and each row dismisses the sheet after its action.
     */
    private void showMoreOptions(final Article article, final int position) {
        final BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.SheetDialog);
        sheet.setContentView(R.layout.more_options_layout);
        sheet.setCanceledOnTouchOutside(true);

        RelativeLayout saveLayout = sheet.findViewById(R.id.saveLayout);
        RelativeLayout reportLayout = sheet.findViewById(R.id.reportLayout);
        RelativeLayout closeLayout = sheet.findViewById(R.id.closeLayout);

        ImageView saveIcon = sheet.findViewById(R.id.saveIcon);
        if (saveIcon != null) {
            saveIcon.setImageResource(article.isBookmarked()
                    ? R.drawable.ic_baseline_bookmark_24
                    : R.drawable.ic_baseline_bookmark_border_24);
        }

        saveLayout.setOnClickListener(view -> onBookmarkClick(article, position, sheet, view));
        reportLayout.setOnClickListener(view -> onReportClick(article, position, sheet, view));
        closeLayout.setOnClickListener(view -> dismissSheet(sheet, view));

        sheet.show();
    }

    /**
     * The button is selected, white and shows the following text when subscribed, and red with the
     * follow text when not.
     */
    private void updateFollowButton() {
        binding.followButtonText.setSelected(newsCategory.isSubscribed());
        binding.followButtonText.setTextColor(getResources().getColor(newsCategory.isSubscribed() ? R.color.white : R.color.red));
        binding.followButtonText.setText(getString(newsCategory.isSubscribed() ? R.string.following_str : R.string.follow_str));
    }

    /**
     * Wraps each article as view type 0 and inserts ad rows. For 10 articles the list is articles
     * 0 to 4, an ad, articles 5 to 8, an ad, then article 9, which gives 12 rows. The index
     * restarts at 0 on each call, so ads are counted per page.
     */
    private List<ListItem> buildItems(List<Article> listItems, int total) {
        List<ListItem> items = new ArrayList<>();
        int i = 0;
        for (Article listItem : listItems) {
            ListItem<Article> item = new ListItem<>(listItem);
            item.setViewType(0);
            items.add(item);

            // ad placeholder (view type 1) after the articles at index 4, 8, ...
            if (i % 4 == 0  && i != 0) {
                ListItem adItem = new ListItem<>(null);
                adItem.setViewType(1);
                items.add(adItem);
            }
            i++;
        }
        // loading footer (view type 2) while more articles remain
        if (articles.size() < total) {
            ListItem<Boolean> loading = new ListItem<>(false);
            loading.setViewType(2);
            categoryRequest.setPage(categoryRequest.getPage() + 1);
            items.add(loading);
        }
        return items;
    }

    /**
     * The event type comes from the current subscribed state; the flag itself only changes when
     * onActionSuccess reports success. Position -1 marks that no list row is involved.
     */
    private void onFollowClick(View view) {
        actionRequest = new EventRequest();
        actionRequest.setEventType(newsCategory.isSubscribed() ? "UNSUBSCRIBE" : "SUBSCRIBE");
        actionRequest.setItemId(newsCategory.getCategoryId());
        presenter.sendEvent(actionRequest, -1);
    }

    /**
     * BOOKMARK or UNBOOKMARK is chosen from the article's current state, so the same row toggles
     * it.
     */
    private void onBookmarkClick(Article article, int position, BottomSheetDialog sheet, View view) {
        onLikeOrShareClick(article, position, article.isBookmarked() ? "UNBOOKMARK" : "BOOKMARK");
        sheet.dismiss();
    }

    private void onReportClick(Article article, int position, BottomSheetDialog sheet, View view) {
        onLikeOrShareClick(article, position, "REPORT");
        sheet.dismiss();
    }

    private static void dismissSheet(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages show no toast.
        if (message == null || message.isEmpty()) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMoreFailed(String message) {
        // Puts the footer back into its non-loading state.
        adapter.getItems().get(adapter.getItemCount() - 1).setData(false);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    @Override
    public void onLikeOrShareClick(Article article, int position, String eventType) {
        actionRequest = new EventRequest();
        actionRequest.setItemId(article.getArticleId());
        actionRequest.setEventType(eventType);
        if (eventType.equals("SHARE")) {
            AppUtils.shareText(AfrimoovApp.getInstance(), String.format(Locale.FRANCE, getString(R.string.share_article_template), article.getLink(), AppUtils.playStoreUrl()));
        }
        presenter.sendEvent(actionRequest, position);
    }

    @Override
    public void showError(String error) {
        // Falls back to the generic article error text when no message is given.
        binding.errorView.errorText.setText(error == null || error.isEmpty() ? getString(R.string.article_error) : error);
        binding.loadingView.loadingIndicator.setVisibility(View.GONE);
        binding.errorView.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentClick(Article article, int position) {
        // Opens the article detail screen with the article id and its row position as extras.
        startActivity(new Intent(this, ArticleDetails.class).putExtra("item_id", article.getArticleId()).putExtra("item_position", position));
    }

    @Override
    public void showLoading() {
        binding.errorView.getRoot().setVisibility(View.GONE);
        binding.newsCategoryRecyclerView.setVisibility(View.GONE);
        binding.loadingView.loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionSuccess(String eventType, String message, int position) {
        switch (eventType) {
            case "VIEW": {
                Article article = (Article) adapter.getItems().get(position).getData();
                article.setViewCount(article.getViewCount() + 1);
                article.setViewed(true);
                break;
            }
            case "REPORT": {
                Article article = (Article) adapter.getItems().get(position).getData();
                article.setReportCount(article.getReportCount() + 1);
                article.setReported(true);
                break;
            }
            case "LIKE":
            case "UNLIKE": {
                Article article = (Article) adapter.getItems().get(position).getData();
                article.setLiked(eventType.equals("LIKE"));
                article.setLikeCount(eventType.equals("LIKE") ? article.getLikeCount() + 1 : article.getLikeCount() - 1);
                break;
            }
            case "SHARE": {
                Article article = (Article) adapter.getItems().get(position).getData();
                article.setShared(true);
                article.setShareCount(article.getShareCount() + 1);
                break;
            }
            case "BOOKMARK":
            case "UNBOOKMARK": {
                Article article = (Article) adapter.getItems().get(position).getData();
                article.setBookmarked(eventType.equals("BOOKMARK"));
                article.setBookmarkCount(eventType.equals("BOOKMARK") ? article.getBookmarkCount() + 1 : article.getBookmarkCount() - 1);
                break;
            }
            case "SUBSCRIBE":
            case "UNSUBSCRIBE":
                newsCategory.setSubscribed(eventType.equals("SUBSCRIBE"));
                updateFollowButton();
                break;
        }

        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        // The row is refreshed even when the event type matched no case.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showArticles(List<Article> articles, int total) {
        this.articles = new ArrayList<>();
        this.articles.addAll(articles);
        adapter = new ArticleAdapter(buildItems(articles, total), this::loadMore, this);
        binding.newsCategoryRecyclerView.setAdapter(adapter);

        binding.loadingView.loadingIndicator.setVisibility(View.GONE);
        binding.newsCategoryRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewsCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The LoadingDialog instance is not kept.
        new LoadingDialog(this, "", "BallSpinFadeLoaderIndicator");
        presenter = new NewsCategoryPresenter();
        // The view is attached before loadArticles runs further down.
        presenter.attachView(this);

        // Every later step uses newsCategory, so the extra must be present.
        newsCategory = getIntent().getParcelableExtra("category");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(newsCategory.getCategoryName());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.categoryTitle.setText(newsCategory.getCategoryName());

        categoryRequest = new JournalRequest();
        categoryRequest.setCategoryId(newsCategory.getCategoryId());

        // Premium users see the fixed app drawable instead of the category illustration.
        if (AppUtils.isPremium) {
            Picasso.get().load(R.drawable.camertoday_1024x1024).into(binding.illustration);
        } else {
            Picasso.get().load(newsCategory.getIllustration())
                    .placeholder(R.drawable.camertoday_1024x1024)
                    .into(binding.illustration);
        }

        updateFollowButton();

        presenter.loadArticles(categoryRequest);

        binding.followButtonText.setOnClickListener(this::onFollowClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new helper is created on each start and closed in onStop.
        connectionHelper = new ActivityConnectionHelper(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        connectionHelper.close();
    }


    @Override
    public void appendArticles(List<Article> articles, int total) {
        this.articles.addAll(articles);
        adapter.getItems().remove(adapter.getItems().size() - 1);
        adapter.notifyItemRemoved(adapter.getItems().size());
        List<ListItem> items = buildItems(articles, total);
        int oldCount = adapter.getItemCount();
        adapter.getItems().addAll(items);
        adapter.notifyItemRangeInserted(oldCount, items.size());
    }


    @Override
    public void onMoreClick(Article article, int position) {
        showMoreOptions(article, position);
    }
}
