/*
 * Holds the fields sent with every API request: command, firebase id, app id and user id, each
 * under its @SerializedName key. The constructor copies the firebase id and user id from AppUtils,
 * so a request keeps the values it had when it was built. toMap turns the request, including any
 * subclass fields, into string pairs.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import crtv.crtvnews.utilis.AppUtils;

public class BaseRequest {

    @Expose
    @SerializedName("cmd")
    private String command;

    @Expose
    @SerializedName("firebase_id")
    private String firebaseId;

    @Expose
    @SerializedName("app_id")
    private String appId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    public BaseRequest() {
        // These values are read once, at construction. A later change in AppUtils does not reach a
        // request that already exists.
        this.firebaseId = AppUtils.firebaseId;
        this.appId = "A001";
        this.userId = AppUtils.userId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, String> toMap() {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        String json = gson.toJson(this);
        return gson.fromJson(json, type);
    }
}
