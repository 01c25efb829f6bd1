/*
 * Describes one community post together with its author's profile details and counters, as Gson
 * reads them from JSON. Each field is bound to its JSON key by @SerializedName, with nested lists
 * for images and hashtags. The class implements Serializable, so a post can travel in an Intent
 * extra or Bundle. Counts and flags such as total_likes or is_liked stay strings and are not
 * parsed here.
 */
package com.obneria.hcatrainer.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Food.Beans.HastagSuggestionsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field. Writing a post therefore succeeds only when the runtime
 * lists in images and hashtags, and their PostImageBean and HastagSuggestionsBean elements, are
 * themselves Serializable.
 */
public class PostBean implements Serializable{

    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("post_type")
    @Expose
    private String post_type;
    @SerializedName("recipe_id")
    @Expose
    private String recipe_id;
    /**
     * Here the field name differs from the key: JSON "recipesummary" maps to recipeSummary.
     */
    @SerializedName("recipesummary")
    @Expose
    private String recipeSummary;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * The follower and following counts are strings. Callers parse them before any arithmetic, and
     * a missing key leaves null.
     */
    @SerializedName("total_followers")
    @Expose
    private String totalFollowers;
    @SerializedName("ribbon")
    @Expose
    private String ribbon;
    @SerializedName("total_followings")
    @Expose
    private String total_followings;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("member_since")
    @Expose
    private String memberSince;
    /**
     * profile_image and profile_image_url are two separate keys kept side by side; neither is
     * derived from the other here.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("total_comment")
    @Expose
    private String totalComment;
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    /**
     * is_commented, is_following and is_liked are string flags. Setting one does not change
     * totalLikes, totalComment or totalFollowers, so callers update the counters themselves.
     */
    @SerializedName("is_commented")
    @Expose
    private String isCommented;
    @SerializedName("is_following")
    @Expose
    private String isFollowing;
    @SerializedName("is_liked")
    @Expose
    private String isLiked;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * Starts null and stays null when the JSON has no images key, so callers must check for null
     * as well as for an empty list.
     */
    @SerializedName("images")
    @Expose
    private List<PostImageBean> images = null;
    /**
     * Hashtags reuse HastagSuggestionsBean from the food package and follow the same null rule as
     * images.
     */
    @SerializedName("hashtags")
    @Expose
    private List<HastagSuggestionsBean> hashtags = null;

    /**
     * The list getters and setters hand over the list reference itself, so changes made through a
     * returned list show up in this post.
     */
    public List<HastagSuggestionsBean> getHashtags() {
        return hashtags;
    }

    public void setHashtags(List<HastagSuggestionsBean> hashtags) {
        this.hashtags = hashtags;
    }

    public String getTotal_followings() {
        return total_followings;
    }

    public void setTotal_followings(String total_followings) {
        this.total_followings = total_followings;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRibbon() {
        return ribbon;
    }

    public void setRibbon(String ribbon) {
        this.ribbon = ribbon;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(String totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public String getRecipeSummary() {
        return recipeSummary;
    }

    public void setRecipeSummary(String recipeSummary) {
        this.recipeSummary = recipeSummary;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public String getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(String isCommented) {
        this.isCommented = isCommented;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public List<PostImageBean> getImages() {
        return images;
    }

    public void setImages(List<PostImageBean> images) {
        this.images = images;
    }
}
