package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firebase Auth's GoogleAuthProvider: makes a credential from a Google ID token,
 * taking the e-mail and name from the token's claims (a JWT), without checking its signature.
 */
public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String token = idToken != null ? idToken : String.valueOf(accessToken);
        JSONObject claims = readClaims(token);
        return new AuthCredential(PROVIDER_ID, claims.optString("email", null), token,
                claims.optString("name", null));
    }

    private static JSONObject readClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1],
                        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                return new JSONObject(new String(payload, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException e) {
                // Not a JWT: the credential proves no e-mail.
            }
        }
        return new JSONObject();
    }
}
