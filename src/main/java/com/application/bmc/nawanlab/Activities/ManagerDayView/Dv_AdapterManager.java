/*
 * Lists planned calls as Dv_Model rows in a RecyclerView and colours and enables each row by its
 * plan type, its local-save flag and its complaint status. When the list is empty it reports one
 * item and binds it as a disabled "No Plans" placeholder. Tapping an enabled row, or the row's
 * button, copies the plan's fields into a Bundle, sets the static ExtraClass.isplanned and
 * isSingle flags, and starts ExePlannedManagerActivity with those extras. Binding and both click
 * paths share the tempValues field, and each one sets it again from data before reading it. While
 * binding, group-call rows look up each doctor's name in the local Database.
 */
package com.application.bmc.nawanlab.Activities.ManagerDayView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.Dv_Model;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;

import java.util.ArrayList;

/**
 * The data list is a raw ArrayList, and each element is cast to Dv_Model where it is read, so
 * putting any other type in it fails with a ClassCastException when the row is bound or clicked.
 */
public class Dv_AdapterManager extends RecyclerView.Adapter<Dv_AdapterManager.HomeViewHolder> {
    private ArrayList data;
    private int rowLayout;
    private Context context;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * This is scratch state shared by onBindViewHolder and the two click handlers. Its value
     * depends on whichever of them ran last, so code must not rely on it outside the spot where it
     * has just been set.
     */
    Dv_Model tempValues = null;

    /**
     * These callbacks fire only from HomeViewHolder.onClick, and only when the clicked view has
     * the linearlayout, delete or update id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onUpdateClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * The row layout is fixed to dayview_list_item, and the list is stored without copying, so
     * later changes to the caller's list show up here once the adapter is notified.
     */
    public Dv_AdapterManager(Context context, ArrayList data) {
        this.data = data;
        this.rowLayout = R.layout.dayview_list_item;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The third argument, false, lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        final HomeViewHolder homeViewHolders = new HomeViewHolder(view);

        // This replaces the listener the holder set on the same view in its constructor, so a row
        // tap runs this code and not HomeViewHolder.onClick. While the row is disabled by
        // onBindViewHolder (placeholder, saved or non-unexecuted rows), Android delivers no click
        // here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at tap time and not captured at creation, so the tap opens
                // whichever plan the holder is bound to now.
                final int position = homeViewHolders.getAdapterPosition();
                tempValues = null;
                tempValues = (Dv_Model) data.get(position);
                Dv_Model temp = tempValues;
                String plan_ID = tempValues.getplanid();
                Bundle bundle = new Bundle();
                bundle.putString("docode", tempValues.getdocode());
                bundle.putString("docname", tempValues.getdocname());
                bundle.putString("docid", tempValues.getdocid());
                bundle.putString("spec", tempValues.getspec());
                bundle.putString("class", tempValues.getclass());
                bundle.putString("plannerid", tempValues.getplanid());
                bundle.putString("st", tempValues.getst());
                bundle.putString("et", tempValues.getet());
                bundle.putString("type", tempValues.getType());
                bundle.putString("desc", tempValues.getdesc());
                bundle.putString("p1", tempValues.getp1());
                bundle.putString("p2", tempValues.getp2());
                bundle.putString("p3", tempValues.getp3());
                bundle.putString("p4", tempValues.getp4());
                bundle.putString("r1", tempValues.getr1());
                bundle.putString("r2", tempValues.getr2());
                bundle.putString("r3", tempValues.getr3());
                bundle.putString("s1", tempValues.gets1());
                bundle.putString("s2", tempValues.gets2());
                bundle.putString("s3", tempValues.gets3());
                bundle.putString("g1", tempValues.getg1());
                bundle.putString("g2", tempValues.getg2());
                bundle.putString("g3", tempValues.getg3());
                bundle.putString("callType", tempValues.getcalltype());
                bundle.putString("docArray", tempValues.getdocArray());
                bundle.putString("callPlannerActivityID", tempValues.getCallPlannerActivityID());
                bundle.putString("actName", tempValues.getActName());
                bundle.putString("mioid", tempValues.getmioid());
                bundle.putString("mioname", tempValues.getmioname());
                bundle.putString("zsmplannerid", tempValues.getzsmplanid());
                bundle.putString("doctorbrick", tempValues.getDoctorBrick());
                bundle.putString("complainStatus", tempValues.getComplainStatus());

                ExtraClass.isplanned = true;
                // A callType of "0" marks a single-doctor call, so isSingle becomes true, and
                // every other value sets it false. Both flags are static and are read by other
                // screens, so they must be set before startActivity.
                if (tempValues.getcalltype().contentEquals("0")) {
                    ExtraClass.isSingle = true;
                } else {
                    ExtraClass.isSingle = false;
                }
                // The row click opens the manager screen and adds extra fields: activity ID, name,
                // mioid/mioname, zsm planner ID, brick and complain status. The Submit button
                // below adds all of them too.
                Intent intent = new Intent(context, ExePlannedManagerActivity.class);
                // Every value goes in under a string key that the started activity reads back, so
                // a key renamed here must also be renamed there.
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return homeViewHolders;
    }


