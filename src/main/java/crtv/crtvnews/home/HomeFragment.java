/*
 * Shows a horizontal strip of news categories above a paged article feed for the selected
 * category. HomePresenter does the loading and answers through the HomeView methods.
 * loadCategories leads to showCategories, which selects the first category. Selection starts
 * loadArticles, answered by showArticles for the first page and appendArticles for later pages,
 * and a loader row at the feed's end drives further pages and retries. Article actions are sent as
 * events and applied to the row on onActionSuccess or on a Bundle posted through EventBus. The
 * first non-empty feed also opens a pending notification target or asks for an app review.
 */
package crtv.crtvnews.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.gms.tasks.Task;
import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.adapters.ArticleAdapter;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.listCategories.CategoriesActivity;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.ReviewDialog;
import crtv.crtvnews.videos.videodetails.VideoDetails;

import items.ListItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment implements HomeView, ArticleAdapter.ArticleListener {

    /**
     * Static, so the notification-or-review step runs once per process, on the first non-empty
     * feed, not once per fragment instance.
     */
    private static boolean isFirstLoad = true;
    @BindView(R.id.recycler_categories)
    RecyclerView recycler_categories;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.loading_articles_view)
    View loading_articles_view;
    @BindView(R.id.error_view)
    View error_view;
    @BindView(R.id.error_view_articles)
    View error_view_articles;
    @BindView(R.id.no_subscriptions)
    View no_subscriptions;

    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.btn_retry)
    TextView btn_retry;
    @BindView(R.id.container)
    RecyclerView container;
    private HomePresenter presenter;
    private NewsCategory selectedCategory;
    private List<NewsCategory> categories;
    private List<Article> articles;
    /**
     * Holds the category id and page of the feed on screen. selectCategory replaces it, and each
     * page that has more to come advances its page number for the next load.
     */
    private JournalRequest articlesRequest;
    private HomeActivity activity;
    private CategoryAdapter categoryAdapter;
    private ArticleAdapter articleAdapter;

    @OnClick(R.id.go_to_cats)
    void gotToCats() {
        startActivity(new Intent(getContext(), CategoriesActivity.class));
    }

    @Override
    public void showError(String mess) {
        txt_error.setText(mess);
        error_view.setVisibility(View.VISIBLE);
        recycler_categories.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        error_view_articles.setVisibility(View.GONE);
        loading_articles_view.setVisibility(View.GONE);
    }

    @Override
    public void showArticles(List<Article> articles, int articlesSize) {
        if (articles.isEmpty()) {
            btn_retry.setText(getString(R.string.no_subject_following));
            loading_articles_view.setVisibility(View.GONE);
            // Category id 12 gets the no_subscriptions view instead of the generic empty-list
            // error.
            if (selectedCategory.getCategoryId() == 12) {
                no_subscriptions.setVisibility(View.VISIBLE);
            } else {
                error_view_articles.setVisibility(View.VISIBLE);
            }
        } else {

            // Keeps a separate list of the shown articles. appendArticles adds to it, and its size
            // compared with articlesSize decides whether another page is loaded.
            this.articles = new ArrayList<>();
            this.articles.addAll(articles);
            List<ListItem> items = toFeedItems(articles);

            // Example: with articlesSize 45 and 20 articles shown, a loader row is added and the
            // page is advanced. Once 45 are shown, no loader follows and paging stops.
            if (this.articles.size() < articlesSize) {
                // loader row for the next page
                ListItem loaderItem = new ListItem<>(Boolean.FALSE);
                loaderItem.setViewType(2);
                items.add(loaderItem);
                articlesRequest.setPage(articlesRequest.getPage() + 1);
            }

            // A new adapter replaces any previous one, so switching categories starts the feed
            // over. It receives retryLoadMore as a callback.
            this.articleAdapter = new ArticleAdapter(items, this::retryLoadMore, this);
            container.setLayoutManager(new LinearLayoutManager(activity));
            container.setAdapter(articleAdapter);

            loading_articles_view.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            if (isFirstLoad) {
                // Arguments are present when HomeActivity attached a notification bundle, so its
                // target opens instead of the review prompt.
                if (getArguments()!=null) {
                    handleNotification();
                } else {
                    requestAppReview();
                }
                isFirstLoad = false;
            }
        }
    }

    /**
     * Wraps each article as a view-type 0 row, and on a page number of 1 or less it adds a
     * data-less type-3 row after the fifth article. Callers run this before advancing the page, so
     * the check sees the page just received. Example: a first page of 8 articles gives 9 rows.
     */
    private List<ListItem> toFeedItems(List<Article> news) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            ListItem item = new ListItem<>(news.get(i));
            item.setViewType(0);
            items.add(item);
            // an extra row without data follows the fifth article of the first page
            if (i == 4 && articlesRequest.getPage() <= 1) {
                ListItem extraItem = new ListItem<>(null);
                extraItem.setViewType(3);
                items.add(extraItem);
            }
        }
        return items;
    }

    /**
     * Maps type_notif to a screen. Article opens ArticleDetails, and video or replay opens
     * VideoDetails, each with item_id and item_position -1. Radio or podcast switches the activity
     * to radios, and tv switches it to TV. A null or any other type opens nothing.
     */
    private void handleNotification() {
        Bundle notifData = getArguments();
        if (notifData != null) {
            String targetType = notifData.getString("type_notif");
            int componentId = notifData.getInt("item_id", -237);

            Intent intent;
            if (targetType != null) {
                switch (targetType) {
                    case "article":
                        intent = new Intent(activity, ArticleDetails.class)
                                .putExtra("item_id", componentId)
                                .putExtra("item_position", -1);
                        startActivity(intent);
                        break;
                    case "video":
                    case "replay":
                        intent = new Intent(getContext(), VideoDetails.class)
                                .putExtra("item_id", componentId)
                                .putExtra("item_position", -1);
                        startActivity(intent);
                        break;
                    case "radio":
                    case "podcast":
                        activity.showRadiosFragment();
                        break;
                    case "tv":
                        activity.showTvsFragment();
                        break;
                }
            }
            // Clears the arguments so a later first-load check finds none and the notification is
            // not acted on twice.
            setArguments(null);
        }
    }

    @Override
    public void showLoading() {
        error_view.setVisibility(View.GONE);
        recycler_categories.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        error_view_articles.setVisibility(View.GONE);
        loading_articles_view.setVisibility(View.GONE);
    }

    @Override
    public void showCategories(List<NewsCategory> newsCategories) {
        // categories starts empty in onCreateView, and the adapter shares this list, so selection
        // flags set later show up on notifyDataSetChanged.
        categories.addAll(newsCategories);
        // The adapter must exist before selectCategory runs below, because selection ends by
        // notifying it.
        categoryAdapter = new CategoryAdapter(categories, activity, category -> {
            selectCategory(category);
        });
        recycler_categories.setAdapter(categoryAdapter);

        error_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        recycler_categories.setVisibility(View.VISIBLE);

        // Load first cat articles
        if (categories.size() > 0) {
            selectCategory(categories.get(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_news, container, false);
        ButterKnife.bind(this, rootView);

        presenter = new HomePresenter();
        presenter.attachView(this);
        activity = (HomeActivity) getActivity();

        recycler_categories.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        categories = new ArrayList<>();
        articlesRequest = new JournalRequest();

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Veuillez patienter un instant pendant que le système charge les informations ...");
        progressDialog.setTitle("Chargement");
        progressDialog.setCancelable(false);

        // EventBus throws when a subscriber registers twice. That can happen because onCreateView
        // may run again for the same fragment while unregistering waits for onDestroy.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }

        CategoriesRequest request = new CategoriesRequest();
        request.setCommand("cats");
        presenter.loadCategories(request);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void selectCategory(NewsCategory category) {
        // Tapping the already selected category does nothing, so the feed is not reloaded.
        if (category.isSelected()) return;

        if (selectedCategory != null) {
            selectedCategory.setSelected(false);
        }

        this.selectedCategory = category;
        category.setSelected(true);

        // load this category articles
        this.articlesRequest = new JournalRequest();
        // The request replaced above starts paging again for the new category.
        articlesRequest.setCommand("get");
        articlesRequest.setCategoryId(category.getCategoryId());
        presenter.loadArticles(articlesRequest);

        // Repaints every chip so the old one loses, and the new one gains, the red title and
        // indicator.
        categoryAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onSuccessUpdatedArticle(Bundle result) {
        if (result == null) return;

        String action = result.getString("event_type");
        int position = result.getInt("article_position", -1);
        if (position < 0 || position >= articleAdapter.getItemCount() || action == null) return;
        applyArticleAction(action, position);
    }

    @Override
    public void onActionSuccess(String action, int position, String feedback) {
        applyArticleAction(action, position);

        if (feedback != null && !feedback.isEmpty()) {
            Toast.makeText(getContext(), feedback, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLikeOrShareClick(Article article, int position, String action) {
        EventRequest request = new EventRequest();
        request.setItemId(article.getArticleId());
        request.setEventType(action);

        if (action.equals("SHARE")) {
            // Sharing opens the share text at once. The share count rises only when the presenter
            // reports success.
            String feedback = String.format(Locale.FRANCE, getString(R.string.share_article_template), article.getLink(), AppUtils.playStoreUrl());
            AppUtils.shareText(AfrimoovApp.getInstance(), feedback);
        }

        // Every action, share included, is sent as an event, and onActionSuccess later updates the
        // row at the same position.
        presenter.sendEvent(position, request);
    }

    @Override
    public void onActionError(String mess) {
        if (mess != null && !mess.isEmpty()) {
            Toast.makeText(getContext(), mess, Toast.LENGTH_LONG).show();
        }
    }

    private void applyArticleAction(String action, int position) {
        // position must address an article row, because loader rows hold a Boolean and the extra
        // row holds null. Example: LIKE on an article with 4 likes marks it liked and shows 5.
        // Unknown actions change nothing but still refresh the row.
        Article article = (Article) articleAdapter.getItems().get(position).getData();

        switch (action) {
            case "LIKE":
                article.setLiked(true);
                article.setLikeCount(article.getLikeCount() + 1);
                break;
            case "UNLIKE":
                article.setLiked(false);
                article.setLikeCount(article.getLikeCount() - 1);
                break;

            case "DOWNLOAD":
                article.setDownloaded(true);
                article.setDownloadCount(article.getDownloadCount() + 1);
                break;

            case "BOOKMARK":
                article.setBookmarked(true);
                article.setBookmarkCount(article.getBookmarkCount() + 1);
                break;
            case "UNBOOKMARK":
                article.setBookmarked(false);
                article.setBookmarkCount(article.getBookmarkCount() - 1);
                break;

            case "SHARE":
                article.setShared(true);
                article.setShareCount(article.getShareCount() + 1);
                break;
            case "VIEW":
                article.setViewed(true);
                article.setViewCount(article.getViewCount() + 1);
                break;

            case "REPORT":
                article.setReported(true);
                article.setReportCount(article.getReportCount() + 1);
                break;
        }

        articleAdapter.notifyItemChanged(position);
    }

    @Override
    public void showArticlesLoading() {
        container.setVisibility(View.GONE);
        error_view_articles.setVisibility(View.GONE);
        no_subscriptions.setVisibility(View.GONE);
        loading_articles_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError(String mess) {
        // The last row is the loader row when a next page was requested. Setting it to FALSE
        // returns it to the state it had when first added.
        articleAdapter.getItems().get(articleAdapter.getItemCount() - 1).setData(Boolean.FALSE);
        articleAdapter.notifyItemChanged(articleAdapter.getItemCount() - 1);

        if (mess != null && !mess.isEmpty()) {
            Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
        }
    }

    private void retryLoadMore() {
        // Marks the loader row TRUE and repeats the same request. Its page was already advanced
        // when the loader row was added, so the failed page is asked for again.
        articleAdapter.getItems().get(articleAdapter.getItemCount() - 1).setData(new Boolean(true));
        articleAdapter.notifyItemChanged(articleAdapter.getItemCount() - 1);
        presenter.loadArticles(articlesRequest);
    }

    @Override
    public void appendArticles(List<Article> articles, int articlesSize) {

        // Append new records to [this.articles]
        this.articles.addAll(articles);

        // Built before the page is advanced below, so the extra-row check sees the page just
        // received.
        List<ListItem> items = toFeedItems(articles);
        // After the loader is removed, the item count equals the loader's old index. Example: 20
        // articles plus the loader make 21 rows. Removing index 20 leaves 20, which is reported as
        // removed and becomes the insert start.
        articleAdapter.getItems().remove(articleAdapter.getItemCount() - 1); // remove progress from last position of feed list
        articleAdapter.notifyItemRemoved(articleAdapter.getItemCount());
        int indexStart = articleAdapter.getItemCount();

        if (this.articles.size() < articlesSize) {
            ListItem loaderItem = new ListItem<>(Boolean.FALSE);
            loaderItem.setViewType(2);
            items.add(loaderItem);
            articlesRequest.setPage(articlesRequest.getPage() + 1);
        }

        articleAdapter.getItems().addAll(items);
        articleAdapter.notifyItemRangeInserted(indexStart, items.size());
    }

    @Override
    public void showErrorScreen() {
        error_view_articles.setVisibility(View.VISIBLE);
        loading_articles_view.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentTab is set before selecting the home item, so the navigation listener does not
        // show the home fragment again.
        HomeActivity.currentTab=1;
        activity.setToolbarVisible(true);
        activity.setSelectedItemId(R.id.bottom_home);
        activity.setHeaderTitle("");
        activity.backButtonView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag lets selectCategory load this category again later instead of
        // returning early.
        if (selectedCategory != null && selectedCategory.isSelected()) {
            selectedCategory.setSelected(false);
        }
    }

    @Override
    public void onCommentClick(Article article, int position) {
        Intent intent = new Intent(activity, ArticleDetails.class)
                .putExtra("item_id", article.getArticleId())
                .putExtra("item_position", position);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(Article article, int position) {
        showMoreOptions(article, position);
    }

    private void showMoreOptions(Article article, int position) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        sheetDialog.setContentView(R.layout.more_options_layout);
        sheetDialog.setCanceledOnTouchOutside(true);
        RelativeLayout saveLayout = sheetDialog.findViewById(R.id.saveLayout);
        RelativeLayout reportLayout = sheetDialog.findViewById(R.id.reportLayout);
        RelativeLayout closeLayout = sheetDialog.findViewById(R.id.closeLayout);
        ImageView saveIcon = sheetDialog.findViewById(R.id.saveIcon);

        if (saveIcon != null) {
            saveIcon.setImageResource(article.isBookmarked() ? R.drawable.ic_baseline_bookmark_24 : R.drawable.ic_baseline_bookmark_border_24);
        }

        saveLayout.setOnClickListener(v -> onBookmarkOption(article, position, sheetDialog, v));
        reportLayout.setOnClickListener(v -> onReportOption(article, position, sheetDialog, v));
        closeLayout.setOnClickListener(v -> onCloseOption(sheetDialog, v));

        sheetDialog.show();
    }

    private void onBookmarkOption(Article article, int position, BottomSheetDialog sheetDialog, View view) {
        // Sends UNBOOKMARK for a bookmarked article and BOOKMARK otherwise, so the option toggles.
        // The icon above shows the state before the toggle.
        onLikeOrShareClick(article, position, article.isBookmarked() ? "UNBOOKMARK" : "BOOKMARK");
        sheetDialog.dismiss();
    }

    private void onReportOption(Article article, int position, BottomSheetDialog sheetDialog, View view) {
        onLikeOrShareClick(article, position, "REPORT");
        sheetDialog.dismiss();
    }

    private static void onCloseOption(BottomSheetDialog sheetDialog, View view) {
        sheetDialog.dismiss();
    }

    private void requestAppReview() {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // Asks only if the app is not yet reviewed and the stored open count is above 2, with
            // a missing count read as 1. Example: a count of 3 goes on to the review flow.
            if (settings.getBoolean(AppUtils.appReviewedKey, false)) return;

            if (settings.getInt(AppUtils.numberOpenKey, 1) <= 2) return;

            ReviewManager manager = ReviewManagerFactory.create(requireContext());
            Task request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> onReviewTaskComplete(manager, task));
        } catch (Exception e) {
            // Any failure while reading settings or starting the flow is printed, and the prompt
            // is skipped.
            e.printStackTrace();
        }
    }

    private void onReviewTaskComplete(ReviewManager manager, Task task) {
        // If Play cannot supply review info, the app's own ReviewDialog is shown instead.
        if (task.isSuccessful()) { // We can get the ReviewInfo object
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task flow = manager.launchReviewFlow(requireActivity(), reviewInfo);
            flow.addOnCompleteListener(result -> ignoreReviewResult(result));
        } else {
            ReviewDialog reviewDialog = new ReviewDialog(requireContext());
            reviewDialog.show();
        }
    }

    private static void ignoreReviewResult(Task task) { }
}
