/*
 * Drives the fare screen as a user would: open it from home, pick a train from the suggestions,
 * wait until the screen has the train's data, then press get and read the dialog tagged "kali".
 * The expected fares cover both the general and the tatkal quota. Two more cases end without a
 * fare: the same station chosen on both sides on wifi alone, and an unknown train passed straight
 * in the intent.
 */
package com.Jaldalix.user.railmaster.FareCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FareTest extends AppTestBase {

    /**
     * Returns only once the get button shows and the screen's q field is set, so callers can press
     * get or change the quota at once.
     */
    private Fare_Chack pickTrain() throws Exception {
        home.findViewById(R.id.home_fare).performClick();
        Fare_Chack screen = opened(Fare_Chack.class).get();
        pick(screen.findViewById(R.id.trainno1), "12559 - SHIV GANGA EXPRESS");
        waitFor(() -> screen.findViewById(R.id.get).getVisibility() == View.VISIBLE && screen.q != null);
        return screen;
    }

    /** The rows of the fare dialog, each "Name(Code) ₹ fare", for the picked train's first and last stations. */
    private String fares(boolean tatkal) throws Exception {
        Fare_Chack screen = pickTrain();
        if (tatkal) {
            ((Spinner) screen.findViewById(R.id.kota)).setSelection(1);
            waitFor(() -> screen.q.equals("CK"));
        }
        screen.findViewById(R.id.get).performClick();
        // The dialog fragment is added later and gets its view only once it is created, so both
        // checks are needed before reading rows.
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("kali") != null
                && screen.getFragmentManager().findFragmentByTag("kali").getView() != null);
        LinearLayout rows = (LinearLayout) screen.getFragmentManager().findFragmentByTag("kali").getView().findViewById(R.id.faredetails);
        StringBuilder text = new StringBuilder();
        // Steps by two, because the rows sit at even positions and the odd children between them
        // are skipped. Each row's first two children give "Name(Code)" and "₹ fare".
        for (int i = 0; i < rows.getChildCount(); i += 2) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            text.append(text(row.getChildAt(0))).append(" ").append(text(row.getChildAt(1))).append("\n");
        }
        return text.toString();
    }

    @Test
    public void pickedTrainShowsTheFareOfEachClassBetweenItsStations() throws Exception {
        assertEquals("SLEEPER CLASS(SL) ₹ 415\nAC 3 TIER(3A) ₹ 1095\nAC 2 TIER(2A) ₹ 1548\nFIRST CLASS AC(1A) ₹ 2567\n", fares(false));
    }

    @Test
    public void tatkalFaresAreDearer() throws Exception {
        // Every tatkal fare is above its general one; for example, SL is 540 here against 415.
        assertEquals("SLEEPER CLASS(SL) ₹ 540\nAC 3 TIER(3A) ₹ 1424\nAC 2 TIER(2A) ₹ 2012\nFIRST CLASS AC(1A) ₹ 3337\n", fares(true));
    }

    @Test
    public void onWifiAloneTheSameStationTwiceEndsTheWaitWithNoFare() throws Exception {
        wifiOnly();
        Fare_Chack screen = pickTrain();
        ((Spinner) screen.findViewById(R.id.from)).setSelection(0);
        waitFor(() -> "BSB".equals(screen.from1));
        screen.findViewById(R.id.get).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertNull(screen.getFragmentManager().findFragmentByTag("kali"));
    }

    @Test
    public void unknownTrainClosesTheScreenWithTheServiceMessage() throws Exception {
        Fare_Chack screen = Robolectric.buildActivity(Fare_Chack.class,
                new Intent(home, Fare_Chack.class).putExtra("TRainO", "99999").putExtra("trainname", "NOWHERE EXPRESS")).setup().get();
        waitFor(screen::isFinishing);
        assertEquals("Train 99999 not found", toast());
    }
}
