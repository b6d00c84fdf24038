package crtv.crtvnews.activities.articles_reader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;

import helpers.ActivityConnectionHelper;
import presenters.ReaderPresenter;
import presenters.ReaderView;

/**
 * Shows one article in a WebView and sends view, like and share events through the shared
 * ReaderPresenter. Results come back in onActionResult.
 */
public class ArticleReader extends AppCompatActivity implements ReaderView {
    private WebView webView;
    private ProgressDialog progressDialog;
    private ActionBar actionBar;
    private EventRequest articleRequest;
    private Article article;
    private ReaderPresenter readerPresenter;
    private ActivityConnectionHelper connectionHelper;

    @Override
    public void showMessage(String message) {
        AppUtils.showErrorToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_viewer);
        ButterKnife.bind(this);

        // The presenter is a shared instance, and this activity attaches as its view so that
        // results of sent events reach onActionResult.
        readerPresenter = ReaderPresenter.getInstance();
        readerPresenter.attachView(this);

        articleRequest = new EventRequest();
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.web_view_loading));
        progressDialog.setTitle(getString(R.string.message_loading));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A VIEW is sent each time a page finishes loading. The type is set again here, as the
        // menu actions set SHARE, LIKE or UNLIKE on the same request.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                articleRequest.setEventType("VIEW");
                readerPresenter.sendEvent(articleRequest);
            }
        });
    }

    /**
     * The like action's icon follows the article's liked state; invalidateOptionsMenu redraws it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_reader_menu, menu);
        menu.findItem(R.id.action_liked).setIcon(article != null && article.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_like_icon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        switch (itemId) {
            case android.R.id.home:
                super.onBackPressed();
                break;

            case R.id.action_share:
                // The same request object is reused, so this type stays set until the next
                // action or page load sets its own.
                articleRequest.setEventType("SHARE");
                readerPresenter.sendEvent(articleRequest);
                // Share article
                AppUtils.shareText(this, article.getLink());
                break;

            case R.id.action_liked:
                // This asks for the opposite of the current liked state. The article changes only
                // when onActionResult reports the result.
                articleRequest.setEventType(article.isLiked() ? "UNLIKE" : "LIKE");
                readerPresenter.sendEvent(articleRequest);
                break;
        }

        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The dialog is shown while the article's page loads and is dismissed only in onPageFinished.
        if (article == null) progressDialog.show();
        // A new tracker is made on each start and closed in onStop, so the two always come in
        // pairs.
        connectionHelper = new ActivityConnectionHelper(this);
        Intent intent = getIntent();

        // The article is read from the launching intent on the first start only, so coming back
        // does not load the page again. Without the "article" extra, no page loads and the
        // request gets no item id.
        if (article != null) return;
        article = intent.getParcelableExtra("article");

        if (article != null) {
            articleRequest.setEventType("VIEW");
            articleRequest.setItemId(article.getArticleId());
            webView.loadUrl(article.getLink());
            actionBar.setTitle(article.getTitle());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        connectionHelper.close();
    }

    @Override
    public void onActionResult(String eventType, String message) {
        switch (eventType) {
            case "LIKE":
            case "UNLIKE":
                // The liked flag and the count follow the reported type. For example, LIKE on a
                // count of 4 gives 5, and UNLIKE gives 3.
                article.setLiked(eventType.equals("LIKE"));
                article.setLikeCount(eventType.equals("LIKE") ? article.getLikeCount() + 1 : article.getLikeCount() - 1);
                // This rebuilds the options menu so it can reflect the new liked state.
                invalidateOptionsMenu();
                break;

            case "VIEW":
                article.setViewed(true);
                article.setViewCount(article.getViewCount() + 1);
                break;
        }

        AppUtils.showToastIfNotEmpty(message);
    }
}
