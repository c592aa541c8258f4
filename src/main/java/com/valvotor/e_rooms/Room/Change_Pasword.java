/*
 * Screen where a signed-in user changes their password. A click on cp_button checks that the old,
 * new and confirm fields are filled and that new equals confirm, then checks connectivity before
 * starting change_password_Async. That task posts the old and new password with the user id from
 * Session_E_Rooms, and passes each user record in the reply to createLoginSession. On result code
 * "200" it opens Home; otherwise it clears the two new-password fields and shows the server
 * message. The back arrow and the system back key both lead to Home.
 */
package com.valvotor.e_rooms.Room;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change_Pasword extends AppCompatActivity {
    Button cp_button;
    AlertDialog.Builder alert;
    private ConnectivityManager cm;
    /**
     * Snapshots of the three inputs, taken on every click; the background task reads st_old and
     * st_con from these fields, so they must be set before execute() is called.
     */
    private String st_old, st_new, st_con;
    EditText old_pass, new_pass, conf_pass;
    String sth;
    private boolean isNetConnected;
    private Toast toast;
    ImageView back_cp;
    private Session_E_Rooms session_e_rooms;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change__pasword);
        cp_button = findViewById(R.id.cp_button);
        old_pass = findViewById(R.id.old_pass);
        new_pass = findViewById(R.id.new_pass);
        conf_pass = findViewById(R.id.conf_pass);
        back_cp = findViewById(R.id.back_cp);
        // Supplies the user id sent as ukey and receives the user data returned after the change.
        session_e_rooms=new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms",MODE_PRIVATE);
        back_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TOP brings an existing Home forward and removes activities
                // stacked above it in the task; this handler does not call finish() itself.
                Intent i_settings = new Intent(Change_Pasword.this, Home.class);
                i_settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_settings);
            }
        });
        cp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field gives "", which is what each check below tests for.
                st_old = old_pass.getText().toString();
                st_new = new_pass.getText().toString();
                st_con = conf_pass.getText().toString();

                // Checks run in a fixed order (old, new, confirm, match) and the first failure
                // shows its own toast and stops; e.g. old "a" with new "" shows "New Password must
                // be filled".
                if (!st_old.equals(""))
                {
                    if (st_new != null && !st_new.equals(""))
                    {
                        if (st_con != null && !st_con.equals(""))
                        {
                            // Exact, case-sensitive comparison, so "Abc1" and "abc1" count as a
                            // mismatch.
                            if (st_con.equals(st_new))
                            {
                                // Connectivity is checked on each click, so a connection lost
                                // after the screen opened is caught before any request is made.
                                isNetConnected = checkNetConnection();
                                if (!isNetConnected)
                                {
                                    myCustomtoastM("No Internet Connection Available...");
                                }
                                else
                                {
                                    new change_password_Async().execute();
                                }
                            }else {
                                Toast.makeText(Change_Pasword.this, "Confirm Password Not Match", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(Change_Pasword.this, "Confirm Password must be filled", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(Change_Pasword.this, "New Password must be filled", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(Change_Pasword.this, "Old password must be filled",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Needs at least one digit, one capital letter, one of @#$%^&+=!, no whitespace and four or
     * more characters; e.g. "Ab1!" matches, while "ab1!" fails for lack of a capital.
     */
    public static boolean isValidPassword(String password) {
        String pattern = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$";
        return Pattern.compile(pattern).matcher(password).matches();
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP reuses Home if it is already in the task, and finish() removes this screen
        // from the back stack.
        Intent i_settings = new Intent(Change_Pasword.this, Home.class);
        i_settings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i_settings);
        finish();
    }

    // Tries Wi-Fi first, then mobile data, then whatever network is active
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected().
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void myCustomtoastM(final String message) {
        // Cancels the previous toast so repeated messages replace it rather than queue behind it.
        if (toast != null) {
            toast.cancel();
        }
        // runOnUiThread runs the Runnable at once when called on the UI thread; the only caller
        // here is the click handler, so toast is already assigned when the next line reads it.
        Change_Pasword.this.runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });

        // Restyles the toast's default view: a custom background and white message text, centred
        // vertically.
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView v = toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    @Override
    protected void onStart()
    {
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
     * Runs onPreExecute and onPostExecute on the UI thread and doInBackground on a worker thread;
     * is_error and messg carry the parsed reply from the worker step to the UI step.
     */
    class change_password_Async extends AsyncTask<String, String, String> {

        ProgressDialog p_dialog;
        String messg, is_error , data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen is blocked until onPostExecute
            // dismisses it; its content is replaced by a custom layout on a transparent window.
            p_dialog = ProgressDialog.show(Change_Pasword.this, "", "");
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(false);
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> param = new ArrayList();
            // Type names the server action, ukey is the session user id, oldpwd is the old
            // password and pwd is st_con, which equals st_new after the click checks.
            param.add(new BasicNameValuePair("Type", "Changepassword"));
            param.add(new BasicNameValuePair("ukey", session_e_rooms.getUserId()));
            param.add(new BasicNameValuePair("oldpwd", st_old));
            param.add(new BasicNameValuePair("pwd", st_con));

            // A null reply skips all parsing and leaves is_error null, so onPostExecute takes the
            // failure branch.
            String getLogURL = jsonParser.makeHttpRequest(All_Api.Change_Password_Api, "POST", param);
            if (getLogURL != null) {
                try {
                    JSONObject jsonObject = new JSONObject(getLogURL);
                    // resultcode and message are read before result is parsed, so if parsing
                    // result throws, these keep the values already read.
                    is_error = jsonObject.getString("resultcode");
                    messg = jsonObject.getString("message");
                    data1 = jsonObject.getString("result");
                    JSONArray jsonArray = new JSONArray(data1);
                    // Each element of the result array becomes one createLoginSession call, made
                    // in array order; an empty array makes no call.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject c1 = jsonArray.getJSONObject(j);

                        String UserId = c1.getString("UserId");
                        String UserName = c1.getString("UserName");
                        String CustomerId = c1.getString("CustomerId");
                        String FirstName = c1.getString("FirstName");
                        String LastName = c1.getString("LastName");
                        String Gender = c1.getString("Gender");
                        String DOB = c1.getString("DOB");
                        String EmailId = c1.getString("EmailId");
                        String MobileNo = c1.getString("MobileNo");
                        String CostCenterId = c1.getString("CostCenterId");
                        String RoomName = c1.getString("RoomName");
                        String BookingId = c1.getString("BookingId");
                        String SessionKey = c1.getString("SessionKey");
                        String Checkindate = c1.getString("Checkindate");
                        String Checkoutdate = c1.getString("Checkoutdate");
                        // The argument order must match createLoginSession's parameter list, since
                        // every argument is a String and a swap would not be caught at compile
                        // time.
                        session_e_rooms.createLoginSession(UserId,UserName,CustomerId,FirstName,LastName,Gender,DOB,EmailId,MobileNo,CostCenterId,RoomName,BookingId,SessionKey,Checkindate,Checkoutdate);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The outcome travels through the task's fields, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed first, so it closes on both success and failure.
            p_dialog.dismiss();
            // Only the exact string "200" counts as success; a null is_error (no reply or no
            // resultcode) goes to the else branch.
            if(is_error != null && is_error.equals("200")) {

                Intent intent = new Intent(Change_Pasword.this, Home.class);
                startActivity(intent);
                finish();

            }else {
                // Only the new and confirm fields are cleared; the old password stays for the next
                // attempt.
                new_pass.setText("");
                conf_pass.setText("");
                Toast.makeText(getApplication(),messg,Toast.LENGTH_LONG).show();
            }
        }
    }

}
