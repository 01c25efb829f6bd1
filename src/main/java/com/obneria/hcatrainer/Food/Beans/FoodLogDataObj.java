/*
 * Groups the food-log items of one log time with the log date, its UTC form, the total and
 * required energy, and the attached comments, as read by Gson. The class is Serializable, so the
 * whole group can be passed as one Java-serialized value. That works only when FoodLogObj and
 * CommentBean are serializable as well.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Community.Beans.CommentBean;

import java.io.Serializable;
import java.util.List;

public class FoodLogDataObj implements Serializable {

    @SerializedName("items")
    @Expose
    private List<FoodLogObj> items = null;

    @SerializedName("log_date")
    @Expose
    private String logDate;

    /**
     * The key is lowercase utc_date here, whereas FoodLogRecord binds UTC_date.
     */
    @SerializedName("utc_date")
    @Expose
    private String utcDate;

    /**
     * Total and required energy are kept as unparsed strings.
     */
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;

    /**
     * log_time is read as an Integer, so a non-numeric value under that key makes Gson fail to
     * parse the object; the field stays null when the key is absent.
     */
    @SerializedName("log_time")
    @Expose
    private Integer logTime;

    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;

    @SerializedName("comments")
    @Expose
    private List<CommentBean> comments = null;

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public Integer getLogTime() {
        return logTime;
    }

    public void setLogTime(Integer logTime) {
        this.logTime = logTime;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(String requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }
    public List<FoodLogObj> getItems() {
        return items;
    }

    public void setItems(List<FoodLogObj> items) {
        this.items = items;
    }
}
