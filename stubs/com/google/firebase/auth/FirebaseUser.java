// Stand-in for Firebase Auth's FirebaseUser (the sign-in service is not served here): an account of
// the in-memory FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    // Accounts made with an email and a password have no display name.
    public String getDisplayName() {
        return null;
    }
}
