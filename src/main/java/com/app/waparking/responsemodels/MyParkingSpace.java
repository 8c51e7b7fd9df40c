/*
 * Models one parking space in both directions. Gson fills it from a response, and the setters let
 * a caller fill the same object field by field. Most fields are Strings kept as received.
 * avgRating is the only int, and restrictions is the only list Gson maps. The two image lists are
 * attached by hand through their setters.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for a parking space (search results and the user's own space). Serializable so it
 * can be placed in an Intent or Bundle; its lists hold Serializable items.
 */
public class MyParkingSpace implements Serializable {

    /**
     * No serialVersionUID is declared, so the default one is computed from the class structure and
     * changes whenever fields are added, removed or retyped.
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
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("member_since")
    @Expose
    private String memberSince;
    /**
     * Gson parses this as an int. A missing key leaves 0, and a fractional value such as 4.5 makes
     * Gson throw while reading the response.
     */
    @SerializedName("avg_rating")
    @Expose
    private int avgRating;
    @SerializedName("google_distance")
    @Expose
    private String googleDistance;
    @SerializedName("identifier_no")
    @Expose
    private String identifierNo;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * A single String; any set of days it holds stays encoded in the text, and this class neither
     * splits nor checks it.
     */
    @SerializedName("days")
    @Expose
    private String days;
    /**
     * Each price is stored separately from its limit: price with maximumHours, priceDaily with
     * maximumDays, priceMonthly with maximumMonth. Nothing here checks that a price has its
     * matching limit set.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("maximum_hours")
    @Expose
    private String maximumHours;
    @SerializedName("price_daily")
    @Expose
    private String priceDaily;
    @SerializedName("maximum_days")
    @Expose
    private String maximumDays;
    @SerializedName("price_monthly")
    @Expose
    private String priceMonthly;
    @SerializedName("maximum_month")
    @Expose
    private String maximumMonth;
    /**
     * Length and width are separate Strings with no unit attached in this class.
     */
    @SerializedName("dimension_l")
    @Expose
    private String dimensionL;
    @SerializedName("dimension_w")
    @Expose
    private String dimensionW;
    @SerializedName("building_name")
    @Expose
    private String buildingName;
    @SerializedName("street_address")
    @Expose
    private String streetAddress;
    @SerializedName("suburb")
    @Expose
    private String suburb;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * Has a setter but no getter in this class, so Gson is the only reader of it shown here.
     */
    @SerializedName("region_code")
    @Expose
    private String regionCode;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("location_address")
    @Expose
    private String locationAddress;
    /**
     * Both setLocationLatitude and withLocationLatitude write this same field. The with form also
     * returns this for chaining.
     */
    @SerializedName("location_latitude")
    @Expose
    private String locationLatitude;
    @SerializedName("location_longitude")
    @Expose
    private String locationLongitude;
    @SerializedName("parking_space_type")
    @Expose
    private String parkingSpaceType;
    @SerializedName("allowed_vehicle")
    @Expose
    private String allowedVehicle;
    @SerializedName("opening_schedule")
    @Expose
    private String openingSchedule;
    @SerializedName("opening_type")
    @Expose
    private String openingType;
    @SerializedName("charging_point")
    @Expose
    private String chargingPoint;
    // Read by the features step before it is ever set, so these three start as "No".
    @SerializedName("guarded")
    @Expose
    private String guarded = "No";
    /**
     * The "No" initializers run because Gson can use the implicit no-argument constructor. A key
     * absent from the JSON keeps the default, but an explicit JSON null overwrites it with null.
     */
    @SerializedName("covered")
    @Expose
    private String covered = "No";
    @SerializedName("light")
    @Expose
    private String light = "No";
    /**
     * Unlike guarded, covered and light, wifi has no default and stays null until Gson or setWifi
     * assigns it.
     */
    @SerializedName("wifi")
    @Expose
    private String wifi;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson builds this ArrayList from a JSON array. When the key is absent it stays null rather
     * than empty, so readers have to check for null.
     */
    @SerializedName("restrictions")
    @Expose
    private ArrayList<Restriction> restrictions;
    // Client side only: filled by hand from the "images" object (id -> url), which Gson must not map.
    private ArrayList<Image> imageUrlList;
    // Client side only: local images picked for upload.
    private ArrayList<String> imageUriList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public int getAvgRating() {
        return avgRating;
    }

