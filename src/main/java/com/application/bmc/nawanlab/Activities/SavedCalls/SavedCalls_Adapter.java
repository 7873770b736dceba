/*
 * Shows saved calls (CallJsonToSend records) as list rows and narrows them by doctor name and
 * planned state. The constructor keeps the caller's list as data, which getCount and getView read.
 * It also copies that list's contents into data1 as the full set. filter rebuilds data from data1
 * and then notifies the list, so each filter starts from all original rows rather than from the
 * previous result.
 */
package com.application.bmc.nawanlab.Activities.SavedCalls;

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

public class SavedCalls_Adapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held per adapter, taken from the activity that built it.
     */
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so clearing and refilling it in filter
     * also changes the caller's list.
     */
    public List<CallJsonToSend> data;
    /**
     * Snapshot taken at construction; rows added to the caller's list later, outside filter, never
     * appear in it.
     */
    public List<CallJsonToSend> data1;

    public SavedCalls_Adapter(Activity a, List<CallJsonToSend> d) {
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
        // Returns the position itself rather than the record, so callers that need the record must
        // index data with it.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when no recycled row is handed over; recycled rows keep old values, so
        // each branch below sets every field it shows.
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

        // ExtraClass.isOk is a static flag seen by other code: false when there are no rows, true
        // each time a row is filled.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;
        } else {
            image.setVisibility(View.VISIBLE);
            ExtraClass.isOk = true;
            // A doc detail of exactly "0" titles the row with the call activity name; any other
            // value uses the doctor name.
            if (data.get(position).getDocDetail().equals("0")) {
                title.setText(data.get(position).getCallActivityName());
            } else {
                title.setText(data.get(position).get_Docname());
            }
            artist.setText("Start Time : " + data.get(position).get_st() + "\n End Time: " + data.get(position).get_et() + "\n Execution Date Time: " + data.get(position).getExecutionDateTime());
            duration.setText("Is Send: " + data.get(position).get_issend());
            image.setLabelText(data.get(position).get_issend());
            list_image.setVisibility(View.VISIBLE);
            // "UnExecuted" colours the send status and its label dark red; every other status gets
            // green.
            if (data.get(position).get_issend().toString().equals("UnExecuted")) {
                duration.setTextColor(Color.rgb(156, 26, 17));
                image.setLabelBackgroundColor(Color.rgb(156, 26, 17));
            } else {
                duration.setTextColor(Color.rgb(30, 156, 17));
                image.setLabelBackgroundColor(Color.rgb(30, 156, 17));
            }
            // Only the text before the first "~" is compared, so "No~abc" shows UnPlanned while
            // "Yes~abc" shows Planned.
            if (data.get(position).getIsPlanned().split("~")[0].equals("No")) {
                type.setTextColor(Color.rgb(156, 26, 17));
                type.setText("UnPlanned");
            } else {
                type.setTextColor(Color.rgb(30, 156, 17));
                type.setText("Planned");
            }
            // Call type "0" shows Single with the single-user icon; any other value shows
            // Multiple.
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
        // Both the query and each doctor name are lowercased with the default locale, so matching
        // ignores case: "ALI" matches "Dr. Ali Khan".
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        // With an empty query only the type decides. "planned" keeps records whose planned
        // value before the first "~" is not "No", and "unplanned" keeps those where it is "No".
        // Any other type restores every row.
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
            // With a query, a record must contain it in its doctor name and then pass the same
            // type rule. For example, "ali" with "unplanned" keeps only name matches whose planned
            // value before the first "~" is "No".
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
        // Makes the list re-read getCount and redraw from the rebuilt data.
        notifyDataSetChanged();
    }
}
