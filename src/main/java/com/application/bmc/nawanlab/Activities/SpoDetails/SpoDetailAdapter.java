/*
 * Binds SPO detail records into RecyclerView rows and forwards row clicks to listeners set by the
 * hosting screen. onCreateViewHolder inflates spodetails_list_item for each row, and
 * HomeViewHolder looks up the seven text fields once. onBindViewHolder then fills them from data
 * at the row's position. When data is empty, the adapter still reports one row, which is bound
 * with blank text. Clicks reach OnItemClickListener through the holder, which picks the callback
 * by the clicked view's id.
 */
package com.application.bmc.nawanlab.Activities.SpoDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.nawanlab.Models.SpoDetailData;
import com.application.bmc.nawanlab.R;

import java.util.ArrayList;

public class SpoDetailAdapter extends RecyclerView.Adapter<SpoDetailAdapter.HomeViewHolder> {

    private int rowLayout;
    private Context context;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private ArrayList<SpoDetailData> data;
    SpoDetailData tempValues = null;

    /**
     * The list is kept by reference, so the caller's later changes show after a notify call.
     */
    public SpoDetailAdapter(Context context, ArrayList<SpoDetailData> data) {
        this.data = data;
        this.rowLayout = R.layout.spodetails_list_item;
        this.context = context;
    }

    /**
     * Inner class, so it reads the adapter's listener fields at click time rather than copying
     * them.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout linearlayout;
        View view;
        View left_border;
        LinearLayout thumbnail;
        ImageView delete;
        ImageView list_image;
        TextView phoneNumber;
        TextView spoName;
        TextView emailAdd;
        TextView spoDesignation;
        TextView spoterr;
        TextView spocity;
        TextView spogender;

        public HomeViewHolder(View v) {

            super(v);
            view = v;
            phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);
            spoName = (TextView) view.findViewById(R.id.spoName);
            emailAdd = (TextView) view.findViewById(R.id.emailAdd);
            spoDesignation = (TextView) view.findViewById(R.id.spoDesignation);
            spoterr = (TextView) view.findViewById(R.id.spoterr);
            spocity = (TextView) view.findViewById(R.id.spocity);
            spogender = (TextView) view.findViewById(R.id.spogender);

            // Only the row's root view gets a click listener, so onClick sees the root's id. Which
            // callback fires depends on which of the three ids that root carries, and any other id
            // does nothing.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout:
                    // The listener fields stay null until the host calls the setters, so clicks
                    // before then are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, getPosition());
                    }
                    break;
                case R.id.delete:
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(view, getPosition());
                    }
                    break;
                case R.id.update:
                    if (onItemClickListener != null) {
                        onItemClickListener.onUpdateClick(view, getPosition());
                    }
                    break;

            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout:
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(view, getPosition());
                    }

            }
            // Returns true for every id, marking the long press as consumed.
            return true;

        }

    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public void setOnLongClickListener(final OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        // Reached with position 0 when data is empty, because getItemCount then reports one row.
        // The blank texts replace whatever a recycled holder still showed.
        if (data.size() <= 0) {
            holder.phoneNumber.setText("");
            holder.spoName.setText("");
            holder.emailAdd.setText("");
            holder.spoDesignation.setText("");
            holder.spoterr.setText("");
            holder.spocity.setText("");
            holder.spogender.setText("");
        } else {
            tempValues = null;
            // Fields are read from data at the given position, one getter per text view.
            tempValues = data.get(position);
            holder.phoneNumber.setText(data.get(position).getPhoneNumber());
            holder.spoName.setText(data.get(position).getName());
            holder.emailAdd.setText(data.get(position).getEmail());
            holder.spoDesignation.setText(data.get(position).getDesignation());
            holder.spoterr.setText(data.get(position).getTerritory());
            holder.spocity.setText(data.get(position).getCity());
            holder.spogender.setText(data.get(position).getGender());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the blank branch of onBindViewHolder is shown;
        // two records give 2.
        if (data.size() <= 0) {
            return 1;
        }
        return data.size();

    }

    /**
     * The position passed in comes from the holder's getPosition at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onUpdateClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
