/*
 * Holds a news category parsed from JSON by the key in each SerializedName, plus a local selected
 * flag. All eight values travel through a Parcel in one fixed order.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class wrapping a news category.
 * <p>
 * It implements parcelable so it can be passed in an intent.
 */
public class NewsCategory implements Parcelable {
    /**
     * With this public constructor and the setters, a category can be built by hand: id, name and
     * article count are set, and the rest stays null or false.
     */
    public NewsCategory() {
    }

    @Expose
    @SerializedName("cat_id")
    private int categoryId;
    @Expose
    @SerializedName("cat_name")
    private String categoryName;
    /**
     * show_top and views are kept as strings and parcelled with writeString.
     */
    @Expose
    @SerializedName("show_top")
    private String showTop;
    @Expose
    @SerializedName("illustration")
    private String illustration;
    @Expose
    @SerializedName("views")
    private String views;
    @Expose
    @SerializedName("subscribed")
    private boolean subscribed;
    /**
     * nb_articles maps to articleCount, an int, so a missing key gives 0.
     */
    @Expose
    @SerializedName("nb_articles")
    private int articleCount;
    /**
     * selected has no JSON key and is only set through setSelected or read back from a Parcel.
     */
    private boolean selected;

    public int getCategoryId() {
        return categoryId;
    }

    public String getIllustration() {
        return illustration;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order, with selected last. The two booleans go out as one byte each, 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.showTop);
        dest.writeString(this.illustration);
        dest.writeString(this.views);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.articleCount);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in writeToParcel's order, so a selected category stays selected after crossing a
     * Parcel. A nonzero byte means true.
     */
    protected NewsCategory(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.showTop = in.readString();
        this.illustration = in.readString();
        this.views = in.readString();
        this.subscribed = in.readByte() != 0;
        this.articleCount = in.readInt();
        this.selected = in.readByte() != 0;
    }

    /**
     * Android rebuilds categories through this static CREATOR field, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NewsCategory> CREATOR = new Parcelable.Creator<NewsCategory>() {
        @Override
        public NewsCategory createFromParcel(Parcel source) {
            return new NewsCategory(source);
        }

        @Override
        public NewsCategory[] newArray(int size) {
            return new NewsCategory[size];
        }
    };
}
