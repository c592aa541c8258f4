/*
 * Loads the spa slots for the booking id held in Session_E_Rooms and lists them. onCreate checks
 * connectivity once and starts spa_List_Async, which shows a shimmer placeholder and fetches the
 * ListSpa result by GET. It parses each entry into a GYM_List_B, and on result code "200" binds
 * the list through Spa_L_Adapter; a failed call or parse shows the no-records panel instead. The
 * task writes spa_list_bs_list and the adapter reads it. The back arrow and the system back key
 * both return to SPA_Page.
 */
package com.valvotor.e_rooms.SPA;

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
import com.valvotor.e_rooms.GYM.GYM_List_B;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPA_List_Page extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    private Session_E_Rooms session_e_rooms;
    ImageView back_spa_l;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    String sth;
    /**
     * Rebuilt by each task run in doInBackground and handed to the adapter in onPostExecute;
     * GYM_List_B serves as the row type.
     */
    ArrayList<GYM_List_B> spa_list_bs_list;
    ListView listview_spa_l;
    /**
     * After a successful non-empty load the list container is shown; after a failure the
     * no-records container is shown.
     */
    LinearLayout linear_listview,linear_norecords;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa__list__page);
        back_spa_l = findViewById(R.id.back_spa_l);
        listview_spa_l = findViewById(R.id.listview_spa_l);
        linear_listview = findViewById(R.id.linear_listview);
        linear_norecords = findViewById(R.id.linear_norecords);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", MODE_PRIVATE);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // Connectivity is checked only here; with no connection the task never starts, the shimmer
        // never appears and the toast is the only feedback.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            new spa_List_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
        back_spa_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TOP reuses an existing SPA_Page in the task, and finish() drops this list
                // from the back stack.
                Intent intent = new Intent(SPA_List_Page.this, SPA_Page.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(SPA_List_Page.this, SPA_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Tries Wi-Fi first, then mobile data, then whatever network is active
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void myCustomtoastM(final String message) {
        // Cancelling the previous toast makes a new message replace it instead of waiting behind
        // it.
        if (toast != null) {
            toast.cancel();
        }
        // runOnUiThread executes at once when already on the UI thread, which is what lets the
        // lines below read toast straight after this call.
        SPA_List_Page.this.runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });

        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView v = toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.WHITE);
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

    class spa_List_Async extends AsyncTask<String, String, String> {

        String periodnm, tab, message, iserror;
        ProgressDialog progressDialog;

        /**
         * Runs on the UI thread before the request; the shimmer stays visible until onPostExecute
         * stops and hides it.
         */
        @Override
        protected void onPreExecute() {
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // A fresh list is assigned on every run, so an adapter built by an earlier run keeps
            // its own list.
            spa_list_bs_list = new ArrayList<>();
            spa_list_bs_list.clear();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> param = new ArrayList();
            // Type selects the server action and Booking_Id comes from the session; both go to
            // SPA_List_Api as GET parameters.
            param.add(new BasicNameValuePair("Type", "ListSpa"));
            param.add(new BasicNameValuePair("Booking_Id", session_e_rooms.getBookingId()));

            Log.d("Logging_pariivvvng", param.toString());
            String getLogURL = jsonParser.makeHttpRequest(All_Api.SPA_List_Api, "GET", param);
            Log.d("Logging_resulvvvvt ", String.valueOf(getLogURL));
            // A null reply skips parsing and leaves iserror null, which leads to the no-records
            // panel.
            if (getLogURL != null) {
                try {
                    JSONObject jsonObject = new JSONObject(getLogURL);
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    tab = jsonObject.getString("result");
                    // result arrives as a string and is parsed a second time into the array of
                    // slot entries.
                    JSONArray jsonArray = new JSONArray(tab);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject c1 = jsonArray.getJSONObject(j);

                        // Each entry must carry Slot_Id, slot_name and ServiceName; a missing key
                        // throws JSONException, which ends the loop and leaves any entries already
                        // added in the list.
                        String Slot_Id = c1.getString("Slot_Id");
                        Log.d("Slot_Id_obj", Slot_Id);
                        String slot_name = c1.getString("slot_name");
                        String ServiceName = c1.getString("ServiceName");
                        spa_list_bs_list.add(new GYM_List_B(Slot_Id, slot_name, ServiceName));
                        Log.d("Arraylistof", spa_list_bs_list.toString());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Resetting iserror sends any parse failure to the no-records branch, even
                    // when resultcode was "200".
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
            // Detaches any adapter from an earlier run before the outcome is decided.
            listview_spa_l.setAdapter(null);

            // Putting the constant first means a null iserror compares false rather than throwing.
            if ("200".equals(iserror)) {

                // When the code is "200" but the list is empty, neither container's visibility is
                // changed, so both keep their state from the layout or from an earlier run.
                if (spa_list_bs_list.size() > 0) {
                    Spa_L_Adapter adapter = new Spa_L_Adapter(getApplicationContext(), R.layout.gym_list_adapter, spa_list_bs_list);
                    listview_spa_l.setAdapter(adapter);
                    linear_listview.setVisibility(View.VISIBLE);
                    linear_norecords.setVisibility(View.GONE);
                }
            } else {

                linear_listview.setVisibility(View.GONE);
                linear_norecords.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Supplies one row per GYM_List_B, reading straight from the list reference it was given.
     */
    public class Spa_L_Adapter extends BaseAdapter {

        /**
         * This empty default is replaced by the list passed to the constructor.
         */
        ArrayList<GYM_List_B> spa_list_bs_list = new ArrayList<>();
        Context context;

        public Spa_L_Adapter(Context context, int resource, ArrayList<GYM_List_B> spa_list_bs) {
            this.spa_list_bs_list = spa_list_bs;
            this.context = context;
        }

        @Override
        public int getCount() {
            return spa_list_bs_list.size();
        }

        @Override
        public Object getItem(int position) {
            return spa_list_bs_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not tied to particular slots across reloads.
            return position;
        }

        @Override
        public int getViewTypeCount() {

            // A single view type lets any recycled row be reused for any position.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates only when no recycled row is offered; the child views are looked up once
            // and kept in a ViewHolder stored as the row's tag.
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.gym_list_adapter, null);
                holder = new ViewHolder();

                holder.slot_time = convertView.findViewById(R.id.slot_time);
                holder.status = convertView.findViewById(R.id.status);
                holder.head_tv = convertView.findViewById(R.id.head_tv);
                // The header text is set only at inflation, because a recycled row already shows
                // it.
                holder.head_tv.setText("Service");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("breakingtimeccc", spa_list_bs_list.get(position).getSlot_name());
            // The slot_time view shows the Slot_Id and the status view shows the slot_name of the
            // entry at this position.
            holder.slot_time.setText(spa_list_bs_list.get(position).getSlot_Id());
            holder.status.setText(spa_list_bs_list.get(position).getSlot_name());

            return convertView;
        }

        /**
         * Caches the row's three TextViews so getView does not repeat findViewById on recycled
         * rows.
         */
        class ViewHolder {
            TextView slot_time, status,head_tv;
        }
    }


}
