/*
 * Binds a list of trains to RecyclerView rows showing number, name, departure, arrival and travel
 * time. onCreateViewHolder inflates one row, and MyViewHolder looks up its views once.
 * onBindViewHolder fills those views from the item at the given position. It also sets a click
 * handler on the route icon that opens Train_Route for that train.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Train_Route.Train_Route;

import java.util.ArrayList;

class SeatShowAdapter extends RecyclerView.Adapter<SeatShowAdapter.MyViewHolder> {

    Context context;
    ArrayList<Tran_bt_seat> train = new ArrayList<>();

    /**
     * Keeps the caller's list object itself in place of the empty default, so getItemCount always
     * reports that list's current size.
     */
    public SeatShowAdapter(Context context, ArrayList<Tran_bt_seat> mainlist1) {
        this.context = context;
        this.train = mainlist1;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row take RecyclerView layout params,
        // while leaving it to the RecyclerView to attach the row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seat_trainbt_list, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final Tran_bt_seat list = train.get(position);

        holder.trainno.setText(list.getTrainno());
        holder.trainname.setText(list.getTrainname());
        holder.dep.setText(list.getDepartureTime());
        holder.arr.setText(list.getArrivalTime());
        holder.totaltime.setText(list.getTravelTime());



        // A new listener is set on every bind and captures the final item, so a recycled holder
        // always opens the route of the train now bound to it.
        holder.train_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Train_Route.class);

                // Extra keys are case-sensitive, so the mixed-case "TRainO" must be read back with
                // exactly that spelling.
                intent.putExtra("TRainO",list.getTrainno());
                intent.putExtra("trainname",list.getTrainname());
                context.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {
        return train.size();
    }

    /**
     * Each row view is found once, when the holder is created, so binding makes no findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dep,arr,totaltime,trainno,trainname;
        ImageView seat_show,train_live,train_fire,train_route;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            dep = itemView.findViewById(R.id.departure);
            arr = itemView.findViewById(R.id.arrival);
            totaltime = itemView.findViewById(R.id.totaltime);
            trainno = itemView.findViewById(R.id.train_number);
            trainname = itemView.findViewById(R.id.train_name);
            train_route = itemView.findViewById(R.id.train_route);
            seat_show = itemView.findViewById(R.id.seat_check);
            train_live = itemView.findViewById(R.id.train_live_status);
            train_fire = itemView.findViewById(R.id.fare_check);


        }
    }
}
