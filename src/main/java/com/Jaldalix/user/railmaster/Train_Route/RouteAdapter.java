/*
 * Turns a list of RouteStop entries into the rows of a train's route: station name and code,
 * arrival and departure times, halt, distance and day number. Each getView call inflates a row
 * from the given layout and fills it from the stop at that position. The text "null" in the
 * arrival or departure marks the first or last stop and picks which connector images are shown
 * around the circle.
 */
package com.Jaldalix.user.railmaster.Train_Route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.R;

import java.util.ArrayList;

public class RouteAdapter extends ArrayAdapter<RouteStop> {
    Context context;
    private int resource;
    /**
     * The same list handed to the ArrayAdapter, read by position in getView.
     */
    private ArrayList<RouteStop> RouteList;

    public RouteAdapter(Context context, int resource, ArrayList<RouteStop> RouteList) {
        super(context, resource, RouteList);
        this.context = context;
        this.resource = resource;
        this.RouteList = RouteList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The passed convertView is not reused; each call inflates a new row with no parent
        // attached.
        convertView = layoutInflater.inflate(resource, null, false);
        TextView Stationname,stationCode,start,end,wait,distence,day;
        ImageView up_dandi,Down_dandi,Ander_circle;
        Stationname = convertView.findViewById(R.id.Stationname);
        stationCode = convertView.findViewById(R.id.stationcode);
        start = convertView.findViewById(R.id.stationstart);
        end = convertView.findViewById(R.id.stationend);
        wait = convertView.findViewById(R.id.waittime);
        distence= convertView.findViewById(R.id.distent);
        day=convertView.findViewById(R.id.day);
        up_dandi=convertView.findViewById(R.id.up_dandi);
        Down_dandi =convertView.findViewById(R.id.Down_dandi);
        Ander_circle=convertView.findViewById(R.id.ander_circle);


        RouteStop route = RouteList.get(position);
        Stationname.setText(route.getStationname());
        stationCode.setText("("+route.getStationcode()+")");

        // A missing time arrives as the text null: no arrival shows START and no departure shows
        // END.
        start.setText(route.getScharr().replace("null","START"));
        end.setText(route.getSchdep().replace("null","END"));

        // The first stop shows only the line below the circle, the last stop only the line above,
        // and every other stop both.
        if(route.getScharr().equals("null")){
            Down_dandi.setVisibility(View.VISIBLE);
            Ander_circle.setVisibility(View.VISIBLE);
        }else if(route.getSchdep().equals("null")){
            up_dandi.setVisibility(View.VISIBLE);
            Ander_circle.setVisibility(View.VISIBLE);
        }else{
            Down_dandi.setVisibility(View.VISIBLE);
            up_dandi.setVisibility(View.VISIBLE);
            Ander_circle.setVisibility(View.VISIBLE);
        }

       // A halt of 00:00 shows --. Otherwise the first two characters are taken as minutes, so
       // 02:00 becomes 02min; the halt text must then have at least two characters.
       if (route.getHalt().equals("00:00")){
            wait.setText("--");
        }else {
           wait.setText(route.getHalt().substring(0, 2) + "min");
       }


        distence.setText(route.getDistance()+"km");
       // Overrides the text set above, so a distance of 0 shows -- instead of 0km.
       if (route.getDistance().equals("0")){
           distence.setText("--");
       }
        day.setText("(Day "+route.getDays()+")");

        return convertView;
    }
}
