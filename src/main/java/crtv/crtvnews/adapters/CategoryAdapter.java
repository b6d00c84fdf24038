package crtv.crtvnews.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.q_2;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.utilis.AppUtils;

import java.util.List;

/**
 * Adapter over a list of categories, shown in the order given. Each row reports clicks with its
 * category.
 */
public class CategoryAdapter extends RecyclerView.h_2<CategoryAdapter.CategoryHolder> {

    private final CategoryClickListener listener;
    private final List<NewsCategory> categories;

    public CategoryAdapter(List<NewsCategory> categories, CategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int d() {
        return categories.size();
    }

    @Override
    public void n(CategoryHolder holder, int position) {
        holder.bind(categories.get(position), listener);
    }

    @Override
    public CategoryHolder p(ViewGroup parent, int type) {
        // Inflates through the application context, not the parent's, so the parent's theme does
        // not reach the row.
        return new CategoryHolder(LayoutInflater.from(AfrimoovApp.getInstance())
                .inflate(R.layout.category_list_item_layout, parent, false));
    }

    public interface CategoryClickListener {
        void onCategoryClick(NewsCategory category, int position);
    }

    public class CategoryHolder extends RecyclerView.c0_2 {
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
            listener.onCategoryClick(newsCategory, m());
        }

        void bind(NewsCategory category, CategoryClickListener listener) {

            // Sets the bundled drawable first, so a recycled row does not keep the previous
            // category's image until the load below finishes.
            image.setImageResource(R.drawable.camertoday_1024x1024);
            // The description reads as the category_descr string, a space, then the category name.
            description.setText(String.format("%s %s", AfrimoovApp.getInstance().getString(R.string.category_descr),
                    category.getCategoryName()));
            name.setText(category.getCategoryName());

            // Only the parent layout takes clicks. The listener and category are captured anew on
            // each bind.
            layout.setOnClickListener(v -> onItemClicked(listener, category, v));

            // Premium users only ever see the bundled drawable.
            if (AppUtils.isPremium) {
                q_2.h().j(R.drawable.camertoday_1024x1024).d(image);
            } else {
                q_2.h().l(category.getIllustration())
                        .g(R.drawable.camertoday_1024x1024).d(image);
            }
        }
    }
}
