/*
 * Holds one replay channel: its id, title and illustration are read from JSON by Gson, and a local
 * selected flag marks the channel currently chosen. It is Parcelable, writing its four fields to a
 * Parcel in a fixed order that the Parcel constructor reads back in the same order.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplaySource implements Parcelable {
    @Expose
    @SerializedName("channel_id")
    private int channelId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    /**
     * Has no Gson annotations, so it is never filled from JSON and starts false.
     */
    private boolean selected;

    public String getIllustration() {
        return illustration;
    }

    public int getChannelId() {
        return channelId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeString(this.title);
        dest.writeString(this.illustration);
        // The boolean travels as a byte: 1 for true, 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public ReplaySource() {
    }

    /**
     * Reads int, string, string, byte, the same order writeToParcel writes them; changing either
     * order alone corrupts the values.
     */
    ReplaySource(Parcel in) {
        this.channelId = in.readInt();
        this.title = in.readString();
        this.illustration = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Creator that rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<ReplaySource> CREATOR = new ReplaySourceCreator();
}
