/*
 * Fills the eight view fields of VideosAdapter.VideoHolder by looking up each id in the row view
 * and casting it to the declared type; ButterKnife.bind in VideoHolder's constructor runs it.
 */
package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class VideosAdapter$VideoHolder_ViewBinding implements Unbinder {
  public VideosAdapter$VideoHolder_ViewBinding(VideosAdapter.VideoHolder target, View source) {
    // A missing id or a view of another type fails at once with a message naming the field; no
    // click listeners are attached here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
