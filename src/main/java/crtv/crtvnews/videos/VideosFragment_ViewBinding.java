package crtv.crtvnews.videos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import y1.c_2;

public class VideosFragment_ViewBinding implements Unbinder {

    /**
     * Each id here must exist in the videos_news layout that VideosFragment inflates and binds.
     */
    public VideosFragment_ViewBinding(VideosFragment target, View source) {
        target.loading_view = c_2.b(source, R.id.loading_view, "field 'loading_view'");

        target.error_view = c_2.b(source, R.id.error_view, "field 'error_view'");

        target.container = c_2.c(source, R.id.container, "field 'container'", RecyclerView.class);
    }
}
