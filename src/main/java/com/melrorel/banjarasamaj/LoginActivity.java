/*
 * Checks the typed email and password, posts them to login.php, and on success stores the answered
 * member in Profile and replaces itself with HomeActivity. The checks run in login(), and the
 * request goes through GetDataUsingWService. Its callback getWebServiceData_JSON receives the
 * answer on the main thread. A failed sign-in only toasts the server's message and leaves the
 * screen open.
 */
package com.melrorel.banjarasamaj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melrorel.utility.GetDataUsingWService;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign in with email and password; the member that login.php answers fills Profile and Home opens.
 * Register opens the registration form.
 */
public class LoginActivity extends AppCompatActivity implements GetDataUsingWService.GetWebServiceData {
    private EditText edEmailId, edPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edEmailId = (EditText) findViewById(R.id.login_edt_email);
        edPassword = (EditText) findViewById(R.id.login_edt_password);

        Button btnLogin = (Button) findViewById(R.id.login_btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        Button btnRegister = (Button) findViewById(R.id.login_btn_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Both fields are trimmed before checking, so a password of only spaces counts as empty. Only
     * the first failing field gets an error: an invalid email hides any password error until it is
     * fixed.
     */
    private void login() {
        String strEmailId = edEmailId.getText().toString().trim();
        String strPassword = edPassword.getText().toString().trim();

        if (strEmailId.length() < 1 || !Application.isValidEmail(strEmailId)) {
            edEmailId.setError(getString(R.string.error_email_verify));
        } else if (strPassword.length() < 6) {
            edPassword.setError(getString(R.string.error_password));
        } else {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", strEmailId));
            nameValuePairs.add(new BasicNameValuePair("password", strPassword));

            // Service counter 0, since this screen runs a single service and its callback ignores
            // the counter.
            GetDataUsingWService getDataUsingWService = new GetDataUsingWService(this, "http://samaj-app.example/web_services/login.php", 0, nameValuePairs, this);
            Application.StartAsyncTaskInParallel(getDataUsingWService);
        }
    }

    @Override
    public void getWebServiceData_JSON(JSONObject jsonObject, int serviceCounter) {
        try {
            // The array holds the code at 0, the message at 1 and, on success, the member object
            // at 2. An empty answer from a failed request throws here and is only printed.
            JSONArray jsonarray = jsonObject.getJSONArray("login");

            int resCode = jsonarray.getInt(0);
            String resMsg = jsonarray.getString(1);

            Toast.makeText(getApplicationContext(), "" + resMsg, Toast.LENGTH_SHORT).show();

            if (resCode == 1) {
                Profile.setProfile(jsonarray.getJSONObject(2));
                startActivity(new Intent(this, HomeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // finish() drops sign in from the back stack, so Back from Home leaves the app
                // instead of returning here.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
