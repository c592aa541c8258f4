/*
 * Shows the complaints filed for the current booking. onCreate wires up the views and starts
 * Comp_List_Async only when a Wi-Fi, mobile or other active connection is up. The task requests
 * the list with the session's booking id and parses it into Complaint_List_B objects in the shared
 * complaint_list_bs_list field. Back on the UI thread, it hands that list to Comp_L_Adapter or
 * shows the no-records layout. Without a connection only a toast appears. The back arrow and the
 * system back key both return to Complaint_Page and close this screen.
 */
package com.valvotor.e_rooms.Complaint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Complaint_List_Page extends AppCompatActivity {
    ImageView back_comp_l;
    ListView listview_comp_l;
    String sth;
    static int remove_pos;

    private ShimmerFrameLayout mShimmerViewContainer;
    SharedPreferences sharedPreferences;
    private android.net.ConnectivityManager cm;
    private boolean isNetConnected;
    private Toast toast;
    LinearLayout linear_listview, linear_norecords;

    private Session_E_Rooms session_e_rooms;
    /**
     * Filled on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned, so the list is complete when it is read.
     */
    ArrayList<Complaint_List_B> complaint_list_bs_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint__list__page);
        back_comp_l = findViewById(R.id.back_comp_l);
        listview_comp_l = findViewById(R.id.listview_comp_l);
        linear_listview = findViewById(R.id.linear_listview);
        linear_norecords = findViewById(R.id.linear_norecords);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (android.net.ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        isNetConnected = checkNetConnection();

        // The list is fetched once per creation of this activity; no other lifecycle method starts
        // a reload.
        if (isNetConnected) {
            new Complaint_List_Page.Comp_List_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

        }


        back_comp_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing Complaint_Page and removes the activities
                // above it, and finish closes this screen, so pressing back later does not return
                // here.
                Intent intent = new Intent(Complaint_List_Page.this, Complaint_Page.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Uses the same navigation as the back arrow instead of the default behaviour, which only
        // finishes this activity.
        Intent intent = new Intent(this, Complaint_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    class Comp_List_Async extends AsyncTask<String, String, String> {
        String message;
        String iserror;
        String tab;
        ProgressDialog progressDialog;
        String periodnm;

        /**
         * The shimmer placeholder runs while the request is in flight; onPostExecute stops it and
         * hides it.
         */
        protected void onPreExecute() {
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            // Each run starts with a new list, so a second run never shows rows from an earlier
            // response.
            complaint_list_bs_list = new ArrayList<Complaint_List_B>();
            complaint_list_bs_list.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Type", "SelectComplaint"));
            params.add(new BasicNameValuePair("booking_id", session_e_rooms.getBookingId()));
            Log.d("Logging_pariivvvng", params.toString());
            // Type=SelectComplaint and the booking id are sent as a GET request. A null result
            // skips parsing and leaves iserror null, which onPostExecute shows as no records.
            String json_result = jParser.makeHttpRequest(All_Api.Complaint_List_Api, "GET", params);
            Log.d("Logging_resulvvvvt ", String.valueOf(json_result));
            if (json_result != null) {
                try {
                    JSONObject json_obj = new JSONObject(json_result);
                    // getString throws when resultcode, message or result is missing, and the
                    // catch below handles that case.
                    iserror = json_obj.getString("resultcode");
                    message = json_obj.getString("message");
                    tab = json_obj.getString("result");
                    // The result value is read as a string and parsed again, so it works whether
                    // the server sends a JSON array or a string holding one.
                    JSONArray jsonArray = new JSONArray(tab);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The bookingid field is what fills the first constructor argument of each
                        // item.
                        String complaint_type_id_obj = jsonObject.getString("bookingid");
                        Log.d("complaint_type_id_obj", complaint_type_id_obj);
                        String description_obj = jsonObject.getString("description");
                        String complaint_date_obj = jsonObject.getString("complaintdate");
                        String complaint_remarks_obj = jsonObject.getString("ComplaintRemarks");
                        String complaint_status_obj = jsonObject.getString("opentypestatus");
                        complaint_list_bs_list.add(new Complaint_List_B(complaint_type_id_obj, description_obj, complaint_date_obj, complaint_remarks_obj, complaint_status_obj));
                        Log.d("Arraylistof", complaint_list_bs_list.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Resetting iserror makes a half-parsed response show the no-records layout
                    // instead of a partial list. For example, resultcode 200 followed by an item
                    // without a description ends up here.
                    iserror = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);

            // Clearing the adapter first means a failed load shows no old rows.
            listview_comp_l.setAdapter(null);
            // Only the exact string 200 counts as success; with 200 and an empty array, neither
            // layout's visibility is changed.
            if ("200".equals(iserror)) {

                if (complaint_list_bs_list.size() > 0) {

                    Comp_L_Adapter comp_l_adapter = new Comp_L_Adapter(getApplicationContext(), R.layout.complaint_list_adapter, complaint_list_bs_list);
                    listview_comp_l.setAdapter(comp_l_adapter);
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
     * Binds each Complaint_List_B to one row of complaint_list_adapter and uses a view holder, so
     * recycled rows skip the findViewById lookups.
     */
    public class Comp_L_Adapter extends BaseAdapter {
        Context context;
        ArrayList<Complaint_List_B> complaint_list_bs_list = new ArrayList<Complaint_List_B>();

        public Comp_L_Adapter(Context context, int comp_list_adapter, ArrayList<Complaint_List_B> complaint_list_bs_list) {
            this.context = context;
            this.complaint_list_bs_list = complaint_list_bs_list;
        }

        @Override
        public int getCount() {
            return complaint_list_bs_list.size();
        }

        @Override
        public Object getItem(int i) {
            return complaint_list_bs_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids stay stable only while the list is unchanged.
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Comp_L_Adapter.ViewHolder viewHolder;
            // A row is inflated and its views cached in the tag only when the ListView has no row
            // to recycle.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.complaint_list_adapter, null);
                viewHolder = new Comp_L_Adapter.ViewHolder();
                viewHolder.comp_l_ctyp = convertView.findViewById(R.id.comp_l_ctyp);
                viewHolder.type_tv_comm = convertView.findViewById(R.id.type_tv_comm);
                viewHolder.comp_l_date = convertView.findViewById(R.id.comp_l_date);
                viewHolder.comp_l_status = convertView.findViewById(R.id.comp_l_status);
                viewHolder.comp_l_rem = convertView.findViewById(R.id.comp_l_rem);

                // This fixed label is set only at inflation because it is the same for every row.
                viewHolder.type_tv_comm.setText(" Complaint\n Type");


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Comp_L_Adapter.ViewHolder) convertView.getTag();
            }

            Log.d("breakingtimeccc", complaint_list_bs_list.get(position).getComplaint_remarks());

            // Every data field is set on each call, because a recycled row still holds the
            // previous item's text.
            viewHolder.comp_l_ctyp.setText(complaint_list_bs_list.get(position).getDescription());
            viewHolder.comp_l_date.setText(complaint_list_bs_list.get(position).getComplaint_date());
            viewHolder.comp_l_status.setText(complaint_list_bs_list.get(position).getComplaint_status());
            viewHolder.comp_l_rem.setText(complaint_list_bs_list.get(position).getComplaint_remarks());


            return convertView;
        }

        class ViewHolder {
            TextView comp_l_ctyp, type_tv_comm, comp_l_date, comp_l_status, comp_l_rem;

        }
    }

    /**
     * Checks Wi-Fi, then mobile, then whatever network is active, and returns true at the first
     * one that reports connected; a null NetworkInfo for a type the device lacks just moves on to
     * the next check.
     */
    private boolean checkNetConnection() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        info = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels any toast still showing and replaces it with one that has the custom_toast
     * background and white text, centred vertically.
     */
    private void myCustomtoastM(final String msg_str) {
        if (toast != null) {
            toast.cancel();
        }

        // On the UI thread, runOnUiThread runs the Runnable at once, so toast already holds the
        // new instance when the lines below style and show it.
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + msg_str, Toast.LENGTH_SHORT);
            }
        });

        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView toast_tv = toast.getView().findViewById(android.R.id.message);
        toast_tv.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * These overrides only call the superclass, so returning to this screen through onRestart or
     * onResume shows the list loaded in onCreate without a new request.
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
