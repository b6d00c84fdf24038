package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.Article;

import java.util.List;

/**
 * Reply with one page of articles.
 */
public class ArticlesResponse extends BaseResponse {

    @Expose
    @SerializedName("articles")
    private List<Article> articles;

    @Expose
    @SerializedName("total")
    private int total;

    public List<Article> getArticles() {
        return articles;
    }

    /**
     * How many articles the whole list holds, over all pages.
     */
    public int getTotal() {
        return total;
    }
}
