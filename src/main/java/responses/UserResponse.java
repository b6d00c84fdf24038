/*
 * Carries the user's profile, which Gson reads from the reply's user field.
 */
package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.User;

/**
 * Reply with the user's profile.
 */
public class UserResponse extends BaseResponse {

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * Null when the reply has no user field.
     */
    public User getUser() {
        return user;
    }
}
