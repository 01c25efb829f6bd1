/*
 * Gson wrapper that parses a buckets array into GroceryBean items.
 */
package com.obneria.hcatrainer.Groceries.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrocBucketResp {
    @SerializedName("buckets")
    @Expose
    private List<GroceryBean> buckets = null;

    public List<GroceryBean> getBuckets() {
        return buckets;
    }

    public void setBuckets(List<GroceryBean> buckets) {
        this.buckets = buckets;
    }
}
