/*
 * Lets the user pick a train from an autocomplete list of "number - name" entries and opens the
 * running-status screen for it, remembering picked trains in the local SQLite table
 * RECENT_SEARCH_TRAIN. The item-click handler first requires a connected mobile-data or Wi-Fi
 * network. It then looks the number up in that table, inserts the train when it is absent, and
 * starts the status activity with the number and name as extras. onCreate and onResume both
 * rebuild the recent-search list from the table, and tapping a list row opens the same status
 * screen with the same two extra keys.
 */
package com.Jaldalix.user.railmaster.Train_Running;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.Jaldalix.user.railmaster.Adapter.sqliteDatabase;
import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;

import java.util.ArrayList;
import java.util.List;

public class Train_Running extends AppCompatActivity
{
    AutoCompleteTextView Trainno;
    Button search;
    String date=null;
    String[] Train1;
    /**
     * Gates both lookup-and-open paths in the click handler; it starts true and nothing in this
     * class assigns it.
     */
    boolean select = true;
    /**
     * The helper is built while the activity is constructed, with the activity as its context; its
     * databases are opened only later, in onCreate.
     */
    sqliteDatabase mysql = new sqliteDatabase(this);
    SQLiteDatabase red;
    SQLiteDatabase write;
    String date1;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train__running);
        Trainno = findViewById(R.id.trainn00);
        search = findViewById(R.id.search11);
        Trainno.setAdapter(MainActivity.trainAdapter);
        // Both handles must be opened here, before the click listener and the recent-search
        // queries use them. onResume relies on them as well, which works because onCreate always
        // runs before onResume.
        red = mysql.getReadableDatabase();
        write = mysql.getWritableDatabase();
        // One intent object serves every pick, so each pick overwrites the previous values of the
        // same two extra keys before starting the activity.
        final Intent intent = new Intent(this,Train_Runn_status.class);
        Trainno.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The chosen text is expected to look like "12345 - Some Express". Splitting on "
                // - " puts the number at index 0 and the name at index 1, so text without that
                // separator has no index 1.
                final String trainText = Trainno.getText().toString().trim();
                final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo returns null when the device has no network of the given type.
                // Mobile data is tested first, with a null guard.
                android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                android.net.NetworkInfo data = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                //if mobile data is on
                if (data != null && data.isConnected())
                {
                    if (select) {
                        String query1 = "SELECT * FROM RECENT_SEARCH_TRAIN WHERE TrainNumber LIKE ?";
                        // The LIKE pattern is the number alone, with no wildcards, so "12345 - Some
                        // Express" matches only a stored "12345".
                        final Cursor cursor = red.rawQuery(query1, new String[]{Trainno.getText().toString().trim().split(" - ")[0]});
                        // A match skips the insert, so each train is stored once. Either
                        // way the status screen is opened with the number and name taken from the
                        // typed text.
                        if (cursor.getCount() > 0) {
                            // Starts the status screen once for each matching row, each time with
                            // the same extras built from the typed text.
                            cursor.moveToFirst();
                            do {
                                Train1 = trainText.split(" - ");
                                date1 = date;
                                intent.putExtra("TRainO", Train1[0]);
                                intent.putExtra("trainname", Train1[1]);
                                startActivity(intent);
                            } while (cursor.moveToNext());
                        } else {
                            // No stored row has this number, so the number and name are saved. The
                            // train then shows up in the recent list the next time onCreate or
                            // onResume rebuilds it.
                            ContentValues coe = new ContentValues();
                            coe.put("TrainNumber", trainText.split(" - ")[0]);
                            coe.put("TrainName", trainText.split(" - ")[1]);
                            write.insert("RECENT_SEARCH_TRAIN", null, coe);
                            Train1 = trainText.split(" - ");
                            date1 = date;
                            intent.putExtra("TRainO", Train1[0]);
                            intent.putExtra("trainname", Train1[1]);
                            startActivity(intent);
                        }
                        cursor.close();
                    }
                }
                else if (wifi.isConnected())
                {
                    if (select) {
                        String query1 = "SELECT * FROM RECENT_SEARCH_TRAIN WHERE TrainNumber LIKE ?";
                        final Cursor cursor = red.rawQuery(query1, new String[]{Trainno.getText().toString().trim().split(" - ")[0]});
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                Train1 = trainText.split(" - ");
                                date1 = date;
                                intent.putExtra("TRainO", Train1[0]);
                                intent.putExtra("trainname", Train1[1]);
                                startActivity(intent);
                            } while (cursor.moveToNext());
                        } else {
                            ContentValues coe = new ContentValues();
                            coe.put("TrainNumber", trainText.split(" - ")[0]);
                            coe.put("TrainName", trainText.split(" - ")[1]);
                            write.insert("RECENT_SEARCH_TRAIN", null, coe);
                            Train1 = trainText.split(" - ");
                            date1 = date;
                            intent.putExtra("TRainO", Train1[0]);
                            intent.putExtra("trainname", Train1[1]);
                            startActivity(intent);
                        }
                        cursor.close();
                    }
                }
                else
                {
                    // With neither network connected, nothing is stored and no screen is opened.
                    Toast.makeText(Train_Running.this, "No Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
        //recent search
        listView=findViewById(R.id.RecentSearch);
        Cursor coe;
        // The count decides whether the row cursor coe is read at all. A count of 0 skips the loop
        // entirely.
        String query = "SELECT count(*) FROM RECENT_SEARCH_TRAIN";
        Cursor countCursor = red.rawQuery(query, null);
        String trainQuery="SELECT TrainNumber, TrainName FROM RECENT_SEARCH_TRAIN";
        // A writable handle can also run queries, so rows are read through write here. The
        // readable handle is used only for the count.
        coe = write.rawQuery(trainQuery, new String[]{});
        List<RecentSearch> RouteList = new ArrayList<>();
        if (countCursor != null)
        {
            countCursor.moveToFirst();
            // When the table is empty, RouteList stays empty and the list view gets no adapter in
            // this pass.
            if (countCursor.getInt(0) == 0) { } else {
                if (coe.getCount() > 0) {
                    coe.moveToFirst(); }
                do
                {
                    String no = coe.getString(0);
                    String na = coe.getString(1);
                    RouteList.add(new RecentSearch(no,na));
                    // A new adapter wrapping the same growing RouteList is created and set for
                    // every row. The one set after the last row shows all of them. For example,
                    // three stored trains produce three adapters, and the last one holds three
                    // items.
                    RecentSearchAdapter adapter = new RecentSearchAdapter(Train_Running.this, R.layout.offline_save_train_route, RouteList);
                    listView.setAdapter(adapter);
                } while (coe.moveToNext());
                }
            }
        countCursor.close();
        coe.close();
        }
    @Override
    protected void onResume() {
        // Rebuilds the list exactly as onCreate does, so a train saved by a pick appears when the
        // user returns from the status screen. Each pass starts from a fresh, empty RouteList, so
        // rows are not doubled.
        super.onResume();
        //recent search
        Cursor coe;
        String query = "SELECT count(*) FROM RECENT_SEARCH_TRAIN";
        final Cursor countCursor = red.rawQuery(query, null);
        String trainQuery="SELECT TrainNumber, TrainName FROM RECENT_SEARCH_TRAIN";
        coe = write.rawQuery(trainQuery, new String[]{});
        List<RecentSearch> RouteList = new ArrayList<>();
        if (countCursor != null)
        {
            countCursor.moveToFirst();
            if (countCursor.getInt(0) == 0)
            {

            }
            else
            {
                if (coe.getCount() > 0)
                {
                    coe.moveToFirst();
                }
                do
                {
                    String no = coe.getString(0);
                    String na = coe.getString(1);
                    RouteList.add(new RecentSearch(no,na));
                    RecentSearchAdapter adapter = new RecentSearchAdapter(Train_Running.this, R.layout.offline_save_train_route, RouteList);
                    listView.setAdapter(adapter);
                } while (coe.moveToNext());
            }
        }
        countCursor.close();
        coe.close();
    }
    //recent search classes
    private class RecentSearch
    {
        String number;
        String name;
        public RecentSearch(String number, String name) {
            this.number = number;
            this.name = name;
        }
        public String getNumber() {
            return number;
        }
        public void setNumber(String number) {
            this.number = number;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

    private class RecentSearchAdapter extends ArrayAdapter<RecentSearch>
    {
        /**
         * Kept so that getView can inflate rows and start the status activity from this same
         * context.
         */
        Context context;
        private int resource;
        /**
         * Refers to the list passed in, so getView reads the same list the caller fills and the
         * superclass holds.
         */
        private List<RecentSearch> RouteList;
        public RecentSearchAdapter(Context context, int resource,  List<RecentSearch> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            RouteList = objects;
        }
        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Each call inflates a new row from resource, with no parent attached. The convertView
            // passed in is replaced.
            convertView = layoutInflater.inflate(resource, null, false);
            // Every row gets its own intent, so taps on different rows never share extras.
            final Intent intent = new Intent(context,Train_Runn_status.class);
            final TextView tx = convertView.findViewById(R.id.trin);
            final RecentSearch rcm = RouteList.get(position);
            tx.setText(rcm.getNumber()+" - "+rcm.getName());
            LinearLayout re = convertView.findViewById(R.id.trin1);
            re.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The number and name come from splitting the displayed text, built as number
                    // + " - " + name, on " - ". If a stored name itself contains " - ", only the
                    // part before it reaches the status screen.
                    intent.putExtra("TRainO",tx.getText().toString().split(" - ")[0]);
                    intent.putExtra("trainname",tx.getText().toString().split(" - ")[1]);
                    context.startActivity(intent);
                }
            });
            // The returned view carries the click listener on its trin1 layout, so a tap anywhere
            // on that layout opens the status screen for that row's train.
            return convertView;
        }
    }
}
