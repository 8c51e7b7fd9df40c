/*
 * Holds one vehicle as Gson reads it, and lets callers build one by hand through with-methods that
 * set a field and return this, e.g. new Vehicle().withType(t).withBrand(b). No field is required
 * or checked, and an absent key leaves its field null.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the user's vehicle. Serializable so it can be placed in an Intent.
 */
public class Vehicle implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * The field matches the JSON key "modal"; changing the key here would leave this null on every
     * parse.
     */
    @SerializedName("modal")
    @Expose
    private String modal;
    @SerializedName("plate_number")
    @Expose
    private String plateNumber;
    /**
     * A string from the server; this class doesn't load or check it.
     */
    @SerializedName("rc_image")
    @Expose
    private String rcImage;

    public String getType() {
        return type;
    }

    /**
     * Returning this lets the setters chain on the same object.
     */
    public Vehicle withType(String type) {
        this.type = type;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public Vehicle withBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getModal() {
        return modal;
    }

    public Vehicle withModal(String modal) {
        this.modal = modal;
        return this;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public Vehicle withPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    public String getRcImage() {
        return rcImage;
    }

    public Vehicle withRcImage(String rcImage) {
        this.rcImage = rcImage;
        return this;
    }
}
