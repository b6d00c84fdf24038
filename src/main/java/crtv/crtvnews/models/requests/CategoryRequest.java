/*
 * Requests a single category by cat_id with command "get". The id is 0 until setCategoryId is
 * called.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryRequest extends BaseRequest {

    @Expose
    @SerializedName("cat_id")
    private int categoryId;

    public CategoryRequest() {
        super();
        setCommand("get");
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
