/*
 * Shows the stored status of one PNR, taken from the intent, and refreshes it from the network on
 * request. onCreate reads the JSON kept in the local PNR table and hands it to bindData, which
 * fills the journey views, links three labels to the route, running-status and seat screens, and
 * draws one row per passenger from status1. The refresh menu item calls refreshpnr, which loads a
 * web page, fills and submits its form by injected JavaScript using element names read from
 * Firebase, and schedules fetchStatus ten seconds after the expected result page appears.
 * fetchStatus requests the status as JSON, writes it with a timestamp back into the table and
 * rebinds from that stored row, so the screen is rebuilt from the table rather than from the
 * response directly. Interstitial and native banner ads load alongside, with the activity acting
 * as the banner's listener.
 */
package com.Jaldalix.user.railmaster.PNR;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.Jaldalix.user.railmaster.Adapter.sqliteDatabase;
import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Seat_Availability.Seat_check;
import com.Jaldalix.user.railmaster.Train_Route.Train_Route;
import com.Jaldalix.user.railmaster.Train_Running.Train_Runn_status;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The activity is its own NativeAdListener, so the banner requested in facebookAds reports back
 * through onAdLoaded and the empty callbacks at the end.
 */
public class PNR_St extends AppCompatActivity implements NativeAdListener {

