/*
 * Runs a hotel guest's checkout screen. A card carousel shows the hotel, restaurant, bar and store
 * amounts passed in the launching intent, and three controls (request button, checkout button,
 * waiting text) are shown or hidden according to the booking's checkout status on the server. On
 * create the status task runs. A status of "null" offers the request button, whose task posts a
 * request and then re-runs the status check. An approved status fetches the bill, which fills the
 * shared P_ fields and a one-item billing list that the checkout popup and the online-payment task
 * both read. Each network call is an AsyncTask keyed by the session's booking id, with a blocking
 * progress dialog shown until onPostExecute.
 */
package com.valvotor.e_rooms.CheckOut;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valvotor.e_rooms.Billing.Pay_Billing_B;
import com.valvotor.e_rooms.Cart_Bar.ItemDBHandler_Bar;
import com.valvotor.e_rooms.Cart_Store.ItemDBHandler_Store;
import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.ItemDBHandler;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity behind the checkout layout; the nested AsyncTask classes write straight into this
 * activity's fields, so their results are visible to later click handlers.
 */
public class Checkout_Page extends AppCompatActivity {

    ImageView back_check;
    Button check_req, check_out;
    LinearLayout head_lay;
    ViewPager viewPager;
    /**
     * Card models for the carousel, in page order hotel, restaurant, bar, store; the auto-scroll
     * wraps after four pages to match this count.
     */
    List<Swipe_adapter> swipe_adapters;
    Swipe_Adap_Two adapter;
    /**
     * One background color per page, filled in onCreate; the scroll listener blends neighbouring
     * entries, so its length must not be shorter than the page count it indexes.
     */
    Integer[] colors = null;
    /**
     * Amounts read from intent extras; a missing or empty extra leaves the field null, and string
     * concatenation then renders it as "null" on its card.
     */
    String hotel_Price, res_Price, store_Price, bar_Price;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    ItemDBHandler dbHandler;
    ItemDBHandler_Store store_dbHandler;
    ItemDBHandler_Bar bar_dbHandler;
    String sth;
    private Session_E_Rooms session_e_rooms;
    private ConnectivityManager cm;

    SharedPreferences sharedPreferences;
    /**
     * Latest result of checkNetConnection, refreshed before each network task is started.
     */
    private boolean isNetConnected;
    /**
     * Last toast built by myCustomtoastM, kept so a new one can cancel it first.
     */
    private Toast toast;
    /**
     * Booking id and checkout status text parsed from the first entry of the status reply;
     * checkoutstatus_obj drives which controls onPostExecute shows.
     */
    String bookingid_obj, checkoutstatus_obj;

    /**
     * Bill fields parsed from the pay-now reply as raw strings, with any rupee sign still
     * attached; the popup shows them as is and strips the sign only for the totals arithmetic.
     */
    String P_BookingCode_obj, P_BookingId_obj, P_CustomerId_obj, P_CostCenterId_obj, P_NoOfDays_obj, P_AdvanceAmount_obj,
            P_ExtraCharges_obj, P_NetAmount_obj, P_TaxAmount_obj,
            P_DiscountAmount_obj, P_Cindate_obj, P_Coutdate_obj, P_Restuarant_obj,
            P_Bar_obj, P_Store_obj;
    /**
     * Builder shared by the outer bill popup and both confirmation popups; each click replaces it,
     * and dialogs are created from it at once, so reuse does not mix them.
     */
    AlertDialog.Builder alert;
    TextView pop_check_in, pop_check_out, pop_days, pop_hotel_amt, pop_advn_amt,
            pop_dis_amt, pop_res_amt, pop_bar_amt, pop_store_amt, pop_refund, pop_total;
    ImageView pop_close;
    /**
     * Holds the single bill entry built by the pay-now task; its toString output is what the
     * online-payment task sends.
     */
    ArrayList<Pay_Billing_B> pay_billing_bs;

