/*
 * Shows the items stored in the local order database as a cart, totals their prices and submits
 * them as one restaurant order. onCreate reads the rows through ItemDBHandler into new_tot, sums
 * their totals and starts Date_Async, which stores the server's closure date in db_date. The order
 * button runs confirm_order, which packs every stored row into the delimited string pre_child, and
 * then Child_Order_Async, which sends db_date, pre_child and session ids to the insert-order API
 * and keeps the returned OrderNo. These fields are shared across the tasks, so the tasks must run
 * in that order. On success, a dialog's buttons empty the database and return to Home.
 */
package com.valvotor.e_rooms.Cart;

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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvotor.e_rooms.Billing.Restaurant_Order_Details;
import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.BusinessClass_Order;
import com.valvotor.e_rooms.Others.ItemDBHandler;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;
import com.valvotor.e_rooms.Restaurant.Restaurant_Page;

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

public class Cart_Page extends AppCompatActivity {
    ListView listView;
    TextView Amount;
    Button Order1,clear_order;
    public String Item_waittime,Item_waittime1;
    ItemDBHandler dbHandler;
    String order_time;
    public String Table_key;
    /**
     * Static flag read by confirm_order: while true, the order is not sent after the description
     * is built. Nothing in this class sets it, so it stays false unless other code changes it.
     */
    public static boolean two=false;
    /**
     * Cart rows as read from the database in onCreate. The adapter shows this list, and the order
     * button and confirm_order test it for emptiness.
     */
    public ArrayList<BusinessClass_Order> new_tot;
    public static ArrayList<BusinessClass_Order> order_clear;
    /**
     * Static list that the quit button clears; it is shared through the class, not held per
     * activity instance.
     */
    public static ArrayList<BusinessClass_Order>cls_arr_tot_cart=new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;

