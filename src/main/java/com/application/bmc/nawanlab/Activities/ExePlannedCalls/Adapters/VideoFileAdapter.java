/*
 * Lists video entries with their name and a thumbnail taken from a local copy of each video. The
 * local file is looked up in the app's external files directory under the last path segment of the
 * entry's server path. Row taps go to a registered listener with the row's position.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.nawanlab.R;

import java.io.File;
import java.util.List;

public class VideoFileAdapter extends RecyclerView.Adapter<VideoFileAdapter.HomeViewHolder> {
    private List<File> filePath;
    private List<VideoFilesModel> videoFiles;
    private int rowLayout;
    private Context context;
    OnItemClickListener onItemClickListener;

    public VideoFileAdapter(Context context, List<File> filePath, List<VideoFilesModel> videoFiles) {
        this.filePath=filePath;
        this.videoFiles=videoFiles;
        this.rowLayout= R.layout.layout_video_files_selection;
        this.context=context;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public VideoFileAdapter.HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new VideoFileAdapter.HomeViewHolder(v);

    }


    @Override
    public void onBindViewHolder(VideoFileAdapter.HomeViewHolder holder, int position) {
        holder.video_File_Name.setText(videoFiles.get(position).getFileName());
        // Keeps the text after the last slash, e.g. videos/2/clip.mp4 gives clip.mp4; with no
        // slash, lastIndexOf returns -1 and the whole path is kept.
        final String fileToUse = videoFiles.get(position).getServerFilePath().substring(videoFiles.get(position).getServerFilePath().lastIndexOf('/') + 1);
        // Builds the path as the external files directory, a separator and the file name, then
        // decodes a small frame from that file. createVideoThumbnail gives null when the file
        // cannot be read, and setImageBitmap(null) leaves the image empty.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(context.getExternalFilesDir(null)+ File.separator+ fileToUse, MediaStore.Video.Thumbnails.MINI_KIND);
        holder.thumbnail.setImageBitmap(bmThumbnail);
    }


    @Override
    public int getItemCount() {
        // The count comes from videoFiles, which bounds every position given to onBindViewHolder.
        return videoFiles.size();
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView video_File_Name;
        ImageView thumbnail;
        View view;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The name view in this row layout carries the id pdf_File_Name.
            video_File_Name=(TextView)itemView.findViewById(R.id.pdf_File_Name);
            thumbnail= (ImageView) itemView.findViewById(R.id.thumbnailImage);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getPosition is read at tap time, so it matches the row's current place in
                // videoFiles.
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

}
