package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of water_logs/get_history: one WaterLog per day of the analysed period. records stays null
 * when the key is absent.
 */
public class WaterLogRecord {

    @SerializedName("records")
    @Expose
    private List<WaterLog> records = null;

    public List<WaterLog> getRecords() {
        return records;
    }

    public void setRecords(List<WaterLog> records) {
        this.records = records;
    }
}
