/*
 * Fetches one item by item_id with command "item". It has no page fields because it extends
 * BaseRequest directly.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDetailRequest extends BaseRequest {

    @Expose
    @SerializedName("item_id")
    private int itemId;

    public ItemDetailRequest() {
        super();
        setCommand("item");
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
