/*
 * Holds one billing record as fifteen strings: booking code and id, customer id, cost-center id,
 * number of days, advance, extra charges, net, tax and discount amounts, check-in and check-out
 * dates, and restaurant, bar and store amounts. It has a getter and a setter for each field and a
 * toString that lists them all. Nothing is parsed or checked, so amounts remain text exactly as
 * given, and any field may be null.
 */
package com.valvotor.e_rooms.Billing;

public class Pay_Billing_B {

    /**
     * The fields are package-private, so classes in the Billing package can read and write them
     * directly as well as through the accessors.
     */
    String BookingCode, BookingId, CustomerId, CostCenterId, NoOfDays, AdvanceAmount, ExtraCharges,
            NetAmount, TaxAmount, DiscountAmount, Cindate, Coutdate, Restuarant, Bar, Store;

    /**
     * Every parameter is a String, so the compiler cannot catch arguments passed in the wrong
     * order. Callers must follow this exact sequence, where the restaurant, bar and store amounts
     * come last, after the check-in and check-out dates.
     */
    public Pay_Billing_B(String bookingCode, String bookingId, String customerId, String costCenterId, String noOfDays, String advanceAmount,
                         String extraCharges, String netAmount, String taxAmount, String discountAmount, String cindate, String coutdate,
                         String restuarant, String bar, String store) {
        BookingCode = bookingCode;
        BookingId = bookingId;
        CustomerId = customerId;
        CostCenterId = costCenterId;
        NoOfDays = noOfDays;
        AdvanceAmount = advanceAmount;
        ExtraCharges = extraCharges;
        NetAmount = netAmount;
        TaxAmount = taxAmount;
        DiscountAmount = discountAmount;
        Cindate = cindate;
        Coutdate = coutdate;
        Restuarant = restuarant;;
        Bar = bar;
        Store = store;
    }

    public String getBookingCode() {
        return BookingCode;
    }

    /**
     * Like every setter here, it stores the value as given, with no trimming, parsing or null
     * check.
     */
    public void setBookingCode(String bookingCode) {
        BookingCode = bookingCode;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCostCenterId() {
        return CostCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        CostCenterId = costCenterId;
    }

    public String getNoOfDays() {
        return NoOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        NoOfDays = noOfDays;
    }

    public String getAdvanceAmount() {
        return AdvanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        AdvanceAmount = advanceAmount;
    }

    public String getExtraCharges() {
        return ExtraCharges;
    }

    public void setExtraCharges(String extraCharges) {
        ExtraCharges = extraCharges;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        TaxAmount = taxAmount;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getCindate() {
        return Cindate;
    }

    public void setCindate(String cindate) {
        Cindate = cindate;
    }

    public String getCoutdate() {
        return Coutdate;
    }

    public void setCoutdate(String coutdate) {
        Coutdate = coutdate;
    }

    public String getRestuarant() {
        return Restuarant;
    }

    public void setRestuarant(String restuarant) {
        Restuarant = restuarant;
    }

    public String getBar() {
        return Bar;
    }

    public void setBar(String bar) {
        Bar = bar;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    /**
     * Prints every field in declaration order, each as Name='value' inside Pay_Billing_B{...}. A
     * null field appears as 'null' within the quotes, so it cannot be told apart from the text
     * "null".
     */
    @Override
    public String toString() {
        return "Pay_Billing_B{" +
                "BookingCode='" + BookingCode + '\'' +
                ", BookingId='" + BookingId + '\'' +
                ", CustomerId='" + CustomerId + '\'' +
                ", CostCenterId='" + CostCenterId + '\'' +
                ", NoOfDays='" + NoOfDays + '\'' +
                ", AdvanceAmount='" + AdvanceAmount + '\'' +
                ", ExtraCharges='" + ExtraCharges + '\'' +
                ", NetAmount='" + NetAmount + '\'' +
                ", TaxAmount='" + TaxAmount + '\'' +
                ", DiscountAmount='" + DiscountAmount + '\'' +
                ", Cindate='" + Cindate + '\'' +
                ", Coutdate='" + Coutdate + '\'' +
                ", Restuarant='" + Restuarant + '\'' +
                ", Bar='" + Bar + '\'' +
                ", Store='" + Store + '\'' +
                '}';
    }
}
