package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import h7.a_2;
import h7.c_2;

/**
 * Parcelable form of a radio entry. Fields are written and read by position, so writeToParcel and
 * the Parcel constructor must list the same fields in the same order with the same types.
 */
public class Radio implements Parcelable {
    /**
     * Rebuilds a Radio from a Parcel. newArray only allocates the array, so every slot starts
     * null.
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
    @a_2
    @c_2("id")
    private int id;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("description")
    private String description;
    @a_2
    @c_2("country")
    private String country;
    @a_2
    @c_2("app_id")
    private String appId;
    @a_2
    @c_2("language")
    private String language;
    @a_2
    @c_2("illustration")
    private String illustration;
    @a_2
    @c_2("link")
    private String link;
    @a_2
    @c_2("reports")
    private int reports;
    @a_2
    @c_2("category")
    private String category;
    @a_2
    @c_2("nb_opens")
    private int openCount;
    @a_2
    @c_2("likes")
    private int likes;
    @a_2
    @c_2("status")
    private String status;
    @a_2
    @c_2("plateform")
    private String platform;
    @a_2
    @c_2("file_streaming")
    private String fileStreaming;
    @a_2
    @c_2("date_creation")
    private String dateCreation;
    @a_2
    @c_2("liked")
    private boolean liked;

    @a_2
    @c_2("reported")
    private boolean reported;
    @a_2
    @c_2("opened")
    private boolean opened;
    /**
     * Unlike the fields above it, this one has no annotation, yet it still goes through the
     * Parcel. In this class only the Parcel constructor assigns it, so a Radio built with the
     * no-arg constructor reports false.
     */
    private boolean selected;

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
        return 0;
    }

    /**
     * The order here is the Parcel format. Inserting a field in the middle shifts every later
     * read: a String added before reports would make the constructor read that String's data as
     * the reports int. writeString accepts null, and readString gives null back.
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
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Must mirror writeToParcel exactly, reading the same types in the same order.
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
        // Any nonzero byte reads as true, so only 0 gives false.
        this.liked = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.opened = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }
}