    @Override
    public void onBindViewHolder(HomeViewHolder homeViewHolder, final int position) {
        // This case is reached only through the single placeholder item that getItemCount reports
        // for an empty list. Disabling the view blocks the row click, which would otherwise call
        // data.get on an empty list.
        if (data.size() <= 0) {
            homeViewHolder.text.setText("No Plans");
            homeViewHolder.text1.setText("");
            homeViewHolder.text2.setText("");
            homeViewHolder.text3.setText("");
            homeViewHolder.view.setEnabled(false);
            homeViewHolder.edit.setBackgroundResource(R.color.disabled_color);
            homeViewHolder.edit.setVisibility(View.INVISIBLE);
            homeViewHolder.list_image.setVisibility(View.INVISIBLE);
            homeViewHolder.cardLayout.setBackgroundResource(R.color.white);
            homeViewHolder.status_layout.setBackgroundResource(R.color.white);
            homeViewHolder.callStatus.setVisibility(View.INVISIBLE);


        } else {
            {
                tempValues = null;
                tempValues = (Dv_Model) data.get(position);
                // Color.parseColor throws IllegalArgumentException for a string it can't parse, so
                // getActBColor must return a value such as "#RRGGBB" or a named colour.
                homeViewHolder.status_layout.setBackgroundColor(Color.parseColor(tempValues.getActBColor()));
                homeViewHolder.edit.setVisibility(View.VISIBLE);
                homeViewHolder.list_image.setVisibility(View.VISIBLE);



                homeViewHolder.text3.setText(tempValues.getActName());
                // Only an "unExecutedPlan" row can be enabled. Among those, an empty
                // IsStoredatLocal means the call isn't saved yet, so it shows an active Submit
                // button, and any other value shows it greyed as "Saved".
                if (tempValues.getType().toString().equals("unExecutedPlan")) {
                    if (tempValues.getIsStoredatLocal().toString().equals("")) {
                        homeViewHolder.edit.setText("Submit");
                        homeViewHolder.view.setEnabled(true);
                        homeViewHolder.edit.setBackgroundResource(R.drawable.button_bg);
                        homeViewHolder.text1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        homeViewHolder.text2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        homeViewHolder.callStatus.setVisibility(View.INVISIBLE);
                    } else {
                        homeViewHolder.edit.setText("Saved");
                        homeViewHolder.view.setEnabled(false);
                        homeViewHolder.cardLayout.setBackgroundResource(R.color.disabled_text);
                        homeViewHolder.text.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        homeViewHolder.text1.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        homeViewHolder.text2.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        homeViewHolder.text3.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        homeViewHolder.callStatus.setImageResource(R.drawable.saved_call_status);

                    }

                    // Only the three named statuses set an icon, and an empty status hides the
                    // image. Any other value leaves the image visible with whatever drawable the
                    // layout or an earlier bind gave it.
                    switch (tempValues.getComplainStatus())
                    {
                        case "Critical":
                            homeViewHolder.list_image.setImageResource(R.drawable.iv_critical);
                            break;
                        case "Commitment":
                            homeViewHolder.list_image.setImageResource(R.drawable.iv_commitment);
                            break;
                        case "Urgent":
                            homeViewHolder.list_image.setImageResource(R.drawable.iv_urgent);
                            break;
                        case "":
                            homeViewHolder.list_image.setVisibility(View.INVISIBLE);
                            break;

                    }
                } else {
                    // Every type other than "unExecutedPlan" gets a greyed, disabled row whose
                    // button still says Submit. The button's own listener below also refuses to
                    // open the call screen for it.
                    homeViewHolder.edit.setText("Submit");
                    homeViewHolder.view.setEnabled(false);
                    homeViewHolder.edit.setBackgroundResource(R.color.disabled_color);
                    homeViewHolder.cardLayout.setBackgroundResource(R.color.disabled_text);
                    homeViewHolder.text.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    homeViewHolder.text1.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    homeViewHolder.text2.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    homeViewHolder.text3.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    switch (tempValues.getComplainStatus())
                    {
                        case "Critical":
                            homeViewHolder.list_image.setImageResource(R.drawable.iv_critical);
                            break;
                        case "Commitment":
                            homeViewHolder.list_image.setImageResource(R.drawable.iv_commitment);
                            break;
                        case "Urgent":
                            homeViewHolder.list_image.setImageResource(R.drawable.iv_urgent);
                            break;
                        case "":
                            homeViewHolder.list_image.setVisibility(View.INVISIBLE);
                            break;

                    }

                }

                char[] split = tempValues.getclass().toCharArray();
                String sp = "";


                // For a group call, docArray holds comma-separated doctor IDs. Each one is looked
                // up in the local Database and the names are joined with commas and no trailing
                // comma: "12,15" becomes "<name of 12>,<name of 15>". The database is opened and
                // closed on every bind of such a row.
                if (tempValues.getdocname().contentEquals("Group Call")) {
                    String[] docNames = new String[tempValues.getdocArray().split(",").length];
                    String[] docIds = tempValues.getdocArray().split(",");
                    String doc = "";
                    Database db = new Database(context);
                    db.open();
                    for (int i = 0; i < docIds.length; i++) {
                        if (i == docIds.length - 1)
                            doc += db.getAllDoctorsOfEmployeeByObjectByDocID(docIds[i]).getDocname();
                        else
                            doc += db.getAllDoctorsOfEmployeeByObjectByDocID(docIds[i]).getDocname() + ",";
                    }
                    db.close();
                    homeViewHolder.text.setText(doc);
                } else {
                    homeViewHolder.text.setText(tempValues.getdocname());
                }
                // Every "P" in the class is removed and "+" is added at the end, so "AP" shows as
                // "A+" and "B" stays "B". A class of just "P" shows as "+".
                if (tempValues.getclass().contains("P"))
                    sp = tempValues.getclass().replace("P", "") + "+";
                else
                    sp = tempValues.getclass();

                homeViewHolder.text1.setText(sp);
                homeViewHolder.text2.setText(tempValues.getspec());

                homeViewHolder.edit.setVisibility(View.VISIBLE);
                // The tag keeps the position at bind time, and the listener reads the row back
                // from it, so only one listener object is needed for each bind.
                homeViewHolder.edit.setTag(position);
                homeViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int position = (int) view.getTag();
                        tempValues = null;
                        tempValues = (Dv_Model) data.get(position);
                        Dv_Model temp = tempValues;
                        String plan_ID = tempValues.getplanid();
                        Bundle bundle = new Bundle();
                        bundle.putString("docode", tempValues.getdocode());
                        bundle.putString("docname", tempValues.getdocname());
                        bundle.putString("docid", tempValues.getdocid());
                        bundle.putString("spec", tempValues.getspec());
                        bundle.putString("class", tempValues.getclass());
                        bundle.putString("plannerid", tempValues.getplanid());
                        bundle.putString("st", tempValues.getst());
                        bundle.putString("et", tempValues.getet());
                        bundle.putString("type", tempValues.getType());
                        bundle.putString("desc", tempValues.getdesc());
                        bundle.putString("p1", tempValues.getp1());
                        bundle.putString("p2", tempValues.getp2());
                        bundle.putString("p3", tempValues.getp3());
                        bundle.putString("p4", tempValues.getp4());
                        bundle.putString("r1", tempValues.getr1());
                        bundle.putString("r2", tempValues.getr2());
                        bundle.putString("r3", tempValues.getr3());
                        bundle.putString("s1", tempValues.gets1());
                        bundle.putString("s2", tempValues.gets2());
                        bundle.putString("s3", tempValues.gets3());
                        bundle.putString("g1", tempValues.getg1());
                        bundle.putString("g2", tempValues.getg2());
                        bundle.putString("g3", tempValues.getg3());
                        bundle.putString("callType", tempValues.getcalltype());
                        bundle.putString("docArray", tempValues.getdocArray());
                        bundle.putString("callPlannerActivityID", tempValues.getCallPlannerActivityID());
                        bundle.putString("actName", tempValues.getActName());
                        bundle.putString("mioid", tempValues.getmioid());
                        bundle.putString("mioname", tempValues.getmioname());
                        bundle.putString("zsmplannerid", tempValues.getzsmplanid());
                        bundle.putString("doctorbrick", tempValues.getDoctorBrick());
                        bundle.putString("complainStatus", tempValues.getComplainStatus());
                        // The static flags are set even when the check below stops the activity
                        // from starting, so tapping a saved or executed row's button still changes
                        // them.
                        ExtraClass.isplanned = true;
                        if (tempValues.getcalltype().contentEquals("0")) {
                            ExtraClass.isSingle = true;
                        } else {
                            ExtraClass.isSingle = false;
                        }
                        // Like the row, the button opens the call screen only for an unexecuted plan
                        // that isn't stored locally.
                        if (tempValues.getType().toString().equals("unExecutedPlan") && tempValues.getIsStoredatLocal().toString().equals("")) {
                            Intent intent = new Intent(context, ExePlannedManagerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    /**
     * An empty list still reports one item so the "No Plans" placeholder can be bound. Callers
     * must not treat a count of 1 as one real plan.
     */
    @Override
    public int getItemCount() {
        if (data.size() <= 0) {
            return 1;
        } else {
            return data.size();
        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position. That keeps colours and visibility set by an earlier bind from
     * showing up on a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The ID is simply the position, so it changes whenever rows are added, removed or moved.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views of one dayview_list_item row. Its onClick and onLongClick send clicks on
     * views with the linearlayout, delete or update id to the adapter's listeners. Any other id
     * does nothing.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView text, text1, text2, text3, edit;
        LinearLayout thumbnail;
        LinearLayout linearlayout;
        ImageView delete, list_image;
        View left_border;
        View view;
        CardView cardLayout;
        ImageView callStatus;
        LinearLayout status_layout;

        public HomeViewHolder(View v) {
            super(v);

            view = v;
            this.text = (TextView) v.findViewById(R.id.name);
            this.text1 = (TextView) v.findViewById(R.id.sp);
            this.text2 = (TextView) v.findViewById(R.id.cl);
            this.text3 = (TextView) v.findViewById(R.id.call);
            this.edit = (TextView) v.findViewById(R.id.ec);
            list_image= v.findViewById(R.id.list_image);
            cardLayout=v.findViewById(R.id.cardLayout);
            status_layout=v.findViewById(R.id.status);
            callStatus=v.findViewById(R.id.callStatus);
            // onCreateViewHolder then sets its own listener on this same view, replacing this
            // registration for the row itself.
            this.view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout:

                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(view, getPosition());
                    }
                    break;

                case R.id.delete:
                    if (null != onItemClickListener) {
                        onItemClickListener.onDeleteClick(view, getPosition());
                    }
                    break;

                case R.id.update:
                    if (null != onItemClickListener) {
                        onItemClickListener.onUpdateClick(view, getPosition());
                    }
                    break;
            }

        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout:

                    if (null != onItemLongClickListener) {
                        onItemLongClickListener.onItemLongClick(view, getPosition());
                    }
                    break;

            }
            // It always returns true, so the long press counts as handled even when no listener is
            // set or the id matches none of the cases.
            return true;
        }
    }
}
