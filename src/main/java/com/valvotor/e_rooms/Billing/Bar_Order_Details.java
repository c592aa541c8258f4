/*
 * Shows the bar orders billed to the current booking as a list of item, quantity, unit price and
 * line total. On creation the activity checks connectivity and, if a network is up, starts
 * Order_Details_Async. That task sends a GET request in the background with the session's booking
 * id, parses the JSON reply into Restaurant_Order_Details_B rows, and on the UI thread either
 * binds them through Store_Order_Adapter or shows the no-records panel. The task writes the shared
 * list field and its own result-code field in the background, and onPostExecute reads them only
 * after doInBackground has returned. Both the back arrow and the system back key return to
 * Billing_Page.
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

public class Bar_Order_Details extends AppCompatActivity {
    ListView listview_od;
    String sth;
    LinearLayout linear_od_listview, linear_norecords;
    private Toast toast;

    ImageView back_od;
    private boolean isNetConnected = false;
    private Session_E_Rooms session_e_rooms;
    SharedPreferences sharedPreferences;
    private ConnectivityManager cm;
    ArrayList<Restaurant_Order_Details_B> store_order_details_bs_list;
    private ShimmerFrameLayout mShimmerViewContainer;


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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar__order__details);
        // Cancels the notification this app posted under id 2 each time the screen is created.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
        back_od = findViewById(R.id.back_od);
        listview_od = findViewById(R.id.listview_od);
        linear_od_listview = findViewById(R.id.linear_od_listview);
        linear_norecords = findViewById(R.id.linear_norecords);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = this.getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);

        // CLEAR_TOP reuses an existing Billing_Page in the back stack and drops the activities
        // above it, and finish() removes this screen as well.
        back_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Bar_Order_Details.this, Billing_Page.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        // The request is only started when a network is reported connected; otherwise a long toast
        // is shown and the list stays empty.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {

            new Order_Details_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Mirrors the back arrow's handler so both routes lead to the same Billing_Page state.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Billing_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then whatever network is currently active
     * reports itself connected; it returns false only when all three lookups give null or a
     * disconnected network.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (netInfo != null && netInfo.isConnected()) {
            return true;
        } else {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            } else {
                netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    return true;
                }
                return false;
            }
        }
    }


    private void myCustomtoastM(final String sth2) {
        if (toast != null)
            toast.cancel();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth2, Toast.LENGTH_SHORT);
            }
        });
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Builds a currency-to-locale table once, when the class is first used, so that a currency
     * code can be shown with a locale-appropriate symbol.
     */
    static class Utils {
        public static SortedMap<Currency, Locale> currencyLocaleMap;
        static {
            // Keys are ordered by ISO code, so all locales sharing a currency map to one entry;
            // each later locale's put replaces the earlier one, leaving the last available locale
            // for that currency.
            currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
                public int compare(Currency c1, Currency c2) {
                    return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
                }
            });
            for (Locale locale : Locale.getAvailableLocales()) {
                try {
                    // Currency.getInstance throws for locales without a country, such as a
                    // language-only locale; those are skipped by the empty catch.
                    Currency currency = Currency.getInstance(locale);
                    currencyLocaleMap.put(currency, locale);
                } catch (Exception e) {

                }
            }
        }
        /**
         * currencyCode must be a valid ISO 4217 code, or Currency.getInstance throws
         * IllegalArgumentException; the symbol is formatted with the locale stored for that
         * currency.
         */
        public static String getCurrencySymbol(String currencyCode) {
            Currency currency = Currency.getInstance(currencyCode);
            System.out.println(currencyCode + ":-" + currency.getSymbol(currencyLocaleMap.get(currency)));
            return currency.getSymbol(currencyLocaleMap.get(currency));
        }
    }

    /**
     * Binds each order row to restaurant_order_details_adapter, reusing recycled row views through
     * the ViewHolder kept in the view's tag.
     */
    public class Store_Order_Adapter extends BaseAdapter {
        String YearIntake_key, child_key;
        Context context;
        ArrayList<Restaurant_Order_Details_B> store_order_details_bs_list = new ArrayList<>();
        /**
         * Scratch values for the row being drawn: tot1 is the parsed unit price and tot is price
         * times quantity, overwritten on every getView call.
         */
        double tot,tot1;

        public Store_Order_Adapter(Context context, int layoutResourceId, ArrayList<Restaurant_Order_Details_B> store_order_details_bs_list) {
            this.context = context;
            this.store_order_details_bs_list = store_order_details_bs_list;
        }


        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public int getViewTypeCount() {

            return 1;
        }

        @Override
        public int getCount() {
            return store_order_details_bs_list.size();
        }

        @Override
        public Object getItem(int i) {
            return store_order_details_bs_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row is inflated and its child views are looked up only once; recycled rows
            // take the holder from the tag set below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.restaurant_order_details_adapter, null);

                holder = new ViewHolder();
                holder.i_image_od = convertView.findViewById(R.id.i_image_od);
                holder.i_name_od = convertView.findViewById(R.id.i_name_od);
                holder.i_oty_od = convertView.findViewById(R.id.i_oty_od);
                holder.i_price_od = convertView.findViewById(R.id.i_price_od);
                holder.i_total_od = convertView.findViewById(R.id.i_total_od);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Log.d("breakingtimeccc", store_order_details_bs_list.get(position).getItem());
            holder.i_name_od.setText(store_order_details_bs_list.get(position).getItem());
            holder.i_oty_od.setText(store_order_details_bs_list.get(position).getQuantity());
            holder.i_price_od.setText(store_order_details_bs_list.get(position).getAmount());

            // When the JSON field "images" is null, getString yields the text "null", so the
            // prefixed URL ends in "null" and the launcher icon is shown instead of a remote
            // image.
            if (store_order_details_bs_list.get(position).getImages() == null || store_order_details_bs_list.get(position).getImages().equalsIgnoreCase("http://hotels.examplenull") || store_order_details_bs_list.get(position).getImages().equalsIgnoreCase("http://hotels.examplenull")) {
                holder.i_image_od.setImageResource(R.mipmap.ic_launcher_foreground);
            } else {
                // Picasso loads the image asynchronously and scales it to 200 by 200 pixels before
                // it is put into the row's ImageView.
                Picasso.with(context).load(store_order_details_bs_list.get(position).getImages()).resize(200, 200).into(holder.i_image_od);
            }

            // Quantity and price are read back from the text just bound; a quantity that is not a
            // plain integer, such as "2.0", makes parseInt throw NumberFormatException, and a
            // non-numeric amount makes parseDouble throw.
            String quantityText=holder.i_oty_od.getText().toString();
            int quantity = Integer.parseInt(quantityText);
            quantityText = String.valueOf(quantity);
            holder.i_oty_od.setText(quantityText); // SetText
            String priceText=holder.i_price_od.getText().toString();
            tot1= Double.parseDouble(priceText);
            Log.d("Tot2:",String.valueOf(tot1));
            // For example, Quantity "3" and Amount "12.50" give 3 × 12.5 = 37.5, shown as " 37.5".
            tot =tot1 * quantity ; // Multiply with value
            Log.d("Total1:",String.valueOf(tot));
             String currencyCode = "MYR"; // ISO Currency Code
            Utils.getCurrencySymbol(currencyCode);
            holder.i_total_od.setText(" "+String.valueOf(tot)); // SetText
            return convertView;
        }

        class ViewHolder {
            ImageView i_image_od;
            TextView i_name_od, i_oty_od, i_price_od, i_total_od;


        }

    }


    /**
     * Runs the order-details request off the UI thread; it reports its outcome to onPostExecute
     * through the iserror field rather than through its return value, which is always null.
     */
    class Order_Details_Async extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String iserror, message, periodnm, tab;


        @Override
        protected void onPreExecute() {
            // The shimmer placeholder stays visible until onPostExecute stops it.
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // A fresh list is assigned to the activity field on each run, so an adapter built from
            // an earlier run keeps its own list.
            store_order_details_bs_list = new ArrayList<>();
            store_order_details_bs_list.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params_new = new ArrayList<NameValuePair>();
            // The request carries the type "Totalrestlist", the booking id from the session and
            // cost center "3".
            params_new.add(new BasicNameValuePair("Type", "Totalrestlist"));
            params_new.add(new BasicNameValuePair("bookingid", session_e_rooms.getBookingId()));
            params_new.add(new BasicNameValuePair("CostCenterId", "3"));

            Log.d("Logging_pariing12", params_new.toString());

            String json = jParser.makeHttpRequest(All_Api.Rest_Order_Details_Api, "GET", params_new);

            Log.d("Logging_result12 ", String.valueOf(json));
            // When there is no response, iserror keeps its initial null and onPostExecute shows
            // the no-records panel.
            if (json != null)

            {
                try {
                    JSONObject jobj = new JSONObject(json);
                    iserror = jobj.getString("resultcode");
                    message = jobj.getString("message");
                    tab = jobj.getString("result");
                    // The "result" value is read as a string and parsed again into an array, so it
                    // may arrive either as a JSON array or as a string that holds one.
                    JSONArray jsonArray = new JSONArray(tab);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String OrderNo = jsonObject.getString("OrderNo");
                        String OrderDate = jsonObject.getString("OrderDate");
                        String images = jsonObject.getString("images");
                        String Item = jsonObject.getString("Item");
                        String Quantity = jsonObject.getString("Quantity");
                        String Amount = jsonObject.getString("Amount");
                        // Each row's image path is prefixed with the server base URL before it is
                        // stored.
                        store_order_details_bs_list.add(new Restaurant_Order_Details_B(OrderNo, OrderDate,
                                "http://hotels.example" + images, Item, Quantity, Amount));
                        Log.d("Arraylistof", store_order_details_bs_list.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse failure clears the result code, so rows that were added before the
                    // failure are not shown.
                    iserror = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);

            // The old adapter is removed first so that a failed reload does not leave stale rows
            // on screen.
            listview_od.setAdapter(null);
            // Only the result code "200" counts as success; a null or any other code switches to
            // the no-records panel.
            if ("200".equals(iserror)) {

                // The list panel is shown and the no-records panel hidden only when at least one
                // row was parsed.
                if (store_order_details_bs_list.size() > 0) {

                    Store_Order_Adapter store_order_adapter = new Store_Order_Adapter(getApplicationContext(), R.layout.restaurant_order_details_adapter, store_order_details_bs_list);
                    listview_od.setAdapter(store_order_adapter);
                    linear_od_listview.setVisibility(View.VISIBLE);
                    linear_norecords.setVisibility(View.GONE);
                }
            } else {
                linear_od_listview.setVisibility(View.GONE);
                linear_norecords.setVisibility(View.VISIBLE);

            }

        }
    }

}
