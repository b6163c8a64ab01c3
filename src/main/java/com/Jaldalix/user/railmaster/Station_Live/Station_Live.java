/*
 * Shows the trains expected at a chosen station in the next few hours. Picking a suggestion from
 * the auto-complete field opens a progress dialog and checks for mobile or Wi-Fi connectivity. It
 * then cuts the station code out of the text and starts StationTrainsTask. That task posts an
 * encrypted query on a background thread and decrypts the reply. onPostExecute then fills the
 * header text and a StationliveAdapter. Two Volley-based lookups, confirmtkt and Station_status,
 * build the same TrainStatus rows from other services. They share the request queue, the dialog
 * field and the recycler view.
 */
package com.Jaldalix.user.railmaster.Station_Live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Station_Live.MODULE.EnquiryCipher;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Station_Live extends AppCompatActivity {

    RecyclerView recyclerView;
    AutoCompleteTextView stationcode;
    /**
     * code1 holds the station code cut from the chosen suggestion; Station_status reads code
     * instead; stationcode1 holds the field's text.
     */
    String code, code1, stationcode1;
    /**
     * Pieces of the field text split at " - "; the second piece is taken as the station code.
     */
    String strings[];
    RequestQueue queue;
    Dialog dialog;
    TextView train;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    ImageView search;
    /**
     * The key starts as INDIAN1 and Station_status moves it along INDIAN2 to INDIAN5 as the server
     * answers 500.
     */
    String indianRailKey = MainActivity.INDIAN1;//ye api ki key hi jo bar bar change hoti hi live station k liye


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station__live);
        stationcode = findViewById(R.id.Stationcode1);
        train = findViewById(R.id.total_train12);
        // Suggestions come from the adapter held by MainActivity; the lookup runs only when one is
        // picked, not while typing.
        stationcode.setAdapter(MainActivity.stationAdapter);
        recyclerView = findViewById(R.id.stationlist);
        queue = Volley.newRequestQueue(this);
        // The interstitial is requested when the activity starts so it may already be loaded by
        // the time back is pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


        stationcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 stationcode1 = stationcode.getText().toString().trim();
                 // The last argument makes the dialog cancelable, so the user can close it while
                 // the request is still running.
                 dialog = ProgressDialog.show(Station_Live.this, "", "Please wait ...", true, true);

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


               // Empty text closes the dialog straight away and no request is made.
               if (stationcode1.equals("")) {
                   dialog.dismiss();
                   Toast.makeText(Station_Live.this, "Please Enter Station Name or Code", Toast.LENGTH_LONG).show();
               } else {

                   // Mobile data is checked first, then Wi-Fi; either one being connected leads to
                   // the same request.
                   if (mobile != null && mobile.isConnected()) {
                       // The text must contain " - " followed by the code: "Some Station - ABC"
                       // splits into "Some Station" and "ABC", so code1 is "ABC".
                       strings = stationcode1.split(" - ");
                       code1 = strings[1].trim();
                       // The three values are the station code, hours "8" and an empty
                       // destination; doInBackground puts them in as jStation, nHr and jToStation.
                       new StationTrainsTask().execute(code1,"8","");

                   } else if (wifi.isConnected()) {
                       // This branch reads the field without trimming it; trimming the second
                       // piece still gives the same code1 as the mobile branch.
                       stationcode1 = stationcode.getText().toString();
                       strings = stationcode1.split(" - ");
                       code1 = strings[1].trim();
                       new StationTrainsTask().execute(code1,"8","");
                   } else {
                       dialog.dismiss();
                       Toast.makeText(Station_Live.this, "No Internet", Toast.LENGTH_LONG).show();
                   }
               }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The ad is shown as the activity finishes; without a loaded ad it just finishes, and
        // super.onBackPressed runs in both cases.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    //confirmtick live station
    private void confirmtkt(String code) {
        // Parses a bare JSON array; STA and STD become the scheduled times and ETA and ETD the
        // expected times, in TrainStatus's constructor order.
        final ArrayList<TrainStatus> trainStatuses = new ArrayList<>();
        // The parameter is used as sourceStation, with an empty destination and a fixed window of
        // 4 hours.
        String url = "http://api.confirmtkt.com/api/stations/livestationstatus?sourceStation=" + code + "&destinationStation=&hours=4";
        Log.d("url", url);
        // Clearing the queue's cache makes Volley fetch fresh data rather than reuse an earlier
        // cached reply.
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String number = object.getString("TrainNo");
                        String name = object.getString("TrainName");
                        String start = object.getString("SoureStationName");
                        String end = object.getString("DestinationStationName");
                        String ScheduleArrival = object.getString("STA");
                        String ScheduleDeparture = object.getString("STD");
                        String ActArrival = object.getString("ETA");
                        String ActDeparture = object.getString("ETD");

                        TrainStatus trainStatus = new TrainStatus(number, name, start, end, ScheduleArrival, ScheduleDeparture, ActArrival, ActDeparture);
                        trainStatuses.add(trainStatus);
                    }
                    // This point is reached only after every entry has been parsed; the dialog
                    // closes before the new adapter is attached.
                    dialog.dismiss();
                    StationliveAdapter stationliveAdapter = new StationliveAdapter(getApplicationContext(), trainStatuses);
                    recyclerView.setAdapter(stationliveAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Station_Live.this, "Server Busy please try after sometime", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        queue.add(stringRequest);
    }

    //indian rail live station
    private void Station_status() {
        // Uses the code field and the current indianRailKey. A 200 reply fills the list; a 500
        // reply switches to the next key and sends the same request again.
        final ArrayList<TrainStatus> trainStatuses = new ArrayList<>();
        String url = "https://indianrailapi.com/api/v2/LiveStation/apikey/" + indianRailKey + "/StationCode/" + code + "/hours/4/";
        Log.d("http", url);

        Log.d("hua ", "huaa");
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Data", String.valueOf(response));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("ResponseCode");

                    if (responseCode.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Trains");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String number = object.getString("Number");
                            String name = object.getString("Name");
                            String start = object.getString("Source");
                            String end = object.getString("Destination");
                            String ScheduleArrival = object.getString("ScheduleArrival");
                            String ScheduleDeparture = object.getString("ScheduleDeparture");
                            // Only the text before the first comma is kept, so "A,B" becomes "A",
                            // and a value without a comma is kept whole; the adapter compares this
                            // part with the scheduled time.
                            String ActArrival = object.getString("ExpectedArrival").split(",")[0];
                            String ActDeparture = object.getString("ExpectedDeparture").split(",")[0];
                            TrainStatus trainStatus = new TrainStatus(number, name, start, end, ScheduleArrival, ScheduleDeparture, ActArrival, ActDeparture);
                            trainStatuses.add(trainStatus);
                            dialog.dismiss();
                        }
                        StationliveAdapter stationliveAdapter = new StationliveAdapter(getApplicationContext(), trainStatuses);
                        recyclerView.setAdapter(stationliveAdapter);
                    } else if (responseCode.equals("500")){
                        // Each 500 reply moves one step, INDIAN1 to INDIAN2 and on to INDIAN5, and
                        // then resends. Once INDIAN5 or any other key is in use, no branch matches
                        // and nothing more is sent.
                        if (indianRailKey == MainActivity.INDIAN1){

                            indianRailKey = MainActivity.INDIAN2;
                            Station_status();

                        }else if (indianRailKey == MainActivity.INDIAN2) {
                            indianRailKey = MainActivity.INDIAN3;
                            Station_status();

                        } else if(indianRailKey == MainActivity.INDIAN3) {

                            indianRailKey = MainActivity.INDIAN4;
                            Station_status();

                        } else if(indianRailKey == MainActivity.INDIAN4) {

                            indianRailKey = MainActivity.INDIAN5;
                            Station_status();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Data", String.valueOf(error));
                Toast.makeText(Station_Live.this, "Server Busy please try after sometime", Toast.LENGTH_LONG).show();
                // Both outcomes end the dialog; here cancel is used rather than dismiss.
                dialog.cancel();
            }
        });

        // Adding String request to request queue
        queue.add(stringRequest);
    }