    TextView view_name,ttotal;
    LinearLayout bottom_v;
    private Toast toast;
    SharedPreferences sharedPreferences;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    private Session_E_Rooms session_e_rooms;
    /**
     * Running sum of the item totals; as an instance field it starts at 0.0 each time the activity
     * is created.
     */
    double Amount1;
    Adapter_TotalAdd_cart adapter_totalAdd_cart;
    TextView Tot_name,Tot_price,Tot_quantity,Tot_Total;
    String sth,pr_date,pr_customername;
    String msg;
    public String db_date,sv_date;
    ImageView back_cart;
    /**
     * Locale.US forces a dot as the decimal separator, so Double.valueOf can parse the formatted
     * text on devices whose locale uses commas.
     */
    DecimalFormat dcf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart__page);

        listView=findViewById(R.id.view_cart_list);
        Amount=findViewById(R.id.Tt_Amount);
        Order1=findViewById(R.id.TotalAdd_items);
        clear_order=findViewById(R.id.TotalAdd_items_clear);
        view_name=findViewById(R.id.view_name);
        ttotal=findViewById(R.id.ttotal);
        bottom_v=findViewById(R.id.bottom_v);
        back_cart=findViewById(R.id.back_cart);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences=getSharedPreferences("E_Rooms",MODE_PRIVATE);

        dbHandler = new ItemDBHandler(getApplicationContext());
        new_tot=new ArrayList<>();
        // Checked here only to decide whether to fetch the closure date; the order button checks
        // again before sending.
        isNetConnected = checkNetConnection();
        if (!isNetConnected) {
            myCustomtoastM("No Internet Connection Available...");
        } else {
            new Date_Async().execute();
        }
        // Captured once when the page opens, in 24-hour HH:mm form, for example 14:05. Every item
        // record in the order description carries this same time.
        order_time = new SimpleDateFormat("HH:mm").format(new Date());


        Tot_name=findViewById(R.id.Tot_Itemnames);
        Tot_price=findViewById(R.id.Tot_price);
        Tot_quantity=findViewById(R.id.Tot_quantity);
        Tot_Total=findViewById(R.id.Tot_Total);

        // load the cart from the local database and sum up the prices
        new_tot = dbHandler.SelectOrder();
        Log.d("Arr_tot_cart11: ", String.valueOf(new_tot));

        // Each total is stored with a rupee sign, which is stripped before parsing. For example,
        // rows "₹120.50" and "₹80" add up to 200.5. A total that is not numeric after stripping
        // makes Double.valueOf throw NumberFormatException, which ends onCreate.
        for (int i =0 ; i<new_tot.size();i++)
        {
            Log.d("Totakk",new_tot.get(i).getO_Price());

            Amount1=Amount1 + Double.valueOf((new_tot.get(i).getO_total().replace("₹", "")));

        }
        Log.d("Totakkkkkk", String.valueOf(new_tot));

        // With no stored rows, no adapter is set and the bottom_v layout is made invisible; it
        // keeps its space in the layout.
        if (new_tot == null || new_tot.size() <= 0) {
            new_tot.clear();
            Toast.makeText(getApplicationContext(), "No Item Selected", Toast.LENGTH_LONG).show();
            bottom_v.setVisibility(View.INVISIBLE);
        } else {

            adapter_totalAdd_cart = new Adapter_TotalAdd_cart(getApplicationContext(),R.layout.view_order_items, new_tot,Amount);
            listView.setAdapter(adapter_totalAdd_cart);
            // The value goes through the formatter and is then printed as a double, so it is
            // rounded to two decimals without trailing zeros. For example, 200.5 shows as "200.5"
            // and 199.999 as "200.0".
            Amount.setText(String.valueOf(Double.valueOf(dcf.format(Amount1))));

            adapter_totalAdd_cart.notifyDataSetChanged();
        }
        // The back arrow and the system back button both reopen Restaurant_Page with CLEAR_TOP.
        // This reuses an existing instance and closes the activities above it, then this page
        // finishes.
        back_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Cart_Page.this, Restaurant_Page.class);

                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        Order1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNetConnected = checkNetConnection();
                // An empty cart only shows a toast and sends nothing.
                if(new_tot==null || new_tot. size()<=0 || new_tot.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Your List Is Empty", Toast.LENGTH_SHORT).show();
                }else {
                    isNetConnected = checkNetConnection();
                    if (!isNetConnected) {
                        myCustomtoastM("No Internet Connection Available...");
                    } else {
                        // fetch the closure date if it is still missing; the tasks run one after another
                        if (db_date == null) new Date_Async().execute();
                        // confirm_order only builds pre_child. Its onPostExecute then starts
                        // Child_Order_Async, so the network request happens after the description
                        // is ready.
                        new confirm_order().execute();
                    }
                }
            }
        });

        clear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be dismissed by back or by tapping outside, so the user must
                // choose Yes or No.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                builder.setTitle("Warning");
                builder.setMessage("Are You Sure You Want Delete All ?...");
                builder.setInverseBackgroundForced(false);
                builder.setCancelable(false);

                // No only closes the dialog and leaves the cart unchanged.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Yes clears the visible list, the in-memory rows and the stored rows. It
                        // then restarts Restaurant_Page as the only activity of a new task, so
                        // back cannot return to this emptied cart.
                        listView.setAdapter(null);
                        new_tot.clear();
                        Order1.setClickable(false);
                        Amount.setText("Amount");
                        dbHandler.DeleteTotalOreder();
                        Intent in = new Intent(Cart_Page.this, Restaurant_Page.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    // fetches the closure date of the cost center

    class Date_Async extends AsyncTask<String, String, String> {
        /**
         * The result code and message are kept here but not acted on. The output the other tasks
         * need is the outer db_date.
         */
        String data1, iserror1, message1;

        @Override
        protected void onPreExecute() {

        }



        @Override
        protected String doInBackground(String... param) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Asks for the closure date of cost center 1; the order request sends the same fixed
            // cost center id.
            params.add(new BasicNameValuePair("Type", "ClosureDate"));
            params.add(new BasicNameValuePair("CostCenterId", "1"));

            String pending_link_result = jsonParser.makeHttpRequest(All_Api.Cost_Center_Date_Api, "GET", params);
            Log.d("pending_link_resssss : ", String.valueOf(pending_link_result));
            if (pending_link_result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(pending_link_result);
                    iserror1 = jsonObject.getString("resultcode");
                    message1 = jsonObject.getString("message");
                    data1 = jsonObject.getString("result");

                    Log.d("Datalist", data1.toString());
                    JSONArray jsonArray = new JSONArray(data1);

                    // When the array has several entries, each one overwrites db_date, so the last
                    // date is kept. An empty array, a null response or a JSON error leaves db_date
                    // unchanged, possibly still null.
                    for (int i = 0;i< jsonArray.length(); i++)
                    {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        db_date = jsonObject2.getString("date");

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
     * Sends the cart as one order and, on result code 200, shows the confirmation dialog. It
     * relies on db_date from Date_Async and on pre_child from confirm_order being set before it
     * runs.
     */
    class Child_Order_Async extends AsyncTask<String, String, String> {
        String data1,iserror,message;
        ProgressDialog p_dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cancelable progress dialog with a custom layout and a transparent background stays
            // up until onPostExecute dismisses it.
            p_dialog = ProgressDialog.show(
                    Cart_Page.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(true);
            p_dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Types", "InsertOrderList"));
            params.add(new BasicNameValuePair("Type", "I"));
            // db_date comes from Date_Async; if that request failed or has not finished, this
            // value is null.
            params.add(new BasicNameValuePair("OrderDate", db_date));
            params.add(new BasicNameValuePair("TableMasterId", "14"));
            params.add(new BasicNameValuePair("CustomerId", session_e_rooms.getCustomerId()));
            params.add(new BasicNameValuePair("CostCenterId", "1"));
            params.add(new BasicNameValuePair("AmendedById", session_e_rooms.getUserId()));
            // pre_child holds every cart item in the delimited record format that confirm_order
            // builds.
            params.add(new BasicNameValuePair("Description", pre_child));
            params.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));

            // All order fields travel as parameters of a GET request.
            String pending_link_result = jsonParser.makeHttpRequest(All_Api.Insert_Order_Api, "GET", params);
            Log.d("chillllld.,,", params.toString());

            Log.d("pendingchild_key : ", String.valueOf(pending_link_result));
            if(pending_link_result!=null) {
                try {
                    JSONObject jsonObject = new JSONObject(pending_link_result);
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    data1 = jsonObject.getString("result");

                    Log.d("Datalist", data1.toString());
                    JSONArray jsonArray = new JSONArray(data1);
                    // Each returned entry is saved to the session through customer_order. OrderNo
                    // keeps the number from the last entry, which the dialog and the notification
                    // then display.
                    for (int i = 0;i< jsonArray.length(); i++)
                    {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        String CustomerOrderId = jsonObject2.getString("CustomerOrderId");
                        OrderNo = jsonObject2.getString("OrderNo");
                        String OrderDate = jsonObject2.getString("OrderDate");
                        jsonObject2.getString("CreatedDate");
                        session_e_rooms.customer_order(OrderNo,OrderDate,CustomerOrderId);

                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            p_dialog.dismiss();
            // Connectivity is tested again after the request, so a dropped connection shows the
            // no-internet toast even if the server already answered.
            isNetConnected = checkNetConnection();
            if (!isNetConnected) {
                myCustomtoastM("No Internet Connection Available...");
            }else {
                // Only the exact result code "200" counts as success. Any other code, a null
                // response or unparsable JSON shows the "No order in your list" toast instead.
                if(iserror!=null && !iserror.isEmpty() && iserror.equals("200")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart_Page.this);
                    View view = getLayoutInflater().inflate(R.layout.order_again, null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    TextView order_id=view.findViewById(R.id.Order_id);
                    TextView customer_name=view.findViewById(R.id.cusr_name);
                    Button order_button=view.findViewById(R.id.but_order);
                    Button quit_button=view.findViewById(R.id.but_quit);
                    final AlertDialog dialog = builder.create();
                    order_id.setText(OrderNo);
                    customer_name.setText(" Dear "+session_e_rooms.getFirstName()+",");
                    order_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // delete from sqlite
                            dbHandler.DeleteTotalOreder();
                            showNotification();
                            Toast.makeText(getApplicationContext(), "Your order sent successfully...", Toast.LENGTH_SHORT).show();

                            // The order button opens Home as the only activity of a fresh task, so
                            // back cannot reach the submitted cart.
                            Intent i = new Intent(Cart_Page.this, Home.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    });
                    quit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Quit also empties the shared static cart list and the database.
                            // Unlike the order button, it opens Home with CLEAR_TOP only and posts
                            // no notification.
                            cls_arr_tot_cart.clear();
                            dbHandler.DeleteTotalOreder();
                            Intent i = new Intent(Cart_Page.this, Home.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    });
                    dialog.show();

                }else{
                    Toast.makeText(getApplicationContext(),"No order in your list",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Order description that confirm_order writes and Child_Order_Async sends.
     */
    String pre_child = "";
    /**
     * Static counter that is only appended to a debug log line; it increases on every
     * confirm_order run.
     */
    static int i1=1;
    /**
     * Channel id for the order notification. It must equal the id that createNotificationChannel
     * registers.
     */
    private static final String OrderPlaced="Success";
    /**
     * Order number returned by the server, shown in the confirmation dialog and in the
     * notification title.
     */
    String OrderNo;

    /**
     * Builds the order description on a background thread, then hands off to Child_Order_Async.
     */
    class confirm_order extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = ProgressDialog.show(Cart_Page.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(true);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            List<NameValuePair> params = new ArrayList<>();
            Log.d("sec_child", params.toString());

            // new_tot is only tested for emptiness. The records are read again from the database,
            // so the description reflects what is stored now rather than the list shown.
            if (new_tot==null || new_tot.isEmpty() || new_tot.size()<=0 ) {
                // do nothing
            } else  {

                // build the order description from the stored cart items
                pre_child = "";
                ArrayList<BusinessClass_Order> dbAO = dbHandler.SelectOrder();
                for (int i = 0; i < dbAO.size(); i++) {


                    // Each item becomes one record of fields joined by » and ended with ¿. For
                    // example, key K1, note "no onion", count 2, total "₹240" and time 14:05 give
                    // "I»0»K1»no onion»2»240»14:05»»0»»»¿", and the records are concatenated.
                    pre_child += "I»0»" + dbAO.get(i).getO_ItemKey() + "»"
                            + dbAO.get(i).getO_note() + "»" +
                            dbAO.get(i).getO_count() + "»" +
                            dbAO.get(i).getO_total().replace("₹", "")
                            + "»" + order_time + "»»0»»»¿";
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
            // When two is false, the order is sent after a new connectivity check; when true, only
            // the no-internet toast can appear.
            if (!two) {
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                } else {
                    new Child_Order_Async().execute();
                }
            }else {
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                }
            }
        }
    }
    /**
     * Fixed id, so each new order notification replaces the previous one instead of adding
     * another.
     */
    public static final int Notification_Id = 1;
    /**
     * Posts a notification whose tap opens Home and whose "view order" action opens
     * Restaurant_Order_Details, each in a fresh task. The channel is created first because Android
     * 8 and later do not show a notification whose channel is not registered.
     */
    private void showNotification(){
        createNotificationChannel();

        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Both PendingIntents use request code 0 but target different activities, so they remain
        // distinct. FLAG_ONE_SHOT lets each one be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent intent1 = new Intent(this, Restaurant_Order_Details.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_ONE_SHOT);

        //creating notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, OrderPlaced);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle("Order "+OrderNo);
        builder.setContentText("Your Order Sent successfully");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.addAction(R.drawable.ic_restu, "view order", pendingIntent1);

        //send Notification

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(Notification_Id, builder.build());

    }

    /**
     * On Android 8 and later, registers the channel with id "Success"; calling this again with the
     * same id does not create a second channel. Older versions need no channel.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("Success", "My Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("My notification description");

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
    @Override
    public void onBackPressed() {

        Intent in = new Intent(Cart_Page.this, Restaurant_Page.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();

    }

    /**
     * Returns true if Wi-Fi is connected, else mobile data, else whatever network is active. It
     * checks only the link, not whether the server can be reached.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return true;
        } else {
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null && ni.isConnected()) {
                return true;
            } else {
                ni = cm.getActiveNetworkInfo();
                return ni != null && ni.isConnected();
            }
        }
    }


    /**
     * Shows a short, vertically centred toast with a custom background and white text. Any toast
     * left from an earlier call is cancelled first, so messages do not queue up.
     */
    private void myCustomtoastM(final String sth) {
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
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
     * These lifecycle callbacks only forward to the superclass. The cart is not reloaded on
     * resume, so the list shows the database as read in onCreate.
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

}
