/*
 * Collects the partner-preference step of registration from nine spinners and a gotra text field.
 * onCreateView fills each spinner: education and caste come from tables read through
 * SplashActivity.dbHandler with a prompt row put first, and the rest come from string-array
 * resources. One shared listener, onItemSelected, copies each spinner's chosen text into a
 * matching string field. When continue is pressed, checkRegistation rejects the first field still
 * showing a "Select" entry; otherwise it rewrites this step's tail of the shared
 * RegisterActivity.valuePairsRegister list and shows FragmentRegComplete on the back stack.
 * onCreate must run before this step adds any pairs, since it records where those pairs start.
 */
package com.melrorel.banjarasamaj;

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

/**
 * Serves as the item-selected listener for every spinner it builds, telling them apart by view id.
 */
public class FragmentPartner extends Fragment implements AdapterView.OnItemSelectedListener{

    private static final String TAG = "FragmentPartner";
    private Spinner spnEducation, spnEmployee, spnMaritalStatus, spnDivorce, spnMoonSign, spnHeight, spnReligion, spnCaste, spnInterest;
    private EditText edGotra;
    /**
     * Only the education, caste and religion adapters are kept as fields; the other adapters are
     * locals in onCreateView.
     */
    ArrayAdapter<String> adapterEducation, adapterCaste, adapterReligion;
    /**
     * Each list is replaced in onCreateView and must stay the same list its adapter shows, because
     * onItemSelected reads the chosen text from it by position.
     */
    List<String> listEducation = new ArrayList<>();
    List<String> listEmployee = new ArrayList<>();
    List<String> listMaritalStatus = new ArrayList<>();
    List<String> listDivorce = new ArrayList<>();
    List<String> listMoonsign = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();
    List<String> listReligion = new ArrayList<>();
    List<String> listCaste = new ArrayList<>();
    List<String> listInterest = new ArrayList<>();
    /**
     * Holds the current selection text for each spinner and is written only by onItemSelected.
     * strGotra is read from the text field when continue is pressed and is never checked, so an
     * empty gotra is sent as an empty string.
     */
    private String strGotra, strEducation, strEmployee, strMaritalStatus, strDivorce, strMoonSign, strHeight, strReligion, strCaste, strInterest;
    /** How many pairs the form before this step put in RegisterActivity.valuePairsRegister. */
    private int registerPairs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, when the fragment instance is created. Returning from the back stack rebuilds
        // the view but does not rerun onCreate, so the mark stays where this step's pairs began.
        registerPairs = RegisterActivity.valuePairsRegister.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, since the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_partner
                , container, false);

        edGotra = (EditText) view.findViewById(R.id.register_edt_gotra);

        spnEducation = (Spinner) view.findViewById(R.id.register_spn_education);
        spnEducation.setOnItemSelectedListener(this);
        // The prompt goes in at index 0, so the list stays aligned with adapter positions and
        // position 0 reports the prompt text, whose "Select" wording checkRegistation rejects.
        listEducation = SplashActivity.dbHandler.getData("tbl_education");
        listEducation.add(0, "Select Education");
        adapterEducation = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listEducation);
        spnEducation.setAdapter(adapterEducation);

        spnEmployee = (Spinner) view.findViewById(R.id.register_spn_employee);
        spnEmployee.setOnItemSelectedListener(this);
        // Arrays.asList gives a fixed-size list over the resource array, so no prompt row is
        // inserted here; whether the first entry is rejected depends on its text containing
        // "Select".
        listEmployee = Arrays.asList(getResources().getStringArray(R.array.employed));
        ArrayAdapter<String> adapterEmployee = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listEmployee);
        spnEmployee.setAdapter(adapterEmployee);

        spnMaritalStatus = (Spinner) view.findViewById(R.id.register_spn_marital);
        spnMaritalStatus.setOnItemSelectedListener(this);
        listMaritalStatus = Arrays.asList(getResources().getStringArray(R.array.marital_status));
        ArrayAdapter<String> adapterMaritalStatus = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listMaritalStatus);
        spnMaritalStatus.setAdapter(adapterMaritalStatus);

        spnDivorce = (Spinner) view.findViewById(R.id.register_spn_divorce);
        spnDivorce.setOnItemSelectedListener(this);
        listDivorce = Arrays.asList(getResources().getStringArray(R.array.divorce));
        ArrayAdapter<String> adapterDivorce = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listDivorce);
        spnDivorce.setAdapter(adapterDivorce);

        spnMoonSign = (Spinner) view.findViewById(R.id.register_spn_moonsign);
        spnMoonSign.setOnItemSelectedListener(this);
        listMoonsign = Arrays.asList(getResources().getStringArray(R.array.moonsign));
        ArrayAdapter<String> adapterMoonSign = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listMoonsign);
        spnMoonSign.setAdapter(adapterMoonSign);

        spnHeight = (Spinner) view.findViewById(R.id.register_spn_height);
        spnHeight.setOnItemSelectedListener(this);
        listHeight = Arrays.asList(getResources().getStringArray(R.array.height));
        ArrayAdapter<String> adapterHeight = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listHeight);
        spnHeight.setAdapter(adapterHeight);

        spnReligion = (Spinner) view.findViewById(R.id.register_spn_religion);
        spnReligion.setOnItemSelectedListener(this);
        listReligion = Arrays.asList(getResources().getStringArray(R.array.religion));
        adapterReligion = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listReligion);
        spnReligion.setAdapter(adapterReligion);

        spnCaste = (Spinner) view.findViewById(R.id.register_spn_caste);
        spnCaste.setOnItemSelectedListener(this);
        // Follows the same pattern as education: the "Select Caste" prompt shifts the database
        // rows down by one.
        listCaste = SplashActivity.dbHandler.getData("tbl_caste");
        listCaste.add(0, "Select Caste");
        adapterCaste = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listCaste);
        spnCaste.setAdapter(adapterCaste);

        spnInterest = (Spinner) view.findViewById(R.id.register_spn_your_interest);
        spnInterest.setOnItemSelectedListener(this);
        listInterest = Arrays.asList(getResources().getStringArray(R.array.interest));
        ArrayAdapter<String> adapterInterest = new ArrayAdapter<>(getActivity()
                , android.R.layout.simple_spinner_dropdown_item, listInterest);
        spnInterest.setAdapter(adapterInterest);

        Button button = (Button) view.findViewById(R.id.partner_btn_continue);
        // Validation and navigation happen only through this button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRegistation();
            }
        });
        return view;
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first one whose text contains
     * "Select", returning without touching the pair list; the match is case-sensitive and can fall
     * anywhere in the text. For example, education left on "Select Education" shows
     * prompt_education even if every other field is set. Only when all nine pass are the pairs
     * written and the next step shown.
     */
    private void checkRegistation(){
        strGotra = edGotra.getText().toString().trim();
        if(strEducation.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_education, Toast.LENGTH_SHORT).show();
        } else if (strEmployee.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_employed, Toast.LENGTH_SHORT).show();
        } else if (strMaritalStatus.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_marital, Toast.LENGTH_SHORT).show();
        } else if (strDivorce.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_divorce, Toast.LENGTH_SHORT).show();
        } else if (strMoonSign.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_moonsign, Toast.LENGTH_SHORT).show();
        } else if (strHeight.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_height, Toast.LENGTH_SHORT).show();
        } else if (strReligion.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_religion, Toast.LENGTH_SHORT).show();
        } else if (strCaste.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_caste, Toast.LENGTH_SHORT).show();
        } else if (strInterest.contains("Select")){
            Toast.makeText(getActivity(), R.string.prompt_intrest, Toast.LENGTH_SHORT).show();
        } else {
            // Pairs are appended after the form's. Those of an earlier continue, before coming back
            // through the back stack, go first, so each key is sent once.
            RegisterActivity.valuePairsRegister.subList(registerPairs, RegisterActivity.valuePairsRegister.size()).clear();
            // Adds ten pairs in a fixed order. For example, with registerPairs at 12, the first
            // continue grows the list to 22; going back and continuing again clears indices 12 to
            // 21 and adds ten more, so the size is 22 again.
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("gotra", strGotra));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("education", strEducation));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("employee", strEmployee));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("m_status", strMaritalStatus));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("divorce", strDivorce));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("m_sign", strMoonSign));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("height", strHeight));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("religion", strReligion));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("caste", strCaste));
            RegisterActivity.valuePairsRegister.add(new BasicNameValuePair("choice_or_interest", strInterest));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The next step slides in from the right on entry and slides out to the right when
            // popped; the other two slots are 0, so they have no animation.
            fragmentTransaction.setCustomAnimations
                    (R.anim.slide_in_right, 0,
                            0, R.anim.slide_out_right);
            // Replaces whatever fills the activity's content area. Adding to the back stack lets
            // back return to this same fragment instance, so registerPairs keeps its first value.
            fragmentTransaction.replace(android.R.id.content, new FragmentRegComplete());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, ":::::Item  Selected " + parent.getId());
        // One listener serves all nine spinners. The id picks which field receives the text, and
        // the position indexes the same list the spinner's adapter shows.
        switch (parent.getId()){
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

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only logs, so the matching string field keeps its last value.
        Log.d(TAG, ":::::Nothing Selected " + parent.getId());
    }
}
