package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth's FirebaseAuth: the accounts live in memory for the life of the
 * process; one of them at most is the current user. Answers are Tasks whose listeners run on the
 * main thread.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final List<FirebaseUser> users = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A new anonymous user with a fresh uid becomes the current user. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""));
        users.add(user);
        return signedIn(user);
    }

    /**
     * Signs in the user the credential belongs to. An e-mail credential needs a known e-mail and
     * its password; a Google credential that nobody holds yet makes a new user.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = holderOf(credential);
        if (user == null) {
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                return Tasks.forException(
                        new FirebaseException("There is no user record corresponding to this identifier."));
            }
            user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""));
            user.addCredential(credential);
            users.add(user);
        } else if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)
                && !credentialOf(user, credential).secret.equals(credential.secret)) {
            return Tasks.forException(new FirebaseException("The password is invalid."));
        }
        return signedIn(user);
    }

    public void signOut() {
        currentUser = null;
    }

    /** Fails when another user already holds the credential. */
    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        FirebaseUser holder = holderOf(credential);
        if (holder != null && holder != user) {
            return Tasks.forException(new FirebaseException(
                    "This credential is already associated with a different user account."));
        }
        if (holder == null) {
            user.addCredential(credential);
        }
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    /** The deleted user is forgotten and, when current, signed out. */
    Task<Void> delete(FirebaseUser user) {
        users.remove(user);
        if (currentUser == user) {
            currentUser = null;
        }
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private FirebaseUser holderOf(AuthCredential credential) {
        for (FirebaseUser user : users) {
            if (credentialOf(user, credential) != null) {
                return user;
            }
        }
        return null;
    }

    private static AuthCredential credentialOf(FirebaseUser user, AuthCredential credential) {
        for (AuthCredential held : user.credentials) {
            if (held.sameAccount(credential)) {
                return held;
            }
        }
        return null;
    }
}
