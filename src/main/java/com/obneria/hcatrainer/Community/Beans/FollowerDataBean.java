/*
 * Gson model for a response whose "records" array becomes a list of FollowerBean. The list stays
 * null when the key is absent or null.
 */
package com.obneria.hcatrainer.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowerDataBean {

    @SerializedName("records")
    @Expose
    private List<FollowerBean> records = null;

    public List<FollowerBean> getRecords() {
        return records;
    }

    public void setRecords(List<FollowerBean> records) {
        this.records = records;
    }

}
