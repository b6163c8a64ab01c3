/*
 * Lets the user pick a train, load its route, choose two stations on it, a class, a quota and a
 * running date, and then opens Seat_Show with those choices. A train number comes either from the
 * launching Intent or from the autocomplete list, and both paths call trainman(). trainman()
 * fetches the route through Retrofit and fills the header views, the weekday colours, the class
 * and station spinners and the disabledDays array. Tapping dateView opens a picker that runs from
 * today to four months ahead with disabledDays greyed out, and onDateSet writes the chosen day to
 * dateView and travelDate. The Get button calls checkDate(), which reads fromStationCode,
 * toStationCode, classList and the header text, so a route must have loaded first. route() fills
 * the same spinners from a Volley reply in another format and retries with the next MainActivity
 * key when the server answers 500.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import android.app.Dialog;
import android.app.FragmentManager;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.Jaldalix.user.railmaster.Adapter.RailApi;
import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Train_Route.Train_Route;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the picker's listener so that the dialog opened from dateView reports the chosen day
 * back through onDateSet on this activity.
 */
public class Seat_check extends AppCompatActivity implements  DatePickerDialog.OnDateSetListener{
    /**
     * Static, so one value is shared by every instance and outlives the activity; nothing in this
     * class assigns or reads it.
     */
    public static SeatAdapter seatAdapter;
    AutoCompleteTextView autoCompleteTextView;
    Dialog dialog;
    /**
     * Header views that trainman() fills: the train line, two groups of station code, name and
     * time, and one view per weekday whose background shows whether the train runs that day.
     */
    TextView trainNameView,toCodeView,toNameView,toTimeView,fromCodeView,fromNameView,fromTimeView,mondayView,tuesdayView,wednesdayView,thursdayView,fridayView,saturdayView,sundayView;
    TextView dateView;
    CardView resultsCard;
    Toolbar toolbar;
    Button get;
    RequestQueue queue;
    CardView dateCard;
    /**
     * classSpinner, fromSpinner and toSpinner get adapters only after a route reply; quotaSpinner
     * is never given items in this class, so checkDate passes on whatever the layout gave it.
     */
    Spinner classSpinner,fromSpinner,toSpinner,quotaSpinner;

    /**
     * selectedClassCode is set by the class spinner listener and selectedDate by onDateSet.
     * fromStationCode and toStationCode are set by the station spinner listeners and read by
     * checkDate, so they stay null until a route has loaded and a selection has fired.
     */
    String selectedClassCode,selectedDate,toStationCode,fromStationCode;

    String  pendingText;
    String trainno;
    String unusedQuery,dateLabel;
    DatePickerDialog datePickerDialog;
    DateFormat dateFormat;
    /**
     * Built by trainman() or route() from the running-day pattern and handed to the picker each
     * time dateView is tapped; it stays null until a route reply has been parsed.
     */
    Calendar[] disabledDays;
    int year;
    int month;
    int dayOfMonth;
    DatePickerDialog picker;
    String defaultRailway = MainActivity.RAILWAY1;
    /**
     * Starts at RAILWAY1 and is moved along by route() on a 500 reply; each retry builds its URL
     * from the current value.
     */
    String railwayKey = MainActivity.RAILWAY1;

    ProgressDialog progressDialog;
    /**
     * route() adds every day on which the train does not run to this list and does not clear it
     * between calls.
     */
    List<Calendar> weekendDays = new ArrayList<>();
    /**
     * Holds readable labels such as "SL: Sleeper". trainman() clears and refills it on each OK
     * reply, and checkDate passes the whole list to Seat_Show.
     */
    List<String> classList = new ArrayList<>();
    ArrayList<String> stationList = new ArrayList<>();

    List<String> quotaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seat_check1);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden, so the toolbar shows only the back icon.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

