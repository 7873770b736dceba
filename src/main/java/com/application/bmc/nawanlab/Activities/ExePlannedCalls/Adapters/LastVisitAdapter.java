/*
 * Shows a doctor's earlier visits, one card each with date, address, call type and territory.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.R;

import java.util.List;

public class LastVisitAdapter extends RecyclerView.Adapter<LastVisitAdapter.HomeViewHolder> {
    private List<LastVisitModel> visits;

    public LastVisitAdapter(Context context, List<LastVisitModel> visits) {
        this.visits = visits;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        LastVisitModel visit = visits.get(position);
        holder.text.setText(visit.getExedate() + "\n" + visit.getAddress() + "\n" + visit.getCalltype() + "\n" + visit.getTerritory());
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public HomeViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.row_text);
        }
    }
}
