/*
 * Shows the restaurant items billed to the current booking. onCreate checks connectivity and
 * starts Order_Details_Async, which fetches the order lines over HTTP on a background thread and
 * parses them into Restaurant_Order_Details_B records. Back on the UI thread, the task either
 * hands the records to Rest_Order_Adapter or shows the no-records panel. The activity field
 * restaurant_order_details_bs_list is shared: the background task writes it, and onPostExecute
 * reads it after the task finishes. The back arrow and the back key both return to Billing_Page
 * with FLAG_ACTIVITY_CLEAR_TOP, then finish this screen.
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

public class Restaurant_Order_Details extends AppCompatActivity {
    ListView listview_od;
    LinearLayout linear_od_listview, linear_norecords;
    ImageView back_od;
    private Session_E_Rooms session_e_rooms;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ConnectivityManager cm;
    private boolean isNetConnected;

    SharedPreferences sharedPreferences;
    ArrayList<Restaurant_Order_Details_B> restaurant_order_details_bs_list;
    String sth;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurant__order__details);
        ((NotificationManager) Restaurant_Order_Details.this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        back_od = findViewById(R.id.back_od);
        listview_od = findViewById(R.id.listview_od);
        linear_od_listview = findViewById(R.id.linear_od_listview);
        linear_norecords = findViewById(R.id.linear_norecords);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager)Restaurant_Order_Details.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);

        // The fetch starts only when a network is connected. Otherwise the user sees only a long
        // toast, and the shimmer and both panels keep the visibility set in the layout.
        isNetConnected = checkNetConnection();
        if(isNetConnected)
        {
            new Order_Details_Async().execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
        back_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Restaurant_Order_Details.this, Billing_Page.class);
                // CLEAR_TOP removes any activities above an existing Billing_Page instead of
                // stacking a new copy on top of them. finish() then removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Billing_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true as soon as Wi-Fi or mobile reports connected. Any other transport counts only
     * through the getActiveNetworkInfo fallback. A null NetworkInfo means that network type is
     * absent and leads to false.
     */
    private boolean checkNetConnection()
    {
        ConnectivityManager connec;
        connec = (ConnectivityManager) Restaurant_Order_Details.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi != null && wifi.isConnected())
        {
            return true;
        }
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mobile != null && mobile.isConnected())
        {
            return true;
        }
        NetworkInfo network = connec.getActiveNetworkInfo();

        return network != null && network.isConnected();
    }

    /**
     * Cancels a toast that is still showing, so that repeated calls replace the message instead of
     * queueing it. Called on the UI thread, runOnUiThread runs the Runnable at once, so toast is
     * assigned before the styling lines below use it.
     */
    private void myCustomtoastM(String sth1){
        if (toast != null)
        {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth1, Toast.LENGTH_SHORT);
            }
        });

        // Applies the custom_toast background, white message text and vertical centring before
        // showing the toast.
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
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

    /**
     * Holds a static currency-to-locale lookup, built once when the class is first used, so that a
     * currency symbol can be written as a locale using that currency writes it.
     */
    static class Utils {
        /** Maps each {@link Currency} to a {@link Locale} that uses it, ordered by currency code */
        public static SortedMap<Currency,Locale> currencyLocaleMap;
        static {
            // Currency does not implement Comparable, so the TreeMap needs this comparator. It
            // orders entries by ISO code text; for example, "EUR" sorts before "MYR".
            currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>()
            {
                @Override
                public int compare(Currency c1, Currency c2)
                {
                    return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
                }
            });
            // Locales without a country, such as a language-only "en", make Currency.getInstance
            // throw. The empty catch skips those locales. When several locales share one currency,
            // the last one iterated stays in the map, because put replaces the value.
            for (Locale locale : Locale.getAvailableLocales())
            {
                try {
                    Currency currency = Currency.getInstance(locale);
                    currencyLocaleMap.put(currency, locale);
                } catch (Exception e){}
            }
        }

        /** Returns the symbol of the given currency code, as written in a locale that uses it */
        public static String getCurrencySymbol(String currencyCode) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code.
            Currency currency = Currency.getInstance(currencyCode);
            System.out.println(currencyCode+":-"+currency.getSymbol(currencyLocaleMap.get(currency)));
            return currency.getSymbol(currencyLocaleMap.get(currency));
        }
    }

    /**
     * Binds one list row per order line. The resource argument is not stored; getView inflates
     * restaurant_order_details_adapter directly. The tot and tot1 fields are shared across rows
     * and hold only the values of the row bound most recently.
     */
    public class Rest_Order_Adapter extends BaseAdapter {
        ArrayList<Restaurant_Order_Details_B> restaurant_order_details_bs_list = new ArrayList<Restaurant_Order_Details_B>();
        Context context;
        String YearIntake_key, child_key;
        double tot,tot1;

        public Rest_Order_Adapter(Context context, int resource,
                                  ArrayList<Restaurant_Order_Details_B> restaurant_order_details_bs_list) {
            this.context = context;
            this.restaurant_order_details_bs_list = restaurant_order_details_bs_list;
        }

        @Override
        public int getCount() {
            return restaurant_order_details_bs_list.size();
        }

        @Override
        public Object getItem(int position) {
            return restaurant_order_details_bs_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return this.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its child views in
            // the tag. A recycled row reuses that cached holder.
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
            Log.d("breakingtimeccc", restaurant_order_details_bs_list.get(position).getItem());
            holder.i_name_od.setText(restaurant_order_details_bs_list.get(position).getItem());
            holder.i_oty_od.setText(restaurant_order_details_bs_list.get(position).getQuantity());
            holder.i_price_od.setText(restaurant_order_details_bs_list.get(position).getAmount());
            // Picasso loads the image only when the URL is not the server prefix followed by
            // "null" or "nnull". The background task builds such a URL when the server's images
            // value is JSON null, because getString returns the text "null". The else branch sets
            // the launcher placeholder, which also replaces any image left on a recycled row.
            if (restaurant_order_details_bs_list.get(position).getImages()!=null &&!restaurant_order_details_bs_list.get(position).getImages().equalsIgnoreCase("http://rooms-server.examplennull")&& !restaurant_order_details_bs_list.get(position).getImages().equalsIgnoreCase("http://rooms-server.examplenull")) {
                Picasso.with(context).load(restaurant_order_details_bs_list.get(position).getImages())
                        .resize(200, 200).into(holder.i_image_od);
            }
            else
            {
                holder.i_image_od.setImageResource(R.mipmap.ic_launcher_foreground) ;
            }
            // Quantity and price are parsed back from the text just set, so a non-numeric value
            // throws NumberFormatException. For example, quantity "3" and amount "12.50" give a
            // total of 37.5, shown as " 37.5".
            final int quantity = Integer.parseInt(holder.i_oty_od.getText().toString());
            holder.i_oty_od.setText(String.valueOf(quantity));
            tot1=Double.parseDouble(holder.i_price_od.getText().toString());
            Log.d("Tot2:", String.valueOf(tot1));
            tot=(tot1*quantity);
            Log.d("Total1:", String.valueOf(tot));
            Utils.getCurrencySymbol("MYR");
            holder.i_total_od.setText(" "+String.valueOf(tot));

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

        class ViewHolder {
            TextView i_name_od, i_oty_od, i_price_od, i_total_od;

            ImageView i_image_od;
        }
    }

    /**
     * Runs one fetch of the booking's restaurant order lines. onPreExecute and onPostExecute run
     * on the UI thread, and doInBackground runs on a worker thread. The request is a GET carrying
     * Type, bookingid from the session, and a fixed CostCenterId of 1.
     */
    class Order_Details_Async extends AsyncTask<String, String, String> {
        String tab, message, iserror;
        String periodnm;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Assigns a fresh list on every run, so an adapter from an earlier run keeps its
            // reference to the old list.
            restaurant_order_details_bs_list = new ArrayList<Restaurant_Order_Details_B>();
            restaurant_order_details_bs_list.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("Type", "Totalrestlist"));
            param.add(new BasicNameValuePair("bookingid",  session_e_rooms.getBookingId()));
            param.add(new BasicNameValuePair("CostCenterId","1"));
            Log.d("Logging_pariing12", param.toString());
            // A null json means the request gave no body. iserror then stays null on this new task
            // object, and onPostExecute shows the no-records panel.
            String json = jParser.makeHttpRequest(All_Api.Rest_Order_Details_Api, "GET", param);
            Log.d("Logging_result12 ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jobj = new JSONObject(json);
                    // All three keys must be present, or JSONException skips the whole parse. The
                    // "result" value is read as text and then parsed as a JSON array.
                    iserror = jobj.getString("resultcode");
                    message = jobj.getString("message");
                    tab = jobj.getString("result");
                    JSONArray jarry = new JSONArray(tab);
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject js = jarry.getJSONObject(i);
                        String orderNo = js.getString("OrderNo");
                        String orderDate = js.getString("OrderDate");
                        String image = js.getString("images");
                        String item = js.getString("Item");
                        String quantity = js.getString("Quantity");
                        String amount = js.getString("Amount");
                       // Each stored image URL is the server prefix joined to the raw images
                       // value.
                       restaurant_order_details_bs_list.add(new Restaurant_Order_Details_B(orderNo,orderDate,"http://rooms-server.example"+image,item,quantity,amount));
                Log.d("Arraylistof", restaurant_order_details_bs_list.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing iserror makes a parse failure display as no records. Rows added
                    // before the error stay in the list but are never shown.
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
            // Detaches any previous adapter before deciding what to show.
            listview_od.setAdapter(null);
            // The list appears only when resultcode is "200" and at least one row was parsed. Any
            // other code, including null, shows the no-records panel. With "200" and zero rows,
            // neither panel's visibility changes here.
            if("200".equals(iserror))
            {
                if(restaurant_order_details_bs_list.size()>0)
                {
                    Rest_Order_Adapter adapter = new Rest_Order_Adapter(getApplicationContext(), R.layout.restaurant_order_details_adapter, restaurant_order_details_bs_list);
                    listview_od.setAdapter(adapter);
                    linear_od_listview.setVisibility(View.VISIBLE);
                    linear_norecords.setVisibility(View.GONE);
                }
            }
            else
            {
                linear_od_listview.setVisibility(View.GONE);
                linear_norecords.setVisibility(View.VISIBLE);
            }
        }
    }
}
