/*
 * Builds a profile search from state, city, religion, caste, gender, surname and age-range
 * choices, then opens ShortedActivity. Each spinner reports its choice to onItemSelected, which
 * stores it in a str field. For state, it also reloads the city spinner with that state's cities
 * from SplashActivity.dbHandler. The search button turns each placeholder choice into an empty
 * value, writes eight name/value pairs into the static valueSearch list and starts the next
 * screen. Back and Up both leave with a slide animation.
 */
package com.melrorel.banjarasamaj;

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

import com.melrorel.banjarasamaj2.ShortedActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    private Spinner spnState, spnCity, spnReligion, spnCaste, spnGender, spnStartAge, spnEndAge;
    private EditText edSurName;
    private Button btnSearch;
    /**
     * Static and package-visible, so it outlives this instance and code in the same package can
     * read the latest search; each button press clears and refills it.
     */
    static ArrayList<NameValuePair> valueSearch = new ArrayList<NameValuePair>();
    List<String> listState = new ArrayList<String>();
    List<String> listCity = new ArrayList<String>();
    List<String> listReligion = new ArrayList<String>();
    List<String> listCaste = new ArrayList<String>();
    List<String> listGender = new ArrayList<String>();
    List<String> listAge = new ArrayList<String>();

    ArrayAdapter<String> adapterCity;
    /**
     * All but strSurName are set only by onItemSelected, while strSurName is read from the text
     * field on each search. The button handler needs every spinner to have reported a value first.
     */
    private String strState, strCity, strReligion, strCaste, strGender, strSurName, strStartAge, strEndAge;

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
        // The placeholder at index 0 keeps spinner position n equal to list index n, and position
        // 0 means no state chosen.
        listState.add(0, "Select State");
        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listState);
        spnState.setAdapter(adapterState);

        spnCity = (Spinner) findViewById(R.id.search_spn_city);
        spnCity.setOnItemSelectedListener(this);
        // Starts with every city; once a state is picked, onItemSelected narrows it to that
        // state's cities.
        listCity = SplashActivity.dbHandler.getData("tbl_city");
        listCity.add(0, "Select City");
        adapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listCity);
        spnCity.setAdapter(adapterCity);

        spnReligion = (Spinner) findViewById(R.id.search_spn_religion);
        spnReligion.setOnItemSelectedListener(this);
        String religion[] = getResources().getStringArray(R.array.religion);
        // The array is copied into the ArrayList so a placeholder can be inserted. The gender and
        // age lists below are fixed-size views of their arrays and get no placeholder here.
        listReligion.addAll(Arrays.asList(religion));
        listReligion.add(0,"Select Religion");
        ArrayAdapter<String> adapterReligion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listReligion);
        spnReligion.setAdapter(adapterReligion);

        spnCaste = (Spinner) findViewById(R.id.search_spn_caste);
        spnCaste.setOnItemSelectedListener(this);
         listCaste = SplashActivity.dbHandler.getData("tbl_caste");
        listCaste.add(0, "Select Caste");
        ArrayAdapter<String> adapterCaste = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listCaste);
        spnCaste.setAdapter(adapterCaste);

        spnGender = (Spinner) findViewById(R.id.search_spn_gender);
        spnGender.setOnItemSelectedListener(this);
        String arrGender[] = getResources().getStringArray(R.array.gender);
        listGender = Arrays.asList(arrGender);
        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listGender);
        spnGender.setAdapter(adapterGender);

        edSurName = (EditText) findViewById(R.id.search_edt_sur_name);

        spnStartAge = (Spinner) findViewById(R.id.search_spn_p_start_age);
        spnStartAge.setOnItemSelectedListener(this);
        String arrStartAge[] = getResources().getStringArray(R.array.age);
        // Both age spinners share this one list, each with its own adapter, so a position means
        // the same entry in either.
        listAge = Arrays.asList(arrStartAge);
        ArrayAdapter<String> adapterStartAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listAge);
        spnStartAge.setAdapter(adapterStartAge);

        spnEndAge = (Spinner) findViewById(R.id.search_spn_p_end_age);
        spnEndAge.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapterEndAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listAge);
        spnEndAge.setAdapter(adapterEndAge);

        btnSearch = (Button) findViewById(R.id.search_btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so each search sends only the current pairs.
                valueSearch.clear();
                strSurName = edSurName.getText().toString().trim();
                // A placeholder choice is replaced by an empty string in the field itself. It then
                // stays empty on later searches until that spinner reports a new choice.
                if (strState.contains("Select"))
                    strState = "";
                if (strCity.contains("Select"))
                    strCity = "";
                if (strGender.contains("Select"))
                    strGender = "";
                // If either end of the age range is unset, both are cleared, so the range is sent
                // whole or not at all. The chosen end is kept for the next search.
                String strSendStartAge = strStartAge, strSendEndAge = strEndAge;
                if (strStartAge.contains("Select") || strEndAge.contains("Select"))
                    strSendStartAge = strSendEndAge = "";
                if (strReligion.contains("Select"))
                    strReligion = "";
                if (strCaste.contains("Select"))
                    strCaste = "";

                // Key order is fixed: location, religion, caste, gender, surname, then the age
                // range. The surname may be empty.
                valueSearch.add(new BasicNameValuePair("state", strState));
                valueSearch.add(new BasicNameValuePair("city", strCity));
                valueSearch.add(new BasicNameValuePair("religion", strReligion));
                valueSearch.add(new BasicNameValuePair("caste", strCaste));
                valueSearch.add(new BasicNameValuePair("gender", strGender));
                valueSearch.add(new BasicNameValuePair("s_name", strSurName));
                valueSearch.add(new BasicNameValuePair("s_age", strSendStartAge));
                valueSearch.add(new BasicNameValuePair("e_age", strSendEndAge));
                Log.d("SearchActivity ", ":::::Value " + valueSearch);

                // No extras go on the intent; the search pairs stay in the static list.
                Intent intent = new Intent(SearchActivity.this, ShortedActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is routed through onBackPressed so it behaves like back; the default handling
                // still runs afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.search_spn_state:
                strState = listState.get(position);
                // Position 0 is the placeholder, so the city list is left as it was, still holding
                // the previous state's cities.
                if (position>0) {
                    // The old list is emptied, then replaced by the chosen state's cities with the
                    // placeholder back at index 0. A new adapter is set so the city spinner shows
                    // them.
                    listCity.clear();
                    listCity = SplashActivity.dbHandler.getData("tbl_city",strState);
                    listCity.add(0,"Select City");
                    adapterCity = null;
                    adapterCity = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,listCity);
                    spnCity.setAdapter(adapterCity);
                }
                break;
            case R.id.search_spn_city:
                // Reads from the current listCity, which is the list behind the adapter now on the
                // city spinner.
                strCity = listCity.get(position);
                break;
            case R.id.search_spn_religion:
                strReligion = listReligion.get(position);
                break;
            case R.id.search_spn_caste:
                strCaste = listCaste.get(position);
                break;
            case R.id.search_spn_gender:
                strGender = listGender.get(position);
                break;
            case R.id.search_spn_p_start_age:
                strStartAge = listAge.get(position);
                // The word "Year" is stripped, so an entry such as "25 Year" is stored as "25". An
                // entry containing "Select" keeps that text and is caught in the button handler.
                strStartAge = strStartAge.replace("Year","").trim();
                break;
            case R.id.search_spn_p_end_age:
                strEndAge = listAge.get(position);
                strEndAge = strEndAge.replace("Year","").trim();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
