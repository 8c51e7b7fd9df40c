/*
 * Holds one review as Gson fills it from JSON: each @SerializedName key maps to a private field,
 * and with only getters public, the values come only from deserialization.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one review of a parking space owner; rate is a float as text.
 */
public class Review {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("added_on")
    @Expose
    private String addedOn;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getName() {
        return name;
    }

    public String getReview() {
        return review;
    }

    /**
     * Returned unparsed; a caller needing a number must parse it and handle text that is not one.
     */
    public String getRate() {
        return rate;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
