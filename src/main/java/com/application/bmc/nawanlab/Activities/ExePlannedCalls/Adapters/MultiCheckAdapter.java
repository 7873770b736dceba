/*
 * Shows a list of MultiCheck items as rows with a label and a checkbox, and keeps each row's
 * checked state inside the item object itself. onBindViewHolder writes the label and restores the
 * stored check. It then attaches a listener that copies later toggles back into the list the
 * caller passed in, so that list is shared and changed in place. Whether the checkbox reacts to
 * taps depends on the static setCheckBoxEnableDisable flag of the host screen's fragment, read at bind time.
 * getCheckedList filters the shared list for checked items, and row taps go to the registered
 * listener with the row's position.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.R;

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.HomeViewHolder> {
    private List<MultiCheck> filePath;
    private int rowLayout;
    private Context context;
    /**
     * Typed with DocNewAdapters.OnItemClickListener, not the nested interface below, and the
     * setter takes the same type; while it is null, row taps are ignored.
     */
    DocNewAdapters.OnItemClickListener onItemClickListener;

    public MultiCheckAdapter(Context context, List<MultiCheck> filePath) {
        this.filePath = filePath;
        this.rowLayout = R.layout.layout_list_multiselect_item;
        this.context = context;
    }

    public void setOnItemClickListener(DocNewAdapters.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onDeleteClick(View view, int position);
        void onItemClick(View view, int position);
        void onUpdateClick(View view, int position);
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new HomeViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        // The label joins id and name with a hyphen, e.g. id 12 and name Report give 12-Report.
        holder.textView.setText(filePath.get(position).getDocId()+"-"+filePath.get(position).getDocname());

        // Detach the listener of a recycled row so setChecked does not update the previous item
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(filePath.get(position).isCheckSelection());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Writes to the item at the position captured when this row was bound, so the
                // toggle lands in the caller's list.
                filePath.get(position).setCheckSelection(b);

            }
        });
        // The flag is read only here, so after it changes the rows must be rebound before taps
        // start or stop toggling; setChecked from code works either way.
        if(context instanceof ExePlannedManagerActivity ? Frag_PlannedManager.setCheckBoxEnableDisable : Frag_Planned.setCheckBoxEnableDisable) {
            holder.checkBox.setClickable(false);
        }else{
            holder.checkBox.setClickable(true);
        }

    }


    @Override
    public int getItemCount() {
        return filePath.size();
    }

    //This will fetch all CheckBox Clicked or Selected items
    public List<MultiCheck> getCheckedList(){
        // Rebinds the visible rows before reading. The result holds the same MultiCheck objects as
        // the source list, in list order, and is empty when nothing is checked.
        notifyDataSetChanged();
        List<MultiCheck> items = new ArrayList<>();

        for(int i= 0; i<filePath.size();i++){
            if(filePath.get(i).isCheckSelection()){
                items.add(filePath.get(i));

            }
        }

        return items;
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button delete, update;
        TextView textView;
        CheckBox checkBox;
        LinearLayout linearlayout;
        View view;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            linearlayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
            textView = (TextView) itemView.findViewById(R.id.textView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            // The whole row gets the listener, but onClick forwards only when the clicked view's
            // id is R.id.linearlayout, so forwarding depends on the row layout's root carrying
            // that id.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = v.getId();
            switch (index) {
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        // getPosition reports the holder's position at tap time, which the
                        // listener uses to index the list.
                        onItemClickListener.onItemClick(view, getPosition());
                    }
                    break;

            }
        }

    }


}
