/*
 * Assigns the three views LoadMoreViewHolder uses from their layout ids. The progress bar and the
 * button are checked against ProgressBar and TextView, while progressView is taken as any View. A
 * missing id fails at construction, and unbind leaves all three fields set.
 */
package crtv.crtvnews.utilis;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

public class LoadMoreViewHolder_ViewBinding implements Unbinder {
  public LoadMoreViewHolder_ViewBinding(LoadMoreViewHolder target, View source) {
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressView = butterknife.internal.Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.loadMoreBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.load_more_btn, "field 'loadMoreBtn'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
