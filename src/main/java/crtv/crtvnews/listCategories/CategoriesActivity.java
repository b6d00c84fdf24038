/*
 * Lists the news categories and opens a category's own screen when one is tapped. onCreate builds
 * the view binding, attaches a CategoriesPresenter and asks it for categories of type "BOTTOM".
 * The presenter then answers through showLoading, showCategories or showError, and these switch
 * the loading, error, empty and list views. Once the categories are shown, the banner ad is
 * requested, and the ad view is paused and resumed together with the activity.
 */
package crtv.crtvnews.listCategories;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import categories.CategoriesPresenter;
import categories.CategoriesView;

import crtv.crtvnews.adapters.CategoryAdapter;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.newscategory.ActivityNewsCategory;

import app.ui.binding.NewsCategoriesBinding;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends AppCompatActivity implements CategoriesView, CategoryAdapter.CategoryClickListener {
    /**
     * This is set in onCreate, and every view method reaches its widgets through it, so none of
     * them can run before setContentView.
     */
    private NewsCategoriesBinding binding;

    /**
     * Runs only after categories are shown, so the banner loads once the list is on screen. The ad
     * view is made visible only inside onAdLoaded(), and each call sets a new listener and loads again.
     */
    private void setupAdBanner() {
        binding.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                binding.adView.setVisibility(View.VISIBLE);
            }

        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        binding.adView.loadAd(adRequest);

    }

    @Override
    public void showError(String message) {
        // Hides the loading and empty views and shows the error view with the message; the list
        // keeps whatever visibility it had.
        binding.errorView.errorText.setText(message);
        binding.emptyView.setVisibility(View.GONE);
        binding.loadingView.getRoot().setVisibility(View.GONE);
        binding.errorView.getRoot().setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoading() {
        // Hides the list as well as the empty and error views, so only the loading view is visible
        // while the request runs.
        binding.emptyView.setVisibility(View.GONE);
        binding.newsCategoryRecyclerView.setVisibility(View.GONE);
        binding.errorView.getRoot().setVisibility(View.GONE);
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCategoryClick(NewsCategory category, int position) {
             // The NewsCategory is passed as the "category" extra, which requires it to be
             // Parcelable or Serializable.
             Intent intent = new Intent(this, ActivityNewsCategory.class);
             intent.putExtra("category", category);
             this.startActivity(intent);
    }

    @Override
    public void showCategories(List<NewsCategory> categories, int all) {
        // The categories are copied into a new list for the adapter; a null argument makes addAll
        // throw.
        List<NewsCategory> list =  new ArrayList<>();
        list.addAll(categories);
        // Each call sets a new layout manager and adapter, replacing any that were set before.
        binding.newsCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CategoryAdapter adapter = new CategoryAdapter(list, this);
        binding.newsCategoryRecyclerView.setAdapter(adapter);
        binding.loadingView.getRoot().setVisibility(View.GONE);
        binding.newsCategoryRecyclerView.setVisibility(View.VISIBLE);
        setupAdBanner();
    }

    @Override
    public void onCategoriesChanged(List<NewsCategory> categories, int all) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  NewsCategoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ButterKnife.bind(this);
        // The presenter lives only in this local variable; the activity keeps no reference to it
        // after onCreate.
        CategoriesPresenter categoriesPresenter = new CategoriesPresenter();
        categoriesPresenter.attachView(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        CategoriesRequest request = new  CategoriesRequest();
        request.setType("BOTTOM");
        categoriesPresenter.loadCategories(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this activity instead of going to a declared parent.
        if (id == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adView.pause() and adView.resume() are tied to onPause and onResume so they follow the activity's
        // lifecycle.
        binding.adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.adView.resume();
    }
}
