/*
 * Runs the guest home screen. It shows the guest's name and room from the stored session. On
 * start, if a network is found, it runs a chain of background requests, each started from the
 * previous one's onPostExecute: a session check, three bill lookups that differ only by
 * CostCenterId, and a stay-validity check. The bill tasks write booking and amount strings into
 * shared activity fields, which the checkout tile later passes on as extras, and the last step
 * either wires the service tiles to open their pages or makes them show refusal toasts. Logging
 * out, from the menu or after a 401 from the session check, calls the session's logout methods,
 * empties the three item stores and returns to Login.
 */
package com.valvotor.e_rooms;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valvotor.e_rooms.Bar.Bar_Page;
import com.valvotor.e_rooms.Billing.Billing_Page;
import com.valvotor.e_rooms.Cart_Bar.ItemDBHandler_Bar;
import com.valvotor.e_rooms.Cart_Store.ItemDBHandler_Store;
import com.valvotor.e_rooms.CheckOut.Checkout_Page;
import com.valvotor.e_rooms.Complaint.Complaint_Page;
import com.valvotor.e_rooms.GYM.GYM_Page;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.BusinessClass_Order;
import com.valvotor.e_rooms.Others.ItemDBHandler;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.Request.Request_Page;
import com.valvotor.e_rooms.Restaurant.Restaurant_Page;
import com.valvotor.e_rooms.Room.User_Info_Page;
import com.valvotor.e_rooms.SPA.SPA_Page;
import com.valvotor.e_rooms.Stores.Stores_Page;
import com.valvotor.e_rooms.Swimming_Pool.Swmming_Pool_Page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bottom sheet listener so that User_Info_Page, shown from the room tile, can call
 * back into this activity through onOptionClick.
 */
public class Home extends AppCompatActivity implements User_Info_Page.BottomSheetListner
{
    /**
     * Tiles of the home layout. The eight service tiles (restaurant, bar, store, gym, pool, spa,
     * complaint, request) get no click listener in onCreate, so taps on them do nothing until
     * Date_Order_V_INV_ASYNC finishes with resultcode 200.
     */
    LinearLayout room_menu,res_menu,bar_menu,spool_menu,spa_menu,gym_menu,store_menu,comp_menu,req_menu,logout_menu,checkout_menu,req_bill;
    AlertDialog.Builder alert;
    TextView room_no_menu,un_home,room_home,check_out_date_tv;

    /**
     * Channel id used both when the channel is created and when the notification is built; the two
     * must match for the notification to be shown on API 26 and above.
     */
    private static final String Date_Notify = "Success_Date_notify";
    /**
     * Fixed notification id, so posting the reminder again replaces the earlier one instead of
     * adding a second.
     */
    public static final int Notification_Id_Date=4;

    private Session_E_Rooms session_e_rooms;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    private Toast toast;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is true leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    SharedPreferences sharedPreferences;
    ItemDBHandler dbHandler;
    ArrayList<BusinessClass_Order> itemcount;
    ItemDBHandler_Bar bar_dbHandler;
    ProgressDialog pd_PassUsr;

    ItemDBHandler_Store store_dbHandler;

    /**
     * Amount strings handed to Checkout_Page as extras. They are written on background threads by
     * the bill tasks and stay null until a task has parsed its response, so a checkout tap made
     * before the chain ends passes nulls.
     */
    String Restaurantamt_obj,currentdate,Bar_obj,Store_obj,checkou_date;
    String date = "13/02/2020";