//        seat availability ids ready to use

        trainNameView=findViewById(R.id.seat_trainnm);
        toCodeView=findViewById(R.id.seat_to_stcode);
        toNameView=findViewById(R.id.seat_to_stname);
        toTimeView=findViewById(R.id.seat_deport_time);
        fromCodeView=findViewById(R.id.seat_from_stcode);
        fromNameView=findViewById(R.id.seat_from_stname);
        fromTimeView=findViewById(R.id.seat_arrive_time);
        mondayView=findViewById(R.id.seat_MON);
        tuesdayView=findViewById(R.id.seat_TUE);
        wednesdayView=findViewById(R.id.seat_WED);
        thursdayView=findViewById(R.id.seat_THU);
        fridayView=findViewById(R.id.seat_FRI);
        saturdayView=findViewById(R.id.seat_SAT);
        sundayView=findViewById(R.id.seat_SUN);
        resultsCard=findViewById(R.id.fullview);
        // The back arrow finishes this activity and returns to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Seat_check.this.finish();
            }
        });



        dateView=findViewById(R.id.text111111111);

        // A single Volley queue for this activity, used only by route().
        queue= Volley.newRequestQueue(this);
        autoCompleteTextView=findViewById(R.id.trainno11112222);
        dateCard=findViewById(R.id.date);
        toSpinner=findViewById(R.id.to12);

        fromSpinner=findViewById(R.id.from12);
        classSpinner=findViewById(R.id.classss12);
        quotaSpinner=findViewById(R.id.kotaa);
        get=findViewById(R.id.get1234);


        AdView adView=findViewById(R.id.aadView);

        // Shown at the start of each route fetch; every branch of trainman()'s callback dismisses
        // it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");


        // When the activity is launched with extras, the train field is prefilled as "number -
        // name", which is the same shape the autocomplete entries use. The route is fetched at
        // once, before the connectivity check below.
        Intent i = getIntent();
        if (i.getExtras() != null) {
            trainno = i.getStringExtra("TRainO");
            String trainname=i.getStringExtra("trainname");
            autoCompleteTextView.setText(trainno +" - " +trainname);
            trainman();
        }

        // Mobile data is checked first and Wi-Fi second. An ad is requested only when one of them
        // reports connected; otherwise a toast is shown.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            adView.loadAd(new AdRequest.Builder().build());
            //connected
        } else if (wifiInfo.isConnected()){
            adView.loadAd(new AdRequest.Builder().build());
        }
        else {
            //not connected
            Toast.makeText(this, "No Internet", Toast.LENGTH_LONG).show();
        }
        // travelDate starts as today in dd-MM-yyyy. Adding zero days leaves the calendar
        // unchanged. The value seeds the picker until the user picks a date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");

            calendar.add(Calendar.DAY_OF_MONTH, 0);
            travelDate=sdf.format(calendar.getTime());

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar max = Calendar.getInstance();
                Calendar max30 = Calendar.getInstance();
                // travelDate is dd-MM-yyyy, so tokens 0, 1 and 2 are day, month and year. A month
                // token of "03" parses to 3 and is passed below as 2, because Calendar months
                // count from zero.
                String[] splitdate = travelDate.split("-");
                int dayselect = Integer.parseInt(splitdate[0]);
                int monthselect = Integer.parseInt(splitdate[1]);
                int yearselect = Integer.parseInt(splitdate[2]);
                // The upper bound is four calendar months after today, and the lower bound is
                // today through max.
                max30.add(Calendar.MONTH, 4);
                // newInstance opens the picker on today, and initialize then moves it to
                // travelDate, so reopening the picker shows the last chosen day.
                dateShowDialog = DatePickerDialog.newInstance(Seat_check.this, max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH));
                dateShowDialog.setMinDate(max);
                dateShowDialog.setMaxDate(max30);
                dateShowDialog.initialize(Seat_check.this, yearselect, monthselect-1, dayselect);
                dateShowDialog.setVersion(DatePickerDialog.Version.VERSION_2);
                dateShowDialog.setAccentColor("#ff7575");

                // These are the non-running days built from the route reply. Before any route
                // loads, this value is still null.
                dateShowDialog.setDisabledDays(disabledDays);

                FragmentManager manager = getFragmentManager();
                dateShowDialog.show(manager, "jai");
            }
        });

        autoCompleteTextView.setAdapter(MainActivity.trainAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries read "number - name", so part 0 is the train number that trainman()
                // sends to the route service.
                String[] parts = autoCompleteTextView.getText().toString().split(" - ");
                trainno = parts[0];
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null && mobileInfo.isConnected()) {
                    trainman();
                    //connected
                } else if (wifiInfo.isConnected()) {
                    trainman();
                } else {
//not connected
                    Toast.makeText(Seat_check.this, "No Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the class list is empty, the spinner has no selection and getSelectedItem
                // returns null. This check keeps checkDate from calling toString on it.
                String checkSeatBookingAvailable = (String) classSpinner.getSelectedItem();
                if (checkSeatBookingAvailable==null){
                    Toast.makeText(Seat_check.this, "This train not available for seat booking", Toast.LENGTH_LONG).show();
                }else{
                checkDate();}
            }
        });


    }
    /**
     * Shared by the picker click handler in onCreate and by onDateSet, and always held as
     * dd-MM-yyyy.
     */
    String travelDate;
    DatePickerDialog dateShowDialog;


  /**
   * monthOfYear counts from zero like Calendar.MONTH, so it is set as is; dayOfMonth 7 with
   * monthOfYear 0 formats as "07-01-" followed by the year. Putting the text in dateView lets
   * checkDate pass its guard, and storing it in travelDate makes the next picker open on this day.
   */
  @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                selectedDate = sdf.format(calendar.getTime());
                dateView.setText(selectedDate);
                travelDate = selectedDate;

    }



    private void checkDate() {
        // dateView still reading "Select Date" is taken to mean that no day has been picked, so
        // the user is asked for one and nothing is started.
        if (dateView.getText().toString().equals("Select Date")) {
            Toast.makeText(Seat_check.this, "Please Select Date", Toast.LENGTH_LONG).show();
        } else {
          Intent intent = new Intent(Seat_check.this, Seat_Show.class);
            // The station codes come from the spinner listeners set up in trainman() or route(),
            // and the class label is passed whole, for example "SL: Sleeper".
            intent.putExtra("From", fromStationCode);
            intent.putExtra("To", toStationCode);
            intent.putExtra("jai",classSpinner.getSelectedItem().toString());
            // classList is created as an ArrayList, so this cast holds.
            intent.putStringArrayListExtra("classarray", (ArrayList<String>) classList);
            intent.putExtra("Date",dateView.getText().toString().trim());
            intent.putExtra("kota", quotaSpinner.getSelectedItem().toString());
            // trainman() joins train_code and train_name with two spaces, so splitting on two
            // spaces gives the number at index 0 and the name at index 1.
            intent.putExtra("Trainnumber",trainNameView.getText().toString().split("  ")[0]);
            intent.putExtra("Trainname",trainNameView.getText().toString().split("  ")[1]);
            // Puts the "Date" key again with the same trimmed text, so the extra keeps an equal
            // value.
            intent.putExtra("Date",dateView.getText().toString().trim());
            startActivity(intent);

        }
    }





    /**
     * Loads the route of trainno and fills every view on the screen. This covers the weekday
     * colours, the class list, both station spinners, the disabled picker days and the header
     * views. The progress dialog is dismissed whatever the reply, and in onFailure.
     */
    private void trainman(){
        // The dialog stays up until the OK branch, the error branch, the JSON catch or onFailure
        // dismisses it.
        progressDialog.show();
        // These lists are rebuilt on each call. destination is an off-screen TextView that only
        // carries the last station label out of the schedule loop.
        final List<Calendar> disableDay = new ArrayList<Calendar>();
        ArrayList<String> stationsList = new ArrayList<>();
        ArrayList<String> classarray=new ArrayList<>();
        final TextView destination = new TextView(Seat_check.this);
        // Asks the route service for trainno using Train_Route's key. enqueue returns at once, and
        // Retrofit runs the callback later on the main thread, which lets it touch views.
        Call<String> call = Train_Route.RouteClient.getClient().create(RailApi.class).getTrainRoute(trainno,Train_Route.apiKey);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body becomes the text "null" through String.valueOf, and that text
                    // does not parse as a JSON object. The JSONException then lands in the catch,
                    // which shows the busy toast.
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    String message = object.getString("message");
                    // Only a message of exactly "OK" fills the screen. Any other message is shown
                    // as a toast in the else branch.
                    if (message.equals("OK")){
                        resultsCard.setVisibility(View.VISIBLE);
                        dateCard.setVisibility(View.VISIBLE);
                        get.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        // Clearing first keeps a second train selection from adding its classes
                        // after the first train's.
                        classList.clear();
                        JSONArray routes = object.getJSONArray("routes");
                        // Only the first entry of routes is read; any further entries are ignored.
                        JSONObject routes1 = routes.getJSONObject(0);
                        String train_code = routes1.getString("train_code");
                        String train_name = routes1.getString("train_name");
                        // The two-space separator is what checkDate splits on to recover the
                        // number and the name.
                        trainNameView.setText(train_code +"  "+ train_name);
                        String clasa = routes1.getString("class");
                        // "doo" is a run of Y and N letters. Putting a space after each letter and
                        // splitting gives one token per day, so "YNYYYYN" becomes seven tokens and
                        // the trailing empty piece is dropped by split.
                        String[] dayRun1 = routes1.getString("doo").replace("Y", "Y ").replace("N", "N ").split(" ");


                        // Token 0 colours Monday and token 6 colours Sunday; "N" picks the
                        // not-running colour and anything else picks the running colour.
                        if (dayRun1[0].equals("N")){
                            mondayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            mondayView.setBackgroundResource(R.color.run);
                        }
                        if (dayRun1[1].equals("N")){
                            tuesdayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            tuesdayView.setBackgroundResource(R.color.run);
                        }
                        if (dayRun1[2].equals("N")){
                            wednesdayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            wednesdayView.setBackgroundResource(R.color.run);
                        }
                        if (dayRun1[3].equals("N")){
                            thursdayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            thursdayView.setBackgroundResource(R.color.run);
                        }
                        if (dayRun1[4].equals("N")){
                            fridayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            fridayView.setBackgroundResource(R.color.run);
                        }
                        if (dayRun1[5].equals("N")){
                            saturdayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            saturdayView.setBackgroundResource(R.color.run);
                        }
                        if (dayRun1[6].equals("N")){
                            sundayView.setBackgroundResource(R.color.Notrun);
                        }else{
                            sundayView.setBackgroundResource(R.color.run);
                        }

                        // "class" is a colon-separated list of codes, such as "SL:3A". Known codes
                        // become labels in classList in the order given, and unknown codes are
                        // skipped.
                        String[] classCodes = clasa.split(":");
                        for (int i = 0; i < classCodes.length; i++) {
                            if (classCodes[i].equals("SL")) {
                                String m = "SL: Sleeper";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("1A")) {
                                String m = "1A: First AC";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("2A")) {
                                String m = "2A: Second AC";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("2S")) {
                                String m = "2S: Second Seater";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("3A")) {
                                String m = "3A: Third AC";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("3E")) {
                                String m = "3E: Third Economy";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("CC")) {
                                String m = "CC: Chair Car";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("EA")) {
                                String m = "EA: Executive Anubhuti";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("EC")) {
                                String m = "EC: Executive Class";
                                classList.add(m);

                            }
                            else if (classCodes[i].equals("FC")) {
                                String m = "FC: First Class";
                                classList.add(m);

                            }
                        }
                        // This is the same split of "doo" as above, and it uses the same order
                        // with Monday at index 0 and Sunday at index 6.
                        String[] runningDays = routes1.getString("doo").replace("Y", "Y ").replace("N", "N ").split(" ");

                        // i steps by 7 from 0 to 840, which is 121 passes. Each pass adds one date
                        // per non-running weekday, one week further on each time.
                        for (int i = 0; i < 847; i += 7) {
                            if (runningDays[6].equals("N")) {
                                Calendar sunday = Calendar.getInstance();
                                // Calendar numbers days from SUNDAY as 1 to SATURDAY as 7. If
                                // today is Wednesday (4), Monday gets 2 - 4 + i, so at i = 0 it is
                                // two days back; the picker's minimum date is today, which keeps
                                // such days out of range.
                                sunday.add(Calendar.DAY_OF_WEEK, (Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(sunday);
                            }
                            if (runningDays[0].equals("N")) {
                                Calendar monday = Calendar.getInstance();
                                monday.add(Calendar.DAY_OF_WEEK, (Calendar.MONDAY - monday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(monday);
                            }
                            if (runningDays[1].equals("N")) {
                                Calendar tuesday = Calendar.getInstance();
                                tuesday.add(Calendar.DAY_OF_WEEK, (Calendar.TUESDAY - tuesday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(tuesday);
                            }
                            if (runningDays[2].equals("N")) {
                                Calendar wednesday = Calendar.getInstance();
                                wednesday.add(Calendar.DAY_OF_WEEK, (Calendar.WEDNESDAY - wednesday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(wednesday);
                            }
                            if (runningDays[3].equals("N")) {
                                Calendar thursday = Calendar.getInstance();
                                thursday.add(Calendar.DAY_OF_WEEK, (Calendar.THURSDAY - thursday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(thursday);
                            }
                            if (runningDays[4].equals("N")) {
                                Calendar friday = Calendar.getInstance();
                                friday.add(Calendar.DAY_OF_WEEK, (Calendar.FRIDAY - friday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(friday);
                            }
                            if (runningDays[5].equals("N")) {
                                Calendar saturday = Calendar.getInstance();
                                saturday.add(Calendar.DAY_OF_WEEK, (Calendar.SATURDAY - saturday.get(Calendar.DAY_OF_WEEK)) + i);
                                disableDay.add(saturday);
                            }
                        }
                        // Stored in the field so that the next tap on dateView passes these days
                        // to the picker.
                        disabledDays = disableDay.toArray(new Calendar[disableDay.size()]);

                        // Schedule entries are in route order, and stationsList is built in that
                        // same order, so a spinner position also indexes the matching schedule
                        // entry.
                        JSONArray schedule = routes1.getJSONArray("schedule");
                        for (int i = 0; i < schedule.length(); i++) {
                            JSONObject schedul1 = schedule.getJSONObject(i);
                            String scode = schedul1.getString("scode");
                            String sname = schedul1.getString("sname");
                            String destination1= scode+" - "+ sname;
                            stationsList.add(destination1);
                            // The text is overwritten on every pass, so after the loop it holds
                            // the last station, which is used below as the default end of the
                            // journey.
                            destination.setText(destination1);

                            }
                        // One adapter backs both station spinners, so both list the same stations
                        // in route order.
                        ArrayAdapter dataAdapter = new ArrayAdapter(Seat_check.this, android.R.layout.simple_spinner_item,stationsList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        toSpinner.setAdapter(dataAdapter);
                        fromSpinner.setAdapter(dataAdapter);
                        // getPosition finds the last station's index, and fromSpinner starts
                        // there.
                        String destination11 = destination.getText().toString();
                        int spinnerPosition = ((ArrayAdapter) fromSpinner.getAdapter()).getPosition(destination11);
                        fromSpinner.setSelection(spinnerPosition);
                        // The header starts with the route's last station in the toName and toCode
                        // views and the first station in the fromCode and fromName views.
                        toNameView.setText(destination11.split(" - ")[1]);
                        toCodeView.setText(destination11.split(" - ")[0]);
                        fromCodeView.setText(stationsList.get(0).split(" - ")[0]);
                        fromNameView.setText(stationsList.get(0).split(" - ")[1]);


                        // The class spinner lists classList, so its first label is selected by
                        // default when the list is not empty.
                        ArrayAdapter dataadabter = new ArrayAdapter(Seat_check.this,android.R.layout.simple_spinner_item,classList);
                        dataadabter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        classSpinner.setAdapter(dataadabter);
                        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Labels are "CODE: Name", so the text before the colon is the
                                // class code, for example "SL" from "SL: Sleeper".
                                String string = parent.getItemAtPosition(position).toString().split(":")[0];
                                selectedClassCode= string;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // A toSpinner choice writes the fromCode and fromName views and sets
                        // toStationCode to the chosen code.
                        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    String[] split1 = parent.getItemAtPosition(position).toString().split(" - ");
                                    String g = split1[0];
                                    fromCodeView.setText(split1[0]);
                                    fromNameView.setText(split1[1]);


                                    // Each pass reads the schedule entry at the spinner position
                                    // and, when its scode matches the chosen code, writes a time
                                    // into fromTimeView.
                                    for (int i = 0; i < schedule.length(); i++) {
                                        try {
                                            JSONObject schedul = schedule.getJSONObject(position);
                                            String scode = schedul.getString("scode");
                                            if (scode.equals(split1[0])) {
                                                String time = schedul.getString("arrive");
                                                // An arrive value that reads as the text "null" is
                                                // taken to mean no arrival time, and the depart time
                                                // is shown instead.
                                                if (time.equals("null")) {
                                                    fromTimeView.setText(schedul.getString("depart"));
                                                } else {
                                                    fromTimeView.setText(schedul.getString("arrive"));
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // checkDate later sends this value as the "To" extra.
                                    toStationCode=g;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // A fromSpinner choice writes the toCode and toName views and sets
                        // fromStationCode to the chosen code.
                        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String[] split = parent.getItemAtPosition(position).toString().split(" - ");
                                String h = split[0];
                                toCodeView.setText(split[0]);
                                toNameView.setText(split[1]);

                                for (int i = 0; i < schedule.length(); i++) {
                                    try {
                                    JSONObject schedul = schedule.getJSONObject(position);
                                    String scode = schedul.getString("scode");
                                    if (scode.equals(split[0])) {
                                        // A depart value that reads as the text "null" is taken to
                                        // mean no departure time, and the arrival time is shown
                                        // instead.
                                        String time = schedul.getString("depart");
                                        if (time.equals("null")) {
                                            toTimeView.setText(schedul.getString("arrive"));
                                        } else {
                                            toTimeView.setText(schedul.getString("depart"));
                                        }
                                    }
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // checkDate later sends this value as the "From" extra.
                                fromStationCode=h;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Tapping a station name opens the spinner whose listener rewrites that
                        // name: toNameView is rewritten by fromSpinner, and fromNameView by
                        // toSpinner.
                        toNameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fromSpinner.performClick();
                            }
                        });
                        fromNameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toSpinner.performClick();
                            }
                        });


                        // Quota choices are not stored; checkDate reads quotaSpinner's selected
                        // item directly.
                        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else{
                        // A reply whose message is not "OK" shows the server's message text and
                        // leaves the result views as they were.
                        progressDialog.dismiss();
                        Toast.makeText(Seat_check.this, ""+object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Any missing key or bad JSON in the reply ends here, after the views already
                    // filled before the failure have kept their new values.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Seat_check.this, "Server Busy please try after sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures from Retrofit show the same busy toast as a parse
                // failure.
                progressDialog.dismiss();
                Toast.makeText(Seat_check.this, "Server Busy please try after sometime", Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void route(){
        // There is one slot per weekday, filled from the reply's "days" array in order, with slot
        // 0 read as Monday and slot 6 as Sunday.
        final String[] days = new String[7];
        progressDialog.show();
        final List<String> classesList = new ArrayList<String>();
        final ArrayList<String> stationsList = new ArrayList<>();
        final TextView destination = new TextView(Seat_check.this);
        // The URL is built from trainno and the current railwayKey, so each 500 retry asks again
        // with the next key.
        String url = "https://api.railwayapi.com/v2/route/train/" + trainno + "/apikey/" + railwayKey + "/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("response_code");
                    // The reply code is compared as text; "200" fills the screen, "500" triggers a
                    // retry with another key, and any other code leaves the dialog and views
                    // untouched.
                    if (code.equals("200")) {
                        Log.d("jajaja","nahi ja rha hai");
                        dateCard.setVisibility(View.VISIBLE);
                        get.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        JSONObject train = object.getJSONObject("train");
                        JSONArray classes = train.getJSONArray("classes");
                        for (int i = 0; i < classes.length(); i++) {
                            JSONObject class_obj = classes.getJSONObject(i);
                            String available = class_obj.getString("available");
                            // Only classes marked "Y" are listed, each as "[CODE]-Name".
                            if (available.equals("Y")) {
                                String classa = "["+class_obj.getString("code") + "]-" + class_obj.getString("name");
                                classesList.add(classa);
                            }
                        }

                        // Each stop's station becomes "[CODE]-Name", and destination keeps the
                        // last one for the default selection below.
                        JSONArray route = object.getJSONArray("route");
                        for(int i = 0; i < route.length(); i++) {

                            JSONObject route1 = route.getJSONObject(i);
                            JSONObject station = route1.getJSONObject("station");
                            String stationCode = station.getString("code");
                            String stationm = station.getString("name");
                            String station1 = "["+stationCode + "]-" + stationm;
                            stationsList.add(station1);
                            destination.setText(station1);
                        }

                        JSONArray days_arr = train.getJSONArray("days");
                        for (int i = 0; i < days_arr.length(); i++) {
                            JSONObject days_obj = days_arr.getJSONObject(i);
                            days[i] = days_obj.getString("runs");

                        }
                        // This loop builds the same 121 weeks of non-running days as in
                        // trainman(), but it appends them to the weekendDays field.
                        for (int i = 0; i < 847; i += 7) {


                            if (days[6].equals("N")) {
                                Calendar sunday = Calendar.getInstance();
                                sunday.add(Calendar.DAY_OF_WEEK, (Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(sunday);
                            }
                            if (days[0].equals("N")) {
                                Calendar monday = Calendar.getInstance();
                                monday.add(Calendar.DAY_OF_WEEK, (Calendar.MONDAY - monday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(monday);
                            }
                            if (days[1].equals("N")) {
                                Calendar tuesday = Calendar.getInstance();
                                tuesday.add(Calendar.DAY_OF_WEEK, (Calendar.TUESDAY - tuesday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(tuesday);
                            }
                            if (days[2].equals("N")) {
                                Calendar wednesday = Calendar.getInstance();
                                wednesday.add(Calendar.DAY_OF_WEEK, (Calendar.WEDNESDAY - wednesday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(wednesday);
                            }
                            if (days[3].equals("N")) {
                                Calendar thursday = Calendar.getInstance();
                                thursday.add(Calendar.DAY_OF_WEEK, (Calendar.THURSDAY - thursday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(thursday);
                            }
                            if (days[4].equals("N")) {
                                Calendar friday = Calendar.getInstance();
                                friday.add(Calendar.DAY_OF_WEEK, (Calendar.FRIDAY - friday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(friday);
                            }
                            if (days[5].equals("N")) {
                                Calendar saturday = Calendar.getInstance();
                                saturday.add(Calendar.DAY_OF_WEEK, (Calendar.SATURDAY - saturday.get(Calendar.DAY_OF_WEEK)) + i);
                                weekendDays.add(saturday);
                            }
                        }
                        disabledDays = weekendDays.toArray(new Calendar[weekendDays.size()]);

                        final String destination11 = destination.getText().toString();
                        ArrayAdapter dataadabter = new ArrayAdapter(Seat_check.this,android.R.layout.simple_spinner_item,classesList);
                        dataadabter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        classSpinner.setAdapter(dataadabter);
                        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The text before the first "-" is "[CODE]", and removing the
                                // brackets leaves the code, so "[SL]-Sleeper" gives "SL".
                                String string=parent.getItemAtPosition(position).toString().split("-")[0];
                                String kotaa=string.replace("[","").replace("]","");
                                selectedClassCode= kotaa;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ArrayAdapter dataAdapter = new ArrayAdapter(Seat_check.this, android.R.layout.simple_spinner_item,stationsList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        toSpinner.setAdapter(dataAdapter);
                        fromSpinner.setAdapter(dataAdapter);
                        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The station code is taken the same way as the class code:
                                    // "[NDLS]-Name" gives "NDLS" for toStationCode.
                                    String string=parent.getItemAtPosition(position).toString().split("-")[0];
                                    String too=string.replace("[","").replace("]","");
                                    toStationCode=too;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // fromSpinner starts on the route's last station, found by matching the
                        // exact label.
                        int spinnerPosition = ((ArrayAdapter) fromSpinner.getAdapter()).getPosition(destination11);
                        fromSpinner.setSelection(spinnerPosition);

                        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    String string=parent.getItemAtPosition(position).toString().split("-")[0];
                                    String fromm=string.replace("[","").replace("]","");
                                fromStationCode=fromm;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        } else if(code.equals("500")) {
                            if(railwayKey==MainActivity.RAILWAY1){
                                railwayKey=MainActivity.RAILWAY2;
                                route();
                            }else if(railwayKey==MainActivity.RAILWAY2){
                                railwayKey=MainActivity.RAILWAY3;
                                route();
                            }else if(railwayKey==MainActivity.RAILWAY3){
                                railwayKey=MainActivity.RAILWAY4;
                                route();
                            }else if(railwayKey==MainActivity.RAILWAY4){
                                railwayKey=MainActivity.RAILWAY5;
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

        // The request runs on Volley's queue, and its listener is called later with the reply
        // text.
        queue.add(stringRequest);
    }

    private void showComingSoon() {
        // Shows a fixed notice as a long toast.
        Toast.makeText(Seat_check.this, "coming soon", Toast.LENGTH_LONG).show();
    }
}
