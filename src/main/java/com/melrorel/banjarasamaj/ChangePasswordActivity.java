/*
 * Lets a signed-in user change their password. The email comes from the stored profile and is
 * shown read-only, and the two password fields are read and checked in order when the button is
 * pressed. Once all checks pass they are sent to a remote service. The reply arrives later through
 * getWebServiceData_JSON, which shows the server's message and closes the screen only when the
 * reply code is 1. The email is captured once in onCreate and reused for every attempt, while the
 * passwords are read again on each press.
 */
package com.melrorel.banjarasamaj;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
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
 * Activity to change the password, this activity uses change password webservice to change the password
 */
public class ChangePasswordActivity extends ActionBarActivity implements GetDataUsingWService.GetWebServiceData {
    /**
     * Bound once in onCreate; changePassword reads these and sets error markers on them.
     */
    private EditText edEmailId, edOldPassword, edNewPassword;
    /**
     * strEmailId is set only in onCreate, from the profile; the two password strings are replaced
     * on each submit.
     */
    private String strEmailId, strOldPassword, strNewPassword;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation runs after finishing, and the up button calls this method too, so
        // both ways out use the same transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        edEmailId = (EditText) findViewById(R.id.password_ed_email);
        strEmailId = Profile.getProfile().getEmailID();
        edEmailId.setText(strEmailId);
        // Made unfocusable so the email cannot be edited here; the value sent is strEmailId, not
        // the field's text.
        edEmailId.setFocusable(false);

        edOldPassword = (EditText) findViewById(R.id.password_ed_old_password);
        edNewPassword = (EditText) findViewById(R.id.password_ed_new_password);

        Button btnPassword = (Button) findViewById(R.id.password_btn_password);
        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    /**
     * Method to validate the input and call change password service
     */
    private void changePassword() {
        // Trimming means "  abc123  " counts as six characters and is sent without the spaces.
        strOldPassword = edOldPassword.getText().toString().trim();
        strNewPassword = edNewPassword.getText().toString().trim();

        // Only the first failing check gets an error marker, and nothing is sent until all three
        // pass. For example, a five-character old password with an empty new one flags just the
        // old field.
        if(strEmailId.length() < 1 || !Application.isValidEmail(strEmailId)) {
            edEmailId.setError(getResources().getString(R.string.error_email_verify));
        } else if (strOldPassword.length() < 6) {
            edOldPassword.setError(getResources().getString(R.string.error_password));
        } else if (strNewPassword.length() < 6) {
            edNewPassword.setError(getResources().getString(R.string.error_password));
        } else {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", strEmailId));
            nameValuePairs.add(new BasicNameValuePair("old_password", strOldPassword));
            nameValuePairs.add(new BasicNameValuePair("new_password", strNewPassword));

            // The request runs asynchronously. This class's callback ignores serviceCounter, so
            // every reply is handled the same way.
            GetDataUsingWService getDataUsingWService = new GetDataUsingWService(this, "http://samaj-app.example/web_services/change_password.php", 0, nameValuePairs, this);
            Application.StartAsyncTaskInParallel(getDataUsingWService);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the bar shows nothing beyond the up button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button acts as back. The call then falls through to the superclass as
                // well.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /* (non-Javadoc)
    * @see GetDataUsingWService.GetWebServiceData#getWebServiceData_JSON(org.json.JSONObject, int)
    */
    @Override
    public void getWebServiceData_JSON(JSONObject jsonObject, int serviceCounter) {

        try {
            // The reply must hold an array under "forgot_password", with the result code at index
            // 0 and the message at index 1.
            JSONArray jsonarray = jsonObject.getJSONArray("forgot_password");

            int resCode = jsonarray.getInt(0);
            String resMsg = jsonarray.getString(1);

            // The message is shown whatever the code, so a refusal from the server is reported and
            // the screen stays open for another try.
            Toast.makeText(getApplicationContext(), "" + resMsg, Toast.LENGTH_SHORT).show();

            if(resCode == 1)
                onBackPressed();

        } catch (Exception e) {
            e.printStackTrace();
            // No answer, or not the expected one: the password may be unchanged
            Toast.makeText(getApplicationContext(), "Try Again!!", Toast.LENGTH_SHORT).show();
        }

    }
}
