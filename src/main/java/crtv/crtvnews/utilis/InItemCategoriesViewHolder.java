/*
 * Shows a fixed row of news categories: the first six from AppUtils.categories plus a trailing
 * entry that opens the full category list. The adapter is built once in the constructor and bind
 * does nothing, so the row keeps the categories present when the holder was created, whatever
 * changes later.
 */
package crtv.crtvnews.utilis;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.adapters.DiscoverMoreAdapter;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.listCategories.CategoriesActivity;
import crtv.crtvnews.newscategory.ActivityNewsCategory;

import java.util.ArrayList;
import java.util.List;

import items.ListItem;

public class InItemCategoriesViewHolder extends BaseViewHolder<ListItem<Boolean>> {

    @BindView(R.id.discoverRecyclerView)
    RecyclerView mRecyclerView;

    DiscoverMoreAdapter adapter;


    public static InItemCategoriesViewHolder create(final ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.discover_more_layout, viewGroup, false);
        return new InItemCategoriesViewHolder(view);
    }

    public InItemCategoriesViewHolder(final View view) {
        super(view);

        // This must run before mRecyclerView is used, since the generated binding fills that
        // field.
        ButterKnife.bind(this, view);

        NewsCategory nc = new NewsCategory();
        nc.setCategoryName(view.getContext().getString(R.string.plus));
        nc.setArticleCount(0);
        // The id 9999 marks the plus entry, and the click handler below tests for it.
        nc.setCategoryId(9999);

        // AppUtils.categories must hold at least six entries, or subList throws
        // IndexOutOfBoundsException. A copy, so the plus entry stays out of AppUtils.categories.
        List<NewsCategory> newsCategories = new ArrayList<>(AppUtils.categories.subList(0, 6));

        newsCategories.add(nc);

        adapter = new DiscoverMoreAdapter(newsCategories, view.getContext(), (NewsCategory c) -> {
            // Any category with id 9999 goes to CategoriesActivity, even a real one with that id;
            // every other category opens ActivityNewsCategory with itself under the "category"
            // extra.
            if(c.getCategoryId() == 9999){
                view.getContext().startActivity(new Intent(view.getContext(), CategoriesActivity.class));
            }else{
                Intent intent = new Intent(view.getContext(), ActivityNewsCategory.class);

                intent.putExtra("category", c);

                view.getContext().startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(ListItem<Boolean> listItem) {

    }

}
