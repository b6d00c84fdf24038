/*
 * Carries one article, which Gson reads from the reply's article field.
 */
package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.Article;

/**
 * Reply with one article.
 */
public class ArticleResponse extends BaseResponse {

    @Expose
    @SerializedName("article")
    private Article article;

    /**
     * Null when the reply has no article field.
     */
    public Article getArticle() {
        return article;
    }
}
