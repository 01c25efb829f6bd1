/*
 * Holds one record of a video list reply: URLs, title, description, category id and name, view
 * count, sharing, active and deleted flags, and the creator, updater and deleter with their times.
 * Gson binds each field by its @SerializedName key, so the mapping does not depend on where a
 * field is declared; video_source sits after the methods and still binds. All values are strings,
 * so counts and flags need parsing or string comparison, and a key absent from the reply leaves
 * its field null.
 */
package com.obneria.hcatrainer.buildProfile.Beans.videosListResponse;

import com.google.gson.annotations.SerializedName;

public class VideoListRecordsItem {

    @SerializedName("allow_share")
    private String allowShare;

    @SerializedName("updated_on")
    private String updatedOn;

    /**
     * is_active and is_deleted are separate string flags that the class does not combine, so code
     * that filters records has to read both.
     */
    @SerializedName("is_active")
    private String isActive;

    /**
     * The category arrives as both an id and a name, so a record can be matched by id while the
     * name is carried alongside it.
     */
    @SerializedName("video_category_id")
    private String videoCategoryId;

    @SerializedName("description")
    private String description;

    /**
     * Nothing here links deleted_by and deleted_on to is_deleted; each field is filled only from
     * its own key.
     */
    @SerializedName("deleted_by")
    private String deletedBy;

    @SerializedName("title")
    private String title;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("video_category_name")
    private String videoCategoryName;

    @SerializedName("deleted_on")
    private String deletedOn;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("is_deleted")
    private String isDeleted;

    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("id")
    private String id;

    /**
     * The view count is kept as text, so sorting by it needs a numeric parse first, because string
     * order puts "9" after "10".
     */
    @SerializedName("views")
    private String views;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setUpdatedOn(String updatedOn){
        this.updatedOn = updatedOn;
    }

    public String getUpdatedOn(){
        return updatedOn;
    }

    public void setAllowShare(String allowShare){
        this.allowShare = allowShare;
    }

    public String getAllowShare(){
        return allowShare;
    }

    public void setIsActive(String isActive){
        this.isActive = isActive;
    }

    public String getIsActive(){
        return isActive;
    }

    public void setVideoCategoryId(String videoCategoryId){
        this.videoCategoryId = videoCategoryId;
    }

    public String getVideoCategoryId(){
        return videoCategoryId;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public void setDeletedBy(String deletedBy){
        this.deletedBy = deletedBy;
    }

    public String getDeletedBy(){
        return deletedBy;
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

    public void setCreatedBy(String createdBy){
        this.createdBy = createdBy;
    }

    public String getCreatedBy(){
        return createdBy;
    }

    public void setVideoCategoryName(String videoCategoryName){
        this.videoCategoryName = videoCategoryName;
    }

    public String getVideoCategoryName(){
        return videoCategoryName;
    }

    public void setDeletedOn(String deletedOn){
        this.deletedOn = deletedOn;
    }

    public String getDeletedOn(){
        return deletedOn;
    }

    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl(){
        return videoUrl;
    }

    public void setIsDeleted(String isDeleted){
        this.isDeleted = isDeleted;
    }

    public String getIsDeleted(){
        return isDeleted;
    }

    public void setCreatedOn(String createdOn){
        this.createdOn = createdOn;
    }

    public String getCreatedOn(){
        return createdOn;
    }

    public void setUpdatedBy(String updatedBy){
        this.updatedBy = updatedBy;
    }

    public String getUpdatedBy(){
        return updatedBy;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    /**
     * This uses the same key as TrainerVideosResponse, so a source value can be copied between the
     * two types unchanged.
     */
    @SerializedName("video_source")
    private String videoSource;


    public void setVideoSource(String videoSource){
        this.videoSource = videoSource;
    }

    public String getVideoSource(){
        return videoSource;
    }
}
