/*
 * Holds one Extend record as read from JSON by Gson, with six String fields keyed by their
 * SerializedName values. Every field has a getter, a setter and a with-method that sets it and
 * returns this for chaining. Being Serializable, it can be carried whole in a Bundle or Intent
 * extra.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extend implements Serializable {

    /**
     * Gson matches the snake_case JSON keys given here, not the Java field names, so renaming a
     * field keeps its key.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Hours and duration are kept as text, so callers must parse them before doing arithmetic.
     */
    @SerializedName("hours")
    @Expose
    private String hours;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("duration_type")
    @Expose
    private String durationType;
    @SerializedName("action_date")
    @Expose
    private String actionDate;
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * With-methods chain, as in new Extend().withId("1").withHours("2"), which sets both fields on
     * one object.
     */
    public Extend withId(String id) {
        this.id = id;
        return this;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public Extend withHours(String hours) {
        this.hours = hours;
        return this;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public Extend withActionDate(String actionDate) {
        this.actionDate = actionDate;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Extend withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Extend withDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public Extend withDurationType(String durationType){
        this.durationType = durationType;
        return this;
    }

}
