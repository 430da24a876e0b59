/*
 * Builds a member search from optional filters: state, city, religion, interest, caste, gender,
 * surname and an age range. onItemSelected copies each spinner's choice into a string field. The
 * search button turns any value still showing a "Select" prompt into an empty string, writes the
 * filters into the static valueSearch list and opens ShortedActivity. The state and city lists
 * come from SplashActivity.dbHandler, and choosing a state reloads the cities for it.
 */
package com.melrorel.banjarasamaj2;

import com.melrorel.banjarasamaj.SplashActivity;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener {
	private Spinner spnState, spnCity, spnReligion, spnIntrest, spnCaste, spnGender, spnStartAge, spnEndAge;
	private EditText edSurName;
	ArrayAdapter<String> adapterCity;

	private String strState, strCity, strReligion, strIntrest, strCaste, strGender, strStartAge, strEndAge,
			strSurName;
	List<String> listState = new ArrayList<String>();
	List<String> listCity = new ArrayList<String>();
	List<String> listReligion = new ArrayList<String>();
	List<String> listIntrest = new ArrayList<String>();
	List<String> listCaste = new ArrayList<String>();
	List<String> listGender = new ArrayList<String>();
	List<String> listAge = new ArrayList<String>();
	private Button btnSearch;
	/**
	 * Static, so its contents stay reachable after this activity starts ShortedActivity. It is
	 * cleared at the start of every search press.
	 */
	static ArrayList<NameValuePair> valueSearch = new ArrayList<NameValuePair>();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		spnState = (Spinner) findViewById(R.id.search_spn_state);
		spnState.setOnItemSelectedListener(this);
		listState = SplashActivity.dbHandler.getData("tbl_state");
		listState.add(0, "Select State");
		ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listState);
		spnState.setAdapter(adapterState);
		spnCity = (Spinner) findViewById(R.id.search_spn_city);
		spnCity.setOnItemSelectedListener(this);
		listCity = SplashActivity.dbHandler.getData("tbl_city");
		// Same prompt convention: index 0 holds a "Select ..." entry that the search press maps to
		// an empty filter.
		listCity.add(0, "Select City");
		adapterCity = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listCity);
		spnCity.setAdapter(adapterCity);
		spnReligion = (Spinner) findViewById(R.id.search_spn_religion);
		spnReligion.setOnItemSelectedListener(this);
		String[] religion = this.getResources().getStringArray(R.array.religion);
		listReligion.addAll(Arrays.asList(religion));
		listReligion.add(0, "Select Religion");
		ArrayAdapter<String> adapterReligion = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listReligion);
		spnReligion.setAdapter(adapterReligion);
		spnIntrest = (Spinner) findViewById(R.id.search_spn_intrest);
		spnIntrest.setOnItemSelectedListener(this);
		String[] intrest = this.getResources().getStringArray(R.array.emp);
		listIntrest.addAll(Arrays.asList(intrest));
		listIntrest.add(0, "Select Intrested");
		ArrayAdapter<String> adapterIntrest = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listIntrest);
		spnIntrest.setAdapter(adapterIntrest);
		spnCaste = (Spinner) findViewById(R.id.search_spn_caste);
		spnCaste.setOnItemSelectedListener(this);
		listCaste = SplashActivity.dbHandler.getData("tbl_caste");
		listCaste.add(0, "Select Caste");
		ArrayAdapter<String> adapterCaste = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listCaste);
		spnCaste.setAdapter(adapterCaste);
		spnGender = (Spinner) findViewById(R.id.search_spn_gender);
		spnGender.setOnItemSelectedListener(this);
		String[] arrGender = this.getResources().getStringArray(R.array.gender);
		// A fixed-size list from Arrays.asList, so no prompt is inserted. The empty-filter mapping
		// for gender works only if the resource array contains a "Select" entry.
		listGender = Arrays.asList(arrGender);
		ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listGender);
		spnGender.setAdapter(adapterGender);
		edSurName = (EditText) findViewById(R.id.search_edt_sur_name);
		spnStartAge = (Spinner) findViewById(R.id.search_spn_p_start_age);
		spnStartAge.setOnItemSelectedListener(this);
		String[] arrStartAge = this.getResources().getStringArray(R.array.age);
		// Both age spinners share this one list, each through its own adapter.
		listAge = Arrays.asList(arrStartAge);
		ArrayAdapter<String> adapterStartAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listAge);
		spnStartAge.setAdapter(adapterStartAge);
		spnEndAge = (Spinner) findViewById(R.id.search_spn_p_end_age);
		spnEndAge.setOnItemSelectedListener(this);
		ArrayAdapter<String> adapterEndAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, listAge);
		spnEndAge.setAdapter(adapterEndAge);
		btnSearch = (Button) findViewById(R.id.search_btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptied first so each press sends exactly the nine parameters added below.
				valueSearch.clear();
				strSurName = edSurName.getText().toString().trim();
				// These blanks overwrite the fields themselves, so a prompt choice stays as ""
				// until that spinner's selection changes.
				if (strState.contains("Select")) {
					strState = "";
				}
				if (strCity.contains("Select")) {
					strCity = "";
				}
				if (strGender.contains("Select")) {
					strGender = "";

				}
				// The range is sent only when both ends are chosen. For example, start "25" with
				// end still at its prompt sends "" for both, and keeps "25" for the next search.
				String strSendStartAge = strStartAge, strSendEndAge = strEndAge;
				if (strStartAge.contains("Select") || strEndAge.contains("Select")) {
					strSendEndAge = strSendStartAge = "";
				}
				if (strReligion.contains("Select")) {
					strReligion = "";
				}
				if (strCaste.contains("Select")) {
					strCaste = "";
				}
				if (strIntrest.contains("Select")) {
					strIntrest = "";
				}
				valueSearch.add(new BasicNameValuePair("state", strState));
				valueSearch.add(new BasicNameValuePair("city", strCity));
				valueSearch.add(new BasicNameValuePair("religion", strReligion));
				// The interest choice, taken from the emp array, is sent under the key "employee".
				valueSearch.add(new BasicNameValuePair("employee", strIntrest));
				valueSearch.add(new BasicNameValuePair("caste", strCaste));
				valueSearch.add(new BasicNameValuePair("gender", strGender));
				valueSearch.add(new BasicNameValuePair("s_name", strSurName));
				valueSearch.add(new BasicNameValuePair("s_age", strSendStartAge));
				valueSearch.add(new BasicNameValuePair("e_age", strSendEndAge));
				Log.d("SearchActivity ", ":::::Value " + valueSearch);
				Intent intent = new Intent(SearchActivity.this, ShortedActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates no menu resource; only the home button handled in onOptionsItemSelected acts.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
			case android.R.id.home:
				// Goes through onBackPressed so leaving by the home button uses the same slide-out
				// transition.
				SearchActivity.this.onBackPressed();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.search_spn_state:
				strState = listState.get(position);
				// Position 0 is the prompt and leaves the current city list in place. Any other
				// position reloads the cities for that state name, with "Select City" at index 0.
				if (position > 0) {
					listCity.clear();
					listCity = SplashActivity.dbHandler.getData("tbl_city", strState);
					listCity.add(0, "Select City");
					adapterCity = null;
					adapterCity = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_dropdown_item, listCity);
					spnCity.setAdapter(adapterCity);
				}
				break;
			case R.id.search_spn_city:
				strCity = listCity.get(position);
				break;
			case R.id.search_spn_religion:
				strReligion = listReligion.get(position);
				break;
			case R.id.search_spn_caste:
				strCaste = listCaste.get(position);
				break;
			case R.id.search_spn_intrest:
				strIntrest = listIntrest.get(position);
				break;
			case R.id.search_spn_gender:
				strGender = listGender.get(position);
				break;
			case R.id.search_spn_p_start_age:
				strStartAge = listAge.get(position);
				// Strips "Year" and trims, so an entry of the form "25 Year" is sent as "25". A
				// prompt entry keeps its "Select" text and is caught on the search press.
				strStartAge = strStartAge.replace("Year", "").trim();
				break;
			case R.id.search_spn_p_end_age:
				strEndAge = listAge.get(position);
				// Same stripping as the start age. The two ends are kept separately and are not
				// compared with each other.
				strEndAge = strEndAge.replace("Year", "").trim();
				break;
			default:
				break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
