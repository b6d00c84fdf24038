/*
 * Finds each SubjectsActivity view by id in the given root view and assigns it to the matching
 * field, casting to RecyclerView or TextView where the field needs it. The required-view lookups
 * fail at once if an id is missing from the layout. unbind does nothing, so the fields keep their
 * references.
 */
package crtv.crtvnews.menu.subjects;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

public class SubjectsActivity_ViewBinding implements Unbinder {
  public SubjectsActivity_ViewBinding(SubjectsActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subjectsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.error_text_view = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'error_text_view'", TextView.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", TextView.class);
    // The loading and error containers are kept as plain View, since only their visibility is
    // changed.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
  }

  @Override
  public void unbind() {
  }
}
