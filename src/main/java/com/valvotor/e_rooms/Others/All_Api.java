/*
 * Collects the backend endpoint URLs as constants, each made by appending a path word to Base_Url,
 * so every request goes to the same host and port. Constants are grouped by hotel service, and
 * within a group they are equal strings.
 */
package com.valvotor.e_rooms.Others;

public class All_Api {

    // the hotel's backend; the stand-in in stubs/ listens here
    public static final String Base_Url = "http://localhost:8085/";

    /**
     * Login, registration and password change all resolve to Base_Url plus "user", one and the
     * same URL, so any difference between these calls has to come from what the caller sends with
     * the request.
     */
    public static final String Login_Api = Base_Url + "user";
    public static final String New_User_Api = Base_Url + "user";
    public static final String Change_Password_Api = Base_Url + "user";

    /**
     * Base_Url ends in a slash, so each suffix such as "bill" joins without one; a suffix that
     * began with a slash would produce a double slash.
     */
    public static final String Bill_Details_Api = Base_Url + "bill";
    public static final String Rest_Order_Details_Api = Base_Url + "bill";
    public static final String checkOut_Date_Home_Api = Base_Url + "booking";

    public static final String R_All_Item_List_Api = Base_Url + "restaurant";
    public static final String R_Category_List_Api = Base_Url + "restaurant";
    public static final String R_Item_List_Api = Base_Url + "restaurant";

    public static final String Bar_All_Item_List_Api = Base_Url + "bar";
    public static final String Bar_Category_List_Api = Base_Url + "bar";
    public static final String Bar_Item_List_Api = Base_Url + "bar";

    public static final String Store_All_Item_List_Api = Base_Url + "store";
    public static final String Store_Category_List_Api = Base_Url + "store";
    public static final String Store_Item_List_Api = Base_Url + "store";

    /**
     * These are static final String constants built from constants, so Java inlines their values
     * into every class that uses them; after Base_Url changes, those classes must be recompiled to
     * pick up the new value.
     */
    public static final String Cost_Center_Date_Api = Base_Url + "order";
    public static final String Insert_Order_Api = Base_Url + "order";

    public static final String Complaint_type_Load_Api = Base_Url + "complaint";
    public static final String Complaint_Save_Api = Base_Url + "complaint";
    public static final String Complaint_List_Api = Base_Url + "complaint";

    public static final String Request_type_Load_Api = Base_Url + "request";
    public static final String Request_Save_Api = Base_Url + "request";
    public static final String Request_List_Api = Base_Url + "request";

    public static final String SPA_SLOT_LOAD_Api = Base_Url + "spa";
    public static final String SPA_Services_SLOT_LOAD_Api = Base_Url + "spa";
    public static final String SPA_Save_Api = Base_Url + "spa";
    public static final String SPA_List_Api = Base_Url + "spa";

    public static final String S_pool_SLOT_LOAD_Api = Base_Url + "pool";
    public static final String S_pool_Save_Api = Base_Url + "pool";
    public static final String S_pool_List_Api = Base_Url + "pool";

    public static final String GYM_SLOT_LOAD_Api = Base_Url + "gym";
    public static final String GYM_Save_Api = Base_Url + "gym";

    public static final String Checkout_Request_Status_Api = Base_Url + "checkout";
    public static final String Checkout_Request_Send_Api = Base_Url + "checkout";
    public static final String Pay_Now_Api = Base_Url + "paynow";
    public static final String Online_Paymnt_Api = Base_Url + "payment";
}
