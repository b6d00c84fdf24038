/*
 * Holds one TV channel as Gson maps it from JSON, and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must list the same 22 fields in matching
 * order and types, because a Parcel is read by position. The selected flag has no JSON key and
 * survives only through the parcel. Setters let callers change counts, flags and platform after
 * loading. Counts and their flags are kept apart, so a caller updates each one itself.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TvChannel implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("nbr_opens")
    private int openCount;
    /**
     * category holds the int from the JSON key "category", while categoryName holds the text from
     * "cat_name". The two are filled separately, and nothing here checks that they agree.
     */
    @Expose
    @SerializedName("category")
    private int category;
    @Expose
    @SerializedName("site_internet")
    private String siteInternet;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    @Expose
    @SerializedName("plateform")
    private String platform;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("channel")
    private int channel;
    @Expose
    @SerializedName("comments")
    private int comments;
    @Expose
    @SerializedName("likes")
    private int likes;
    @Expose
    @SerializedName("reports")
    private int reports;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("cat_name")
    private String categoryName;

    @Expose
    @SerializedName("liked")
    private boolean liked;
    @Expose
    @SerializedName("opened")
    private boolean opened;
    @Expose
    @SerializedName("reported")
    private boolean reported;

    private boolean selected;

    /**
     * Gson can instantiate through this constructor; fields missing from the JSON keep 0, false or
     * null.
     */
    public TvChannel() {}

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLikes() {
        return likes;
    }

    public int getReports() {
        return reports;
    }

    public String getLink() {
        return link;
    }

    public int getOpenCount() {
        return openCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getDescription() {
        return description;
    }

    public String getIllustration() {
        return illustration;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    public String getPlatform() {
        return platform;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * The only setter for a string field here. It replaces the value read from the JSON key
     * "plateform".
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings in declaration order, from id through categoryName, then liked,
     * opened, reported and selected as one byte each, 1 for true and 0 for false. A null string is
     * written with a null marker and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.openCount);
        dest.writeInt(this.category);
        dest.writeString(this.siteInternet);
        dest.writeString(this.link);
        dest.writeString(this.illustration);
        dest.writeString(this.platform);
        dest.writeString(this.language);
        dest.writeInt(this.channel);
        dest.writeInt(this.comments);
        dest.writeInt(this.likes);
        dest.writeInt(this.reports);
        dest.writeString(this.country);
        dest.writeString(this.status);
        dest.writeString(this.appId);
        dest.writeString(this.categoryName);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the exact order and types that writeToParcel used. A single mismatch, such as
     * reading category as a string, throws off every value after it. A nonzero byte reads as true.
     */
    protected TvChannel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.openCount = in.readInt();
        this.category = in.readInt();
        this.siteInternet = in.readString();
        this.link = in.readString();
        this.illustration = in.readString();
        this.platform = in.readString();
        this.language = in.readString();
        this.channel = in.readInt();
        this.comments = in.readInt();
        this.likes = in.readInt();
        this.reports = in.readInt();
        this.country = in.readString();
        this.status = in.readString();
        this.appId = in.readString();
        this.categoryName = in.readString();
        this.liked = in.readByte() != 0;
        this.opened = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    /**
     * Declared last, which is allowed: Android needs only a public static field named CREATOR.
     * createFromParcel builds through the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<TvChannel> CREATOR = new Creator<TvChannel>() {
        @Override
        public TvChannel createFromParcel(Parcel source) {
            return new TvChannel(source);
        }

        @Override
        public TvChannel[] newArray(int size) {
            return new TvChannel[size];
        }
    };
}
