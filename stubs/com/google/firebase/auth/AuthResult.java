// Stand-in for Firebase Auth's AuthResult (the sign-in service is not served here): the result of a
// successful sign-in or sign-up.
package com.google.firebase.auth;

public interface AuthResult {
}
