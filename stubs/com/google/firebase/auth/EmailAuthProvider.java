package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's EmailAuthProvider: makes e-mail and password credentials.
 */
public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email, password, null);
    }
}
