/*
 * A paged request that adds cat_id and journal_id, and inherits command "get", page 1 and max 15
 * from PagedRequest.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JournalRequest extends PagedRequest {

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    @Expose
    @SerializedName("cat_id")
    private int categoryId;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
