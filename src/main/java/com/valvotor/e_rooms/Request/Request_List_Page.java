/*
 * Activity that lists the requests of the booking held in the session. onCreate checks
 * connectivity and, if online, runs Req_List_Async: it shows a shimmer placeholder, sends a GET
 * with type SelectRequest and the booking id, parses the result array into Request_List_B rows and
 * stores them in the activity's request_list_bs_list. Back on the UI thread it hides the shimmer
 * and either binds Req_L_Adapter to that same list or shows the no-records panel. Both the back
 * icon and the system back key return to Request_Page and close this page.
 */
package com.valvotor.e_rooms.Request;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request_List_Page  extends AppCompatActivity {

    ImageView back_req_l;
    ListView listview_req_l;
    private Toast toast;
    String sth;
    /**
     * Replaced with a new list by each run of the task in the background and read in
     * onPostExecute; it stays null until the task runs.
     */
    ArrayList<Request_List_B> request_list_bs_list;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    private Session_E_Rooms session_e_rooms;
    LinearLayout linear_listview, linear_norecords;
    SharedPreferences sharedPreferences;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request__list__page);
        back_req_l = findViewById(R.id.back_req_l);
        listview_req_l = findViewById(R.id.listview_req_l);
        linear_listview = findViewById(R.id.linear_listview);
        linear_norecords = findViewById(R.id.linear_norecords);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        // Checked only once here; when offline only a toast appears, no task runs, and neither the
        // shimmer nor the list or no-records panels are touched by code.
        isNetConnected = checkNetConnection();

        if (!(isNetConnected)) {
            Toast.makeText(getApplicationContext(), "Sorry!\n" + "Please Check your internet connection", Toast.LENGTH_LONG).show();

        } else {
            new Req_List_Async().execute();
        }


        back_req_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Request_List_Page.this,Request_Page.class);
                // CLEAR_TOP brings an existing Request_Page forward and drops the activities above
                // it instead of stacking a new copy; finish() then removes this page as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon; super is not called, so the default back behaviour does not run.
        Intent intent = new Intent(this,Request_Page.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Checks Wi-Fi, then mobile data, then whatever network is active.
    private boolean checkNetConnection() {

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }

        // Last fallback for a connected network that is neither Wi-Fi nor mobile.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }

        return false;
    }


    /**
     * Its parameters and return value are unused; results reach the UI through the fields iserror
     * and request_list_bs_list instead.
     */
    class Req_List_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * iserror holds the server's resultcode; a new task object is made for each run, so it
         * starts null and stays null when the request returns nothing or parsing fails.
         */
        String iserror,message,tab,periodnm;
        @Override
        protected void onPreExecute() {
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // A fresh list each run, so rows from an earlier run cannot remain.
            request_list_bs_list = new ArrayList<>();
            request_list_bs_list.clear();
            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> prams = new ArrayList<>();
            prams.add(new BasicNameValuePair("Type", "SelectRequest"));
            prams.add(new BasicNameValuePair("booking_id", session_e_rooms.getBookingId()));
            Log.d("Logging_pariivvvng", prams.toString());
            // A null result skips parsing, leaving iserror null, which leads to the no-records
            // panel.
            String result = jsonParser.makeHttpRequest(All_Api.Request_List_Api, "GET", prams);
            Log.d("Logging_resulvvvvt ", String.valueOf(result));

            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    tab = jsonObject.getString("result");

                    // The result value is taken as text and parsed again as an array; text that is
                    // not a JSON array throws and lands in the catch.
                    JSONArray jsonArray = new JSONArray(tab);

                    // Runs length times; an empty array adds no rows.
                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // Every key is required: a missing one throws JSONException, ending the
                        // loop with only the earlier rows added.
                        String SourceId = jsonObject1.getString("bookingid");
                        Log.d("SourceId_obj", SourceId);
                        String SourceName = jsonObject1.getString("RoomAmenityName");
                        String Request_date = jsonObject1.getString("complaintdate");
                        String Request_remarks = jsonObject1.getString("RequestRemarks");
                        String Quantity = jsonObject1.getString("opendate");
                        String Request_status = jsonObject1.getString("opentypestatus");

                        request_list_bs_list.add(new Request_List_B(SourceId, SourceName, Request_date, Request_remarks, Quantity,Request_status));

                        Log.d("Arraylistof", request_list_bs_list.toString());

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing the code means rows parsed before the error are never shown, even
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
            // Removes the previous adapter so old rows are not left on screen when this run fails.
            listview_req_l.setAdapter(null);
            // Comparing from the literal copes with a null code. Example: code "200" with 3 rows
            // binds an adapter of 3 rows; a code such as "0" shows the no-records panel.
            if ("200".equals(iserror)) {
                // With "200" and zero rows neither branch runs, so the list is simply empty and
                // both panels keep their current visibility.
                if (request_list_bs_list.size() > 0) {
                    // The adapter gets the same list object, not a copy; the layout id passed in
                    // is ignored by the adapter.
                    Request_List_Page.Req_L_Adapter request_l_adapter = new Request_List_Page.Req_L_Adapter(getApplicationContext(), R.layout.complaint_list_adapter, request_list_bs_list);
                    listview_req_l.setAdapter(request_l_adapter);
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
     * Serves request rows to the ListView by position, with a single row type and the position
     * used as the item id.
     */
    public class Req_L_Adapter extends BaseAdapter {

        Context context;
        ArrayList<Request_List_B> request_list_bs_list = new ArrayList<>();

        public Req_L_Adapter(Context applicationContext, int resource, ArrayList<Request_List_B> arrayList) {
            context = applicationContext;
            // Replaces the initial empty list with the caller's list, so later changes to that
            // list show up in this adapter.
            request_list_bs_list = arrayList;

        }

        @Override
        public int getCount() {
            return request_list_bs_list.size();
        }

        @Override
        public Object getItem(int i) {
            return request_list_bs_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            Request_List_Page.Req_L_Adapter.ViewHolder viewHolder = null;

            // Inflates a row only when no recycled view is offered, caching its text views in a
            // ViewHolder stored as the tag; recycled rows reuse the holder and only have their
            // texts reset.
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.complaint_list_adapter, null);

                viewHolder = new Request_List_Page.Req_L_Adapter.ViewHolder();
                viewHolder.comp_l_ctyp = view.findViewById(R.id.comp_l_ctyp);
                viewHolder.type_tv_comm = view.findViewById(R.id.type_tv_comm);
                viewHolder.comp_l_date = view.findViewById(R.id.comp_l_date);
                viewHolder.comp_l_status = view.findViewById(R.id.comp_l_status);
                viewHolder.comp_l_rem = view.findViewById(R.id.comp_l_rem);

                // Set only on new rows because the label is the same for every row.
                viewHolder.type_tv_comm.setText(" Request\n Type");
                view.setTag(viewHolder);
            } else {
                viewHolder = (Request_List_Page.Req_L_Adapter.ViewHolder) view.getTag();
            }

            Log.d("breakingtimeccc", request_list_bs_list.get(i).getSourceId());

            // Four fields are shown; SourceId is only logged and Quantity is not used here.
            viewHolder.comp_l_ctyp.setText(request_list_bs_list.get(i).getSourceName());
            viewHolder.comp_l_date.setText(request_list_bs_list.get(i).getRequest_date());
            viewHolder.comp_l_status.setText(request_list_bs_list.get(i).getRequest_status());
            viewHolder.comp_l_rem.setText(request_list_bs_list.get(i).getRequest_remarks());

            return view;
        }

        class ViewHolder {
            TextView comp_l_ctyp,type_tv_comm,comp_l_date,comp_l_status,comp_l_rem;

        }
    }

    /**
     * Cancels any toast still showing so messages replace each other instead of queuing, then
     * shows the new one with a custom background, white text and vertical centring.
     */
    private void myCustomtoastM(final String message) {

        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Each lifecycle override below only calls super, so behaviour matches the base class.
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