    /**
     * Formats as day/month/year with zero padding; used both for today's date and for the exact
     * string comparison against the server's checkout date in Date_Async.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
    Date dt,dt2,dt3;
    static String selectday;
    /**
     * Booking fields filled by each bill task in turn; the later tasks overwrite the earlier ones,
     * so after a full chain they hold the values from the CostCenterId 3 response.
     */
    String current_day,sth,Date_Status_obj,BookingCode_obj,CheckInDate_obj,CheckOutDate_obj,NoOfAdults_obj,NoOfChilds_obj,NoOfDays_obj,TotalAccomadation_obj,NetAmount_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.home);

        room_no_menu=findViewById(R.id.room_no_menu);
        un_home=findViewById(R.id.un_home);
        room_home=findViewById(R.id.room_home);
        logout_menu=findViewById(R.id.logout_menu);
        res_menu=findViewById(R.id.res_menu);
        bar_menu=findViewById(R.id.bar_menu);
        comp_menu=findViewById(R.id.comp_menu);
        req_menu=findViewById(R.id.req_menu);
        req_bill=findViewById(R.id.req_bill);
        room_menu=findViewById(R.id.room_menu);
        gym_menu=findViewById(R.id.gym_menu);
        spool_menu=findViewById(R.id.spool_menu);
        spa_menu=findViewById(R.id.spa_menu);
        store_menu=findViewById(R.id.store_menu);

        checkout_menu=findViewById(R.id.checkout_menu);
        check_out_date_tv=findViewById(R.id.check_out_date_tv);

        // Session store that supplies the name, room, user name, key and booking id sent with
        // every request in this class.
        session_e_rooms=new Session_E_Rooms(getApplicationContext());
        cm=(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences=getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        dbHandler = new ItemDBHandler(getApplicationContext());
        store_dbHandler = new ItemDBHandler_Store(getApplicationContext());
        bar_dbHandler = new ItemDBHandler_Bar(getApplicationContext());


        // Greets by first name only when the session has a non-empty one; null and "" both fall
        // back to "Unavailable".
        if (session_e_rooms.getFirstName() !=null && ! session_e_rooms.getFirstName().equals(""))
        {
            un_home.setText("Hi! "+ session_e_rooms.getFirstName());
        }
        else
        {
            un_home.setText("Unavailable");
        }

        if (session_e_rooms.getRoomName() !=null && ! session_e_rooms.getRoomName().equals(""))
        {
            room_home.setText("Room No:  "+ session_e_rooms.getRoomName());
        }
        else
        {
            room_home.setText("Unavailable");
        }

        // Same room check as above, feeding the short label on the room tile instead of the
        // header.
        if (session_e_rooms.getRoomName() !=null && ! session_e_rooms.getRoomName().equals(""))
        {
            room_no_menu.setText(session_e_rooms.getRoomName());
        }
        else
        {
            room_no_menu.setText("Unavailable");
        }



        Calendar calendar = Calendar.getInstance();
         // Today's date is captured once here, so Date_Async compares against the day the activity
         // was created, not the day the tile is tapped.
         dt = new Date();
         currentdate = sdf1.format(dt);
        Log.d("Currentday ", sdf1.format(dt));
        Log.d("Currentday ", currentdate);




        // The room tile does two things at once: it starts the date lookup that may post the
        // checkout reminder, and it shows the user info bottom sheet without waiting for that
        // lookup.
        room_menu.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                new Home.Date_Async().execute();

                User_Info_Page bottomSheet=new User_Info_Page();
                bottomSheet.show(getSupportFragmentManager(),"User_Info_Page");
            }
        });

        req_bill.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                Intent billing=new Intent(Home.this,Billing_Page.class);
                billing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                startActivity(billing);
                // Finishing Home means returning from the billing page must start a new Home,
                // which reruns the whole request chain in onCreate.
                finish();
            }
        });

        checkout_menu.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                Intent check=new Intent(Home.this,Checkout_Page.class);
                check.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                // Passes the four amount fields as they stand at tap time; "hotel_amt" is the
                // NetAmount of the last bill response parsed.
                check.putExtra("hotel_amt",NetAmount_obj);
                check.putExtra("res_amt",Restaurantamt_obj);
                check.putExtra("store_amt",Store_obj);
                check.putExtra("bar_amt",Bar_obj);
                startActivity(check);
                finish();
            }
        });

        logout_menu.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // Builds a confirm dialog from the logout_pop_up layout; setCancelable(false)
                // means only the Yes and No buttons can close it.
                alert = new AlertDialog.Builder(Home.this);
                LayoutInflater layoutInflater = getLayoutInflater();
                View dialogview = layoutInflater.inflate(R.layout.logout_pop_up, null);
                alert.setView(dialogview);
                alert.setCancelable(false);
                final Button yes=dialogview.findViewById(R.id.yes);
                Button no=dialogview.findViewById(R.id.no);
                final AlertDialog dialog = alert.create();
                yes.setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        // Resets the session status to "0" and logs out before leaving, so the
                        // next screen does not see the old login.
                        session_e_rooms.checkStatus("0");
                        session_e_rooms.logoutUser();

                        // Empties the restaurant, store and bar item handlers so a later guest on
                        // this device starts with no leftover orders.
                        dbHandler.DeleteTotalOreder();
                        store_dbHandler.DeleteTotalOreder();
                        bar_dbHandler.DeleteTotalOreder();

                        Intent log=new Intent(Home.this,Login.class);
                        // NEW_TASK with CLEAR_TOP starts Login and clears activities above it;
                        // finish() then removes Home itself.
                        log.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        log.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                        startActivity(log);
                        finish();

                        dialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) 
                    {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The request chain runs only when a network is found; without one only a toast is shown,
        // and the service tiles are left without listeners.
        isNetConnected = checkNetConnection();
        if (!isNetConnected)
        {
            myCustomtoastM("No Internet Connection Available...");
        }
        else
        {
            new Dirty_Async().execute();
        }

    }

    /**
     * Reports true if the Wi-Fi network, the mobile network, or failing both the active network
     * reports itself connected; a missing NetworkInfo for a type is treated as not connected and
     * the next check runs.
     */
    private boolean checkNetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnected();
    }

    /**
     * Empty, so any option the bottom sheet reports is ignored here.
     */
    @Override
    public void onOptionClick(String option) 
    {



    }

    /**
     * First step of the chain. It re-validates the stored user name and session key, refreshes the
     * session from the reply, and either forces a logout on 401 or starts the bill lookups.
     */
    class Dirty_Async extends AsyncTask<String,String,String>
    {
        String is_error,messg,data1;
        ProgressDialog p_dialog;

        protected void onPreExecute() {
            super.onPreExecute();

            // Shows a non-cancelable dialog with a custom layout and transparent background,
            // blocking the screen until onPostExecute dismisses it.
            p_dialog = ProgressDialog.show(Home.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(false);
            p_dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            p_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            JSONParser jsonParser=new JSONParser();

            List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
            // Request body: Type "validuser" with the stored user name and session key, posted to
            // the login endpoint.
            nameValuePairList.add(new BasicNameValuePair("Type","validuser"));
            nameValuePairList.add(new BasicNameValuePair("uname", session_e_rooms.getUserName()));
            nameValuePairList.add(new BasicNameValuePair("key", session_e_rooms.getSessionKey()));

            String login_url = jsonParser.makeHttpRequest(All_Api.Login_Api, "POST", nameValuePairList);

            if(login_url != null) 
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(login_url);
                    is_error=jsonObject.getString("resultcode");
                    messg=jsonObject.getString("message");
                    data1=jsonObject.getString("result");

                    // "result" holds a JSON array as a string. Each element's fields are passed to
                    // createLoginSession, so with several elements the last one's values are the
                    // last ones passed.
                    JSONArray data_array = new JSONArray(data1);

                    for (int i = 0; i < data_array.length(); i++)
                    {
                        JSONObject jsonData = data_array.getJSONObject(i);

                        String str_UserId=jsonData.getString("UserId");
                        String str_UserName=jsonData.getString("UserName");
                        String str_CustomerId=jsonData.getString("CustomerId");
                        String str_Fname=jsonData.getString("FirstName");
                        String str_Lname=jsonData.getString("LastName");
                        String str_Gender=jsonData.getString("Gender");
                        String str_DOB=jsonData.getString("DOB");
                        String str_MailId=jsonData.getString("EmailId");
                        String str_MobileNo=jsonData.getString("MobileNo");
                        String str_CostCenterId=jsonData.getString("CostCenterId");
                        String str_RoomName=jsonData.getString("RoomName");
                        String str_BookingId=jsonData.getString("BookingId");
                        String str_SessionKey=jsonData.getString("SessionKey");
                        String str_checkin=jsonData.getString("Checkindate");
                        String str_checkout=jsonData.getString("Checkoutdate");



                        session_e_rooms.createLoginSession(str_UserId, str_UserName, str_CustomerId, str_Fname, str_Lname, str_Gender, str_DOB,str_MailId,str_MobileNo,str_CostCenterId,str_RoomName,str_BookingId,str_SessionKey,str_checkin,str_checkout);

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }  
            }
            return null;
        }
        protected void onPostExecute(String at) 
        {
            super.onPostExecute(at);

            // Dismissed first so the outcome dialog or the next task's own progress dialog is not
            // shown over it.
            p_dialog.dismiss();

            // A resultcode of 401 is treated as a completed checkout. Any other value, including
            // null after a failed or missing response, falls through to the bill lookups.
            if (is_error != null && is_error.equals("401"))
            {

                alert = new AlertDialog.Builder(Home.this);
                LayoutInflater layoutInflater = getLayoutInflater();
                View dialogview = layoutInflater.inflate(R.layout.logout_pop_up, null);
                alert.setView(dialogview);
                alert.setCancelable(false);
                TextView title_log = dialogview.findViewById(R.id.title_log);
                final Button yes=dialogview.findViewById(R.id.yes);
                Button no=dialogview.findViewById(R.id.no);
                final AlertDialog dialog = alert.create();

                // Reuses the logout layout with new title and button text, so the guest gets a
                // single-button notice instead of a yes/no question.
                title_log.setText("Checkout successful. \nWe will wait for your Visit Again !!!");
                yes.setText("Ok");

                yes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) 
                    {
                        // Same logout steps as the menu's Yes button: reset status, log out, empty
                        // the three item stores and return to Login.
                        session_e_rooms.checkStatus("0");
                        session_e_rooms.logoutUser();

                        dbHandler.DeleteTotalOreder();
                        store_dbHandler.DeleteTotalOreder();
                        bar_dbHandler.DeleteTotalOreder();

                        Intent log=new Intent(Home.this,Login.class);
                        log.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        log.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                        startActivity(log);
                        finish();

                        dialog.dismiss();
                    }
                });
                // Hides No so the only way out of this non-cancelable dialog is the logout path.
                no.setVisibility(View.GONE);
                dialog.show();
            }
            else
            {
                new Home.Bill_Details_Async().execute();
            }
        }
    }

    /**
     * Second step: fetches the bill for CostCenterId "1" and fills the booking fields and
     * Restaurantamt_obj. Its progress dialog is stored in Home's pd_PassUsr and stays up until the
     * last step or the first non-200 reply.
     */
    class Bill_Details_Async extends AsyncTask<String,String,String>
    {
        String iserror,message;

        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the activity field rather than locally so the later tasks, which show no
            // dialog of their own, can dismiss it.
            pd_PassUsr = ProgressDialog.show(Home.this, "", "");
            pd_PassUsr.setContentView(R.layout.addprogressdialog);
            pd_PassUsr.setCancelable(false);
            pd_PassUsr.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            pd_PassUsr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_PassUsr.show();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            JSONParser jsonParser=new JSONParser();

            List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("Type", "Totalrestbill"));
            nameValuePairList.add(new BasicNameValuePair("bookingid",  session_e_rooms.getBookingId()));
            nameValuePairList.add(new BasicNameValuePair("CostCenterId", "1"));

            // Sent as GET with the booking id and cost centre as parameters to the bill details
            // endpoint.
            String result = jsonParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", nameValuePairList);

            Log.d("resultRes", String.valueOf(result));
            Log.d("Pairs", nameValuePairList.toString());

            if(result != null)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(result);
                    iserror=jsonObject.getString("resultcode");
                    message=jsonObject.getString("message");
                    String data = jsonObject.getString("result");

                    JSONArray data_array = new JSONArray(data);

                    // Only element 0 of the result array is read. An empty array throws, the
                    // exception is swallowed, and the fields keep their earlier values.
                    int i=0;
                    {
                        JSONObject jobj = data_array.getJSONObject(i);

                        BookingCode_obj=jobj.getString("BookingCode");
                        CheckInDate_obj=jobj.getString("CheckInDate");
                        CheckOutDate_obj=jobj.getString("CheckOutDate");
                        NoOfAdults_obj=jobj.getString("NoOfAdults");
                        NoOfChilds_obj=jobj.getString("NoOfChilds");
                        NoOfDays_obj =jobj.getString("NoOfDays");
                        TotalAccomadation_obj=jobj.getString("TotalAccomadation");
                        NetAmount_obj=jobj.getString("NetAmount");
                        Restaurantamt_obj=jobj.getString("Restaurantamt");

                        }
                }
                catch (Exception e)
                {

                }
            }
            return null;
        }

        protected void onPostExecute(String at) {
            super.onPostExecute(at);

            // Continues the chain only on resultcode "200". On any other code, or when no response
            // was parsed, the dialog is closed and the server message is toasted.
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200"))
            {
                new Home.Store_Bill_Details_Async().execute();
            }
            else
            {
                pd_PassUsr.dismiss();
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Third step: same request as the previous one with CostCenterId "7". It writes Store_obj and
     * overwrites the shared booking fields.
     */
    class Store_Bill_Details_Async extends AsyncTask<String,String,String>
    {
        String iserror,message;
        /**
         * This local field shadows Home's pd_PassUsr and is never assigned, which is why
         * onPostExecute names Home.this.pd_PassUsr explicitly.
         */
        ProgressDialog pd_PassUsr;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            JSONParser jsonParser=new JSONParser();

            List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("Type", "Totalrestbill"));
            nameValuePairList.add(new BasicNameValuePair("bookingid",  session_e_rooms.getBookingId()));
            nameValuePairList.add(new BasicNameValuePair("CostCenterId", "7"));



            String result = jsonParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", nameValuePairList);

            Log.d("resultRes", String.valueOf(result));
            Log.d("Pairs", nameValuePairList.toString());

            if(result != null)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(result);
                    iserror=jsonObject.getString("resultcode");
                    message=jsonObject.getString("message");
                    String data = jsonObject.getString("result");

                    JSONArray data_array = new JSONArray(data);

                    int i=0;
                    {
                        JSONObject jobj = data_array.getJSONObject(i);
                        BookingCode_obj=jobj.getString("BookingCode");
                        CheckInDate_obj=jobj.getString("CheckInDate");
                        CheckOutDate_obj=jobj.getString("CheckOutDate");
                        NoOfAdults_obj=jobj.getString("NoOfAdults");
                        NoOfChilds_obj=jobj.getString("NoOfChilds");
                        NoOfDays_obj =jobj.getString("NoOfDays");
                        TotalAccomadation_obj=jobj.getString("TotalAccomadation");
                        NetAmount_obj=jobj.getString("NetAmount");
                        // The store amount is read from the "Restaurantamt" key of this response;
                        // only the cost centre in the request differs from the restaurant lookup.
                        Store_obj=jobj.getString("Restaurantamt");
                    }

                }
                catch (Exception e)
                {

                }
            }
            return null;
        }

        protected void onPostExecute(String at) {
            super.onPostExecute(at);

            if (iserror != null && !iserror.isEmpty() && iserror.equals("200"))
            {
                new Home.Bar_Bill_Details_Async().execute();
            }
            else
            {
                // Closes the dialog opened by Bill_Details_Async; the shadowing local field would
                // be null here.
                Home.this.pd_PassUsr.dismiss();
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fourth step: CostCenterId "3". It writes Bar_obj and is the last task to overwrite
     * NetAmount_obj, CheckOutDate_obj and the other booking fields before the validity check.
     */
    class Bar_Bill_Details_Async extends AsyncTask<String,String,String>
    {
        String iserror,message;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            JSONParser jsonParser=new JSONParser();

            List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("Type", "Totalrestbill"));
            nameValuePairList.add(new BasicNameValuePair("bookingid",  session_e_rooms.getBookingId()));

            nameValuePairList.add(new BasicNameValuePair("CostCenterId", "3"));

            String result = jsonParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", nameValuePairList);

            Log.d("resultRes", String.valueOf(result));
            Log.d("Pairs", nameValuePairList.toString());

            if(result != null)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(result);
                    iserror=jsonObject.getString("resultcode");
                    message=jsonObject.getString("message");
                    String data = jsonObject.getString("result");

                    JSONArray data_array = new JSONArray(data);

                    int i=0;
                    {
                        JSONObject jobj = data_array.getJSONObject(i);

                        BookingCode_obj=jobj.getString("BookingCode");
                        CheckInDate_obj=jobj.getString("CheckInDate");
                        CheckOutDate_obj=jobj.getString("CheckOutDate");
                        NoOfAdults_obj=jobj.getString("NoOfAdults");
                        NoOfChilds_obj=jobj.getString("NoOfChilds");
                        NoOfDays_obj =jobj.getString("NoOfDays");
                        TotalAccomadation_obj=jobj.getString("TotalAccomadation");
                        NetAmount_obj=jobj.getString("NetAmount");
                        // Like the store lookup, the bar amount comes from the "Restaurantamt"
                        // key.
                        Bar_obj=jobj.getString("Restaurantamt");
                    }

                }
                catch (Exception e)
                {

                }
            }
            return null;
        }

        protected void onPostExecute(String at) {
            super.onPostExecute(at);
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200"))
            {
                new Home.Date_Order_V_INV_ASYNC().execute();
            }
            else
            {
                // No local dialog field here, so this dismisses Home's dialog opened by
                // Bill_Details_Async.
                pd_PassUsr.dismiss();
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Final step: asks the check-in endpoint whether the booking is still valid, then either
     * enables the service tiles or turns them into refusal toasts.
     */
    class Date_Order_V_INV_ASYNC extends AsyncTask<String,String,String>
    {
        String iserror,message;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings)
        {
            JSONParser jsonParser=new JSONParser();

            List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("Type", "validcheckin"));
            nameValuePairList.add(new BasicNameValuePair("bookingid",  session_e_rooms.getBookingId()));


            String settle_url = jsonParser.makeHttpRequest(All_Api.checkOut_Date_Home_Api, "GET", nameValuePairList);

            Log.d("resultRes", String.valueOf(settle_url));
            Log.d("Pairs", nameValuePairList.toString());



            // Unlike the bill tasks, an empty response string is also skipped here, leaving
            // iserror null so the else branch shows the message toast.
            if(settle_url != null && !settle_url.isEmpty())
            {

                try
                {
                    JSONObject jsonObject=new JSONObject(settle_url);

                    iserror=jsonObject.getString("resultcode");
                    message=jsonObject.getString("message");
                    String data=jsonObject.getString("result");

                    JSONArray data_array = new JSONArray(data);
                    int i=0;
                    {
                        JSONObject jsonData = data_array.getJSONObject(i);

                        // retval from element 0 is the only value this task keeps; "0" unlocks the
                        // service tiles.
                        Date_Status_obj=jsonData.getString("retval");

                    }

                }
                catch (Exception e)
                {

                }
            }
            return null;
        }

        protected void onPostExecute(String at) {
            super.onPostExecute(at);

            // The shared progress dialog ends here whatever the outcome, because this is the
            // chain's last step.
            pd_PassUsr.dismiss();
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200"))
            {
                // Any retval other than "0", including null when parsing failed, takes the locked
                // branch below.
                if (Date_Status_obj!=null && !Date_Status_obj.isEmpty() && Date_Status_obj.equals("0"))
                {
                    // INVISIBLE rather than GONE keeps the warning's layout space, so the tiles do
                    // not shift when it appears.
                    check_out_date_tv.setVisibility(View.INVISIBLE);

                    // setClickable(true) restores clicks in case an earlier run locked the tile.
                    // Each page opened below is started with CLEAR_TOP and Home is finished.
                    res_menu.setClickable(true);
                    res_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent res=new Intent(Home.this,Restaurant_Page.class);
                            res.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(res);
                            finish();
                        }
                    });

                    bar_menu.setClickable(true);
                    bar_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent bar=new Intent(Home.this,Bar_Page.class);
                            bar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(bar);
                            finish();
                        }
                    });

                    store_menu.setClickable(true);
                    store_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent store=new Intent(Home.this,Stores_Page.class);
                            store.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(store);
                            finish();
                        }
                    });

                    gym_menu.setClickable(true);
                    gym_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent nap=new Intent(Home.this,GYM_Page.class);
                            nap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(nap);
                            finish();
                        }
                    });

                    spool_menu.setClickable(true);
                    spool_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent spool=new Intent(Home.this,Swmming_Pool_Page.class);
                            spool.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(spool);
                            finish();
                        }
                    });

                    spa_menu.setClickable(true);
                    spa_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent spa=new Intent(Home.this,SPA_Page.class);
                            spa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(spa);
                            finish();
                        }
                    });

                    comp_menu.setClickable(true);
                    comp_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent review=new Intent(Home.this,Complaint_Page.class);
                            review.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(review);
                            finish();
                        }
                    });

                    req_menu.setClickable(true);
                    req_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent rev=new Intent(Home.this,Request_Page.class);
                            rev.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						//necessary code for clearing backstack for moving from one state to another
                            startActivity(rev);
                            finish();
                        }
                    });


                }
                else
                {
                    // setOnClickListener, called below on each of these tiles, makes a view
                    // clickable again, so the tiles still react and the toast listeners are what a
                    // tap reaches.
                    res_menu.setClickable(false);
                    bar_menu.setClickable(false);
                    comp_menu.setClickable(false);
                    req_menu.setClickable(false);
                    gym_menu.setClickable(false);
                    spool_menu.setClickable(false);
                    spa_menu.setClickable(false);
                    store_menu.setClickable(false);

                    // Shows the checkout date as last written by the bar bill lookup, not a value
                    // from this task's response.
                    check_out_date_tv.setText("* You have overcome checkout date "+CheckOutDate_obj);
                    check_out_date_tv.setVisibility(View.VISIBLE);
                    res_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"You Can't order",Toast.LENGTH_SHORT).show();
                        }
                    });

                    bar_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"You Can't order",Toast.LENGTH_SHORT).show();

                        }
                    });
                    store_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"You Can't order",Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Gym, spa and pool show "Services not available", while the ordering tiles
                    // say "You Can't order" and complaint and request have their own messages.
                    gym_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"Services not available",Toast.LENGTH_SHORT).show();
                        }
                    });

                    spa_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"Services not available",Toast.LENGTH_SHORT).show();
                        }
                    });

                    spool_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"Services not available",Toast.LENGTH_SHORT).show();
                        }
                    });

                    comp_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"Complaint can't be taken",Toast.LENGTH_SHORT).show();
                        }
                    });

                    req_menu.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),"Request can't be taken",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            else
            {
               // A non-200 or missing result leaves the tiles as they were and shows only the
               // server message.
               Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Posts a checkout reminder on the date channel. Both a tap on the notification and its
     * "Billing Page" action open Billing_Page in a fresh task that replaces the existing one.
     */
    private void showNotification()
    {
        // The channel must exist before notify on API 26 and above; creating it again with the
        // same id is allowed by the platform, so calling this on every reminder is harmless.
        createNotificationChannel();
        Intent intent=new Intent(Home.this,Billing_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets each pending intent be fired only once; NEW_TASK with CLEAR_TASK
        // empties the task before Billing_Page starts.
        PendingIntent pendingIntent = PendingIntent.getActivity(Home.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent billing=new Intent(Home.this,Billing_Page.class);
        billing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntents = PendingIntent.getActivity(Home.this, 0, billing, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Date_Notify);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle("Reminder");
        // CheckOutDate_obj here was just set by Date_Async, which only calls this method when the
        // date matches today.
        builder.setContentText("CheckOut Date "+CheckOutDate_obj);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.addAction(R.drawable.ic_restu, "Billing Page", pendingIntents);

        NotificationManagerCompat managerCompat=NotificationManagerCompat.from(this);
        managerCompat.notify(Notification_Id_Date,builder.build());
    }

    /**
     * Needed only from API 26 on, where notifications without a registered channel are not shown;
     * older versions skip it.
     */
    private void createNotificationChannel()
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            CharSequence name="My Notification";
            String description="My notification description";

            int importance=NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel =new NotificationChannel(Date_Notify,name,importance);
            channel.setDescription(description);

            NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Leaving takes two presses within 2000 ms. The first sets the flag and shows a hint, and a
     * posted runnable clears the flag once the window ends.
     */
    @Override
    public void onBackPressed()
    {

            if (doubleBackToExitPressedOnce)
            {
                super.onBackPressed();
                onResume();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Handler() binds to the main looper here, so the reset runs on the UI thread and
            // needs no synchronization with this method.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);

    }

    /**
     * Shows a centred toast with a custom background. Any previous toast from this method is
     * cancelled first, so repeated calls do not queue up.
     */
    private void myCustomtoastM(final String sth)
    {
        if(toast != null)
            toast.cancel();
        // Called from onCreate on the UI thread, where runOnUiThread runs the runnable at once, so
        // toast is set before the lines below use it.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                toast = Toast.makeText(getApplicationContext(),
                        " " + sth,
                        Toast.LENGTH_SHORT);
            }
        });
        // The custom background and white text rely on toast.getView() returning the default toast
        // view with the standard message TextView.
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView v = toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * These lifecycle overrides only call super and add no behavior.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Run from the room tile, separately from the start-up chain. It re-fetches the CostCenterId
     * "1" bill only for its dates and posts the checkout reminder when the checkout date is today.
     */
    class Date_Async extends AsyncTask<String,String,String>
    {
        String iserror,message;
        ProgressDialog pd_PassUsr;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            JSONParser jsonParser=new JSONParser();

            List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("Type", "Totalrestbill"));
            nameValuePairList.add(new BasicNameValuePair("bookingid",  session_e_rooms.getBookingId()));
            nameValuePairList.add(new BasicNameValuePair("CostCenterId", "1"));

            String result = jsonParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", nameValuePairList);

            Log.d("resultRes", String.valueOf(result));
            Log.d("Pairs", nameValuePairList.toString());

            if(result != null)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(result);
                    iserror=jsonObject.getString("resultcode");
                    message=jsonObject.getString("message");
                    String data = jsonObject.getString("result");

                    JSONArray data_array = new JSONArray(data);

                    int i=0;
                    {
                        JSONObject jobj = data_array.getJSONObject(i);

                        // Writes the shared date fields, so after a room tap the checkout warning
                        // and checkout extras see this response's dates rather than those from the
                        // bar lookup.
                        CheckInDate_obj=jobj.getString("CheckInDate");
                        CheckOutDate_obj=jobj.getString("CheckOutDate");

                    }
                }
                catch (Exception e)
                {

                }
            }
            return null;
        }

        protected void onPostExecute(String at) {
            super.onPostExecute(at);

            if (iserror != null && !iserror.isEmpty() && iserror.equals("200"))
            {
               // Exact string match, e.g. with dt formatted as 05/03 plus the year, a server value
               // written as 5/3 would not match, so the server must send the same zero-padded
               // day/month/year form.
               if (sdf1.format(dt).equals(CheckOutDate_obj))
               {
                   showNotification();
               }
            }
        }
    }
}
