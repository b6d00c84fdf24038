/*
 * Holds a uid and the credentials linked to it; email and name come from the first linked
 * credential that has them, and linking and deleting go through FirebaseAuth.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseUser: a user held in memory by FirebaseAuth, anonymous
 * until a credential is linked to it.
 */
public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    final List<AuthCredential> credentials = new ArrayList<>();
    private String email;
    private String displayName;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The stand-in knows no phone numbers. */
    public String getPhoneNumber() {
        return null;
    }

    public boolean isAnonymous() {
        return credentials.isEmpty();
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    public Task<Void> delete() {
        return auth.delete(this);
    }

    void addCredential(AuthCredential credential) {
        credentials.add(credential);
        if (email == null) {
            email = credential.email;
        }
        if (displayName == null) {
            displayName = credential.displayName;
        }
    }
}
