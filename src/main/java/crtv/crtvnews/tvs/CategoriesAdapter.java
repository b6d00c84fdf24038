/*
 * Shows TV categories as a RecyclerView of title rows. Each bind sets the row's selected state and
 * title color from the category's selected flag, white when selected and gray otherwise, and wires
 * a click that hands that same category to the listener. The adapter never changes selection
 * itself, so the caller flips isSelected and notifies the adapter to redraw.
 */
package crtv.crtvnews.tvs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.TVCategory;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {

    /**
     * This is the caller's own list object, so adding or removing items there needs a matching
     * notify call before the next layout.
     */
    private final List<TVCategory> categories;
    private final OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(final TVCategory category);
    }

    public CategoriesAdapter(final List<TVCategory> categories, final OnCategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(this.categories.get(position), this.listener);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here (attachToRoot false) because RecyclerView adds the view
        // itself; parent only supplies layout params.
        return new CategoryViewHolder(LayoutInflater.from(AfrimoovApp.getInstance()).inflate(R.layout.tv_cat_view, parent, false));
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
        }

        void bind(final TVCategory category, final OnCategoryClickListener listener) {
            this.itemView.setSelected(category.isSelected());
            this.titleView.setText(category.getName());
            if (category.isSelected()){
                this.titleView.setTextColor(AfrimoovApp.getInstance().getResources().getColor(R.color.white));
            }else {
                this.titleView.setTextColor(AfrimoovApp.getInstance().getResources().getColor(R.color.gray_text_color));
            }
            // The lambda captures this position's category and a rebind replaces it, so a recycled
            // row never reports the item it showed before; a null listener throws on click.
            this.itemView.setOnClickListener(v -> dispatchClick(listener, category, v));
        }

        private void dispatchClick(final OnCategoryClickListener listener, final TVCategory category, final View anchorView) {
            listener.onCategoryClick(category);
        }
    }
}
