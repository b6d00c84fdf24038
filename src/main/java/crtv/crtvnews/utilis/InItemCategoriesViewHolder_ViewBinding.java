/*
 * Fills mRecyclerView from the discoverRecyclerView id and fails if that view is missing or isn't
 * a RecyclerView; unbind leaves the field set.
 */
package crtv.crtvnews.utilis;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

public class InItemCategoriesViewHolder_ViewBinding implements Unbinder {
  public InItemCategoriesViewHolder_ViewBinding(InItemCategoriesViewHolder target, View source) {
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discoverRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
