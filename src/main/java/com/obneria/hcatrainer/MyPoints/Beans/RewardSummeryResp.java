/*
 * Gson model for a rewards summary: point_value plus total, redeemed and remaining figures, each
 * as points and as an amount. Every value is a string, and nothing here checks that the figures
 * agree with one another.
 */
package com.obneria.hcatrainer.MyPoints.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardSummeryResp {
    /**
     * point_value is text, so any arithmetic with the points fields needs parsing first.
     */
    @SerializedName("point_value")
    @Expose
    private String pointValue;
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
    @SerializedName("redeemed_points")
    @Expose
    private String redeemedPoints;
    /**
     * The value is taken from remain_points as is. It is not computed from totalPoints and
     * redeemedPoints, so a mismatch from the server passes through.
     */
    @SerializedName("remain_points")
    @Expose
    private String remainPoints;
    /**
     * The amount fields pair with the points fields of the same prefix. They are also plain
     * strings, so currency formatting and parsing happen elsewhere.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("redeemed_amount")
    @Expose
    private String redeemedAmount;
    @SerializedName("remain_amount")
    @Expose
    private String remainAmount;

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }

    public void setRedeemedPoints(String redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public String getRemainPoints() {
        return remainPoints;
    }

    public void setRemainPoints(String remainPoints) {
        this.remainPoints = remainPoints;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRedeemedAmount() {
        return redeemedAmount;
    }

    public void setRedeemedAmount(String redeemedAmount) {
        this.redeemedAmount = redeemedAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }
}
