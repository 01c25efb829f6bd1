/*
 * Gson target for one trainer video's details: title, video and thumbnail URLs, source, category,
 * sharing flag, and the creator and creation fields. Every value is stored as a String with no
 * checking. A missing key leaves its field null, and the setters accept any string, so nothing
 * here ensures a URL is well formed.
 */
package com.obneria.hcatrainer.buildProfile.Beans.uploadTrainerVideos;

import com.google.gson.annotations.SerializedName;

public class TrainerVideosResponse {

    /**
     * This flag is kept as text, not a boolean, so callers test it by comparing the string.
     */
    @SerializedName("allow_share")
    private String allowShare;

    @SerializedName("video_url")
    private String videoUrl;

    /**
     * This is a single category value, whereas VideoListRecordsItem carries separate
     * video_category_id and video_category_name keys.
     */
    @SerializedName("video_category")
    private String videoCategory;

    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("title")
    private String title;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("video_source")
    private String videoSource;

    @SerializedName("created_by")
    private String createdBy;

    public void setAllowShare(String allowShare){
        this.allowShare = allowShare;
    }

    public String getAllowShare(){
        return allowShare;
    }

    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl(){
        return videoUrl;
    }

    public void setVideoCategory(String videoCategory){
        this.videoCategory = videoCategory;
    }

    public String getVideoCategory(){
        return videoCategory;
    }

    public void setCreatedOn(String createdOn){
        this.createdOn = createdOn;
    }

    public String getCreatedOn(){
        return createdOn;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setThumbnailUrl(String thumbnailUrl){
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl(){
        return thumbnailUrl;
    }

    public void setVideoSource(String videoSource){
        this.videoSource = videoSource;
    }

    public String getVideoSource(){
        return videoSource;
    }

    public void setCreatedBy(String createdBy){
        this.createdBy = createdBy;
    }

    public String getCreatedBy(){
        return createdBy;
    }
}
