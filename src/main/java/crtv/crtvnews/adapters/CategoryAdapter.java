/*
 * Shows news categories as rows, each with a picture, the category name and a description made of
 * a fixed prefix string followed by that name. onCreateViewHolder inflates a row, and
 * onBindViewHolder passes the category at that position, with the shared click listener, to
 * CategoryHolder.bind, which fills the views and wires the tap. A tap on the row's parent layout
 * reports the category and the row's current adapter position to CategoryClickListener.
 */
package crtv.crtvnews.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.utilis.AppUtils;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private final CategoryClickListener listener;
    /**
     * Kept by reference, as passed to the constructor; its size and order define the rows, so
     * changes to it need a matching notify call on this adapter.
     */
    private final List<NewsCategory> categories;

    public CategoryAdapter(List<NewsCategory> categories, CategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.bind(categories.get(position), listener);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Rows inflate with the application instance as context; attachToRoot is false because
        // RecyclerView adds the row view itself.
        return new CategoryHolder(LayoutInflater.from(AfrimoovApp.getInstance())
                .inflate(R.layout.category_list_item_layout, parent, false));
    }

    public interface CategoryClickListener {
        void onCategoryClick(NewsCategory category, int position);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView description;
        public RelativeLayout layout;

        public CategoryHolder(View itemView) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.categoryImage);
            this.name = (TextView) itemView.findViewById(R.id.categoryName);
            this.description = (TextView) itemView.findViewById(R.id.categoryDescription);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.parentLayout);
        }

        private void onItemClicked(CategoryClickListener listener, NewsCategory newsCategory, View view) {
            // The position is read when the tap happens, not at bind time, so it follows later
            // moves; it is RecyclerView.NO_POSITION (-1) if the row has left the adapter.
            listener.onCategoryClick(newsCategory, getAdapterPosition());
        }

        void bind(NewsCategory category, CategoryClickListener listener) {

            image.setImageResource(R.drawable.camertoday_1024x1024);
            description.setText(String.format("%s %s", AfrimoovApp.getInstance().getString(R.string.category_descr),
                    category.getCategoryName()));
            name.setText(category.getCategoryName());

            // Replaces any listener from an earlier bind, so a recycled holder always reports the
            // category it was bound to last.
            layout.setOnClickListener(v -> onItemClicked(listener, category, v));

            // Premium users see the fixed drawable; everyone else gets the category's
            // illustration, with that drawable as placeholder until it loads.
            if (AppUtils.isPremium) {
                Picasso.get().load(R.drawable.camertoday_1024x1024).into(image);
            } else {
                Picasso.get().load(category.getIllustration())
                        .placeholder(R.drawable.camertoday_1024x1024).into(image);
            }
        }
    }
}
