package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import entities.Comment;

import java.util.List;

/**
 * Reply with one page of an item's comments, newest first.
 */
public class CommentsResponse extends BaseResponse {

    @Expose
    @SerializedName("comments")
    private List<Comment> comments;

    @Expose
    @SerializedName("total")
    private int total;

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * How many comments the item has in all. A view compares it with the number loaded to know
     * whether another page follows.
     */
    public int getNextPage() {
        return total;
    }
}
