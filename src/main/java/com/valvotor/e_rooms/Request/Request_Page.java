/*
 * Shows a screen where a guest picks a request type from a server-loaded spinner, types a
 * description and sends the request to the server. onCreate checks the network and starts
 * Comp_Load_Async, which fills an id-to-name map and the spinner labels, with a prompt entry
 * first. Selecting an item looks up its id by name and stores it in req_id. Save_Req_Async later
 * sends req_id, so the load must finish and a real type must be picked before sending. On a 200
 * result code a popup leads to Request_List_Page, and the header icons and the back key leave for
 * Home or the list.
 */
package com.valvotor.e_rooms.Request;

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
import android.widget.EditText;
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
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request_Page extends AppCompatActivity {
    ImageView back_req, req_img;
    Spinner spin_reqtype;
    /**
     * Hold the chosen request type; the loader's loop leaves them at the last record, and spinner
     * selection overwrites them, so SourceId is whatever was matched most recently.
     */
    String  req_id, req_nam;
    /**
     * Spinner labels: index 0 is the prompt "Choose Request Type", followed by record names in
     * server order.
     */
    ArrayList<String > req_erarray_string = new ArrayList<>();
    ArrayList<Request_Load_B> req_array ;
    ArrayAdapter req_aterdapter;
    EditText req_desc;
    /**
     * Counts selection callbacks so that the first one, which a spinner fires by itself once an
     * adapter is attached, skips the prompt toast and the id lookup.
     */
    int  check1 = 0;
    /**
     * Maps RoomAmenityId to RoomAmenityName; a repeated id keeps the last name received.
     */
    HashMap<String, String> hashreq_vari;
    Button req_send;
    private boolean isNetConnected;
    private Toast toast;
    String sth;
    private Session_E_Rooms session_e_rooms;
    private ConnectivityManager cm;
    SharedPreferences sharedPreferences;
    AlertDialog.Builder alert;
    //---------------------------------------------------------------------------------------------------------------------Application onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request__page);
        back_req = findViewById(R.id.back_req);
        req_img = findViewById(R.id.req_img);
        spin_reqtype = findViewById(R.id.spin_reqtype);
        req_desc = findViewById(R.id.req_desc);
        req_send  = findViewById(R.id.req_send);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        isNetConnected = checkNetConnection();
        if(isNetConnected) {
            // Cleared before each load because doInBackground appends the prompt and all names to
            // this same list.
            req_erarray_string.clear();
            new Comp_Load_Async().execute();
        }else
        {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
        spin_reqtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // First call leaves check1 at 1 and skips the block; from the second call on
                // (check1 of 2 or more) the selection is validated and resolved.
                check1++;
                if (check1 > 1) {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        // Picking the prompt entry only shows a hint; req_id is not reset and
                        // keeps its earlier value.
                        if ((spin_reqtype.getSelectedItem().toString() == null) || (spin_reqtype.getSelectedItem().toString().isEmpty())|| (spin_reqtype.getSelectedItem().toString().equalsIgnoreCase("Choose Request Type"))) {
                            Toast.makeText(getApplicationContext(), "Choose Request Type", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // Reverse lookup by name, compared case-insensitively. If two ids share a
                    // name, the one iterated last wins, and HashMap gives no fixed order. The
                    // prompt matches no entry, so nothing changes.
                    for (Map.Entry<String, String> entry : hashreq_vari.entrySet()) {
                        // looping through
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equalsIgnoreCase(spin_reqtype.getSelectedItem().toString())) {
                            req_id = key;
                            req_nam = value;
                            Log.d("area_valkey22112", key);
                        }
                    }
                }
                ((TextView) spin_reqtype.getSelectedView()).setTextColor(Color.parseColor("#000000"));//change color
                ((TextView) spin_reqtype.getSelectedView()).setTextSize(15);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        req_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: a real type is chosen, then a description is given, then the
                // network is up. Only if all three pass does the save task start.
                if((spin_reqtype.getSelectedItem()!=null)&&(!spin_reqtype.getSelectedItem().toString().isEmpty())&&(!spin_reqtype.getSelectedItem().toString().equals("Choose Request Type")))
                {
                    // A description made of the literal text "null" is rejected like an empty one.
                    if((req_desc.getText().toString()!=null)&&(!req_desc.getText().toString().isEmpty())&&(!req_desc.getText().toString().equals("null")))
                    {

                        isNetConnected =checkNetConnection();
                        if(isNetConnected) {
                            new Save_Req_Async().execute();
                        }else
                        {
                            Toast.makeText(getApplicationContext(), "Check network connection", Toast.LENGTH_SHORT).show();
                        }
                    }else
                    {
                        Toast.makeText(getApplicationContext(), "Enter Descripition", Toast.LENGTH_SHORT).show();
                        req_desc.requestFocus();
                    }
                }else
                {
                    Toast.makeText(getApplicationContext(), "Choose Request Type", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Request_Page.this,Home.class);
                // CLEAR_TOP returns to an existing Home in the task and drops the screens above
                // it; finish() removes this screen either way.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        req_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the back icon, but it targets the request list.
                Intent i = new Intent(Request_Page.this,Request_List_Page.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }
    //---------------------------------------------------------------------------------------------------------------------When user press mobile in built Back Button
    @Override
    public void onBackPressed() {
        // Replaces the default back step with an explicit jump to Home, so the back key and the
        // back icon behave alike.
        Intent i = new Intent(Request_Page.this, Home.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();
    }
    //---------------------------------------------------------------------------------------------------------------------Network Connection
    private boolean checkNetConnection() {
        /***
         * Checking Internet Connections if Wifi or Mobile network available or not
         */
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Tries Wi-Fi, then mobile, then the active network, and returns true at the first one
        // that is connected.
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    //---------------------------------------------------------------------------------------------------------------------Toast
    private void myCustomtoastM(final String sth1) {
        // Cancels the previous toast so that repeated calls replace it instead of queueing behind
        // it.
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth1, Toast.LENGTH_SHORT);
            }
        });
        // Styles the toast with the custom_toast background, white message text and vertical
        // centering.
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
    /*-------------------------------------------------Get Request---------------------------------------------------*/
    class Comp_Load_Async extends AsyncTask<String, String, String> {
        /**
         * iserror holds the server resultcode; it stays null if the response is null or
         * unparsable, and onPostExecute then shows "No Record Found".
         */
        String iserror,locate_result,mssg;
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Request_Page.this);
            progressDialog.setMessage("Please Wait..,");
            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // Fresh collections for each run; they are written on the worker thread and read on
            // the UI thread only after onPostExecute.
            hashreq_vari = new HashMap<>();
            req_array = new ArrayList<>();
            // Put first so the spinner opens on the prompt, which the send check and the selection
            // listener both reject.
            req_erarray_string.add("Choose Request Type");
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("Type", "Requestlist"));
            Log.d("cancel_result1 ", params1.toString());
            locate_result = jsonParser.makeHttpRequest(All_Api.Request_type_Load_Api, "GET", params1);
            Log.d("cancel_result ", locate_result);
            if (locate_result != null) {
                try {
                    JSONObject obj = new JSONObject(locate_result);
                    iserror = obj.getString("resultcode");
                    mssg = obj.getString("message");
                    // "result" is read as text and parsed again, so it may come as a JSON array or
                    // as a string that holds one.
                    String records = obj.getString("result");
                    Log.d("result22",records);
                    JSONArray jarray = new JSONArray(records);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject objd = jarray.getJSONObject(i);
                        // Each record feeds the map, the label list and req_array in the same
                        // order, so label i+1 corresponds to record i.
                        req_id = objd.getString("RoomAmenityId");
                        req_nam = objd.getString("RoomAmenityName");
                        hashreq_vari.put(req_id, req_nam);
                        req_erarray_string.add(req_nam);
                        req_array.add(new Request_Load_B(req_id,req_nam));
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
            // Detaches the old adapter before a new one is set or the spinner is hidden.
            spin_reqtype.setAdapter(null);
            if ("200".equals(iserror)) {
                // Always true here because of the prompt entry, so a 200 reply with no records
                // still shows a spinner holding just the prompt.
                if (req_erarray_string.size() > 0) {
                    req_aterdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, req_erarray_string);
                    spin_reqtype.setAdapter(req_aterdapter);
                    spin_reqtype.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                // Any code other than "200", including a failed request, hides the spinner, and
                // the send check then reports that no type was chosen.
                spin_reqtype.setVisibility(View.INVISIBLE);
            }
        }
    }
    //---------------------------------------------------------------------------------------------------------------------Save Request
    /*-------------------------------------------------Save Request---------------------------------------------------*/
    private class Save_Req_Async extends  AsyncTask<String, String, String>{
        ProgressDialog progressDialog;
        /**
         * The defaults decide the fallback. If parsing fails before resultcode is read, iserror1
         * stays empty and onPostExecute shows "Check network connection".
         */
        String  Table , iserror1 = "" , message1 = "Check network connection";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Request_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("Type", "InsertRequest"));
            // Booking and user ids come from the stored session, not from this screen.
            params1.add(new BasicNameValuePair("booking_id", session_e_rooms.getBookingId()));
            // req_id comes from the spinner listener's lookup.
            params1.add(new BasicNameValuePair("SourceId", req_id));
            params1.add(new BasicNameValuePair("Request_remarks", req_desc.getText().toString()));
            // Each submission is sent with a fixed quantity of 1 and a status of "pending".
            params1.add(new BasicNameValuePair("Quantity", "1"));
            params1.add(new BasicNameValuePair("Request_status", "pending"));
            params1.add(new BasicNameValuePair("User_id", session_e_rooms.getUserId()));
            Log.d("user_det", params1.toString());
            String user_link = jsonParser.makeHttpRequest(All_Api.Request_Save_Api, "GET", params1);
            Log.d("user_link : ", user_link);
            try {
                JSONObject obj = new JSONObject(user_link);
                iserror1 = obj.getString("resultcode");
                message1 = obj.getString("message");
                // The array's elements are not read. Each element only posts one success toast
                // when the code is 200, so two elements give two toasts before the popup.
                JSONArray mainarray = new JSONArray(obj.getString("result"));
                for (int i = 0; i < mainarray.length(); i++) {
                    mainarray.getJSONObject(i);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iserror1.equals("200")) {
                                Toast.makeText(getApplicationContext(), message1 , Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user_link;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Only code "200" leads to the popup; any other outcome shows message1, either the
            // server's text or the default.
            if ((iserror1 != null) && (!iserror1.isEmpty())&&(iserror1.equals("200"))) {
                alert = new AlertDialog.Builder(Request_Page.this);
                View mview = getLayoutInflater().inflate(R.layout.request_pop_up, null);
                alert.setView(mview);
                // Not cancelable, so the OK button is the only way out of the popup.
                alert.setCancelable(false);
                final Button comp_ok = mview.findViewById(R.id.comp_ok);
                final AlertDialog alertDialog = alert.create();
                comp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK opens the request list, clears what sits above it and closes both
                        // this screen and the dialog.
                        Intent i = new Intent(Request_Page.this, Request_List_Page.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }else
            {
               Toast.makeText(getApplicationContext(), message1 , Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * These lifecycle overrides only call super and add no behavior.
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
