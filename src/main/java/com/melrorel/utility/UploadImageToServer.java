/*
 * Sends one local file as a single-part multipart POST and toasts the message the server answers.
 * The constructor hands an AsyncTask to the shared thread pool, so upload runs off the main
 * thread. onPostExecute then reads element 1 of the "fileupload" array on the main thread. The
 * caller gets nothing back beyond that toast.
 */
package com.melrorel.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.melrorel.banjarasamaj.Application;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one image file to the web service as a multipart form, under the given file name. The
 * upload starts in the background as soon as the object is made; the server's message is toasted.
 */
public class UploadImageToServer {
    private static final String TAG = "UploadImageToServer";
    private static final String BOUNDARY = "----BanjaraSamajUpload";

    public UploadImageToServer(final Context context, final String filePath, final String fileName, final String url) {
        Application.StartAsyncTaskInParallel(new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                return upload(filePath, fileName, url);
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                try {
                    // A failed upload returns null, so this call throws inside the try and is only
                    // printed; no toast appears.
                    String resMsg = jsonObject.getJSONArray("fileupload").getString(1);
                    Toast.makeText(context, "" + resMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static JSONObject upload(String filePath, String fileName, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            // Part header: the boundary line with its two leading dashes, then the field name
            // uploaded_file and the file name the caller gave rather than its path, then a blank
            // line before the raw bytes.
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks, writing only the bytes actually read; a 20000-byte file
            // goes out as 8192, 8192 and 3616.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The closing boundary carries two trailing dashes, which marks the end of the last
            // part of a multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            return WebService.readAnswer(connection);
        } catch (Exception e) {
            Log.d(TAG, ":::::Upload failed " + filePath + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
