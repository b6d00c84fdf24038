/*
 * Binds a list of news categories to RecyclerView rows that show the name, the article count and a
 * selection marker, and it passes row taps to a listener. The constructor keeps the caller's list
 * reference, so selection flags that the caller changes on those NewsCategory objects show up once
 * the caller notifies the adapter.
 */
package crtv.crtvnews.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<NewsCategory> categories;
    private Context context;
    private OnCategoryClickListener clickListener;

    public CategoryAdapter(List<NewsCategory> categories, Context context, OnCategoryClickListener clickListener) {
        this.categories = categories;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // context given to the constructor is used for inflation, not the parent's.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.categorie_recycler_view, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Each bind installs a new click listener that captures this position's category, so a
        // recycled row never reports the category it showed before.
        holder.bind(categories.get(position), clickListener);
    }

    /**
     * Receives the category object of the tapped row. The adapter changes no selection itself; the
     * receiver must do that.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(NewsCategory category);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        View indicatorView;
        TextView titleText, totalArticlesText;

        CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            totalArticlesText = itemView.findViewById(R.id.total_articles);
            indicatorView = itemView.findViewById(R.id.indicatorView);
        }

        void bind(NewsCategory category, OnCategoryClickListener listener) {
            titleText.setText(category.getCategoryName());
            // Concatenating with an empty string turns the count into text. Passing the int alone
            // to setText would be read as a string resource id.
            totalArticlesText.setText((category.getArticleCount()) + "");

            // The selected category shows a red title and a visible indicator. Both
            // branches set colour and visibility because holders are recycled.
            if (category.isSelected()) {
                titleText.setTextColor(context.getResources().getColor(R.color.deep_red));
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                titleText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                indicatorView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(category);
                }
            });
        }
    }
}
