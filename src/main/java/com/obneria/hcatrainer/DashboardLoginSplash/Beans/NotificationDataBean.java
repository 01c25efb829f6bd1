/*
 * Wraps the notification list that Gson reads from the "records" key. The field starts null and
 * stays null when the key is absent.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationDataBean {
    @SerializedName("records")
    @Expose
    private List<NotificationBean> records = null;

    public List<NotificationBean> getRecords() {
        return records;
    }

    public void setRecords(List<NotificationBean> records) {
        this.records = records;
    }
}
