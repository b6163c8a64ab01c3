/*
 * Search screen for train routes. The user picks a train from the shared auto-complete
 * suggestions, and the search button opens Train_Route only when the text came from a suggestion
 * and ConnectivityReceiver reports a connection. The traino flag links the two steps: any edit
 * clears it and a suggestion click sets it. onCreate and onResume list the trains already stored
 * in TRAIN_ROUTE. onResume also registers this activity with MainActivity, so a change in
 * connectivity reruns the same check through showSnack.
 */
package com.Jaldalix.user.railmaster.Train_Route;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Jaldalix.user.railmaster.Adapter.ConnectivityReceiver;
import com.Jaldalix.user.railmaster.Adapter.sqliteDatabase;
import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Train_route_check extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    AutoCompleteTextView trainno;
    Button trainchrck;
    /**
     * Trimmed field text, captured only when the search button is pressed; showSnack reads it.
     */
    String gettrainno = "";
    /**
     * True only while the field holds text picked from the suggestion list.
     */
    boolean traino=false;
    ListView listView;
    private InterstitialAd mInterstitialAd;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_route_check);
        trainno = findViewById(R.id.trainno);
        trainchrck = findViewById(R.id.search);
        listView=findViewById(R.id.savetrain);
        final AdView mAdView = findViewById(R.id.adView1);
        // Suggestions come from MainActivity's shared adapter. showSnack expects the chosen text
        // in the form "number - name".
        trainno.setAdapter(MainActivity.trainAdapter);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Built once and reused; each successful search overwrites its two extras before starting
        // Train_Route.
        intent = new Intent(Train_route_check.this, Train_Route.class);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Every edit clears traino, so text the user typed or changed never passes the check in
        // showSnack.
        trainno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                traino=false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                traino=false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                traino=false;
            }
        });

        trainno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                traino=true;
            }
        });
        mAdView.loadAd(adRequest);
        trainchrck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettrainno=trainno.getText().toString().trim();
                final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // The connectivity decision comes from ConnectivityReceiver in checkConnection,
                // not from the NetworkInfo values read above.
                checkConnection();
            }
        });
        sqliteDatabase database=new sqliteDatabase(this);
        SQLiteDatabase red=database.getReadableDatabase();
        SQLiteDatabase red2=database.getReadableDatabase();
        // The count decides whether there is anything to list. The second query reads the number
        // and name of each stored route.
        String count = "SELECT count(*) FROM TRAIN_ROUTE";
        String train="SELECT TRAIN_NUMBER, TRAIN_NAME FROM TRAIN_ROUTE";
        Cursor cursor = red.rawQuery(count, null);
        Cursor train2=red2.rawQuery(train,new String[]{});
        List<SavedTrain> trainsa=new ArrayList<>();
        int icount;
        if (cursor != null) {
            cursor.moveToFirst();
            icount = cursor.getInt(0);
            // Entered only when the count is non-zero, so train2 has rows and moveToFirst has
            // placed it on the first one.
            if(icount!=0){
                if (train2.getCount()>0){
                    train2.moveToFirst();
                }


                do{
                    String trainnno=train2.getString(0);
                    String trainname=train2.getString(1);
                    trainsa.add(new SavedTrain(trainnno,trainname));
                    // An adapter is built and set on every row. The one left on screen is the
                    // last, which covers the full trainsa list.
                    SavetrainList adapter=new SavetrainList(this,R.layout.offline_save_train_route,trainsa);
                    listView.setAdapter(adapter);
                }while (train2.moveToNext());
            }

        }
        cursor.close();
        train2.close();
        // Closed only after both cursors are closed.
        database.close();
    }

    @Override
    public void onBackPressed() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    /**
     * Repeats the listing from onCreate, so routes that Train_Route cached while it was open show
     * up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sqliteDatabase database=new sqliteDatabase(this);
        SQLiteDatabase red=database.getReadableDatabase();
        SQLiteDatabase red2=database.getReadableDatabase();
        String count = "SELECT count(*) FROM TRAIN_ROUTE";
        String train="SELECT TRAIN_NUMBER, TRAIN_NAME FROM TRAIN_ROUTE";
        Cursor cursor = red.rawQuery(count, null);
        Cursor train2=red2.rawQuery(train,new String[]{});
        List<SavedTrain> trainsa=new ArrayList<>();
        int icount;
        if (cursor != null) {
            cursor.moveToFirst();
            icount = cursor.getInt(0);
            if(icount!=0){
                if (train2.getCount()>0){
                    train2.moveToFirst();
                }


                do{
                    String trainnno=train2.getString(0);
                    String trainname=train2.getString(1);
                    trainsa.add(new SavedTrain(trainnno,trainname));
                    SavetrainList adapter=new SavetrainList(this,R.layout.offline_save_train_route,trainsa);
                    listView.setAdapter(adapter);
                }while (train2.moveToNext());
            }

        }
        cursor.close();
        train2.close();
        database.close();
        // From here on, connectivity changes reported through MainActivity call
        // onNetworkConnectionChanged on this activity.
        MainActivity.getInstance().setConnectivityListener(this);
    }


    /**
     * Runs once per button press, so the result reflects connectivity at that moment.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Decides the search outcome. When offline it only shows a toast. When online, empty text or
     * text not picked from the suggestions asks for a valid train; otherwise the number and name
     * are passed to Train_Route.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
            if(gettrainno.equals("")){
                Toast.makeText(this, "Please Select a Valid Train No or Name",  Toast.LENGTH_LONG).show();
            }else if (traino){
                // Splits at " - ". For example, "12345 - Some Name" gives tno[0] = "12345" and
                // tno[1] = "Some Name". Text without that separator would leave tno with one
                // element, so tno[1] relies on the suggestion format.
                String [] tno=gettrainno.split(" - ");
                // These keys must match the getStringExtra calls in Train_Route.onCreate.
                intent.putExtra("TRainO",tno[0]);
                intent.putExtra("trainname",tno[1]);
                startActivity(intent);
            }else {
                Toast.makeText(this, "Please Select a Valid Train No or Name",  Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "Sorry! Not connected to internet", Toast.LENGTH_LONG).show();
        }
    }


}
