/*
 * Holds the booking field for field as Gson reads it from snake_case keys; a key absent from the
 * JSON leaves its field null. It keeps final_price and total_price as two separate texts. Only
 * paymentStatus, pClientReviewStatus and pClientRating can be changed after parsing.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one past booking made on the user's own space. Serializable so it can be placed
 * in an Intent.
 */
public class Reservation implements Serializable {

    /**
     * No serialVersionUID is declared, so the default one follows the class structure and changes
     * whenever fields are added, removed or retyped.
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
    /**
     * Held next to final_price as its own value; nothing here relates the two or checks that they
     * agree.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;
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
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("p_client_review_status")
    @Expose
    private String pClientReviewStatus;
    @SerializedName("p_client_rating")
    @Expose
    private String pClientRating;
    /**
     * Read-only once parsed; there is no setter for it.
     */
    @SerializedName("plate_number")
    @Expose
    private String plateNumber;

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

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Updates this local copy only; nothing here reports the change to the server.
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

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getPClientReviewStatus() {
        return pClientReviewStatus;
    }

    public void setPClientReviewStatus(String pClientReviewStatus) {
        this.pClientReviewStatus = pClientReviewStatus;
    }

    public String getPClientRating() {
        return pClientRating;
    }

    /**
     * Rating and review status are set separately, so setting one leaves the other unchanged.
     */
    public void setPClientRating(String pClientRating) {
        this.pClientRating = pClientRating;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
