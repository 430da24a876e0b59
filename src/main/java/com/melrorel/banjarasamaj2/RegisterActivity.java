/*
 * Collects a new member's details in a form and checks them field by field. When every check
 * passes, it stores them as request parameters in a shared static list and shows a partner
 * fragment over the whole screen. The state and city spinners are filled from the local database
 * held by SplashActivity.dbHandler, each with a prompt entry at index 0, and choosing a state
 * reloads the city list for that state. checkRegistraction reads the spinner choices from the
 * string fields that onItemSelected sets.
 */
package com.melrorel.banjarasamaj2;

import com.melrorel.banjarasamaj.Application;
import com.melrorel.banjarasamaj.SplashActivity;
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

public class RegisterActivity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener {
	private final static String TAG = "RegisterActivity";

	/**
	 * Static, so the filled parameters outlive this activity instance and are reachable without a
	 * reference to it. It is cleared and refilled on each successful continue.
	 */
	public static ArrayList<NameValuePair> valuePairsRegister = new ArrayList<NameValuePair>();
	private EditText edName, edLName, edEmailID, edPassword, edMobileNo, edAddress, edDOB;
	ArrayAdapter<String> adapterState, adapterCity;
	private Spinner spnState, spnCity, spnGender;
	private String strName, strLName, strEmailId, strPassword, strMobile, strAddress, strCity, strState, strGender,
			strDOB;
	List<String> listState = new ArrayList<String>();
	List<String> listCity = new ArrayList<String>();
	List<String> listGender = new ArrayList<String>();
	DatePickerDialogCustom datePickerDialogCustom;
	/**
	 * Created once in onCreate and reused for every continue, so going back and continuing again
	 * shows the same fragment instance.
	 */
	FragmentPartner fragmentPartner;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the slide-left and slide-right transition for the activity close that back can
		// cause.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		datePickerDialogCustom = new DatePickerDialogCustom();
		fragmentPartner = new FragmentPartner();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		edName = (EditText) findViewById(R.id.register_edt_name);
		edLName = (EditText) findViewById(R.id.register_edt_lname);
		edEmailID = (EditText) findViewById(R.id.register_edt_emailid);

		edEmailID.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// validate once the field loses focus
					// This only marks the field and blocks nothing; checkRegistraction checks the
					// email again on continue.
					if (!Application.isValidEmail(edEmailID.getText().toString().trim())) {
						edEmailID.setError(getResources().getString(R.string.error_email_verify));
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
				// The callback is registered before show, and the picked date string is written
				// into the field as is.
				datePickerDialogCustom.DatePickerDialogCustom(RegisterActivity.this,
						new DatePickerDialogCustom.GetPickerDailogDate() {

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
		// Arrays.asList gives a fixed-size list, so unlike state and city no prompt is inserted
		// here. The "Select" test on gender in checkRegistraction matches only if the resource
		// array itself holds such an entry.
		listGender = Arrays.asList(this.getResources().getStringArray(R.array.gender));
		ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listGender);
		spnGender.setAdapter(adapterGender);
		spnState = (Spinner) findViewById(R.id.register_spn_state);
		spnState.setOnItemSelectedListener(this);
		listState = SplashActivity.dbHandler.getData("tbl_state");
		// The prompt at index 0 is what onItemSelected skips (position > 0) and what
		// checkRegistraction rejects by its "Select" text.
		listState.add(0, "Select State");
		adapterState = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listState);
		spnState.setAdapter(adapterState);

		edAddress = (EditText) findViewById(R.id.register_edt_address);
		spnCity = (Spinner) findViewById(R.id.register_spn_city);
		spnCity.setOnItemSelectedListener(this);
		// Loads every city before any state is chosen; the list is narrowed once a state is
		// picked.
		listCity = SplashActivity.dbHandler.getData("tbl_city");
		listCity.add(0, "Select City");
		adapterCity = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listCity);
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
	 * Checks run in a fixed order and only the first failure is reported, so one press shows at
	 * most one error. For example, with a filled name, last name and valid email, the password
	 * "abc12" (5 characters) is flagged and mobile, DOB and address go unchecked. Lengths are
	 * counted on trimmed text, except the address test, which calls length on the field itself.
	 */
	private void checkRegistraction() {
		strName = edName.getText().toString().trim();
		strLName = edLName.getText().toString().trim();
		strEmailId = edEmailID.getText().toString().trim();
		strPassword = edPassword.getText().toString().trim();
		strMobile = edMobileNo.getText().toString().trim();
		strDOB = edDOB.getText().toString().trim();
		strAddress = edAddress.getText().toString().trim();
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
			// These keys are the parameter names of the registration request. A continue after
			// coming back fills the list anew.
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
			// Replaces the whole content view with the partner fragment and adds it to the back
			// stack, so back or home returns to this filled form.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// The enter animation slides in from the right and the pop exit slides out to the
			// right; the other two animations are none.
			transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
			transaction.replace(android.R.id.content, fragmentPartner);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_register, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Goes through onBackPressed so the fragment back stack is popped first, and then
				// the activity closes with its slide.
				RegisterActivity.this.onBackPressed();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.register_spn_gender:
				strGender = listGender.get(position);
				break;
			case R.id.register_spn_state:
				strState = listState.get(position);
				// Picking the prompt (position 0) keeps the current city list. For example,
				// choosing the state at position 3 loads the cities stored for that state name,
				// puts "Select City" back at index 0 and gives the city spinner a new adapter over
				// that list.
				if (position > 0) {
					// Empties the old list, which the previous adapter still wraps, before
					// listCity points at the new one.
					listCity.clear();
					listCity = SplashActivity.dbHandler.getData("tbl_city", strState);
					Log.d(TAG, ":::: "+listCity.size());
					listCity.add(0, "Select City");
					adapterCity = null;
					adapterCity = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_dropdown_item, listCity);
					spnCity.setAdapter(adapterCity);
				}
				break;
			case R.id.register_spn_city:
				// Indexes into listCity, which matches what spnCity shows because both are
				// replaced together above.
				strCity = listCity.get(position);
				break;
			default:
				break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
