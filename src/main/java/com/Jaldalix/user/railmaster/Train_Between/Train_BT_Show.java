/*
 * Shows the trains running between two stations on a chosen day. onCreate reads the from and to
 * station texts and a dd-MM-yyyy date from the launching intent. From each station text it keeps
 * the second " - " separated part, then calls conf to load the list. conf sends one GET request on
 * the activity's Volley queue, fills the header with the station codes, the train count and a
 * dd-MMM-yyyy date, and binds a BtwAdapter of BTLIST rows to the RecyclerView. The calendar icon
 * opens a picker on the current date field; onDateSet rewrites that field and calls conf again, so
 * each pick replaces the shown list. railwayApi loads from a second service and retries with the
 * next railwayKey constant on a 500 code.
 */
package com.Jaldalix.user.railmaster.Train_Between;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Train_BT_Show extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * to22 and from22 show the station codes taken from the response, src shows the train count
     * and date1 the travel date.
     */
    TextView to22, from22,src, date1,dest;
    Dialog dialog;
    RequestQueue queue;
    /**
     * Station values sent in requests, each taken from index 1 of the split intent extra.
     */
    String to,from;
    /**
     * Full split results of the intent extras, kept so railwayApi can read index 1 again for the
     * header.
     */
    String[] from2,to2;
    /**
     * Travel date in dd-MM-yyyy form. It starts as the intent extra, is replaced in onDateSet, and
     * sets the picker's opening day.
     */
    String date;
    /**
     * dateFormat parses the dd-MM-yyyy request date and dateFormat1 renders it with a short month
     * name in the default locale.
     */
    DateFormat dateFormat,dateFormat1;
    RecyclerView recyclerView;
    /**
     * Starts at the first key constant; railwayApi moves it along the RAILWAY constants on each
     * 500 response.
     */
    String railwayKey = MainActivity.RAILWAY1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bt_show);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        to22 = findViewById(R.id.stnto);
        from22 = findViewById(R.id.stnfrom);
        src = findViewById(R.id.total_train);
        date1 = findViewById(R.id.date);
        recyclerView = findViewById(R.id.trainbtshow);
        Intent intent = getIntent();
        String from1 = intent.getStringExtra("from");
        String to1 = intent.getStringExtra("to");
        date = intent.getStringExtra("date");
        // The from and to extras must be non-null and contain " - ", or split yields no index 1
        // and onCreate throws. For "A - B - C" only "B" is kept.
        from2 = from1.split(" - ");
        from = from2[1];
        to2 = to1.split(" - ");
        to = to2[1];
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
        // One queue for this activity; conf and railwayApi both add their requests to it.
        queue = Volley.newRequestQueue(this);
        ImageView imageView = findViewById(R.id.calnd);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the picker's opening day from the date field, so that field must stay in
                // dd-MM-yyyy form with numeric parts.
                String[] ras = date.split("-");
                int year, month, day;
                day =Integer.parseInt(ras[0]);
                month = Integer.parseInt(ras[1]);
                year = Integer.parseInt(ras[2]);
                Calendar now = Calendar.getInstance();
                Calendar max = Calendar.getInstance();
                // The picker allows today through four months ahead, enforced by setMinDate and
                // setMaxDate below.
                max.add(Calendar.MONTH, 4);
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        Train_BT_Show.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setMinDate(now);
                dpd.setMaxDate(max);

                // initialize replaces the today date given to newInstance, so the picker opens on
                // the shown date. Calendar months count from 0, so a text month of 11 is passed as
                // 10.
                dpd.initialize(
                        Train_BT_Show.this,
                        year, month-1, day);
                dpd.setVersion(DatePickerDialog.Version.VERSION_2);
                dpd.setAccentColor("#ff7575");
                // The chosen date comes back through onDateSet, because this activity is the
                // listener.
                dpd.show(getFragmentManager(), "jai");
            }
        });
        // First load, using the date and station values from the intent.
        conf(date,from,to);
    }
    /**
     * Loads trains for the given codes and dd-MM-yyyy date. The parameters shadow the fields of
     * the same names, so the values sent are whatever the caller passes.
     */
    private void conf(final String date,final String from,final String to) {
        // The dialog is indeterminate and cancelable. Every exit path below dismisses it.
        dialog = ProgressDialog.show(this, "", "Please wait ...", true, true);

        // The codes and date are joined into the query unescaped, so they must contain only
        // characters valid in a URL.
        String formattedString = "https://securedapi.confirmtkt.com/api/platform/trainbooking/tatwnstns?fromStnCode="
                + from + "&destStnCode="
                + to + "&doj="
                + date + "&token=null&quota=ALL";
        StringRequest request = new StringRequest(Request.Method.GET, formattedString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ji = new JSONObject(response);
                    // Success is an errorMessage that reads as the text null, which is also what
                    // getString returns for a JSON null. Any other value closes the screen and is
                    // shown as a toast.
                    if(ji.getString("errorMessage").equals("null")){
                        ArrayList<BTLIST> list = new ArrayList<>();

                        JSONArray jsonArray1 = ji.getJSONArray("trainBtwnStnsList");
                        // The header codes come from the first train only. An empty list throws
                        // here, and the catch below ends the wait with a toast.
                        JSONObject object_ = jsonArray1.getJSONObject(0);
                        from22.setText(object_.getString("fromStnCode"));
                        to22.setText(object_.getString("toStnCode"));

                        // Reads the same train list again; its length gives the count, e.g. "Total
                        // 12 Trains".
                        JSONArray jsonArray = ji.getJSONArray("trainBtwnStnsList");
                        src.setText("Total " + jsonArray.length() + " Trains");

                        // Reformats the date for display, so day 07 of month 11 becomes 07-Nov in
                        // an English locale. A ParseException jumps to the second catch, which
                        // only dismisses the dialog, leaving the header codes and count already
                        // set.
                        Date date12 = dateFormat.parse(date);
                        String date11= dateFormat1.format(date12);
                        date1.setText(date11);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            String number1 = object1.getString("trainNumber");
                            String name1 = object1.getString("trainName");
                            String duration1 = object1.getString("duration");
                            String arrTime1 = object1.getString("arrivalTime");
                            String depTime1 = object1.getString("departureTime");
                            // Every row gets the same display date and the header's station codes,
                            // which come from the first train, not from the row's own train.
                            list.add(new BTLIST(number1, name1, duration1, arrTime1, depTime1,date11,from22.getText().toString(),to22.getText().toString()));
                        }
                        // A new adapter and layout manager replace the earlier ones on each load,
                        // so picking a new date discards the old list.
                        BtwAdapter adapter = new BtwAdapter(Train_BT_Show.this, list);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Train_BT_Show.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                        // The screen closes and the server's message is shown as a toast.
                        finish();
                        Toast.makeText(Train_BT_Show.this, ji.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached on a non-JSON body, a missing field or an empty train list; the
                    // screen stays open with whatever was already set.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(Train_BT_Show.this, "Try After Sometime", Toast.LENGTH_SHORT).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: a generic toast, then the screen closes.
                Toast.makeText(Train_BT_Show.this, "Try After Sometime", Toast.LENGTH_SHORT).show();
                finish();
                dialog.dismiss();
            }
        });
        queue.add(request);
    }
    /**
     * Alternative loader using a path-style URL with the key in railwayKey. It reads the date, from
     * and to fields rather than parameters.
     */
    private void railwayApi(){
        // Overwrites the dialog field, so each retry shows its own dialog.
        dialog = ProgressDialog.show(this, "", "Please wait ...", true, true);
        String url="https://api.railwayapi.com/v2/between/source/"+
                from+
                "/dest/"+
                to+
                "/date/"+date+
                "/apikey/"+railwayKey+"/";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject ji = new JSONObject(response);
                        // The response code is compared as text, so "200" and "500" must arrive as
                        // those exact strings.
                        String code = ji.getString("response_code");
                        if(code.equals("200")){
                            Date date2 =dateFormat.parse(date);
                            String date1 = dateFormat1.format(date2);

                            ArrayList<BTLIST> list = new ArrayList<>();
                            JSONArray jsonArray = ji.getJSONArray("trains");


      JSONArray dateArray = null;
      String j = null;
                            for(int i = 0; i<jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                 dateArray = object.getJSONArray("days");
                                 JSONObject object1=null;
                                String Code = object.getString("number");
                                String name =object.getString("name");

                                JSONObject fromObj = object.getJSONObject("from_station");
                                String fromName= fromObj.getString("name");
                                String fromCode= fromObj.getString("code");

                                JSONObject toObj = object.getJSONObject("to_station");
                                String toName= toObj.getString("name");
                                String toCode= toObj.getString("code");

                                String travelTime= object.getString("travel_time");
                                String srcDep= object.getString("src_departure_time");
                                String destArr= object.getString("dest_arrival_time");

                                for(int k = 0; k < dateArray.length(); k++) {
                                    object1= dateArray.getJSONObject(k);
                                    if(object1.getString("runs").equals("Y"))
                                        j = object1.getString("code")+" ";
                                    Log.d("jajaja", j);
                                }

                            }
                            to22.setText(to);
                            from22.setText(from);
                            src.setText(from2[1]);
                            dest.setText(to2[1]);
                            // Qualified with Train_BT_Show.this because the local date1 string
                            // shadows the TextView field.
                            Train_BT_Show.this.date1.setText(date1);
                            BtwAdapter adapter = new BtwAdapter(Train_BT_Show.this,list);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Train_BT_Show.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(adapter);

                            dialog.dismiss();
                            }else if(code.equals("500")){
                                // On response code 500 the key steps RAILWAY1 → RAILWAY2 → … →
                                // RAILWAY5 and the request is retried. After RAILWAY5 nothing more
                                // happens. The == checks compare references, so railwayKey must
                                // only ever be assigned these constants.
                                if(railwayKey == MainActivity.RAILWAY1){
                                    railwayKey = MainActivity.RAILWAY2;
                                    railwayApi();
                                }else if(railwayKey == MainActivity.RAILWAY2){
                                    railwayKey = MainActivity.RAILWAY3;
                                    railwayApi();
                                }else if(railwayKey == MainActivity.RAILWAY3){
                                    railwayKey = MainActivity.RAILWAY4;
                                    railwayApi();
                                }else if(railwayKey == MainActivity.RAILWAY4){
                                    railwayKey = MainActivity.RAILWAY5;
                                    railwayApi();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure the screen closes without a message.
                    finish();
                    dialog.dismiss();
                }
            });
        queue.add(request);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR,year);
        now.set(Calendar.MONTH,monthOfYear);
        now.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        // Stored in the field so the next calendar click opens on this day, then the list is
        // reloaded for it.
        date = dateFormat.format(now.getTime());
        conf(date,from,to);
    }
}
