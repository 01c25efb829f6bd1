package com.obneria.hcatrainer.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of community posts. The list stays null when "records" is missing; total_pages arrives
 * as a string.
 */
public class PostDataBean implements Serializable {

    @SerializedName("records")
    @Expose
    private List<PostBean> postBeans;
    @SerializedName("total_pages")
    @Expose
    private String totalPages;

    public List<PostBean> getPostBeans() {
        return postBeans;
    }

    public void setPostBeans(List<PostBean> postBeans) {
        this.postBeans = postBeans;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
