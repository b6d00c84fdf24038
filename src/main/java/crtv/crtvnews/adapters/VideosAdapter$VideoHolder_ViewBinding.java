package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import y1.c_2;

public class VideosAdapter$VideoHolder_ViewBinding implements Unbinder {
  public VideosAdapter$VideoHolder_ViewBinding(VideosAdapter.VideoHolder target, View source) {
    target.title = c_2.c(source, R.id.title, "field 'title'", TextView.class);
    target.source = c_2.c(source, R.id.source, "field 'source'", TextView.class);
    target.time = c_2.c(source, R.id.time, "field 'time'", TextView.class);
    target.illustration = c_2.c(source, R.id.illustration, "field 'illustration'", ImageView.class);
    target.likes = c_2.c(source, R.id.likes, "field 'likes'", TextView.class);
    target.comment = c_2.c(source, R.id.comment, "field 'comment'", TextView.class);
    target.share = c_2.c(source, R.id.share, "field 'share'", TextView.class);
    target.more = c_2.c(source, R.id.more, "field 'more'", ImageView.class);
  }
}
