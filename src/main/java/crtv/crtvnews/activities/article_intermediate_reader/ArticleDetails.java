/*
 * Article detail screen. onCreate reads the article id from the intent and asks CommentsPresenter
 * to load it, and the presenter answers through the CommentsView methods here. onArticleLoaded
 * binds the article and requests the first comment page; showComments builds the adapter with a
 * retry footer while more comments exist, and appendComments adds later pages. Like, follow,
 * bookmark and share taps reuse one EventRequest, and onActionResult updates the local Article,
 * redraws it and posts a Bundle on EventBus. articleRequest carries the comment page number across
 * these calls.
 */
package crtv.crtvnews.activities.article_intermediate_reader;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.activities.articles_reader.ArticleReader;
import crtv.crtvnews.authentication.AuthResultCode;
import crtv.crtvnews.authentication.AuthenticationFragment;
import crtv.crtvnews.comments.CommentsAdapter;
import crtv.crtvnews.comments.CreateCommentActivity;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.models.requests.ArticleRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AdPreferences;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import app.ui.binding.NewsDetailsBinding;

import org.greenrobot.eventbus.EventBus;

import presenters.CommentsPresenter;
import presenters.CommentsView;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import entities.Comment;
import items.ListItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ArticleDetails extends AppCompatActivity
    implements View.OnClickListener, CommentsView, CommentsAdapter.OnLikeClickListener {

  private LoadingDialog loadingDialog;
  private CommentsPresenter presenter;
  private CommentsAdapter commentsAdapter;
  /**
   * Holds every comment loaded so far, in adapter order, so a comment's index here equals its
   * adapter position. onLikeResult relies on that.
   */
  private List<Comment> comments;
  private FirebaseUser currentUser;
  private Article article;
  /**
   * Comment page request. It stays null until onArticleLoaded creates it, and its page advances as
   * pages arrive.
   */
  private ArticleRequest articleRequest;
  /**
   * A single request reused for every like, follow, bookmark, share and comment-like event. Each
   * use overwrites the item id and event type before sending.
   */
  private EventRequest commentRequest;
  /**
   * Read from the item_position extra and echoed in each EventBus post from onActionResult.
   */
  private int itemPosition;

  NewsDetailsBinding binding;

  /**
   * If currentUser.isAnonymous() is true, the comment screen opens only from the authentication fragment's
   * callback. Otherwise it opens directly.
   */
  private void openCommentCreation() {
    if (currentUser.isAnonymous()) {
      // The callback ignores the result code and opens the comment screen once the fragment
      // invokes it.
      AuthenticationFragment.newInstance(result -> startCommentActivity(result)).show(getSupportFragmentManager(), null);
    } else {
      startActivity(new Intent(this, CreateCommentActivity.class).putExtra("item_id", article.getArticleId())
          .putExtra("item_type", "ARTICLE"));
    }
  }

  private void updateLikesView() {
    // The liked state picks the filled or the outlined icon. The count is formatted with
    // Locale.FRANCE.
    binding.likes.setCompoundDrawablesWithIntrinsicBounds(article.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_like_icon, 0, 0, 0);
    binding.likes.setText(String.format(Locale.FRANCE, "%d", article.getLikeCount()));
  }

  private void updateBookmarkView() {
    // Red marks a bookmarked article and gray an unbookmarked one.
    binding.saveIcon.setColorFilter(getResources().getColor(article.isBookmarked() ? R.color.red : R.color.gray_text_color),
        PorterDuff.Mode.SRC_IN);
  }

  private void updateFollowView() {
    // The selected state, the label and the text color all follow isSubscribed, so one call
    // redraws the follow button after a SUBSCRIBE or UNSUBSCRIBE result.
    binding.followButtonText.setSelected(article.isSubscribed());
    binding.followButtonText.setText(getString(article.isSubscribed() ? R.string.following_str : R.string.follow_str));
    binding.followButtonText.setTextColor(getResources().getColor(article.isSubscribed() ? R.color.white : R.color.red));
  }

  private void bindArticle() {
    setTitle(article.getTitle());
    binding.title.setText(article.getTitle());
    binding.categoryTitle.setText(article.getCategoryName());
    binding.time.setText(article.getPubDate());

    updateFollowView();

    // In compact mode both images come from the bundled drawable, so no image URL is fetched.
    // Otherwise the URLs load with that drawable as placeholder.
    if (AppUtils.isPremium) {
      Picasso.get().load(R.drawable.camertoday_1024x1024).into(binding.illustration);
      Picasso.get().load(R.drawable.camertoday_1024x1024).into(binding.categoryImage);
    } else {
      Picasso.get().load(article.getIllustration()).placeholder(R.drawable.camertoday_1024x1024).into(binding.illustration);
      Picasso.get().load(article.getCategoryIllustration()).placeholder(R.drawable.camertoday_1024x1024).into(binding.categoryImage);
    }
    binding.source.setText(article.getJournalName());
    // The description is HTML; fromHtml in compact mode turns it into styled text.
    binding.description.setText(HtmlCompat.fromHtml(article.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT));
    binding.likes.setText(String.format(Locale.FRANCE, "%d", article.getLikeCount()));
    if (!article.isLiked()) {
      binding.likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_icon, 0, 0, 0);
    } else {
      binding.likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked_icon, 0, 0, 0);
    }
    updateBookmarkView();
  }

  /**
   * Wraps each comment in a ListItem with view type 0, keeping the original order. The footer that
   * callers add afterwards uses view type 2.
   */
  private List<ListItem> toCommentItems(List<Comment> comments) {
    List<ListItem> commentsItem = new ArrayList<>();
    for (int i = 0; i < comments.size(); i++) {
      ListItem article = new ListItem(comments.get(i));
      article.setViewType(0);
      commentsItem.add(article);
    }
    return commentsItem;
  }

  private void openReader() {
    startActivity(new Intent(ArticleDetails.this, ArticleReader.class).putExtra("article", article));
  }

  private void onCommentButtonClick(View view) {
    openCommentCreation();
  }

  private void startCommentActivity(AuthResultCode result) {
    startActivity(new Intent(this, CreateCommentActivity.class).putExtra("item_id", article.getArticleId())
        .putExtra("item_type", "ARTICLE"));
  }

  private void onCommentDialogOk(DialogInterface dialog, int which) {
    openCommentCreation();
  }

  private void retryLoadComments() {
    // The last adapter item is the paging footer. Setting its data to FALSE and refreshing that
    // row redraws it before the next page is requested.
    commentsAdapter.getItems().get(commentsAdapter.getItemCount() - 1).setData(Boolean.FALSE);
    commentsAdapter.notifyItemChanged(commentsAdapter.getItemCount() - 1);
    presenter.loadComments(articleRequest);
  }

  @Override public void showMessage(String message) {
    if (message != null && !message.isEmpty()) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Runs after loadArticle succeeds. It stores and binds the article, creates the comment request
   * for its id and starts page loading, then swaps the loading view for the content.
   */
  @Override public void onArticleLoaded(Article article) {
    this.article = article;
    bindArticle();

    articleRequest = new ArticleRequest();
    articleRequest.setItemId(this.article.getArticleId());

    binding.commentEditText.clearFocus();

    presenter.loadComments(articleRequest);

    binding.loadingView.getRoot().setVisibility(View.GONE);
    binding.scrollView.setVisibility(View.VISIBLE);
  }

  /**
   * Only the loading view is hidden and the error view shown; the content stays hidden as
   * showLoading left it.
   */
  @Override public void showError(String errorMessage) {
    binding.loadingView.getRoot().setVisibility(View.GONE);
    binding.errorView.getRoot().setVisibility(View.VISIBLE);
  }

  @Override public void showLoading() {
    binding.scrollView.setVisibility(View.GONE);
    binding.addCommentLayout.setVisibility(View.GONE);
    binding.errorView.getRoot().setVisibility(View.GONE);
    binding.loadingView.getRoot().setVisibility(View.VISIBLE);
  }

  @Override public void onCommentPosted(String message) {
    if (message != null && !message.isEmpty()) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    binding.addCommentLayout.setVisibility(View.VISIBLE);
    // Shows the article's stored comment count, which appendComments updates.
    binding.commentCount.setText(String.format(Locale.FRANCE, "%d", article.getCommentCount()));
  }

  @Override public void showCommentError(String message) {
    if (message != null && !message.isEmpty()) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override public void showComments(List<Comment> list, int totalPages) {
    comments = new ArrayList<>();
    comments.addAll(list);
    List<ListItem> artsItem = toCommentItems(list);
    // A footer is added only while the number of comments held is below totalPages. For example,
    // 10 comments with totalPages 25 add a footer and move the request to the next page, while 25
    // with 25 add none.
    if (comments.size() < totalPages) {
      ListItem footer = new ListItem(false);
      footer.setViewType(2);
      artsItem.add(footer);
      articleRequest.setPage(articleRequest.getPage() + 1);
    }
    // A new adapter replaces any earlier one, so a reload from onRestart starts the list over. The
    // footer's retry action calls retryLoadComments.
    commentsAdapter = new CommentsAdapter(artsItem, () -> retryLoadComments(), this);
    binding.commentLayout.recyclerView.setAdapter(commentsAdapter);
    binding.commentLayout.emptyView.setVisibility(View.GONE);
    binding.commentLayout.recyclerView.setVisibility(View.VISIBLE);

    // The header shows totalPages as the presenter passed it.
    binding.commentCount.setText(String.format(Locale.FRANCE, "%d", totalPages));
    binding.addCommentLayout.setVisibility(View.VISIBLE);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // The first-comment prompt needs all three: totalPages is 0, the shown flag is unset, and the
    // launch count exceeds 1. A missing count reads as 1 and fails the test. The flag is set
    // afterwards, and AfrimoovApp clears it every 50th launch.
    if (totalPages == 0 && !prefs.getBoolean(AdPreferences.popupCommentShownKey, false) && prefs.getInt(AppUtils.numberOpenKey, 1) > 1) {

      new AlertDialog.Builder(this).setPositiveButton(R.string.comment_str, (dialog, which) -> onCommentDialogOk(dialog, which))
          .setNegativeButton(R.string.close_title, null)
          .setCancelable(true)
          .setTitle(R.string.comment_str)
          .setMessage(R.string.first_comment)
          .show();

      prefs.edit().putBoolean(AdPreferences.popupCommentShownKey, true).apply();
    }
  }

  /**
   * Position is the adapter row. onLikeResult uses it to find both the comment and the row to
   * refresh.
   */
  @Override public void onLikeClick(Comment item, String eventType, int position) {
    commentRequest.setItemId(item.getId());
    commentRequest.setEventType(eventType);
    presenter.sendCommentEvent(position, commentRequest);
  }

  @Override public void appendComments(List<Comment> list, int totalPages) {

    // The last item counts as the footer only if its data is a Boolean. After it is removed, the
    // list size equals its old index: for example, 11 items become 10, and row 10 is reported
    // removed.
    ListItem footerItem = commentsAdapter.getItems().get(commentsAdapter.getItemCount() - 1);
    if (footerItem != null) {
      if (footerItem.getData() instanceof Boolean) {
        commentsAdapter.getItems().remove(commentsAdapter.getItems().size() - 1);
        commentsAdapter.notifyItemRemoved(commentsAdapter.getItems().size());
      }
    }

    comments.addAll(list);
    List<ListItem> artsItem = toCommentItems(list);
    // Applies the same footer rule as showComments, checked against the total number of comments
    // now held.
    if (comments.size() < totalPages) {//add footer
      ListItem footer = new ListItem(false);
      footer.setViewType(2);
      artsItem.add(footer);
    }

    // New rows start at the old item count, so the insert notification covers exactly the appended
    // comments plus any new footer.
    int oldItemSize = commentsAdapter.getItemCount();
    commentsAdapter.getItems().addAll(artsItem);
    commentsAdapter.notifyItemRangeInserted(oldItemSize, artsItem.size());

    // Unlike in showComments, the page advances after every appended batch, whether or not a
    // footer was added.
    articleRequest.setPage(articleRequest.getPage() + 1);
    // The article's comment count takes totalPages, so onCommentPosted later shows this value.
    article.setCommentCount(totalPages);
    binding.commentCount.setText(String.format(Locale.FRANCE, "%d", totalPages));
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.description:
      case R.id.readOn:
      case R.id.illustration:
        openReader();
        break;

      case R.id.followButtonText:
        // Follow targets the category id, while like, bookmark and share target the article id.
        // Each one toggles according to the current local state of the article.
        commentRequest.setItemId(article.getCategoryId());
        commentRequest.setEventType(article.isSubscribed() ? "UNSUBSCRIBE" : "SUBSCRIBE");
        presenter.sendEvent(commentRequest);
        break;

      case R.id.likes:
        commentRequest.setItemId(article.getArticleId());
        commentRequest.setEventType(article.isLiked() ? "UNLIKE" : "LIKE");
        presenter.sendEvent(commentRequest);
        break;

      case R.id.saveIcon:
        commentRequest.setItemId(article.getArticleId());
        commentRequest.setEventType(article.isBookmarked() ? "UNBOOKMARK" : "BOOKMARK");
        presenter.sendEvent(commentRequest);
        break;

      case R.id.share:
        // The template takes the article link and the store URL. The application instance serves
        // as the context for sharing, and then a SHARE event is sent.
        String shareText = String.format(Locale.FRANCE, getString(R.string.share_article_template), article.getLink(), AppUtils.playStoreUrl());
        AppUtils.shareText(AfrimoovApp.getInstance(), shareText);

        commentRequest.setItemId(article.getArticleId());
        commentRequest.setEventType("SHARE");
        presenter.sendEvent(commentRequest);
        break;

      default:
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = NewsDetailsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    ButterKnife.bind(this);
    presenter = new CommentsPresenter();
    presenter.attachView(this);

    final ActionBar ab = this.getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);

    loadingDialog = new LoadingDialog(this, getString(R.string.message_loading), AppUtils.loaderIndicatorName);

    binding.readOn.setOnClickListener(this);
    binding.likes.setOnClickListener(this);
    binding.followButtonText.setOnClickListener(this);
    binding.saveIcon.setOnClickListener(this);
    binding.illustration.setOnClickListener(this);
    binding.description.setOnClickListener(this);
    binding.share.setOnClickListener(this);

    binding.commentEditText.setOnClickListener(this::onCommentButtonClick);

    currentUser = FirebaseAuth.getInstance().getCurrentUser();

    // -237 is the value used when an extra is absent; loadArticle receives it unchanged.
    int articleId = getIntent().getIntExtra("item_id", -237);
    itemPosition = getIntent().getIntExtra("item_position", -237);

    // Created here so that taps can use it before the article arrives. Its item id starts as the
    // article id.
    commentRequest = new EventRequest();
    commentRequest.setItemId(articleId);
    presenter.loadArticle(articleId);

    AdRequest adRequest = new AdRequest.Builder().build();

    // The banner becomes visible only after an ad has loaded.
    binding.adView.setAdListener(new AdListener() {
      @Override public void onAdLoaded() {
        super.onAdLoaded();
        binding.adView.setVisibility(View.VISIBLE);
      }
    });

    binding.adView.loadAd(adRequest);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.more_options, menu);

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        break;

      case R.id.action_more:
        // Rebinding redraws the article from local state. It is skipped while the article has not
        // loaded.
        if (article != null) {
          bindArticle();
        }
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override protected void onRestart() {
    super.onRestart();
    // When the screen comes back, comments reload from page 1 and showComments rebuilds the list.
    if (articleRequest != null)
      articleRequest.setPage(1);
    presenter.loadComments(articleRequest);
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override public void onActionResult(String eventType, String userMessage) {

    // Toggle pairs change the count and the flag by one: a like count of 4 becomes 5 on LIKE and 3
    // on UNLIKE. REPORT, VIEW, SUMMARY_VIEW and SHARE only increment. Unknown types change nothing
    // but still reach the toast and the post below.
    switch (eventType) {
      case "UNBOOKMARK":
      case "BOOKMARK":
        article.setBookmarkCount(eventType.equals("BOOKMARK") ? article.getBookmarkCount() + 1 : article.getBookmarkCount() - 1);
        article.setBookmarked(eventType.equals("BOOKMARK"));
        updateBookmarkView();
        break;

      case "UNLIKE":
      case "LIKE":
        article.setLiked(eventType.equals("LIKE"));
        article.setLikeCount(eventType.equals("LIKE") ? article.getLikeCount() + 1 : article.getLikeCount() - 1);
        updateLikesView();
        break;

      case "UNSUBSCRIBE":
      case "SUBSCRIBE":
        article.setSubscribed(eventType.equals("SUBSCRIBE"));
        updateFollowView();
        break;

      case "REPORT":
        article.setReportCount(article.getReportCount() + 1);
        article.setReported(true);
        break;

      case "VIEW":
        article.setViewCount(article.getViewCount() + 1);
        article.setViewed(true);
        break;

      case "SUMMARY_VIEW":
        article.setSummaryViewCount(article.getSummaryViewCount() + 1);
        break;

      case "SHARE":
        article.setShared(true);
        article.setShareCount(article.getShareCount() + 1);
        break;

      default:
        break;
    }
    if (userMessage != null && !userMessage.isEmpty()) {
      Toast.makeText(this, userMessage, Toast.LENGTH_LONG).show();
    }

    // Every result, whatever its type, is broadcast with itemPosition and the event type for
    // EventBus subscribers.
    Bundle extra = new Bundle();
    extra.putInt("article_position", itemPosition);
    extra.putString("event_type", eventType);

    EventBus.getDefault().post(extra);
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override public void onLikeResult(String eventType, int position, String userMessage) {

    switch (eventType) {
      case "UNLIKE":
      case "LIKE":
        // The index matches the adapter position because comments and adapter items are appended
        // in the same order, with only the footer after them.
        Comment comment = comments.get(position);

        comment.setLiked(eventType.equals("LIKE"));
        comment.setLikes(eventType.equals("LIKE") ? comment.getLikes() + 1 : comment.getLikes() - 1);
        break;

      default:
        break;
    }
    // The row is refreshed for every event type, even when nothing changed.
    commentsAdapter.notifyItemChanged(position);
  }

  @Override public void onCommentsFailed(String userMessage) {
    //dismiss loading dialog.
    if (userMessage != null && !userMessage.isEmpty()) {

      // The loading dialog is dismissed and a toast shown only when a message is given.
      loadingDialog.dismiss();
      Toast.makeText(this, userMessage, Toast.LENGTH_SHORT).show();
    }
    // Resets the footer's data to FALSE and redraws the last row, the same step retryLoadComments
    // takes before reloading.
    commentsAdapter.getItems().get(commentsAdapter.getItemCount() - 1).setData(Boolean.FALSE);
    commentsAdapter.notifyItemChanged(commentsAdapter.getItemCount() - 1);
  }
}