// ye dono encode decode hai basically app ka data bhi answer wala encode kar k bheja or encode data ko decrypt kiya
    // or service wali jo line hai jisko b encyption karna hai usko encrpyt kiya or request bhej diya server par....


    private class StationTrainsTask extends AsyncTask<String,Void,String>{
        /**
         * Runs off the main thread. It posts the encrypted query, decrypts the reply and returns
         * it as JSON text. It returns "" when the reply is empty or an IO or JSON error occurs.
         */
        @Override
        protected String doInBackground(String... params) {
            BufferedReader bufferedReader;
            String strJsonStationTrains = "";
            try
            {
                URL url1 = new URL(EnquiryCipher.baseUrl());
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url1.openConnection();
                // Both the connect and the read phases give up after 15 seconds.
                httpsURLConnection.setReadTimeout(15000);
                httpsURLConnection.setConnectTimeout(15000);
                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(true);
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                httpsURLConnection.setRequestProperty("charset", "utf-8");
                // The header name is "meta" plus METAKEY, and its value is computed from that same
                // key, so both calls must use the one METAKEY.
                String METAKEY = EnquiryCipher.metaKey();
                String METAVALUE = EnquiryCipher.metaValue(METAKEY);
                httpsURLConnection.setRequestProperty("meta"+METAKEY, METAVALUE);
                httpsURLConnection.connect();
                // For station "ABC" this gives
                // "service=TrainRunningMob&subService=TrainsAtStationJson&jStation=ABC&nHr=8&jToStation=".
                String strParas1 = "service=" + "TrainRunningMob" + "&subService=" + "TrainsAtStationJson"
                        + "&jStation=" + params[0] + "&nHr=" + params[1] + "&jToStation=" + params[2];
                JSONObject jsonObjectIn = new JSONObject();
                // The request body is a JSON object whose only field, jsonIn, holds the encrypted
                // query string.
                jsonObjectIn.put("jsonIn", EnquiryCipher.encrypt(strParas1));
                DataOutputStream dataOutputStream = new DataOutputStream(httpsURLConnection.getOutputStream());
                dataOutputStream.writeBytes(jsonObjectIn.toString());
                dataOutputStream.flush();
                dataOutputStream.close();
                String strResponse = "";
                // The body is read only on HTTP 200; any other status leaves strResponse empty and
                // leads to the toast branch below.
                if (httpsURLConnection.getResponseCode() == 200){
                    bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                    String strTmp;
                    while ((strTmp = bufferedReader.readLine()) != null)
                    {
                        // Lines are joined with no separator, which does not affect the JSON
                        // parsing below.
                        strResponse += strTmp;
                        Log.e("Tage", strResponse);
                    }
                }
                if (!strResponse.equals(""))
                {
                    JSONObject jsonObjectEncoded = new JSONObject(strResponse);
                    // The reply is again an object with a jsonIn field; its Base64 text is decoded
                    // and then decrypted into the JSON that holds the trains.
                    String strResponseEncoded = (String)jsonObjectEncoded.get("jsonIn");
                    if (!strResponseEncoded.equals(""))
                    {
                        JSONObject jsonObjectStationTrains = new JSONObject(EnquiryCipher.decrypt("<AES_KEY>", "<AES_IV>", new String(EnquiryCipher.decodeBase64(strResponseEncoded))));
                        Log.d("hhh",String.valueOf(jsonObjectStationTrains));
                        strJsonStationTrains = String.valueOf(jsonObjectStationTrains);
                    }
                } else {
                   // a Toast must be shown from the UI thread
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(Station_Live.this,"Server Busy please try after sometime",Toast.LENGTH_LONG).show();
                       }
                   });
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Each failure path returns the initial "", which onPostExecute cannot parse.
            return strJsonStationTrains;
        }

        /**
         * Runs on the main thread with the background result. An empty string makes new JSONObject
         * throw, so every failed fetch ends in the catch, which closes the dialog.
         */
        @Override
        protected void onPostExecute(String s) {
            final ArrayList<TrainStatus> trainStatuses = new ArrayList<>();
            try {

           JSONObject jsonObject1= new JSONObject(s);

                String AlertMsg=jsonObject1.getString("AlertMsg");
                    // An empty AlertMsg means the reply carries train data; any other text is
                    // shown to the user as a toast instead.
                    if(AlertMsg.equals("")){
                        String total= jsonObject1.getString("TotalTrains");
                        String nexthrs=jsonObject1.getString("NextHr");
                       // With TotalTrains "5", NextHr "8" and the field text "Some Station - ABC",
                       // the header reads "5 Trains Departing from/arriving at Some Station - ABC
                       // in next 8 Hrs."
                       train.setText(total+" Trains Departing from/arriving at "+stationcode.getText()+" in next "+nexthrs+" Hrs.");
                        JSONArray array=jsonObject1.getJSONArray("TrainsAtStation");
                        for (int i=0;i<array.length();i++){
                            JSONObject object1=array.getJSONObject(i);
                            String number=object1.getString("TrainNumber");
                            String name=object1.getString("TrainName");
                           String start=object1.getString("Source");
                            String end = object1.getString("Destination");
                            String ScheduleArrival = object1.getString("STA");
                           String ScheduleDeparture = object1.getString("STD");
                            String ActArrival = object1.getString("ETA");
                            String ActDeparture = object1.getString("ETD");

                            // The four time values go in scheduled arrival, scheduled departure,
                            // expected arrival, expected departure order.
                            TrainStatus trainStatus = new TrainStatus(number, name, start, end, ScheduleArrival, ScheduleDeparture, ActArrival, ActDeparture);
                            trainStatuses.add(trainStatus);


                        }
                        dialog.dismiss();
                        // A new adapter replaces the previous station's list on each successful
                        // lookup.
                        StationliveAdapter stationliveAdapter = new StationliveAdapter(getApplicationContext(), trainStatuses);
                        recyclerView.setAdapter(stationliveAdapter);
                    }else {
                    dialog.dismiss();
                    Toast.makeText(Station_Live.this,jsonObject1.getString("AlertMsg"),Toast.LENGTH_SHORT).show();}
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
            }

        }
    }
}
