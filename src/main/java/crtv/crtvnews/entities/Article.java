/*
 * Holds one news article as received from JSON and lets it travel between Android components as a
 * Parcelable. Gson fills the annotated fields from the key named in each SerializedName, and keys
 * missing from the JSON leave 0, false or null. writeToParcel and the Parcel constructor move all
 * 27 fields, and they must keep the same order and types because a Parcel is read back by
 * position. The setters change only this object's counters and flags.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article implements Parcelable {
    /**
     * The public no-argument constructor gives an empty article whose fields all start at their
     * defaults until Gson or a caller sets them.
     */
    public Article() {
    }
    /**
     * The JSON key id is kept as articleId, and it is the first value written to the Parcel.
     */
    @Expose
    @SerializedName("id")
    private int articleId;


    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("illustration")
    private String illustration;

    /**
     * The JSON category key holds a number here, kept as categoryId. The category's name and
     * illustration come from separate keys.
     */
    @Expose
    @SerializedName("category")
    private int categoryId;


    @Expose
    @SerializedName("journal_name")
    private String journalName;


    @Expose
    @SerializedName("cat_name")
    private String categoryName;


    @Expose
    @SerializedName("cat_illustration")
    private String categoryIllustration;

    /**
     * journalId is parcelled between categoryIllustration and pubDate, so moving it in only one of
     * the two Parcel methods breaks reading.
     */
    @Expose
    @SerializedName("journal_id")
    private int journalId;
    @Expose
    @SerializedName("pub_date")
    private String pubDate;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("bookmarked")
    private boolean bookmarked;

    /**
     * The counts are ints, so a missing key reads as 0 rather than as absent.
     */
    @Expose
    @SerializedName("comments")
    private int commentCount;

    @Expose
    @SerializedName("views")
    private int viewCount;

    @Expose
    @SerializedName("likes")
    private int likeCount;

    @Expose
    @SerializedName("shares")
    private int shareCount;

    @Expose
    @SerializedName("downloads")
    private int downloadCount;

    @Expose
    @SerializedName("reports")
    private int reportCount;

    @Expose
    @SerializedName("bookmarks")
    private int bookmarkCount;

    /**
     * summary_views is a counter separate from views and travels as its own int.
     */
    @Expose
    @SerializedName("summary_views")
    private int summaryViewCount;

    @Expose
    @SerializedName("liked")
    private boolean liked;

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

    @Expose
    @SerializedName("subscribed")
    private boolean subscribed;

    public boolean isLiked() {
        return liked;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public int getBookmarkCount() {
        return bookmarkCount;
    }

    public String getCategoryIllustration() {
        return categoryIllustration;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getIllustration() {
        return illustration;
    }

    public String getJournalName() {
        return journalName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public int getReportCount() {
        return reportCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getSummaryViewCount() {
        return summaryViewCount;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }
    public boolean isBookmarked() {
        return bookmarked;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the Parcel needs no special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. Each boolean goes out as one byte, 1 for true and 0
     * for false; for example, bookmarked true writes 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.link);
        dest.writeString(this.illustration);
        dest.writeInt(this.categoryId);
        dest.writeString(this.journalName);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryIllustration);
        dest.writeInt(this.journalId);
        dest.writeString(this.pubDate);
        dest.writeString(this.language);
        // bookmarked sits between language and commentCount, so the reader must take a byte at
        // exactly this point.
        dest.writeByte(this.bookmarked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.downloadCount);
        dest.writeInt(this.reportCount);
        dest.writeInt(this.bookmarkCount);
        dest.writeInt(this.summaryViewCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.viewed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order. A byte read where an int was
     * written would shift every later field. A byte is true when it is nonzero, so the 1 written
     * for bookmarked true reads back as true.
     */
    protected Article(Parcel in) {
        this.articleId = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.link = in.readString();
        this.illustration = in.readString();
        this.categoryId = in.readInt();
        this.journalName = in.readString();
        this.categoryName = in.readString();
        this.categoryIllustration = in.readString();
        this.journalId = in.readInt();
        this.pubDate = in.readString();
        this.language = in.readString();
        this.bookmarked = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.viewCount = in.readInt();
        this.likeCount = in.readInt();
        this.shareCount = in.readInt();
        this.downloadCount = in.readInt();
        this.reportCount = in.readInt();
        this.bookmarkCount = in.readInt();
        this.summaryViewCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.viewed = in.readByte() != 0;
        this.subscribed = in.readByte() != 0;
    }

    /**
     * Each setter replaces one value on this object only. Nothing is sent anywhere, and the change
     * lasts only as long as this object or a Parcel made from it.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setSummaryViewCount(int summaryViewCount) {
        this.summaryViewCount = summaryViewCount;
    }

    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Android rebuilds articles through this static field, which must be named CREATOR.
     * createFromParcel hands the Parcel to the protected constructor, and newArray makes a typed
     * array of the given size.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
