/*
 * Shows each NewsCategory as a row with an image and a name. A tap on the row or on the cancel
 * icon is passed to a CategoryActionListener together with the row's current adapter position. The
 * list is kept by reference, so its owner can remove items and then notify this adapter.
 */
package crtv.crtvnews.menu.subjects;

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

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.CategoryViewHolder> {

    /**
     * This is the caller's list instance, so getItemCount reflects removals as soon as they
     * happen.
     */
    private final List<NewsCategory> categories;
    private final CategoryActionListener listener;

    public SubjectsAdapter(List<NewsCategory> categories, CategoryActionListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the application context, and attachToRoot is false because
        // RecyclerView attaches rows itself.
        return new CategoryViewHolder(LayoutInflater.from(AfrimoovApp.getInstance()).inflate(R.layout.user_topic_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(categories.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface CategoryActionListener {
        void onUnsubscribeClick(NewsCategory category, int position);

        void onCategoryClick(NewsCategory category, int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView categoryImage;
        public TextView categoryName;
        public RelativeLayout parentLayout;
        public ImageView cancelButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder and reused every time the holder is rebound.
            categoryImage = (ImageView) itemView.findViewById(R.id.categoryImage);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parentLayout);
            cancelButton = (ImageView) itemView.findViewById(R.id.cancelButton);
        }

        void bind(final NewsCategory category, final CategoryActionListener listener) {

            // The default image is set right away, so a recycled row never shows the previous
            // category's picture while Picasso loads.
            categoryImage.setImageResource(R.drawable.camertoday_1024x1024);
            categoryName.setText(category.getCategoryName());
            // The listeners are reassigned on every bind so that they capture the category now
            // shown in this row.
            parentLayout.setOnClickListener(view -> onCategoryClicked(listener, category, view));
            cancelButton.setOnClickListener(view -> onCancelClicked(listener, category, view));

            // When AppUtils.isPremium is set, the fixed drawable is loaded. Otherwise the
            // category's illustration is loaded, with that drawable as the placeholder.
            if (AppUtils.isPremium) {
                Picasso.get().load(R.drawable.camertoday_1024x1024).into(categoryImage);
            } else {
                Picasso.get().load(category.getIllustration()).placeholder(R.drawable.camertoday_1024x1024).into(categoryImage);
            }
        }

        private void onCancelClicked(CategoryActionListener listener, NewsCategory category,  View view) {
            // The position is read at click time, not at bind time, so it accounts for earlier
            // removals. For example, after row 0 is removed, the former row 2 reports 1.
            listener.onUnsubscribeClick(category, getAdapterPosition());
        }

        private void onCategoryClicked(CategoryActionListener listener, NewsCategory category,  View view) {
            listener.onCategoryClick(category, getAdapterPosition());
        }
    }
}
