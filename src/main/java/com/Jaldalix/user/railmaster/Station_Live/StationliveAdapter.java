/*
 * Binds TrainStatus rows to the station list layout, one row per train, in list order. Expected
 * arrival and departure keep the scheduled text colours when they equal the scheduled strings.
 * Otherwise they are drawn in red.
 */
package com.Jaldalix.user.railmaster.Station_Live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.R;

import java.util.ArrayList;

class StationliveAdapter extends RecyclerView.Adapter<StationliveAdapter.MyViewHolder> {


    Context context;
    ArrayList<TrainStatus> list = new ArrayList<>();


    public StationliveAdapter(Context context, ArrayList<TrainStatus> list) {
        this.context = context;
        // The caller's list object is kept, so the empty list from the field initializer is
        // replaced and never used.
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the parent's context, not the context passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_live_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TrainStatus trainStatus = list.get(position);
        holder.trainNO.setText(trainStatus.getTrainNo());
        holder.trainNAME.setText(trainStatus.getTrainName());
        holder.START.setText(trainStatus.getSource());
        holder.END.setText(trainStatus.getDestination());
        holder.SCHARR.setText(trainStatus.getScheduleArrival());
        holder.SCHDEP.setText(trainStatus.getScheduleDeparture());
        // The comparison is exact string equality: "10:05" against "10:05" keeps the scheduled
        // colour, while "10:05" against "10:12" turns red. The colour is set in both branches
        // because a recycled holder would otherwise keep the previous row's colour.
        if (trainStatus.getScheduleArrival().equals(trainStatus.getExpectedArrival())) {
            holder.EXPARR.setTextColor(holder.SCHARR.getTextColors());
            holder.EXPARR.setText(trainStatus.getExpectedArrival());
        } else {
            // An ARGB value: fully opaque, with a red tint.
            holder.EXPARR.setTextColor(Color.parseColor("#FFFF6969"));
            holder.EXPARR.setText(trainStatus.getExpectedArrival());
        }

        // Departure follows the same rule and the same recycling reason as arrival above.
        if (trainStatus.getScheduleDeparture().equals(trainStatus.getExpectedDeparture())) {
            holder.EXPDEP.setTextColor(holder.SCHDEP.getTextColors());
            holder.EXPDEP.setText(trainStatus.getExpectedDeparture());
        }else{
            holder.EXPDEP.setTextColor(Color.parseColor("#FFFF6969"));
            holder.EXPDEP.setText(trainStatus.getExpectedDeparture());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView trainNO, trainNAME, START, END, SCHARR, SCHDEP, EXPARR, EXPDEP;

        /**
         * The eight views are looked up once per holder and then reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            trainNO = itemView.findViewById(R.id.trainNo);
            trainNAME = itemView.findViewById(R.id.trainName);
            START = itemView.findViewById(R.id.start1);
            END = itemView.findViewById(R.id.end1);
            SCHARR = itemView.findViewById(R.id.SCHArrstart);
            SCHDEP = itemView.findViewById(R.id.SCHDepend);
            EXPARR = itemView.findViewById(R.id.expStart);
            EXPDEP = itemView.findViewById(R.id.expend);
        }
    }
    }
