/*
 * Fetches the trains running between two stations from indianrailapi.com and lists them in a
 * RecyclerView. onCreate takes the "from" and "to" intent extras, shows them in two text views,
 * then reads them back and passes them to show. show sends one GET through Volley. A successful
 * reply is parsed into Tran_bt_seat rows for a SeatShowAdapter, and the total count is written to
 * a header view. The progress dialog opened before the request is closed in each branch of both
 * listeners.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Train_BT_Show1 extends AppCompatActivity {

    /**
     * The key is copied from MainActivity.INDIAN1 when the activity object is created and becomes
     * a segment of the request path.
     */
    String indianRailKey = MainActivity.INDIAN1;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_bt_show1);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above installs the toolbar, so the action bar is
        // non-null here; only its title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        recyclerView = findViewById(R.id.trainbtshow);

        final TextView from = findViewById(R.id.stnfrom);
        final TextView to = findViewById(R.id.stnto);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this activity and returns to whatever started it.
                finish();
            }
        });

        Intent i = getIntent();
        // A missing extra gives null, which a TextView shows as empty text, so show would then
        // receive empty station codes.
        from.setText(i.getStringExtra("from"));
        to.setText(i.getStringExtra("to"));

        // The codes are read back from the views and trimmed, so spaces around the extras never
        // reach the URL.
        show(from.getText().toString().trim(), to.getText().toString().trim());


    }

    /**
     * Builds the request and its two listeners; the dialog reference is captured by both so each
     * outcome can close it.
     */
    private void show(final String source, final String destinition) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // With source "ABC" and destinition "XYZ" the path ends in "/apikey/" + key +
        // "/From/ABC/To/XYZ"; the values are appended without encoding.
        String url = "https://indianrailapi.com/api/v2/TrainBetweenStation/apikey/" + indianRailKey + "/From/" + source + "/To/" + destinition;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Tran_bt_seat> trainbtseat = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("ResponseCode");
                    // The status is compared as the string "200"; any other code only closes the
                    // dialog and shows no message, leaving the list unchanged.
                    if (responseCode.equals("200")) {
                        String trainNo = jsonObject.getString("TotalTrains");
                        TextView total = findViewById(R.id.total_train);
                        // TotalTrains is shown as sent rather than counted from the array, e.g.
                        // "12" becomes "Total 12 Trains".
                        total.setText("Total " + trainNo + " Trains");
                        JSONArray jsonArray = jsonObject.getJSONArray("Trains");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String trainno = object.getString("TrainNo");
                            String trainname = object.getString("TrainName");
                            String arrivaltime = object.getString("ArrivalTime");
                            String departuretime = object.getString("DepartureTime");
                            String traveltime = object.getString("TravelTime");
                            String traintype = object.getString("TrainType");

                            // The argument order must match Tran_bt_seat's constructor: number,
                            // name, arrival, departure, travel time, type.
                            Tran_bt_seat tran_bt_seat = new Tran_bt_seat(trainno, trainname, arrivaltime, departuretime, traveltime, traintype);
                            trainbtseat.add(tran_bt_seat);
                        }

                      // A fresh adapter per response replaces whatever list was shown before.
                      SeatShowAdapter seatShowAdapter = new SeatShowAdapter(Train_BT_Show1.this, trainbtseat);
                        recyclerView.setAdapter(seatShowAdapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // A missing key or a malformed body ends here: the dialog closes and a toast
                    // appears, but the activity stays open.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Train_BT_Show1.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure, unlike a parse failure, also closes the activity
                // after the toast.
                progressDialog.dismiss();
                Toast.makeText(Train_BT_Show1.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // A new queue is created on each call to show.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
