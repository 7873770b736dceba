/*
 * Binds each SavedDocLocReset_Model in a list to a row showing doctor name, date, address and
 * status, colouring the status red for "UnExecuted" and green for any other value. It keeps the
 * caller's list object itself, so changes made through SavedDocLocReset's LocationReqlist appear
 * on the next redraw.
 */
package com.application.bmc.nawanlab.Activities.DocLoctionReset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;

import java.util.List;

public class SavedDocLocReset_Adapter extends BaseAdapter {
    public List<SavedDocLocReset_Model> data;
    private Activity activity;
    /**
     * Held per adapter, taken from the activity that built it.
     */
    private LayoutInflater inflater = null;

    public SavedDocLocReset_Adapter(Activity a, List<SavedDocLocReset_Model> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position rather than the model, so callers index data themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Recycled rows are reused, and only a missing convertView inflates a new row layout.
        if (convertView == null)
            vi = inflater.inflate(R.layout.saved_doc_loc_reset_list_item, null);
        TextView Head = (TextView) vi.findViewById(R.id.title);
        TextView DateTime = (TextView) vi.findViewById(R.id.artist);
        TextView Address = (TextView) vi.findViewById(R.id.type);
        TextView Status = (TextView) vi.findViewById(R.id.duration);
        if (data.size() != 0) {
            // Drawing any row of a non-empty list sets ExtraClass.isOk, which the activity's click
            // listener requires before it responds.
            ExtraClass.isOk = true;
            Head.setText(data.get(position).doctorname);
            DateTime.setText("DateTime : " + data.get(position).date);
            Address.setText("Address : " + data.get(position).address);

            Status.setText("Status : " + data.get(position).Status);


            // Only the exact text "UnExecuted" is red, so "Executed" or any other value shows
            // green.
            if (data.get(position).Status.toString().equals("UnExecuted")) {
                Status.setTextColor(Color.rgb(156, 26, 17));
            } else {
                Status.setTextColor(Color.rgb(30, 156, 17));
            }
        }
        return vi;
    }
}
