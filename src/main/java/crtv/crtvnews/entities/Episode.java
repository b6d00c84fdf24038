/*
 * Holds one podcast episode as received from JSON and passes it between Android components as a
 * Parcelable. Gson fills each annotated field from its named key, and values that look numeric,
 * such as nb_opens, duration and file_size, stay strings as sent. writeToParcel and the Parcel
 * constructor move all 33 fields in one fixed order, so any field that is added or moved must
 * change in both together. The radio player bar reads the episode's id, title, illustration and
 * podcast name to show and compare the loaded item.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Episode implements Parcelable {
    /**
     * The JSON key id is kept as episodeId. RadioPlayer's getItemId returns it for an episode
     * item, and bindItem compares it with the item being selected.
     */
    @Expose
    @SerializedName("id")
    private int episodeId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    /**
     * nb_opens is kept as a String, so it is parcelled with writeString and not writeInt.
     */
    @Expose
    @SerializedName("nb_opens")
    private String opensCount;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("explicit")
    private String explicit;
    @Expose
    @SerializedName("date_creation")
    private String creationDate;
    @Expose
    @SerializedName("likes")
    private int likeCount;
    @Expose
    @SerializedName("file_type")
    private String fileType;
    @Expose
    @SerializedName("episode_type")
    private String episodeType;
    @Expose
    @SerializedName("published_date")
    private String publishedDate;
    @Expose
    @SerializedName("file")
    private String file;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("file_size")
    private String fileSize;
    @Expose
    @SerializedName("downloads")
    private int downloadCount;
    @Expose
    @SerializedName("shares")
    private int shareCount;
    @Expose
    @SerializedName("podcast_id")
    private int podcastId;
    @Expose
    @SerializedName("reports")
    private int reportCount;
    /**
     * These three ints and extraFlag carry no Expose or SerializedName. They still go through the
     * Parcel at fixed positions: the ints after reportCount and the flag last.
     */
    private int extraStatOne;
    private int extraStatTwo;
    private int extraStatThree;
    @Expose
    @SerializedName("podcast_name")
    private String podcastName;
    @Expose
    @SerializedName("podcast_link")
    private String podcastLink;
    @Expose
    @SerializedName("comments")
    private int commentCount;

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
    @SerializedName("bookmarked")
    private boolean bookmarked;
    private boolean extraFlag;

    /**
     * Must mirror writeToParcel step by step: 33 reads, strings with readString, ints with readInt
     * and flags as bytes, where nonzero means true.
     */
    protected Episode(Parcel in) {
        this.episodeId = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.link = in.readString();
        this.illustration = in.readString();
        this.opensCount = in.readString();
        this.duration = in.readString();
        this.explicit = in.readString();
        this.creationDate = in.readString();
        this.likeCount = in.readInt();
        this.fileType = in.readString();
        this.episodeType = in.readString();
        this.publishedDate = in.readString();
        this.file = in.readString();
        this.author = in.readString();
        this.fileSize = in.readString();
        this.downloadCount = in.readInt();
        this.shareCount = in.readInt();
        this.podcastId = in.readInt();
        this.reportCount = in.readInt();
        // The three unannotated ints come between reportCount and podcastName. Reading them out of
        // place would put podcastName's string where an int was written.
        this.extraStatOne = in.readInt();
        this.extraStatTwo = in.readInt();
        this.extraStatThree = in.readInt();
        this.podcastName = in.readString();
        this.podcastLink = in.readString();
        this.commentCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.bookmarked = in.readByte() != 0;
        this.extraFlag = in.readByte() != 0;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getIllustration() {
        return illustration;
    }

    /**
     * The radio player bar shows the podcast name as the description line for an episode, not the
     * episode's own description.
     */
    public String getPodcastName() {
        return podcastName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes each boolean as a single byte, 1 for true and 0 for false. For example, liked true
     * and shared false write 1 then 0, which read back as true then false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.episodeId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.link);
        dest.writeString(this.illustration);
        dest.writeString(this.opensCount);
        dest.writeString(this.duration);
        dest.writeString(this.explicit);
        dest.writeString(this.creationDate);
        dest.writeInt(this.likeCount);
        dest.writeString(this.fileType);
        dest.writeString(this.episodeType);
        dest.writeString(this.publishedDate);
        dest.writeString(this.file);
        dest.writeString(this.author);
        dest.writeString(this.fileSize);
        dest.writeInt(this.downloadCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.podcastId);
        dest.writeInt(this.reportCount);
        dest.writeInt(this.extraStatOne);
        dest.writeInt(this.extraStatTwo);
        dest.writeInt(this.extraStatThree);
        dest.writeString(this.podcastName);
        dest.writeString(this.podcastLink);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bookmarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.extraFlag ? (byte) 1 : (byte) 0);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild an episode from a Parcel or to make an
     * Episode array of a given size.
     */
    public static final Parcelable.Creator<Episode> CREATOR = new Parcelable.Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel source) {
            return new Episode(source);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };
}
