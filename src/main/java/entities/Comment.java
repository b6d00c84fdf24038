/*
 * Holds one comment as Gson reads it from the news API, each field filled from the JSON key in its
 * SerializedName. Only likes and liked have setters, so only the like count and state can change
 * after parsing.
 */
package entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's comment on an article, a replay or a channel, as the news API sends it.
 */
public class Comment {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("user_name")
    private String userName;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * setLikes does not touch liked and setLiked does not touch likes; each must be set on its
     * own.
     */
    @Expose
    @SerializedName("likes")
    private int likes;

    @Expose
    @SerializedName("liked")
    private boolean liked;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
