/*
 * Lets the user book a swimming pool time slot. On creation it starts an image slideshow, checks
 * connectivity and runs spool_Load_Async, which fetches the slots into a map from slot id to name
 * and a list of names that backs the spinner. Choosing a spinner entry looks up that name in the
 * map and stores the matching id in spool_id. Pressing the book button runs Save_spool_Async,
 * which sends that id with the booking and user ids from Session_E_Rooms and shows a dialog chosen
 * by the server's result code. The map, the name list, spool_id and spool_nam are shared between
 * the UI callbacks and both background tasks.
 */
package com.valvotor.e_rooms.Swimming_Pool;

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
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Swmming_Pool_Page extends AppCompatActivity {
    ImageView back_spool, spool_img;
    SharedPreferences sharedPreferences;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    /**
     * spool_id and spool_nam are written by the load loop for each parsed slot and again by a
     * spinner selection; Save_spool_Async reads spool_id when it builds the request.
     */
    String sth, spool_id, spool_nam;
    Spinner spin_spooltime;
    ArrayAdapter spool_aterdapter;
    Button spool_book;
    AlertDialog.Builder alert;
    ArrayList<gym_time_load_B> spool_array;
    /**
     * Maps Slot_ID to Slot_Name. It stays null until spool_Load_Async starts, and selections
     * search it by value to find the id.
     */
    HashMap<String, String> hashspool_vari;
    /**
     * Backs the spinner adapter: "Choose Slot" comes first, followed by one name per slot in
     * server order.
     */
    ArrayList<String> spool_erarray_string = new ArrayList<>();
    private ViewFlipper spool_viewflipper;
    private Session_E_Rooms session_e_rooms;
    private Toast toast;
    /**
     * Counts onItemSelected callbacks so that the first one, which a Spinner delivers for its
     * initial selection once an adapter is set, skips validation and the id lookup.
     */
    int check1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swmming__pool__page);
        back_spool = findViewById(R.id.back_spool);
        spool_img = findViewById(R.id.spool_img);

        spin_spooltime = findViewById(R.id.spin_spooltime);
        spool_book = findViewById(R.id.spool_book);
        spool_viewflipper = findViewById(R.id.spool_viewflipper);

        // Supplies the booking id and user id that Save_spool_Async sends.
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", MODE_PRIVATE);

        // Flipping starts before any child views exist; the images added below then rotate every
        // 2000 ms.
        spool_viewflipper.startFlipping();

        back_spool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP together with finish() returns to Home without leaving this page on
                // the back stack.
                Intent swool = new Intent(Swmming_Pool_Page.this, Home.class);
                swool.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(swool);
                finish();
            }
        });
        spool_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens the swimming pool list page in the same way and closes
                // this one.
                Intent swool = new Intent(Swmming_Pool_Page.this, Swimming_Pool_List.class);
                swool.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(swool);
                finish();
            }
        });

        spool_viewflipper.setFlipInterval(2000);

        // Each drawable is wrapped in a new ImageView and added at its index, so the slideshow
        // shows them in this order.
        int[] imagearray = {
                R.drawable.spool_one, R.drawable.spool_two,
                R.drawable.spool_three};


        // Loop to show all the images
        // one after another
        for (int i = 0; i < imagearray.length; i++) {

            // This will create dynamic image view and add
            // them to ViewFlipper
            ImageView image = new ImageView(this);
            image.setImageResource(imagearray[i]);
            spool_viewflipper.addView(image, i);
        }

        spin_spooltime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the second and later selections reach the checks below, so the automatic
                // first selection of "Choose Slot" raises no toast.
                check1 = check1 + 1;
                if (check1 > 1) {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        // When online, picking the placeholder entry only raises a reminder toast;
                        // the lookup below still runs.
                        if (spin_spooltime.getSelectedItem().toString() == null || spin_spooltime.getSelectedItem().toString().isEmpty() || spin_spooltime.getSelectedItem().toString().equalsIgnoreCase("Choose Slot")) {
                            Toast.makeText(getApplicationContext(), "Choose Slot", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // This is a reverse lookup that compares every entry's name, ignoring case,
                    // with the selected text. For example, with {"3":"6 AM","5":"7 AM"}, choosing
                    // "7 AM" sets spool_id to "5". If two slots share a name, the last one in
                    // HashMap iteration order wins.
                    for (Map.Entry<String, String> entry : hashspool_vari.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (value.equalsIgnoreCase(spin_spooltime.getSelectedItem().toString())) {
                            spool_id = key;
                            spool_nam = value;
                            Log.d("area_valkey22112", key);
                        }
                    }
                }
                ((TextView) spin_spooltime.getSelectedView()).setTextColor(Color.parseColor("#000000"));
                ((TextView) spin_spooltime.getSelectedView()).setTextSize(15);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ;
            }
        });

        spool_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking goes ahead only when a real slot is selected and a network check passes,
                // so the placeholder is never submitted.
                if (spin_spooltime.getSelectedItem() == null || spin_spooltime.getSelectedItem().toString().isEmpty() || spin_spooltime.getSelectedItem().toString().equals("Choose Slot")) {
                    Toast.makeText(getApplicationContext(), "Choose Slot", Toast.LENGTH_SHORT).show();
                } else {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        new Save_spool_Async().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Check network connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            // The name list is cleared before loading because doInBackground appends the
            // placeholder and the slots to it instead of creating a new list.
            spool_erarray_string.clear();
            new spool_Load_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button behaves like the back arrow: it goes to Home and finishes this
        // page.
        Intent swool = new Intent(Swmming_Pool_Page.this, Home.class);
        swool.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(swool);
        finish();
    }


    /**
     * Returns true as soon as Wi-Fi is connected, then tries mobile data, and finally falls back
     * to whatever network is active. It returns false only when none of these reports a
     * connection.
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

    // method to create custom toast message
    private void myCustomtoastM(final String sth2) {
        if (toast != null)
            toast.cancel();
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast = Toast.makeText(getApplicationContext(), " " + sth2, Toast.LENGTH_SHORT);
                }
            });
        }
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView view = toast.getView().findViewById(android.R.id.message);
        view.setTextColor(Color.WHITE);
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
     * Fetches the available slots in the background and binds them to the spinner afterwards. The
     * error code and message from the response are kept in fields so that onPostExecute can choose
     * what to show.
     */
    class spool_Load_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String locate_result;
        String iserror, mssg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(Swmming_Pool_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The map and the bean list are recreated on each run, so an earlier load leaves no
            // stale slots in them.
            hashspool_vari = new HashMap<String, String>();
            spool_array = new ArrayList<gym_time_load_B>();
            JSONParser jParser_msg = new JSONParser();
            // Adding the placeholder first keeps "Choose Slot" at adapter position 0, which is the
            // spinner's initial selection.
            spool_erarray_string.add("Choose Slot");

            ArrayList<NameValuePair> gen_params = new ArrayList<NameValuePair>();
            // The request is a GET with Type=LoadSlot.
            gen_params.add(new BasicNameValuePair("Type", "LoadSlot"));
            Log.d("cancel_result1 ", gen_params.toString());
            locate_result = jParser_msg.makeHttpRequest(All_Api.S_pool_SLOT_LOAD_Api, "GET", gen_params);
            Log.d("cancel_result ", locate_result);
            if (locate_result != null) {
                try {
                    // The expected response is an object with resultcode and message, plus a
                    // result string that itself holds a JSON array of objects with Slot_ID and
                    // Slot_Name.
                    JSONObject resultObj = new JSONObject(locate_result);
                    iserror = resultObj.getString("resultcode");
                    mssg = resultObj.getString("message");
                    String r_data = resultObj.getString("result");
                    Log.d("result22", r_data);
                    JSONArray jsonArray = new JSONArray(r_data);

                    // Each slot is added to the map, the name list and the bean list in the same
                    // pass, so the list order follows the server's array.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject subObj = jsonArray.getJSONObject(i);
                        spool_id = subObj.getString("Slot_ID");
                        spool_nam = subObj.getString("Slot_Name");
                        hashspool_vari.put(spool_id, spool_nam);
                        spool_erarray_string.add(spool_nam);
                        spool_array.add(new gym_time_load_B(spool_id, spool_nam));

                    }
                } catch (JSONException e) {
                    // On a parse failure, the fields set before the failure keep their values. If
                    // resultcode was never read, iserror stays null and onPostExecute takes the
                    // "No Record Found" branch.
                    e.printStackTrace();
                }
            }
            return null;

        }

        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The old adapter is removed first, so a failed load does not leave earlier slots
            // selectable.
            spin_spooltime.setAdapter(null);
            // Calling equals on the literal avoids a null check, because iserror is null when
            // nothing was parsed.
            if ("200".equals(iserror)) {
                // The placeholder makes the size at least 1 after a run, so the spinner is shown
                // whenever the code is 200, even if no slots came back.
                if (spool_erarray_string.size() > 0) {
                    spool_aterdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, spool_erarray_string);
                    spin_spooltime.setAdapter(spool_aterdapter);
                    spin_spooltime.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                // INVISIBLE hides the spinner but keeps its space in the layout.
                spin_spooltime.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Submits the booking for the selected slot and shows the outcome: a confirmation dialog for
     * 200, a duplicate-slot dialog for 404, and a toast for anything else.
     */
    private class Save_spool_Async extends AsyncTask<String, String, String> {
        /**
         * These defaults mean that a response without a resultcode leads to the final else branch,
         * which shows "Check network connection".
         */
        String Table, iserror1 = "", message1 = "Check network connection";
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Swmming_Pool_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsn = new JSONParser();
            ArrayList<NameValuePair> user_det = new ArrayList();
            user_det.add(new BasicNameValuePair("Type", "InsertPool"));
            user_det.add(new BasicNameValuePair("Slot_Id", spool_id));
            user_det.add(new BasicNameValuePair("Booking_Id", session_e_rooms.getBookingId()));
            // Remarks is sent as the literal text "null", not as a missing value.
            user_det.add(new BasicNameValuePair("Remarks", "null"));
            user_det.add(new BasicNameValuePair("MP01User", session_e_rooms.getUserId()));
            Log.d("user_det", user_det.toString());
            String res = jsn.makeHttpRequest(All_Api.S_pool_Save_Api, "GET", user_det);
            Log.d("user_link : ", res);

            try {
                JSONObject result = new JSONObject(res);
                iserror1 = result.getString("resultcode");
                message1 = result.getString("message");
                // One toast is posted for each element of the result array, only when resultcode
                // is 200. The toast goes through runOnUiThread because doInBackground runs off the
                // UI thread.
                JSONArray arr = new JSONArray(result.getString("result"));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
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

            // The raw response is handed to onPostExecute, but the branches there use only
            // iserror1 and message1.
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // The empty-string checks matter because iserror1 starts as "" rather than null.
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("200")) {
                alert = new AlertDialog.Builder(Swmming_Pool_Page.this);
                View view = getLayoutInflater().inflate(R.layout.request_pop_up, null);
                alert.setView(view);
                alert.setCancelable(false);
                Button comp_ok = view.findViewById(R.id.comp_ok);
                TextView tv_topic = view.findViewById(R.id.tv_topic);
                // The dialog is created before the listener is attached so that the listener can
                // capture the final reference and dismiss it.
                final AlertDialog alertDialog = alert.create();
                tv_topic.setText("Appointment Booked");

                comp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the booking opens the pool list page and finishes this
                        // activity.
                        Intent fitout = new Intent(Swmming_Pool_Page.this, Swimming_Pool_List.class);
                        fitout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(fitout);
                        finish();
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            } else if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("404")) {
                // Code 404 is treated as a duplicate booking of this slot. OK only closes the
                // dialog, so the user stays here and can pick another slot.
                alert = new AlertDialog.Builder(Swmming_Pool_Page.this);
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
            } else {
                // Any other code shows the server message. If the response could not be parsed,
                // the default "Check network connection" is shown instead.
                Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
