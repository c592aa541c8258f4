/*
 * Holds one bar order line as plain string fields with getters and setters. It is filled through
 * the no-argument, eleven-argument or fourteen-argument constructor. The cart adapter reads these
 * fields to draw rows and writes the new count and total back after each quantity change.
 */
package com.valvotor.e_rooms.Cart_Bar;

/**
 * Business class with attributes, its getters and setters and toString method
 */
public class BusinessClass_Order_Bar {

    /**
     * Every value is text, but the cart adapter parses O_count as an integer and O_Price and
     * O_total as decimals after removing a rupee sign. O_details, O_addcart, O_history and
     * O_calori are filled only through setters.
     */
    String O_Orpr_key, O_Ordernumber, O_name, O_Description, O_Addonitem, O_details, O_addcart, O_history, O_calori, O_Price, O_count, O_total, O_up, O_down, O_ItemKey, O_note, O_Photo,O_combi;

    /**
     * Leaves every field null until setters fill it.
     */
    public BusinessClass_Order_Bar() {

    }

    /**
     * Sets item data only; the order key, order number, combi, details, add-cart, history and
     * calorie fields stay null.
     */
    public BusinessClass_Order_Bar(
            String O_name, String O_Price, String O_Description, String O_Addonitem, String O_count, String O_total
            , String O_up, String O_down, String O_ItemKey, String O_note, String O_Photo) {
        this.O_name = O_name;
        this.O_Description = O_Description;
        this.O_Addonitem = O_Addonitem;
        this.O_Price = O_Price;
        this.O_count = O_count;
        this.O_total = O_total;
        this.O_up = O_up;
        this.O_down = O_down;
        this.O_ItemKey = O_ItemKey;
        this.O_note = O_note;
        this.O_Photo = O_Photo;
    }


    /**
     * Full form for when the order key and number are known. Note that the argument order puts
     * price before description, unlike the field declaration.
     */
    public BusinessClass_Order_Bar(String Orpr_key, String O_Ordernumber, String O_name, String O_Price, String O_Description, String O_Addonitem,
                                   String O_count, String O_total
            , String O_up, String O_down, String O_ItemKey, String O_note, String O_Photo, String O_combi) {

        this.O_Orpr_key = Orpr_key;
        this.O_Ordernumber = O_Ordernumber;
        this.O_name = O_name;
        this.O_Description = O_Description;
        this.O_Addonitem = O_Addonitem;
        this.O_Price = O_Price;
        this.O_count = O_count;
        this.O_total = O_total;
        this.O_up = O_up;
        this.O_down = O_down;
        this.O_ItemKey = O_ItemKey;
        this.O_note = O_note;
        this.O_Photo = O_Photo;
        this.O_combi = O_combi;
     }

    public String getO_Orpr_key() {
        return O_Orpr_key;
    }

    public void setO_Orpr_key(String O_Orpr_key) {
        this.O_Orpr_key = O_Orpr_key;
    }

    public String getO_Ordernumber() {
        return O_Ordernumber;
    }

    public void setO_Ordernumber(String O_Ordernumber) {
        this.O_Ordernumber = O_Ordernumber;
    }

    public String getO_history() {
        return O_history;
    }

    public void setO_history(String O_history) {
        this.O_history = O_history;
    }

    public String getO_combi() {
        return O_combi;
    }

    public void setO_combi(String O_combi) {
        this.O_combi = O_combi;
    }

    public String getO_note() {
        return O_note;
    }

    public void setO_note(String O_note) {
        this.O_note = O_note;
    }

    public String getO_Photo() {
        return O_Photo;
    }

    public void setO_Photo(String O_Photo) {
        this.O_Photo = O_Photo;
    }

    public String getO_ItemKey() {
        return O_ItemKey;
    }

    public void setO_ItemKey(String O_ItemKey) {
        this.O_ItemKey = O_ItemKey;
    }

    public String getO_Price() {
        return O_Price;
    }

    public String getO_up() {
        return O_up;
    }

    public void setO_up(String O_up) {
        this.O_up = O_up;
    }

    public String getO_down() {
        return O_down;
    }

    public void setO_down(String O_down) {
        this.O_down = O_down;
    }

    public void setO_Price(String O_Price) {
        this.O_Price = O_Price;
    }

    public String getO_name() {
        return O_name;
    }

    public void setO_name(String O_name) {
        this.O_name = O_name;
    }

    public String getO_Description() {
        return O_Description;
    }

    public void setO_Description(String O_Description) {
        this.O_Description = O_Description;
    }

    public String getO_Addonitem() {
        return O_Addonitem;
    }

    public void setO_Addonitem(String O_Addonitem) {
        this.O_Addonitem = O_Addonitem;
    }


    public String getO_details() {
        return O_details;
    }

    public void setO_details(String O_details) {
        this.O_details = O_details;
    }

    public String getO_addcart() {
        return O_addcart;
    }

    public void setO_addcart(String O_addcart) {
        this.O_addcart = O_addcart;
    }

    public String getO_video() {
        return O_history;
    }

    public void setO_video(String O_history) {
        this.O_history = O_history;
    }

    public String getO_calori() {
        return O_calori;
    }

    public void setO_calori(String O_calori) {
        this.O_calori = O_calori;
    }

    /**
     * Quantity as text; the adapter writes it with String.valueOf of an int and stores it under
     * the item key.
     */
    public String getO_count() {
        return O_count;
    }

    public void setO_count(String O_count) {
        this.O_count = O_count;
    }

    /**
     * Line total as text; after each quantity change, the adapter writes it in 0.00 form with a
     * dot separator, for example 360.00.
     */
    public String getO_total() {
        return O_total;
    }

    public void setO_total(String O_total) {
        this.O_total = O_total;
    }

    /**
     * Debug text listing every field in turn; unset fields appear as null through string
     * concatenation, and the prefix reads BusinessClass_Order.
     */
    @Override
    public String toString() {
        return "BusinessClass_Order{" +
                "O_Orpr_key='" + O_Orpr_key + '\'' +
                ", O_Ordernumber='" + O_Ordernumber + '\'' +
                ", O_ItemKey='" + O_ItemKey + '\'' +
                ", O_name='" + O_name + '\'' +
                ", O_Description='" + O_Description + '\'' +
                ", O_Addonitem='" + O_Addonitem + '\'' +
                ", O_details='" + O_details + '\'' +
                ", O_addcart='" + O_addcart + '\'' +
                ", O_history='" + O_history + '\'' +
                ", O_calori='" + O_calori + '\'' +
                ", O_Price='" + O_Price + '\'' +
                ", O_count='" + O_count + '\'' +
                ", O_total='" + O_total + '\'' +
                ", O_up='" + O_up + '\'' +
                ", O_down='" + O_down + '\'' +
                ", O_note='" + O_note + '\'' +
                ", O_Photo='" + O_Photo + '\'' +
                ", O_combi='" + O_combi + '\'' +
                '}';
    }
}
