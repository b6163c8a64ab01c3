/*
 * Builds the home screen and the state its enquiry screens share. onCreate records the instance
 * for ConnectivityReceiver.isConnected and loads the train and station suggestions from asset
 * files into static adapters. It then registers the connectivity receiver, which onDestroy
 * unregisters, and wires each home button to its screen. The PNR button makes sure the PNR table
 * has a row for the typed number before it opens PNR_St with that number as the "PNR" extra.
 */
package com.Jaldalix.user.railmaster;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Jaldalix.user.railmaster.Adapter.ConnectivityReceiver;
import com.Jaldalix.user.railmaster.Adapter.sqliteDatabase;
import com.Jaldalix.user.railmaster.Cancel_Train.Cancel_train;
import com.Jaldalix.user.railmaster.FareCheck.Fare_Chack;
import com.Jaldalix.user.railmaster.PNR.PNR_St;
import com.Jaldalix.user.railmaster.Seat_Availability.Seat_check;
import com.Jaldalix.user.railmaster.Station_Live.Station_Live;
import com.Jaldalix.user.railmaster.Train_Between.Train_BT;
import com.Jaldalix.user.railmaster.Train_Route.Train_route_check;
import com.Jaldalix.user.railmaster.Train_Running.Train_Running;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Home screen: one button per enquiry screen and a PNR field. It also holds what the screens
 * share: the API keys, the train and station suggestions, and the connectivity listener.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Placeholder keys. The screens step through them and compare them with ==, so each is a
     * distinct constant.
     */
    public static final String INDIAN1 = "YOUR_INDIANRAIL_API_KEY_1";
    public static final String INDIAN2 = "YOUR_INDIANRAIL_API_KEY_2";
    public static final String INDIAN3 = "YOUR_INDIANRAIL_API_KEY_3";
    public static final String INDIAN4 = "YOUR_INDIANRAIL_API_KEY_4";
    public static final String INDIAN5 = "YOUR_INDIANRAIL_API_KEY_5";
    public static final String RAILWAY1 = "YOUR_RAILWAY_API_KEY_1";
    public static final String RAILWAY2 = "YOUR_RAILWAY_API_KEY_2";
    public static final String RAILWAY3 = "YOUR_RAILWAY_API_KEY_3";
    public static final String RAILWAY4 = "YOUR_RAILWAY_API_KEY_4";
    public static final String RAILWAY5 = "YOUR_RAILWAY_API_KEY_5";

    /**
     * Items read "number - name" and "STATION NAME - CODE", the forms the screens split on " - ".
     */
    public static ArrayAdapter<String> trainAdapter, stationAdapter;
    /**
     * Set in onCreate and never cleared here, so getInstance returns the latest home screen, or
     * null before the first one is created.
     */
    private static MainActivity instance;
    /**
     * One receiver object per activity, so that onDestroy unregisters the same object onCreate
     * registered.
     */
    ConnectivityReceiver receiver = new ConnectivityReceiver();
    EditText pnr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before anything that may call ConnectivityReceiver.isConnected, which gets the
        // system service through this instance.
        instance = this;
        // Static, so every screen reuses the lists of the latest home screen. A missing asset file
        // leaves an empty list rather than failing (see list).
        trainAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list("trains.txt"));
        stationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list("stations.txt"));
        // Broadcasts reach the listener only while this home screen lives; onDestroy removes the
        // registration.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Each button starts its screen with no extras.
        open(R.id.home_route, Train_route_check.class);
        open(R.id.home_running, Train_Running.class);
        open(R.id.home_seat, Seat_check.class);
        open(R.id.home_between, Train_BT.class);
        open(R.id.home_fare, Fare_Chack.class);
        open(R.id.home_station, Station_Live.class);
        open(R.id.home_cancel, Cancel_train.class);

        pnr = findViewById(R.id.pnr_number);
        findViewById(R.id.pnr_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field holding only spaces counts as empty and gets the toast.
                String number = pnr.getText().toString().trim();
                if (number.equals("")) {
                    Toast.makeText(MainActivity.this, "Please Enter PNR Number", Toast.LENGTH_LONG).show();
                    return;
                }
                // PNR_St only updates a stored row, so the PNR gets its row here first.
                SQLiteDatabase write = new sqliteDatabase(MainActivity.this).getWritableDatabase();
                // A number that is already stored keeps its saved TIME and PNR_DATA, so entering
                // it again can show the last result. Only a new number gets a row with empty
                // fields.
                Cursor cursor = write.rawQuery("SELECT * FROM PNR WHERE PNR_NUMBER = ?", new String[]{number});
                if (cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("PNR_NUMBER", number);
                    values.put("TIME", "");
                    values.put("PNR_DATA", "");
                    // Empty strings rather than nulls, so whoever reads these columns always gets
                    // text.
                    write.insert("PNR", null, values);
                }
                cursor.close();
                Intent intent = new Intent(MainActivity.this, PNR_St.class);
                intent.putExtra("PNR", number);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Null until the first home screen has run onCreate.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Writes the receiver's static field, so the listener outlives this activity and the last
     * caller wins.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * The screen class is final so that the anonymous listener can capture it; the button id must
     * exist in activity_main.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * One suggestion per line of a data file in the assets.
     */
    private ArrayList<String> list(String file) {
        ArrayList<String> items = new ArrayList<>();
        // The reader uses the platform's default charset, and try-with-resources closes the asset
        // stream on every path. Lines are kept as they are, blank ones included, in file order.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                items.add(line);
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the lines read so far are returned,
            // which may be none.
            e.printStackTrace();
        }
        return items;
    }
}
