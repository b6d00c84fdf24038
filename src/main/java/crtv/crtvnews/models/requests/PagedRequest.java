/*
 * Adds the page and max paging fields to BaseRequest. Page starts at 1, max at 15, and the command
 * is "get", which subclasses may replace. Presenters compare getPage() with 1 to tell a first load
 * from an append.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagedRequest extends BaseRequest {

    @Expose
    @SerializedName("page")
    private int page;

    /**
     * There is no setter here, so max stays at 15 items.
     */
    @Expose
    @SerializedName("max")
    private int max;

    public PagedRequest() {
        page = 1;
        max = 15;
        setCommand("get");
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
