/*
 * Shows survey questions as rows with a label and a checkbox, keeping each tick in the
 * SurveyQuestion itself; getCheckedList returns the ticked questions in list order.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactMultiPlannedAdapter extends RecyclerView.Adapter<CustomerContactMultiPlannedAdapter.HomeViewHolder> {
    private List<SurveyQuestion> questions;

    public CustomerContactMultiPlannedAdapter(Context context, List<SurveyQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_multiselect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        holder.textView.setText(questions.get(position).getQuestion());
        // Detach the listener of a recycled row so setChecked does not update the previous item
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(questions.get(position).isCheckSelection());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                questions.get(position).setCheckSelection(b);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public List<SurveyQuestion> getCheckedList() {
        List<SurveyQuestion> items = new ArrayList<>();
        for (SurveyQuestion question : questions) {
            if (question.isCheckSelection()) items.add(question);
        }
        return items;
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;

        public HomeViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
