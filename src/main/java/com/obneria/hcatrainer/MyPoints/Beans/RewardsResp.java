/*
 * Gson wrapper that parses a records array into RewardBean items.
 */
package com.obneria.hcatrainer.MyPoints.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardsResp {
    @SerializedName("records")
    @Expose
    private List<RewardBean> records = null;

    /**
     * The accessor names differ from the records key. Gson maps by field, so renaming these
     * methods does not affect parsing, and the result is null when the key is absent.
     */
    public List<RewardBean> getRewardBean() {
        return records;
    }

    public void setRewardBean(List<RewardBean> rewardBean) {
        this.records = rewardBean;
    }

}
