/*
 * Shows the bill for the session's booking. On start it checks connectivity, then calls one
 * bill-details endpoint three times in a chain, changing only CostCenterId (1, then 7, then 3).
 * Each AsyncTask parses the first element of its response's result array into fields of this
 * activity, so a later task overwrites the values an earlier one wrote. The last task combines the
 * amounts into either a sum to pay or a refund. One progress dialog, opened by the first task,
 * stays up until the chain fails or the last task finishes.
 */
package com.valvotor.e_rooms.Billing;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_Page extends AppCompatActivity {

    ImageView back_bill, expand, collapse, res_view_order, bar_view_order, store_view_order;
    LinearLayout sub_hotel_lin;
    TextView check_in, check_out, no_days, hotel_price, rest_price, store_price, bar_price,
            tot_bill, comp_ok, ref_amt, advn_amt, dis_amt;
    /**
     * Progress dialog shared by the chain. Bill_Details_Async.onPreExecute creates it, and
     * whichever task ends the chain dismisses it, so it must exist before any later task calls
     * dismiss.
     */
    ProgressDialog pd_PassUsr;
    private Session_E_Rooms session_e_rooms;
    SharedPreferences sharedPreferences;
    /**
     * Raw strings from the latest bill-details response. All three tasks write the common keys
     * again, so after the chain these fields hold the last response's values. Restaurantamt_obj,
     * Store_obj and Bar_obj each come from the Restaurantamt key of a different request.
     */
    String BookingCode_obj, AdvanceAmount_obj, DiscountAmount_obj, CheckInDate_obj, CheckOutDate_obj,
            NoOfAdults_obj, NoOfChilds_obj, NoOfDays_obj, TotalAccomadation_obj, TaxPercentage_obj, NetAmount_obj,
                Restaurantamt_obj,itemtax_obj, Bar_obj, Store_obj;

    String P_BookingCode_obj,P_AdvanceAmount_obj,P_TaxAmount_obj,
            P_NoOfDays_obj,P_NetAmount_obj,P_DiscountAmount_obj ,P_BookingId_obj ,P_Cindate_obj,P_CustomerId_obj,
            P_Coutdate_obj,P_CostCenterId_obj, P_Restuarant_obj, P_Bar_obj,P_Store_obj,P_ExtraCharges_obj,sth;

    ArrayList<Pay_Billing_B> pay_billing_bs;
    TextView pop_check_in, pop_check_out, pop_days, pop_hotel_amt,
                pop_res_amt, pop_bar_amt, pop_store_amt, pop_advn_amt, pop_total;
    ImageView pop_close;
    /**
     * Only Bar_Bill_Details_Async sets Total_amt, together with refund_amt, and the two are always
     * negatives of each other.
     */
    double total_hotel, tax_hotel,tot_res,tot1_res,tot2_res=100,tot3_res,Total_amt_pay,Total_amt,price_hotel;
    String data_pay;
    Double refund_amt;
    AlertDialog.Builder alert;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing__page);

        back_bill = findViewById(R.id.back_bill);
        expand = findViewById(R.id.expand);
        collapse = findViewById(R.id.collapse);
        res_view_order = findViewById(R.id.res_view_order);
        store_view_order = findViewById(R.id.store_view_order);
        bar_view_order = findViewById(R.id.bar_view_order);
        sub_hotel_lin = findViewById(R.id.sub_hotel_lin);
        check_in = findViewById(R.id.check_in);
        check_out = findViewById(R.id.check_out);
        no_days = findViewById(R.id.no_days);
        hotel_price = findViewById(R.id.hotel_price);
        rest_price = findViewById(R.id.rest_price);
        store_price = findViewById(R.id.store_price);
        bar_price = findViewById(R.id.bar_price);
        tot_bill = findViewById(R.id.tot_bill);
        comp_ok = findViewById(R.id.comp_ok);
        ref_amt = findViewById(R.id.ref_amt);
        advn_amt = findViewById(R.id.advn_amt);
        dis_amt = findViewById(R.id.dis_amt);

        // Supplies the booking id that each of the three bill requests sends.
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences = this.getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        //Clear the billing notification...
        NotificationManager manager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(4);

        // The back arrow and comp_ok both return to Home with FLAG_ACTIVITY_CLEAR_TOP, which
        // removes activities stacked above an existing Home. They also finish this page so it does
        // not stay in the back stack.
        back_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Billing_Page.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Each view-order button opens the matching order-details screen and finishes this page.
        // Showing the bill again therefore needs a new instance, whose onCreate fetches every
        // amount again.
        res_view_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Billing_Page.this, Restaurant_Order_Details.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        store_view_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Billing_Page.this, Store_Order_Details.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        bar_view_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Billing_Page.this, Bar_Order_Details.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // expand and collapse swap visibility with each other and show or hide sub_hotel_lin.
        // After either click, exactly one of the two icons is visible.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand.setVisibility(View.GONE);
                collapse.setVisibility(View.VISIBLE);
                sub_hotel_lin.setVisibility(View.VISIBLE);
            }
        });
        collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse.setVisibility(View.GONE);
                sub_hotel_lin.setVisibility(View.GONE);
                expand.setVisibility(View.VISIBLE);
            }
        });
        comp_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Billing_Page.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Without a connection no task starts, so no progress dialog appears and the text views
        // keep whatever the layout gives them.
        isNetConnected = checkNetConnection();
        if (!isNetConnected) {
            myCustomtoastM("No Internet Connection Available...");
        } else {
            //Hotel Bill Api.....
            new Bill_Details_Async().execute();

        }
    }

    /**
     * Replaces the default back behaviour with the same Home navigation as the back arrow, so back
     * never reveals an order-details screen left below.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected.
     * getNetworkInfo returns null for a network type the device lacks, hence the null check before
     * each isConnected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Shows a short, centred toast with the custom_toast background and white text. It first
     * cancels the toast this method showed last, so repeated messages replace each other instead
     * of queueing.
     */
    private void myCustomtoastM(final String sth1) {
        if (toast != null) {
            toast.cancel();
        }
        // When called on the UI thread, as from onCreate, runOnUiThread runs the block at once, so
        // toast is assigned before the styling lines below read it.
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth1, Toast.LENGTH_SHORT);
            }
        });
        // Set background and text color using id.
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        // The default toast view holds the platform message TextView, which is looked up here only
        // to recolour its text.
        TextView toastTV = toast.getView()
                .findViewById(android.R.id.message);
        toastTV.setTextColor(Color.WHITE);

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //This is Bill Details Api Calling....
    class Bill_Details_Async extends AsyncTask<String, String, String> {

        /**
         * iserror holds the response's resultcode. It becomes null when parsing fails at any step,
         * and onPostExecute treats that as failure. message stays empty if the failure comes
         * before the message key is read.
         */
        String message = "", iserror;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and stays open through the store and bar tasks. Only
            // a failure branch or the last task's onPostExecute closes it.
            pd_PassUsr = ProgressDialog.show(Billing_Page.this, "", "");
            pd_PassUsr.setContentView(R.layout.addprogressdialog);
            pd_PassUsr.setCancelable(false);
            pd_PassUsr.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd_PassUsr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_PassUsr.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();

            // Same Type and booking id as the other two tasks. CostCenterId 1 selects the figures
            // this request reads.
            List prams = new ArrayList();

            prams.add(new BasicNameValuePair("Type", "Totalrestbill"));
            prams.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            prams.add(new BasicNameValuePair("CostCenterId", "1"));
            // String.valueOf turns a null response into the text "null". That text passes the
            // emptiness check, then fails in new JSONObject and lands in the catch.
            String result = String.valueOf(jParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", prams));

            Log.d("resultRes", result);
            Log.d("Pairs", prams.toString());

            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject jObj = new JSONObject(result);

                    iserror = jObj.getString("resultcode");
                    message = jObj.getString("message");
                    String data = jObj.getString("result");
                    JSONArray dataarray = new JSONArray(data);
                    // Only the first element of the result array is read. An empty array throws
                    // here and is handled like an error response.
                    JSONObject jobj = dataarray.getJSONObject(0);

                    BookingCode_obj = jobj.getString("BookingCode");
                    AdvanceAmount_obj = jobj.getString("AdvanceAmount");
                    DiscountAmount_obj = jobj.getString("DiscountAmount");
                    CheckInDate_obj = jobj.getString("CheckInDate");
                    CheckOutDate_obj = jobj.getString("CheckOutDate");
                    NoOfAdults_obj = jobj.getString("NoOfAdults");
                    NoOfChilds_obj = jobj.getString("NoOfChilds");
                    NoOfDays_obj = jobj.getString("NoOfDays");
                    TotalAccomadation_obj = jobj.getString("TotalAccomadation");
                    TaxPercentage_obj = jobj.getString("TaxPercentage");
                    NetAmount_obj = jobj.getString("NetAmount");
                    Restaurantamt_obj = jobj.getString("Restaurantamt");
                    itemtax_obj = jobj.getString("itemtax");
                } catch (Exception e) {
                    iserror = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Success requires a resultcode of exactly "200". On success the chain continues with
            // the store request and the dialog stays open.
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {
                check_in.setText(CheckInDate_obj);
                check_out.setText(CheckOutDate_obj);
                no_days.setText(NoOfDays_obj);

                //This is store Bill Api Calling....
                new Store_Bill_Details_Async().execute();

                // Amounts are shown with a leading space, exactly as the server sent them,
                // including any currency sign.
                hotel_price.setText(" " + NetAmount_obj);
                rest_price.setText(" " + Restaurantamt_obj);
                dis_amt.setText(" " + DiscountAmount_obj);
                advn_amt.setText(" " + AdvanceAmount_obj);

            } else {
                // A failure ends the chain here, so this branch must close the dialog opened in
                // onPreExecute.
                pd_PassUsr.dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //This is Store Bill Details Api Calling....
    class Store_Bill_Details_Async extends AsyncTask<String, String, String> {

        String message = "", iserror;
        /**
         * Inside this class, this field hides the activity's pd_PassUsr. Code here must write
         * Billing_Page.this.pd_PassUsr to reach the dialog that Bill_Details_Async showed.
         */
        ProgressDialog pd_PassUsr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();

            List prams = new ArrayList();

            prams.add(new BasicNameValuePair("Type", "Totalrestbill"));
            prams.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            // Same request as Bill_Details_Async except for CostCenterId 7.
            prams.add(new BasicNameValuePair("CostCenterId", "7"));
            String result = String.valueOf(jParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", prams));

            Log.d("resultRes", result);
            Log.d("Pairs", prams.toString());

            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject jObj = new JSONObject(result);

                    iserror = jObj.getString("resultcode");
                    message = jObj.getString("message");
                    String data = jObj.getString("result");
                    JSONArray dataarray = new JSONArray(data);
                    JSONObject jobj = dataarray.getJSONObject(0);

                    // Overwrites the activity fields the first task set with this response's
                    // values. TaxPercentage_obj and itemtax_obj are not touched, so they keep the
                    // first response's values.
                    BookingCode_obj = jobj.getString("BookingCode");
                    AdvanceAmount_obj = jobj.getString("AdvanceAmount");
                    DiscountAmount_obj = jobj.getString("DiscountAmount");
                    CheckInDate_obj = jobj.getString("CheckInDate");
                    CheckOutDate_obj = jobj.getString("CheckOutDate");
                    NoOfAdults_obj = jobj.getString("NoOfAdults");
                    NoOfChilds_obj = jobj.getString("NoOfChilds");
                    NoOfDays_obj = jobj.getString("NoOfDays");
                    TotalAccomadation_obj = jobj.getString("TotalAccomadation");
                    NetAmount_obj = jobj.getString("NetAmount");
                    // The store amount arrives under the same Restaurantamt key as in the first
                    // request; only the CostCenterId sent differs.
                    Store_obj = jobj.getString("Restaurantamt");
                } catch (Exception e) {
                    iserror = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success the bar request follows and takes over closing the dialog. On failure the
            // chain stops here and the dialog is closed now.
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {
                store_price.setText(" " + Store_obj);
                //This is Bar Bill Details Api Calling....
                new Bar_Bill_Details_Async().execute();
            } else {
                Billing_Page.this.pd_PassUsr.dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //This is Bar Bill Details Api Calling....
    class Bar_Bill_Details_Async extends AsyncTask<String, String, String> {

        String message = "", iserror;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();

            List prams = new ArrayList();
            prams.add(new BasicNameValuePair("Type", "Totalrestbill"));
            prams.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            // CostCenterId 3. As with the store request, the amount comes from the Restaurantamt
            // key and is kept as Bar_obj.
            prams.add(new BasicNameValuePair("CostCenterId", "3"));
            String result = String.valueOf(jParser.makeHttpRequest(All_Api.Bill_Details_Api, "GET", prams));

            Log.d("resultRes", result);
            Log.d("Pairs", prams.toString());

            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject jObj = new JSONObject(result);

                    iserror = jObj.getString("resultcode");
                    message = jObj.getString("message");
                    String data = jObj.getString("result");
                    JSONArray dataarray = new JSONArray(data);
                    JSONObject jobj = dataarray.getJSONObject(0);

                    BookingCode_obj = jobj.getString("BookingCode");
                    AdvanceAmount_obj = jobj.getString("AdvanceAmount");
                    DiscountAmount_obj = jobj.getString("DiscountAmount");
                    CheckInDate_obj = jobj.getString("CheckInDate");
                    CheckOutDate_obj = jobj.getString("CheckOutDate");
                    NoOfAdults_obj = jobj.getString("NoOfAdults");
                    NoOfChilds_obj = jobj.getString("NoOfChilds");
                    NoOfDays_obj = jobj.getString("NoOfDays");
                    TotalAccomadation_obj = jobj.getString("TotalAccomadation");
                    NetAmount_obj = jobj.getString("NetAmount");
                    Bar_obj = jobj.getString("Restaurantamt");
                } catch (Exception e) {
                    iserror = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // As the last task in the chain, it closes the dialog on both success and failure.
            pd_PassUsr.dismiss();
            if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {
                bar_price.setText(" " + Bar_obj);
                //This is Calculation of Actual Pay..............
                //Total bill Pay amount......
                Total_amt = Double.valueOf(NetAmount_obj.replace("\u20B9", ""))
                        + Double.valueOf(Restaurantamt_obj.replace("\u20B9", ""))
                        + Double.valueOf(Store_obj.replace("\u20B9", ""))
                        + Double.valueOf(Bar_obj.replace("\u20B9", ""))
                        - Double.valueOf(AdvanceAmount_obj.replace("\u20B9", ""));
                //Refund Amount .........
                refund_amt = Double.valueOf(AdvanceAmount_obj.replace("\u20B9", ""))
                        - Double.valueOf(NetAmount_obj.replace("\u20B9", ""))
                        - Double.valueOf(Restaurantamt_obj.replace("\u20B9", ""))
                        - Double.valueOf(Store_obj.replace("\u20B9", ""))
                        - Double.valueOf(Bar_obj.replace("\u20B9", ""));
                // Since refund_amt is always -Total_amt, this test depends only on the sign of
                // Total_amt. Example: net 1000, restaurant 200, store 50, bar 150 and advance 500
                // give Total_amt 1400 - 500 = 900 and refund -900, so the bill shows 900.0 and the
                // refund 0.00. With an advance of 2000, Total_amt is -600 and the refund 600, so
                // the bill shows 0.00 and the refund 600.0. A total of exactly zero falls to the
                // else branch.
                if (Double.valueOf(Total_amt) < Double.valueOf(refund_amt)) {
                    tot_bill.setText(" 0.00");
                    // String.valueOf of a double prints at least one decimal, for example 600.0,
                    // unlike the fixed " 0.00" in the other branch.
                    ref_amt.setText(" " + String.valueOf(Double.valueOf(refund_amt)).replace("-", ""));
                } else {
                    tot_bill.setText(" " + (Total_amt));
                    ref_amt.setText(" 0.00");
                }
            } else {
                // A failed bar request shows the server message, or an empty toast if no message
                // was parsed. tot_bill and ref_amt keep their previous text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
