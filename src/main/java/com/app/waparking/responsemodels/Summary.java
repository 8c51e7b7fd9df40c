/*
 * Holds the wallet summary as Gson reads it from JSON. The two balances are primitive doubles, so
 * Gson parses them as numbers and an absent key leaves 0.0. The seven monthly and overall figures
 * stay strings with getters and setters, so callers format them and may replace them after
 * parsing.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the wallet summary. earningBalance is a double because it travels as a double
 * extra to the withdraw screen.
 */
public class Summary {

    /**
     * Being primitive, this can't be null: a response without wallet_amount reads as 0.0, the same
     * as a real zero balance.
     */
    @SerializedName("wallet_amount")
    @Expose
    private double walletAmount;
    @SerializedName("earning_balance")
    @Expose
    private double earningBalance;
    /**
     * Kept as text; nothing here parses or formats it, so the server's string reaches callers
     * unchanged.
     */
    @SerializedName("month_earning")
    @Expose
    private String monthEarning;
    @SerializedName("month_total_earning")
    @Expose
    private String monthTotalEarning;
    @SerializedName("month_paid_reservation")
    @Expose
    private String monthPaidReservation;
    @SerializedName("month_total_reservation")
    @Expose
    private String monthTotalReservation;
    /**
     * The overall figures are separate keys, not sums of the monthly ones; nothing in this class
     * relates them.
     */
    @SerializedName("total_earning")
    @Expose
    private String totalEarning;
    @SerializedName("total_reservation")
    @Expose
    private String totalReservation;
    @SerializedName("total_paid_reservation")
    @Expose
    private String totalPaidReservation;

    public double getWalletAmount() {
        return walletAmount;
    }

    public double getEarningBalance() {
        return earningBalance;
    }

    public String getMonthEarning() {
        return monthEarning;
    }

    /**
     * Each setter stores the given string as is, with no check, overwriting what Gson parsed; a
     * later getter returns the new value.
     */
    public void setMonthEarning(String monthEarning) {
        this.monthEarning = monthEarning;
    }

    public String getMonthTotalEarning() {
        return monthTotalEarning;
    }

    public void setMonthTotalEarning(String monthTotalEarning) {
        this.monthTotalEarning = monthTotalEarning;
    }

    public String getMonthPaidReservation() {
        return monthPaidReservation;
    }

    public void setMonthPaidReservation(String monthPaidReservation) {
        this.monthPaidReservation = monthPaidReservation;
    }

    public String getMonthTotalReservation() {
        return monthTotalReservation;
    }

    public void setMonthTotalReservation(String monthTotalReservation) {
        this.monthTotalReservation = monthTotalReservation;
    }

    public String getTotalEarning() {
        return totalEarning;
    }

    public void setTotalEarning(String totalEarning) {
        this.totalEarning = totalEarning;
    }

    public String getTotalReservation() {
        return totalReservation;
    }

    public void setTotalReservation(String totalReservation) {
        this.totalReservation = totalReservation;
    }

    public String getTotalPaidReservation() {
        return totalPaidReservation;
    }

    public void setTotalPaidReservation(String totalPaidReservation) {
        this.totalPaidReservation = totalPaidReservation;
    }
}
