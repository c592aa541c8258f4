/*
 * Lets the user book a gym time slot for the session's booking. On open, gym_Load_Async fetches
 * the slots into an id-to-name map and fills the spinner after a "Choose Slot" placeholder.
 * Picking an entry finds its id in the map by name. The book button rejects the placeholder.
 * Save_gym_Async then sends the chosen id with the session's booking and user ids. It shows a
 * popup for a new or an already existing booking, or a toast for anything else.
 */
package com.valvotor.e_rooms.GYM;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GYM_Page extends AppCompatActivity {
    ImageView back_gym;
    private boolean isNetConnected;
    /**
     * Chosen slot id and name. gym_Load_Async also writes them while parsing, so until the user
     * picks an entry they hold the last slot of the response.
     */
    String gym_id, gym_nam;
    Spinner spin_gymtime;
    ArrayAdapter gym_aterdapter;
    Button gym_book;
    AlertDialog.Builder alert;
    ArrayList<gym_time_load_B> gym_array;
    /**
     * Map from slot id to slot name, rebuilt on each load. It is used to find the id for the name
     * shown in the spinner.
     */
    HashMap<String, String> hashgym_vari;
    /**
     * Spinner entries: the placeholder first, then the slot names in response order.
     */
    ArrayList<String> gym_erarray_string = new ArrayList<>();
    private Session_E_Rooms session_e_rooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gym__page);
        back_gym = findViewById(R.id.back_gym);
        spin_gymtime = findViewById(R.id.spin_gymtime);
        gym_book = findViewById(R.id.gym_book);

        session_e_rooms = new Session_E_Rooms(getApplicationContext());

        back_gym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spin_gymtime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the id by name, ignoring case. If two slots share a name, whichever the
                // HashMap yields last is kept. The placeholder matches no slot, so gym_id keeps
                // its previous value.
                for (Map.Entry<String, String> entry : hashgym_vari.entrySet()) {
                    if (entry.getValue().equalsIgnoreCase(spin_gymtime.getSelectedItem().toString())) {
                        gym_id = entry.getKey();
                        gym_nam = entry.getValue();
                    }
                }
                ((TextView) spin_gymtime.getSelectedView()).setTextColor(Color.parseColor("#000000"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gym_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null covers an empty spinner after a failed load, and the text check covers the
                // placeholder. In either case no request is sent.
                if (spin_gymtime.getSelectedItem() == null || spin_gymtime.getSelectedItem().toString().equals("Choose Slot")) {
                    Toast.makeText(getApplicationContext(), "Choose Slot", Toast.LENGTH_SHORT).show();
                } else {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        new Save_gym_Async().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Check network connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            // Cleared before loading because doInBackground appends the placeholder and slot names
            // to this list.
            gym_erarray_string.clear();
            new gym_Load_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back, the back icon and OK after a new booking all arrive here and go to Home with
     * CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        Intent gym = new Intent(GYM_Page.this, Home.class);
        gym.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gym);
        finish();
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as one is
     * connected.
     */
    private boolean checkNetConnection() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null) {
            if (mWifi.isConnected()) {
                return true;
            }
        }
        NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobile != null) {
            if (mMobile.isConnected()) {
                return true;
            }
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    class gym_Load_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String locate_result;
        String iserror, mssg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GYM_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * Builds the map, the object list and the name list off the main thread. A JSON error
         * stops parsing but keeps the slots read so far.
         */
        @Override
        protected String doInBackground(String... params) {
            hashgym_vari = new HashMap<String, String>();
            gym_array = new ArrayList<gym_time_load_B>();
            JSONParser jParser_msg = new JSONParser();
            // Placeholder at position 0, which the book button refuses.
            gym_erarray_string.add("Choose Slot");

            ArrayList<NameValuePair> gen_params = new ArrayList<NameValuePair>();
            gen_params.add(new BasicNameValuePair("Type", "LoadSlot"));
            locate_result = jParser_msg.makeHttpRequest(All_Api.GYM_SLOT_LOAD_Api, "GET", gen_params);
            Log.d("gym_result ", locate_result);
            try {
                JSONObject resultObj = new JSONObject(locate_result);
                iserror = resultObj.getString("resultcode");
                mssg = resultObj.getString("message");
                JSONArray jsonArray = new JSONArray(resultObj.getString("result"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObj = jsonArray.getJSONObject(i);
                    gym_id = subObj.getString("Slot_ID");
                    gym_nam = subObj.getString("Slot_Name");
                    hashgym_vari.put(gym_id, gym_nam);
                    gym_erarray_string.add(gym_nam);
                    gym_array.add(new gym_time_load_B(gym_id, gym_nam));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Constant-first comparison handles a null code. A missing or failed response shows No
            // Record Found and hides the spinner.
            if ("200".equals(iserror)) {
                gym_aterdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, gym_erarray_string);
                spin_gymtime.setAdapter(gym_aterdapter);
                spin_gymtime.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                spin_gymtime.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the chosen slot for the session's booking and reports the server's answer.
     */
    private class Save_gym_Async extends AsyncTask<String, String, String> {
        /**
         * Defaults used when the response cannot be parsed: the empty code matches neither success
         * case, so the toast shows "Check network connection".
         */
        String iserror1 = "", message1 = "Check network connection";
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GYM_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsn = new JSONParser();
            ArrayList<NameValuePair> user_det = new ArrayList<NameValuePair>();
            user_det.add(new BasicNameValuePair("Type", "InsertGym"));
            user_det.add(new BasicNameValuePair("Slot_Id", gym_id));
            user_det.add(new BasicNameValuePair("Booking_Id", session_e_rooms.getBookingId()));
            // Remarks is sent as the literal text "null".
            user_det.add(new BasicNameValuePair("Remarks", "null"));
            user_det.add(new BasicNameValuePair("MP01User", session_e_rooms.getUserId()));
            String res = jsn.makeHttpRequest(All_Api.GYM_Save_Api, "GET", user_det);
            Log.d("user_link : ", res);
            try {
                JSONObject result = new JSONObject(res);
                iserror1 = result.getString("resultcode");
                message1 = result.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // 200 means booked and 404 means this slot was already booked. Both use the same popup
            // with different text. Only a new booking leaves the page on OK; for 404, OK just
            // closes the popup so another slot can be chosen.
            if (iserror1.equals("200") || iserror1.equals("404")) {
                alert = new AlertDialog.Builder(GYM_Page.this);
                View view = getLayoutInflater().inflate(R.layout.request_pop_up, null);
                alert.setView(view);
                alert.setCancelable(false);
                Button comp_ok = view.findViewById(R.id.comp_ok);
                TextView tv_topic = view.findViewById(R.id.tv_topic);
                final AlertDialog alertDialog = alert.create();
                final boolean booked = iserror1.equals("200");
                tv_topic.setText(booked ? "Appointment Booked" : "You have already booked this slot, Please choose different slot");

                comp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        if (booked) {
                            onBackPressed();
                        }
                    }
                });
                alertDialog.show();
            } else {
                Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
