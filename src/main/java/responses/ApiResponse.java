package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import entities.Comment;

/**
 * Reply to a posted comment: the comment as the server stored it.
 */
public class ApiResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private Comment data;

    public Comment getData() {
        return data;
    }
}
