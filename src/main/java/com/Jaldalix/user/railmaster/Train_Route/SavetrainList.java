/*
 * Lists saved trains as "number - name" rows and opens the Train_Route screen for the tapped one.
 * getView inflates a new row for each position, and the row's click listener passes the number and
 * name as the TRainO and trainname extras.
 */
package com.Jaldalix.user.railmaster.Train_Route;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Jaldalix.user.railmaster.R;

import java.util.List;

class SavetrainList extends ArrayAdapter<SavedTrain> {
    Context context;
    private int resource;
    /**
     * Holds the SavedTrain entries shown, the same list given to the super constructor.
     */
    private List<SavedTrain> RouteList;
    public SavetrainList(Context context, int resource, List<SavedTrain> RouteList) {
        super(context, resource, RouteList);
        this.context = context;
        this.resource = resource;
        this.RouteList = RouteList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        convertView = layoutInflater.inflate(resource, null, false);
        final TextView trainText;
        trainText = convertView.findViewById(R.id.trin);
        SavedTrain trainlist = RouteList.get(position);
        // The displayed text is also the source of the extras, so this " - " format must match the
        // split in the click listener.
        trainText.setText(trainlist.getNumber()+" - "+trainlist.getName());
        // The whole row layout takes the tap, not only the text view.
        final LinearLayout linearLayout = convertView.findViewById(R.id.trin1);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built at tap time from the row's current text and is started
                // through the adapter's context.
                Intent in = new Intent(context ,Train_Route.class);
                String tra = trainText.getText().toString();
                // The number and name are read back from the displayed "number - name" text. Only
                // the first separator splits, so a name may contain " - " or be empty.
                String numb = tra.split(" - ", 2)[0];
                String name = tra.split(" - ", 2)[1];
                in.putExtra("TRainO",numb);
                in.putExtra("trainname",name);
                context.startActivity(in);
            }
        });

        return convertView;
    }
}
