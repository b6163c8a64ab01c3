/*
 * Renders one list row per availability entry, showing the fare after a rupee sign, the journey
 * date split into day, month name and year, and the availability text. getView reads the entry at
 * the given position from the list passed to the constructor. It splits that entry's date string
 * on hyphens and treats the parts as day, month and year in that order.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.R;

import java.util.ArrayList;

class SeatAdapter extends ArrayAdapter<seat> {

    /**
     * This is the same list object that is handed to the ArrayAdapter superclass; getView indexes
     * into it directly.
     */
    private ArrayList<seat> list;
    private int Resource;
    Context context;

    public SeatAdapter(Context context, int resouce, ArrayList<com.Jaldalix.user.railmaster.Seat_Availability.seat> list) {
        super(context, resouce, list);
        this.Resource = resouce;
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated on every call and the incoming convertView is replaced, so no
        // row view is reused. Because the parent passed is null, layout params declared on the
        // row's root in the XML are not applied.
        convertView = inflater.inflate(Resource, null, false);
        TextView day = convertView.findViewById(R.id.day1);
        final TextView month = convertView.findViewById(R.id.month);
        TextView year = convertView.findViewById(R.id.year);
        TextView availability = convertView.findViewById(R.id.seatditeal);
        TextView fire = convertView.findViewById(R.id.fire);


        seat s = list.get(position);
        // The fare string is shown unchanged after the rupee sign, so "450" displays as "₹450".
        fire.setText("₹" + s.getFire());
        String journeyDate = s.getJourneyDate();
        // The date needs at least three hyphen-separated parts; with fewer, indexing [1] or [2]
        // below throws ArrayIndexOutOfBoundsException.
        String dateSplit[] = journeyDate.split("-");

        int day1 = dateSplit[1].length();


        String M = String.valueOf(day1);


        // A two-character month part is compared with zero-padded codes, and any other length with
        // unpadded ones, so "03" and "3" both show "Mar". A value outside 1 to 12 matches nothing,
        // and the month view keeps the text it was inflated with.
        if (M.equals("2")) {
            if (dateSplit[1].equals("01")) {
                month.setText("Jan");
            } else if (dateSplit[1].equals("02")) {
                month.setText("Feb");
            } else if (dateSplit[1].equals("03")) {
                month.setText("Mar");
            } else if (dateSplit[1].equals("04")) {
                month.setText("Apr");
            } else if (dateSplit[1].equals("05")) {
                month.setText("May");
            } else if (dateSplit[1].equals("06")) {
                month.setText("Jun");
            } else if (dateSplit[1].equals("07")) {
                month.setText("Jul");
            } else if (dateSplit[1].equals("08")) {
                month.setText("Aug");
            } else if (dateSplit[1].equals("09")) {
                month.setText("Sept");
            } else if (dateSplit[1].equals("10")) {
                month.setText("Oct");
            } else if (dateSplit[1].equals("11")) {
                month.setText("Nov");
            } else if (dateSplit[1].equals("12")) {
                month.setText("Dec");
            }

        } else {
            if (dateSplit[1].equals("1")) {
                month.setText("Jan");
            } else if (dateSplit[1].equals("2")) {
                month.setText("Feb");
            } else if (dateSplit[1].equals("3")) {
                month.setText("Mar");
            } else if (dateSplit[1].equals("4")) {
                month.setText("Apr");
            } else if (dateSplit[1].equals("5")) {
                month.setText("May");
            } else if (dateSplit[1].equals("6")) {
                month.setText("Jun");
            } else if (dateSplit[1].equals("7")) {
                month.setText("Jul");
            } else if (dateSplit[1].equals("8")) {
                month.setText("Aug");
            } else if (dateSplit[1].equals("9")) {
                month.setText("Sept");
            } else if (dateSplit[1].equals("10")) {
                month.setText("Oct");
            } else if (dateSplit[1].equals("11")) {
                month.setText("Nov");
            } else if (dateSplit[1].equals("12")) {
                month.setText("Dec");
            }
        }


        int day12 = dateSplit[0].length();
        String d = String.valueOf(day12);

        Log.d("date",d);


        // The length of the day part decides padding, not its value: "7" is shown as "07", while
        // "17" is shown unchanged.
        if (d.equals("1")) {
            day.setText("0"+dateSplit[0]);
        } else {
            day.setText(dateSplit[0]);
        }


        year.setText(dateSplit[2]);

        // replace removes every space, not just the ends, so "RAC 12" shows as "RAC12". trim then
        // drops any remaining leading or trailing whitespace, such as tabs.
        availability.setText(s.getAvailability1().replace(" ", "").trim());


        return convertView;
    }
}
