/*
 * Lists news categories as tiles showing a picture and the category name; a tap on the picture
 * hands the category to DiscoverMoreListener. Rows are inflated with the Context given to the
 * constructor. bind chooses the picture in order: a category id of 9999 gets the more_icon
 * drawable, premium users get the fixed drawable, and everyone else gets the category's
 * illustration loaded by Picasso.
 */
package crtv.crtvnews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.utilis.AppUtils;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class DiscoverMoreAdapter extends RecyclerView.Adapter<DiscoverMoreAdapter.DiscoverMoreHolder> {

    public interface DiscoverMoreListener {
        void onCategorySelected(NewsCategory category);
    }

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so the caller must
     * notify the adapter after changing it.
     */
    private List<NewsCategory> categories;
    private DiscoverMoreListener listener;
    private Context context;

    public DiscoverMoreAdapter(List<NewsCategory> categories, Context context, DiscoverMoreListener listener) {
        this.categories = categories;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static, so it keeps no adapter reference; the listener arrives through bind instead.
     */
    public static class DiscoverMoreHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public DiscoverMoreHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.illustration);
            this.name = (TextView) itemView.findViewById(R.id.categoryName);
        }

        /**
         * Only the category is passed on, not its position.
         */
        private static void onItemClicked(DiscoverMoreListener listener, NewsCategory category, View view) {
            listener.onCategorySelected(category);
        }

        void bind(NewsCategory category, DiscoverMoreListener listener) {
            // The id check comes first, so this tile shows more_icon even for premium users: id
            // 9999 with isPremium true still gets more_icon.
            if (category.getCategoryId()==9999) {
                image.setImageResource(R.drawable.more_icon);
            }
            else if (AppUtils.isPremium) {
                Picasso.get().load(R.drawable.camertoday_1024x1024).into(image);
            } else {
                try {
                    Picasso.get().load(category.getIllustration())
                            .placeholder(R.drawable.camertoday_1024x1024).into(image);
                }catch (Exception e) {
                    Picasso.get().load(R.drawable.camertoday_1024x1024).into(image);
                }
            }

            name.setText(category.getCategoryName());
            // Only the image takes taps; the name has no listener.
            this.image.setOnClickListener(v -> onItemClicked(listener, category, v));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(DiscoverMoreHolder holder, int position) {
        holder.bind(categories.get(position), this.listener);
    }

    @Override
    public DiscoverMoreHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new DiscoverMoreHolder(LayoutInflater.from(context).inflate(R.layout.discover_more_list_item, parent, false));
    }
}
