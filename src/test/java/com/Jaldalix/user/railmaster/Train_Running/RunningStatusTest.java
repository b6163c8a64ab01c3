/*
 * Tests running status. Picking a train opens its status for today, with the stations reached and
 * the delay. The train then appears as a recent search that reopens it. The station-list adapter
 * is also checked alone on hand-made rows for delay text, colours and visibility. Other tests
 * cover a service error, a lost connection, Wi-Fi only, and a device set to French.
 */
package com.Jaldalix.user.railmaster.Train_Running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RunningStatusTest extends AppTestBase {

    @Test
    public void pickedTrainShowsWhereItIsTodayAndIsListedAsRecent() throws Exception {
        home.findViewById(R.id.home_running).performClick();
        ActivityController<Train_Running> running = opened(Train_Running.class);
        // Picking alone opens the status screen; no search button is clicked.
        pick(running.get().findViewById(R.id.trainn00), "12559 - SHIV GANGA EXPRESS");

        Train_Runn_status status = opened(Train_Runn_status.class).get();
        ListView stations = status.findViewById(R.id.runngingsta);
        TextView monday = status.findViewById(R.id.mon);
        // The wait covers both the list and Monday turning #ff514f, since the checks below read
        // both.
        waitFor(() -> stations.getAdapter() != null && monday.getCurrentTextColor() == Color.parseColor("#ff514f"));
        // The date spinner starts on today in dd-MMM-yyyy, the pattern RailStandIn.running parses
        // doj with.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), ((Spinner) status.findViewById(R.id.date_spinner)).getSelectedItem());
        assertEquals(4, stations.getAdapter().getCount());
        View origin = row(stations, 0), prayagraj = row(stations, 1);
        // The origin has no scheduled arrival and RailStandIn.running sends delayArr 0 there, so
        // the row reads Right Time.
        assertEquals("Start 12:00 Right Time", text(origin.findViewById(R.id.actualstart)) + " " + text(origin.findViewById(R.id.stationend))
                + " " + text(origin.findViewById(R.id.delaytime)));
        assertEquals("Start End", text(origin.findViewById(R.id.stationstart)) + " " + text(row(stations, 3).findViewById(R.id.stationend)));
        // 14:30 scheduled plus the train's 135-minute delay gives 16:45, and the delay reads
        // 2hr15min because 135 = 2 × 60 + 15.
        assertEquals("14:30 16:45 2hr15min day 1 121km", text(prayagraj.findViewById(R.id.stationstart)) + " " + text(prayagraj.findViewById(R.id.actualstart))
                + " " + text(prayagraj.findViewById(R.id.delaytime)) + " " + text(prayagraj.findViewById(R.id.day)) + " " + text(prayagraj.findViewById(R.id.distent)));
        // curStn is the last stop whose delayed arrival is already past, so which row carries the
        // center marker changes with the time of day. The loop checks that it is exactly the rows
        // whose code matches.
        String current = ((TrainStatus) stations.getAdapter().getItem(0)).getCurStn();
        for (int i = 0; i < 4; i++) {
            TrainStatus stop = (TrainStatus) stations.getAdapter().getItem(i);
            assertEquals(stop.getStationcode().equals(current), row(stations, i).findViewById(R.id.center).getVisibility() == View.VISIBLE);
        }
        // Departed or Arrival depends on whether the current stop's delayed departure has passed
        // yet, so either is accepted.
        assertTrue(text(status.findViewById(R.id.possinsan)).matches("(Departed|Arrival) from .* and running late by 135 min"));

        // After a pause and resume, the recent list holds the picked train, and its trin1 reopens
        // the status.
        running.pause().resume();
        ListView recent = running.get().findViewById(R.id.RecentSearch);
        assertEquals(1, recent.getAdapter().getCount());
        View saved = row(recent, 0);
        assertEquals("12559 - SHIV GANGA EXPRESS", text(saved.findViewById(R.id.trin)));
        saved.findViewById(R.id.trin1).performClick();
        assertEquals("12559", opened(Train_Runn_status.class).get().getIntent().getStringExtra("TRainO"));
    }

    @Test
    public void delayTextAndLateTimes() {
        ArrayList<TrainStatus> rows = new ArrayList<>();
        // The rows differ in the three numeric texts after the times: 0/0/0 for A, 50/0/45 for B
        // and 90/1/135 for C. The assertions below read B as 45min late and C as 2hr15min on day
        // 2.
        rows.add(new TrainStatus("A", "A", "00:00", "10:00", "00:00", "10:00", null, "0", "0", "0", true, "B", true, false));
        rows.add(new TrainStatus("B", "B", "11:00", "11:05", "11:45", "11:50", null, "50", "0", "45", false, "B", true, false));
        rows.add(new TrainStatus("C", "C", "23:00", "00:00", "01:15", "00:00", null, "90", "1", "135", false, "B", false, false));
        ListView list = new ListView(home);
        list.setAdapter(new TrainStatusAdapter(home, R.layout.train_runn_list, rows));
        View onTime = row(list, 0), late = row(list, 1), last = row(list, 2);
        // With no delay the text is Right Time in green, and the actual stop time keeps the
        // scheduled colour.
        assertEquals("Right Time", text(onTime.findViewById(R.id.delaytime)));
        assertEquals(Color.parseColor("#63B55B"), ((TextView) onTime.findViewById(R.id.delaytime)).getCurrentTextColor());
        assertEquals(((TextView) onTime.findViewById(R.id.stationstart)).getCurrentTextColor(), ((TextView) onTime.findViewById(R.id.actualSTOP)).getCurrentTextColor());
        // 45 minutes reads 45min with no hour part, and a late row turns its actual start red.
        assertEquals("45min", text(late.findViewById(R.id.delaytime)));
        assertEquals(Color.RED, ((TextView) late.findViewById(R.id.actualstart)).getCurrentTextColor());
        assertEquals(View.VISIBLE, late.findViewById(R.id.out).getVisibility());
        assertEquals(View.GONE, late.findViewById(R.id.ha).getVisibility());
        // The day shown is one more than the value passed, matching RailStandIn.running, which
        // sends dayCnt as the timetable day minus one.
        assertEquals("2hr15min End day 2", text(last.findViewById(R.id.delaytime)) + " " + text(last.findViewById(R.id.actualSTOP)) + " " + text(last.findViewById(R.id.day)));
        assertEquals(View.VISIBLE, last.findViewById(R.id.nhi).getVisibility());
    }

    @Test
    public void serviceErrorAndNoConnectionGiveToastsAndWifiAloneSearches() throws Exception {
        Robolectric.buildActivity(Train_Runn_status.class,
                new Intent(home, Train_Runn_status.class).putExtra("TRainO", "99999").putExtra("trainname", "NOWHERE EXPRESS")).setup();
        waitFor(() -> "Train 99999 not found".equals(toast()));

        home.findViewById(R.id.home_running).performClick();
        ActivityController<Train_Running> running = opened(Train_Running.class);
        connected(false);
        pick(running.get().findViewById(R.id.trainn00), "12559 - SHIV GANGA EXPRESS");
        assertEquals("No Internet", toast());

        // With Wi-Fi only the pick goes through, and after a pause and resume the recent list
        // shows this train.
        wifiOnly();
        pick(running.get().findViewById(R.id.trainn00), "03010 - HOWRAH GAYA SPECIAL");
        assertEquals("03010", opened(Train_Runn_status.class).get().getIntent().getStringExtra("TRainO"));
        running.pause().resume();
        assertEquals("03010 - HOWRAH GAYA SPECIAL", text(row((ListView) running.get().findViewById(R.id.RecentSearch), 0).findViewById(R.id.trin)));
    }

    @Test
    @Config(qualifiers = "fr")
    public void aDeviceInAnotherLanguageAsksForTheDateInEnglish() throws Exception {
        // Under the fr qualifier the list must still load. RailStandIn.running parses doj with
        // Locale.ENGLISH month names, so a French month name would throw before any answer is
        // sent.
        Train_Runn_status status = Robolectric.buildActivity(Train_Runn_status.class,
                new Intent(home, Train_Runn_status.class).putExtra("TRainO", "12559").putExtra("trainname", "SHIV GANGA EXPRESS")).setup().get();
        waitFor(() -> ((ListView) status.findViewById(R.id.runngingsta)).getAdapter() != null);
    }
}
