/*
 * Assigns each view field of HomeFragment from the given root by id, and fails when a view is
 * missing or has the wrong type. It also wires the go_to_cats view to gotToCats.
 */
package crtv.crtvnews.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private View goToCatsView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_articles_view = Utils.findRequiredView(source, R.id.loading_articles_view, "field 'loading_articles_view'");
    target.recycler_categories = Utils.findRequiredViewAsType(source, R.id.recycler_categories, "field 'recycler_categories'", RecyclerView.class);
    target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_view_articles = Utils.findRequiredView(source, R.id.error_view_articles, "field 'error_view_articles'");
    target.no_subscriptions = Utils.findRequiredView(source, R.id.no_subscriptions, "field 'no_subscriptions'");
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    goToCatsView = Utils.findRequiredView(source, R.id.go_to_cats, "method 'gotToCats'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run. This damps double taps that would otherwise open CategoriesActivity twice.
    goToCatsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotToCats();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
