/*
 * Signs a guest in: onCreate first reads the stored chkstatus flag and jumps straight to Home when
 * it is "1"; otherwise the form waits for a click. The button handler checks connectivity, then
 * the email and password fields in that order, and only then starts Login_Async. The task posts
 * the credentials and copies each returned user record into Session_E_Rooms. Back on the UI thread
 * it either sets chkstatus to "1" and opens Home, or clears the password and toasts the server's
 * message. The typed values reach the worker thread through st_name and st_pwd.
 */
package com.valvotor.e_rooms;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    Button login_bt;
    EditText login_user, login_pwd;
    TextView new_user_tv;
    private Session_E_Rooms session_e_rooms;

    private Toast toast;
    private boolean isNetConnected;

    /**
     * Filled by the click handler just before the task starts and read by doInBackground on its
     * worker thread; the task itself is given no parameters.
     */
    String st_name, st_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        login_bt = findViewById(R.id.login_bt);
        login_user = findViewById(R.id.login_user);
        login_pwd = findViewById(R.id.login_pwd);
        new_user_tv = findViewById(R.id.new_user_tv);

        session_e_rooms = new Session_E_Rooms(getApplicationContext());

        // Login sets chkstatus to "1" after a resultcode of 200; it is null on a first run and
        // after logoutUser clears the file, and then the form stays up.
        if (session_e_rooms.getChkstatus() != null) {
            if (!session_e_rooms.getChkstatus().isEmpty() && session_e_rooms.getChkstatus().equals(("1"))) {
                Intent intent = new Intent(this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() does not return from onCreate, so the listeners below are still
                // attached to the closing screen.
                finish();
            }
        }

        new_user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(Login.this, New_User.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
            }
        });

        login_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                st_name = login_user.getText().toString();
                st_pwd = login_pwd.getText().toString();

                // Connectivity is checked before the fields, so with no network an empty form gets
                // the network toast, not the field prompt.
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                } else if (st_name.equals("")) {
                    Toast.makeText(getApplicationContext(), " Enter your Email id ", Toast.LENGTH_SHORT).show();
                } else if (st_pwd.equals("")) {
                    Toast.makeText(getApplicationContext(), " Enter your Password ", Toast.LENGTH_SHORT).show();
                } else {
                    new Login_Async().execute();
                }
            }
        });
    }

    /**
     * Tries the Wi-Fi network, then the mobile one, then whatever network is active, and reports
     * true at the first that is connected; false only when all three are absent or down.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cmm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cmm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cmm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cmm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected())
            return true;

        return false;
    }

    private void myCustomtoastM(final String message) {
        // Cancelling the previous toast keeps repeated clicks from queuing a run of identical
        // messages.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView tv = toast.getView().findViewById(android.R.id.message);
        tv.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Results pass from doInBackground to onPostExecute through the fields is_error and messg
     * rather than the return value, which is always null.
     */
    class Login_Async extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        String is_error, messg, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = ProgressDialog.show(Login.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            // Not cancelable, so the guest cannot dismiss it while the request runs; onPostExecute
            // is the only place it is dismissed.
            p_dialog.setCancelable(false);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            p_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "validuser"));
            params.add(new BasicNameValuePair("uname", st_name));
            params.add(new BasicNameValuePair("pwd", st_pwd));
            String json = jParser.makeHttpRequest(All_Api.Login_Api, "POST", params);
            // A null response leaves is_error null, which onPostExecute treats as a failure.
            if (json != null) {
                try {
                    JSONObject jObj = new JSONObject(json);
                    is_error = jObj.getString("resultcode");
                    messg = jObj.getString("message");
                    if (is_error.equals("200")) {
                        // The result value is read as a string and parsed again as an array; each
                        // element calls createLoginSession, which overwrites the same keys, so
                        // with several records the last one is what the session keeps.
                        data1 = jObj.getString("result");
                        JSONArray jsonArray = new JSONArray(data1);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            session_e_rooms.createLoginSession(jsonData.getString("UserId"), jsonData.getString("UserName"),
                                    jsonData.getString("CustomerId"), jsonData.getString("FirstName"), jsonData.getString("LastName"),
                                    jsonData.getString("Gender"), jsonData.getString("DOB"), jsonData.getString("EmailId"),
                                    jsonData.getString("MobileNo"), jsonData.getString("CostCenterId"),
                                    jsonData.getString("RoomName"), jsonData.getString("BookingId"), jsonData.getString("SessionKey"),
                                    jsonData.getString("Checkindate"), jsonData.getString("Checkoutdate"));
                        }
                    }
                } catch (JSONException e) {
                    // Resetting to null sends onPostExecute down the failure branch even when
                    // resultcode was already read as 200 before the parse error.
                    is_error = null;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            p_dialog.dismiss();

            if (is_error != null && is_error.equals("200")) {
                // This flag is what onCreate checks on the next launch to skip the form.
                session_e_rooms.checkStatus("1");

                Intent intent = new Intent(Login.this, Home.class);
                startActivity(intent);
                finish();
            } else {
                // Only the password is cleared; the email stays for the next attempt.
                login_pwd.setText("");
                Toast.makeText(getApplication(), messg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
