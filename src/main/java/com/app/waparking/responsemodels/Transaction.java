/*
 * Holds one wallet transaction as Gson fills it, with two nested objects read from their own JSON
 * keys. Every field is reached only through getters, and an absent key leaves its getter returning
 * null, nested objects included. Callers must check memberInfo or transactionDetail for null
 * before reading their fields.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one wallet transaction; type is "receive", "paid" or "add".
 */
public class Transaction {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Text, not a number; callers parse or format it themselves.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("invoice_id")
    @Expose
    private String invoiceId;
    @SerializedName("txn_id")
    @Expose
    private String txnId;
    @SerializedName("added_on")
    @Expose
    private String addedOn;
    /**
     * Null when the JSON carries no member_info object, so guard before calling its getters.
     */
    @SerializedName("member_info")
    @Expose
    private MemberInfo memberInfo;
    /**
     * Null when the JSON has no transaction_detail object.
     */
    @SerializedName("transaction_detail")
    @Expose
    private TransactionDetail transactionDetail;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public TransactionDetail getTransactionDetail() {
        return transactionDetail;
    }

    /**
     * The other party of a receive or paid transaction.
     */
    public static class MemberInfo {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Read from its own key, independent of name; either may be null on its own.
         */
        @SerializedName("parking_owner_name")
        @Expose
        private String parkingOwnerName;

        public String getName() {
            return name;
        }

        public String getParkingOwnerName() {
            return parkingOwnerName;
        }
    }

    /**
     * How an add (wallet top-up) transaction was paid.
     */
    public static class TransactionDetail {

        @SerializedName("card_name")
        @Expose
        private String cardName;
        @SerializedName("payment_mode")
        @Expose
        private String paymentMode;

        public String getCardName() {
            return cardName;
        }

        public String getPaymentMode() {
            return paymentMode;
        }
    }
}
