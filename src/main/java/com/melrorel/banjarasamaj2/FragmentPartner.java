/*
 * Collects the partner-details step of registration: a gotra text box and nine spinners, two
 * filled from local database tables (education, caste) and seven from string-array resources. One
 * shared listener, onItemSelected, copies each spinner's chosen entry into a matching string
 * field, picking the field by the spinner's view id. Pressing continue runs checkRegistation,
 * which checks the spinner values in a fixed order and stops at the first that still holds a
 * "Select" prompt. When all pass, it rewrites this step's ten pairs in
 * RegisterActivity.valuePairsRegister, cutting at the size recorded in onCreate, and moves on to
 * FragmentRegComplete on the back stack.
 */
package com.melrorel.banjarasamaj2;

import com.melrorel.banjarasamaj.FragmentRegComplete;
import com.melrorel.banjarasamaj.SplashActivity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FragmentPartner extends Fragment implements AdapterView.OnItemSelectedListener{
    /**
     * Selected values, one per input. The spinner ones are written only by onItemSelected and read
     * only by checkRegistation, while strGotra is read from edGotra when continue is pressed.
     */
    private String strGotra,strEducation,strEmployee,strMaritalStatus,strDivorce,strMoonSign,strHeight,strReligion,strCaste,strInterest;
    private EditText edGotra;
    private Spinner spnEducation,spnEmployee,spnMaritalStatus,spnDivorce,spnMoonSign,spnHeight,spnReligion,spnCaste,spnInterest;
    /**
     * Each list backs its spinner's adapter, so a position reported by the spinner is also an
     * index into this list. onCreateView replaces these initial empty lists.
     */
    List<String> listEducation = new ArrayList<String>();
    List<String> listEmployee = new ArrayList<String>();
    List<String> listMaritalStatus = new ArrayList<String>();
    List<String> listDivorce = new ArrayList<String>();
    List<String> listMoonsign = new ArrayList<String>();
    List<String> listHeight = new ArrayList<String>();
    List<String> listReligion = new ArrayList<String>();
    List<String> listCaste = new ArrayList<String>();
    List<String> listInterest = new ArrayList<String>();
    /**
     * Kept as fields only for education, caste and religion; the other adapters are locals in
     * onCreateView.
     */
    ArrayAdapter<String> adapterEducation,adapterCaste,adapterReligion;
    private static final String TAG = "FragmentPartner";
    /** How many pairs the form before this step put in RegisterActivity.valuePairsRegister. */
    private int registerPairs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which runs once per fragment instance and before any pair of this
        // step is added. Example: if the earlier form left 12 pairs, registerPairs is 12. A first
        // continue grows the list to 22, and a second continue after going back clears indexes 12
        // to 21 and adds ten again, ending at 22.
        registerPairs = RegisterActivity.valuePairsRegister.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_partner, container, false);
        edGotra = (EditText) view.findViewById(R.id.register_edt_gotra);
        //Spinners
        /*************** **Education** ********************/

        spnEducation = (Spinner) view.findViewById(R.id.register_spn_education);
        // Every spinner uses this fragment as its listener, and onItemSelected tells them apart by
        // view id.
        spnEducation.setOnItemSelectedListener(this);

        //Fetching values from database
        listEducation = SplashActivity.dbHandler.getData("tbl_education");
        //Adding Select education to index 0
        listEducation.add(0, "Select Education");
        //Binding data to Adapter
        adapterEducation = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listEducation);

        // Index 0 is now the inserted prompt, so list positions and spinner positions stay equal.
        // A spinner left untouched reports "Select Education", which checkRegistation rejects.
        spnEducation.setAdapter(adapterEducation);

        // *************** **Employee Detail** *****************//
        spnEmployee = (Spinner) view.findViewById(R.id.register_spn_employee);
        spnEmployee.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        // Arrays.asList gives a fixed-size list, so calling add(0, ...) as for the database lists
        // would throw here. The prompt entry for these spinners has to come from the string array
        // resource, and it must contain "Select" to be caught by the check.
        listEmployee = Arrays.asList(getResources().getStringArray(R.array.employed));

        ArrayAdapter<String> adapterEmployee = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listEmployee);

        spnEmployee.setAdapter(adapterEmployee);

        // *************** **Marital_Status** *****************//
        spnMaritalStatus = (Spinner) view.findViewById(R.id.register_spn_marital);
        spnMaritalStatus.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        listMaritalStatus = Arrays.asList(getResources().getStringArray(R.array.marital_status));

        ArrayAdapter<String> adapterMaritalStatus = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listMaritalStatus);

        spnMaritalStatus.setAdapter(adapterMaritalStatus);

        // ***************** **  Divorce Detail  ** *****************//
        spnDivorce = (Spinner) view.findViewById(R.id.register_spn_divorce);
        spnDivorce.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        listDivorce = Arrays.asList(getResources().getStringArray(R.array.divorce));

        ArrayAdapter<String> adapterDivorce = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listDivorce);

        spnDivorce.setAdapter(adapterDivorce);

        // ***************** **  Moonsign Detail  ** *****************//
        spnMoonSign = (Spinner) view.findViewById(R.id.register_spn_moonsign);
        spnMoonSign.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        listMoonsign = Arrays.asList(getResources().getStringArray(R.array.moonsign));

        ArrayAdapter<String> adapterMoonSign = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listMoonsign);

        spnMoonSign.setAdapter(adapterMoonSign);

        // ***************** **  Height Detail ** *****************//
        spnHeight = (Spinner) view.findViewById(R.id.register_spn_height);
        spnHeight.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        listHeight = Arrays.asList(getResources().getStringArray(R.array.height));

        ArrayAdapter<String> adapterHeight= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listHeight);

        spnHeight.setAdapter(adapterHeight);

        // ***************** **  Religion ** *****************//
        spnReligion = (Spinner) view.findViewById(R.id.register_spn_religion);
        spnReligion.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        listReligion = Arrays.asList(getResources().getStringArray(R.array.religion));

        adapterReligion= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listReligion);

        spnReligion.setAdapter(adapterReligion);

        // ***************** **  Caste ** *****************//
        spnCaste = (Spinner) view.findViewById(R.id.register_spn_caste);
        spnCaste.setOnItemSelectedListener(this);
        //Caste Default values will be fetched from database
        //Fetching values from database
        listCaste = SplashActivity.dbHandler.getData("tbl_caste");
        //Adding Select caste to index 0
        listCaste.add(0, "Select Caste");
        adapterCaste= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listCaste);
        // Same prompt-at-index-0 layout as education, so an untouched caste spinner fails the
        // "Select" check on strCaste.
        spnCaste.setAdapter(adapterCaste);

        //*********Your Interest ******************//
        spnInterest = (Spinner) view.findViewById(R.id.register_spn_your_interest);
        spnInterest.setOnItemSelectedListener(this);
        //Getting default value string from resource (R.array)
        listInterest = Arrays.asList(getResources().getStringArray(R.array.interest));

        ArrayAdapter<String> adapterInterest = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listInterest);

        spnInterest.setAdapter(adapterInterest);


        // The checks run only when this button is pressed, not on each selection.
        Button button = (Button) view.findViewById(R.id.partner_btn_continue);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRegistation();
            }
        });
       return view;


    }


    /**
     * Shows a toast for the first field still on its prompt and returns without touching the
     * shared list or navigating. Gotra is not checked, so an empty box is sent as an empty string.
     */
    private  void checkRegistation(){
        FragmentTransaction fragmentTransaction = null;

        // trim drops leading and trailing spaces, so a box holding only spaces also gives an empty
        // string.
        strGotra =  edGotra.getText().toString().trim();

        // contains is case-sensitive and matches anywhere in the text, so "Select Education" fails
        // while an entry written "select ..." in lower case would pass.
        if (strEducation.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_education, Toast.LENGTH_SHORT).show();

        } else if (strEmployee.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_employed, Toast.LENGTH_SHORT).show();

        } else if (strMaritalStatus.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_marital, Toast.LENGTH_SHORT).show();

        } else if (strDivorce.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_divorce, Toast.LENGTH_SHORT).show();

        } else if (strMoonSign.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_moonsign, Toast.LENGTH_SHORT).show();

        } else if (strHeight.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_height, Toast.LENGTH_SHORT).show();

        } else if (strReligion.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_religion, Toast.LENGTH_SHORT).show();

        } else if (strCaste.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_caste, Toast.LENGTH_SHORT).show();

        } else if (strInterest.contains("Select")) {
            Toast.makeText(getActivity(), R.string.prompt_intrest, Toast.LENGTH_SHORT).show();

        } else {
            // Pairs are appended to the activity's static list after the form's. Those of an earlier
            // continue, before coming back, go first, so each key is sent once.
            RegisterActivity.valuePairsRegister.subList(registerPairs, RegisterActivity.valuePairsRegister.size()).clear();
            // These keys are the parameter names for this step, and they follow the pairs already
            // in the list from the earlier form.
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("gotra",strGotra));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("education",strEducation));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("employee",strEmployee));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("m_status",strMaritalStatus));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("divorce",strDivorce));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("m_sign",strMoonSign));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("height",strHeight));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("religion",strReligion));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("caste",strCaste));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("choice_or_interest",strInterest));

            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The four arguments are enter, exit, pop-enter and pop-exit: the next screen slides
            // in from the right and slides back out to the right when popped, while this fragment
            // has no animation either way.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            // Replaces whatever fragment fills the activity's root content view, not a container
            // inside this fragment's layout.
            fragmentTransaction.replace(android.R.id.content, new FragmentRegComplete());
            // Back returns to this same fragment instance, so registerPairs keeps its value and a
            // later continue trims before adding.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            }



    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, ":::::Item  Selected " + parent.getId());
        // The parent id chooses the field, and position indexes the list bound to that spinner's
        // adapter; an id matching no case changes nothing.
        switch (parent.getId()) {
            case R.id.register_spn_education:
                strEducation = listEducation.get(position);

                break;

            case R.id.register_spn_employee:
                strEmployee = listEmployee.get(position);
                break;

            case R.id.register_spn_marital:
                strMaritalStatus = listMaritalStatus.get(position);
                break;

            case R.id.register_spn_divorce:
                strDivorce = listDivorce.get(position);
                break;

            case R.id.register_spn_height:
                strHeight = listHeight.get(position);
                break;

            case R.id.register_spn_religion:
                strReligion = listReligion.get(position);
                break;

            case R.id.register_spn_caste:
                strCaste = listCaste.get(position);
                break;

            case R.id.register_spn_moonsign:
                strMoonSign = listMoonsign.get(position);
                break;

            case R.id.register_spn_your_interest:
                strInterest = listInterest.get(position);
                break;


        }
    }

    /**
     * Only logs; the string fields keep their last selected values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.d(TAG, ":::::Nothing Selected " + parent.getId());
    }

}
