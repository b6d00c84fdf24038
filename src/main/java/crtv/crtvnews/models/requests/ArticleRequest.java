/*
 * A paged request for article items, with command "get" and item type "ARTICLE" set by default and
 * an item_id added. The page and max fields come from PagedRequest.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleRequest extends PagedRequest {

    /**
     * The id stays 0 until setItemId is called, and it is still serialized, as Gson writes
     * primitive fields.
     */
    @Expose
    @SerializedName("item_id")
    private int itemId;

    @Expose
    @SerializedName("item_type")
    private String itemType;

    public ArticleRequest() {
        super();
        setCommand("get");
        setItemType("ARTICLE");
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
