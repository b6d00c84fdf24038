/*
 * Carries one replay, which Gson reads from the reply's replay field.
 */
package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.Replay;

/**
 * Reply with one replay.
 */
public class ReplayResponse extends BaseResponse {

    @Expose
    @SerializedName("replay")
    private Replay replay;

    /**
     * Null when the reply has no replay field.
     */
    public Replay getReplay() {
        return replay;
    }
}
