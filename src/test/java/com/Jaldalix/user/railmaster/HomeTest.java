/*
 * Checks that the home screen loads the suggestion lists from the assets and that each button
 * starts its screen. The counts and first items fix what the test assets hold: seven trains and
 * fourteen stations. The cancel screen is expected to close at once with a toast.
 */
package com.Jaldalix.user.railmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Jaldalix.user.railmaster.Cancel_Train.Cancel_train;
import com.Jaldalix.user.railmaster.FareCheck.Fare_Chack;
import com.Jaldalix.user.railmaster.Seat_Availability.Seat_check;
import com.Jaldalix.user.railmaster.Station_Live.Station_Live;
import com.Jaldalix.user.railmaster.Train_Between.Train_BT;
import com.Jaldalix.user.railmaster.Train_Route.Train_route_check;
import com.Jaldalix.user.railmaster.Train_Running.Train_Running;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void homeFillsTheSuggestionsAndOpensEveryScreen() {
        assertEquals(7, MainActivity.trainAdapter.getCount());
        assertEquals("12301 - HOWRAH RAJDHANI EXPRESS", MainActivity.trainAdapter.getItem(0));
        assertEquals(14, MainActivity.stationAdapter.getCount());
        assertEquals("HOWRAH JN - HWH", MainActivity.stationAdapter.getItem(0));

        // The two arrays run in parallel: the button at each index must open the class at the same
        // index.
        int[] buttons = {R.id.home_route, R.id.home_running, R.id.home_seat, R.id.home_between, R.id.home_fare, R.id.home_station};
        Class<?>[] screens = {Train_route_check.class, Train_Running.class, Seat_check.class, Train_BT.class, Fare_Chack.class, Station_Live.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // opened reads the screen the app started last, so each click is checked before the
            // next one.
            Activity screen = opened(screens[i].asSubclass(Activity.class)).get();
            assertTrue(screens[i].getSimpleName(), !screen.isFinishing());
        }

        // Kept out of the loop because this screen finishes itself, which the loop would count as
        // a failure.
        home.findViewById(R.id.home_cancel).performClick();
        assertTrue(opened(Cancel_train.class).get().isFinishing());
        assertEquals("Coming Soon", toast());
    }
}
