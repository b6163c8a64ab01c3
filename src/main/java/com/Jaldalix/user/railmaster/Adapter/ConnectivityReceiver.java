/*
 * Turns each connectivity broadcast into one boolean for a single listener held in a static field:
 * onReceive asks isConnected for the current state and passes it on. isConnected reaches the
 * system service through the home screen's instance, so MainActivity.onCreate must have run before
 * either is used.
 */
package com.Jaldalix.user.railmaster.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Jaldalix.user.railmaster.MainActivity;

/**
 * Hears connectivity changes (MainActivity registers it) and hands them to the one listener that
 * MainActivity.setConnectivityListener set.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Holds one listener at a time; each call to setConnectivityListener replaces the previous
     * one.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MainActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network, as with neither data nor wifi, counts as disconnected, the
        // same as one that exists but is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
