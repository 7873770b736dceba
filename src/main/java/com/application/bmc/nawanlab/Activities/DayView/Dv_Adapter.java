/*
 * Binds a list of Dv_Model plan entries to day-view rows in a RecyclerView, and opens
 * ExePlannedActivity for a plan that can still be executed. Each row shows the doctor name, or for
 * a group call the names looked up in Database. It also shows the class, speciality, activity
 * name, a status colour strip and a complaint-status icon, and is enabled and styled by the plan's
 * type and its locally-stored flag. A row tap and a tap on the row's button build the same Bundle,
 * set ExtraClass.isplanned and ExtraClass.isSingle, and start the activity only for an unexecuted
 * plan that isn't stored locally. An empty list shows one placeholder row reading "No Plans", and
 * the field tempValues is scratch state that binding and both click handlers overwrite before each
 * read.
 */
package com.application.bmc.nawanlab.Activities.DayView;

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
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;

import java.util.ArrayList;

/**
 * Items in data are cast to Dv_Model at each use, so the list must hold only Dv_Model objects; any
 * other element throws ClassCastException, which onBindViewHolder catches with the row left
 * half-bound.
 */
public class Dv_Adapter extends RecyclerView.Adapter<Dv_Adapter.HomeViewHolder> {

    /**
     * Holds the last model read by binding or a click; each user assigns it right before reading,
     * so no value carries over between calls.
     */
    Dv_Model tempValues = null;
    /**
     * Kept by reference from the constructor; getItemCount and the handlers read it live, so
     * changes the caller makes show up on the next bind or click.
     */
    private ArrayList data;
    private int rowLayout;
    private Context context;
    /**
     * Optional callbacks used only by HomeViewHolder's own click and long-click dispatch; both may
     * stay null, which the dispatch checks before calling.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    /**
     * Takes the caller's list as is and fixes the row layout to dayview_list_item for every row.
     */
    public Dv_Adapter(Context context, ArrayList data) {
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
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);

        final Dv_Adapter.HomeViewHolder homeViewHolders = new HomeViewHolder(view);

        // Android delivers no clicks to a disabled view, so the rows onBindViewHolder disables
        // (the placeholder, saved rows and rows of other types) never reach this handler.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Reads the position at tap time, since the holder is created before any position
                // is bound and may be rebound later.
                int position = homeViewHolders.getAdapterPosition();

                tempValues = null;
                tempValues = (Dv_Model) data.get(position);

                String cplanid = tempValues.getplanid();


                // These keys are the extras ExePlannedActivity receives; the button handler in
                // onBindViewHolder builds the same set, so a key change must be made in both
                // places.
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
                bundle.putString("doctorbrick", tempValues.getDoctorBrick());
                bundle.putString("callPlannerActivityID", tempValues.getCallPlannerActivityID());
                bundle.putString("actName", tempValues.getActName());
                bundle.putString("complainStatus", tempValues.getComplainStatus());

                // The static flags are set before the type check, so they change even when no
                // activity starts; callType "0" sets isSingle true, and any other value, ""
                // included, sets it false.
                ExtraClass.isplanned = true;
                if (tempValues.getcalltype().contentEquals("0"))
                    ExtraClass.isSingle = true;
                else ExtraClass.isSingle = false;

                // Both conditions must hold: a type of "unExecutedPlan" with a non-empty
                // IsStoredatLocal opens nothing, and neither does any other type.
                if (tempValues.getType().toString().equals("unExecutedPlan") && tempValues.getIsStoredatLocal().toString().equals("")) {

                    Intent intent = new Intent(context, ExePlannedActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });


