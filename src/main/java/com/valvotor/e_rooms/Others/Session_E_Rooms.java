/*
 * Holds the signed-in guest in the private SharedPreferences file "E_Rooms": the login task writes
 * the user record and the chkstatus flag, and the getters read single fields back. One Editor is
 * made in the constructor and reused; every write method commits synchronously before returning,
 * so a read right after sees the new value.
 */
package com.valvotor.e_rooms.Others;

import android.content.Context;
import android.content.SharedPreferences;

public class Session_E_Rooms {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private static final String PREF_NAME = "E_Rooms";

    public Session_E_Rooms(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void createLoginSession(String UserId, String UserName, String CustomerId, String FirstName, String LastName,
                                   String Gender, String DOB, String EmailId, String MobileNo,
                                   String CostCenterId, String RoomName, String BookingId, String SessionKey,
                                   String Checkindate, String Checkoutdate) {
        editor.putString("UserId", UserId);
        editor.putString("UserName", UserName);
        editor.putString("CustomerId", CustomerId);
        editor.putString("FirstName", FirstName);
        editor.putString("LastName", LastName);
        editor.putString("Gender", Gender);
        editor.putString("DOB", DOB);
        editor.putString("EmailId", EmailId);
        editor.putString("MobileNo", MobileNo);
        editor.putString("CostCenterId", CostCenterId);
        editor.putString("RoomName", RoomName);
        editor.putString("BookingId", BookingId);
        editor.putString("SessionKey", SessionKey);
        editor.putString("Checkindate", Checkindate);
        editor.putString("Checkoutdate", Checkoutdate);
        // commit() blocks until the file is written; Login calls this from its background task.
        editor.commit();
    }

    public void checkStatus(String chkstatus) {
        editor.putString("chkstatus", chkstatus);
        editor.commit();
    }

    public String getChkstatus() {
        // Null until checkStatus runs, and again after logoutUser.
        return pref.getString("chkstatus", null);
    }

    /**
     * Order fields share the file with the user record, so logoutUser erases them too.
     */
    public void customer_order(String OrderNo, String OrderDate, String CustomerOrderId) {
        editor.putString("OrderNo", OrderNo);
        editor.putString("OrderDate", OrderDate);
        editor.putString("CustomerOrderId", CustomerOrderId);
        editor.commit();
    }

    public String getOrderno() {
        return pref.getString("OrderNo", null);
    }

    // clears the stored user; the callers open Login themselves
    public void logoutUser() {
        // clear() drops every key in the file, chkstatus included, so getChkstatus() returns null
        // and Login shows its form on the next start.
        editor.clear();
        editor.commit();
    }

    /**
     * Each getter returns null for a key never stored or already cleared.
     */
    public String getUserId() {
        return pref.getString("UserId", null);
    }

    public String getUserName() {
        return pref.getString("UserName", null);
    }

    public String getSessionKey() {
        return pref.getString("SessionKey", null);
    }

    public String getCustomerId() {
        return pref.getString("CustomerId", null);
    }

    public String getFirstName() {
        return pref.getString("FirstName", null);
    }

    public String getRoomName() {
        return pref.getString("RoomName", null);
    }

    public String getBookingId() {
        return pref.getString("BookingId", null);
    }
}
