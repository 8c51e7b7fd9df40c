package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the top-level "outstanding" object of a search: the unpaid total, the
 * number of unpaid bookings and the most allowed. Serializable so it can be placed in an Intent.
 */
public class OutstandingAmount implements Serializable {

    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("max_allow")
    @Expose
    private int maxAllow;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCount() {
        return count;
    }

    public int getMaxAllow() {
        return maxAllow;
    }
}
