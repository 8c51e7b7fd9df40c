package com.app.waparking.responsemodels;

/**
 * Tax rates of a receipt (percentages), built by hand from its tax_info object.
 */
public class TaxInfo {

    private double total;
    private double cgst;
    private double sgst;

    public TaxInfo withTotal(double total) {
        this.total = total;
        return this;
    }

    public double getCgst() {
        return cgst;
    }

    public TaxInfo withCgst(double cgst) {
        this.cgst = cgst;
        return this;
    }

    public double getSgst() {
        return sgst;
    }

    public TaxInfo withSgst(double sgst) {
        this.sgst = sgst;
        return this;
    }
}
