package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.entities.TVCategory;

import java.util.List;

/**
 * Reply with a list of categories: news categories (one page of them) in categories, or the TV
 * categories in data.
 */
public class CategoriesResponse extends BaseResponse {

    @Expose
    @SerializedName("categories")
    private List<NewsCategory> categories;

    @Expose
    @SerializedName("data")
    private List<TVCategory> data;

    @Expose
    @SerializedName("total")
    private int total;

    public List<NewsCategory> getCategories() {
        return categories;
    }

    public List<TVCategory> getData() {
        return data;
    }

    /**
     * How many news categories the whole list holds, over all pages.
     */
    public int getTotalCount() {
        return total;
    }
}
