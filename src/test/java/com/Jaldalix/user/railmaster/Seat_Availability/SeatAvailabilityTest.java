/*
 * Tests seat availability from the home button through Seat_check, where a train, class and date
 * are chosen, to Seat_Show, which lists days with fare and status. Other cases check the toasts
 * for a missing date, a train with no bookable class, a class the train lacks, and an unknown
 * train on wifi alone. The last test feeds SeatAdapter directly to check how dates are split into
 * day, month and year.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SeatAvailabilityTest extends AppTestBase {

    /**
     * Waits for the get button to appear, then idles once more so that pending main-thread work
     * has run before the caller reads the screen.
     */
    private Seat_check openWith(String train) throws Exception {
        home.findViewById(R.id.home_seat).performClick();
        Seat_check check = opened(Seat_check.class).get();
        pick(check.findViewById(R.id.trainno11112222), train);
        waitFor(() -> check.findViewById(R.id.get1234).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        return check;
    }

    @Test
    public void pickedTrainClassAndDateShowTheSeats() throws Exception {
        Seat_check check = openWith("12559 - SHIV GANGA EXPRESS");
        // The title joins number and name with two spaces, and the station codes are the train's
        // end stations, BSB and NDLS.
        assertEquals("12559  SHIV GANGA EXPRESS", text(check.findViewById(R.id.seat_trainnm)));
        assertEquals("BSB NDLS", text(check.findViewById(R.id.seat_from_stcode)) + " " + text(check.findViewById(R.id.seat_to_stcode)));
        Spinner classes = check.findViewById(R.id.classss12);
        // Four classes for this train. Position 1 is picked, and the first day's ₹1095 matches the
        // AC 3 TIER fare in FareTest.
        assertEquals(4, classes.getCount());
        classes.setSelection(1);

        check.findViewById(R.id.text111111111).performClick();
        // The date dialog is a fragment; running the pending transactions makes it findable by its
        // tag "jai" at once.
        check.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) check.getFragmentManager().findFragmentByTag("jai");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        // Two days ahead, chosen through the dialog's own day handler and confirmed with its OK
        // button, as a user would.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // The field shows the date as dd-MM-yyyy, the same form as the "Date" extra in the later
        // test.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), text(check.findViewById(R.id.text111111111)));
        check.findViewById(R.id.get1234).performClick();

        Seat_Show show = opened(Seat_Show.class).get();
        ListView days = show.findViewById(R.id.seatid);
        // The adapter and disabledDays are both set only when the reply is handled, so waiting for
        // both avoids reading a half-filled screen.
        waitFor(() -> days.getAdapter() != null && show.disabledDays != null);
        assertEquals("12559 - SHIV GANGA EXPRESS", text(show.findViewById(R.id.trainname123)));
        // Six rows; the first is the chosen day, shown as a two-digit day of the month.
        assertEquals(6, days.getAdapter().getCount());
        View first = row(days, 0);
        assertEquals(String.format("%02d", day.get(Calendar.DAY_OF_MONTH)), text(first.findViewById(R.id.day1)));
        assertEquals("₹1095 AVAILABLE-4", text(first.findViewById(R.id.fire)) + " " + text(first.findViewById(R.id.seatditeal)));
    }

    @Test
    public void getNeedsADateAndAClassOfTheKnownOnesThatTheTrainHas() throws Exception {
        Seat_check check = openWith("12559 - SHIV GANGA EXPRESS");
        check.findViewById(R.id.get1234).performClick();
        // With this train, get without a date is refused with the date toast.
        assertEquals("Please Select Date", toast());

        // No date is picked here either, yet the toast is about the train, so a train without a
        // bookable class is refused before the date is checked.
        Seat_check memu = openWith("64901 - NEW DELHI AGRA CANTT MEMU");
        memu.findViewById(R.id.get1234).performClick();
        assertEquals("This train not available for seat booking", toast());

        ArrayList<String> classes = new ArrayList<>();
        classes.add("1A: First AC");
        // Started directly with a full set of extras, asking for 1A on train 12002, which the
        // reply rejects.
        Robolectric.buildActivity(Seat_Show.class, new Intent(home, Seat_Show.class).putExtra("From", "BPL").putExtra("To", "NDLS")
                .putExtra("jai", "1A: First AC").putStringArrayListExtra("classarray", classes).putExtra("Date", "01-01-2027")
                .putExtra("kota", "GN - GENERAL").putExtra("Trainnumber", "12002").putExtra("Trainname", "NEW DELHI BHOPAL SHATABDI")).setup();
        waitFor(() -> "Class 1A is not available in train 12002".equals(toast()));
    }

    @Test
    public void onWifiAloneAnUnknownTrainGivesTheServiceMessageAndEndsTheWait() throws Exception {
        wifiOnly();
        Seat_check check = Robolectric.buildActivity(Seat_check.class,
                new Intent(home, Seat_check.class).putExtra("TRainO", "99999").putExtra("trainname", "NOWHERE EXPRESS")).setup().get();
        waitFor(() -> "Train 99999 not found".equals(toast()));
        // The progress dialog must be closed once the error arrives.
        assertFalse(check.progressDialog.isShowing());
    }

    @Test
    public void rowsShowDayAndMonthWhateverTheDigits() {
        ArrayList<seat> seats = new ArrayList<>();
        // Dates without leading zeros must still split: 5-1-2027 gives day 05, month Jan and year
        // 2027, and "WL 3" loses its space to become WL3.
        seats.add(new seat("5-1-2027", "WL 3", "415"));
        seats.add(new seat("16-09-2027", "AVAILABLE-8", "415"));
        ListView list = new ListView(home);
        list.setAdapter(new SeatAdapter(home, R.layout.seat_list, seats));
        View january = row(list, 0), september = row(list, 1);
        assertEquals("05 Jan 2027 WL3", text(january.findViewById(R.id.day1)) + " " + text(january.findViewById(R.id.month))
                + " " + text(january.findViewById(R.id.year)) + " " + text(january.findViewById(R.id.seatditeal)));
        // The expected month for September is "Sept", four letters, so this pins the adapter's
        // exact month text.
        assertEquals("16 Sept", text(september.findViewById(R.id.day1)) + " " + text(september.findViewById(R.id.month)));
    }
}
