/*
 * Shows a list of fares in a dialog. Each row holds a class name with its code and the fare in
 * rupees, followed by a thin grey divider. newInstance stores the list in the arguments bundle,
 * onCreate reads it back into mlist, and onCreateView builds one row per entry inside the
 * faredetails layout.
 */
package com.Jaldalix.user.railmaster.FareCheck;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.R;

import java.util.ArrayList;

public class FareSt extends DialogFragment {



    /**
     * Puts the list under the key "kali" in the arguments bundle, which the framework keeps when
     * it re-creates the fragment.
     */
    public static FareSt newInstance(ArrayList<String> mlist) {
        FareSt fragment = new FareSt();
        Bundle args = new Bundle();
        args.putStringArrayList("kali",mlist);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Starts empty, so a fragment made without arguments shows no rows instead of failing in the
     * loop.
     */
    ArrayList<String> mlist=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mlist = getArguments().getStringArrayList("kali");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View mainLayout = inflater.inflate(R.layout.fragment_fare_st, container, false);
       LinearLayout layout=mainLayout.findViewById(R.id.faredetails);

        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);


        for(int i=0;i<mlist.size();i++){
            LinearLayout ll=new LinearLayout(getActivity());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // Both cells have zero width and equal weight, so the name cell and the fare cell
            // split the row in half.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(0,10,0,0);
            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

            // Full-width divider 3 pixels high, inset 40 on the left and right, added after each
            // row.
            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,3);
            lp2.setMargins(40,10,40,0);

            lp1.setMargins(0,10,0,0);

            String mlist1=mlist.get(i);

            // Each entry is "name#code#fare"
            String[] parts = mlist1.split("#");

            LinearLayout ll1=new LinearLayout(getActivity());
            ll1.setOrientation(LinearLayout.HORIZONTAL);


            TextView tl2=new TextView(getActivity());
            tl2.setLayoutParams(lp);
            tl2.setGravity(Gravity.CENTER);
            // Example: "Sleeper#SL#450" shows "Sleeper(SL)" here and "₹ 450" in the fare cell. An
            // entry with fewer than three parts throws ArrayIndexOutOfBoundsException.
            tl2.setText(parts[0]+"("+parts[1]+")");
            View v2=new View(getActivity());
            v2.setLayoutParams(lp2);
            v2.setBackgroundColor(Color.parseColor("#ededed"));

            LinearLayout ll2=new LinearLayout(getActivity());
            ll2.setOrientation(LinearLayout.HORIZONTAL);


            TextView tl3=new TextView(getActivity());
            tl3.setLayoutParams(lp1);
            tl3.setGravity(Gravity.CENTER);
            tl3.setText("₹ "+parts[2]);


            ll.addView(tl2);
            ll.addView(tl3);
            layout.addView(ll);
            layout.addView(v2);
        }


        return mainLayout;

    }
}
