/*
 * Lets the user file a complaint: when the screen is created it checks for a network, fetches the
 * complaint types from the server and shows them in a spinner. It maps the chosen description back
 * to its type id, then submits that id with the typed description, the booking id and the user id.
 * Loading and saving each run in an AsyncTask that shows a progress dialog the user cannot cancel.
 * Both tasks and the spinner listener read and write shared activity fields (hashcomp_vari,
 * comp_erarray_string, comp_id), so a selection can only be resolved to an id after loading
 * finishes. A successful save shows a pop-up whose OK button opens the complaint list, while the
 * back icon and system back return to Home.
 */
package com.valvotor.e_rooms.Complaint;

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

public class Complaint_Page extends AppCompatActivity {
    ImageView back_comp, comp_img;
    Spinner spin_comptype;
    EditText comp_desc;
    Button comp_send;
    SharedPreferences sharedPreferences;
    private Toast toast;
    AlertDialog.Builder alert;
    private boolean isNetConnected;
    /**
     * Maps complaint_type_id to its description. Comp_Load_Async fills it, and the spinner
     * listener searches it by value.
     */
    HashMap<String, String> hashcomp_vari;
    ArrayList<Complaint_B> comp_array;
    /**
     * Spinner entries: the placeholder "Choose Complaint Type" at index 0, then each description
     * in the order the server sent them.
     */
    ArrayList<String> comp_erarray_string = new ArrayList<>();
    ArrayAdapter comp_aterdapter;
    /**
     * comp_id is the type id sent with the complaint. Both the load loop and the selection
     * listener write it.
     */
    String comp_id, comp_nam, sth;
    private Session_E_Rooms session_e_rooms;
    private ConnectivityManager cm;
    // Skips the selection callback fired when the adapter is first set
    int check1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint__page);

        back_comp = findViewById(R.id.back_comp);
        comp_img = findViewById(R.id.comp_img);
        spin_comptype = findViewById(R.id.spin_comptype);
        comp_desc = findViewById(R.id.comp_desc);
        comp_send = findViewById(R.id.comp_send);

        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", MODE_PRIVATE);

        // Types are fetched only if a network is found at creation; otherwise only a toast is
        // shown and the spinner keeps no adapter.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            // Clearing first means the list holds only what this load adds: the placeholder, then
            // the fetched descriptions.
            comp_erarray_string.clear();
            new Comp_Load_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
        spin_comptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                check1++;
                if (check1 > 1) {
                    isNetConnected = checkNetConnection();
                    if (isNetConnected) {
                        // The placeholder row only triggers a prompt; the lookup below still runs,
                        // finds no entry with that text and leaves comp_id unchanged.
                        if (spin_comptype.getSelectedItem().toString() == null
                                || spin_comptype.getSelectedItem().toString().isEmpty()
                                || spin_comptype.getSelectedItem().toString().equalsIgnoreCase("Choose Complaint Type")) {
                            Toast.makeText(getApplicationContext(), "Choose Complaint Type", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // Reverse lookup by description: each entry whose value matches the selected
                    // text, ignoring case, overwrites comp_id and comp_nam. If two types share a
                    // description, the one the HashMap iterates last wins. The lookup runs even
                    // when offline, because the map is already in memory.
                    for (Map.Entry<String, String> entry : hashcomp_vari.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        if (value.equalsIgnoreCase(spin_comptype.getSelectedItem().toString())) {
                            comp_id = key;
                            comp_nam = value;
                            Log.d("area_valkey22112", key);
                        }
                    }
                }
                ((TextView) spin_comptype.getSelectedView()).setTextColor(Color.parseColor("#000000"));
                ((TextView) spin_comptype.getSelectedView()).setTextSize(15);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        comp_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a real type and a non-empty description, and the literal text
                // "null" counts as empty. Example: a type is chosen, the description is "Fan not
                // working" and a network is up, so Save_Comp_Async starts.
                if (spin_comptype.getSelectedItem() != null
                        && !spin_comptype.getSelectedItem().toString().isEmpty()
                        && !spin_comptype.getSelectedItem().toString().equals("Choose Complaint Type")) {
                    if (comp_desc.getText().toString() != null
                            && !comp_desc.getText().toString().isEmpty()
                            && !comp_desc.getText().toString().equals("null")) {
                        isNetConnected = checkNetConnection();
                        if (isNetConnected) {
                            new Save_Comp_Async().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Check network connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Descripition", Toast.LENGTH_SHORT).show();
                        comp_desc.requestFocus();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Complaint Type", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Goes to Home with CLEAR_TOP and finishes this screen, the same route as system back.
        back_comp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Complaint_Page.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Opens the complaint list and finishes this screen.
        comp_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Complaint_Page.this, Complaint_List_Page.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fetches complaint types with a GET that carries Type=Complaintlist and fills hashcomp_vari,
     * comp_erarray_string and comp_array in the background. The spinner is populated later in
     * onPostExecute, on the UI thread.
     */
    class Comp_Load_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * iserror stays null if the request returns null or parsing fails before resultcode is
         * read, which sends onPostExecute to its failure branch.
         */
        String iserror, mssg, locate_result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Complaint_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            hashcomp_vari = new HashMap<>();
            comp_array = new ArrayList<>();

            // The placeholder is added before any fetched item, so it always sits at index 0.
            comp_erarray_string.add("Choose Complaint Type");
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("Type", "Complaintlist"));
            Log.d("cancel_result1 ", params1.toString());
            locate_result = jParser.makeHttpRequest(All_Api.Complaint_type_Load_Api, "GET", params1);
            Log.d("cancel_result ", locate_result);
            // A null response skips parsing, so the lists keep only the placeholder.
            if (locate_result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(locate_result);
                    iserror = jsonObject.getString("resultcode");
                    mssg = jsonObject.getString("message");
                    // result is a string holding a JSON array of objects with complaint_type_id
                    // and description. If a JSONException occurs partway, the entries added so far
                    // are kept.
                    String result = jsonObject.getString("result");
                    Log.d("result22", result);
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        // These writes go to the shared fields. After the loop they hold the last
                        // entry's id and name until a selection overwrites them.
                        comp_id = jobj.getString("complaint_type_id");
                        comp_nam = jobj.getString("description");

                        hashcomp_vari.put(comp_id, comp_nam);
                        comp_erarray_string.add(comp_nam);
                        comp_array.add(new Complaint_B(comp_id, comp_nam));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            // Detaching the old adapter first leaves the spinner empty if the branch below sets
            // nothing.
            spin_comptype.setAdapter(null);
            if ("200".equals(iserror)) {
                // The list always holds at least the placeholder, so on code "200" the adapter is
                // set even when the server sent no types.
                if (comp_erarray_string.size() > 0) {
                    comp_aterdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, comp_erarray_string);
                    spin_comptype.setAdapter(comp_aterdapter);
                    spin_comptype.setVisibility(View.VISIBLE);
                }
            } else {
                // Any code other than "200", including a missing code, hides the spinner without
                // freeing its space (INVISIBLE, not GONE).
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                spin_comptype.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the complaint as a GET request and reports the outcome through toasts and a pop-up.
     */
    private class Save_Comp_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * iserror1 starts empty and message1 starts as "Check network connection". If the response
         * never parses, these defaults decide the failure toast.
         */
        String Table, iserror1 = "", message1 = "Check network connection";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Complaint_Page.this);
            progressDialog.setMessage("Please Wait..,");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("Type", "InsertComplaint"));
            // The booking and user ids come from the session; the type id is whatever the last
            // lookup or load left in comp_id.
            params1.add(new BasicNameValuePair("booking_id", session_e_rooms.getBookingId()));
            params1.add(new BasicNameValuePair("complaint_type_id", comp_id));
            params1.add(new BasicNameValuePair("complaint_remarks", comp_desc.getText().toString()));
            params1.add(new BasicNameValuePair("User_id", session_e_rooms.getUserId()));

            Log.d("user_det", params1.toString());
            String user_link = jParser.makeHttpRequest(All_Api.Complaint_Save_Api, "GET", params1);
            Log.d("user_link : ", user_link);
            try {
                JSONObject jsonObject = new JSONObject(user_link);
                iserror1 = jsonObject.getString("resultcode");
                message1 = jsonObject.getString("message");
                JSONArray jArray = new JSONArray(jsonObject.getString("result"));
                // For each element of result, a toast with the server message is posted to the UI
                // thread when resultcode is "200"; an empty array posts none. Example: two
                // elements give two toasts, followed by the pop-up in onPostExecute.
                for (int i = 0; i < jArray.length(); i++) {
                    jArray.getJSONObject(i);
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
            // The raw response is passed on, but onPostExecute decides only from iserror1.
            return user_link;
        }

        @Override
        protected void onPostExecute(final String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            // Only code "200" shows the pop-up. It cannot be cancelled, so its OK button is the
            // only way out.
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("200")) {
                alert = new AlertDialog.Builder(Complaint_Page.this);
                View dialogView = getLayoutInflater().inflate(R.layout.complaint_pop_up, null);
                alert.setView(dialogView);
                alert.setCancelable(false);
                Button comp_ok = dialogView.findViewById(R.id.comp_ok);
                final AlertDialog alertDialog = alert.create();
                comp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK opens the complaint list, finishes this screen and closes the dialog.
                        Intent intent = new Intent(Complaint_Page.this, Complaint_List_Page.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Otherwise shows the server's message, or the default text if none was parsed.
                Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * System back does not just pop this screen. It starts Home with CLEAR_TOP, which removes the
     * activities above an existing Home in the task, and then finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true if Wi-Fi is connected, else if mobile data is connected, else if the active
     * network is connected. A null NetworkInfo at any step counts as not connected.
     */
    private boolean checkNetConnection() {
        // Check Internet
        // Get Instance of Connectivity Manager
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // NetworkInfo class gives the all information about the network
        NetworkInfo networkinfoObjWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkinfoObjWifi != null && networkinfoObjWifi.isConnected()) {
            return true;
        }
        NetworkInfo networkinfoObj3g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkinfoObj3g != null && networkinfoObj3g.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Cancels the toast it showed before, then builds a short toast whose text has a leading
     * space, with the custom_toast background, white message text and vertical centering.
     */
    private void myCustomtoastM(final String sth) {
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(),
                        " " + sth, Toast.LENGTH_SHORT);
            }
        });
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Each lifecycle override from here to the end only delegates to the superclass.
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
