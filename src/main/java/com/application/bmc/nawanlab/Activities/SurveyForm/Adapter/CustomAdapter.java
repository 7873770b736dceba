/*
 * Backs a list view with groups of survey answers, one row per group. Each row shows only the
 * answer text of the group's first element. getView inflates a fresh row on every call. add
 * appends a group and redraws the list.
 */
package com.application.bmc.nawanlab.Activities.SurveyForm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.nawanlab.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;
    List<SurveyAnswers> answerses;
    List<List<SurveyAnswers>> objects;

    public CustomAdapter(Context context, List<List<SurveyAnswers>> objects, int rowResourceID) {
        this.context = context;
        this.objects  = objects;
    }

    public int getCount() {
        return objects.size();
    }

    public Object getItem(int item) {
        return objects.get(item);
    }

    public long getItemId(int item) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        // Only element 0 of each group is shown, so an empty inner list throws
        // IndexOutOfBoundsException here.
        SurveyAnswers answers = objects.get(position).get(0);

        // The cast means the adapter must be built with an Activity as its context, otherwise this
        // throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View row = inflater.inflate(R.layout.row, parent, false);

        TextView answer_value = (TextView) row.findViewById(R.id.answers);
        answer_value.setText(answers.getAnswer());

        return row;
    }
    public void add(List<SurveyAnswers> object) {
        if (objects != null) {
            objects.add(object);
        } else {
            objects.add(object);
        }
        // Tells the attached list to re-query getCount and getView so the new group appears.
        notifyDataSetChanged();
    }
}
