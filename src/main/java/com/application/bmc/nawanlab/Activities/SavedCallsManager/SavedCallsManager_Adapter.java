/*
 * Shows the manager's saved calls (CallJsonToSend records) as rows and narrows them by doctor name
 * and planned state. data is the list handed in and drives both getCount and getView, while data1
 * keeps a copy of its contents as the unfiltered set. Each filter call empties data, refills it
 * from data1 and then notifies the list to redraw.
 */
package com.application.bmc.nawanlab.Activities.SavedCallsManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;
import com.lid.lib.LabelImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SavedCallsManager_Adapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held per adapter, taken from the activity that built it.
     */
    private LayoutInflater inflater;
    /**
     * Shares identity with the caller's list, so filter's clear and add calls reach the caller
     * too.
     */
    public List<CallJsonToSend> data;
    /**
     * Copied once in the constructor and used only as the source for filter.
     */
    public List<CallJsonToSend> data1;

    public SavedCallsManager_Adapter(Activity a, List<CallJsonToSend> d) {
        activity = a;
        data = d;
        data1 = new ArrayList<CallJsonToSend>();
        data1.addAll(data);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Gives back the index, not the record.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row arrives with the previous record's texts and colours, which the code
        // below overwrites.
        if (convertView == null)
            vi = inflater.inflate(R.layout.saved_calls_list_item, null);
        LabelImageView image = (LabelImageView) vi.findViewById(R.id.image);
        ImageView list_image = (ImageView) vi.findViewById(R.id.list_image);
        ImageView callType_img = (ImageView) vi.findViewById(R.id.callType_img);
        TextView callType = (TextView) vi.findViewById(R.id.callType);
        TextView callType_value = (TextView) vi.findViewById(R.id.callType_value);
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView type = (TextView) vi.findViewById(R.id.type);
        TextView artist = (TextView) vi.findViewById(R.id.artist);
        TextView duration = (TextView) vi.findViewById(R.id.duration);

        // The shared ExtraClass.isOk flag records whether rows were available when a row was
        // drawn.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;
        } else {
            ExtraClass.isOk = true;
            // Only the part of the doc detail before the first "-" is checked, so "0-12" titles
            // the row with the call activity name, while "5-12" uses the doctor name.
            if (data.get(position).getDocDetail().split("-")[0].equals("0")) {
                title.setText(data.get(position).getCallActivityName());
            } else {
                title.setText(data.get(position).get_Docname());
            }
            artist.setText("Start Time : " + data.get(position).get_st() + "\n End Time: " + data.get(position).get_et() + "\n Execution Date Time: " + data.get(position).getExecutionDateTime());
            duration.setText("Is Send: " + data.get(position).get_issend());
            image.setLabelText(data.get(position).get_issend());
            list_image.setVisibility(View.VISIBLE);
            // The send status and corner label turn dark red for "UnExecuted" and green for
            // anything else.
            if (data.get(position).get_issend().toString().equals("UnExecuted")) {
                duration.setTextColor(Color.rgb(156, 26, 17));
                image.setLabelBackgroundColor(Color.rgb(156, 26, 17));
            } else {
                duration.setTextColor(Color.rgb(30, 156, 17));
                image.setLabelBackgroundColor(Color.rgb(30, 156, 17));
            }
            // The planned value is cut at the first "~"; a leading "No" means UnPlanned, and
            // anything else means Planned.
            if (data.get(position).getIsPlanned().split("~")[0].equals("No")) {
                type.setTextColor(Color.rgb(156, 26, 17));
                type.setText("UnPlanned");
            } else {
                type.setTextColor(Color.rgb(30, 156, 17));
                type.setText("Planned");
            }
            // Call type "0" is treated as Single, and every other value as Multiple, with a
            // matching icon.
            if (data.get(position).getCallType().contentEquals("0")) {
                callType_value.setText("Single");
                callType_img.setImageResource(R.drawable.ic_user_silhouette);
            } else {
                callType_value.setText(("Multiple"));
                callType_img.setImageResource(R.drawable.ic_multiple_users_silhouette);
            }
        }
        return vi;
    }

    // Filters by doctor name and by planned/unplanned type
    public void filter(String charText, String type) {
        // Lowercasing both sides with the default locale makes the name search case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        // An empty query filters by type alone. Here the planned value is cut at the first "~"
        // and compared with "No", as getView does. A type other than "planned" or "unplanned" brings
        // back all rows.
        if (charText.length() == 0) {
            if (type.equals("planned")) {
                for (CallJsonToSend wp : data1) {
                    if (!wp.getIsPlanned().split("~")[0].equals("No")) {
                        data.add(wp);
                    }
                }
            } else if (type.equals("unplanned")) {
                for (CallJsonToSend wp : data1) {
                    if (wp.getIsPlanned().split("~")[0].equals("No")) {
                        data.add(wp);
                    }
                }
            } else {
                data.addAll(data1);
            }
        } else {
            // A non-empty query first requires a doctor-name substring match, then applies the
            // type rule. For example, "khan" with "planned" keeps name matches whose planned value
            // is not "No" before the first "~".
            for (CallJsonToSend wp : data1) {
                if (wp.get_Docname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if (type.equals("planned")) {
                        if (!wp.getIsPlanned().split("~")[0].equals("No")) {
                            data.add(wp);
                        }
                    } else if (type.equals("unplanned")) {
                        if (wp.getIsPlanned().split("~")[0].equals("No")) {
                            data.add(wp);
                        }
                    } else {
                        data.add(wp);
                    }
                }
            }
        }
        // Without this, the list would keep showing rows from before the rebuild.
        notifyDataSetChanged();
    }
}
