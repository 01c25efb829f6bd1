package com.obneria.hcatrainer.Community.Beans.CommunitySearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of community search results. "records" is an object whose keys are the lower-case
 * section names ("posts", "recipes", "users") and whose values are the hits of that section. Gson
 * builds an insertion-ordered map of ArrayLists, so the sections keep the server's order and the
 * lists can be appended to. total_pages and total_records arrive as strings.
 */
public class CommunitySearchResponse implements Serializable {

    @SerializedName("records")
    @Expose
    private Map<String, List<RecordData>> records;
    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    @SerializedName("total_records")
    @Expose
    private String totalRecords;

    public Map<String, List<RecordData>> getRecords() {
        return records;
    }

    public void setRecords(Map<String, List<RecordData>> records) {
        this.records = records;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
