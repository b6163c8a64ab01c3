/*
 * Shows the live running status of one train for a date the user picks. onCreate reads the train
 * number and name from the Intent, fills a picker with today and the four previous dates and opens
 * it. Each pick stores the date in a field, shows a progress dialog and starts requests on one
 * shared Volley queue. runningDays fetches the weekday pattern, colours the day labels and then
 * calls confirmtkt, which fetches per-station status for the stored date, builds TrainStatus rows,
 * writes a position summary and installs a TrainStatusAdapter. The date and dialog fields are
 * shared by these callbacks, so date must be set before either request starts.
 */
package com.Jaldalix.user.railmaster.Train_Running;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Train_Runn_status extends AppCompatActivity {

    TextView CLASS,trainFull;
    TextView MON;
    TextView TUE;
    TextView WED;
    TextView THU,positionText;
    TextView FRI;
    TextView SAT;
    TextView SUN;
    /**
     * Weekday flags from the last schedule response, "Y" or "N" per day starting with Monday.
     */
    private String [] DayRun;
    ListView trainst;
    RequestQueue queue;
    ProgressDialog dialog;
    String railwayKey = MainActivity.RAILWAY1;

    /**
     * Scratch fields overwritten for each station in a response loop; late, ststfromn and ststton
     * hold station names for the summary and are not cleared between responses, so a response
     * without a match shows the previous value, or "null" if none was ever set.
     */
    String  stationname, stationcode,scharr,schdep,acarr,acdep,status,distance,days,Trainno,Trainname,date,late,datestationname,ststfromn,ststton;
    Spinner spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train__runn_status);
        trainFull=findViewById(R.id.trainfull);

        Toolbar toolbar = findViewById(R.id.toolbar);
        spinner=findViewById(R.id.date_spinner);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        MON = findViewById(R.id.mon);
        TUE = findViewById(R.id.tue);
        WED = findViewById(R.id.wed);
        THU = findViewById(R.id.thu);
        positionText=findViewById(R.id.possinsan);
        FRI = findViewById(R.id.fri);
        CLASS = findViewById(R.id.Class);
        SAT = findViewById(R.id.sat);
        SUN = findViewById(R.id.sun);
        trainst=findViewById(R.id.runngingsta);
        // One queue serves every request this screen sends.
        queue = Volley.newRequestQueue(Train_Runn_status.this);

        Intent i = getIntent();
        // getStringExtra returns null for a missing extra, which the title would then show as the
        // text "null".
        Trainno = i.getStringExtra("TRainO");
        Trainname=i.getStringExtra("trainname");
        trainFull.setText(Trainno+" - "+Trainname);



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picker offers five dates: today and the four days before it. They use the
        // "dd-MMM-yyyy" pattern with English month names, which the service reads.
        Calendar c1 = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // Adding zero days keeps today's date, so the first entry is today; c2 to c5 each step
        // back one more day.
        c1.add(Calendar.DAY_OF_MONTH, 0);


        Date date = c1.getTime();
        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        c2.add(Calendar.DAY_OF_MONTH, -1);


        Date date2 = c2.getTime();
        Calendar c3 = Calendar.getInstance();
        SimpleDateFormat df3 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        c3.add(Calendar.DAY_OF_MONTH, -2);


        Date date3 = c3.getTime();
        Calendar c4 = Calendar.getInstance();
        SimpleDateFormat df4 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        c4.add(Calendar.DAY_OF_MONTH, -3);


        Date date4 = c4.getTime();
        Calendar c5 = Calendar.getInstance();
        SimpleDateFormat df5 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        c5.add(Calendar.DAY_OF_MONTH, -4);


        Date date5 = c5.getTime();

        // Index 0 is today and index 4 is four days earlier, and the picker lists them in that
        // order.
        List days = new ArrayList();



        String a = df1.format(date);
        String b = df2.format(date2);
        String c = df3.format(date3);
        String d = df4.format(date4);
        String e = df5.format(date5);


        days.add(a);
        days.add(b);
        days.add(c);
        days.add(d);
        days.add(e);

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, days);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Opens the picker as soon as the screen is built so a date is chosen before anything is
        // fetched.
        spinner.performClick();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // confirmtkt reads this field when it builds its URL, so it is set before either
                // request is made.
                Train_Runn_status.this.date=item;
                // Each selection shows a new dialog and replaces this field. The dialog is
                // dismissed from confirmtkt's callbacks.
                dialog = ProgressDialog.show(Train_Runn_status.this, "", "Please wait ...", true, true);
                // Both calls are asynchronous and may finish in either order. When runningDays
                // succeeds it calls confirmtkt again, so the station list is fetched and set a
                // second time.
                confirmtkt();
                    runningDays();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    private void runningDays() {

        // The train number goes into the query string without encoding.
        String old="https://api.railbeeps.com/api/searchTrains/api-key/YOUR_API_KEY?trainno="+Trainno;

        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET,old, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    // Only the first match is used; an empty array makes getJSONObject throw
                    // JSONException, which the catch below only prints, so the labels stay
                    // uncoloured and confirmtkt is not called again.
                    JSONObject o = response.getJSONObject(0);

                    String trani=o.getString("id");
                    String tranh=o.getString("display");
                    // "runson" is one digit per weekday (Mon..Sun): 1 runs, 0 doesn't
                    String tran=o.getString("runson");
                    // For "1010101" the replaces give "Y N Y N Y N Y " and split drops the
                    // trailing empty string, leaving seven entries; a pattern shorter than seven
                    // digits makes the indexing below throw ArrayIndexOutOfBoundsException, which
                    // the JSONException catch does not handle.
                    String [] arr = tran.replace("1","Y ").replace("0","N ").split(" ");

                    DayRun=arr;
                    // Running days get one of two highlight colours; other days keep the layout's
                    // colour.
                    if(arr[0].equals("Y")){
                        MON.setTextColor(Color.parseColor("#ff514f"));
                    }
                    if (arr[1].equals("Y")){
                        TUE.setTextColor(Color.parseColor("#ff514f"));
                    }
                    if (arr[2].equals("Y")){
                        WED.setTextColor(Color.parseColor("#ff7575"));
                    }
                    if (arr[3].equals("Y")){
                        THU.setTextColor(Color.parseColor("#ff514f"));
                    }
                    if (arr[4].equals("Y")){
                        FRI.setTextColor(Color.parseColor("#ff7575"));
                    }
                    if (arr[5].equals("Y")){
                        SAT.setTextColor(Color.parseColor("#ff514f"));
                    }
                    if (arr[6].equals("Y")){
                        SUN.setTextColor(Color.parseColor("#ff514f"));
                    }

                    confirmtkt();





                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure here dismisses the dialog and closes the whole screen, unlike
                // a failure in confirmtkt.
                dialog.dismiss();
                finish();
                Toast.makeText(Train_Runn_status.this, "Something when Wrong", Toast.LENGTH_SHORT).show();

            }
        });

        queue.add(jsonObjectRequest);
    }

    private void confirmtkt() {

        // A new list per call, so each successful response replaces the adapter's rows instead of
        // adding to them.
        final ArrayList<TrainStatus> RouteList = new ArrayList<>();

        // The date is sent as the picker's dd-MMM-yyyy text, unchanged.
        String url = "http://api.confirmtkt.com/api/trains/livestatusall?trainno="+Trainno+"&doj="+date;

        Log.d("JAVA",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "terminated" or "Error" key throws JSONException, handled by the
                    // catch below, which dismisses the dialog.
                    Boolean terminated = jsonObject.getBoolean("terminated");
                    String cstn1=jsonObject.getString("Error");

                    // Success is signalled by "Error" reading as the text "null"; getString turns
                    // a JSON null into that text.
                    if(cstn1.equals("null")){
                        String cstn=jsonObject.getString("curStn");
                        JSONArray stations=jsonObject.getJSONArray("stations");
                        // A cancellation endpoint that equals a station code names that station in
                        // the summary; cncldFrmStn reading "null" means no cancellation.
                        String cncldFrmStn=jsonObject.getString("cncldFrmStn");
                        String cncldToStn=jsonObject.getString("cncldToStn");
                        String totalLateMins=jsonObject.getString("totalLateMins");
                        String departed=jsonObject.getString("departed");

                        for(int i=0;i<stations.length();i++){

                            JSONObject station=stations.getJSONObject(i);

                            stationname=station.getString("stnCodeName");
                            stationcode=station.getString("stnCode");
                            scharr=station.getString("schArrTime");
                            schdep=station.getString("schDepTime");
                            acarr=station.getString("actArr");
                            acdep=station.getString("actDep");
                            days=station.getString("dayCnt");

                            if(cncldFrmStn.equals(stationcode)){
                                ststfromn=station.getString("stnCodeName");
                            }
                            if(cncldToStn.equals(stationcode)){
                                ststton=station.getString("stnCodeName");
                            }
                            // late holds the name of the station whose code equals curStn, the
                            // train's current station.
                            if(cstn.equals(stationcode)){
                                late=station.getString("stnCodeName");
                            }
                            distance=station.getString("distance");
                            String delay_arrival =station.getString("delayArr");
                            Boolean dep=station.getBoolean("dep");
                            Boolean travelled=station.getBoolean("travelled");

                            // Every row gets the same curStn and terminated values, which lets the
                            // adapter match curStn against each row's own code.
                            TrainStatus appData_list=new TrainStatus(  stationname,stationcode,scharr,schdep,acarr,acdep,status,distance,days,delay_arrival,dep,cstn,travelled,terminated);
                            RouteList.add(appData_list);
                        }
                        // There are four summaries: no cancellation versus cancelled or diverted,
                        // each split on departed being the text "true". For example, departed
                        // "true", late "X" and 25 minutes gives "Departed from X and running late
                        // by 25 min".
                        if (cncldFrmStn.equals("null")){
                            if (departed.equals("true")){
                                positionText.setText("Departed from "+late+" and running late by "+ totalLateMins+" min");
                            }else {
                                positionText.setText("Arrival from "+late+" and running late by "+totalLateMins+" min");
                            }
                        }else {
                            if (departed.equals("true")){
                                positionText.setText("Train is Cancelled/Diverted from "+ststfromn+" to "+ ststton +" Departed from "+late+" and running late by "+totalLateMins+" min");
                            }else {
                                positionText.setText("Train is Cancelled/Diverted from "+ststfromn+" to "+ ststton +" Arrival from "+late+" and running late by "+totalLateMins+" min");
                            }
                        }

                        // The adapter inflates its rows with the application context passed here.
                        TrainStatusAdapter adapter = new TrainStatusAdapter(getApplicationContext(), R.layout.train_runn_list, RouteList);
                        trainst.setAdapter(adapter);

                    }else {

                        // On an API error the date picker reopens so another date can be chosen.
                        spinner.performClick();
                        Toast.makeText(Train_Runn_status.this,jsonObject.getString("Error"),Toast.LENGTH_LONG).show();


                    }

                    // Runs after both the success and the Error branch, so the dialog closes
                    // either way.
                    dialog.dismiss();


                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; the screen stays open so another date
                // can be picked.
                dialog.dismiss();

            }
        });


        queue.add(stringRequest);

    }

    private void runningStatus(String trainno) {
        // date must contain a comma followed by text holding a space, or the indexing throws; for
        // a value shaped "X,Y Z", date1 is X and a holds Y and Z, so the path ends in X,%20Y%20Z.
        String[] b=date.split(",");
        String date1=b[0];
        String[] a=b[1].split(" ");
        String url="https://api.railbeeps.com/api/getRunningStatus/api-key/YOUR_API_KEY/trainno/"+trainno+"/date/"+date1+",%20"+a[0]+"%20"+a[1];

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String checkError=response.getString("errorMsg");
                    // An empty errorMsg means success; the dialog is dismissed before the stations
                    // are read.
                    if(checkError.equals("")){
                        dialog.dismiss();
                        JSONObject train=response.getJSONObject("train");
                        JSONArray stations=response.getJSONArray("stations");

                        for(int i=0;i<stations.length();i++){
                            JSONObject station=stations.getJSONObject(i);

                            stationname=station.getString("source_name");
                            stationcode=station.getString("source_code");
                            scharr=station.getString("arrival_time");
                            schdep=station.getString("departure_time");
                            acarr=station.getString("actual_arrival_time");
                            acdep=station.getString("actual_departure_time");
                            days=station.getString("day");
                            distance=station.getString("distance");
                            String delay_arrival =station.getString("delay_arrival");

                        }
                    }else {
                        // Any other errorMsg closes the screen and shows the message from the
                        // response.
                        dialog.dismiss();
                        finish();
                        Toast.makeText(Train_Runn_status.this,response.getString("errorMsg"),Toast.LENGTH_LONG).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the screen and shows a short notice.
                finish();
                Toast.makeText(Train_Runn_status.this, "Something when Wrong", Toast.LENGTH_SHORT).show();

            }
        });

        queue.add(jsonObjectRequest);
    }
    private void train_detail() {



    }
}
