package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dashboard/get_version: the latest app version code (numeric text) and whether updating
 * is forced ("1") or optional.
 */
public class VersionResponse {

    @SerializedName("current_version")
    @Expose
    private String currentVersion;
    @SerializedName("is_forced_update")
    @Expose
    private String isForcedUpdate;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getIsForcedUpdate() {
        return isForcedUpdate;
    }

    public void setIsForcedUpdate(String isForcedUpdate) {
        this.isForcedUpdate = isForcedUpdate;
    }
}
