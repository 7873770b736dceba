/*
 * Lists cached survey submissions, one row per entry, showing customer name, survey name, send
 * status and survey date. When the list is empty, getCount still reports one row so that getView
 * can draw a "No Data in Cache" placeholder. getView also records in ExtraClass.isOk whether real
 * data was shown. data1 is a separate list filled with the same entries at construction time.
 */
package com.application.bmc.nawanlab.Activities.SurveyForm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LazyAdapterSurvey extends BaseAdapter {

    public List<SurveyDataSendingJson> data1;
    private Activity activity;
    public List<SurveyDataSendingJson> data;
    private LayoutInflater inflater = null;

    public LazyAdapterSurvey(Activity a, List<SurveyDataSendingJson> d) {
        activity = a;

        data = d;
        data1 =  new ArrayList<>();
        data1.addAll(data);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Never returns zero, so the placeholder row exists: 0 entries gives 1 row, and 3 entries
        // give 3 rows.
        return data.size() <= 0 ? 1 : data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the survey entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A recycled row is reused as is, and all four text fields are overwritten below so no
        // stale values remain.
        if (convertView == null)
            view = inflater.inflate(R.layout.list_row_survey, null);
        TextView isReadOnly = (TextView) view.findViewById(R.id.callType_value);

        TextView title = (TextView) view.findViewById(R.id.title); // title
        TextView artist = (TextView) view
                .findViewById(R.id.artist);

        TextView duration = (TextView) view
                .findViewById(R.id.duration); // duration

        String dateTimeStr = "";


        // Placeholder branch: only the title gets text; the other fields are cleared in case the
        // row was recycled.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;
            title.setText("No Data in Cache");
            artist.setText("");
            duration.setText("");
            isReadOnly.setText("");
        } else {
            try {
                ExtraClass.isOk = true;

                // Parsing and reformatting with the same month/day/year pattern normalises the
                // stored value. A value with a trailing time part yields just the zero-padded
                // date, because parse ignores text after the date.
                SimpleDateFormat print = new SimpleDateFormat("MM/dd/yyyy");
                Date date = print.parse(data.get(position).getSurveyDateTime());
                dateTimeStr = print.format(date);

            } catch (ParseException e) {
                // On a parse failure dateTimeStr stays empty, so the date field is blank while the
                // other fields still show.
                e.printStackTrace();
            }

            title.setText(data.get(position).getCustName());
            artist.setText(data.get(position).getSurveyName());
            duration.setText("Is Send: " + data.get(position).getIsSend());
            isReadOnly.setText(dateTimeStr);
        }


        return view;
    }

}
