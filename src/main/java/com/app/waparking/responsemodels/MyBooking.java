/*
 * Carries one past booking as received. Gson fills each String field from its snake_case key and
 * leaves absent keys null. The object is read-only except for paymentStatus, cOwnerReviewStatus
 * and cOwnerRating, whose setters let a holder record a payment or a review on the same instance.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one past booking of the driver. Serializable so it can be placed in an Intent.
 */
public class MyBooking implements Serializable {

    /**
     * No serialVersionUID is declared, so the default one follows the class structure and changes
     * whenever the fields change.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * The final_* times are stored beside start_time and end_time as separate values. This class
     * keeps both pairs and never derives one from the other.
     */
    @SerializedName("final_start_time")
    @Expose
    private String finalStartTime;
    @SerializedName("final_end_time")
    @Expose
    private String finalEndTime;
    @SerializedName("duration_type")
    @Expose
    private String durationType;
    @SerializedName("final_hours")
    @Expose
    private String finalHours;
    @SerializedName("final_price")
    @Expose
    private String finalPrice;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("location_address")
    @Expose
    private String locationAddress;
    @SerializedName("parking_owner_name")
    @Expose
    private String parkingOwnerName;
    @SerializedName("parking_owner_profile_image")
    @Expose
    private String parkingOwnerProfileImage;
    @SerializedName("c_owner_review_status")
    @Expose
    private String cOwnerReviewStatus;
    @SerializedName("c_owner_rating")
    @Expose
    private String cOwnerRating;

    public String getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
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

    public String getDurationType() {
        return durationType;
    }

    public String getFinalHours() {
        return finalHours;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Changes the local object only; nothing here reports the new payment status anywhere.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getParkingOwnerName() {
        return parkingOwnerName;
    }

    public String getParkingOwnerProfileImage() {
        return parkingOwnerProfileImage;
    }

    public String getCOwnerReviewStatus() {
        return cOwnerReviewStatus;
    }

    /**
     * Review status and rating have separate setters, so updating one leaves the other as it was.
     */
    public void setCOwnerReviewStatus(String cOwnerReviewStatus) {
        this.cOwnerReviewStatus = cOwnerReviewStatus;
    }

    public String getCOwnerRating() {
        return cOwnerRating;
    }

    public void setCOwnerRating(String cOwnerRating) {
        this.cOwnerRating = cOwnerRating;
    }
}
