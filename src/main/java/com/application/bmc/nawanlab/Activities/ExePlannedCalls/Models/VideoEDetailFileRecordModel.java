package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

/**
 * Records one video shown during a call: its length, the seconds it was watched and its server id. Gson writes the field names as the keys of videosDetailingJson.
 */
public class VideoEDetailFileRecordModel {
    String videoduration, timeduration, videoid;

    public String getVideoduration() { return videoduration; }
    public void setVideoduration(String videoduration) { this.videoduration = videoduration; }
    public String getTimeduration() { return timeduration; }
    public void setTimeduration(String timeduration) { this.timeduration = timeduration; }
    public String getVideoid() { return videoid; }
    public void setVideoid(String videoid) { this.videoid = videoid; }
}
