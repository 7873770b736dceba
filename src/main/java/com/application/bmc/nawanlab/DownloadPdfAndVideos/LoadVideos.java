/*
 * Supplies LoadPdf with video rows and records each finished one: getFiles turns every
 * VideoFilesModel into an {id, server path} pair, and updateFile stores the local path with the
 * value 100 against that id.
 */
package com.application.bmc.nawanlab.DownloadPdfAndVideos;

import android.app.Activity;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoFilesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * LoadPdf for the VideosDetails files (read by Frag_Videos).
 */
public class LoadVideos extends LoadPdf {

    public LoadVideos(Activity activity) {
        super(activity);
    }

    @Override
    List<String[]> getFiles(Database db) {
        List<String[]> files = new ArrayList<String[]>();
        for (VideoFilesModel file : db.getVideoFiles()) files.add(new String[]{file.getId(), file.getServerFilePath()});
        return files;
    }

    @Override
    void updateFile(Database db, String id, String localPath) {
        db.updateVideoFiles(id, localPath, 100);
    }
}
