/*
 * Gson maps the "records" and "total_pages" keys of the answer onto the two fields. When a key is
 * missing, the field keeps its starting value: a null list or zero pages.
 */
package com.obneria.hcatrainer.Clients.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the trainer's client list (client_request/clients): the clients and the page count.
 */
public class ClientDataBean {

    /**
     * Stays null when the answer has no "records" key, so a caller must check it before iterating.
     */
    @SerializedName("records")
    @Expose
    private List<ClientBean> records = null;
    @SerializedName("total_pages")
    @Expose
    private int totalPages;

    public List<ClientBean> getRecords() {
        return records;
    }

    public void setRecords(List<ClientBean> records) {
        this.records = records;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
