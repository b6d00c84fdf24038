/*
 * Assigns the seven views of an ArticleHolder row, four text views and three images, from the row
 * view, so the holder's bind can set text, images and click listeners on them.
 */
package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

public class ArticleRecyclerAdapter$ArticleHolder_ViewBinding implements Unbinder {
    private ArticleRecyclerAdapter.ArticleHolder target;

    /**
     * Each call passes Utils.b the row view, a view id, a field description and the class that
     * field holds; field names and ids match one to one.
     */
    public ArticleRecyclerAdapter$ArticleHolder_ViewBinding(ArticleRecyclerAdapter.ArticleHolder target, View source) {
        this.target = target;
        target.title = Utils.b(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.b(source, R.id.description, "field 'description'", TextView.class);
        target.source = Utils.b(source, R.id.source, "field 'source'", TextView.class);
        target.time = Utils.b(source, R.id.time, "field 'time'", TextView.class);
        target.illustration = Utils.b(source, R.id.illustration, "field 'illustration'", ImageView.class);
        target.bookmarked = Utils.b(source, R.id.bookmarked, "field 'bookmarked'", ImageView.class);
        target.share = Utils.b(source, R.id.share, "field 'share'", ImageView.class);
    }

}
