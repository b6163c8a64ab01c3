/*
 * Builds a platform date picker dialog that opens on today and allows only dates from now to 120
 * days ahead, reporting the chosen date to the hosting activity.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickup extends DialogFragment {


    DatePickerDialog datePickerDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();

        final Calendar c = Calendar.getInstance();
        // This is the upper bound for the picker: 120 days after now, rolling over month and year
        // ends as needed.
        c.add(Calendar.DATE, 120);

        int year = calendar.get(Calendar.YEAR);
        int moth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

       // The cast requires the host activity to implement OnDateSetListener; if it does not, this
       // line throws ClassCastException. Calendar months start at 0, which is what the dialog
       // expects.
       datePickerDialog =  new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity() , year , moth , day);

       datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

       return datePickerDialog;
    }
}
