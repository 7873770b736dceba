/*
 * Lists PDF entries by name from a list of PdfFilesModel and reports a tap on a row to a
 * registered listener with that row's position. The row count and the names both come from
 * pdfFiles, and every position handed to the binder or the listener indexes that list.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.nawanlab.R;

import java.io.File;
import java.util.List;

/**
 * Adapter which shows the list of pdf files
 */

public class PdfFileAdapter extends RecyclerView.Adapter<PdfFileAdapter.HomeViewHolder>  {
    private List<File> filePath;
    private List<PdfFilesModel> pdfFiles;
    private int rowLayout;
    private Context context;
    OnItemClickListener onItemClickListener;

    public PdfFileAdapter(Context context, List<File> filePath, List<PdfFilesModel> pdfFiles) {
        this.filePath = filePath;
        this.pdfFiles = pdfFiles;
        this.rowLayout = R.layout.layout_pdf_files_selection;
        this.context = context;
    }

    /**
     * Replaces any earlier listener; passing null makes row taps do nothing, because onClick
     * checks for null.
     */
    public void setOnItemClickListener( OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new HomeViewHolder(v);

    }

    @Override
    public void onBindViewHolder( HomeViewHolder holder, int position) {
        // The position is always below pdfFiles.size(), which is the count returned by
        // getItemCount.
        holder.pdf_File_Name.setText(pdfFiles.get(position).getFileName());

    }


    @Override
    public int getItemCount() {
        return pdfFiles.size();
    }



    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView pdf_File_Name;
        View view;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            pdf_File_Name=(TextView)itemView.findViewById(R.id.pdf_File_Name);

            // The listener goes on the whole row view, so a tap anywhere on the row reports it.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getPosition is read at tap time, giving the row's current place in pdfFiles.
                onItemClickListener.onItemClick(view, getPosition());
            }
        }

    }



}
