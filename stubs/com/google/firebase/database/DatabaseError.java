// Stand-in for Firebase Realtime Database's DatabaseError (the server is not served here); the
// in-memory tree never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
}
