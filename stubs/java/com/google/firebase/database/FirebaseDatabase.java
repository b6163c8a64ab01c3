// Stand-in for the Firebase Realtime Database client, which no registry serves. The database's
// content is stubs/firebase-database.json, which the build puts on the class path.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JSONObject content;

    private FirebaseDatabase(JSONObject content) {
        this.content = content;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                instance = new FirebaseDatabase(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(content.opt(path));
    }
}