        return homeViewHolders;
    }


    @Override
    public void onBindViewHolder(Dv_Adapter.HomeViewHolder holder, final int i) {

        try {

            // getItemCount reports 1 for an empty list, so this fills that single row with "No
            // Plans", hides the button, icons and status image, and disables the row.
            if (data.size() <= 0) {
                holder.text.setText("No Plans");
                holder.text1.setText("");
                holder.text2.setText("");
                holder.text3.setText("");
                holder.view.setEnabled(false);
                holder.edit.setBackgroundResource(R.color.disabled_color);
                holder.edit.setVisibility(View.INVISIBLE);
                holder.list_image.setVisibility(View.INVISIBLE);
                holder.cardLayout.setBackgroundResource(R.color.white);
                holder.status_layout.setBackgroundResource(R.color.white);
                holder.callStatus.setVisibility(View.INVISIBLE);

            } else {


                tempValues = null;
                tempValues = (Dv_Model) data.get(i);

                // actBColor must be a colour string Color.parseColor accepts, such as "#FF0000";
                // anything else throws, and the catch at the end of this method ends the bind.
                holder.status_layout.setBackgroundColor(Color.parseColor(tempValues.getActBColor()));
                holder.edit.setVisibility(View.VISIBLE);
                holder.list_image.setVisibility(View.VISIBLE);
                holder.text3.setText(tempValues.getActName());

                // Three states: unexecuted and not stored locally gives an enabled row with a
                // "Submit" button; unexecuted and stored locally gives a disabled, greyed row
                // labelled "Saved" with the saved status icon; any other type gives a disabled,
                // greyed row.
                if (tempValues.getType().toString().equals("unExecutedPlan")) {
                    if (tempValues.getIsStoredatLocal().toString().equals("")) {
                        holder.edit.setText("Submit");
                        holder.view.setEnabled(true);
                        holder.edit.setBackgroundResource(R.drawable.button_bg);
                        holder.text1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.text2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.callStatus.setVisibility(View.INVISIBLE);

                    } else {
                        holder.edit.setText("Saved");
                        holder.view.setEnabled(false);
                        holder.cardLayout.setBackgroundResource(R.color.disabled_text);
                        holder.text.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        holder.text1.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        holder.text2.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        holder.text3.setTextColor(context.getResources().getColor(R.color.disabled_color));
                        holder.callStatus.setImageResource(R.drawable.saved_call_status);

                    }

                    // Only these three statuses set an icon and "" hides it; any other value
                    // leaves list_image visible with whatever image it already holds. A null
                    // status makes the string switch throw.
                    switch (tempValues.getComplainStatus()) {
                        case "Critical":
                            holder.list_image.setImageResource(R.drawable.iv_critical);
                            break;
                        case "Commitment":
                            holder.list_image.setImageResource(R.drawable.iv_commitment);
                            break;
                        case "Urgent":
                            holder.list_image.setImageResource(R.drawable.iv_urgent);
                            break;
                        case "": {
                            holder.list_image.setVisibility(View.INVISIBLE);
                            break;
                        }
                    }


                } else {

                    // The label stays "Submit" and the button's listener is still attached, but
                    // tapping it opens nothing because the type check there fails.
                    holder.edit.setText("Submit");
                    holder.view.setEnabled(false);
                    holder.cardLayout.setBackgroundResource(R.color.disabled_text);
                    holder.text.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    holder.text1.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    holder.text2.setTextColor(context.getResources().getColor(R.color.disabled_color));
                    holder.text3.setTextColor(context.getResources().getColor(R.color.disabled_color));

                    // Same icon mapping as in the unexecuted branch.
                    switch (tempValues.getComplainStatus()) {
                        case "Critical":
                            holder.list_image.setImageResource(R.drawable.iv_critical);
                            break;
                        case "Commitment":
                            holder.list_image.setImageResource(R.drawable.iv_commitment);
                            break;
                        case "Urgent":
                            holder.list_image.setImageResource(R.drawable.iv_urgent);
                            break;
                        case "": {
                            holder.list_image.setVisibility(View.INVISIBLE);
                            break;
                        }
                    }

                }


                char[] classChars = tempValues.getclass().toCharArray();

                // A group call shows the names of all its doctors, comma separated
                if (tempValues.getdocname().contentEquals("Group Call")) {
                    // docArray is split on commas, each piece is looked up as a doctor id, and the
                    // names are joined with commas and no trailing one: "12,15" becomes the name
                    // for 12, a comma, then the name for 15. Pieces are used as is, so " 15" is
                    // looked up with its space.
                    String[] docArr = new String[tempValues.getdocArray().split(",").length];
                    String[] docArrin = tempValues.getdocArray().split(",");
                    String docname = "";
                    // A new Database is opened for each group-call bind and closed in the finally
                    // block, even when a lookup throws.
                    Database mDatabase = new Database(context);
                    mDatabase.open();
                    try {
                    for (int k = 0; k < docArrin.length; k++) {
                        if (k == docArrin.length - 1) {
                            docname = docname + mDatabase.getAllDoctorsOfEmployeeByObjectByDocID(docArrin[k]).getDocname();
                        } else {
                            docname = docname + mDatabase.getAllDoctorsOfEmployeeByObjectByDocID(docArrin[k]).getDocname() + ",";
                        }
                    }
                    } finally {
                        mDatabase.close();
                    }
                    holder.text.setText(docname);

                } else {
                    holder.text.setText(tempValues.getdocname());
                }

                // Every "P" in the class is removed and a "+" appended when at least one was
                // present: "AP" shows as "A+", "PP" as "+", and "B" stays "B".
                holder.text1.setText(tempValues.getclass().contains("P") ? tempValues.getclass().replace("P", "") + "+" : tempValues.getclass());
                holder.text2.setText(tempValues.getspec());
                holder.edit.setVisibility(View.VISIBLE);


                // The bound position goes into the tag, so the listener, created anew on each
                // bind, reads the model at that index when tapped.
                holder.edit.setTag(i);
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Unboxes the Integer stored by setTag; this is the position from the
                        // latest bind, not one re-read from the holder.
                        int mposition = (int) view.getTag();


                        tempValues = null;
                        tempValues = (Dv_Model) data.get(mposition);

                        String planid = tempValues.getplanid();


                        // This bundle carries the same extras as the row tap.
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
                        bundle.putString("doctorbrick", tempValues.getDoctorBrick());
                        bundle.putString("callPlannerActivityID", tempValues.getCallPlannerActivityID());
                        bundle.putString("actName", tempValues.getActName());
                        bundle.putString("complainStatus", tempValues.getComplainStatus());


                        // Same static flags and same rule for isSingle as the row tap.
                        ExtraClass.isplanned = true;
                        if (tempValues.getcalltype().contentEquals("0"))
                            ExtraClass.isSingle = true;
                        else ExtraClass.isSingle = false;


                        // Like the row tap, the button opens the call screen only for an unexecuted
                        // plan that isn't stored locally. Enabling the row view doesn't gate this
                        // listener.
                        if (tempValues.getType().toString().equals("unExecutedPlan") && tempValues.getIsStoredatLocal().toString().equals("")) {
                            Intent intent = new Intent(context, ExePlannedActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }


                    }
                });

            }

        } catch (Exception e) {
            // Failures are only logged, and the row keeps whatever state it had reached.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        // Returns 1 for an empty list so onBindViewHolder can draw the "No Plans" placeholder;
        // otherwise one row per model.
        if (data.size() <= 0) {
            return 1;
        } else {
            return data.size();
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever it moves to another
        // position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only recycles a holder back into the
        // same position index it was created for.
        return position;
    }


    /**
     * Looks up the row's views once per holder and registers itself as the click listener of the
     * row root.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView text, text1, text2, text3, edit;
        View view, left_border;
        LinearLayout linearlayout, thumbnail;
        ImageView list_image, delete;
        CardView cardLayout;
        LinearLayout status_layout;
        ImageView callStatus;

        public HomeViewHolder(View v) {
            super(v);
            view = v;

            text = (TextView) v.findViewById(R.id.name);
            text1 = (TextView) v.findViewById(R.id.sp);
            text2 = (TextView) v.findViewById(R.id.cl);
            text3 = (TextView) v.findViewById(R.id.call);
            edit = (TextView) v.findViewById(R.id.ec);
            list_image = (ImageView) v.findViewById(R.id.list_image);
            cardLayout = (CardView) v.findViewById(R.id.cardLayout);
            status_layout = (LinearLayout) v.findViewById(R.id.status);
            callStatus = (ImageView) v.findViewById(R.id.callStatus);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Dispatches on the clicked view's id to the matching callback, passing the row root
            // and the holder's position; any other id, or a null onItemClickListener, does
            // nothing.
            switch (view.getId()) {
                case R.id.delete:
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(this.view, getPosition());
                    }
                    break;
                case R.id.update:
                    if (onItemClickListener != null) {
                        onItemClickListener.onUpdateClick(this.view, getPosition());
                    }
                    break;
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this.view, getPosition());
                    }
                    break;
            }

        }

        @Override
        public boolean onLongClick(View view) {

            // Returns true for every view, so the long click counts as handled even when no
            // callback runs.
            switch (view.getId()) {
                case R.id.linearlayout:
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(this.view, getPosition());
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Implemented by callers and registered through setOnLongClickListener.
     */
    public interface OnItemLongClickListener {

        public void onItemLongClick(View view, int position);

    }

    /**
     * Registered through setOnItemClickListener; HomeViewHolder.onClick chooses which method fires
     * from the clicked view's id.
     */
    public interface OnItemClickListener {

        public void onDeleteClick(View view, int position);

        public void onUpdateClick(View view, int position);

        public void onItemClick(View view, int position);

    }


}
