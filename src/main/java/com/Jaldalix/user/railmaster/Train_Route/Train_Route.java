/*
 * Shows a train's route from a local cache, going to the network only when the cache has no row.
 * onCreate reads the train number from the launching intent and looks in TRAIN_ROUTE. A cached row
 * goes straight to dataShow; otherwise fetchRoute downloads the route, stores the raw response and
 * then calls dataShow. dataShow is the one renderer: it always re-reads the stored JSON from the
 * database before filling the header, run days and stop list. The refresh menu item uses
 * updateRoute to rewrite the stored row, and the wait dialog opened in onCreate is closed by
 * dataShow or by the error paths.
 */
package com.Jaldalix.user.railmaster.Train_Route;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Jaldalix.user.railmaster.Adapter.RailApi;
import com.Jaldalix.user.railmaster.Adapter.sqliteDatabase;
import com.Jaldalix.user.railmaster.MainActivity;
import com.Jaldalix.user.railmaster.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Train_Route extends AppCompatActivity {
    /**
     * Cleared at the start of every dataShow call, so re-rendering after a refresh replaces the
     * stops instead of appending to them.
     */
    ArrayList<RouteStop> RouteList;
    private ListView trainroutelist;
    Dialog dialog;
    ListView listView;
    /**
     * Scratch fields that dataShow overwrites for each schedule entry just before it builds a
     * RouteStop.
     */
    String stationname, stationcode, scharr, schdep, halt, distance, days;
    /**
     * TrainNO comes from the "TRainO" extra and is the key for both the first cache lookup and the
     * refresh.
     */
    private String TrainNO, TrainName;
    /**
     * Both values are Base64-decoded once, when the class loads. RouteClient uses baseUrl, and the
     * Retrofit calls pass apiKey.
     */
    public static String baseUrl = new String(Base64.decode("aHR0cHM6Ly93d3cudHJhaW5tYW4uaW4vc2VydmljZXMvdHJhaW4v", Base64.NO_WRAP));
    public static String apiKey = new String(Base64.decode("MDQwRQSrRDCaOkCrCH96TeFzTWc8FSDbNtDgHKNxURMgYFK2", Base64.NO_WRAP));
    /**
     * Request queue for the Volley methods trainman and refresh; the Retrofit methods go through
     * RouteClient instead.
     */
    RequestQueue queue;
    TextView trainFull, MON, TUE, WED, THU, FRI, SAT, SUN, CLASS;
    /**
     * red serves the SELECTs in onCreate and dataShow; write serves the insert and update calls
     * made from the network callbacks.
     */
    SQLiteDatabase red, write;
    private String[] DayRun = new String[7];
    String Train_no;
    Toolbar toolbar;
    String railwayKey = MainActivity.RAILWAY1;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train__route);
        // Indeterminate and not cancelable. It stays up until dataShow renders the route or an
        // error path dismisses it.
        dialog = ProgressDialog.show(Train_Route.this, null, "Please wait ...", true, false);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        RouteList = new ArrayList<>();
        trainFull = findViewById(R.id.trainfull);
        MON = findViewById(R.id.mon);
        TUE = findViewById(R.id.tue);
        WED = findViewById(R.id.wed);
        THU = findViewById(R.id.thu);
        FRI = findViewById(R.id.fri);
        SAT = findViewById(R.id.sat);
        SUN = findViewById(R.id.sun);
        CLASS = findViewById(R.id.classtext0);
        trainroutelist = findViewById(R.id.trainroutelist);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Created per activity; only the Volley request paths add to it.
        queue = Volley.newRequestQueue(Train_Route.this);
        final Intent intent = getIntent();
        // The key "TRainO" must match the one Train_route_check puts. The value there is the part
        // of the chosen suggestion before " - ".
        TrainNO = intent.getStringExtra("TRainO");
        TrainName = intent.getStringExtra("trainname");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sqliteDatabase database = new sqliteDatabase(this);
        red = database.getReadableDatabase();
        write = database.getWritableDatabase();
        // The LIKE pattern wraps the number in %, so any stored number that contains TrainNO
        // matches. For example, "123" also matches a stored "12345".
        String q = "SELECT * FROM TRAIN_ROUTE WHERE TRAIN_NUMBER LIKE ?";
        Cursor cursor = red.rawQuery(q, new String[]{"%" + TrainNO + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // dataShow runs once per matching row. It re-queries and clears RouteList itself, so
            // each run builds the same list.
            do {

                dataShow(TrainNO);
            } while (cursor.moveToNext());
        } else {


            // With no cached row, the route is fetched from the network. fetchRoute inserts the
            // result and then calls dataShow.
            fetchRoute(TrainNO);
        }
        // Closed only after the dataShow calls, which open and close their own cursor.
        cursor.close();
    }

    @Override
    public void onBackPressed() {

        // The interstitial appears only if it has finished loading. Either way the activity then
        // closes through super.onBackPressed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    /**
     * Volley variant of fetchRoute. It inserts a new row on "OK" and closes the screen on any other
     * message or on a network error.
     */
    private void trainman(String trainno) {
        // The train number is concatenated into the request URL as it stands.
        String url = "https://www.trainman.in/services/train/" + trainno + "?key=YOUR_API_KEY";
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("message");
                    // Only the exact message "OK" counts as success. Any other text is shown to
                    // the user in a toast while the screen closes.
                    if (message.equals("OK")) {


                        JSONArray rotes = object.getJSONArray("routes");
                        JSONObject routesobj = rotes.getJSONObject(0);
                        ContentValues values = new ContentValues();
                        values.put("TRAIN_NUMBER", routesobj.getString("train_code"));
                        values.put("TRAIN_NAME", routesobj.getString("short_name"));
                        // The whole response text is stored, not just the route object, because
                        // dataShow parses TRAIN_DATA again from its root.
                        values.put("TRAIN_DATA", response);
                        write.insert("TRAIN_ROUTE", null, values);
                        // Rendering is keyed by the train_code the service returned, which is the
                        // value just written to TRAIN_NUMBER.
                        dataShow(routesobj.getString("train_code"));
                    } else {
                        dialog.dismiss();
                        finish();
                        Toast.makeText(Train_Route.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves no route to show, so the dialog is dismissed and the
                // screen closes.
                dialog.dismiss();
                Toast.makeText(Train_Route.this, "somethinn wrong", Toast.LENGTH_LONG).show();
                finish();

            }
        });
        queue.add(stringRequest);

    }

    /**
     * Renders the route for tranno from the cached row. It reads the stored JSON, uses the first
     * element of "routes" for the class, the header and the run days, and rebuilds the stop list
     * from its "schedule" array. If no row matches, the activity finishes. Both the success path
     * and a JSON parse error dismiss the wait dialog.
     */
    private void dataShow(String tranno) {
        RouteList.clear();
        String q = "SELECT * FROM TRAIN_ROUTE WHERE TRAIN_NUMBER LIKE ?";
        Cursor cursor2 = red.rawQuery(q, new String[]{"%" + tranno + "%"});
        String alldata = null;
        if (cursor2.getCount() > 0) {
            cursor2.moveToFirst();
            do {

                // Reads the third column of each matching row. When the LIKE pattern matches
                // several rows, only the last row's text is kept.
                alldata = cursor2.getString(2);
            } while (cursor2.moveToNext());

        }
        cursor2.close();
        // A null here means no row matched the number, so there is nothing to render.
        if (alldata != null) {
            Log.d("succes", alldata);
            try {
                JSONObject jsonobjroot = new JSONObject(alldata);
                JSONArray routes = jsonobjroot.getJSONArray("routes");
                JSONObject jsonObject = routes.getJSONObject(0);
                CLASS.setText(jsonObject.getString("class"));
                trainFull.setText(jsonObject.getString("train_code") + " - " + jsonObject.getString("short_name"));
                // "doo" is read as a run of Y/N flags with Monday first. For example, "YNNNNNY"
                // becomes "Y N N N N N Y " and splits into seven flags; the trailing empty piece
                // is dropped, so days[0] and days[6] are "Y" and MON and SUN are highlighted.
                // Indexes 0 to 6 are read, so the string needs at least seven flags.
                String[] days = jsonObject.getString("doo").replace("Y", "Y ").replace("N", "N ").split(" ");
                if (days[0].equals("Y")) {
                    // Running days get the highlight colour; other days keep the colour set in the
                    // layout.
                    MON.setTextColor(Color.parseColor("#ff7575"));
                }
                if (days[1].equals("Y")) {
                    TUE.setTextColor(Color.parseColor("#ff7575"));
                }
                if (days[2].equals("Y")) {
                    WED.setTextColor(Color.parseColor("#ff7575"));
                }
                if (days[3].equals("Y")) {
                    THU.setTextColor(Color.parseColor("#ff7575"));
                }
                if (days[4].equals("Y")) {
                    FRI.setTextColor(Color.parseColor("#ff7575"));
                }
                if (days[5].equals("Y")) {
                    SAT.setTextColor(Color.parseColor("#ff7575"));
                }
                if (days[6].equals("Y")) {
                    SUN.setTextColor(Color.parseColor("#ff7575"));
                }
                JSONArray schedule = jsonObject.getJSONArray("schedule");
                // Adds one RouteStop per stop, in array order. All values stay as the JSON
                // strings.
                for (int i = 0; i < schedule.length(); i++) {
                    JSONObject schduleroute = schedule.getJSONObject(i);
                    stationname = schduleroute.getString("sname");
                    stationcode = schduleroute.getString("scode");
                    distance = schduleroute.getString("distance");
                    String day = schduleroute.getString("day");
                    scharr = schduleroute.getString("arrive");
                    schdep = schduleroute.getString("depart");
                    halt = schduleroute.getString("halt");
                    RouteList.add(new RouteStop(stationname, stationcode, scharr, schdep, halt, distance, day));

                }
                // A new adapter is set on every render, so a refreshed route replaces what the
                // list showed before.
                RouteAdapter adapter = new RouteAdapter(getApplicationContext(), R.layout.route_list, RouteList);
                trainroutelist.setAdapter(adapter);
                dialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        } else {
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh goes through updateRoute, which updates the stored row instead of inserting a new
        // one.
        if (id == R.id.action_refresh) {
            // Passes the intent's number, which updateRoute also uses as the exact WHERE key of
            // its update.
            updateRoute(TrainNO);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Like updateRoute but over Volley. It shows the wait dialog again first, because dataShow
     * dismissed it.
     */
    private void refresh(String tranno) {
        dialog.show();
        String url = "https://www.trainman.in/services/train/" + tranno + "?key=YOUR_API_KEY";
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("message");
                    if (message.equals("OK")) {
                        Toast.makeText(Train_Route.this, "Update ", Toast.LENGTH_SHORT).show();
                        JSONArray rotes = object.getJSONArray("routes");
                        JSONObject routesobj = rotes.getJSONObject(0);
                        ContentValues values = new ContentValues();
                        values.put("TRAIN_NUMBER", routesobj.getString("train_code"));
                        values.put("TRAIN_NAME", routesobj.getString("short_name"));
                        values.put("TRAIN_DATA", response);
                        // The update matches TRAIN_NUMBER exactly against the requested number,
                        // unlike the LIKE lookups.
                        write.update("TRAIN_ROUTE", values, "TRAIN_NUMBER = ?", new String[]{tranno});
                        // Renders by the returned train_code, which the update has just written to
                        // TRAIN_NUMBER.
                        dataShow(routesobj.getString("train_code"));
                    } else {
                        dialog.dismiss();
                        finish();
                        Toast.makeText(Train_Route.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(Train_Route.this, "somethinn wrong", Toast.LENGTH_LONG).show();
                finish();


            }
        });
        queue.add(stringRequest);

    }

    /**
     * Retrofit counterpart of refresh. It asks for the route of trainno and, on "OK", overwrites
     * the number, name and raw JSON of the row whose TRAIN_NUMBER equals trainno, shows a toast
     * and re-renders through dataShow. Retrofit delivers these callbacks on the Android main
     * thread by default, which lets them touch views and show toasts directly.
     */
    private void updateRoute(final String trainno) {
        RailApi request = RouteClient.getClient().create(RailApi.class);
        Call<String> call = request.getTrainRoute(trainno, apiKey);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    // A body that is not a JSON object fails to parse and lands in the catch. This
                    // includes a null body, such as the one Retrofit returns for an HTTP error
                    // status, which String.valueOf turns into the text "null".
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    String message = object.getString("message");
                    if (message.equals("OK")) {

                        JSONArray rotes = object.getJSONArray("routes");
                        JSONObject routesobj = rotes.getJSONObject(0);

                        ContentValues values = new ContentValues();
                        values.put("TRAIN_NUMBER", routesobj.getString("train_code"));
                        values.put("TRAIN_NAME", routesobj.getString("short_name"));
                        values.put("TRAIN_DATA", response.body());
                        // The exact-match WHERE changes nothing if the stored number differs from
                        // trainno, for example when the row was stored under a longer code that
                        // only the LIKE lookup matched.
                        write.update("TRAIN_ROUTE", values, "TRAIN_NUMBER = ?", new String[]{trainno});
                        Toast.makeText(Train_Route.this, "update", Toast.LENGTH_SHORT).show();
                        dataShow(routesobj.getString("train_code"));
                    } else {
                        // Any message other than "OK" closes the screen, even though a cached
                        // route was already showing.
                        dialog.dismiss();
                        finish();
                        Toast.makeText(Train_Route.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }

            // Unlike fetchRoute, the screen stays open here, so the cached route remains visible.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(Train_Route.this, "somethinn wrong", Toast.LENGTH_LONG).show();


            }
        });

    }

    /**
     * Used when the cache has no row for the number. It downloads the route, inserts the raw
     * response as a new TRAIN_ROUTE row and renders it through dataShow, keyed by the returned
     * train_code. A non-"OK" message or a failed request closes the screen with a toast.
     */
    private void fetchRoute(String tranno) {
        RailApi request = RouteClient.getClient().create(RailApi.class);
        Call<String> call = request.getTrainRoute(tranno, apiKey);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    // As in updateRoute, a null body becomes the text "null" and ends in the
                    // JSONException branch below.
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    String message = object.getString("message");
                    if (message.equals("OK")) {


                        JSONArray rotes = object.getJSONArray("routes");
                        JSONObject routesobj = rotes.getJSONObject(0);
                        ContentValues values = new ContentValues();
                        values.put("TRAIN_NUMBER", routesobj.getString("train_code"));
                        values.put("TRAIN_NAME", routesobj.getString("short_name"));
                        values.put("TRAIN_DATA", response.body());
                        // This insert is the only way a route enters the cache on the Retrofit
                        // path, and onCreate reaches it only when the LIKE lookup found no row.
                        write.insert("TRAIN_ROUTE", null, values);


                        dataShow(routesobj.getString("train_code"));
                    } else {
                        dialog.dismiss();
                        finish();
                        Toast.makeText(Train_Route.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed body dismisses the dialog but leaves the screen open with
                    // nothing rendered.
                    e.printStackTrace();
                    dialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // With no cached route there is nothing to show, so a failed request closes the
                // screen.
                dialog.dismiss();
                Toast.makeText(Train_Route.this, "somethinn wrong", Toast.LENGTH_LONG).show();
                finish();

            }
        });


    }

    /**
     * Builds one Retrofit instance on the first getClient call and reuses it after that. The
     * scalars converter lets RailApi return the body as a raw String, which the callers parse with
     * org.json.
     */
    public static class RouteClient {

        public static Retrofit retrofit = null;

        public static Retrofit getClient() {
            if (retrofit == null) {
                // Retrofit rejects a base URL that does not end in "/", so baseUrl must keep that
                // form.
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();
            }
            return retrofit;
        }
    }


}
