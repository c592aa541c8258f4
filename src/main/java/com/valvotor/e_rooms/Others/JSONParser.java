/*
 * Sends one HTTP request with form parameters and returns the whole response body as a UTF-8
 * string. For POST the parameters go into a form-encoded body; for any other method they go into
 * the URL query.
 */
package com.valvotor.e_rooms.Others;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

    // returns the response body, or "" when the call fails, so that every caller takes its error path
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            // Names and values are URL-encoded, and a null value is sent as an empty one, so
            // [("a","1"),("b","x y")] becomes a=1&b=x+y.
            for (NameValuePair pair : params) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            boolean post = "POST".equalsIgnoreCase(method);
            if (!post && query.length() > 0) {
                // Uses & instead of ? when the URL already carries a query.
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any method string other than POST, such as PUT, sends a GET, because the request
            // method is set only here.
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // On an HTTP error status this call throws, so the catch returns an empty string
            // instead of the error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("JSONParser", "Error in http request " + e.toString());
            return "";
        }
    }
}
