/*
 * A paged request for the category list. The type defaults to "TOP", and the command is changed
 * from "get" to "cats".
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoriesRequest extends PagedRequest {

    @Expose
    @SerializedName("type")
    private String type;

    public CategoriesRequest() {
        super();
        // Callers change this through setType. SubjectsActivity, for example, sets "SUBS".
        type = "TOP";
        setCommand("cats");
    }

    public void setType(String type) {
        this.type = type;
    }
}
