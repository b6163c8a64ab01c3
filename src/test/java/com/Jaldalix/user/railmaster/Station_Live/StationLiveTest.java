/*
 * Drives the live-station screen from the home tile. Picking a station lists the trains due there
 * in the next 8 hours, and an unknown station or a lost connection gives a toast. The list adapter
 * is also tested alone, for how a reused row resets its colours. open() clicks the home tile and
 * returns the activity that opened() hands back, so each screen test starts from home.
 */
package com.Jaldalix.user.railmaster.Station_Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class StationLiveTest extends AppTestBase {

    private Station_Live open() {
        home.findViewById(R.id.home_station).performClick();
        return opened(Station_Live.class).get();
    }

    @Test
    public void pickedStationListsTheTrainsDueThere() throws Exception {
        Station_Live screen = open();
        pick(screen.findViewById(R.id.Stationcode1), "NEW DELHI - NDLS");
        RecyclerView trains = screen.findViewById(R.id.stationlist);
        // The list fills after the answer arrives, so the test waits for both an adapter and a
        // laid-out first row; getChildAt(0) is null until a row is drawn.
        waitFor(() -> trains.getAdapter() != null && trains.getChildCount() > 0);
        // The expected count is taken from the adapter, not fixed, because RailStandIn.station
        // picks trains by the current time and the number due at NDLS changes through the day.
        int due = trains.getAdapter().getItemCount();
        assertEquals(due + " Trains Departing from/arriving at NEW DELHI - NDLS in next 8 Hrs.", text(screen.findViewById(R.id.total_train12)));
        // Which train comes first depends on the time, since the answer is sorted by next due
        // time, so any of the trains calling at NDLS is accepted.
        assertTrue(Arrays.asList("12301", "12302", "12951", "12002", "12559", "64901").contains(text(trains.getChildAt(0).findViewById(R.id.trainNo))));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownStationAndNoConnectionGiveToastsAndWifiAloneSearches() throws Exception {
        Station_Live screen = open();
        AutoCompleteTextView field = screen.findViewById(R.id.Stationcode1);
        field.setText("NOWHERE - ZZZ");
        // The item listener is called by hand with null views, so the search runs on the typed
        // text rather than a chosen suggestion; "Station ZZZ not found" is the alert
        // RailStandIn.station sends when no train stops at the code.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> "Station ZZZ not found".equals(toast()));

        connected(false);
        pick(field, "NEW DELHI - NDLS");
        assertEquals("No Internet", toast());

        // wifiOnly follows connected(false), and the list getting an adapter shows a Wi-Fi
        // connection alone lets the search go out.
        wifiOnly();
        pick(field, "NEW DELHI - NDLS");
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.stationlist)).getAdapter() != null);
    }

    @Test
    public void aRowReusedForAnOnTimeTrainLosesTheDelayColour() {
        // Both trains bind into one holder, as a recycled row would: the first train's last two
        // times differ from its first two, while the second's repeat them. After the second bind,
        // both expected-time views must be back to the fresh row's colour.
        ArrayList<TrainStatus> trains = new ArrayList<>();
        trains.add(new TrainStatus("12559", "SHIV GANGA EXPRESS", "VARANASI JN", "NEW DELHI", "14:30", "14:40", "16:45", "16:55"));
        trains.add(new TrainStatus("12302", "NEW DELHI HOWRAH RAJDHANI", "NEW DELHI", "HOWRAH JN", "22:40", "22:45", "22:40", "22:45"));
        StationliveAdapter adapter = new StationliveAdapter(home, trains);
        StationliveAdapter.MyViewHolder row = adapter.onCreateViewHolder(new LinearLayout(home), 0);
        // Read before any bind, so this is the layout's own colour.
        int normal = row.EXPARR.getCurrentTextColor();
        adapter.onBindViewHolder(row, 0);
        // The first bind must change EXPDEP's colour, or the reset check after the second bind
        // would prove nothing.
        assertNotEquals(normal, row.EXPDEP.getCurrentTextColor());
        adapter.onBindViewHolder(row, 1);
        assertEquals(normal + " " + normal, row.EXPARR.getCurrentTextColor() + " " + row.EXPDEP.getCurrentTextColor());
    }
}
