/*
 * Holds the user's profile, vehicles and bank details as Gson reads them, and lets callers build
 * or change one by hand. Most fields have with-methods that set the value and return this, so
 * calls chain; phoneCode, phoneNumber and vehicle use plain void setters instead. panCardImage and
 * addressProof have only getters and get values only from Gson. Because the class is Serializable,
 * every object it holds must serialize too: the Vehicle elements do, and the list itself must be a
 * serializable List.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the user's profile, vehicle and bank details. Serializable so it can be placed
 * in an Intent.
 */
public class UserProfile implements Serializable {

    /**
     * name is its own JSON key; nothing here derives it from firstName and lastName or keeps them
     * in step.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_code")
    @Expose
    private String phoneCode;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * Null when the JSON has no vehicle key; Gson fills it with a list of Vehicle otherwise.
     */
    @SerializedName("vehicle")
    @Expose
    private List<Vehicle> vehicle;
    /**
     * The bank, tax and document fields are plain strings with no format check in this class.
     */
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("ifsc_code")
    @Expose
    private String ifscCode;
    @SerializedName("account_holder_name")
    @Expose
    private String accountHolderName;
    @SerializedName("gst_number")
    @Expose
    private String gstNumber;
    @SerializedName("pan_number")
    @Expose
    private String panNumber;
    @SerializedName("pan_card_image")
    @Expose
    private String panCardImage;
    @SerializedName("address_proof")
    @Expose
    private String addressProof;

    public String getName() {
        return name;
    }

    /**
     * Returns this, so a profile can be built in one expression, e.g. new
     * UserProfile().withFirstName("A").withLastName("B") sets both fields on the same object.
     */
    public UserProfile withName(String name) {
        this.name = name;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public UserProfile withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public UserProfile withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UserProfile withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * Void rather than returning this, so it can't appear in a chain of with-calls.
     */
    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public UserProfile withProfileImage(String profileImage) {
        this.profileImage = profileImage;
        return this;
    }

    public List<Vehicle> getVehicle() {
        return vehicle;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show here; it
     * must be serializable for the profile to go into an Intent.
     */
    public void setVehicle(List<Vehicle> vehicle) {
        this.vehicle = vehicle;
    }

    public String getBankName() {
        return bankName;
    }

    public UserProfile withBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public UserProfile withAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public UserProfile withIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
        return this;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public UserProfile withAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
        return this;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public UserProfile withGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
        return this;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public UserProfile withPanNumber(String panNumber) {
        this.panNumber = panNumber;
        return this;
    }

    /**
     * No setter: this value comes only from the JSON.
     */
    public String getPanCardImage() {
        return panCardImage;
    }

    public String getAddressProof() {
        return addressProof;
    }
}
