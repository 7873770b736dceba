/*
 * Lists the PDF pages shown during the call, one row per page with the seconds it was viewed.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.R;

import java.util.List;

public class FilesDataIsFlagAdapters extends RecyclerView.Adapter<FilesDataIsFlagAdapters.HomeViewHolder> {
    private List<PdfEDetailFileRecord> records;

    public FilesDataIsFlagAdapters(Context context, List<PdfEDetailFileRecord> records) {
        this.records = records;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        holder.text.setText("Page " + records.get(position).getPageNumb() + " : " + records.get(position).getTimeCount() + " sec");
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public HomeViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.row_text);
        }
    }
}
