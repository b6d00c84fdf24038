/*
 * Holds one TV category mapped from JSON by Gson, plus an unmapped selected flag, and passes it
 * through a Parcel. writeToParcel and the Parcel constructor handle the same seven fields in the
 * same order. totalOpens is stored as a long, so it can go beyond the int range.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TVCategory implements Parcelable {
    public static final Creator<TVCategory> CREATOR = new Creator<TVCategory>() {
        @Override
        public TVCategory createFromParcel(Parcel source) {
            return new TVCategory(source);
        }

        @Override
        public TVCategory[] newArray(int size) {
            return new TVCategory[size];
        }
    };
    @Expose
    @SerializedName("cat_id")
    private int catId;
    @Expose
    @SerializedName("cat_name")
    private String name;
    @Expose
    @SerializedName("default_cat")
    private int defaultCategory;

    @Expose
    @SerializedName("illustration")
    private String illustration;
    @Expose
    @SerializedName("nb_tvs")
    private int channelCount;
    @Expose
    @SerializedName("total_opens")
    private long totalOpens;

    /**
     * Has no JSON key. Callers set and read it through setSelected and isSelected, and it is kept
     * across parcelling.
     */
    private boolean selected;

    public TVCategory() {}

    public int getCatId() {
        return catId;
    }

    public String getName() {
        return name;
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
        dest.writeInt(this.catId);
        dest.writeString(this.name);
        dest.writeInt(this.defaultCategory);
        dest.writeString(this.illustration);
        dest.writeInt(this.channelCount);
        dest.writeLong(this.totalOpens);
        // Written as an int rather than a byte, so the constructor must use readInt. For example,
        // true writes 1, and 1 == 1 reads back true; any other value reads false.
        dest.writeInt(this.selected ? 1 : 0);
    }

    protected TVCategory(Parcel in) {
        this.catId = in.readInt();
        this.name = in.readString();
        this.defaultCategory = in.readInt();
        this.illustration = in.readString();
        this.channelCount = in.readInt();
        this.totalOpens = in.readLong();
        this.selected = in.readInt() == 1;
    }
}
