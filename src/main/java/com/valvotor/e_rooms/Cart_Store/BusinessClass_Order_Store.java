/*
 * Holds one ordered item as a set of String values, with no checks or arithmetic. Callers fill it
 * through one of three constructors, then read or change single values with plain getters and
 * setters. Price, count and total are all kept as text, so nothing here derives one from the
 * others. Two accessor pairs write the same field, and toString prints every field on one line.
 */
package com.valvotor.e_rooms.Cart_Store;

public class BusinessClass_Order_Store {

    /**
     * Set only by the fourteen-argument constructor or its setter; the eleven-argument and
     * no-argument constructors leave it null.
     */
    String O_Orpr_key;
    public String getO_Orpr_key() {
        return O_Orpr_key;
    }

    public void setO_Orpr_key(String o_Orpr_key) {
        O_Orpr_key = o_Orpr_key;
    }
    String O_Ordernumber;
    public String getO_Ordernumber() {
        return O_Ordernumber;
    }

    public void setO_Ordernumber(String o_Ordernumber) {
        O_Ordernumber = o_Ordernumber;
    }

    /**
     * Both getO_history/setO_history and getO_video/setO_video read and write this one field, so a
     * value stored through either pair is returned by the other.
     */
    String O_history;
    public String getO_history() {
        return O_history;
    }

    public void setO_history(String o_history) {
        O_history = o_history;
    }

    public String getO_combi() {
        return O_combi;
    }

    public void setO_combi(String o_combi) {
        O_combi = o_combi;
    }

    /**
     * Filled only by the fourteen-argument constructor or setO_combi; the other constructors leave
     * it null.
     */
    String O_combi;
    public String getO_note() {
        return O_note;
    }

    public void setO_note(String o_note) {
        O_note = o_note;
    }

    String O_note;

    public String getO_Photo() {
        return O_Photo;
    }

    public void setO_Photo(String o_Photo) {
        O_Photo = o_Photo;
    }

    String O_Photo;

    public String getO_ItemKey() {
        return O_ItemKey;
    }

    public void setO_ItemKey(String o_ItemKey) {
        O_ItemKey = o_ItemKey;
    }

    String O_ItemKey;


    /**
     * None of the constructors take O_details, O_addcart or O_calori, so these stay null until
     * their setters are called.
     */
    String O_name;
    String O_Description;
    String O_Addonitem;
    String O_details;
    String O_addcart;
    String O_calori;
    String O_Price;
    public String getO_Price() {
        return O_Price;
    }

    public String getO_up() {
        return O_up;
    }

    public void setO_up(String o_up) {
        O_up = o_up;
    }

    String O_up;

    public String getO_down() {
        return O_down;
    }

    public void setO_down(String o_down) {
        O_down = o_down;
    }
    String O_down;
    public void setO_Price(String o_Price) {
        O_Price = o_Price;
    }


    /**
     * Assigns every field except O_Orpr_key, O_Ordernumber, O_combi, O_history, O_details,
     * O_addcart and O_calori, which stay null. Price comes second and description third, so
     * swapped arguments compile without error because every parameter is a String.
     */
    public BusinessClass_Order_Store(String o_name, String o_Price, String o_Description, String o_Addonitem, String o_count, String o_total, String o_up, String o_down, String o_ItemKey, String o_note, String o_Photo) {
        O_name = o_name;
        O_Description = o_Description;
        O_Addonitem = o_Addonitem;
        O_Price = o_Price;
        O_count = o_count;
        O_total = o_total;
        O_up = o_up;
        O_down = o_down;
        O_ItemKey = o_ItemKey;
        O_note = o_note;
        O_Photo = o_Photo;
    }


    /**
     * Takes the same values in the same order as the shorter constructor, with the order key and
     * order number added in front and O_combi at the end. O_history, O_details, O_addcart and
     * O_calori still stay null.
     */
    public BusinessClass_Order_Store(String o_Orpr_key, String o_Ordernumber, String o_name, String o_Price, String o_Description, String o_Addonitem, String o_count, String o_total, String o_up, String o_down, String o_ItemKey, String o_note, String o_Photo, String o_combi) {
        O_Orpr_key = o_Orpr_key;
        O_Ordernumber = o_Ordernumber;
        O_name = o_name;
        O_Description = o_Description;
        O_Addonitem = o_Addonitem;
        O_Price = o_Price;
        O_count = o_count;
        O_total = o_total;
        O_up = o_up;
        O_down = o_down;
        O_ItemKey = o_ItemKey;
        O_note = o_note;
        O_Photo = o_Photo;
        O_combi = o_combi;
    }

    /**
     * Leaves every field null; values must then come from the setters.
     */
    public BusinessClass_Order_Store() {

    }


    String O_count;


    public String getO_name() {
        return O_name;
    }

    public void setO_name(String o_name) {
        O_name = o_name;
    }

    public String getO_Description() {
        return O_Description;
    }

    public void setO_Description(String o_Description) {
        O_Description = o_Description;
    }

    public String getO_Addonitem() {
        return O_Addonitem;
    }

    public void setO_Addonitem(String o_Addonitem) {
        O_Addonitem = o_Addonitem;
    }

    public String getO_details() {
        return O_details;
    }

    public void setO_details(String o_details) {
        O_details = o_details;
    }

    public String getO_addcart() {
        return O_addcart;
    }

    public void setO_addcart(String o_addcart) {
        O_addcart = o_addcart;
    }

    /**
     * Returns O_history, not a separate field: after setO_history("x"), getO_video() returns "x".
     */
    public String getO_video() {
        return O_history;
    }

    public void setO_video(String o_history) {
        O_history = o_history;
    }

    public String getO_calori() {
        return O_calori;
    }

    public void setO_calori(String o_calori) {
        O_calori = o_calori;
    }

    public String getO_count() {
        return O_count;
    }

    public void setO_count(String o_count) {
        O_count = o_count;
    }

    /**
     * Holds whatever the caller passes; nothing here keeps it equal to O_Price times O_count when
     * either of those changes.
     */
    String O_total;

    public String getO_total() {
        return O_total;
    }

    public void setO_total(String o_total) {
        O_total = o_total;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as the word null rather than
     * throwing. Fields appear in their own order, which is not the constructor's argument order.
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
