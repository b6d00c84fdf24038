/*
 * Holds one podcast as received from JSON, with Gson filling each field from the key in its
 * SerializedName, and carries all 16 fields through a Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order and types, or values land in the wrong
 * fields.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Podcast implements Parcelable {
    /**
     * The key here is podcast_id, and an episode refers to its podcast through its own podcastId.
     */
    @Expose
    @SerializedName("podcast_id")
    private int podcastId;
    @Expose
    @SerializedName("subscribers")
    private int subscriberCount;
    @Expose
    @SerializedName("nb_episodes")
    private int episodeCount;
    @Expose
    @SerializedName("podcast_name")
    private String podcastName;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("explicit")
    private String explicit;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("owner")
    private String owner;

    @Expose
    @SerializedName("subscribed")
    private boolean subscribed;

    @Expose
    @SerializedName("reported")
    private boolean reported;

    @Expose
    @SerializedName("total_opens")
    private int totalOpens;

    /**
     * The no-argument constructor leaves counts at 0, strings null and flags false until Gson or a
     * caller fills them.
     */
    public Podcast() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three ints first, then ten strings, then the two flags as bytes, and totalOpens
     * last. The reader below follows this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.podcastId);
        dest.writeInt(this.subscriberCount);
        dest.writeInt(this.episodeCount);
        dest.writeString(this.podcastName);
        dest.writeString(this.link);
        dest.writeString(this.illustration);
        dest.writeString(this.appId);
        dest.writeString(this.explicit);
        dest.writeString(this.language);
        dest.writeString(this.category);
        dest.writeString(this.description);
        dest.writeString(this.author);
        dest.writeString(this.owner);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalOpens);
    }

    /**
     * Reads in writeToParcel's order. subscribed and reported are true when their byte is nonzero,
     * so the 1 written for true comes back as true.
     */
    protected Podcast(Parcel in) {
        this.podcastId = in.readInt();
        this.subscriberCount = in.readInt();
        this.episodeCount = in.readInt();
        this.podcastName = in.readString();
        this.link = in.readString();
        this.illustration = in.readString();
        this.appId = in.readString();
        this.explicit = in.readString();
        this.language = in.readString();
        this.category = in.readString();
        this.description = in.readString();
        this.author = in.readString();
        this.owner = in.readString();
        this.subscribed = in.readByte() != 0;
        this.reported = in.readByte() != 0;
        this.totalOpens = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild a podcast or to make a Podcast array of a
     * given size.
     */
    public static final Parcelable.Creator<Podcast> CREATOR = new Parcelable.Creator<Podcast>() {
        @Override
        public Podcast createFromParcel(Parcel source) {
            return new Podcast(source);
        }

        @Override
        public Podcast[] newArray(int size) {
            return new Podcast[size];
        }
    };
}
