/*
 * Holds one user record as Gson maps it from JSON, and passes it between Android components as a
 * Parcelable. All thirteen fields are strings, id included, and each comes from the JSON key in
 * its @SerializedName. writeToParcel and the Parcel constructor list those thirteen fields in the
 * same order. That order must stay matched because a Parcel is read by position. The class offers
 * only getters, so callers cannot change a loaded or unparcelled user through it.
 */
package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    /**
     * Kept as a string rather than an int, so callers compare and pass it as text.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("firebase_id")
    private String firebaseId;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("last_action")
    private String lastAction;
    @Expose
    @SerializedName("date_creation")
    private String dateCreation;
    @Expose
    @SerializedName("notification_id")
    private String notificationId;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    /**
     * Read from its own JSON key "full_name", not built from firstName and lastName. The three can
     * differ if the JSON gives values that differ.
     */
    @Expose
    @SerializedName("full_name")
    private String fullName;

    /**
     * Gson can create instances through this constructor; any key missing from the JSON leaves its
     * field null.
     */
    public User() {
    }

    public String getEmail() {
        return email;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field with writeString in declaration order. Null values are written with a
     * null marker, so a user with no email, for example, reads back with email null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.firebaseId);
        dest.writeString(this.phone);
        dest.writeString(this.firstName);
        dest.writeString(this.username);
        dest.writeString(this.lastAction);
        dest.writeString(this.dateCreation);
        dest.writeString(this.notificationId);
        dest.writeString(this.appId);
        dest.writeString(this.status);
        dest.writeString(this.email);
        dest.writeString(this.lastName);
        dest.writeString(this.fullName);
    }

    /**
     * Reads the thirteen strings in writeToParcel's order. Since all have the same type, swapping
     * two lines would raise no error and would quietly put, for example, the phone value into
     * firstName.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.firebaseId = in.readString();
        this.phone = in.readString();
        this.firstName = in.readString();
        this.username = in.readString();
        this.lastAction = in.readString();
        this.dateCreation = in.readString();
        this.notificationId = in.readString();
        this.appId = in.readString();
        this.status = in.readString();
        this.email = in.readString();
        this.lastName = in.readString();
        this.fullName = in.readString();
    }
}
