/*
 * Holds one radio entry as Gson maps it from JSON, and passes it between Android components as a
 * Parcelable. Each annotated field takes the JSON key named in its @SerializedName. writeToParcel
 * and the Parcel constructor must walk the fields in the same order and with the same types,
 * because a Parcel is read back by position, not by name. The selected flag has no JSON key and
 * travels only through the parcel. Setters update counts and flags separately, so nothing here
 * keeps a count and its matching flag in step.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Radio implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR to rebuild a Radio; createFromParcel hands
     * the parcel to the protected constructor, and newArray returns an array of the requested size
     * holding nulls.
     */
    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        @Override
        public Radio createFromParcel(Parcel source) {
            return new Radio(source);
        }

        @Override
        public Radio[] newArray(int size) {
            return new Radio[size];
        }
    };
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("reports")
    private int reports;
    @Expose
    @SerializedName("category")
    private String category;
    /**
     * Filled from the JSON key "nb_opens"; if the key is absent the value stays 0.
     */
    @Expose
    @SerializedName("nb_opens")
    private int openCount;
    @Expose
    @SerializedName("likes")
    private int likes;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("plateform")
    private String platform;
    @Expose
    @SerializedName("file_streaming")
    private String fileStreaming;
    @Expose
    @SerializedName("date_creation")
    private String dateCreation;
    @Expose
    @SerializedName("liked")
    private boolean liked;

    @Expose
    @SerializedName("reported")
    private boolean reported;
    @Expose
    @SerializedName("opened")
    private boolean opened;
    private boolean selected;

    /**
     * Gson can create instances through this constructor; any field whose key is missing from the
     * JSON keeps its default of 0, false or null.
     */
    public Radio() {}

    public String getDescription() {
        return description;
    }

    public String getFileStreaming() {
        return fileStreaming;
    }

    public String getIllustration() {
        return illustration;
    }

    public int getLikes() {
        return likes;
    }

    public String getLink() {
        return link;
    }

    public int getOpenCount() {
        return openCount;
    }

    public int getId() {
        return id;
    }

    public int getReports() {
        return reports;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints, strings and bytes, with no file
        // descriptors.
        return 0;
    }

    /**
     * Writes id first, then the strings and ints in declaration order, then the four booleans as
     * one byte each. For example, liked true and reported false write the bytes 1 then 0. A null
     * string is written with a null marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.country);
        dest.writeString(this.appId);
        dest.writeString(this.language);
        dest.writeString(this.illustration);
        dest.writeString(this.link);
        dest.writeInt(this.reports);
        dest.writeString(this.category);
        dest.writeInt(this.openCount);
        dest.writeInt(this.likes);
        dest.writeString(this.status);
        dest.writeString(this.platform);
        dest.writeString(this.fileStreaming);
        dest.writeString(this.dateCreation);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Adding, removing or moving a
     * field on one side only shifts every later read onto the wrong value. Any nonzero byte reads
     * back as true.
     */
    protected Radio(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.country = in.readString();
        this.appId = in.readString();
        this.language = in.readString();
        this.illustration = in.readString();
        this.link = in.readString();
        this.reports = in.readInt();
        this.category = in.readString();
        this.openCount = in.readInt();
        this.likes = in.readInt();
        this.status = in.readString();
        this.platform = in.readString();
        this.fileStreaming = in.readString();
        this.dateCreation = in.readString();
        this.liked = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.opened = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }
}
