package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Account-status summary of the dashboard (key trainer_status of DashboardData): a traffic-light
 * colour ("red", "orange" or "green"), a numeric status (0 to do, 1 pending, 2 done), an explanatory
 * text and the open checklist items. Serializable: it is passed to AccountStatusActivity under
 * Constants.DATA.
 */
public class TrainerStatus implements Serializable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("status_info")
    @Expose
    private String statusInfo;
    @SerializedName("status_data")
    @Expose
    private List<StatusData> statusData = null;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public List<StatusData> getStatusData() {
        return statusData;
    }

    public void setStatusData(List<StatusData> statusData) {
        this.statusData = statusData;
    }
}
