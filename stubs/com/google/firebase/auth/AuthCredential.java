package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential: what a provider says of a person, for sign-in or
 * for linking to the current user. Made by EmailAuthProvider and GoogleAuthProvider.
 */
public class AuthCredential {

    final String provider;
    /** The e-mail the credential proves; null when it proves none. */
    final String email;
    /** The password of an e-mail credential, or the ID token of a Google one. */
    final String secret;
    final String displayName;

    AuthCredential(String provider, String email, String secret, String displayName) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
        this.displayName = displayName;
    }

    /** True when both credentials name the same person at the same provider. */
    boolean sameAccount(AuthCredential other) {
        if (!provider.equals(other.provider)) {
            return false;
        }
        return email != null ? email.equalsIgnoreCase(other.email) : secret.equals(other.secret);
    }
}
