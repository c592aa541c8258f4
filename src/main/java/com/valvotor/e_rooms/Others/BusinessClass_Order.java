/*
 * Represents one restaurant cart line as fourteen strings. Only the count and total can change
 * after construction, through their setters, and neither setter updates the other, so a caller
 * that changes the count must also set the matching total.
 */
package com.valvotor.e_rooms.Others;

/**
 * Business class of a restaurant cart line, with its getters and setters and toString method
 */
public class BusinessClass_Order {

    String O_Orpr_key, O_Ordernumber, O_name, O_Description, O_Addonitem, O_Price, O_count, O_total, O_up, O_down, O_ItemKey, O_note, O_Photo, O_combi;

    /**
     * The parameter order differs from the field order: price comes fourth, before description and
     * add-on item, so positional arguments must follow this list, not the field declarations.
     */
    public BusinessClass_Order(String Orpr_key, String O_Ordernumber, String O_name, String O_Price, String O_Description, String O_Addonitem,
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

    public String getO_Ordernumber() {
        return O_Ordernumber;
    }

    public String getO_name() {
        return O_name;
    }

    public String getO_Price() {
        return O_Price;
    }

    public String getO_count() {
        return O_count;
    }

    public void setO_count(String O_count) {
        this.O_count = O_count;
    }

    public String getO_total() {
        return O_total;
    }

    /**
     * The total is never recomputed here; for example, with a price of "50" and the count changed
     * from "1" to "3", the total stays "50" until the caller sets "150".
     */
    public void setO_total(String O_total) {
        this.O_total = O_total;
    }

    public String getO_ItemKey() {
        return O_ItemKey;
    }

    public String getO_note() {
        return O_note;
    }

    @Override
    public String toString() {
        // Only seven of the fourteen fields are printed.
        return "BusinessClass_Order{" +
                "O_Orpr_key='" + O_Orpr_key + '\'' +
                ", O_Ordernumber='" + O_Ordernumber + '\'' +
                ", O_name='" + O_name + '\'' +
                ", O_Price='" + O_Price + '\'' +
                ", O_count='" + O_count + '\'' +
                ", O_total='" + O_total + '\'' +
                ", O_ItemKey='" + O_ItemKey + '\'' +
                '}';
    }
}
