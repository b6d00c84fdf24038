package responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.entities.Radio;

import java.util.List;

/**
 * Reply with one page of radios.
 */
public class RadiosResponse extends BaseResponse {

    @Expose
    @SerializedName("radios")
    private List<Radio> radios;

    @Expose
    @SerializedName("total")
    private int total;

    public List<Radio> getRadios() {
        return radios;
    }

    /**
     * How many radios the whole list holds, over all pages.
     */
    public int getTotal() {
        return total;
    }
}
