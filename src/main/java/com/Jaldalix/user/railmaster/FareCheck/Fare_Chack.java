/*
 * Lets the user pick a train, loads its route from a web service, and fills two station spinners
 * and a quota spinner from that route. A second service then returns the fares between the chosen
 * stations, which are shown in a FareSt dialog. The train number comes either from the launching
 * intent or from an entry picked in the autocomplete field, and both paths call route1(). The
 * spinner listeners store station codes in to1 and from1 and the quota code in q, and fare() reads
 * those fields when it builds its URL. A shared progress dialog is shown before a request and
 * dismissed in the reply callbacks, and one Volley queue is reused for every call.
 */
package com.Jaldalix.user.railmaster.FareCheck;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fare_Chack extends AppCompatActivity {

    AutoCompleteTextView autoCompleteTextView;
    Spinner to;
    Spinner from;
    Spinner quotaSpinner;
    Button get;
    RequestQueue queue;
    /**
     * Train number placed in the request URLs. It is set from the "TRainO" extra or from the text
     * before " - " in the picked autocomplete entry.
     */
    String trainno;
    /**
     * Station codes taken from the selected items of the two spinners. Both are null until their
     * spinner reports a selection.
     */
    String from1 = null;
    String to1 = null;
    /**
     * Quota code sent to the fare service: "GN" for General Quota and "CK" for any other choice.
     */
    String q;
    TextView classsssss;
    LinearLayout STST;
    LinearLayout clclcl;
    TextView rate;
    CardView cardView;
    LinearLayout layout;
    /**
     * Progress dialog shared by every request. Each new show replaces the reference, and the
     * route1 and fare callbacks dismiss it.
     */
    Dialog dialog;
    /**
     * Last parsed fare reply, overwritten on each fare() response.
     */
    JSONObject object = null;

    /**
     * Values of the most recent fare entry parsed. The Get button clears them before each new
     * request.
     */
    String farename = "";
    String farecode = "";
    String farerate = "";

    /**
     * Key placed in the fare URL. It starts at INDIAN1 and moves one step along the INDIAN
     * constants each time fare() gets a "500" reply, and it stays there for later requests from
     * this activity.
     */
    String indianRailKey = MainActivity.INDIAN1;
    String railwayKey = MainActivity.RAILWAY1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fare__chack);
        autoCompleteTextView = findViewById(R.id.trainno1);




        Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            // When the screen is opened with extras, the field shows "number - name" and the route
            // loads at once, without waiting for the user.
            trainno = intent.getStringExtra("TRainO");
            String trainname=intent.getStringExtra("trainname");
            autoCompleteTextView.setText(trainno+" - "+trainname);

            dialog = ProgressDialog.show(this, "", "Please wait ...", true, false);
            // route1 runs before STST, clclcl and get are looked up below. This works because
            // Volley delivers the reply later on the main thread, after onCreate has assigned
            // those views.
            route1();
        }
        to = findViewById(R.id.to);
        from = findViewById(R.id.from);
        quotaSpinner = findViewById(R.id.kota);

        get = findViewById(R.id.get);

        STST = findViewById(R.id.stst);
        clclcl = findViewById(R.id.clclcl);
        cardView = findViewById(R.id.details);
        layout = findViewById(R.id.faredetails);

        // Uses the train adapter held statically by MainActivity. Its entries have the "number -
        // name" form that the item-click handler splits.
        autoCompleteTextView.setAdapter(MainActivity.trainAdapter);





        // Load the banner ad only when mobile data or wifi is connected
        AdView mAdView = findViewById(R.id.adView12);
        // The banner ad is requested only when the mobile or wifi network reports itself
        // connected; otherwise only a "No Internet" toast is shown.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobile != null && mMobile.isConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else if (mWifi.isConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_LONG).show();
        }

            autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Text of the picked suggestion, for example "12301 - Rajdhani", which the
                    // split below reduces to "12301".
                    String picked = autoCompleteTextView.getText().toString().trim();
                    dialog = ProgressDialog.show(Fare_Chack.this, "", "Please wait ...", true, false);
                    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // The same connectivity test as the ad check decides whether the route request
                    // is sent. With no connection the dialog is dismissed and a toast is shown.
                    if (picked.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter Train Name or No", Toast.LENGTH_LONG).show();
                    } else if (mMobile != null && mMobile.isConnected()) {
                        String[] parts = picked.split(" - ");
                        trainno = parts[0];
                        route1();
                    } else if (mWifi.isConnected()) {
                        String[] parts = picked.split(" - ");
                        trainno = parts[0];
                        route1();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(Fare_Chack.this, "No Internet", Toast.LENGTH_LONG).show();
                    }


                }
            });





        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous fare values, then shows the wait dialog that fare()'s
                // callbacks dismiss.
                farename = "";
                farecode = "";
                farerate = "";
                dialog = ProgressDialog.show(Fare_Chack.this, "", "Please wait ...", true, false);
                fare();
            }
        });


    }


    /**
     * Requests the route of trainno and, on an "OK" message, shows the station, class and Get
     * sections and fills the station and quota spinners. Any other message closes the activity
     * with that message as a toast. A network error also closes it, and a JSON parse error only
     * dismisses the wait dialog.
     */
    private void route1() {
        // The request queue is made on the first call and serves every later one.
        if (queue == null) queue = Volley.newRequestQueue(this);
        ArrayList<String> stst = new ArrayList<>();
        List<String> quotas = new ArrayList<>();
        final TextView t4 = new TextView(this);
        // The train number forms a path segment of the route URL, and the key is passed as a query
        // parameter.
        String url = "https://www.trainman.in/services/train/" + trainno + "?key=YOUR_TRAINMAN_API_KEY";
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject object = new JSONObject(response);
                    String msg = object.getString("message");
                    // The reply's "message" field decides success. Only the exact string "OK"
                    // fills the screen.
                    if (msg.equals("OK")) {
                        dialog.dismiss();
                        STST.setVisibility(View.VISIBLE);
                        clclcl.setVisibility(View.VISIBLE);
                        get.setVisibility(View.VISIBLE);


                        JSONArray routes = object.getJSONArray("routes");
                        // Only the first entry of "routes" is read. Its "schedule" array lists the
                        // stations in order.
                        JSONObject obrou = routes.getJSONObject(0);
                        JSONArray schedule = obrou.getJSONArray("schedule");

                        for (int i = 0; i < schedule.length(); i++) {
                            JSONObject o = schedule.getJSONObject(i);
                            String stcode = o.getString("scode");
                            String stname = o.getString("sname");
                            // Each station becomes "name - code", for example "Howrah Jn - HWH".
                            // The spinner listeners read the code back as the part after " - ".
                            String stst1 = stname + " - " + stcode;
                            stst.add(stst1);
                            t4.setText(stst1);
                        }

                        // t4 holds the last station of the route
                        String t5 = t4.getText().toString();
                        Log.d("jddkj", t5);
                        // One adapter backs both spinners, so "to" and "from" always offer the
                        // same station list.
                        ArrayAdapter dataAdapter = new ArrayAdapter(Fare_Chack.this, android.R.layout.simple_spinner_item, stst);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        to.setAdapter(dataAdapter);
                        from.setAdapter(dataAdapter);
                        // Spinners report their first selection through this listener once laid
                        // out, so to1 gets a code even if the user never touches the spinner.
                        to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                       long id) {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                String[] test = selectedItem.split(" - ");
                                // Example: "Howrah Jn - HWH" splits into ["Howrah Jn", "HWH"],
                                // giving to1 = "HWH".
                                String a = test[1];
                                to1 = a;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        ArrayAdapter mSelectedAdapter = (ArrayAdapter) from.getAdapter();
                        // Finds the last station's text in the shared adapter and preselects it in
                        // "from". Example: with stations A, B and C, t5 is C's entry and the
                        // position is 2.
                        int mValuePosition = mSelectedAdapter.getPosition(t5);
                        from.setSelection(mValuePosition);
                        from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                       long id) {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                String[] test = selectedItem.split(" - ");
                                String a = test[1];
                                from1 = a;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        // The two labels map to quota codes in the listener below, so changing a
                        // label here also needs the comparison there changed.
                        quotas.add("General Quota");
                        quotas.add("Tatkal Quota");
                        ArrayAdapter quotaAdapter = new ArrayAdapter(Fare_Chack.this, android.R.layout.simple_spinner_item, quotas);
                        quotaAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

                        quotaSpinner.setAdapter(quotaAdapter);
                        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                       long id) {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                // Any label other than "General Quota" maps to "CK".
                                if (selectedItem.equals("General Quota")) {
                                    q = "GN";
                                } else {
                                    q = "CK";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // A non-"OK" reply closes the activity and shows the service's own message
                        // text.
                        dialog.dismiss();
                        finish();
                        Toast.makeText(Fare_Chack.this, msg, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    // On a malformed reply the wait dialog is dismissed, but the activity stays
                    // open with its sections still hidden.
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error ends the activity with a generic toast.
                dialog.dismiss();
                Toast.makeText(Fare_Chack.this, "somethinn wrong", Toast.LENGTH_LONG).show();
                finish();
            }
        });

        // The queue is created at the start of this method if needed, so adding here does not fail
        // even when route1 is the first request.
        queue.add(request);
    }

    private void route() {
        List<String> stst = new ArrayList<>();
        ArrayList<String> stst1 = new ArrayList<>();
        List<String> quotas = new ArrayList<>();
        final TextView t4 = new TextView(this);
        String url = "https://api.railwayapi.com/v2/route/train/" + trainno + "/apikey/" + railwayKey + "/";
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("response_code");
                    if (msg.equals("200")) {
                        dialog.dismiss();
                        STST.setVisibility(View.VISIBLE);
                        clclcl.setVisibility(View.VISIBLE);
                        get.setVisibility(View.VISIBLE);

                        JSONObject train = object.getJSONObject("train");
                        JSONArray classes = train.getJSONArray("classes");
                        for (int i = 0; i < classes.length(); i++) {
                            JSONObject classes1 = classes.getJSONObject(i);
                            String available = classes1.getString("available");
                            if (available.equals("Y")) {
                                String code = classes1.getString("code");
                                String name = classes1.getString("name");
                                String CLASSNAME = code + "-" + name;
                                stst.add(CLASSNAME);

                            }
                        }


                        JSONArray routes = object.getJSONArray("route");
                        for (int i = 0; i < routes.length(); i++) {
                            JSONObject o = routes.getJSONObject(i);
                            JSONObject station = o.getJSONObject("station");
                            String code = station.getString("code");
                            String name = station.getString("name");
                            String stationItem = "[" + code + "]" + "-" + name;
                            stst1.add(stationItem);
                            t4.setText(stationItem);
                        }

                        String t5 = t4.getText().toString();
                        Log.d("jddkj", t5);
                        ArrayAdapter dataAdapter = new ArrayAdapter(Fare_Chack.this, android.R.layout.simple_spinner_item, stst1);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        to.setAdapter(dataAdapter);
                        from.setAdapter(dataAdapter);
                        to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                       long id) {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                String[] test = selectedItem.split("-");
                                String a = test[0].replace("[", "").replace("]", "");
                                to1 = a;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        ArrayAdapter mSelectedAdapter = (ArrayAdapter) from.getAdapter();
                        int mValuePosition = mSelectedAdapter.getPosition(t5);
                        from.setSelection(mValuePosition);
                        from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                       long id) {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                String[] test = selectedItem.split("-");
                                String a = test[0].replace("[", "").replace("]", "");
                                from1 = a;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        quotas.add("General Quota");
                        quotas.add("Tatkal Quota");
                        ArrayAdapter quotaAdapter = new ArrayAdapter(Fare_Chack.this, android.R.layout.simple_spinner_item, quotas);
                        quotaAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

                        quotaSpinner.setAdapter(quotaAdapter);
                        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                       long id) {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                if (selectedItem.equals("General Quota")) {
                                    q = "GN";
                                } else {
                                    q = "CK";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (msg.equals("500")) {

                        // Retry with the next API key
                        if (railwayKey == MainActivity.RAILWAY1) {
                            railwayKey = MainActivity.RAILWAY2;
                            route();
                        } else if (railwayKey == MainActivity.RAILWAY2) {
                            railwayKey = MainActivity.RAILWAY3;
                            route();
                        } else if (railwayKey == MainActivity.RAILWAY3) {
                            railwayKey = MainActivity.RAILWAY4;
                            route();
                        } else if (railwayKey == MainActivity.RAILWAY4) {
                            railwayKey = MainActivity.RAILWAY5;
                            route();
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        queue.add(request);
    }

    /**
     * Requests the fares for trainno between the stored station codes and quota. On "200" it
     * passes the fares to a FareSt dialog. On "500" it calls itself again with the next key in the
     * chain.
     */
    private void fare() {
        // Reuses the queue made by route1, or creates one if fare runs first.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // The URL sends to1 in the From segment and from1 in the To segment, with q as the quota.
        String url1 = "https://indianrailapi.com/api/v2/TrainFare/apikey/" + indianRailKey + "/TrainNumber/" + trainno + "/From/" + to1 + "/To/" + from1 + "/Quota/" + q;
        StringRequest request1 = new StringRequest(Request.Method.GET, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    object = new JSONObject(response);
                    String coder = object.getString("ResponseCode");
                    // The reply's "ResponseCode" field is compared as a string. "200" means the
                    // "Fares" array is present.
                    if (coder.equals("200")) {
                        ArrayList<String> j = new ArrayList<>();
                        JSONArray obj = object.getJSONArray("Fares");
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject r = obj.getJSONObject(i);
                            farename = r.getString("Name");
                            farecode = r.getString("Code");
                            farerate = r.getString("Fare");
                            // Packs each fare as "Name#Code#Fare", for example "Sleeper#SL#450",
                            // which FareSt splits back on '#'.
                            String cat = farename + "#" + farecode + "#" + farerate;
                            // Since i equals the list's size at each step, this insert appends in
                            // reply order.
                            j.add(i, cat);
                        }


                        // Shown under the tag "kali" through the platform fragment manager, since
                        // FareSt is a platform DialogFragment.
                        FareSt fareSt = FareSt.newInstance(j);
                        fareSt.show(getFragmentManager(), "kali");

                        dialog.dismiss();
                    } else if (coder.equals("500") && indianRailKey != MainActivity.INDIAN5) {


                        // Retry with the next API key
                        if (indianRailKey == MainActivity.INDIAN1) {
                            indianRailKey = MainActivity.INDIAN2;
                            fare();
                        } else if (indianRailKey == MainActivity.INDIAN2) {
                            indianRailKey = MainActivity.INDIAN3;
                            fare();
                        } else if (indianRailKey == MainActivity.INDIAN3) {
                            indianRailKey = MainActivity.INDIAN4;
                            fare();
                        } else if (indianRailKey == MainActivity.INDIAN4) {
                            indianRailKey = MainActivity.INDIAN5;
                            fare();
                        }


                    } else {
                        // Any other code, or a "500" with the last key, ends the wait with no fare.
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks an expected field, ends the wait
                    // with a "Server is Busy" toast.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(Fare_Chack.this, "Server is Busy", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP error gives the same "Server is Busy" toast and leaves the
                // activity open for another try.
                dialog.dismiss();
                Toast.makeText(Fare_Chack.this, "Server is Busy", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(request1);
    }
}
