/*
 * Lets a guest book a spa appointment. Two background tasks load the available time slots and spa
 * services from separate server endpoints and fill two spinners, each headed by a placeholder
 * entry. Name-to-id maps turn the user's picks back into ids. The book button checks both picks,
 * then a third task sends the slot id, the service id and the session's booking and user ids to
 * the save endpoint. The reply's result code selects a confirmation dialog, an already-booked
 * dialog or a toast. Leaving the screen always starts another activity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
 */
package com.valvotor.e_rooms.SPA;

import android.app.AlertDialog;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.e_rooms.GYM.gym_time_load_B;
import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slot and service halves mirror each other: each has an id/name pair for the current pick, a
 * map from id to name, a list of spinner labels, and a counter that skips the spinner's first
 * selection callback.
 */
public class SPA_Page extends AppCompatActivity {
    ImageView back_spa,spa_img;
    Spinner spin_spatime,spin_spaservice;
    Button spa_book;
    private ViewFlipper spa_viewflipper;
    private Session_E_Rooms session_e_rooms;
    SharedPreferences sharedPreferences;
    private ConnectivityManager cm;
    private boolean isNetConnected;

    /**
     * Id and name of the chosen slot, read by Save_SPA_Async; the load task also writes them while
     * parsing each slot.
     */
    String spa_id,spa_nam;
    /**
     * Slot id to slot name, filled by spa_Load_Async and scanned by value when the user picks a
     * slot.
     */
    HashMap<String, String> hashspa_vari;
    ArrayAdapter spa_aterdapter;
    ArrayList<gym_time_load_B> spa_array;
    String sth;
    /**
     * Spinner labels for slots: index 0 is the placeholder "Choose Slot", followed by the slot
     * names in server order.
     */
    ArrayList<String> spa_erarray_string = new ArrayList<String>();
    private Toast toast;
    /**
     * Counts selection callbacks on the slot spinner; only counts above 1 are treated as user
     * picks.
     */
    int check1=0;
    /**
     * Id and name of the chosen service, mapped from the service spinner and sent by
     * Save_SPA_Async.
     */
    String spa_s_id,spa_s_nam;
    HashMap<String, String> hashspa_s_vari;
    ArrayAdapter spa_s_aterdapter;
    ArrayList<SPA_Service_B> spa_s_array;
    ArrayList<String> spa_s_erarray_string = new ArrayList<String>();
    int check2=0;
    AlertDialog.Builder alert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa__page);
        back_spa = findViewById(R.id.back_spa);
        spa_img = findViewById(R.id.spa_img);
        spin_spatime = findViewById(R.id.spin_spatime);
        spin_spaservice = findViewById(R.id.spin_spaservice);
        spa_book = findViewById(R.id.spa_book);
        spa_viewflipper = findViewById(R.id.spa_viewflipper);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        // Both exits start another activity with FLAG_ACTIVITY_CLEAR_TOP and finish this one, so
        // this page does not stay on the back stack.
        back_spa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SPA_Page.this, Home.class);
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        spa_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SPA_Page.this, SPA_List_Page.class);
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Interval in milliseconds, so each image stays for 2 seconds while the flipper is
        // flipping.
        spa_viewflipper.setFlipInterval(2000);

        int images[] = {R.drawable.spa_one, R.drawable.spa_two,R.drawable.spa_three};


        // Each drawable becomes its own ImageView child in array order, so the flipper cycles
        // spa_one, spa_two, spa_three.
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(images[i]);
            spa_viewflipper.addView(imageView , i);
        }

        // Both label lists are cleared before their loads so a repeated load does not stack a
        // second placeholder and duplicate names; the two tasks run independently, each with its
        // own progress dialog.
        isNetConnected=checkNetConnection();
        if(isNetConnected) {
            spa_erarray_string.clear();
            new spa_Load_Async().execute();
            spa_s_erarray_string.clear();
            new Spa_Service_Async().execute();
        }

        else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }

        spin_spatime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first call comes from setting the adapter, not from the user
                check1=check1+1;
                // Setting the adapter in spa_Load_Async fires this once, making check1 1; from the
                // second callback on, such as the user picking the third row (check1 becomes 2),
                // the pick is validated and mapped to an id.
                if(check1>1) {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        // Picking the placeholder only warns here; the book button repeats this
                        // check before anything is saved.
                        if (spin_spatime.getSelectedItem().toString() == null || spin_spatime.getSelectedItem().toString().isEmpty() || spin_spatime.getSelectedItem().toString().equalsIgnoreCase("Choose Slot")) {
                            Toast.makeText(getApplicationContext(), "Choose Slot", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // Case-insensitive reverse lookup by name: the matching key becomes spa_id.
                    // The loop does not stop at a match, so if two slots share a name, the one the
                    // HashMap visits last wins.
                    for(Map.Entry<String,String> entry:hashspa_vari.entrySet()){
                        String key = entry.getKey();
                        String value = entry.getValue();

                        if(value.equalsIgnoreCase(spin_spatime.getSelectedItem().toString()))
                        {
                            spa_id = key;
                            spa_nam = value;
                            Log.d("area_valkey22112",key);


                        }
                    }
                }
                ((TextView) spin_spatime.getSelectedView()).setTextColor(Color.parseColor("#000000"));
                ((TextView) spin_spatime.getSelectedView()).setTextSize(15);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spin_spaservice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first call comes from setting the adapter, not from the user
                check2=check2+1;
                // Same rule as the slot spinner: the adapter's initial callback raises check2 to 1
                // and is skipped.
                if(check2>1) {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        if (spin_spaservice.getSelectedItem().toString() == null || spin_spaservice.getSelectedItem().toString().isEmpty() || spin_spaservice.getSelectedItem().toString().equalsIgnoreCase("Choose Service")) {
                            Toast.makeText(getApplicationContext(), "Choose Service", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // Maps the chosen service name back to spa_s_id, keeping the last match the
                    // map yields.
                    for(Map.Entry<String,String> entry:hashspa_s_vari.entrySet()){
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if(value.equalsIgnoreCase(spin_spaservice.getSelectedItem().toString()))
                        {
                            spa_s_id = key;
                            spa_s_nam = value;
                            Log.d("area_valkey22112",key);
                        }
                    }
                }
                ((TextView) spin_spaservice.getSelectedView()).setTextColor(Color.parseColor("#000000"));
                ((TextView) spin_spaservice.getSelectedView()).setTextSize(15);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spa_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These placeholder checks are case-sensitive, unlike the spinner listeners; the
                // slot is checked before the service, so a tap shows at most one of the two
                // toasts.
                if (spin_spatime.getSelectedItem() == null || spin_spatime.getSelectedItem().toString().isEmpty() || spin_spatime.getSelectedItem().toString().equals("Choose Slot")) {
                    Toast.makeText(getApplicationContext(), "Choose Slot", Toast.LENGTH_SHORT).show();
                } else  if (spin_spaservice.getSelectedItem() == null || spin_spaservice.getSelectedItem().toString().isEmpty() || spin_spaservice.getSelectedItem().toString().equals("Choose Service")) {
                    Toast.makeText(getApplicationContext(), "Choose Service", Toast.LENGTH_SHORT).show();
                }

                else{
                    // The network is checked again at tap time, since it may have dropped after
                    // the lists were loaded.
                    isNetConnected = checkNetConnection();
                    if(isNetConnected)
                    {
                        new Save_SPA_Async().execute();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Check network connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SPA_Page.this, Home.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected; it
     * returns false when none does or every lookup gives null.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cm;
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        // Fallback for transports that neither typed lookup covers, since the active network may
        // be of any type.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }
    /**
     * Shows a message centered with the custom_toast background and white text, first cancelling
     * the toast this method last stored.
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
        TextView txtMsg = toast.getView().findViewById(android.R.id.message);
        txtMsg.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
    /**
     * These lifecycle overrides only call through to the superclass.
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
     * Fetches spa time slots with Type=LoadSlot. The reply is expected to hold resultcode, message
     * and a result array of objects with Slot_ID and Slot_Name.
     */
    class spa_Load_Async extends AsyncTask<String, String, String> {
        String locate_result;
        String iserror;
        String mssg;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(SPA_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The map and bean list are new on each run, but the label list only grows, which is
            // why onCreate clears it before starting the task.
            hashspa_vari = new HashMap<String, String>();
            spa_array = new ArrayList<>();
            spa_erarray_string.add("Choose Slot");
            JSONParser parser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "LoadSlot"));
            Log.d("cancel_result1 ", params.toString());
            // getting JSON string from URL
            locate_result = parser.makeHttpRequest(All_Api.SPA_SLOT_LOAD_Api, "GET", params);
            Log.d("cancel_result ", locate_result);
            if (locate_result != null) {
                try {
                    // A JSONException, including one from a missing key, stops parsing at that
                    // point; slots already added stay in the lists.
                    JSONObject jObject = new JSONObject(locate_result);
                    iserror = jObject.getString("resultcode");
                    mssg = jObject.getString("message");
                    String  result = jObject.getString("result");
                    Log.d("result22", result);
                    JSONArray jsonArray = new JSONArray(result);
                    for (int h = 0; h < jsonArray.length(); h++) {
                        JSONObject c = jsonArray.getJSONObject(h);
                        spa_id = c.getString("Slot_ID");
                        spa_nam = c.getString("Slot_Name");

                        hashspa_vari.put(spa_id, spa_nam);
                        spa_erarray_string.add(spa_nam);
                        spa_array.add(new gym_time_load_B(spa_id, spa_nam));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns nothing; the results reach onPostExecute through the outer fields and
            // iserror.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Detaching the old adapter first means a failed load leaves the spinner empty rather
            // than showing stale entries.
            spin_spatime.setAdapter(null);
            // Only resultcode "200" fills the spinner, and "200".equals also copes with iserror
            // being null. For example, a reply with two slots A and B yields the labels [Choose
            // Slot, A, B], so the spinner shows three rows.
            if ("200".equals(iserror)) {

                if (spa_erarray_string.size() > 0) {
                    spa_aterdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, spa_erarray_string);
                    spin_spatime.setAdapter(spa_aterdapter);
                    spin_spatime.setVisibility(View.VISIBLE);

                }
            } else {
                // Any other code, or a reply that never parsed, hides the spinner while INVISIBLE
                // keeps its layout space.
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                spin_spatime.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Same pattern as spa_Load_Async, but for services: it sends Type=LoadService, reads items
     * keyed SpaServiceid and ServiceName, and fills hashspa_s_vari and the service spinner.
     */
    class Spa_Service_Async extends AsyncTask<String, String, String> {
        String locate_result;
        String iserror;
        String mssg;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SPA_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            hashspa_s_vari = new HashMap<String, String>();
            spa_s_array = new ArrayList<>();
            // Placeholder at index 0, matched by the service listener and the book button.
            spa_s_erarray_string.add("Choose Service");
            JSONParser parser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "LoadService"));
            Log.d("cancel_result1 ", params.toString());
            // getting JSON string from URL
            locate_result = parser.makeHttpRequest(All_Api.SPA_Services_SLOT_LOAD_Api, "GET", params);
            Log.d("cancel_result ", locate_result);
            if (locate_result != null) {
                try {
                    JSONObject jObject = new JSONObject(locate_result);
                    iserror = jObject.getString("resultcode");
                    mssg = jObject.getString("message");

                    String  result = jObject.getString("result");
                    Log.d("result22", result);
                    JSONArray jsonArray = new JSONArray(result);
                    for (int h = 0; h < jsonArray.length(); h++) {
                        JSONObject c = jsonArray.getJSONObject(h);
                        spa_s_id  = c.getString("SpaServiceid");
                        spa_s_nam = c.getString("ServiceName");

                        hashspa_s_vari.put(spa_s_id,spa_s_nam);
                        spa_s_erarray_string.add(spa_s_nam);
                        spa_s_array.add(new SPA_Service_B(spa_s_id,spa_s_nam));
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
            progressDialog.dismiss();
            spin_spaservice.setAdapter(null);
            // Same outcome rule as the slot load: code 200 shows the list, and anything else hides
            // the spinner with a toast.
            if ("200".equals(iserror)) {

                if (spa_s_erarray_string.size() > 0) {
                    spa_s_aterdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, spa_s_erarray_string);
                    spin_spaservice.setAdapter(spa_s_aterdapter);
                    spin_spaservice.setVisibility(View.VISIBLE);

                }
            } else {
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                spin_spaservice.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Sends the booking and shows the outcome; it is started only after the button has checked
     * both spinners and the network.
     */
    private class Save_SPA_Async extends AsyncTask<String, String, String> {
        String Table;
        /**
         * Starts empty so that a reply that cannot be parsed falls through to the final toast
         * branch.
         */
        String iserror1 = "";
        /**
         * The final branch shows this text when no message could be read from the reply.
         */
        String message1 = "Check network connection";
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SPA_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser parser = new JSONParser();
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Type", "InsertSpa"));
            // The slot and service ids come from the last mapped picks; the booking and user ids
            // come from the stored session.
            param.add(new BasicNameValuePair("Service_Id", spa_s_id));
            param.add(new BasicNameValuePair("Slot_Id", spa_id));
            param.add(new BasicNameValuePair("Booking_Id", session_e_rooms.getBookingId()));
            // Remarks is sent as the literal text null, not left out.
            param.add(new BasicNameValuePair("Remarks", "null"));
            param.add(new BasicNameValuePair("MP01User", session_e_rooms.getUserId()));

            Log.d("user_det", param.toString());
            String locate_result = parser.makeHttpRequest(All_Api.SPA_Save_Api, "GET", param);
            Log.d("user_link : ", locate_result);
            try {
                JSONObject c1 = new JSONObject(locate_result);
                iserror1 = c1.getString("resultcode");
                message1 = c1.getString("message");
                JSONArray jsonarray = new JSONArray(c1.getString("result"));
                // When the code is 200, each element of the result array posts one toast with the
                // server message to the UI thread; the element contents are not read.
                for (int h = 0; h < jsonarray.length(); h++) {
                    jsonarray.getJSONObject(h);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iserror1.equals("200")) {

                                Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw reply goes to onPostExecute, which ignores it and branches on iserror1.
            return locate_result;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            // Code 200: a dialog that cannot be cancelled confirms the booking, and its button
            // opens the spa list page and finishes this activity.
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("200")) {
                alert = new AlertDialog.Builder(SPA_Page.this);
                View view = getLayoutInflater().inflate(R.layout.request_pop_up, null);
                alert.setView(view);
                alert.setCancelable(false);
                Button comp_ok = view.findViewById(R.id.comp_ok);
                TextView tv_topic = view.findViewById(R.id.tv_topic);
                // The dialog is created before the click handler is attached so that the handler
                // can dismiss it.
                final AlertDialog alertDialog = alert.create();
                tv_topic.setText("Appointment Booked");
                comp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SPA_Page.this, SPA_List_Page.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }

            else if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("404")) {
                // Code 404 means this slot is already booked; the dialog only closes, leaving both
                // picks in place for another try.
                alert = new AlertDialog.Builder(SPA_Page.this);
                View view = getLayoutInflater().inflate(R.layout.request_pop_up, null);
                alert.setView(view);
                alert.setCancelable(false);
                Button comp_ok = view.findViewById(R.id.comp_ok);
                TextView tv_topic = view.findViewById(R.id.tv_topic);
                final AlertDialog alertDialog = alert.create();
                tv_topic.setText("You have already booked this slot, Please choose different slot");
                comp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
            else{
                // Any other code, or none, shows the server's message or the default network text.
                Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
