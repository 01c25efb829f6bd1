/*
 * Holds the top-level dashboard payload that Gson builds from JSON. It carries the user's
 * dashboard figures under "user_data", a trainer status under "trainer_status" and the
 * "is_subscription" value, and each stays null when its key is absent.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardData implements Serializable {
    @SerializedName("user_data")
    @Expose
    private DashboardInfo dashboardInfo;
    @SerializedName("trainer_status")
    @Expose
    private TrainerStatus trainerStatus;
    /**
     * Kept as the raw JSON string, and nothing here converts it to a boolean.
     */
    @SerializedName("is_subscription")
    @Expose
    private String is_subscription;

    public TrainerStatus getTrainerStatus() {
        return trainerStatus;
    }

    public void setTrainerStatus(TrainerStatus trainerStatus) {
        this.trainerStatus = trainerStatus;
    }

    public String getIs_subscription() {
        return is_subscription;
    }

    public void setIs_subscription(String is_subscription) {
        this.is_subscription = is_subscription;
    }

    public DashboardInfo getDashboardInfo() {
        return dashboardInfo;
    }

    public void setDashboardInfo(DashboardInfo dashboardInfo) {
        this.dashboardInfo = dashboardInfo;
    }
}
