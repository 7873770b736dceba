/*
 * Shows the photos attached to a call or a new doctor as a strip of thumbnails. An entry without
 * a path (the "+" entry of the new doctor form) shows its name instead. Taps and long presses go
 * to the registered listeners with the row's position.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImgViewAdapter extends RecyclerView.Adapter<ImgViewAdapter.HomeViewHolder> {
    private List<ImgView> images;
    private Context context;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public ImgViewAdapter(Context context, List<ImgView> images) {
        this.images = images;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void OnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.img_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        ImgView image = images.get(position);
        if (image.getImg_name_uri() == null) {
            Glide.with(context).clear(holder.thumb);
            holder.thumb.setImageDrawable(null);
            holder.label.setText(image.getImg_name_str());
        } else {
            holder.label.setText("");
            Glide.with(context).load(image.getImg_name_uri()).centerCrop().into(holder.thumb);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView thumb;
        TextView label;

        public HomeViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            label = (TextView) itemView.findViewById(R.id.img_label);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) onItemLongClickListener.OnItemLongClickListener(v, getAdapterPosition());
            return true;
        }
    }
}
