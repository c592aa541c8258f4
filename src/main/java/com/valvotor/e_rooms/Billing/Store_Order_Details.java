/*
 * Shows the line items of the current booking's order and lets the user go back to Billing_Page.
 * onCreate checks connectivity and, only when online, starts Order_Details_Async. That task
 * fetches JSON with a GET request, parses each row into Restaurant_Order_Details_B objects in the
 * shared store_order_details_bs_list, then binds that list to Store_Order_Adapter or shows the
 * no-records panel. The list is filled on the worker thread and read only in onPostExecute on the
 * UI thread, so the adapter is built after parsing ends. Utils builds a currency-to-locale map
 * once, when the class is first used.
 */
package com.valvotor.e_rooms.Billing;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store_Order_Details extends AppCompatActivity {

    /**
     * Each task run replaces this list with a new instance, and the adapter keeps a reference to
     * that same list rather than a copy.
     */
    ImageView back_od;ArrayList<Restaurant_Order_Details_B> store_order_details_bs_list;
    ListView listview_od;
    LinearLayout linear_od_listview,linear_norecords;
    String sth;

    /**
     * toast keeps the last custom toast so the next call to myCustomtoastM can cancel it before
     * showing another.
     */
    private Session_E_Rooms session_e_rooms;private ConnectivityManager cm;private Toast toast;
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Captured once in onCreate and never rechecked, so coming back online later does not start a
     * load on this screen.
     */
    private boolean isNetConnected;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store__order__details );

        // finishing notification tray
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(3);

        back_od=findViewById(R.id.back_od);
        listview_od=findViewById(R.id.listview_od);
        linear_od_listview=findViewById(R.id.linear_od_listview);
        linear_norecords=findViewById(R.id.linear_norecords);

        //for shimmer
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        //session for getting shared preference items.
        session_e_rooms=new Session_E_Rooms(getApplicationContext());

        //Connectivity Manager for network connection
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences=getSharedPreferences("E_Rooms",Context.MODE_PRIVATE);

        // Same navigation as onBackPressed, so the toolbar arrow and the system back key behave
        // alike.
        back_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Store_Order_Details.this,Billing_Page.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing Billing_Page in the back stack is
                // brought forward and activities above it are finished; finish() then removes this
                // screen as well.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        //Network connectionivity to activity
        isNetConnected = checkNetConnection();

        // When offline, no task runs, so the shimmer never starts and both panels keep the
        // visibility set in the layout.
        if (isNetConnected) {

            new Order_Details_Async().execute();
        }
        else {
            Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection",Toast.LENGTH_LONG).show();

        }
    }
    //Backpressed Method
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Store_Order_Details.this,Billing_Page.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    /**
     * Check Net Connection between Interent and Application on the Device
     * */
    private boolean checkNetConnection() {
        // Tries Wi-Fi first, then mobile, then the active network, returning true on the first one
        // that is connected. getNetworkInfo can return null when the device lacks that network
        // type, hence each null check before isConnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    //Custom Toast Method Add Color Here
    private void myCustomtoastM(final String sth1) {
        // Cancelling the previous toast first stops messages from queuing behind each other.
        if(toast != null)
            toast.cancel();

        // runOnUiThread runs the Runnable at once when already on the UI thread, so the toast
        // exists before the styling lines below use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                toast = Toast.makeText(getApplicationContext(),
                        " "+sth1,
                        Toast.LENGTH_SHORT);
            }
        });

        View view = toast.getView();
        // The default toast view gets a custom background, white message text and vertical
        // centring before it is shown.
        view.setBackgroundResource(R.drawable.custom_toast);

        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
    //Custom Adapter in Store Order
    public class Store_Order_Adapter extends BaseAdapter {

        /**
         * Used to get the layout inflater and as the Picasso context.
         */
        Context context;


        /**
         * The constructor replaces this empty list with the activity's list, so rows reflect
         * whatever the task parsed.
         */
        ArrayList<Restaurant_Order_Details_B> store_order_details_bs_list = new ArrayList<Restaurant_Order_Details_B>();
        //Created Strings and doubles
        String child_key,YearIntake_key;
        /**
         * Shared across rows and overwritten on every getView call, so they only ever hold the
         * values of the row most recently drawn.
         */
        double tot,tot1;

        public Store_Order_Adapter(Context context, int layoutResourceId, ArrayList<Restaurant_Order_Details_B> store_order_details_bs_list) {
            this.context = context;
            this.store_order_details_bs_list = store_order_details_bs_list;
        }
        @Override
        public int getCount() {
            return store_order_details_bs_list.size();
        }
        @Override
        public Object getItem(int position) {
            return store_order_details_bs_list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Row views are inflated once and reused; the ViewHolder kept in the tag avoids
            // repeated findViewById calls on recycled rows.
            if(convertView == null)
            {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.restaurant_order_details_adapter, null);
                holder = new ViewHolder();

                holder.i_image_od = convertView.findViewById(R.id.i_image_od);
                holder.i_name_od = convertView.findViewById(R.id.i_name_od);
                holder.i_oty_od = convertView.findViewById(R.id.i_oty_od);
                holder.i_price_od = convertView.findViewById(R.id.i_price_od);
                holder.i_total_od = convertView.findViewById(R.id.i_total_od);


                convertView.setTag(holder);

            }
            else {
                holder = (ViewHolder) convertView.getTag();

            }
            Log.d("breakingtimeccc",store_order_details_bs_list.get(position).getItem());
            holder.i_name_od.setText(store_order_details_bs_list.get(position).getItem());
            holder.i_oty_od.setText(store_order_details_bs_list.get(position).getQuantity());
            holder.i_price_od.setText(store_order_details_bs_list.get(position).getAmount());


            // Falls back to the launcher icon when the image value is null or is the base prefix
            // followed by the text null, which is what a JSON null becomes after the prefix is
            // added in doInBackground.
            if (store_order_details_bs_list.get(position).getImages() == null||store_order_details_bs_list.get(position).getImages().equalsIgnoreCase("http://hotels.examplennull")||store_order_details_bs_list.get(position).getImages().equalsIgnoreCase("http://hotels.examplenull")){
                holder.i_image_od.setImageResource(R.mipmap.ic_launcher);
            }
            else {
                // Picasso loads the image asynchronously and scales it to 200 by 200 pixels before
                // placing it in the row.
                Picasso.with(context).load(store_order_details_bs_list.get(position).getImages()).resize(200,200).into(holder.i_image_od);
            }

            // Quantity is re-read from the TextView and must be a whole number; a value such as
            // 2.0 or an empty string makes Integer.parseInt throw NumberFormatException.
            String quantityText = holder.i_oty_od.getText().toString();
            int quantity = Integer.parseInt(quantityText);
            holder.i_oty_od.setText(String.valueOf(quantity));
            tot1 = Double.parseDouble(holder.i_price_od.getText().toString());
            Log.d("Tot2:",String.valueOf(tot1));

            // Example: price text 12.50 and quantity 3 give 37.5, shown with a leading space as "
            // 37.5".
            tot=  tot1 * quantity ;
            Log.d("Total1:",String.valueOf(tot));
            holder.i_total_od.setText(" "+String.valueOf(tot));


            String currencyCode="MYR";
            Utils.getCurrencySymbol(currencyCode);


            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
        /**
         * Caches the image and the four text views of one row.
         */
        class ViewHolder {
            ImageView i_image_od;
            TextView i_name_od,i_oty_od,i_price_od,i_total_od;
        }

    }
    static class Utils {
        /**
         * Currency is not Comparable, so the TreeMap needs the comparator below, which orders
         * entries by currency code string.
         */
        public static SortedMap<Currency, Locale> currencyLocaleMap;
        static {
            currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
                public int compare(Currency c1, Currency c2) {
                    return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
                }
            });
            // Several locales share one currency; put overwrites, so the locale that comes last in
            // getAvailableLocales order is the one kept.
            for (Locale locale : Locale.getAvailableLocales()) {
                try {
                    // Currency.getInstance throws for locales without a country, which the catch
                    // skips.
                    Currency currency = Currency.getInstance(locale);
                    currencyLocaleMap.put(currency, locale);
                } catch (Exception exc){
                    // Locale has no currency
                }
            }
        }
        /**
         * Currency.getInstance throws IllegalArgumentException for an unknown code, and getSymbol
         * throws NullPointerException if the currency has no entry in the map.
         */
        public static String getCurrencySymbol(String currencyCode) {
            Currency currency = Currency.getInstance(currencyCode);
            System.out.println(currencyCode + ":" + "-" + currency.getSymbol(currencyLocaleMap.get(currency)));
            return currency.getSymbol(currencyLocaleMap.get(currency));
        }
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

    //Asynctask class for Orderbook
    class Order_Details_Async extends AsyncTask<String,String,String> {
        //defining variables
        ProgressDialog progressDialog;String periodnm,iserror,message,tab;

        /**
         * Runs on the UI thread before doInBackground; the shimmer placeholder stays visible until
         * onPostExecute stops and hides it.
         */
        @Override
        protected void onPreExecute() {
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... strings) {

            //Initiating Arraylist
            store_order_details_bs_list=new ArrayList<Restaurant_Order_Details_B>();
            // clearing the data in Arraylist
            store_order_details_bs_list.clear();

            // making object for jsonparser class
            JSONParser jsonParser=new JSONParser();

            // passing values to API
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The request asks for the order list of the booking id stored in the session, with a
            // fixed cost centre value.
            params.add(new BasicNameValuePair("Type", "Totalrestlist"));
            params.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            params.add(new BasicNameValuePair("CostCenterId",("7")));


            // Printing params in log
            Log.d("Logging_pariing12", params.toString());

            //making json request and storing data in Json result
            String json_result = jsonParser.makeHttpRequest(All_Api.Rest_Order_Details_Api, "GET", params);

            // Printing Json Result in LOG
            Log.d("Logging_result12 ", String.valueOf(json_result));

            // A null response skips parsing, leaving iserror unset, so onPostExecute shows the
            // no-records panel.
            if (json_result != null) {
                try {

                    // storing complete JSON String
                    JSONObject jsonObj = new JSONObject(json_result);

                    // storing result code and result array
                    iserror = jsonObj.getString("resultcode");
                    message = jsonObj.getString("message");
                    // The result value is read as a string and parsed again as a JSONArray, which
                    // works whether the server sends an array or a string holding one.
                    tab = jsonObj.getString("result");

                    //Making JSA Array
                    JSONArray jsonArray=new JSONArray(tab);

                    //Loop For the array List
                    for(int i=0;i<jsonArray.length();++i){

                        //Making Json Object
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);

                        // Any missing key throws JSONException and ends the loop; rows already
                        // added stay in the list.
                        String orderNo=jsonObject1.getString("OrderNo");
                        String orderDate=jsonObject1.getString("OrderDate");
                        String image=jsonObject1.getString("images");
                        String item=jsonObject1.getString("Item");
                        String quantity=jsonObject1.getString("Quantity");
                        String amount=jsonObject1.getString("Amount");

                        //Storing Array List
                        store_order_details_bs_list.add(new Restaurant_Order_Details_B(orderNo,orderDate,"http://hotels.example"+image,item,quantity,amount));

                        // Printing array list in LOG
                        Log.d("Arraylistof",store_order_details_bs_list.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing iserror makes any parse failure end on the no-records panel, even
                    // if some rows were added.
                    iserror = null;
                }
            }


            // Results reach onPostExecute through the list and the iserror field, not through this
            // return value.
            return null;
        }
        //onpostexecute
        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after doInBackground finishes.
            super.onPostExecute(s);

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);

            //Making listview null
            listview_od.setAdapter(null);

            // Comparing from the literal keeps a null iserror from throwing; any code other than
            // 200 shows the no-records panel.
            if("200".equals(iserror)){
                // With code 200 and no rows, neither panel's visibility is changed here.
                if(store_order_details_bs_list.size()>0){
                    // The adapter gets the application context, which it uses for inflating rows
                    // and for Picasso.
                    Store_Order_Adapter adapter=new Store_Order_Adapter(getApplicationContext(),R.layout.restaurant_order_details_adapter, store_order_details_bs_list);
                    listview_od.setAdapter(adapter);

                    //linearup visible
                    linear_od_listview.setVisibility(View.VISIBLE);

                    //Linear3 gone
                    linear_norecords.setVisibility(View.GONE);
                }

            }else {
                linear_od_listview.setVisibility(View.GONE);
                //no records visible
                linear_norecords.setVisibility(View.VISIBLE);
            }

        }
    }
}