    /**
     * View references bound once in onCreate; bindData and fetchStatus write into them on later
     * refreshes.
     */
    private TextView fromcode, tocode,  classcode1, fire ,time,toname,fromname12 ,doj,seat,QUAT,  todoj,  trroute, trrunning; // declare widget
    private TextView charttru,trainname;
    WebView webView;
    LinearLayout linearLayout,facebookadspnrst;
    sqliteDatabase Mysql;
    SQLiteDatabase red,write;
    RequestQueue mqueue;
    /**
     * pnrid, pnrbtid and url11 come from Firebase in refreshpnr; trainname1, doj1, fromcode1,
     * tocode1, classcode and chart are set by html(); PNR is the intent extra that every query and
     * request uses.
     */
    String PNR,url11,pnrid,pnrbtid,trainname1,doj1,fromcode1,tocode1,classcode,chart,total_fere,fromname1,toname1;
    private String trainnumber;
    /**
     * Passenger lines in the form number#booking#current, rebuilt by bindData and read by the row
     * loops in bindData and data(); the split there expects exactly these three parts, so the
     * fields must not contain '#'.
     */
    private ArrayList<String> status1 = new ArrayList<String>();
    ProgressDialog dialog;
    private InterstitialAd mInterstitialAd;
    NativeBannerAd nativeBannerAd;
    String railwayKey = MainActivity.RAILWAY1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnr__st);
        // The interstitial starts loading here so that it may be ready by the time onBackPressed
        // checks isLoaded().
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // One helper supplies both handles: red serves the PNR lookups, write serves the update in
        // fetchStatus.
        Mysql = new sqliteDatabase(this); // database
        red = Mysql.getReadableDatabase();
        mqueue = Volley.newRequestQueue(this);
        write = Mysql.getWritableDatabase();
        fromcode = findViewById(R.id.Fromcode);
        facebookadspnrst=findViewById(R.id.facebookadpnrst);
        tocode = findViewById(R.id.Tocode);
        trainname = findViewById(R.id.TrainName);
        linearLayout = findViewById(R.id.passangerid);
        charttru = findViewById(R.id.chrttrue);
        webView = findViewById(R.id.webview);
        classcode1 = findViewById(R.id.class1);
        trroute=findViewById(R.id.trroute);
        trrunning=findViewById(R.id.trrunning);
        fromname12=findViewById(R.id.FromNAME);
        toname=findViewById(R.id.Toname);
        fire=findViewById(R.id.fare);
        doj=findViewById(R.id.doj);
        seat=findViewById(R.id.seat);
        // Underlined so the three labels read as links; their click handlers are attached only
        // when bindData parses a record.
        trroute.setPaintFlags(trroute.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        trrunning.setPaintFlags(trrunning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        seat.setPaintFlags(seat.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        todoj=findViewById(R.id.toDOj);
        QUAT=findViewById(R.id.Quota);
        time=findViewById(R.id.timme);
        facebookAds();
       // If the extra is absent, string concatenation turns null into the text null, both in the
       // title and in the LIKE pattern below.
       PNR=getIntent().getStringExtra("PNR");
        setTitle("PNR "+PNR);
        // The pattern wraps PNR in wildcards, so any stored number containing it matches; each
        // matching row is bound in turn and the last one stays on screen. With no match the layout
        // keeps its defaults and the three links get no handlers.
        String selectQuery = "SELECT * FROM PNR WHERE PNR_NUMBER LIKE ?";
        Cursor cursor = red.rawQuery(selectQuery, new String[]{"%" + PNR + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Column 1 holds the "last checked" text and column 2 the JSON saved by
                // fetchStatus().
                String pnr1 = cursor.getString(2);
                time.setText("Last Cheacked-"+cursor.getString(1));
                bindData(pnr1);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }
    /**
     * Parses one stored status JSON and pushes it into the views. Each getString throws if its key
     * is missing, so the first absent field ends the parsing; the catch blocks only log, and the
     * passenger rows are still redrawn from whatever status1 then holds, which is the previous
     * list if the failure came before status1.clear().
     */
    private void bindData(String pnr1) {
        try {
            JSONObject jsonObject = new JSONObject(pnr1);
            Log.d("STring", String.valueOf(jsonObject));
            String fromcode = jsonObject.getString("From");
            String tocode = jsonObject.getString("To");
            final String trainNo = jsonObject.getString("TrainNo");
            final String trainName = jsonObject.getString("TrainName");
            String chart = jsonObject.getString("ChartPrepared");
            String ClassName = jsonObject.getString("Class");
            String ticketfair = jsonObject.getString("TicketFare");
            String doj = jsonObject.getString("Doj");
            String todoj = jsonObject.getString("DestinationDoj");
            String fromname = jsonObject.getString("BoardingStationName");
            String toname = jsonObject.getString("ReservationUptoName");
            String earitime = jsonObject.getString("DepartureTime");
            String lastime = jsonObject.getString("ArrivalTime");
            String qutera = jsonObject.getString("Quota");
            fromname12.setText(fromname);
            this.toname.setText(toname);
            this.fromcode.setText(fromcode);
            this.tocode.setText(tocode);
            // Both dates must be in dd-MM-yyyy form; a mismatch throws ParseException and stops
            // the binding here. The output pattern gives a two-digit day, short month name and
            // short weekday, and the departure or arrival time text is appended after a dash.
            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
            java.util.Date d = null,d2=null;
            d=s.parse(doj);
            d2=s.parse(todoj);
            Log.d("Date", String.valueOf(d));
            SimpleDateFormat output = new SimpleDateFormat("dd MMM, EEE");
            String d1 = output.format(d);
            String d3 = output.format(d2);
            this.doj.setText(d1+" - "+earitime);
            this.todoj.setText(d3+" - "+lastime);
            trainname.setText(trainNo + " - " + trainName);
            // trainNo and trainName are final so the click listeners can capture them; each bind
            // replaces the listeners, and all three screens receive the same TRainO and trainname
            // extras.
            trroute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent performanceIntent = new Intent(PNR_St.this, Train_Route.class);
                    performanceIntent.putExtra("TRainO",trainNo);
                    performanceIntent.putExtra("trainname",trainName);
                    startActivity(performanceIntent);
                }
            });
            trrunning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent performanceIntent = new Intent(PNR_St.this, Train_Runn_status.class);
                    performanceIntent.putExtra("TRainO",trainNo);
                    performanceIntent.putExtra("trainname",trainName);
                    startActivity(performanceIntent);
                }
            });
            seat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent performanceIntent = new Intent(PNR_St.this, Seat_check.class);
                    performanceIntent.putExtra("TRainO",trainNo);
                    performanceIntent.putExtra("trainname",trainName);
                    startActivity(performanceIntent);
                }
            });

            // The flag is compared as text, so any value other than exactly true, including false
            // or null, shows Chart Not Prepared.
            if (chart.equals("true")) {
                this.charttru.setText("Chart Prepared");
            }
            else {
                this.charttru.setText("Chart Not Prepared");
            }
            QUAT.setText("Quota  :  "+qutera);
            classcode1.setText("Class   :  "+ClassName);
            fire.setText("Fare     :  ₹ "+ticketfair);
            // status1 is cleared just before refilling, so a refresh replaces the passenger list
            // instead of appending to it.
            JSONArray jsonArray = jsonObject.getJSONArray("PassengerStatus");
            status1.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String number = jsonObject1.getString("Number");
                String bookingstatus = jsonObject1.getString("BookingStatus");
                String currentstatus = jsonObject1.getString("CurrentStatus");
                status1.add(number + "#" + bookingstatus + "#" + currentstatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("list", String.valueOf(status1));
        // Old rows are removed first so rebinding after a refresh does not stack a second set.
        linearLayout.removeAllViews();
        for (int i = 0; i < status1.size(); i++) {
            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            // Layout values are in pixels: the number column is fixed at 65 wide, while the
            // booking and current status columns, with zero width and weight 1 each, split the
            // remaining width equally. Cells are added as number, booking status, current status,
            // that is temp[0], temp[1], temp[2].
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(65, LinearLayout.LayoutParams.WRAP_CONTENT);
            String[] temp = status1.get(i).split("#");
            LinearLayout linearLayoutr = new LinearLayout(this);
            linearLayoutr.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvcornlabel = new TextView(this);
            tvcornlabel.setLayoutParams(lp3);
            tvcornlabel.setGravity(Gravity.CENTER);
            tvcornlabel.setText(temp[0]);
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv1 = new TextView(this);
            tv1.setGravity(Gravity.CENTER);
            tv1.setLayoutParams(lp);
            tv1.setText(temp[2]);
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvcorndate = new TextView(this);
            tvcorndate.setGravity(Gravity.CENTER);
            tvcorndate.setLayoutParams(lp1);
            tvcorndate.setText(temp[1]);
            linearLayout1.addView(tvcornlabel);
            linearLayout1.addView(tvcorndate);
            linearLayout1.addView(tv1);
            linearLayout.addView(linearLayout1);
        }
    }
    /**
     * Redraws the passenger rows from status1 without reparsing. The layout matches the loop at
     * the end of bindData.
     */
    private void data(){
        linearLayout.removeAllViews();
        for (int i = 0; i < status1.size(); i++) {
            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(65, LinearLayout.LayoutParams.WRAP_CONTENT);
            String[] temp = status1.get(i).split("#");
            LinearLayout linearLayoutr = new LinearLayout(this);
            linearLayoutr.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvcornlabel = new TextView(this);
            tvcornlabel.setLayoutParams(lp3);
            tvcornlabel.setGravity(Gravity.CENTER);
            tvcornlabel.setText(temp[0]);
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv1 = new TextView(this);
            tv1.setGravity(Gravity.CENTER);
            tv1.setLayoutParams(lp);
            tv1.setText(temp[2]);
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvcorndate = new TextView(this);
            tvcorndate.setGravity(Gravity.CENTER);
            tvcorndate.setLayoutParams(lp1);
            tvcorndate.setText(temp[1]);
            linearLayout1.addView(tvcornlabel);
            linearLayout1.addView(tvcorndate);
            linearLayout1.addView(tv1);
            linearLayout.addView(linearLayout1);
        }
    }
    /**
     * Returning the superclass result lets the inflated items show in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Set when a refresh starts and cleared once the result page is seen, so each menu refresh
     * schedules at most one fetchStatus call.
     */
    boolean refreshPending;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // Mobile data is checked first, then Wi-Fi; either connected network starts the
            // refresh, otherwise only a toast is shown.
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()) {
                // Setting the flag after refreshpnr returns still precedes every page-finish
                // callback, because the WebView reports on this same main thread only after this
                // handler ends.
                refreshpnr(PNR);
                refreshPending = true;
            } else if (wifi.isConnected()) {
                refreshpnr(PNR);
                refreshPending = true;
            } else {
                Toast.makeText(PNR_St.this, "Sorry! Not connected to internet", Toast.LENGTH_LONG).show();
            }
            // The item counts as handled even when offline.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts one refresh: shows the progress dialog, requests the element names and result address
     * from Firebase, loads the form page and, on each page finish, injects the script that fills
     * and submits it. The JSON request itself happens later in fetchStatus.
     */
    private void refreshpnr(final String pnr) {
        Log.d("pnr", pnr);
        // Cancelable progress dialog. It is dismissed in fetchStatus() once the JSON response or
        // error arrives.
        dialog = ProgressDialog.show(PNR_St.this, "PNR Check", "Please wait ...", true, true);
        // pnr_id supplies the input element id, PNR_BT_id the class of the element clicked, and
        // url the prefix that, followed by the PNR, forms the expected result address.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        final DatabaseReference myRef1 = firebaseDatabase.getReference("pnr_id");
        final DatabaseReference myRef2 = firebaseDatabase.getReference("PNR_BT_id");
        final DatabaseReference myRef3 = firebaseDatabase.getReference("url");
        // These listeners fill pnrid, pnrbtid and url11 asynchronously, each with one value, and
        // are then dropped. The fields keep their last values for later refreshes.
        myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                pnrid = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        myRef2.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                pnrbtid = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        myRef3.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                url11 = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Loading starts without waiting for the Firebase callbacks, so the page-finish handler
        // uses whatever pnrid, pnrbtid and url11 hold at that moment, which is null on a first
        // refresh whose values are still pending.
        webView.setWebChromeClient(new WebChromeClient());
        // clearCache(true) drops disk-cached files as well, so the form page is fetched fresh on
        // each refresh.
        webView.clearCache(true);
        webView.loadUrl("https://www.confirmtkt.com/pnr-status");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A new client replaces the previous one on every refresh, so page-finish events are
        // handled with the latest pnr.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script finds the input whose id is pnrid, sets its value to pnr, and clicks
                // the first element carrying the class pnrbtid; for pnr 1234567890 the input
                // receives exactly that text.
                String javaScript = "javascript:( function(){ var pnr = document.getElementById('" + pnrid + "');pnr.value ='"+pnr+"';document.getElementsByClassName('" + pnrbtid + "')[0].click();})()";
                Log.d("pnr", javaScript);
                webView.loadUrl(javaScript);
                // resultUrl is the address expected after the submit, for example url11 followed
                // by 1234567890; the equals check below needs an exact match, including any query
                // text.
                String resultUrl = url11 + pnr;
                String currentUrl = webView.getUrl();
                Log.d("hhhh", resultUrl);
                Log.d("hhhh",currentUrl);
                Log.d("hhh", String.valueOf(refreshPending));
                // onPageFinished runs for the first page and again after the injected submit
                // navigates. The JSON request is scheduled only when the WebView reaches url11 +
                // pnr while a menu refresh is pending. Clearing refreshPending keeps later
                // page-finish events from scheduling a second request.
                if (refreshPending && currentUrl.equals(resultUrl)) {
                    Log.d("hhh", "HUA");
                    refreshPending = false;
                    // The Handler is created on the main thread, so fetchStatus runs there 10000
                    // ms, ten seconds, after the result page finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchStatus();
                            Log.d("hhh", "Start");
                        }
                    }, 10000);
                }
            }
        });
    }
    private void fetchStatus() {
        // Requested only after the delay set in onPageFinished. The response is stored as-is in
        // PNR_DATA and parsed by bindData.
        String url="https://api.confirmtkt.com/api/pnr/status/"+PNR;
        // Volley delivers both listeners on the main thread, so they can update views and dismiss
        // the dialog directly.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("PNRNN", s);
                try {
                    Log.d("hua","hieaaa");
                    JSONObject jsonObject = new JSONObject(s);
                    // org.json returns a JSON null as the text null, so error equal to "null"
                    // means the service reported no error; a missing Error or CacheTime key throws
                    // instead.
                    String error = jsonObject.getString("Error");
                    String cachetime=jsonObject.getString("CacheTime");
                    if (error.equals("null")){
                        // A CacheTime equal to this fixed value is taken as no usable status; the
                        // dialog is closed and nothing is stored.
                        if (cachetime.equals("0001-01-01T00:00:00")) {
                            dialog.dismiss();
                            Toast.makeText(PNR_St.this, "Server Network Error, Please check later", Toast.LENGTH_LONG).show();
                        }else {
                            Date date = new Date();
                            // 12-hour time with an AM/PM marker, then day and short month in
                            // parentheses; this text goes into the TIME column shown as Last
                            // Cheacked.
                            SimpleDateFormat simp = new SimpleDateFormat("hh:mm a (dd-MMM)");
                            String d = simp.format(date);
                            System.out.println(d);
                            ContentValues co = new ContentValues();
                           co.put("TIME", d);
                            co.put("PNR_DATA", s);
                            // The update matches PNR_NUMBER exactly and never inserts, so a number
                            // with no saved row stores nothing.
                            write.update("PNR", co , "PNR_NUMBER = ?", new String[]{PNR});
                            // The row is read back and bound instead of binding s directly, so the
                            // screen shows the stored TIME and data together.
                            String selectQuery = "SELECT * FROM PNR WHERE PNR_NUMBER LIKE ?";
                            Cursor cursor = red.rawQuery(selectQuery, new String[]{"%" + PNR + "%"});
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                do {
                                    String pnr1 = cursor.getString(2);
                                    time.setText("Last Cheacked-"+cursor.getString(1));
                                    bindData(pnr1);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            dialog.dismiss();
                        }
                    }
                    else {
                        // A non-null Error is shown to the user as sent.
                        Toast.makeText(PNR_St.this, error, Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A malformed response lands here without dismissing the dialog; it was
                    // created cancelable, so the user can still close it.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Called for network failures and error HTTP responses; the saved record is left
                // as it was.
                Log.d("PNRNN1", String.valueOf(volleyError));
                Toast.makeText(PNR_St.this, "Something Wrong Please Try Again", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        mqueue.add(jsonObjectRequest);
    }
    /**
     * When the interstitial is ready it is shown and the activity finished; super.onBackPressed
     * runs in both cases, so back leaves this screen either way.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            finish();
            Log.d("BAHIL", String.valueOf(mInterstitialAd.isLoaded()));
        }
        super.onBackPressed();
    }
    /**
     * Builds the header fields from an HTML page stored in the SharedPreferences file PNR under
     * the PNR key. Jsoup's getElementById returns null when an id is absent, so the stored page
     * must contain the passenger, journey and other-details tables.
     */
    private void html() {
        SharedPreferences abc = getSharedPreferences("PNR", MODE_PRIVATE);
        String html = abc.getString(PNR, "");
        Document document;
        document = Jsoup.parse(html);
        Element table12 = document.getElementById("psgnDetailsTable");
        Element table121 = document.getElementById("journeyDetailsTable");
        Element table122 = document.getElementById("otherDetailsTable");
        Elements rows1 = table121.select("tr");
        Elements rows122 = table122.select("tr");
        Elements rows121 = table12.select("tr");
        for (int i = 1; i < rows121.size(); i++) {
            Element row1 = rows121.get(i);
            Elements col1 = row1.select("td");
            String col2 = col1.text();
        }
        Elements row2 = new Elements();
        // Each pass overwrites row2, so after the loop it holds the cells of the last data row;
        // index 0, the header row, is skipped. With no data rows row2 stays empty and the get
        // calls below throw.
        for (int i = 1; i < rows1.size(); i++) {
            row2 = rows1.get(i).select("td");
            Log.d("ROW", String.valueOf(row2));
        }
        Elements row3 = new Elements();
        // Cell positions used: 0 train number, 1 name, 2 journey date, 3 and 4 the from and to
        // codes, 7 the class code.
        trainnumber = row2.get(0).text();
        trainname1 = row2.get(1).text();
        doj1 = row2.get(2).text();
        fromcode1 = row2.get(3).text();
        tocode1 = row2.get(4).text();
        classcode = row2.get(7).text();

        // As above, row3 ends as the last data row of the other-details table; its cell 0 becomes
        // the fare and cell 1 the chart text.
        for (int i = 1; i < rows122.size(); i++) {
            row3 = rows122.get(i).select("td");
            Log.d("ROW", String.valueOf(row2));
        }
        chart = row3.get(1).text();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        fromcode = findViewById(R.id.Fromcode);
        tocode = findViewById(R.id.Tocode);
        trainname = findViewById(R.id.TrainName);
        linearLayout = findViewById(R.id.passangerid);
        charttru = findViewById(R.id.chrttrue);
        classcode1=findViewById(R.id.class1);
        final TextView fare=findViewById(R.id.fare);
        fare.setText(row3.get(0).text());
        doj=findViewById(R.id.doj);
        trainname.setText(trainnumber + "-" + trainname1);
        tocode.setText(tocode1);
        fromcode.setText(fromcode1);
        charttru.setText(chart);
        doj.setText(doj1);
        // Maps the class code to a label; a code not listed leaves the class view empty.
        if (classcode.equals("SL")){
            classcode1.setText("Sleeper Class(SL)");
        }
        else if (classcode.equals("1A")) {
            classcode1.setText("First class(1A)");
        }
        else if (classcode.equals("2A"))
        {
            classcode1.setText("AC 2-tier sleeper(2A)");
        }
        else if (classcode.equals("2A"))
        {
            classcode1.setText("AC 2-tier sleeper(2A)");
        }
        else if (classcode.equals("FC"))
        {
            classcode1.setText("First class(FC)");
        }
        else if (classcode.equals("3A"))
        {
            classcode1.setText("AC 3 Tier(3A)");
        }
        else if (classcode.equals("CC"))
        {
            classcode1.setText("AC chair Car(CC)");
        }
        else if (classcode.equals("2S"))
        {
            classcode1.setText("Second Sitting(2S)");
        }
        else if (classcode.equals("3E"))
        {
            classcode1.setText("AC 3 Tier Economy(3E)");
        }
        else classcode1.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests one native banner; results arrive through this activity's NativeAdListener methods.
     */
    private void facebookAds() {
        nativeBannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        nativeBannerAd.setAdListener(this);
        nativeBannerAd.loadAd();
    }

    /**
     * A failed ad load leaves facebookadspnrst unchanged.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad object other than the current nativeBannerAd are ignored.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // The container is emptied first so a repeated load shows one banner, not two.
        facebookadspnrst.removeAllViews();
        // The height-100 template is rendered with a white background, black text and a coloured
        // button, inserted at index 0, and the container is made transparent around it.
        NativeBannerAdView.Type bannerAdType = NativeBannerAdView.Type.HEIGHT_100;
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setBackgroundColor(Color.WHITE)
                .setTitleTextColor(Color.BLACK)
                .setDescriptionTextColor(Color.BLACK)
                .setButtonBorderColor(Color.WHITE)
                .setButtonTextColor(Color.WHITE)
                .setButtonColor(Color.parseColor("#ff7575"));

        View nativeBannerAdView = NativeBannerAdView.render(this, nativeBannerAd, bannerAdType, viewAttributes);
        facebookadspnrst.addView(nativeBannerAdView, 0);
        facebookadspnrst.setBackgroundColor((Color.TRANSPARENT));
    }

    /**
     * The remaining listener callbacks need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
