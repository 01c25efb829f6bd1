/*
 * Holds one decoded page of members: Gson fills the list from "records" and the page count from
 * "total_pages", matching keys by @SerializedName. @Expose keeps both fields when Gson is built to
 * honour only exposed fields.
 */
package com.obneria.hcatrainer.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a follower or following list. total_pages arrives as a string.
 */
public class FollowersResponse implements Serializable {

    /**
     * Stays null, not empty, when "records" is missing from the JSON.
     */
    @SerializedName("records")
    @Expose
    private List<Followers> followersList;
    @SerializedName("total_pages")
    @Expose
    private String totalPages;

    public List<Followers> getFollowersList() {
        return followersList;
    }

    public void setFollowersList(List<Followers> followersList) {
        this.followersList = followersList;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
