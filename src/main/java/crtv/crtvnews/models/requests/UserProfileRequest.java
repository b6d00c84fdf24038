/*
 * Carries the user's profile fields (first and last name, full name, email, phone, username) under
 * user_* keys, plus a token. Each profile field stays null until its setter is called. The token
 * is read once, in the constructor, from the app's default shared preferences under the key
 * "notification_id".
 */
package crtv.crtvnews.models.requests;

import android.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import crtv.crtvnews.AfrimoovApp;

public class UserProfileRequest extends BaseRequest {

    @Expose
    @SerializedName("user_firstname")
    private String firstName;

    @Expose
    @SerializedName("user_lastname")
    private String lastName;

    @Expose
    @SerializedName("user_email")
    private String email;

    @Expose
    @SerializedName("user_fullname")
    private String fullName;

    @Expose
    @SerializedName("user_phone")
    private String phone;

    @Expose
    @SerializedName("user_username")
    private String username;

    /**
     * The token has no setter, so the constructor is the only place it gets a value.
     */
    @Expose
    @SerializedName("user_token")
    private String token;

    public UserProfileRequest() {
        super();
        // The preferences are read on each construction, so the AfrimoovApp instance must already
        // exist. The result is null when the key is absent.
        token = PreferenceManager.getDefaultSharedPreferences(AfrimoovApp.getInstance()).getString("notification_id", null);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
