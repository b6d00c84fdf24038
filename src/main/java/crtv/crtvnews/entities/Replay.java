/*
 * Holds one replay item as Gson maps it from JSON, and carries it between Android components as a
 * Parcelable. Each annotated field takes the JSON key given in @SerializedName, so Java names can
 * differ from keys: channelId reads "channnel_id" and platform reads "plateform". writeToParcel
 * and the Parcel constructor both list the same 26 fields in the same order and types, which must
 * stay matched because a Parcel is read by position. Setters change counters and flags after
 * loading. Each count and its flag are separate, so a caller changing one must update the other
 * itself.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Replay implements Parcelable {
    /**
     * Android finds this field by the name CREATOR when unparcelling. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of the given size filled with
     * nulls.
     */
    public static final Creator<Replay> CREATOR = new Creator<Replay>() {
        @Override
        public Replay createFromParcel(Parcel source) {
            return new Replay(source);
        }

        @Override
        public Replay[] newArray(int size) {
            return new Replay[size];
        }
    };
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    @Expose
    @SerializedName("views")
    private int views;
    @Expose
    @SerializedName("likes")
    private int likes;
    /**
     * downloads and shares are strings, unlike the int counters around them. Their values are kept
     * as text, set through setters that take strings, and written with writeString.
     */
    @Expose
    @SerializedName("downloads")
    private String downloads;
    @Expose
    @SerializedName("shares")
    private String shares;
    @Expose
    @SerializedName("comments")
    private int comments;
    @Expose
    @SerializedName("reports")
    private int reports;
    @Expose
    @SerializedName("bookmarks")
    private int bookmarks;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("plateform")
    private String platform;
    /**
     * Matches only the JSON key spelled "channnel_id"; if the JSON has no such key, the value
     * stays 0.
     */
    @Expose
    @SerializedName("channnel_id")
    private int channelId;
    @Expose
    @SerializedName("channel_name")
    private String channelName;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("query_date")
    private String queryDate;
    @Expose
    @SerializedName("display_date")
    private String displayDate;
    @Expose
    @SerializedName("liked")
    private boolean liked;
    @Expose
    @SerializedName("bookmarked")
    private boolean bookmarked;
    @Expose
    @SerializedName("shared")
    private boolean shared;
    @Expose
    @SerializedName("downloaded")
    private boolean downloaded;
    @Expose
    @SerializedName("reported")
    private boolean reported;
    @Expose
    @SerializedName("viewed")
    private boolean viewed;

    /**
     * Gson can build instances through this constructor. Fields whose keys are absent keep 0,
     * false or null.
     */
    public Replay() {}

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getBookmarks() {
        return bookmarks;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getDuration() {
        return duration;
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

    public String getPlatform() {
        return platform;
    }

    public int getId() {
        return id;
    }

    public int getReports() {
        return reports;
    }

    public String getShares() {
        return shares;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setBookmarks(int bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    @Override
    public int describeContents() {
        // Returns 0 since only ints, strings and bytes are written, with no file descriptors.
        return 0;
    }

    /**
     * Writes the 20 value fields in declaration order, using writeInt for ints and writeString for
     * strings, then the six flags. A null string is stored with a null marker so it reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.illustration);
        dest.writeInt(this.views);
        dest.writeInt(this.likes);
        dest.writeString(this.downloads);
        dest.writeString(this.shares);
        dest.writeInt(this.comments);
        dest.writeInt(this.reports);
        dest.writeInt(this.bookmarks);
        dest.writeString(this.description);
        dest.writeString(this.platform);
        dest.writeInt(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.category);
        dest.writeString(this.language);
        dest.writeString(this.duration);
        dest.writeString(this.queryDate);
        dest.writeString(this.displayDate);
        // Each flag goes out as a single byte, 1 for true and 0 for false, in the order liked,
        // bookmarked, shared, downloaded, reported, viewed. For example, only bookmarked true
        // gives 0 1 0 0 0 0.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bookmarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.viewed ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly writeToParcel's order and types. Reading views before illustration, for
     * instance, would take a string slot as an int and shift every later value. A flag byte reads
     * as true when it is nonzero.
     */
    protected Replay(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.link = in.readString();
        this.illustration = in.readString();
        this.views = in.readInt();
        this.likes = in.readInt();
        this.downloads = in.readString();
        this.shares = in.readString();
        this.comments = in.readInt();
        this.reports = in.readInt();
        this.bookmarks = in.readInt();
        this.description = in.readString();
        this.platform = in.readString();
        this.channelId = in.readInt();
        this.channelName = in.readString();
        this.category = in.readString();
        this.language = in.readString();
        this.duration = in.readString();
        this.queryDate = in.readString();
        this.displayDate = in.readString();
        this.liked = in.readByte() != 0;
        this.bookmarked = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.viewed = in.readByte() != 0;
    }
}
