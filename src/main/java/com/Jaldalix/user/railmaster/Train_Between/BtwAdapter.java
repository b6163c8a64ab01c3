/*
 * Binds a list of BTLIST rows to RecyclerView items built from the seat_trainbt_list layout. Each
 * item shows the train number, name, travel time and the two times. It also has four image buttons
 * that open the route, running status, seat check and fare check screens for that train. Each
 * button passes the same two extras, "TRainO" and "trainname", read from the row's displayed text.
 * The adapter never copies or edits the list; it only reads from it.
 */
package com.Jaldalix.user.railmaster.Train_Between;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.FareCheck.Fare_Chack;
import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Seat_Availability.Seat_check;
import com.Jaldalix.user.railmaster.Train_Route.Train_Route;
import com.Jaldalix.user.railmaster.Train_Running.Train_Runn_status;

import java.util.ArrayList;

class BtwAdapter extends RecyclerView.Adapter<BtwAdapter.MyViewHolder>{


    /**
     * The constructor replaces this empty list with the caller's list reference. Later changes to
     * that list show up in getItemCount, but RecyclerView only redraws after the caller notifies
     * the adapter.
     */
    ArrayList<BTLIST> list = new ArrayList<>();
    Context context;
    public BtwAdapter(Context context,ArrayList<BTLIST> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_trainbt_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Five BTLIST fields reach the screen. The station names and codes, dayRun, date, from22
        // and to22 are not displayed.
        final BTLIST myListData = list.get(position);
        holder.trainum.setText(myListData.getTrainum());
        holder.trainam.setText(myListData.getTrainam());
        holder.total.setText(myListData.getTraveltime());
        holder.src.setText(myListData.getSrc_departure_time());
        holder.dest.setText(myListData.getDest_arrival_time());


        // New listeners are set on every bind. Each one reads the number and name from the
        // holder's TextViews at click time, so it sends the row that holder is showing at that
        // moment.
        holder.train_rout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent i = new Intent(context, Train_Route.class);
              i.putExtra("TRainO",holder.trainum.getText().toString());
              i.putExtra("trainname",holder.trainam.getText().toString());
              // The activity is started from the Context given to the constructor, not from the
              // clicked view.
              context.startActivity(i);

            }
        });
        holder.train_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Train_Runn_status.class);
                i.putExtra("TRainO",holder.trainum.getText().toString());
                i.putExtra("trainname",holder.trainam.getText().toString());
                context.startActivity(i);

            }
        });
        holder.seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two extras as the route button, so Seat_check receives only the train
                // number and name.
                Intent i = new Intent(context, Seat_check.class);
                i.putExtra("TRainO",holder.trainum.getText().toString());
                i.putExtra("trainname",holder.trainam.getText().toString());
                context.startActivity(i);

            }
        });
        holder.fare_chacke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Fare_Chack.class);
                i.putExtra("TRainO",holder.trainum.getText().toString());
                i.putExtra("trainname",holder.trainam.getText().toString());
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the shared list, so an empty list gives an empty
        // RecyclerView.
        return list.size();
    }

    /**
     * Looks up the item's child views once. RecyclerView then reuses the holder for other
     * positions, and onBindViewHolder overwrites its text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView trainum;
        TextView trainam;
        TextView src;
        TextView dest;
        TextView fromcd;
        TextView tocd;
        TextView total;
        TextView m;
        AppCompatImageView train_rout;
        AppCompatImageView train_status;
        AppCompatImageView seat;
        AppCompatImageView fare_chacke;
        LinearLayout click;

        public MyViewHolder(View itemView) {
            super(itemView);
            trainum = itemView.findViewById(R.id.train_number);
            trainam = itemView.findViewById(R.id.train_name);
            src = itemView.findViewById(R.id.arrival);
            dest = itemView.findViewById(R.id.departure);
            total = itemView.findViewById(R.id.totaltime);
            train_rout = itemView.findViewById(R.id.train_route);
            train_status = itemView.findViewById(R.id.train_live_status);
            seat = itemView.findViewById(R.id.seat_check);
            fare_chacke = itemView.findViewById(R.id.fare_check);
        }
    }
}
