/*
 * Tests the trains-between-stations flow: the form that takes two picked stations, the result list
 * it opens, and the icons on each result card that start other screens. A second result screen,
 * fed straight by intent extras, is tested too. search() opens the form from home and picks a
 * station only where one is given, so a test can leave either field empty. Expected texts follow
 * the answers RailStandIn.trainsBetween builds from the timetable.
 */
package com.Jaldalix.user.railmaster.Train_Between;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.FareCheck.Fare_Chack;
import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Seat_Availability.Seat_check;
import com.Jaldalix.user.railmaster.Seat_Availability.Train_BT_Show1;
import com.Jaldalix.user.railmaster.Train_Route.Train_Route;
import com.Jaldalix.user.railmaster.Train_Running.Train_Runn_status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainsBetweenTest extends AppTestBase {

    private Train_BT search(String from, String to) throws Exception {
        home.findViewById(R.id.home_between).performClick();
        Train_BT form = opened(Train_BT.class).get();
        if (from != null) pick(form.findViewById(R.id.stfrom), from);
        if (to != null) pick(form.findViewById(R.id.stto), to);
        return form;
    }

    private static View firstCard(RecyclerView trains) throws Exception {
        // Waits for an adapter and at least one laid-out child, since getChildAt(0) is null until
        // the list has drawn a row.
        waitFor(() -> trains.getAdapter() != null && trains.getChildCount() > 0);
        return trains.getChildAt(0);
    }

    @Test
    public void pickedStationsListTheirTrainsAndACardOpensThatTrainsScreens() throws Exception {
        Train_BT form = search("VARANASI JN - BSB", "NEW DELHI - NDLS");
        form.findViewById(R.id.trainserch).performClick();

        Train_BT_Show show = opened(Train_BT_Show.class).get();
        View card = firstCard(show.findViewById(R.id.trainbtshow));
        // The date shown is today's in dd-MMM-yyyy, so the expectation formats the current date
        // the same way instead of fixing one.
        assertEquals("BSB NDLS Total 1 Trains " + new SimpleDateFormat("dd-MMM-yyyy").format(new Date()),
                text(show.findViewById(R.id.stnfrom)) + " " + text(show.findViewById(R.id.stnto)) + " " + text(show.findViewById(R.id.total_train))
                        + " " + text(show.findViewById(R.id.date)));
        // Travel time is arrival minus departure in minutes, as RailStandIn.trainsBetween computes
        // it: 23:30 minus 12:00 is 690 minutes, which is 11:30.
        assertEquals("12559 SHIV GANGA EXPRESS 12:00 11:30 23:30", text(card.findViewById(R.id.train_number)) + " " + text(card.findViewById(R.id.train_name))
                + " " + text(card.findViewById(R.id.departure)) + " " + text(card.findViewById(R.id.totaltime)) + " " + text(card.findViewById(R.id.arrival)));
        // icons and screens are parallel arrays: the icon at index i must start the class at the
        // same index, and every intent it starts must carry the card's number and name.
        int[] icons = {R.id.train_route, R.id.train_live_status, R.id.seat_check, R.id.fare_check};
        Class<?>[] screens = {Train_Route.class, Train_Runn_status.class, Seat_check.class, Fare_Chack.class};
        for (int i = 0; i < icons.length; i++) {
            card.findViewById(icons[i]).performClick();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each pass
            // sees only the one its own click started.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("12559 SHIV GANGA EXPRESS", opened.getStringExtra("TRainO") + " " + opened.getStringExtra("trainname"));
        }
    }

    @Test
    public void onlyTwoDifferentPickedStationsAreSearched() throws Exception {
        // Three searches must all be refused with one toast: no from station, the same station
        // twice, and a picked name edited after the pick.
        Train_BT form = search(null, "NEW DELHI - NDLS");
        form.findViewById(R.id.trainserch).performClick();
        assertEquals("Please Select a Valid Station Name or Code", toast());

        form = search("NEW DELHI - NDLS", "NEW DELHI - NDLS");
        form.findViewById(R.id.trainserch).performClick();
        assertEquals("Please Select a Valid Station Name or Code", toast());

        form = search("KANPUR CENTRAL - CNB", "NEW DELHI - NDLS");
        // The appended space leaves text that differs from the picked "NAME - CODE" value, so the
        // field no longer counts as a picked station.
        form.<android.widget.TextView>findViewById(R.id.stfrom).append(" ");
        form.findViewById(R.id.trainserch).performClick();
        assertEquals("Please Select a Valid Station Name or Code", toast());
        // No activity was started by any of the three refused searches.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void swappedStationsAreSearchedTheOtherWayAndNoTrainClosesTheList() throws Exception {
        Train_BT form = search("VARANASI JN - BSB", "NEW DELHI - NDLS");
        // arrow swaps the two fields, which is why the intent below carries NDLS as from and BSB
        // as to.
        form.findViewById(R.id.arrow).performClick();
        form.findViewById(R.id.radio0).performClick();
        form.findViewById(R.id.trainserch).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("NEW DELHI - NDLS", intent.getStringExtra("from"));
        assertEquals("VARANASI JN - BSB", intent.getStringExtra("to"));
        // Building the result screen from the captured intent makes it run the search for the
        // swapped pair.
        Train_BT_Show show = Robolectric.buildActivity(Train_BT_Show.class, intent).setup().get();
        waitFor(show::isFinishing);
        // RailStandIn's between() needs the from stop to come before the to stop, so no train
        // serves NDLS to BSB. The toast is the errorMessage sent for an empty dated list, carrying
        // the date the form put in the intent.
        assertEquals("No direct train found between NDLS and BSB on " + intent.getStringExtra("date"), toast());
    }

    @Test
    public void theOtherServiceListsTheSameTrainsAndItsRouteIconOpensTheRoute() throws Exception {
        // The extras are bare codes, CNB and NDLS, not the "NAME - CODE" text the form passes on.
        Train_BT_Show1 show = Robolectric.buildActivity(Train_BT_Show1.class,
                new Intent(home, Train_BT_Show1.class).putExtra("from", "CNB").putExtra("to", "NDLS")).setup().get();
        View card = firstCard(show.findViewById(R.id.trainbtshow));
        assertEquals("Total 2 Trains", text(show.findViewById(R.id.total_train)));
        assertEquals("12301 HOWRAH RAJDHANI EXPRESS", text(card.findViewById(R.id.train_number)) + " " + text(card.findViewById(R.id.train_name)));
        card.findViewById(R.id.train_route).performClick();
        // The route icon passes the card's train number under the same TRainO key the other
        // screens read.
        assertEquals("12301", opened(Train_Route.class).get().getIntent().getStringExtra("TRainO"));
    }
}
