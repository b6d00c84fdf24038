package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import h7.a_2;
import h7.c_2;

/**
 * Parcelable form of a TV channel. The Parcel layout is positional, so writeToParcel and the
 * Parcel constructor must keep the same order and types.
 */
public class TvChannel implements Parcelable {
    @a_2
    @c_2("id")
    private int id;
    @a_2
    @c_2("name")
    private String name;
    @a_2
    @c_2("description")
    private String description;
    @a_2
    @c_2("nbr_opens")
    private int openCount;
    /**
     * Held as an int, while categoryName holds a String under its own key. The two are parcelled
     * separately.
     */
    @a_2
    @c_2("category")
    private int category;
    @a_2
    @c_2("site_internet")
    private String siteInternet;
    @a_2
    @c_2("link")
    private String link;
    @a_2
    @c_2("illustration")
    private String illustration;
    @a_2
    @c_2("plateform")
    private String platform;
    @a_2
    @c_2("language")
    private String language;
    @a_2
    @c_2("channel")
    private int channel;
    @a_2
    @c_2("comments")
    private int comments;
    @a_2
    @c_2("likes")
    private int likes;
    @a_2
    @c_2("reports")
    private int reports;
    @a_2
    @c_2("country")
    private String country;
    @a_2
    @c_2("status")
    private String status;
    @a_2
    @c_2("app_id")
    private String appId;
    @a_2
    @c_2("cat_name")
    private String categoryName;

    @a_2
    @c_2("liked")
    private boolean liked;
    @a_2
    @c_2("opened")
    private boolean opened;
    @a_2
    @c_2("reported")
    private boolean reported;

    /**
     * Not annotated, but part of the Parcel. It is written as the last byte, after the three
     * annotated flags.
     */
    private boolean selected;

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

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * category, channel, comments, likes and reports are all ints. If two of them are written in a
     * different order than they are read, nothing fails; their values are just swapped.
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
        // Each flag becomes one byte, 1 for true and 0 for false.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order.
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
        // Any nonzero byte reads as true.
        this.liked = in.readByte() != 0;
        this.opened = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    /**
     * Unlike in the other entities, this is declared after the constructor. Its position in the
     * class does not matter; it only has to be public, static and named CREATOR.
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
