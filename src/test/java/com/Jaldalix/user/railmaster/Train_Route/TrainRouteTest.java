/*
 * Covers train-route lookup. The check screen accepts only a train picked from its suggestions,
 * opens the route screen, and keeps searched trains in a list they can be reopened from. The route
 * screen shows running days, classes and every stop. Offline, a search opens nothing until a
 * connectivity broadcast reports the network back. openCheck returns the controller, not the
 * activity, so tests can pause and resume the check screen to reload its saved list.
 */
package com.Jaldalix.user.railmaster.Train_Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class TrainRouteTest extends AppTestBase {

    private ActivityController<Train_route_check> openCheck() {
        home.findViewById(R.id.home_route).performClick();
        return opened(Train_route_check.class);
    }

    @Test
    public void pickedTrainShowsItsRouteAndIsStoredListedAndRefreshed() throws Exception {
        ActivityController<Train_route_check> check = openCheck();
        pick(check.get().findViewById(R.id.trainno), "12301 - HOWRAH RAJDHANI EXPRESS");
        check.get().findViewById(R.id.search).performClick();

        Train_Route route = opened(Train_Route.class).get();
        ListView stops = route.findViewById(R.id.trainroutelist);
        waitFor(() -> stops.getAdapter() != null);
        // The header uses the short name that RailStandIn.route sends as short_name, not the full
        // name that was picked.
        assertEquals("12301 - HWH RAJDHANI", text(route.findViewById(R.id.trainfull)));
        // The classes appear as the colon-joined class field from the route answer.
        assertEquals("1A:2A:3A", text(route.findViewById(R.id.classtext0)));
        // Friday is in the running-day colour and Saturday is not, following the days string sent
        // as doo.
        assertEquals(Color.parseColor("#ff7575"), ((TextView) route.findViewById(R.id.fri)).getCurrentTextColor());
        assertNotEquals(Color.parseColor("#ff7575"), ((TextView) route.findViewById(R.id.sat)).getCurrentTextColor());
        assertEquals(7, stops.getAdapter().getCount());
        View origin = row(stops, 0), asansol = row(stops, 1), terminus = row(stops, 6);
        // The origin shows START with dashes for halt and distance, and the terminus shows END.
        // Day labels count from Day 1, taken from each stop's day.
        assertEquals("START 16:50 -- -- (Day 1)", text(origin.findViewById(R.id.stationstart)) + " " + text(origin.findViewById(R.id.stationend))
                + " " + text(origin.findViewById(R.id.waittime)) + " " + text(origin.findViewById(R.id.distent)) + " " + text(origin.findViewById(R.id.day)));
        // The halt comes from RailStandIn.route as departure minus arrival, formatted "%02d:00"; a
        // 2-minute halt arrives as "02:00" and is shown as 02min.
        assertEquals("ASANSOL JN (ASN) 02min 200km", text(asansol.findViewById(R.id.Stationname)) + " " + text(asansol.findViewById(R.id.stationcode))
                + " " + text(asansol.findViewById(R.id.waittime)) + " " + text(asansol.findViewById(R.id.distent)));
        assertEquals("10:00 END (Day 2)", text(terminus.findViewById(R.id.stationstart)) + " " + text(terminus.findViewById(R.id.stationend))
                + " " + text(terminus.findViewById(R.id.day)));

        // The saved list is read after a pause and resume, and by then it must hold the train just
        // searched.
        check.pause().resume();
        ListView saved = check.get().findViewById(R.id.savetrain);
        assertEquals(1, saved.getAdapter().getCount());
        View row = row(saved, 0);
        assertEquals("12301 - HWH RAJDHANI", text(row.findViewById(R.id.trin)));
        // trin1 reopens the stored route, which must still have all seven stops.
        row.findViewById(R.id.trin1).performClick();
        Train_Route stored = opened(Train_Route.class).get();
        assertEquals(7, ((ListView) stored.findViewById(R.id.trainroutelist)).getAdapter().getCount());

        // Refresh must answer "update" and leave a single saved entry for the train, not add a
        // second.
        shadowOf(stored).clickMenuItem(R.id.action_refresh);
        waitFor(() -> "update".equals(toast()));
        assertEquals(1, ((ListView) check.pause().resume().get().findViewById(R.id.savetrain)).getAdapter().getCount());
    }

    @Test
    public void onlyAPickedTrainIsSearched() throws Exception {
        Train_route_check check = openCheck().get();
        AutoCompleteTextView field = check.findViewById(R.id.trainno);
        // An empty field is refused with the same toast as an edited pick.
        check.findViewById(R.id.search).performClick();
        assertEquals("Please Select a Valid Train No or Name", toast());

        pick(field, "12559 - SHIV GANGA EXPRESS");
        // A digit appended after picking leaves text that matches no suggestion.
        field.append("1");
        check.findViewById(R.id.search).performClick();
        assertEquals("Please Select a Valid Train No or Name", toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutConnectionNothingOpensUntilItComesBack() throws Exception {
        Train_route_check check = openCheck().get();
        comesBack();
        pick(check.findViewById(R.id.trainno), "12559 - SHIV GANGA EXPRESS");
        connected(false);
        check.findViewById(R.id.search).performClick();
        assertEquals("Sorry! Not connected to internet", toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once the connection is back, the route for the earlier pick opens with no second click
        // on search.
        comesBack();
        assertEquals("12559", opened(Train_Route.class).get().getIntent().getStringExtra("TRainO"));
    }

    /**
     * Turns the connection on, sends the connectivity broadcast, and idles the main looper so
     * receivers have handled it before the caller checks.
     */
    private static void comesBack() {
        connected(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownTrainClosesTheRouteWithTheServiceMessage() throws Exception {
        // RailStandIn.route answers "Train 99999 not found" for a number it lacks; the screen
        // shows that message and finishes.
        Train_Route route = Robolectric.buildActivity(Train_Route.class,
                new Intent(home, Train_Route.class).putExtra("TRainO", "99999").putExtra("trainname", "NOWHERE EXPRESS")).setup().get();
        waitFor(route::isFinishing);
        assertEquals("Train 99999 not found", toast());
    }
}
