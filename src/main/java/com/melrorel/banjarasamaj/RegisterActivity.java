/*
 * Collects a new member's registration details from text fields and three spinners, checks them
 * one at a time, and on success stores them as name/value pairs in a static list before showing
 * FragmentPartner over the whole screen. The spinner callback keeps the gender, state and city
 * strings current. When a real state is picked, it also reloads the city spinner with only that
 * state's cities. State and city lists come from SplashActivity.dbHandler, which must already hold
 * a handler when this activity is created. Back and Up both leave with a slide animation.
 */
package com.melrorel.banjarasamaj;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melrorel.utility.DatePickerDialogCustom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private EditText edName, edLName, edEmailID, edPassword, edDOB, edMobileNo, edAddress;
    private Spinner spnGender, spnState, spnCity;
    DatePickerDialogCustom datePickerDialogCustom;
    /**
     * Static, so every instance of this activity shares it; it holds the pairs from the latest
     * successful continue.
     */
    public static ArrayList<NameValuePair> valuePairsRegister = new ArrayList<NameValuePair>();
    List<String> listGender = new ArrayList<String>();
    List<String> listState = new ArrayList<String>();
    List<String> listCity = new ArrayList<String>();
    ArrayAdapter<String> adapterState, adapterCity;
    /**
     * The text values are read from the fields on each continue press. strGender, strState and
     * strCity are set only by onItemSelected, so they hold whatever each spinner last reported and
     * must be set before checkRegistraction runs.
     */
    private String strName, strLName, strEmailId, strPassword, strMobile, strDOB, strAddress, strGender, strState, strCity;
    private static final String TAG = "RegisterActivity";

    FragmentPartner fragmentPartner;

    @Override
    public void onBackPressed() {
        // Reached both from the back key and from the Up button, so both leave with the same
        // left-to-right slide.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        datePickerDialogCustom = new DatePickerDialogCustom();
        // One FragmentPartner instance is made per activity and reused on every successful
        // continue.
        fragmentPartner = new FragmentPartner();


        // Shows the Up arrow, whose press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        edName = (EditText) findViewById(R.id.register_edt_name);
        edLName = (EditText) findViewById(R.id.register_edt_lname);
        edEmailID = (EditText) findViewById(R.id.register_edt_emailid);
        edEmailID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field. The error is a hint that does not block
                // input, and checkRegistraction checks the address again.
                if (!hasFocus) {
                    if (!Application.isValidEmail(edEmailID.getText().toString().trim())) {
                        edEmailID.setError(RegisterActivity.this.getResources().getString(R.string.error_email_verify));
                    }
                }
            }
        });
        edPassword = (EditText) findViewById(R.id.register_edt_password);

        edMobileNo = (EditText) findViewById(R.id.register_edt_mobile);

        edDOB = (EditText) findViewById(R.id.register_edt_dob);
        edDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback writes the picked date string into the field, which
                // checkRegistraction later only tests for being non-empty.
                datePickerDialogCustom.DatePickerDialogCustom(RegisterActivity.this, new DatePickerDialogCustom.GetPickerDailogDate() {

                    @Override
                    public void GetDate(String date) {
                        edDOB.setText("" + date);
                    }
                });
                datePickerDialogCustom.show(getSupportFragmentManager(), "Show Dialog");
            }
        });

        spnGender = (Spinner) findViewById(R.id.register_spn_gender);
        spnGender.setOnItemSelectedListener(this);
        // No placeholder is inserted here, so the "Select" check in checkRegistraction only
        // matches an entry that the resource array itself holds.
        listGender = Arrays.asList(getResources().getStringArray(R.array.gender));
        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listGender);
        spnGender.setAdapter(adapterGender);

        spnState = (Spinner) findViewById(R.id.register_spn_state);
        spnState.setOnItemSelectedListener(this);
        listState = SplashActivity.dbHandler.getData("tbl_state");
        // The placeholder at index 0 keeps spinner position n equal to list index n, and position
        // 0 means no choice yet.
        listState.add(0, "Select State");
        adapterState = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listState);
        spnState.setAdapter(adapterState);

        edAddress = (EditText) findViewById(R.id.register_edt_address);
        spnCity = (Spinner) findViewById(R.id.register_spn_city);
        spnCity.setOnItemSelectedListener(this);
         // Starts with every city; once a state is picked, onItemSelected replaces this with that
         // state's cities.
         listCity = SplashActivity.dbHandler.getData("tbl_city");
        listCity.add(0,"Select City");
        adapterCity = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,listCity);
        spnCity.setAdapter(adapterCity);


        Button button = (Button) findViewById(R.id.profile_btn_continue);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRegistraction();
            }
        });

    }

    /**
     * Checks the registration fields and selections.
     * If everything is ok then next screen appear (FragmentPartner)
     */
    private void checkRegistraction() {
        strName = edName.getText().toString().trim();
        strLName = edLName.getText().toString().trim();
        strEmailId = edEmailID.getText().toString().trim();
        strPassword = edPassword.getText().toString().trim();
        strMobile = edMobileNo.getText().toString().trim();
        strDOB = edDOB.getText().toString().trim();
        strAddress = edAddress.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one field shows an error per
        // press. For example, an empty first name together with a 3-character password marks only
        // the name.
        if (strName.length() < 1) {
            edName.setError(getString(R.string.error_name));
        } else if (strLName.length() < 1) {
            edLName.setError(getString(R.string.error_lname));
        } else if (strEmailId.length() < 1 || !Application.isValidEmail(strEmailId)) {
            edEmailID.setError(getString(R.string.error_email_empty_email));
        } else if (strPassword.length() < 6) {
            edPassword.setError(getString(R.string.error_password));
        } else if (strMobile.length() < 10) {
            edMobileNo.setError(getString(R.string.error_mobile));
        } else if (strDOB.length() < 1) {
            edDOB.setError(getString(R.string.error_dob));
        } else if (edAddress.length() < 5) {
            edAddress.setError(getString(R.string.error_address));
        } else if (strGender.contains("Select")) {
            Toast.makeText(this, R.string.prompt_Gender, Toast.LENGTH_SHORT).show();
        } else if (strCity.contains("Select")) {
            Toast.makeText(this, R.string.prompt_city, Toast.LENGTH_SHORT).show();
        } else if (strState.contains("Select")) {
            Toast.makeText(this, R.string.prompt_state, Toast.LENGTH_SHORT).show();
        } else {
            // The key names and their order form the registration parameters handed on through the
            // static list, which a continue after coming back fills anew.
            valuePairsRegister.clear();
            valuePairsRegister.add(new BasicNameValuePair("fname", strName));
            valuePairsRegister.add(new BasicNameValuePair("lname", strLName));
            valuePairsRegister.add(new BasicNameValuePair("email", strEmailId));
            valuePairsRegister.add(new BasicNameValuePair("password", strPassword));
            valuePairsRegister.add(new BasicNameValuePair("mob", strMobile));
            valuePairsRegister.add(new BasicNameValuePair("dob", strDOB));
            valuePairsRegister.add(new BasicNameValuePair("gender", strGender));
            valuePairsRegister.add(new BasicNameValuePair("address", strAddress));
            valuePairsRegister.add(new BasicNameValuePair("state", strState));
            valuePairsRegister.add(new BasicNameValuePair("city", strCity));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The new fragment slides in from the right on entry and slides out to the right when
            // back pops it.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            // Replacing android.R.id.content lays the fragment over the whole activity layout.
            // Adding the transaction to the back stack lets back return to the filled-in form.
            fragmentTransaction.replace(android.R.id.content, fragmentPartner);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch is by spinner view id, and each position indexes the list behind that spinner's
        // adapter.
        switch (parent.getId()) {
            case R.id.register_spn_gender:
                strGender = listGender.get(position);
                break;
            case R.id.register_spn_state:
                strState = listState.get(position);
                // Position 0 is the placeholder, so the city list is left as it was. For example,
                // going back to "Select State" keeps the previous state's cities.
                if (position>0) {
                    // The old list is emptied, a fresh list for the chosen state is fetched, and
                    // the placeholder goes back at index 0. A new adapter is then set so the city
                    // spinner shows only those cities.
                    listCity.clear();
                    listCity = SplashActivity.dbHandler.getData("tbl_city",strState);
                    Log.d(TAG,":::: "+listCity.size());
                    listCity.add(0,"Select City");
                    adapterCity = null;
                    adapterCity = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,listCity);
                    spnCity.setAdapter(adapterCity);
                }
                break;
            case R.id.register_spn_city:
                // Reads from the current listCity, which is the list behind the adapter now on the
                // city spinner.
                strCity = listCity.get(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
