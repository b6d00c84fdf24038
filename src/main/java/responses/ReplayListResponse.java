package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.Replay;

import java.util.List;

/**
 * Reply with one page of replays.
 */
public class ReplayListResponse extends BaseResponse {

    @Expose
    @SerializedName("replays")
    private List<Replay> replays;

    @Expose
    @SerializedName("total")
    private int total;

    public List<Replay> getReplays() {
        return replays;
    }

    /**
     * How many replays the whole list holds, over all pages.
     */
    public int getTotal() {
        return total;
    }
}
