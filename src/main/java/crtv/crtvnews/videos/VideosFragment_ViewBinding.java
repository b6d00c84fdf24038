/*
 * Finds the three views by id in the inflated layout and writes them into the fragment's
 * package-private fields; a missing id fails with an exception naming the field. unbind does
 * nothing, so the fields keep their references.
 */
package crtv.crtvnews.videos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class VideosFragment_ViewBinding implements Unbinder {

    public VideosFragment_ViewBinding(VideosFragment target, View source) {
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");

        target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
