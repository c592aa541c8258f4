/*
 * Shows the swimming-pool slots booked under the current booking id. On creation the activity
 * checks connectivity and, if online, starts an AsyncTask that fetches the slot list from the
 * server in the background while a shimmer placeholder runs. The parsed slots are kept in a shared
 * list field, which the task's completion step hands to an inner BaseAdapter that fills the
 * ListView. If the server code is not 200, a no-records layout is shown instead. Both the
 * on-screen back icon and the system back key return to the pool page.
 */
package com.valvotor.e_rooms.Swimming_Pool;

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

/**
 * Several fields are written by the background task and read on the UI thread after it finishes,
 * so they must not be read before onPostExecute runs.
 */
public class Swimming_Pool_List extends AppCompatActivity {
    private ShimmerFrameLayout mShimmerViewContainer;
    String sth;
    ImageView back_spool_l;
    LinearLayout linear_listview, linear_norecords;
    ArrayList<GYM_List_B> spool_list_bs_list;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    private Toast toast;
    private Session_E_Rooms session_e_rooms;
    ListView listview_spool_l;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swimming__pool__list);

        back_spool_l = findViewById(R.id.back_spool_l);
        listview_spool_l = findViewById(R.id.listview_spool_l);

        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", MODE_PRIVATE);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        linear_listview = findViewById(R.id.linear_listview);
        linear_norecords = findViewById(R.id.linear_norecords);

        // The fetch starts only when some network reports itself connected; offline, the shimmer
        // and both layouts are left in their inflated state and only a toast explains why.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {

            new spool_List_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

        }


        back_spool_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing pool page lower in the stack and
                // removes activities above it, and finish() closes this list so back navigation
                // cannot return to it.
                Intent i = new Intent(Swimming_Pool_List.this, Swmming_Pool_Page.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Same navigation as the on-screen back icon, so the system back key never simply pops to
        // whatever screen preceded this one.
        Intent i = new Intent(Swimming_Pool_List.this, Swmming_Pool_Page.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Checks Wi-Fi first, then mobile data, then the active network, and returns true at the first
     * one connected; all three absent or disconnected gives false.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        } else {
            android.net.NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()) {
                return true;
            } else {
                android.net.NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {

                    return true;
                } else {
                    return false;
                }
            }

        }
    }


    /**
     * Cancels any toast still on screen so repeated calls replace the message instead of queuing
     * it, then styles the new toast with the custom background, white text and vertical centring.
     */
    private void myCustomtoastM(final String string) {
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), "" + " " + string, Toast.LENGTH_SHORT);

            }
        });

        toast.getView().setBackgroundResource(R.drawable.custom_toast);

        TextView tv = toast.getView().findViewById(android.R.id.message);
        tv.setTextColor(Color.WHITE);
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
     * Runs the list request off the UI thread; results travel back through the activity's list
     * field and the task's iserror field rather than through the return value.
     */
    class spool_List_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String iserror, message, tab, periodnm;


        @Override
        protected void onPreExecute() {

            // The shimmer stands in for the list until onPostExecute stops and hides it.
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... strings) {

            // A fresh list per run means rows from an earlier fetch never mix with the new ones.
            spool_list_bs_list = new ArrayList<>();
            spool_list_bs_list.clear();

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("Type", "ListPool"));
            // The booking id from the session decides which booked slots the server returns.
            param.add(new BasicNameValuePair("Booking_Id", session_e_rooms.getBookingId()));

            Log.d("Logging_pariivvvng", param.toString());

            String result = jsonParser.makeHttpRequest(All_Api.S_pool_List_Api, "GET", param);
            Log.d("Logging_resulvvvvt ", String.valueOf(result));


            // With a null response nothing is parsed, iserror keeps its initial null, and
            // onPostExecute therefore shows the no-records layout.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");
                    // Android's getString coerces non-string values to text, so "result" is
                    // accepted either as an embedded array or as a string containing one, and is
                    // then reparsed as a JSONArray.
                    tab = jsonObject.getString("result");

                    JSONArray jsonArray = new JSONArray(tab);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // A missing Pool_ID, Slot_Id or slot_name key in any item throws and ends
                        // the whole parse; for example, if the third of five items lacks
                        // slot_name, two rows are already added but iserror becomes null and no
                        // list is shown.
                        String id = jsonObject1.getString("Pool_ID");
                        Log.d("spool_ID_obj", id);
                        String Slot_Id = jsonObject1.getString("Slot_Id");
                        String slot_name = jsonObject1.getString("slot_name");
                        spool_list_bs_list.add(new GYM_List_B(id,Slot_Id, slot_name));
                        Log.d("Arraylistof", spool_list_bs_list.toString());


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing the code after a parse failure makes the outcome identical to a
                    // server error, whatever resultcode said.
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
            // Detaching the old adapter first ensures stale rows do not stay visible when this run
            // yields none.
            listview_spool_l.setAdapter(null);

            // Comparing against the literal keeps a null code safe and sends it to the no-records
            // branch.
            if ("200".equals(iserror)) {
                // When the code is 200 but the list is empty, neither layout's visibility is
                // changed here.
                if (spool_list_bs_list.size() > 0) {
                    Spool_L_Adapter adapter = new Spool_L_Adapter(getApplicationContext(), R.layout.gym_list_adapter, spool_list_bs_list);
                    listview_spool_l.setAdapter(adapter);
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
     * Binds each fetched slot to one row showing its slot name and a fixed "Booked" label.
     */
    public class Spool_L_Adapter extends BaseAdapter {
        Context context;
        ArrayList<GYM_List_B> spool_list_bs_list = new ArrayList<>();

        public Spool_L_Adapter(Context context, int gym_list_adapter, ArrayList<GYM_List_B> spool_list_bs_list) {
            this.context = context;
            this.spool_list_bs_list = spool_list_bs_list;
        }

        @Override
        public int getCount() {
            return spool_list_bs_list.size();
        }

        @Override
        public Object getItem(int position) {
            return spool_list_bs_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, since the items carry no numeric key used here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            ViewHolder holder;
            // Inflates a row and finds its views only when no recycled view is supplied; recycled
            // rows reuse the ViewHolder stored in their tag.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.gym_list_adapter, null);
                holder = new ViewHolder();
                holder.slot_time = v.findViewById(R.id.slot_time);
                holder.status = v.findViewById(R.id.status);

                // The status text is the same for every row, so setting it once at inflation is
                // enough and survives recycling.
                holder.status.setText("Booked");
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();

            }


            Log.d("breakingtimeccc",spool_list_bs_list.get(position).getSlot_name());


            // Set on every call because a recycled row still holds the slot name of the row it
            // last showed.
            holder.slot_time.setText(spool_list_bs_list.get(position).getSlot_name());

            return v;
        }

        /**
         * All rows share one layout, so a single view type lets the ListView recycle any row for
         * any position.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        class ViewHolder {
            TextView slot_time, status;


        }
    }
}
