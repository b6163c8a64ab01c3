/*
 * Turns each TrainStatus into one row of the running-status list. getView shows scheduled and
 * actual times with Start/End in place of midnight and marks actual times that differ from the
 * schedule. It turns the zero-based day count and the delay minutes into readable text, and shows
 * the travelled, pending or blinking current-station icon. The list given to the constructor goes
 * both to ArrayAdapter, which sizes the list, and to getView, which reads it by position.
 */
package com.Jaldalix.user.railmaster.Train_Running;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

class TrainStatusAdapter extends ArrayAdapter<TrainStatus> {
    int train_runn_list;
    Context context;
    ArrayList<TrainStatus> routeList;


    public TrainStatusAdapter(Context context, int resource, ArrayList<TrainStatus> object) {
        super(context, resource, object);
        this.context = context;
        this.train_runn_list = resource;
        this.routeList=  object;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused, so the icon
        // visibilities below start from the layout's defaults rather than from an earlier row.
        View view = LayoutInflater.from(context).inflate(train_runn_list, null, false);

        TextView name,code,starting,ending,actstar,actsend,time,dis,days;
        ImageView ha,nhi,out,center;

        name=view.findViewById(R.id.Stationname);
        code=view.findViewById(R.id.stationcode);
        starting=view.findViewById(R.id.stationstart);
        ending=view.findViewById(R.id.stationend);
        actstar=view.findViewById(R.id.actualstart);
        actsend=view.findViewById(R.id.actualSTOP);
        time=view.findViewById(R.id.delaytime);
        dis=view.findViewById(R.id.distent);
        days=view.findViewById(R.id.day);
        ha=view.findViewById(R.id.ha);
        nhi=view.findViewById(R.id.nhi);
        out=view.findViewById(R.id.out);
        center=view.findViewById(R.id.center);

        final TrainStatus t = routeList.get(position);
        // The placeholder words become "00:00" so the scheduled times can be compared with the
        // actual ones and shown as Start/End. For example, "Source" becomes "00:00" and then equals
        // an actual arrival of "00:00".
        String st=t.getScharr().replace("Source","00:00");
        String ast=t.getSchdep().replace("Destination","00:00");


        name.setText(t.getStationname());
        code.setText(t.getStationcode());
        // Both scheduled strings need at least five characters or substring throws; only the first
        // five are shown, so "10:35" stays "10:35" while "00:00" displays as "Start" or "End".
        final String  stime=st.substring(0,5);
        final String etime=ast.substring(0,5);
        starting.setText(stime.replace("00:00","Start"));
        ending.setText(etime.replace("00:00","End"));

        // The full scheduled strings, not the five-character cuts, are compared, so a scheduled
        // "10:35" against an actual "10:42" shows the actual arrival in the alert colour.
        if(!st.equals(t.getAcarr())){
            actstar.setTextColor(Color.parseColor("#FFFF0000"));
        }
        if(!ast.equals(t.getAcdep())){
            actsend.setTextColor(Color.parseColor("#FFFF0000"));
        }

        // An actual time of exactly "00:00" is shown as Start or End, matching the scheduled
        // labels; any other value is shown as received.
        final String  stime1=t.getAcarr();
        if(stime1.equals("00:00")){

            actstar.setText(stime1.replace("00:00","Start"));
        }else {

            actstar.setText(stime1);
        }
        final String etime2=t.getAcdep();
        if(etime2.equals("00:00")){

            actsend.setText(etime2.replace("00:00","End"));
        } else {

            actsend.setText(etime2);
        }
        // Both parses throw NumberFormatException unless the delay is a plain integer string; the
        // log converts minutes to whole hours, so 125 logs 2.
        int i= Integer.parseInt(t.getDelay_arrival());
        final long minut = Long.parseLong(t.getDelay_arrival());
        Log.d("tome", String.valueOf(TimeUnit.MINUTES.toHours(minut)));
        dis.setText(t.getDistance().trim()+"km");
        // The day count starts at zero and is shown one-based: "0" reads "day 1" and "4" reads
        // "day 5"; any other value leaves the layout's own text.
        if(t.getDays().equals("0")){
            days.setText("day "+ t.getDays().replace("0","1"));
        }else if(t.getDays().equals("1")){
            days.setText("day "+ t.getDays().replace("1","2"));
        }else if(t.getDays().equals("2")){
            days.setText("day "+ t.getDays().replace("2","3"));
        }else if(t.getDays().equals("3")){
            days.setText("day "+ t.getDays().replace("3","4"));
        }else if(t.getDays().equals("4")){
            days.setText("day "+ t.getDays().replace("4","5"));
        }

        // getTravelled returns a Boolean, so a null value throws NullPointerException when unboxed
        // here.
        if(t.getTravelled()){
            ha.setVisibility(View.VISIBLE);
            Log.d("hua", String.valueOf(t.getTravelled()));
        } else {
            nhi.setVisibility(View.VISIBLE);
        }

        // Current station: show the blinking marker instead of the travelled/pending icons
        if(t.getCurStn().equals(t.getStationcode())){
            out.setVisibility(View.VISIBLE);
            center.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.blinck);
            center.startAnimation(animation);

            // After these two checks both the travelled and pending icons are gone, whichever one
            // was shown, leaving only the marker.
            if(ha.getVisibility() == View.VISIBLE){
                ha.setVisibility(View.GONE);
                if(nhi.getVisibility() == View.VISIBLE) {
                    nhi.setVisibility(View.GONE);
                }
            }
            if(nhi.getVisibility() == View.VISIBLE){
                nhi.setVisibility(View.GONE);
                if(ha.getVisibility() == View.VISIBLE) {
                    ha.setVisibility(View.GONE);
                }
            }
        }
        // Integer division splits the delay: 125 gives 2 and 5, shown as "2hr5min"; 45 gives
        // "45min"; -30 gives 0 and -30, shown as "-30min".
        int hour1 = Integer.parseInt(t.getDelay_arrival()) / 60;
        int min1 = Integer.parseInt(t.getDelay_arrival()) % 60;
        String hour = String.valueOf(hour1);
        String min = String.valueOf(min1);
        if (hour.equals("0")){
            time.setText(min+"min");
        }else{
            time.setText(hour+"hr"+min+"min");
        }
        // Only a delay of exactly zero produces "0min", which is replaced by "Right Time" in a
        // distinct colour.
        if(time.getText().toString().equals("0min")){
            time.setTextColor(Color.parseColor("#63B55B"));
            time.setText("Right Time");
        }

        return view;
    }
}
