/*
 * Shows a list of DocNew records, one saved_new_doc_list_item row each, with name, city, first
 * mobile number and a coloured execution status. Row taps go to an optional listener, which gets
 * the row view and its adapter position. The adapter keeps the caller's list by reference, so the
 * row count is always that list's size at the time it is asked.
 */
package com.application.bmc.nawanlab.Activities.NewDoctors;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.R;

import java.util.List;

public class SavedNewDoc_Adapter extends RecyclerView.Adapter<SavedNewDoc_Adapter.HomeViewHolder> {
    private Context context;
    private int rowLayout;
    private List<DocNew> data;
    /**
     * Stays null until setOnItemClickListener is called, and taps before then are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SavedNewDoc_Adapter(Context context, List<DocNew> data) {

        this.data = data;
        this.rowLayout = R.layout.saved_new_doc_list_item;
        this.context = context;
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {

            // getItemCount returns data.size(), so an empty list gives no rows to bind; rows are
            // bound only for positions 0 to size-1.
            if (data.size() <= 0){
                holder.farmer_name_value.setText("No Data in Cache");
            }
            else {
                holder.farmer_name_value.setText(data.get(position).getName());
                holder.doc_city.setText(data.get(position).getCity());
                holder.doc_phone.setText(data.get(position).getMobile1());
                // The match is exact and case-sensitive, so only "Executed" gives the green label;
                // any other stored value, such as "Unexecuted", shows the red "UnExecuted".
                if (data.get(position).getIsSend().equals("Executed")) {
                    holder.executionStatus.setText("Executed");
                    // RGB (30,156,17) is green for executed records, and (156,26,17) below is red
                    // for the rest.
                    holder.executionStatus.setTextColor(Color.rgb(30, 156, 17));
                } else {
                    holder.executionStatus.setText("UnExecuted");
                    holder.executionStatus.setTextColor(Color.rgb(156, 26, 17));
                }
            }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView farmer_name_value, doc_cnic, doc_desig, doc_city, doc_add, doc_phone,executionStatus;
        View view;
        LinearLayout linearlayout;
        public HomeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            farmer_name_value = (TextView) itemView.findViewById(R.id.doc_name_value);
            doc_city = (TextView) itemView.findViewById(R.id.doc_city);
            doc_phone = (TextView) itemView.findViewById(R.id.doc_phone);
            // The status text goes into the view whose id is duration.
            executionStatus=(TextView) itemView.findViewById(R.id.duration);

            // The whole row is the click target, so a tap anywhere on it reaches onClick.
            this.view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Passes the holder's root view and its current position, which the activity uses
                // to index its own list.
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }



}
