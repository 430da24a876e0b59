package com.melrorel.utility;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts form fields to a web service and parses its JSON answer. Call it off the main thread.
 */
public class WebService {
    private static final String TAG = "WebService";

    /**
     * Posts the pairs form-encoded to the url. Returns the parsed answer, or an empty object when the
     * service can't be reached or doesn't answer JSON, which its callers read as a wrong answer.
     */
    public JSONObject makeHttpRequest(String url, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readAnswer(connection);
        } catch (IOException e) {
            Log.d(TAG, ":::::Request failed " + url + " " + e);
        } catch (JSONException e) {
            Log.d(TAG, ":::::Not JSON " + url + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new JSONObject();
    }

    /**
     * Reads the whole answer of a connection and parses it as JSON.
     */
    static JSONObject readAnswer(HttpURLConnection connection) throws IOException, JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder answer = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            answer.append(line).append('\n');
        }
        reader.close();
        Log.d(TAG, ":::::Answer " + answer);
        return new JSONObject(answer.toString());
    }
}
