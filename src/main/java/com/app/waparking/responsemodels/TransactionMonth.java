package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one month of the transaction history: the header text and its transactions.
 */
public class TransactionMonth {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("transaction_list")
    @Expose
    private List<Transaction> transactionList;

    public String getDate() {
        return date;
    }

    public List<Transaction> getTransactionList() {
        return transactionList;
    }
}
