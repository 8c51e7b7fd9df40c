/*
 * Holds one booking receipt. Gson fills the String fields from their snake_case keys and leaves
 * absent keys null, and taxInfo is attached afterwards through setTaxInfo. Amounts such as
 * hour_price, gross_amount, tax_amount, payable_amount and final_price are kept as separate texts,
 * and nothing here computes one from another. Unlike the Serializable models, this class cannot be
 * put into an Intent with putExtra(String, Serializable).
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a booking receipt. tax_info is not mapped: the screen parses it itself and sets
 * taxInfo by hand.
 */
public class Receipt {

    /**
     * Gson sets fields by reflection, so the mapped values need no setters; most of them have
     * getters only.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("invoice_id")
    @Expose
    private String invoiceId;
    /**
     * Stored as received; this class neither fetches nor checks whatever the value refers to.
     */
    @SerializedName("invoice_file")
    @Expose
    private String invoiceFile;
    @SerializedName("parking_owner_id")
    @Expose
    private String parkingOwnerId;
    @SerializedName("parking_owner_name")
    @Expose
    private String parkingOwnerName;
    @SerializedName("parking_owner_profile_image")
    @Expose
    private String parkingOwnerProfileImage;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("building_name")
    @Expose
    private String buildingName;
    @SerializedName("location_address")
    @Expose
    private String locationAddress;
    @SerializedName("duration_type")
    @Expose
    private String durationType;
    @SerializedName("final_hours")
    @Expose
    private String finalHours;
    @SerializedName("hour_price")
    @Expose
    private String hourPrice;
    @SerializedName("gross_amount")
    @Expose
    private String grossAmount;
    /**
     * Each amount is a String, so a caller that needs arithmetic must parse it and handle null for
     * a missing key.
     */
    @SerializedName("tax_amount")
    @Expose
    private String taxAmount;
    @SerializedName("payable_amount")
    @Expose
    private String payableAmount;
    @SerializedName("final_price")
    @Expose
    private String finalPrice;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("final_start_time")
    @Expose
    private String finalStartTime;
    @SerializedName("final_end_time")
    @Expose
    private String finalEndTime;
    /**
     * Besides taxInfo, this is the only field with a setter, so a holder can change it after
     * parsing without touching anything else.
     */
    @SerializedName("outstanding")
    @Expose
    private String outstanding;
    // Transient so Gson never reads it.
    private transient TaxInfo taxInfo;

    public String getId() {
        return id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceFile() {
        return invoiceFile;
    }

    public String getParkingOwnerId() {
        return parkingOwnerId;
    }

    public String getParkingOwnerName() {
        return parkingOwnerName;
    }

    public String getParkingOwnerProfileImage() {
        return parkingOwnerProfileImage;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getDurationType() {
        return durationType;
    }

    public String getFinalHours() {
        return finalHours;
    }

    public String getHourPrice() {
        return hourPrice;
    }

    public String getGrossAmount() {
        return grossAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFinalStartTime() {
        return finalStartTime;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    /**
     * Returns null until setTaxInfo runs, because Gson skips transient fields. Read it only after
     * the manual parse has been stored.
     */
    public TaxInfo getTaxInfo() {
        return taxInfo;
    }

    /**
     * Because the field is transient, Gson also leaves it out when this receipt is written to
     * JSON.
     */
    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }
}
