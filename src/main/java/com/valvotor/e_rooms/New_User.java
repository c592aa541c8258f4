/*
 * Runs a sign-up screen that checks a user name, a password and a one-time code against a remote
 * endpoint, then offers an optional password change before opening Home. On creation it jumps
 * straight to Home when the session's check status is "1". The register button checks connectivity
 * and the three fields, then starts New_User_Async, which posts them, stores each returned user
 * record in the session and, on result code "200", opens a change-password dialog. From that
 * dialog the user either skips, which sets status "1", or submits a new password through
 * change_password_Async. That task reuses state captured earlier in the activity fields, namely
 * st_pwd and UserId_obj.
 */
package com.valvotor.e_rooms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class New_User extends AppCompatActivity {
    Button reg_bt,cp_bt;
    EditText reg_user,reg_mobno,reg_otp,cp_et;
    TextView login_tv;
    /**
     * Session wrapper used both to read the check status that decides the redirect and to store
     * the user records returned by the server.
     */
    private Session_E_Rooms session_e_rooms;

    SharedPreferences sharedPreferences;
    String sth;
    android.app.AlertDialog.Builder alert;

    private ConnectivityManager cm;
    /**
     * Holds the last custom toast so that a new message from myCustomtoastM cancels the previous
     * one instead of queueing behind it.
     */
    private Toast toast;
    private boolean isNetConnected;

    /**
     * Captured from the inputs on the UI thread when a button is clicked, then read by the
     * background tasks, so they must be set before execute() is called.
     */
    String st_name,st_pwd,st_otp,st_cp;
    /**
     * Set by New_User_Async from each record in the result array, so the last record's id wins,
     * and sent as "ukey" by change_password_Async; with an empty array it keeps its previous
     * value.
     */
    String UserId_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new__user);

        reg_bt=findViewById(R.id.reg_bt);
        reg_user=findViewById(R.id.reg_user);
        reg_mobno=findViewById(R.id.reg_mobno);
        reg_otp=findViewById(R.id.reg_otp);
        login_tv=findViewById(R.id.login_tv);


        session_e_rooms=new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences= getSharedPreferences("E_Rooms",MODE_PRIVATE);

        // The null test comes first so isEmpty() and equals() are never called on null; only the
        // exact text "1" redirects to Home.
        if(session_e_rooms.getChkstatus()!=null)
        {
            if(!session_e_rooms.getChkstatus().isEmpty() && session_e_rooms.getChkstatus().equals(("1")))
            {
                Intent intent=new Intent(this,Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

        // The login link opens Login and finishes this activity, so Back does not return to the
        // sign-up form.
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(New_User.this, Login.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
            }
        });

        reg_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text of reg_mobno is used as the password: it is sent as "pwd" here and
                // later as "oldpwd" in the change request.
                st_name=reg_user.getText().toString();
                st_pwd=reg_mobno.getText().toString();
                st_otp=reg_otp.getText().toString();

                // Connectivity is checked before any field, so an offline user sees the network
                // toast even with empty inputs. Otherwise the first empty field in the order name,
                // password, OTP picks the message; for example, name "a", empty password and OTP
                // "1" gives "Enter your Password".
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                }
                else
                {
                    if (st_name == null || st_name.equals(""))
                    {
                        Toast.makeText(getApplicationContext(), " Enter your Email id ", Toast.LENGTH_SHORT).show();
                    }
                    else if (st_pwd == null || st_pwd.equals(""))
                    {
                        Toast.makeText(getApplicationContext(), " Enter your Password ", Toast.LENGTH_SHORT).show();
                    }
                    else if (st_otp == null || st_otp.equals(""))
                    {
                        Toast.makeText(getApplicationContext(), " Enter your OTP ", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        isNetConnected = checkNetConnection();
                        if (!isNetConnected) {
                            myCustomtoastM("No Internet Connection Available...");
                        }
                        else
                        {
                            // The non-cancelable progress dialog shown in onPreExecute covers the
                            // screen until the task finishes, which blocks repeat taps during the
                            // request.
                            new New_User.New_User_Async().execute();
                        }
                    }

                }
            }
        });
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected, and
     * false only when all three are null or disconnected. It reflects link state only, not whether
     * the server can be reached.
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
    /**
     * Cancels any earlier custom toast, then builds a short toast with the custom_toast
     * background, white text and vertical centring; it is called from the click handlers in this
     * class.
     */
    private void myCustomtoastM(final String message)
    {
        if (toast != null)
        {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });

        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        // android.R.id.message is the text view inside the platform's default toast layout, so its
        // colour can be set directly.
        TextView tv = toast.getView().findViewById(android.R.id.message);
        tv.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.show();
    }
    /**
     * The lifecycle overrides below only delegate to the superclass and add no behaviour.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    @Override
    protected void onPause()
    {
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
     * Posts a "Verifyotp" request. Its results go through the fields is_error, messg and data1,
     * not the return value: doInBackground writes them and onPostExecute reads them, and AsyncTask
     * runs the second after the first completes.
     */
    class New_User_Async extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        String is_error,messg,data1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created through show(), then its content is replaced with a custom
            // layout; setCancelable(false) stops Back from dismissing it while the request runs.
            p_dialog = ProgressDialog.show(New_User.this,"","");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(false);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            p_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0)

        {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "Verifyotp"));
            params.add(new BasicNameValuePair("uname", st_name));
            params.add(new BasicNameValuePair("pwd", st_pwd));
            params.add(new BasicNameValuePair("otp", st_otp));
            // When the request yields null, is_error stays null and onPostExecute takes the
            // failure branch, clearing the three inputs.
            String json = jParser.makeHttpRequest(All_Api.New_User_Api, "POST", params);
            if (json != null)
            {
                try
                {
                    JSONObject jObj = new JSONObject(json);
                    // Each getString throws JSONException when its key is missing, which sends
                    // control to the catch block below.
                    is_error = jObj.getString("resultcode");
                    messg = jObj.getString("message");
                    data1 = jObj.getString("result");
                    // org.json's getString turns an array value into its JSON text, so "result"
                    // parses here whether the server sends it as an array or as a string holding
                    // one.
                    JSONArray jsonArray = new JSONArray(data1);
                    // Every record is written to the session in turn, so with several records the
                    // last one is what remains stored; with an empty array nothing is stored even
                    // when the result code is "200".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        UserId_obj = jsonData.getString("UserId");
                        String UserName_obj = jsonData.getString("UserName");
                        String Customer_obj = jsonData.getString("CustomerId");
                        String FirstName_obj = jsonData.getString("FirstName");
                        String LastName_obj = jsonData.getString("LastName");
                        String Gender_obj = jsonData.getString("Gender");
                        String DOB_obj = jsonData.getString("DOB");
                        String EmailId_obj = jsonData.getString("EmailId");
                        String MobNo_obj = jsonData.getString("MobileNo");
                        String Costcen_obj = jsonData.getString("CostCenterId");
                        String RoomName_obj = jsonData.getString("RoomName");
                        String bookid_obj = jsonData.getString("BookingId");
                        String SessKey_obj = jsonData.getString("SessionKey");
                        String ChitnD_obj = jsonData.getString("Checkindate");
                        String ChkotD_obj = jsonData.getString("Checkoutdate");

                        // Stores the fifteen values of the current record in the order
                        // createLoginSession declares them.
                        session_e_rooms.createLoginSession(UserId_obj, UserName_obj, Customer_obj, FirstName_obj,
                                LastName_obj, Gender_obj, DOB_obj, EmailId_obj, MobNo_obj,
                                Costcen_obj, RoomName_obj, bookid_obj, SessKey_obj, ChitnD_obj, ChkotD_obj);
                    }
                }
                catch (JSONException e)
                {
                    // Clearing is_error makes a partial parse count as failure. For example, if
                    // "resultcode" reads "200" but a record lacks "UserId", success is not
                    // reported, though records saved before the exception stay in the session.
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

            // Success requires the result code text to equal exactly "200"; any other code, a
            // missing response or a parse error shows the server message instead.
            if (is_error != null && is_error.equals("200")) {

                alert = new android.app.AlertDialog.Builder(New_User.this);
                LayoutInflater inflater = getLayoutInflater();
                final View viewdialog = inflater.inflate(R.layout.change_password, null);
                alert.setView(viewdialog);
                alert.setCancelable(false);

                cp_et= viewdialog.findViewById(R.id.cp_et);
                cp_bt= viewdialog.findViewById(R.id.cp_bt);
                TextView skip_tv= viewdialog.findViewById(R.id.skip_tv);

                // The dialog is built before the listeners are attached, and it is final so both
                // click handlers can capture and dismiss it.
                final android.app.AlertDialog alertDialog = alert.create();
                cp_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                        // The new password is read when the button is clicked and kept in st_cp
                        // for change_password_Async to send.
                        st_cp=cp_et.getText().toString();

                        isNetConnected = checkNetConnection();
                        if (!isNetConnected) {
                            myCustomtoastM("No Internet Connection Available...");
                        }
                        else {
                            if (st_cp == null || st_cp.equals("")) {
                                Toast.makeText(getApplicationContext(), " Enter your New Password ", Toast.LENGTH_SHORT).show();
                            } else {
                                isNetConnected = checkNetConnection();
                                if (!isNetConnected) {
                                    myCustomtoastM("No Internet Connection Available...");
                                }
                                else {
                                    // The dialog closes as soon as the task starts; the outcome is
                                    // handled in change_password_Async.onPostExecute.
                                    new change_password_Async().execute();
                                    alertDialog.dismiss();
                                }

                            }
                        }
                    }
                });

                skip_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Setting status "1" makes the check in onCreate send later launches
                        // straight to Home.
                        session_e_rooms.checkStatus("1");

                        Intent intent = new Intent(New_User.this, Home.class);
                        startActivity(intent);
                        finish();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            } else {
                // On failure all three inputs are cleared, so the user has to enter name, password
                // and code again.
                reg_user.setText("");
                reg_mobno.setText("");
                reg_otp.setText("");
                Toast.makeText(getApplication(), messg, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Posts a "Changepassword" request with the user id from verification, the password typed at
     * sign-up as the old one, and st_cp as the new one. It parses the same response shape and
     * refreshes the session from each returned record.
     */
    class change_password_Async extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        String is_error,messg,data1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = ProgressDialog.show(New_User.this,"","");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(false);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            p_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0)

        {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "Changepassword"));
            // UserId_obj here is the activity field filled by New_User_Async, so this task depends
            // on verification having stored at least one record.
            params.add(new BasicNameValuePair("ukey", UserId_obj));
            params.add(new BasicNameValuePair("oldpwd", st_pwd));
            params.add(new BasicNameValuePair("pwd", st_cp));

            String json = jParser.makeHttpRequest(All_Api.Change_Password_Api, "POST", params);
            if (json != null)
            {
                try
                {
                    JSONObject jObj = new JSONObject(json);
                    is_error = jObj.getString("resultcode");
                    messg = jObj.getString("message");
                    data1 = jObj.getString("result");
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        // This local variable shadows the field, so the field's value does not
                        // change during this task.
                        String UserId_obj = jsonData.getString("UserId");
                        String UserName_obj = jsonData.getString("UserName");
                        String Customer_obj = jsonData.getString("CustomerId");
                        String FirstName_obj = jsonData.getString("FirstName");
                        String LastName_obj = jsonData.getString("LastName");
                        String Gender_obj = jsonData.getString("Gender");
                        String DOB_obj = jsonData.getString("DOB");
                        String EmailId_obj = jsonData.getString("EmailId");
                        String MobNo_obj = jsonData.getString("MobileNo");
                        String Costcen_obj = jsonData.getString("CostCenterId");
                        String RoomName_obj = jsonData.getString("RoomName");
                        String bookid_obj = jsonData.getString("BookingId");
                        String SessKey_obj = jsonData.getString("SessionKey");
                        String ChitnD_obj = jsonData.getString("Checkindate");
                        String ChkotD_obj = jsonData.getString("Checkoutdate");

                        session_e_rooms.createLoginSession(UserId_obj, UserName_obj, Customer_obj, FirstName_obj,
                                LastName_obj, Gender_obj, DOB_obj, EmailId_obj, MobNo_obj,
                                Costcen_obj, RoomName_obj, bookid_obj, SessKey_obj, ChitnD_obj, ChkotD_obj);
                    }
                }
                catch (JSONException e)
                {
                    // Parse failures are only printed. is_error keeps whatever value was read
                    // before the exception, and onPostExecute decides on that value.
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

                // A successful change marks status "1" the same way the skip link does, then opens
                // Home and closes this screen.
                session_e_rooms.checkStatus("1");

                Intent intent = new Intent(New_User.this, Home.class);
                startActivity(intent);
                finish();
            } else {
                // Only the new-password input is cleared; the original sign-up fields keep their
                // values.
                cp_et.setText("");
                Toast.makeText(getApplication(), messg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
