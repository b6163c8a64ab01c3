// Stand-in for the Firebase Realtime Database client, which no registry serves.
package com.google.firebase.database;

public class DatabaseError {
}
