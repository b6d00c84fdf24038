/*
 * A request with command "create" that carries a message along with the id and type of the item it
 * targets.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest extends BaseRequest {

    /**
     * The message stays null until setMessage is called, and toMap's Gson leaves null fields out.
     */
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("item_id")
    private int itemId;

    @Expose
    @SerializedName("item_type")
    private String itemType;

    public CommentRequest() {
        super();
        setCommand("create");
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
