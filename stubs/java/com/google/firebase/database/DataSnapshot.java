// Stand-in for the Firebase Realtime Database client, which no registry serves.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
