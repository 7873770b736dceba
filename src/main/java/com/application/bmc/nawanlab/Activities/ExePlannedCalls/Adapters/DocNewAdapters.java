/*
 * Lists the new doctors saved on this device, one row each with name and phone and the buttons
 * Update and Delete. A tap, a long press and the two buttons go to the registered listeners with
 * the row's position.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.R;

import java.util.List;

public class DocNewAdapters extends RecyclerView.Adapter<DocNewAdapters.HomeViewHolder> {
    private List<DocNew> docNews;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public DocNewAdapters(Context context, List<DocNew> docNews) {
        this.docNews = docNews;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onUpdateClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        holder.name.setText(docNews.get(position).getName() + "\n" + docNews.get(position).getMobile1());
    }

    @Override
    public int getItemCount() {
        return docNews.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView name;

        public HomeViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.doc_new_name);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.findViewById(R.id.doc_new_update).setOnClickListener(this);
            itemView.findViewById(R.id.doc_new_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) return;
            if (v.getId() == R.id.doc_new_update) onItemClickListener.onUpdateClick(v, getAdapterPosition());
            else if (v.getId() == R.id.doc_new_delete) onItemClickListener.onDeleteClick(v, getAdapterPosition());
            else onItemClickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }
}
