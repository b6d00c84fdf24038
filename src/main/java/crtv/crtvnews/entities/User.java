package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import h7.a_2;
import h7.c_2;

/**
 * Parcelable form of a user. Every field is a String, including id, so the Parcel holds thirteen
 * strings in a fixed order.
 */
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
    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("firebase_id")
    private String firebaseId;
    @a_2
    @c_2("phone")
    private String phone;
    @a_2
    @c_2("first_name")
    private String firstName;
    @a_2
    @c_2("username")
    private String username;
    @a_2
    @c_2("last_action")
    private String lastAction;
    @a_2
    @c_2("date_creation")
    private String dateCreation;
    @a_2
    @c_2("notification_id")
    private String notificationId;
    @a_2
    @c_2("app_id")
    private String appId;
    @a_2
    @c_2("status")
    private String status;
    @a_2
    @c_2("email")
    private String email;
    @a_2
    @c_2("last_name")
    private String lastName;
    @a_2
    @c_2("full_name")
    private String fullName;

    /**
     * Leaves every field null until something fills it.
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
     * The order is the format, because the constructor reads the strings back by position. Since
     * every type is the same, a reorder would not fail; it would silently put one value into
     * another field, for example the email into phone. Null values are written and read back as
     * null.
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
     * Must read in the same order as writeToParcel.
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
