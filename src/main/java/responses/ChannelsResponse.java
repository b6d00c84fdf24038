package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.TvChannel;

import java.util.List;

/**
 * Reply with the channels of a TV category.
 */
public class ChannelsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<TvChannel> data;

    public List<TvChannel> getData() {
        return data;
    }
}
