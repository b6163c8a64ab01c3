// Stand-in for the Firebase Realtime Database client, which no registry serves: a reference hands
// its value once to each single-value listener on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final Object value;

    DatabaseReference(Object value) {
        this.value = value;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }
}
