/*
 * Holds one parking request or ongoing parking exactly as the server sends it. Gson fills each
 * field from its snake_case key and leaves it null when the key is absent; nothing here parses or
 * validates a value. Apart from outstanding and status, the fields have getters only, so those two
 * setters are the only way to change an item after it is built.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one parking request or ongoing parking (getOngoingParking items,
 * getParkRequest data). All values are kept as the Strings received. Serializable so it can be
 * placed in an Intent.
 */
public class CurrentParking implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class structure.
     * Adding, removing or retyping a field changes that id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("modal")
    @Expose
    private String modal;
    @SerializedName("plate_number")
    @Expose
    private String plateNumber;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("duration_type")
    @Expose
    private String durationType;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    /**
     * Kept as text, with no arithmetic in this class. A caller that needs a number must parse it
     * and cope with null or non-numeric text.
     */
    @SerializedName("subtotal_price")
    @Expose
    private String subtotalPrice;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("building_name")
    @Expose
    private String buildingName;
    @SerializedName("location_address")
    @Expose
    private String locationAddress;
    @SerializedName("outstanding")
    @Expose
    private String outstanding;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("parking_space_id")
    @Expose
    private String parkingSpaceId;
    @SerializedName("parking_owner_id")
    @Expose
    private String parkingOwnerId;
    @SerializedName("parking_owner_name")
    @Expose
    private String parkingOwnerName;
    @SerializedName("parking_owner_profile_image")
    @Expose
    private String parkingOwnerProfileImage;
    /**
     * Latitude and longitude arrive as text. Turning them into a position needs a parse such as
     * Double.parseDouble, which throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    @SerializedName("location_latitude")
    @Expose
    private String locationLatitude;
    @SerializedName("location_longitude")
    @Expose
    private String locationLongitude;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getBrand() {
        return brand;
    }

    public String getModal() {
        return modal;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationType() {
        return durationType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getSubtotalPrice() {
        return subtotalPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getOutstanding() {
        return outstanding;
    }

    /**
     * Changes only this in-memory object; nothing here sends the new value to the server.
     */
    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like setOutstanding, this overwrites the received status on this instance only.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getParkingSpaceId() {
        return parkingSpaceId;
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

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }
}