    public String getGoogleDistance() {
        return googleDistance;
    }

    public String getIdentifierNo() {
        return identifierNo;
    }

    /**
     * The setters store values exactly as given, with no trimming or validation. An empty String
     * stays empty and null stays null.
     */
    public void setIdentifierNo(String identifierNo) {
        this.identifierNo = identifierNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaximumHours() {
        return maximumHours;
    }

    public void setMaximumHours(String maximumHours) {
        this.maximumHours = maximumHours;
    }

    public String getPriceDaily() {
        return priceDaily;
    }

    public void setPriceDaily(String priceDaily) {
        this.priceDaily = priceDaily;
    }

    public String getMaximumDays() {
        return maximumDays;
    }

    public void setMaximumDays(String maximumDays) {
        this.maximumDays = maximumDays;
    }

    public String getPriceMonthly() {
        return priceMonthly;
    }

    public void setPriceMonthly(String priceMonthly) {
        this.priceMonthly = priceMonthly;
    }

    public String getMaximumMonth() {
        return maximumMonth;
    }

    public void setMaximumMonth(String maximumMonth) {
        this.maximumMonth = maximumMonth;
    }

    public String getDimensionL() {
        return dimensionL;
    }

    public void setDimensionL(String dimensionL) {
        this.dimensionL = dimensionL;
    }

    public String getDimensionW() {
        return dimensionW;
    }

    public void setDimensionW(String dimensionW) {
        this.dimensionW = dimensionW;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    /**
     * Same assignment as setLocationLatitude but returns this, so coordinates can be chained, as
     * in new MyParkingSpace().withLocationLatitude(a).withLocationLongitude(b).
     */
    public MyParkingSpace withLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
        return this;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public MyParkingSpace withLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
        return this;
    }

    public String getParkingSpaceType() {
        return parkingSpaceType;
    }

    public void setParkingSpaceType(String parkingSpaceType) {
        this.parkingSpaceType = parkingSpaceType;
    }

    public String getAllowedVehicle() {
        return allowedVehicle;
    }

    public void setAllowedVehicle(String allowedVehicle) {
        this.allowedVehicle = allowedVehicle;
    }

    public String getOpeningSchedule() {
        return openingSchedule;
    }

    public void setOpeningSchedule(String openingSchedule) {
        this.openingSchedule = openingSchedule;
    }

    public String getOpeningType() {
        return openingType;
    }

    public void setOpeningType(String openingType) {
        this.openingType = openingType;
    }

    public String getChargingPoint() {
        return chargingPoint;
    }

    public void setChargingPoint(String chargingPoint) {
        this.chargingPoint = chargingPoint;
    }

    public String getGuarded() {
        return guarded;
    }

    /**
     * Replaces the "No" default. Any String, including null, is accepted.
     */
    public void setGuarded(String guarded) {
        this.guarded = guarded;
    }

    public String getCovered() {
        return covered;
    }

    public void setCovered(String covered) {
        this.covered = covered;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<Restriction> getRestrictions() {
        return restrictions;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getRestrictions.
     */
    public void setRestrictions(ArrayList<Restriction> restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Returns the stored list, not a copy, and returns null until setImageUrlList has been called.
     * A caller that adds to the returned list changes this object directly.
     */
    public ArrayList<Image> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(ArrayList<Image> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    /**
     * Like getImageUrlList, this returns the live list or null; nothing fills it automatically.
     */
    public ArrayList<String> getImageUriList() {
        return imageUriList;
    }

    public void setImageUriList(ArrayList<String> imageUriList) {
        this.imageUriList = imageUriList;
    }
}