    /**
     * Index of the next page the auto-scroll moves to; it is read and written only inside the
     * Runnable posted to the main thread.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Interval in milliseconds between auto-scroll steps after the first delay.
     */
    final long PERIOD_MS = 3000;
    TextView check_out_tv;
    String data_pay;
    /**
     * Both derived in the checkout popup: Total_amt_pay is what is still owed and refund_amt its
     * negation; whichever is larger decides which of the two the popup reports.
     */
    Double refund_amt, refund_amt_net_dis;
    double Total_amt_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout__page);

        back_check = findViewById(R.id.back_check);
        viewPager = findViewById(R.id.viewPager);
        head_lay = findViewById(R.id.head_lay);
        check_req = findViewById(R.id.check_req);
        check_out = findViewById(R.id.check_out);
        check_out_tv = findViewById(R.id.check_out_tv);
        session_e_rooms = new Session_E_Rooms(this.getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);

        dbHandler = new ItemDBHandler(getApplicationContext());
        store_dbHandler = new ItemDBHandler_Store(getApplicationContext());
        bar_dbHandler = new ItemDBHandler_Bar(getApplicationContext());

        // Each extra is read twice, once for the null/empty check and once for the value; only
        // non-empty strings replace the null default.
        if (getIntent().getStringExtra("hotel_amt") != null && !getIntent().getStringExtra("hotel_amt").isEmpty()) {
            hotel_Price = getIntent().getStringExtra("hotel_amt");
            Log.d("hottt", hotel_Price);
        }
        if (getIntent().getStringExtra("res_amt") != null && !getIntent().getStringExtra("res_amt").isEmpty()) {
            res_Price = getIntent().getStringExtra("res_amt");
            Log.d("ress", res_Price);
        }
        if (getIntent().getStringExtra("store_amt") != null && !getIntent().getStringExtra("store_amt").isEmpty()) {
            store_Price = getIntent().getStringExtra("store_amt");
            Log.d("storeee", store_Price);
        }
        if (getIntent().getStringExtra("bar_amt") != null && !getIntent().getStringExtra("bar_amt").isEmpty()) {
            bar_Price = getIntent().getStringExtra("bar_amt");
            Log.d("barrr", bar_Price);
        }

        swipe_adapters = new ArrayList<>();

        // A leading space is prepended to each amount before it is handed to the card.
        swipe_adapters.add(new Swipe_adapter(R.drawable.check_hotel, "Hotel", " " + hotel_Price));
        swipe_adapters.add(new Swipe_adapter(R.drawable.check_res, "Restaurant", " " + res_Price));
        swipe_adapters.add(new Swipe_adapter(R.drawable.check_bar, "Bar", " " + bar_Price));
        swipe_adapters.add(new Swipe_adapter(R.drawable.check_store, "Store", " " + store_Price));


        adapter = new Swipe_Adap_Two(swipe_adapters, this);
        viewPager.setAdapter(adapter);
        // Side padding lets neighbouring cards peek in at the edges of the pager.
        viewPager.setPadding(50, 0, 130, 0);

        // All four entries are the same color, so the interpolation below currently keeps the
        // background at the main color; distinct entries here would give a fade between pages.
        Integer[] colors_temp = {                                                          // set an array of colors

                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.main_color)

        };
        colors = colors_temp;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Blending needs a next entry, so it runs only while position is below the last
                // page and the last color. Example: at position 1 with offset 0.5 the background
                // is halfway between colors[1] and colors[2]; at position 3 the else branch uses
                // colors[3].
                if (position < (adapter.getCount() - 1) && position < (colors.length - 1)) {

                    viewPager.setBackgroundColor(

                            (Integer) argbEvaluator.evaluate(
                                    positionOffset,
                                    colors[position],
                                    colors[position + 1]
                            )
                    );

                } else {

                    viewPager.setBackgroundColor(colors[colors.length - 1]);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        final Handler handler = new Handler();

        // Runs on the main thread via the handler and steps the pager. setCurrentItem receives the
        // value before the increment, so successive ticks show pages 0, 1, 2, 3; on the next tick
        // currentPage is 4, is reset to 0, and page 0 is shown again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 4) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Timer fires on its own background thread, and the ViewPager may only be touched on the
        // main thread. The task therefore only posts Update to the handler created here on the
        // main thread. First step after 500 ms, then every 3000 ms.
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);


        // Returns to Home with CLEAR_TOP so the activities above Home are dropped, then finishes
        // this screen.
        back_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(Checkout_Page.this, Home.class);
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(next);
                finish();
            }
        });

        check_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at click time rather than reusing the value from
                // onCreate, since the network may have changed.
                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new Check_Request_send_Async().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The status lookup decides which of the three controls appears, so until it returns none
        // of them have been set by this code.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            new Check_Status_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back goes to Home the same way as the back arrow, instead of popping to whatever screen
     * launched checkout.
     */
    @Override
    public void onBackPressed() {
        Intent backEvent = new Intent(Checkout_Page.this, Home.class);
        backEvent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backEvent);
        finish();
    }


    /**
     * Returns true as soon as Wi-Fi, then mobile data, then the active network reports connected;
     * null NetworkInfo for a type counts as not connected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }
        android.net.NetworkInfo datac = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (datac != null && datac.isConnected()) {
            return true;
        }
        android.net.NetworkInfo activeNetwork = cManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a short, vertically centered toast with the custom background and white text, after
     * cancelling the previous one. When called on the UI thread, runOnUiThread runs the Runnable
     * at once, so toast already holds the new instance when it is styled below.
     */
    private void myCustomtoastM(String sth) {
        final String sth2 = sth;
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth2, Toast.LENGTH_SHORT);
            }
        });

        View view = toast.getView();

        //Sets the custom background of the Toast
        view.setBackgroundResource(R.drawable.custom_toast);

        //Gets the TextView from the Toast so it can be edited
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 00);
        toast.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancelling the timer stops its thread, so no further scroll steps are posted to the pager
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }


    /**
     * Asks the server for the booking's checkout status and shows the control that fits it: the
     * request button, the waiting text or the checkout button.
     */
    class Check_Status_Async extends AsyncTask<String, String, String> {
        ProgressDialog pd_PassUsr;
        String iserror, message = "Sorry!\nPlease Check your internet connection";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable progress dialog with a custom layout and transparent window; it
            // blocks the screen until onPostExecute dismisses it.
            pd_PassUsr = ProgressDialog.show(Checkout_Page.this, "", "");
            pd_PassUsr.setContentView(R.layout.addprogressdialog);
            pd_PassUsr.setCancelable(false);
            pd_PassUsr.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd_PassUsr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_PassUsr.show();
        }

        /**
         * Sends Type=chkroomboystatus and the session booking id as GET parameters. The reply's
         * "result" field holds a JSON array as a string, which is re-parsed, and only its first
         * element is read.
         */
        protected String doInBackground(String... args) {
            JSONParser alogin = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Type", "chkroomboystatus"));
            params.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            String resultREs = String.valueOf(alogin.makeHttpRequest(All_Api.Checkout_Request_Status_Api,
                    "GET", params));
            Log.d("resultRes", "" + resultREs);
            Log.d("Pairs", "" + params.toString());
            if (resultREs != null && !resultREs.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(resultREs);
                    // This endpoint uses the key "resultcode" in lower case; the pay-now and
                    // online-payment replies use "resultCode".
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    String result = jsonObject.getString("result");
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject JOTest = jsonArray.getJSONObject(0);
                    bookingid_obj = JOTest.getString("bookingid");
                    checkoutstatus_obj = JOTest.getString("checkoutstatus");

                    Log.d("mhhhjj", checkoutstatus_obj);
                } catch (Exception e) {
                    // Any parse failure, including an empty result array, clears iserror so
                    // onPostExecute treats the call as failed and shows message. message keeps the
                    // default text unless it was already read before the failure.
                    iserror = null;
                }
            }
            return null;
        }

        protected void onPostExecute(String Url) {
            super.onPostExecute(Url);
            pd_PassUsr.dismiss();
            // Only the exact code "200" counts as success; anything else, including null, shows
            // the server or default message as a toast.
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {

                // The comparison is with the text "null" as sent by the server, not a Java null;
                // this state means no checkout has been requested yet, so only the request button
                // is shown.
                if (checkoutstatus_obj != null && !checkoutstatus_obj.isEmpty() && checkoutstatus_obj.equals("null")) {
                    check_req.setVisibility(View.VISIBLE);
                    check_out.setVisibility(View.GONE);
                    check_out_tv.setVisibility(View.GONE);
                } else if (checkoutstatus_obj != null && !checkoutstatus_obj.isEmpty() && checkoutstatus_obj.equals("Checkout Request")) {
                    check_out_tv.setVisibility(View.VISIBLE);
                    check_req.setVisibility(View.GONE);
                    check_out.setVisibility(View.GONE);
                } else if (checkoutstatus_obj != null && !checkoutstatus_obj.isEmpty() && checkoutstatus_obj.equals("Checkout Approved")) {
                    check_out.setVisibility(View.VISIBLE);
                    new Pay_Now_Details_Async().execute();
                    check_req.setVisibility(View.GONE);
                    check_out_tv.setVisibility(View.GONE);
                } else {
                    check_req.setVisibility(View.GONE);
                    check_out.setVisibility(View.GONE);
                    check_out_tv.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a checkout request for the session booking (Type=chkroomboy) and, on success, reruns
     * the status task so the screen switches to the waiting state.
     */
    class Check_Request_send_Async extends AsyncTask<String, String, String> {
        ProgressDialog pd_PassUsr;
        String iserror, message = "Sorry!\nPlease Check your internet connection";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd_PassUsr = ProgressDialog.show(Checkout_Page.this, "", "");
            pd_PassUsr.setContentView(R.layout.addprogressdialog);
            pd_PassUsr.setCancelable(false);
            pd_PassUsr.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd_PassUsr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_PassUsr.show();
        }

        protected String doInBackground(String... args) {
            JSONParser alogin = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Type", "chkroomboy"));
            params.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            String resultREs = String.valueOf(alogin.makeHttpRequest(All_Api.Checkout_Request_Send_Api,
                    "GET", params));
            Log.d("resultRes", "" + resultREs);
            Log.d("Pairs", "" + params.toString());
            if (resultREs != null && !resultREs.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(resultREs);
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    String result = jsonObject.getString("result");
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject JOTest = jsonArray.getJSONObject(0);
                    // Values are read but not stored; these calls only throw if the keys are
                    // missing.
                    JOTest.getString("bookingid");
                    JOTest.getString("checkoutstatus");

                } catch (Exception e) {
                }
            }
            return null;
        }

        protected void onPostExecute(String Url) {
            super.onPostExecute(Url);
            pd_PassUsr.dismiss();
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {
                new Check_Status_Async().execute();
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the bill for the booking and, on success, wires the checkout button to open a
     * payment popup built from it.
     */
    class Pay_Now_Details_Async extends AsyncTask<String, String, String> {
        ProgressDialog pd_PassUsr;
        String iserror, message = "Sorry!\nPlease Check your internet connection";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd_PassUsr = ProgressDialog.show(Checkout_Page.this, "", "");
            pd_PassUsr.setContentView(R.layout.addprogressdialog);
            pd_PassUsr.setCancelable(false);
            pd_PassUsr.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd_PassUsr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_PassUsr.show();
        }

        protected String doInBackground(String... args) {
            // The list is recreated on each run, so it holds at most one entry; the clear right
            // after has nothing to remove.
            pay_billing_bs = new ArrayList<>();
            pay_billing_bs.clear();
            JSONParser alogin = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            // Cost-center value is sent as a fixed literal.
            params.add(new BasicNameValuePair("CostCenterId", "2"));
            String resultREs = String.valueOf(alogin.makeHttpRequest(All_Api.Pay_Now_Api,
                    "GET", params));
            Log.d("resultRes12", "" + resultREs);
            Log.d("Pairs2323", "" + params.toString());
            if (resultREs != null && !resultREs.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(resultREs);
                    iserror = jsonObject.getString("resultCode");
                    message = jsonObject.getString("message");
                    String result = jsonObject.getString("result");
                    Log.d("Pairs23233fs3", "" + result);

                    // Here "result" is a single JSON object string rather than an array, unlike
                    // the status endpoints. Every key must be present: getString throws on the
                    // first missing one, and the catch then marks the call failed.
                    JSONObject jsonObject1 = new JSONObject(result);
                    P_BookingCode_obj = jsonObject1.getString("BookingCode");
                    P_BookingId_obj = jsonObject1.getString("BookingId");
                    P_CustomerId_obj = jsonObject1.getString("CustomerId");
                    P_CostCenterId_obj = jsonObject1.getString("CostCenterId");
                    P_NoOfDays_obj = jsonObject1.getString("NoOfDays");
                    P_AdvanceAmount_obj = jsonObject1.getString("AdvanceAmount");
                    P_ExtraCharges_obj = jsonObject1.getString("ExtraCharges");
                    P_NetAmount_obj = jsonObject1.getString("NetAmount");
                    P_TaxAmount_obj = jsonObject1.getString("TaxAmount");
                    P_DiscountAmount_obj = jsonObject1.getString("DiscountAmount");
                    P_Cindate_obj = jsonObject1.getString("Cindate");
                    P_Coutdate_obj = jsonObject1.getString("Coutdate");
                    P_Restuarant_obj = jsonObject1.getString("Restuarant");
                    P_Bar_obj = jsonObject1.getString("Bar");
                    P_Store_obj = jsonObject1.getString("Store");
                    Log.d("Pairs232333", "" + P_Store_obj);

                    pay_billing_bs.add(new Pay_Billing_B(P_BookingCode_obj, P_BookingId_obj,
                            P_CustomerId_obj, P_CostCenterId_obj, P_NoOfDays_obj,
                            P_AdvanceAmount_obj, P_ExtraCharges_obj, P_NetAmount_obj,
                            P_TaxAmount_obj, P_DiscountAmount_obj, P_Cindate_obj,
                            P_Coutdate_obj, P_Restuarant_obj, P_Bar_obj, P_Store_obj));
                    Log.d("ggdgdfff", "" + pay_billing_bs.toString().replace("[Pay_Billing_B", "").replace("]", ""));

                } catch (Exception e) {
                    iserror = null;
                }
            }
            return null;
        }

        protected void onPostExecute(String Url) {
            super.onPostExecute(Url);
            pd_PassUsr.dismiss();
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {

                // The listener is attached only after a successful fetch, so before that, or after
                // a failure, tapping the visible checkout button does nothing from this code.
                check_out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert = new AlertDialog.Builder(Checkout_Page.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View alertLayout = inflater.inflate(R.layout.payment_pop_up, null);
                        alert.setView(alertLayout);
                        alert.setCancelable(false);

                        // Local head_lay shadows the activity field of the same name and refers to
                        // the popup's header.
                        LinearLayout head_lay = alertLayout.findViewById(R.id.head_pay);
                        TextView online_pay = alertLayout.findViewById(R.id.online_pay);
                        TextView cash_pay = alertLayout.findViewById(R.id.cash_pay);
                        pop_check_in = alertLayout.findViewById(R.id.pop_check_in);
                        pop_check_out = alertLayout.findViewById(R.id.pop_check_out);
                        pop_days = alertLayout.findViewById(R.id.pop_days);
                        pop_hotel_amt = alertLayout.findViewById(R.id.pop_hotel_amt);
                        pop_advn_amt = alertLayout.findViewById(R.id.pop_advn_amt);
                        pop_dis_amt = alertLayout.findViewById(R.id.pop_dis_amt);
                        pop_res_amt = alertLayout.findViewById(R.id.pop_res_amt);
                        pop_bar_amt = alertLayout.findViewById(R.id.pop_bar_amt);
                        pop_store_amt = alertLayout.findViewById(R.id.pop_store_amt);
                        pop_refund = alertLayout.findViewById(R.id.pop_refund);
                        pop_total = alertLayout.findViewById(R.id.pop_total);
                        pop_close = alertLayout.findViewById(R.id.pop_close);

                        // Created before the texts are set; the views belong to the inflated
                        // layout, so filling them afterwards still shows in the dialog.
                        final AlertDialog dialogIn2 = alert.create();

                        pop_check_in.setText(P_Cindate_obj);
                        pop_check_out.setText(P_Coutdate_obj);
                        pop_days.setText(P_NoOfDays_obj);
                        pop_hotel_amt.setText(" " + P_NetAmount_obj);
                        pop_advn_amt.setText(" " + P_AdvanceAmount_obj);
                        pop_dis_amt.setText(" " + P_DiscountAmount_obj);
                        pop_res_amt.setText(" " + P_Restuarant_obj);
                        pop_bar_amt.setText(" " + P_Bar_obj);
                        pop_store_amt.setText(" " + P_Store_obj);

                        // Online payment opens a confirmation popup; its OK starts the
                        // online-payment task and closes only the confirmation, leaving the bill
                        // popup open behind it.
                        online_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert = new AlertDialog.Builder(Checkout_Page.this);
                                LayoutInflater inflater = getLayoutInflater();
                                View alertLayout_3_con = inflater.inflate(R.layout.request_pop_up, null);
                                alert.setView(alertLayout_3_con);
                                alert.setCancelable(true);

                                Button comp_ok = alertLayout_3_con.findViewById(R.id.comp_ok);
                                TextView tv_topic = alertLayout_3_con.findViewById(R.id.tv_topic);

                                // This dialogIn2 is local to the confirmation and shadows the bill
                                // popup's variable, so dismissing it here closes only the
                                // confirmation.
                                final AlertDialog dialogIn2 = alert.create();
                                tv_topic.setText("You have chosen online payment, Please confirm");
                                comp_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Online_Payment_Async().execute();
                                        dialogIn2.dismiss();
                                    }
                                });
                                dialogIn2.show();
                            }
                        });

                        // Cash payment makes no server call: confirming just returns to Home,
                        // since payment happens at the counter.
                        cash_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert = new AlertDialog.Builder(Checkout_Page.this);
                                LayoutInflater inflater = getLayoutInflater();
                                View alertLayout_3_con = inflater.inflate(R.layout.request_pop_up, null);
                                alert.setView(alertLayout_3_con);
                                alert.setCancelable(true);

                                Button comp_ok = alertLayout_3_con.findViewById(R.id.comp_ok);
                                TextView tv_topic = alertLayout_3_con.findViewById(R.id.tv_topic);

                                final AlertDialog dialogIn2 = alert.create();
                                tv_topic.setText("You have chosen cash payment, Please pay cash in the counter.");
                                comp_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent ii = new Intent(Checkout_Page.this, Home.class);
                                        ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(ii);
                                        finish();
                                        dialogIn2.dismiss();
                                    }
                                });
                                dialogIn2.show();
                            }
                        });

                        pop_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogIn2.dismiss();
                            }
                        });

                        // Amount owed is Net + Restaurant + Bar + Store − Advance, each parsed
                        // after removing the rupee sign. A value that still is not a number after
                        // that throws NumberFormatException inside this click handler, before the
                        // popup is shown.
                        Total_amt_pay = Double.valueOf(P_NetAmount_obj.replace("₹", "")) +
                                Double.valueOf(P_Restuarant_obj.replace("₹", "")) + Double.valueOf(P_Bar_obj.replace("₹", "")) +
                                Double.valueOf(P_Store_obj.replace("₹", "")) -
                                Double.valueOf(P_AdvanceAmount_obj.replace("₹", ""));

                        // refund_amt is the exact negation of Total_amt_pay, so it is larger only
                        // when the total is negative, that is, when the advance exceeds the
                        // charges.
                        refund_amt = Double.valueOf(P_AdvanceAmount_obj.replace("₹", "")) -
                                Double.valueOf(P_NetAmount_obj.replace("₹", "")) -
                                Double.valueOf(P_Restuarant_obj.replace("₹", "")) - Double.valueOf(P_Bar_obj.replace("₹", "")) -
                                Double.valueOf(P_Store_obj.replace("₹", ""));

                        // Example: Net 1000, Restaurant 200, Bar 0, Store 100, Advance 2000 gives
                        // total −700 and refund 700, so the popup shows total 0.00 and refund
                        // 700.0. With Advance 500 the total is 800 and the refund −800, so it
                        // shows 800.0 and refund 0.00.
                        if (Double.valueOf(Total_amt_pay) < Double.valueOf(refund_amt)) {
                            pop_total.setText(" 0.00");
                            // In this branch refund_amt is already positive; removing "-" only
                            // guards the displayed text.
                            pop_refund.setText(" " + String.valueOf(Double.valueOf(refund_amt)).replace("-", ""));
                        } else {
                            pop_total.setText(" " + Double.valueOf(Total_amt_pay));
                            pop_refund.setText(" 0.00");
                        }

                        dialogIn2.show();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the stored bill and the user id to the online-payment endpoint and returns to Home
     * when the reply code is 200.
     */
    class Online_Payment_Async extends AsyncTask<String, String, String> {
        ProgressDialog pd_PassUsr;
        String iserror, message = "Sorry!\nPlease Check your internet connection";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd_PassUsr = ProgressDialog.show(Checkout_Page.this, "", "");
            pd_PassUsr.setContentView(R.layout.addprogressdialog);
            pd_PassUsr.setCancelable(false);
            pd_PassUsr.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd_PassUsr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_PassUsr.show();
        }

        protected String doInBackground(String... args) {
            JSONParser alogin = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // ArrayList.toString wraps its elements in square brackets; the replaces drop the
            // opening bracket together with the following "Pay_Billing_B" text and every "]", and
            // what remains of the bill entry's own toString is sent as the model parameter.
            params.add(new BasicNameValuePair("model", pay_billing_bs.toString().replace("[Pay_Billing_B", "").replace("]", "")));
            params.add(new BasicNameValuePair("userid", session_e_rooms.getUserId()));
            String resultREs = String.valueOf(alogin.makeHttpRequest(All_Api.Online_Paymnt_Api,
                    "GET", params));
            Log.d("resultResssd21", "" + resultREs);
            Log.d("Pairsss12", "" + params.toString());
            if (resultREs != null && !resultREs.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(resultREs);
                    iserror = jsonObject.getString("resultCode");
                    message = jsonObject.getString("message");
                    Log.d("resultResssd2ff1", "" + message);

                } catch (Exception e) {
                }
            }
            return null;
        }

        protected void onPostExecute(String Url) {
            super.onPostExecute(Url);
            pd_PassUsr.dismiss();
            // Only on success does the screen leave for Home; on failure it stays, so the user can
            // retry from the still-open bill popup.
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {
                Log.d("resr88", iserror);
                Intent ii = new Intent(Checkout_Page.this, Home.class);
                ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
