/*
 * Shows the bar cart stored in the local item database, totals it, and submits it to the server as
 * an order. onCreate loads the rows through dbHandler.SelectOrder, sums their totals and binds
 * them to the list, while Date_Async fetches the closure date into db_date. The order button runs
 * confirm_order, which rebuilds pre_child from the database and then starts Child_Order_Async to
 * send db_date and pre_child. If that request returns resultcode "200", a dialog offers two
 * buttons, and both empty the database and open Home. The background tasks write db_date,
 * pre_child and OrderNo, which later steps on the main thread read back.
 */
package com.valvotor.e_rooms.Cart_Bar;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valvotor.e_rooms.Bar.Bar_Page;
import com.valvotor.e_rooms.Billing.Bar_Order_Details;
import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CArt_Bar extends AppCompatActivity{


    ListView listView;
    ItemDBHandler_Bar dbHandler;
    /**
     * Static switch read by confirm_order.onPostExecute. While it is false the order is sent; when
     * it is true, only the connectivity message can appear and Child_Order_Async is never started.
     */
    public static boolean two =false;
    Adapter_TotalAdd_cart_bar adapter_totalAdd_cart;
    /**
     * Static list shared across instances. This class only clears it, in the Quit handler of the
     * success dialog.
     */
    public static ArrayList<BusinessClass_Order_Bar> cls_arr_tot_cart = new ArrayList<>();
    public String Item_waittime,Item_waittime1;
    SharedPreferences sharedPreferences;
    public ArrayList<BusinessClass_Order_Bar> new_tot;
    private Toast toast;
    LinearLayout bottom_v;
    private boolean isNetConnected;
    private Session_E_Rooms session_e_rooms;
    TextView  view_name,ttotal,Amount;
    ImageView back_cart;
    Button clear_order, Order1;
    private ConnectivityManager cm;
    String order_time, sth, pr_customername, pr_date;
    public static final int Notification_Id_Bar = 2;
    /**
     * db_date holds the closure date from Date_Async and is sent as OrderDate. It keeps its
     * previous value, initially null, when the request yields no rows or fails to parse.
     */
    public String sv_date, db_date;
    /**
     * Encoded order lines built by confirm_order and sent as the Description parameter. It must be
     * filled before Child_Order_Async runs, which confirm_order ensures by starting that task from
     * its own onPostExecute.
     */
    String pre_child ="";
    TextView Tot_name, Tot_price,Tot_quantity, Tot_Total;
    /**
     * Locale.US fixes the decimal separator to a dot, so Double.valueOf in onCreate can parse the
     * formatted text back.
     */
    DecimalFormat dcf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Running cart total. As a field it starts at 0.0, and onCreate adds each row once.
     */
    double Amount1;
     /**
      * Set by Child_Order_Async to the OrderNo of the last result row, then shown in the success
      * dialog and the notification title.
      */
     String OrderNo;
    /**
     * Channel id used both when creating the channel and when building the notification, so the
     * two must match.
     */
    private static final String OrderPlaced_Bar="Success_Bar";
    /**
     * Static run counter for confirm_order. It only appears in a log message and grows across
     * instances.
     */
    static int i1= 1;
    String msg;
    public static ArrayList<BusinessClass_Order_Bar> order_clear;
    public String Table_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart__bar);
        listView = findViewById(R.id.view_cart_list);
        Amount = findViewById(R.id.Tt_Amount);
        Order1 = findViewById(R.id.TotalAdd_items);
        clear_order = findViewById(R.id.TotalAdd_items_clear);
        view_name = findViewById(R.id.view_name);
        ttotal = findViewById(R.id.ttotal);
        bottom_v = findViewById(R.id.bottom_v);
        back_cart = findViewById(R.id.back_cart);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        dbHandler = new ItemDBHandler_Bar(getApplicationContext());
        new_tot = new ArrayList<>();
        // The closure date is fetched only when a network is up. Otherwise db_date stays null
        // until the order button fetches it again.
        isNetConnected = checkNetConnection();
        if (!isNetConnected) {
            myCustomtoastM("No Internet Connection Available...");
        }
        else
        {
            new Date_Async().execute();
        }

        // order_time is captured once, when the screen opens, and every item line in pre_child
        // uses this same HH:mm value.
        String oc_time = "HH:mm";
        SimpleDateFormat sdf_time = new SimpleDateFormat(oc_time);
         order_time = sdf_time.format(new Date());

        Tot_name = findViewById(R.id.Tot_Itemnames);
        Tot_price = findViewById(R.id.Tot_price);
        Tot_quantity = findViewById(R.id.Tot_quantity);
        Tot_Total = findViewById(R.id.Tot_Total);
        // Replaces the empty list made above with the database rows, so the cart always reflects
        // stored items rather than in-memory state.
        new_tot = dbHandler.SelectOrder();
        Log.d("Arr_tot_cart11: ", String.valueOf(new_tot));
        for (int i = 0; i < new_tot.size(); i++) {
            Log.d("Totakk", new_tot.get(i).getO_Price());
            // Each total must be a plain number once the rupee sign is removed, or Double.valueOf
            // throws. For example, "₹120.50" becomes 120.5 and is added to Amount1.
            Amount1 = Amount1 + Double.valueOf(new_tot.get(i).getO_total().replace("₹",""));
        }
        Log.d("Totakkkkkk", String.valueOf(new_tot));
        if (new_tot != null && new_tot.size() > 0) {
            adapter_totalAdd_cart = new Adapter_TotalAdd_cart_bar(getApplicationContext(), R.layout.view_order_items, new_tot, Amount);
            listView.setAdapter(adapter_totalAdd_cart);
            // Formats to two decimals and parses back, which drops trailing zeros. For example,
            // 250.5 becomes "250.50", then 250.5, and is shown as "250.5".
            Amount.setText(String.valueOf(Double.valueOf(dcf.format(Amount1))));
            adapter_totalAdd_cart.notifyDataSetChanged();
        } else {
            // With no rows, the bottom bar holding the order and clear buttons is hidden, so
            // neither action is reachable.
            new_tot.clear();
            Toast.makeText(getApplicationContext(), "No Item Selected", Toast.LENGTH_LONG).show();
            bottom_v.setVisibility(View.INVISIBLE);
        }


        back_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CArt_Bar.this, Bar_Page.class);
                // CLEAR_TOP returns to an existing Bar_Page instance instead of stacking a new one
                // above this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        Order1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isNetConnected = checkNetConnection();
                // The order runs only when the cart has rows. Connectivity is checked again right
                // before the tasks start.
                if (new_tot != null && new_tot.size() > 0 && !new_tot.isEmpty()) {

                    isNetConnected = checkNetConnection();
                    if (!isNetConnected)
                    {
                        myCustomtoastM("No Internet Connection Available...");
                    }
                    else
                    {
                        // fetch the closure date if it is still missing; the tasks run one after another
                        if (db_date == null) new Date_Async().execute();
                        // confirm_order builds pre_child and then chains into Child_Order_Async.
                        // Queued after Date_Async, it sees db_date once that fetch has finished.
                        new confirm_order().execute();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Your List Is Empty", Toast.LENGTH_SHORT).show();
                }

            }
        });

        clear_order.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(view.getRootView().getContext());

                dialog.setTitle("Warning");
                dialog.setMessage("Are You Sure You Want Delete All ?...");
                dialog.setInverseBackgroundForced(false);
                dialog.setCancelable(false);

                dialog.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                dialog.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Clears the list view, the in-memory rows and the database, so
                                // the cart is empty both here and on the next load.
                                listView.setAdapter(null);
                                new_tot.clear();
                                Order1.setClickable(false);
                                Amount.setText("Amount");
                                dbHandler.DeleteTotalOreder();
                                Intent intent = new Intent(CArt_Bar.this, Bar_Page.class);
                                // These flags make Bar_Page the root of a fresh task, so the
                                // cleared cart cannot be reached with Back.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();

                            }
                        });

                dialog.show();
            }
        });
    }

    /**
     * Makes sure the channel exists, then posts the order notification. Tapping it opens Home, and
     * its "view order" action opens Bar_Order_Details. Both PendingIntents use request code 0 but
     * target different activities, so they stay distinct, and FLAG_ONE_SHOT lets each fire only
     * once.
     */
    private void showNotification() {
        createNotificationChannel();
        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Intent intent1 = new Intent(this, Bar_Order_Details.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_ONE_SHOT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, OrderPlaced_Bar)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Order " + OrderNo)
                .setContentText("Your Order Sent successfully")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_restu, "view order", pendingIntent1);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The fixed id Notification_Id_Bar means a newer bar order notification replaces the
        // previous one rather than adding another.
        notificationManagerCompat.notify(Notification_Id_Bar, mBuilder.build());
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26. Creating one with an existing id does not duplicate it,
        // so calling this before every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "My Notification";
            String description = "My notification description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(OrderPlaced_Bar, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CArt_Bar.this, Bar_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks Wi-Fi, then mobile data, then the active network, and returns true at the first one
     * that reports connected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Cancels any toast still showing so repeated messages do not queue up. It then builds the
     * toast, applies the custom background and white text, centres it vertically and shows it.
     */
    private void myCustomtoastM(final String sth) {
        if (toast != null)
            toast.cancel();
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);
            }
        });
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView textv = toast.getView().findViewById(android.R.id.message);
        textv.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * The lifecycle overrides below only call their super methods and add no behaviour.
     */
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


    /**
     * Fetches the closure date for cost center "3" and stores it in db_date. onPostExecute does
     * nothing; later steps read db_date directly.
     */
    class Date_Async extends AsyncTask<String, String, String> {
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("Type", "ClosureDate"));
            params.add(new BasicNameValuePair("CostCenterId", "3"));

            // The response is expected as JSON with resultcode, message and result, where result
            // is itself a JSON array encoded as a string.
            String pending_link_result = jsonParser.makeHttpRequest(All_Api.Cost_Center_Date_Api, "GET", params);
            Log.d("pending_link_resssss : ", pending_link_result);
            if (pending_link_result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(pending_link_result);
                    iserror1 = jsonObject.getString("resultcode");
                    message1 = jsonObject.getString("message");
                    data1 = jsonObject.getString("result");
                    Log.d("Datalist", data1.toString());

                    // result is parsed a second time as an array. A JSONException at any point
                    // leaves db_date at its earlier value.
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // The loop overwrites db_date on every row, so with several rows the last
                        // one's date wins, and with none db_date is unchanged.
                        db_date = jsonObject1.getString("date");
                    }
                    Log.d("date...", String.valueOf(db_date));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }




    /**
     * Sends the order built in pre_child together with db_date and the customer, user and booking
     * ids from the session. On resultcode "200" it shows the confirmation dialog.
     */
    class Child_Order_Async extends AsyncTask<String, String, String> {
        String iserror, message, data1;
        ProgressDialog p_dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown with empty texts, then has its content swapped for a custom
            // layout with a transparent window, so only that layout is visible.
            p_dialog = ProgressDialog.show(CArt_Bar.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(true);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            // TableMasterId "14" and CostCenterId "3" are sent as fixed values. Description
            // carries the encoded item lines from confirm_order.
            params.add(new BasicNameValuePair("Types", "InsertOrderList"));
            params.add(new BasicNameValuePair("Type", "I"));
            params.add(new BasicNameValuePair("OrderDate", db_date));
            params.add(new BasicNameValuePair("TableMasterId", "14"));
            params.add(new BasicNameValuePair("CustomerId", session_e_rooms.getCustomerId()));
            params.add(new BasicNameValuePair("CostCenterId", "3"));
            params.add(new BasicNameValuePair("AmendedById", session_e_rooms.getUserId()));
            params.add(new BasicNameValuePair("Description", pre_child));
            params.add(new BasicNameValuePair("bookingid",session_e_rooms.getBookingId()));


            String pending_link_result = jsonParser.makeHttpRequest(All_Api.Insert_Order_Api, "GET", params);
            Log.d("chillllld.,,", params.toString());
            Log.d("pendingchild_key : ", pending_link_result);
            if (pending_link_result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(pending_link_result);
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    data1 = jsonObject.getString("result");
                    Log.d("Datalist", data1.toString());

                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String CustomerOrderId = jsonObject1.getString("CustomerOrderId");
                        OrderNo = jsonObject1.getString("OrderNo");
                        String OrderDate = jsonObject1.getString("OrderDate");
                        jsonObject1.getString("CreatedDate");
                        // Every result row is written to the session, so after the loop the
                        // session and OrderNo hold the last row's values.
                        session_e_rooms.customer_order(OrderNo, OrderDate, CustomerOrderId);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            p_dialog.dismiss();
            // Connectivity is checked again before showing any result. When offline, only the
            // toast appears, even if the request succeeded.
            isNetConnected = checkNetConnection();
            if (!isNetConnected) {
                myCustomtoastM("No Internet Connection Available...");
            }
            else
            {
                // Only the exact code "200" counts as success. A null or any other value,
                // including a failed parse, leads to the "No order in your list" toast.
                if (iserror != null && !iserror.isEmpty() && iserror.equals("200")) {

                    AlertDialog.Builder alertadd = new AlertDialog.Builder(CArt_Bar.this);
                    LayoutInflater factory = CArt_Bar.this.getLayoutInflater();
                    final View view = factory.inflate(R.layout.order_again, null);
                    alertadd.setView(view);
                    alertadd.setCancelable(false);
                    TextView orderid = view.findViewById(R.id.Order_id);
                    TextView cusr_name = view.findViewById(R.id.cusr_name);
                    Button Order = view.findViewById(R.id.but_order);
                    Button Quite = view.findViewById(R.id.but_quit);
                    final AlertDialog dialog = alertadd.create();
                    orderid.setText(OrderNo);
                    cusr_name.setText(" Dear " + session_e_rooms.getFirstName() + ",");

                    Order.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            // The cart is emptied before the notification is posted and Home opens
                            // as a new task root, so the sent items cannot be reordered from this
                            // screen.
                            dbHandler.DeleteTotalOreder();
                            showNotification();
                            Toast.makeText(getApplicationContext(), "Your order sent successfully...", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CArt_Bar.this, Home.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    Quite.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Quit also clears the static list and the database but posts no
                            // notification. It opens Home with CLEAR_TOP only.
                            cls_arr_tot_cart.clear();

                            dbHandler.DeleteTotalOreder();

                            Intent intent = new Intent(CArt_Bar.this, Home.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No order in your list", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }




    /**
     * Prepares the order payload in the background, then sends it from onPostExecute, so
     * Child_Order_Async always runs after pre_child is complete.
     */
    class confirm_order extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = ProgressDialog.show(CArt_Bar.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(true);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {

            List<String> Arr_child_master = new ArrayList<String>();

            Log.d("sec_child", Arr_child_master.toString());
            if (new_tot != null && !new_tot.isEmpty() && new_tot.size() > 0) {

                // Reset before building, so tapping order again does not append the items a second
                // time.
                pre_child = "";
                // The payload is read fresh from the database rather than from new_tot; new_tot
                // only decides whether to build at all.
                ArrayList<BusinessClass_Order_Bar> dbAO = dbHandler.SelectOrder();
                    for (int i = 0; i < dbAO.size(); i++) {

                        // Each item becomes one "¿"-terminated record of "»"-separated fields. For
                        // example, key 15, an empty note, count 2, total "₹300" and time 19:45
                        // give "I»0»15»»2»300»19:45»»0»»»¿".
                        pre_child += "I" + "»0»" + dbAO.get(i).getO_ItemKey() + "»" + dbAO.get(i).getO_note() + "»" + dbAO.get(i).getO_count() + "»" + dbAO.get(i).getO_total().replace("₹","") + "»" + order_time + "»»0»»»" + "¿";
                        Log.d("inconfirm_orderchild", pre_child);
                    }
                Log.d("confirm_orderchild", pre_child);

            }
            Log.d("confirm_order", pre_child+"check"+i1++);
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            p_dialog.dismiss();
            // While two is false, the order is sent once a network is available. Otherwise nothing
            // is sent and only the offline message can appear.
            if (two == false) {
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                }
                else
                {
                    new Child_Order_Async().execute();
                }
            }
            else {
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                }

            }
        }
    }

}
