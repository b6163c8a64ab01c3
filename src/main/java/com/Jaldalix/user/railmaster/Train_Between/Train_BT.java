/*
 * Lets the user choose a source and destination station from autocomplete suggestions and a travel
 * date, then opens Train_BT_Show. The date defaults to today and can be changed to tomorrow, the
 * day after, or any day up to four months ahead using a date picker. The chosen day is kept in
 * date1, which is written by onCreate, the two radio buttons and onDateSet. date1 is read by the
 * picker and by start. Two flags record whether each station field holds a value picked from the
 * dropdown. The text watchers clear them, item clicks and the swap arrow set them, and check
 * refuses a search unless both are true.
 */
package com.Jaldalix.user.railmaster.Train_Between;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Train_BT extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    ImageView arrow;
    TextView day,mothe,year,weack;
    ConstraintLayout date;
    Button serch;
    RadioGroup radioGroup;
    RadioButton tom, day_after;
    AutoCompleteTextView stfrom,stto;
    /**
     * date1 is always a dd-MM-yyyy string. from and to are filled by check just before start reads
     * them.
     */
    String date1,from,to;
    /**
     * Each flag is true only when the field's current text came from a dropdown pick or a swap.
     * Any later edit makes it false again.
     */
    boolean stfromtrue=false ;
    boolean sttotrue=false ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train__bt);

        radioGroup = findViewById(R.id.radiogroup);

        stfrom = findViewById(R.id.stfrom);
        tom = findViewById(R.id.radio0);
        day_after = findViewById(R.id.radio1);
        day = findViewById(R.id.textView);
        mothe = findViewById(R.id.textView2);
        year = findViewById(R.id.textView3);
        weack = findViewById(R.id.textView4);

        // Both fields use the same static adapter from MainActivity, so they offer the same
        // suggestions.
        stfrom.setAdapter(MainActivity.stationAdapter);

        stto = findViewById(R.id.stto);
        stto.setAdapter(MainActivity.stationAdapter);

        arrow = findViewById(R.id.arrow);
        date = findViewById(R.id.dateof);
        serch = findViewById(R.id.trainserch);

        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the arrow 180 degrees around its centre. fillAfter keeps it turned, and
                // every click starts again from 0 degrees.
                RotateAnimation r = new RotateAnimation(0, 180f
                        , Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                r.setDuration(500);
                r.setFillAfter(true);
                arrow.startAnimation(r);

                String frm = stfrom.getText().toString();
                String to =  stto.getText().toString();

                if (stfromtrue==true && sttotrue==true)
                {
                    stfrom.setText(to);
                    stto.setText(frm);
                    // The setText calls above fire both TextWatchers, which clear the flags. They
                    // are set back to true here, or check would reject the swapped pair.
                    sttotrue=true ;
                    stfromtrue=true ;
                }
                else
                {
                    Toast.makeText(Train_BT.this, "Please Enter Station Name or Code", Toast.LENGTH_LONG).show();
                }

            }
        });
        tom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                // df yields four hyphen-separated parts: day, short month name, year and weekday,
                // which fill the four header views. df2 yields the dd-MM-yyyy string kept in
                // date1.
                DateFormat df = new SimpleDateFormat("dd-MMM-yyyy-EEEE");
                DateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");

                // Calendar carries the extra day across month and year ends, so the last day of a
                // month becomes the 1st of the next.
                c.add(Calendar.DATE, 1);
                Date resultdate = new Date(c.getTimeInMillis());

                day.setText(df.format(resultdate).split("-")[0]);
                mothe.setText(df.format(resultdate).split("-")[1]);
                year.setText(df.format(resultdate).split("-")[2]);
                weack.setText(df.format(resultdate).split("-")[3]);
                date1 = df2.format(resultdate);
            }
        });

        day_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("dd-MMM-yyyy-EEEE");
                DateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");

                // Same as the tomorrow button, but two days ahead.
                c.add(Calendar.DATE, 2);
                Date resultdate = new Date(c.getTimeInMillis());

                day.setText(df.format(resultdate).split("-")[0]);
                mothe.setText(df.format(resultdate).split("-")[1]);
                year.setText(df.format(resultdate).split("-")[2]);
                weack.setText(df.format(resultdate).split("-")[3]);
                date1 = df2.format(resultdate);
            }
        });

        stto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // All three callbacks clear the flag, so even one typed character after a pick
                // invalidates the field.
                sttotrue = false ;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                sttotrue = false ;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                sttotrue = false ;
            }
        });
        stto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // On a dropdown pick, AutoCompleteTextView first replaces the text, which clears
                // the flag through the watcher, and then calls this listener. The flag therefore
                // ends up true.
                sttotrue = true ;
            }
        });

        stfrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                stfromtrue = false ;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                stfromtrue = false ;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                stfromtrue = false ;
            }
        });
        stfrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stfromtrue = true ;
            }
        });

        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy-EEEE");
        DateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");

        // Adding zero days keeps today. This makes sure the header and date1 hold today before any
        // click handler reads date1.
        c.add(Calendar.DATE,0);
        Date resultdate = new Date(c.getTimeInMillis());

        day.setText(df.format(resultdate).split("-")[0]);
        mothe.setText(df.format(resultdate).split("-")[1]);
        year.setText(df.format(resultdate).split("-")[2]);
        weack.setText(df.format(resultdate).split("-")[3]);

        date1 = df2.format(resultdate);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date1 is always dd-MM-yyyy, so the three parts parse as day, month and year
                // numbers.
                String[] date2 = date1.split("-");
                int Day = Integer.parseInt(date2[0]);
                int month = Integer.parseInt(date2[1]);
                int Year = Integer.parseInt(date2[2]);

                Calendar now = Calendar.getInstance();
                Calendar max = Calendar.getInstance();
                // The picker allows only dates from now up to four months later.
                max.add(Calendar.MONTH, 4);

                DatePickerDialog dpd = DatePickerDialog.newInstance(Train_BT.this, now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(now);
                dpd.setMaxDate(max);

                // Reopens the picker on the day already chosen. The month is reduced by one
                // because the picker counts months from zero, as Calendar does, so a stored month
                // of 03 becomes 2.
                dpd.initialize(Train_BT.this, Year, month - 1, Day);

                dpd.setVersion(DatePickerDialog.Version.VERSION_2);
                dpd.setAccentColor("#ff7575");
                dpd.show(getFragmentManager(), "jai");
            }
        });

    }

    private void check() {

        // Both values are trimmed, so input made only of spaces counts as empty.
        from = stfrom.getText().toString().trim();
        to = stto.getText().toString().trim();

        if (from.equals("") || to.equals(""))
        {
            Toast.makeText(getApplicationContext(), "Please Select a Valid Station Name or Code", Toast.LENGTH_LONG).show();

        }
        else if( stfromtrue==true && sttotrue==true  )
        {
            // Picking the same station for both fields is rejected with the same message as the
            // other failures.
            if (from.equals(to))
            {
                Toast.makeText(this, "Please Select a Valid Station Name or Code", Toast.LENGTH_LONG).show();
            }
            else
            {
                start();
            }
        }
        else
        {
            Toast.makeText(this, "Please Select a Valid Station Name or Code", Toast.LENGTH_LONG).show();

        }

    }
    private void start(){
        // Mobile data is checked first, then Wi-Fi. If either is connected, Train_BT_Show starts
        // with the same three extras; otherwise only a toast appears.
        ConnectivityManager cn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo net = cn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // either network type may be unsupported on the device, in which case it is null
        if (net != null && net.isConnected()) {
            Intent i = new Intent(Train_BT.this, Train_BT_Show.class);
            i.putExtra("from", from);
            i.putExtra("to", to);
            i.putExtra("date", date1);
            startActivity(i);
        } else {
            if (nf != null && nf.isConnected()) {
                Intent i = new Intent(Train_BT.this, Train_BT_Show.class);
                i.putExtra("from", from);
                i.putExtra("to", to);
                i.putExtra("date", date1);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, just like Calendar.MONTH, so it is passed in unchanged.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy-EEEE");
        DateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
        String date = df.format(c.getTime());
        day.setText(date.split("-")[0]);
        mothe.setText(date.split("-")[1]);
        this.year.setText(date.split("-")[2]);
        weack.setText(date.split("-")[3]);
        date1 = df2.format(c.getTime());
        // Unchecks both radio buttons because the picked date need not be tomorrow or the day
        // after. clearCheck does not fire their click listeners, so date1 keeps the picked value.
        radioGroup.clearCheck();

    }
}
