/*
 * Shows a train's seat availability for a chosen class, quota and date. onCreate takes the
 * stations, train, class, quota and date from the launching Intent and fills the class and quota
 * spinners, whose listeners update class1 and quotaCode. It then runs checkAvailability once and
 * starts date(). checkAvailability reads the query date from the date view, sends it with those
 * fields through the shared SeatClient Retrofit instance, and lists the reply's days with
 * SeatAdapter. The search button and onDateSet both rerun the query; the date icon opens a picker
 * whose disabled days come from date()'s Volley reply in disabledDays.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.Jaldalix.user.railmaster.Adapter.RailApi;
import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements the material picker's listener, so the picker built in the date icon's click handler
 * reports back through onDateSet.
 */
public class Seat_Show extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    TextView trainname ,date;
    ImageButton button;
    LinearLayoutCompat privday;
    ConstraintLayout nextday;
    ImageView dateimage;
    /**
     * class1 and quotaCode hold the class and quota codes sent with each query. The spinner
     * listeners overwrite them.
     */
    String from,to,date1,number,classEntry,class1,quotaCode;
    /**
     * A new picker is created and assigned here on every tap of the date icon.
     */
    DatePickerDialog DateShow;
    /**
     * Holds the non-running dates for the picker, built by date(). A failed request leaves the
     * existing value unchanged.
     */
    Calendar[] disabledDays;
    AppCompatSpinner classSpinner,quotaSpinner;
    ListView listView;
    ArrayList<String> classd = new ArrayList<>();
    ArrayList<String> Quota1 = new ArrayList<>();
    /**
     * quota holds the raw "kota" extra, such as "TQ - TATKAL". Its upper-cased form selects the
     * quota spinner entry, and the text before " - " becomes the initial quotaCode.
     */
    String quota,railwayKey = MainActivity.RAILWAY1;
    public static String base = new String(Base64.decode("aHR0cHM6Ly9zZWN1cmVkYXBpLmNvbmZpcm10a3QuY29tL2FwaS9wbGF0Zm9ybS90cmFpbmJvb2tpbmcv", Base64.NO_WRAP));
    /**
     * Builds one Retrofit instance on first use and reuses it afterwards; because it is static,
     * every instance of this screen shares it. The scalars converter returns plain String bodies,
     * which checkAvailability then parses with org.json.
     */
    private static class SeatClient {
        public static Retrofit retrofit = null;

        public static Retrofit getClient() {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(base1)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();
            }
            return retrofit;
        }
    }
    /**
     * SeatClient reads this only inside getClient, which runs after the outer class is loaded, so
     * the field order here does not matter.
     */
    public static String base1 = new String(Base64.decode("aHR0cHM6Ly9yYWlsd2F5cy5tYWtlbXl0cmlwLmNvbS9hcGkvYXZhaWxhYmlsaXR5Lw==", Base64.NO_WRAP));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seat_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        date = findViewById(R.id.date_spinner);
        dateimage = findViewById(R.id.date_image);
        // Entries use the form "CODE - NAME", and the quota listener keeps the text before " - ".
        // The "kota" extra must equal one of these entries after upper-casing, or the initial
        // selection will not find it.
        Quota1.add("GN - GENERAL");
        Quota1.add("TQ - TATKAL");
        Quota1.add("LD - LADIES");
        Quota1.add("SS - SENIOR CITIZEN/LOWER BERTH");
        button = findViewById(R.id.seat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        quotaSpinner = findViewById(R.id.kota1);


        Intent intent = getIntent();
        from = intent.getStringExtra("From");
        date1 = intent.getStringExtra("Date");
        to = intent.getStringExtra("To");
        classEntry = intent.getStringExtra("jai");
        // The "jai" extra must be present, because calling split on null throws
        // NullPointerException. For an entry such as "SL: Sleeper", class1 becomes "SL".
        String[] data = classEntry.split(": ");
        class1 = data[0];
        number = intent.getStringExtra("Trainnumber");
        String name = intent.getStringExtra("Trainname");
        Log.d("NAME", number + " - " + name);
        classd = intent.getStringArrayListExtra("classarray");
        Log.d("bhahil", String.valueOf(classd));
        quota = intent.getStringExtra("kota");
        String ITD =   intent.getStringExtra("Date");
        // The date view holds the query date as day-month-year joined by hyphens.
        // checkAvailability and the date icon handler both parse the date from this view, not from
        // date1.
        date.setText(ITD);
        // For a quota of "TQ - TATKAL", quotaCode becomes "TQ"; a value without " - " keeps the
        // whole string.
        quotaCode = quota.split(" - ")[0];
        String Qua =quota.toUpperCase();

        trainname = findViewById(R.id.trainname123);
        classSpinner = findViewById(R.id.classssss);
        quotaSpinner = findViewById(R.id.kota1);
        TextView fo = findViewById(R.id.from22);
        TextView fos = findViewById(R.id.to22);

        trainname.setText(number + " - " + name);
        // fo shows "to" and fos shows "from". checkAvailability sends the stations in the same
        // order, so change both together.
        fo.setText(to);
        fos.setText(from);

        listView = findViewById(R.id.seatid);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, classd);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classSpinner.setAdapter(adapter);
        ArrayAdapter myAdap = (ArrayAdapter) classSpinner.getAdapter(); //cast to an ArrayAdapter
        // Preselects the entry equal to classEntry. The listener below then derives class1 from
        // whichever entry is selected.
        int spinnerPosition = myAdap.getPosition(classEntry);
        classSpinner.setSelection(spinnerPosition);
        // This listener only updates class1. The new class takes effect on the next query, started
        // by the search button or a date pick.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = adapterView.getItemAtPosition(i).toString();
                String[] data = s.split(": ");
                class1 = data[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Quota1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        quotaSpinner.setAdapter(adapter1);
        ArrayAdapter myAdap1 = (ArrayAdapter) quotaSpinner.getAdapter(); //cast to an ArrayAdapter
        int spinnerPosition1 = myAdap1.getPosition(Qua);
        quotaSpinner.setSelection(spinnerPosition1);
        // As with the class listener, this only changes quotaCode, which is sent with the next
        // query.
        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = adapterView.getItemAtPosition(i).toString();
                String[] data = s.split(" - ");
                quotaCode = data[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAvailability();
            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

       // The first query runs with the values from the Intent and is started before date(). Both
       // requests then run at the same time and can finish in either order.
       checkAvailability();


        dateimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the current query date. Text that is not three numeric hyphen-separated
                // parts makes the indexing or parseInt throw.
                String date22 = date.getText().toString();
                String d[] = date22.split("-");
                int day = Integer.parseInt(d[0]);
                int month = Integer.parseInt(d[1]);
                int year = Integer.parseInt(d[2]);
                Calendar now = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                // The latest selectable day is four calendar months from now. A separate Calendar
                // is used so that now stays unchanged as the minimum.
                c.add(Calendar.MONTH, 4);
                // newInstance starts the picker on today, and initialize below then resets it to
                // the date in the view, so the picker opens on the current query date. For month 3
                // in the view, month - 1 gives index 2, because Calendar months start at 0.
                DateShow = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        Seat_Show.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                DateShow.setMinDate(now);
                DateShow.setMaxDate(c);
                DateShow.initialize(Seat_Show.this, year, month - 1, day);
                DateShow.setVersion(DatePickerDialog.Version.VERSION_2);
                DateShow.setAccentColor("#ff7575");
                // disabledDays is set only after date() gets an "OK" reply. Until then this passes
                // null.
                DateShow.setDisabledDays(disabledDays);
                // The platform FragmentManager is passed because this picker's show method takes
                // the android.app type, not the androidx one.
                FragmentManager fm = getFragmentManager();
                DateShow.show(fm, "jai");
            }
        });

        date();

    }
    /**
     * Fetches the train's running days and fills disabledDays with the dates it does not run, for
     * the picker.
     */
    private void date() {
        // Dates are collected in this local list and published to disabledDays in one step after
        // the loop, so the picker never receives a partly built array.
        List<Calendar> datedes1 = new ArrayList<>();
        final String url = "https://www.trainman.in/services/train/"+number.trim()+"?key=YOUR_TRAINMAN_API_KEY";
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // If "message", "routes" or "doo" is missing, a JSONException is thrown. That
                    // exception is only printed, and no toast is shown.
                    String ok = object.getString("message");
                    if (ok.equals("OK")) {
                        JSONArray jsonArray1 = object.getJSONArray("routes");
                        // Running days are read only from the first route entry.
                        JSONObject object1 = jsonArray1.getJSONObject(0);
                        String kg = object1.getString("class");
                        String doo = object1.getString("doo");
                        // doo has one Y or N per weekday. Spacing each letter and splitting turns
                        // "YYNYYYN" into seven elements, because split drops the trailing empty
                        // string. The checks below read index 0 as Monday through index 6 as
                        // Sunday. With fewer than seven letters, the indexing throws
                        // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        String days[] = doo.replace("Y", "Y ").replace("N", "N ").split(" ");

                        // Disable every weekday on which the train does not run
                        for (int v = 0; v < 847; v+=7) {
                            // v runs through 121 weeks, from 0 to 840 days. Each check anchors on
                            // that weekday in the current week (SUNDAY is 1, SATURDAY is 7), then
                            // moves forward v days. Adding to DAY_OF_WEEK shifts by whole days and
                            // rolls over months. For example, if today is Wednesday (4), Monday
                            // gives delta -2, so the first disabled Monday is two days ago and the
                            // rest follow every seven days.
                            if (days[6].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta = Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta + v);

                                datedes1.add(c);

                            }
                            if (days[0].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta1 = Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta1 + v);

                                datedes1.add(c);
                            }
                            if (days[1].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta1 = Calendar.TUESDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta1 + v);

                                datedes1.add(c);
                            }
                            if (days[2].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta1 = Calendar.WEDNESDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta1 + v);

                                datedes1.add(c);
                            }

                            if (days[3].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta1 = Calendar.THURSDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta1 + v);

                                datedes1.add(c);
                            }
                            if (days[4].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta1 = Calendar.FRIDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta1 + v);

                                datedes1.add(c);
                            }

                            if (days[5].equals("N")) {
                                Calendar c = Calendar.getInstance();
                                int delta1 = Calendar.SATURDAY - c.get(Calendar.DAY_OF_WEEK);
                                c.add(Calendar.DAY_OF_WEEK, delta1 + v);

                                datedes1.add(c);
                            }




                        }

                        // Each successful "OK" reply replaces the whole array with the newly built
                        // one.
                        disabledDays  = datedes1.toArray(new Calendar[ datedes1.size() ]);



    }else{
        // Any message other than "OK" is shown as a toast, and disabledDays is left as it was.
        Toast.makeText(Seat_Show.this,object.getString("message"),Toast.LENGTH_SHORT).show();
    }
                } catch (JSONException e) {
                e.printStackTrace();
            }

        }



        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show this toast and leave disabledDays unchanged.
                Toast.makeText(Seat_Show.this , "Server Busy please try after sometime" , Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(Seat_Show.this);
        requestQueue.add(stringRequest);

    }

    private void checkAvailability() {
        // The dialog is indeterminate and cancelable, and each callback path below dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(Seat_Show.this, "", "Please wait ...", true, true);
        // The text is expected as day-month-year. The parts are sent reordered as year, month and
        // day with no separator, keeping any leading zeros, so day 07 and month 09 give the year
        // followed by 0907.
        String dat = date.getText().toString().trim();
        String date1 = dat.split("-")[0];
        String month = dat.split("-")[1];
        String year = dat.split("-")[2];

        // The "to" station is passed first, in the same order as the labels above.
        final Call<String> stringCall = SeatClient.getClient().create(RailApi.class).getSeatMMT(to, from, number.trim(), quotaCode, class1, year+month+date1, "N", "true", "E");
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // For a non-2xx reply, body() is null and String.valueOf turns it into "null". new
                // JSONObject("null") then throws, which leads to the toast in the catch block.
                Log.d("DATA",String.valueOf(response.body()));
                try {
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    final ArrayList<seat> list = new ArrayList<>();


                    // A reply with errorMessage shows that text and leaves the previous rows on
                    // screen.
                    if (object.has("errorMessage")) {
                        progressDialog.dismiss();
                        Toast.makeText(Seat_Show.this, object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        String trainNumber = number.trim();
                        String trainName = object.getString("trainName");
                        // totalFare is read once and attached to every day's row, so all rows show
                        // the same fare.
                        String fare =  object.getString("totalFare");
                        JSONArray message = object.getJSONArray("avlDayList");
                        // Each avlDayList item becomes one row, in reply order. A missing
                        // availablityDate or availablityStatus aborts the whole list through the
                        // catch block.
                        for (int i = 0; i < message.length(); i++) {

                            JSONObject jsonObject = message.getJSONObject(i);
                            String availablityDate = jsonObject.getString("availablityDate");
                            String availablityStatus = jsonObject.getString("availablityStatus");


                            list.add(new seat(availablityDate, availablityStatus,fare));

                        }
                        // A new adapter replaces the old one, so rows from an earlier query are
                        // removed.
                        SeatAdapter seatAdapter = new SeatAdapter(Seat_Show.this, R.layout.seat_list, list);

                        listView.setAdapter(seatAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Seat_Show.this, "Server Busy please try after sometime" , Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure closes this screen, whereas a parse error keeps it open.
                Toast.makeText(Seat_Show.this, "Server Busy please try after sometime" , Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                finish();

            }
        });



    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear starts at 0, which matches Calendar.MONTH. The dd-MM-yyyy pattern zero-pads,
        // so day 7 with month index 8 is written as "07-09-" plus the year, and checkAvailability
        // splits that back on hyphens.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String time1 = simpleDateFormat.format(calendar.getTime());
        date.setText(time1);
        // Queries at once for the new date, using the current class and quota selections.
        checkAvailability();

    }

}
