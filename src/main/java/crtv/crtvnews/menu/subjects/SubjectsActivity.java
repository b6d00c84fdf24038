/*
 * Lists the categories fetched with type "SUBS" and lets the user open one or unsubscribe from it.
 * onCreate binds the views, attaches a SubjectsPresenter and asks it for the first page. The
 * presenter then calls back into the SubjectsView methods here, which switch between the loading
 * view, the error view, the empty text and the list. The categories list is the same instance the
 * SubjectsAdapter reads, so an unsubscribe success removes the row by editing that list and
 * notifying the adapter.
 */
package crtv.crtvnews.menu.subjects;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.newscategory.ActivityNewsCategory;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SubjectsActivity extends AppCompatActivity implements SubjectsView, SubjectsAdapter.CategoryActionListener {

    @BindView(R.id.subjectsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_text_view)
    TextView error_text_view;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.btn_retry)
    TextView btn_retry;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.error_view)
    View error_view;

    private LoadingDialog progressDialog;

    private List<NewsCategory> categories;
    private SubjectsAdapter adapter;
    private SubjectsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        // Binding has to follow setContentView, because the bound ids are looked up in the
        // inflated layout and the @BindView fields stay null until then.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Created once and reused for every unsubscribe call. showProgress shows it and
        // onUnsubscribeSuccess or showUnsubscribeError dismisses it.
        progressDialog = new LoadingDialog(this, getString(R.string.message_loading), "BallSpinFadeLoaderIndicator");

        presenter = new SubjectsPresenter();
        presenter.attachView(this);

        // The page is left at its default of 1, so the presenter treats this as a first load:
        // showLoading, then showCategories or showError.
        CategoriesRequest request = new CategoriesRequest();
        request.setCommand("cats");
        request.setType("SUBS");
        presenter.loadCategories(request);
        // The lambda reuses the same request, so a retry is again a page-1 load, and showLoading
        // hides the error view before the spinner appears.
        btn_retry.setOnClickListener(v -> presenter.loadCategories(request));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow acts like Back, and the call still falls through to super for the return
        // value.
        if(id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ecran en charge de l'affichage des categories
     */
    @Override
    public void showCategories(List<NewsCategory> categoryList, int totalCount) {
        // The list is rebuilt on each call, and the adapter built below keeps this exact
        // reference, so a later removal in onUnsubscribeSuccess is what the adapter sees.
        categories = new ArrayList<>();
        categories.addAll(categoryList);

        // An empty result shows error_text_view as the empty state, and the list stays hidden as
        // showLoading left it.
        if(categories.isEmpty()) {
            loading_view.setVisibility(View.GONE);
            error_text_view.setVisibility(View.VISIBLE);
        } else {
            adapter = new SubjectsAdapter(categories, this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            loading_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void appendCategories(List<NewsCategory> categoryList, int totalCount) {

    }

    @Override
    public void showError(String errorMessage) {
        // Only page-1 failures land here, so the full error view with its retry button replaces
        // the spinner.
        txt_error.setText(errorMessage);

        loading_view.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreError(String errorMessage) {
        // Later-page failures keep the list on screen and only show a toast.
        AppUtils.showErrorToast(errorMessage);
    }

    @Override
    public void onCategoryClick(NewsCategory category, int position) {
        Intent intent = new Intent(this, ActivityNewsCategory.class);
        intent.putExtra("category", category);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // All three result views are hidden so that only the spinner shows during a first-page
        // load.
        mRecyclerView.setVisibility(View.GONE);
        error_view.setVisibility(View.GONE);
        error_text_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void onUnsubscribeSuccess(String type, int position, String successMessage) {
        AppUtils.showToastIfNotEmpty(successMessage);

        // The position is the adapter position taken when the cancel button was tapped, passed
        // unchanged through the presenter. For example, removing index 2 of 5 rows leaves 4, and
        // notifyItemRemoved(2) animates only that row.
        categories.remove(position);
        adapter.notifyItemRemoved(position);

        // Once the last category is removed, the list is swapped for the empty text.
        if(categories.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            error_text_view.setVisibility(View.VISIBLE);
        }

        // This closes the dialog that presenter.unsubscribe opened through showProgress.
        progressDialog.dismiss();
    }

    @Override
    public void onUnsubscribeClick(NewsCategory category, int position) {
        // The category id is sent as the item id with event type "UNSUBSCRIBE". The same position
        // comes back in onUnsubscribeSuccess.
        EventRequest request = new EventRequest();
        request.setItemId(category.getCategoryId());
        request.setEventType("UNSUBSCRIBE");
        presenter.unsubscribe(request, position);
    }

    @Override
    public void showUnsubscribeError(String errorMessage) {
        AppUtils.showErrorToast(errorMessage);
        progressDialog.dismiss();
    }
}
