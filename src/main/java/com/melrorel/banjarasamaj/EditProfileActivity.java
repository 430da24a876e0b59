/*
 * Shows an edit form prefilled from the values Profile.getProfile() returns, lets the user change
 * text fields, twelve spinners and the profile photo, and posts the edited values to a web
 * service. Spinner choices reach the str* fields only through onItemSelected, which each spinner
 * calls for its initial selection and for every later pick. checkUpdate reads the text fields,
 * stops at the first value that is too short or still shows a "Select" entry, and otherwise
 * appends every value to valuePairsUpdate. UpdateProfileTask sends that shared list off the main
 * thread and leaves the screen once the reply parses. Picking a gallery image shows a downsampled
 * preview, renames the file with the current time, adds that name to the same list and starts an
 * upload.
 */
package com.melrorel.banjarasamaj;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.melrorel.utility.CProgressDialog;
import com.melrorel.utility.DatePickerDialogCustom;
import com.melrorel.utility.UploadImageToServer;
import com.melrorel.utility.WebService;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves all twelve spinners; onItemSelected tells them apart by the view id of the
 * spinner that reported.
 */
public class EditProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edName, edLName, edEmailID, edMobileNo, edDOB, edAddress, edGotra;
    private ImageView imgPrifilePic;
    private Button btnCancel, btnUpdate;
    private Spinner spnGender, spnCity, spnEducation, spnEmployee, spnMaritalStatus, spnHeight, spnReligion, spnCaste, spnInterest, spnState, spnDivorce, spnMoonSign;
    /**
     * Kept as a field because choosing a state replaces this adapter with one built from that
     * state's cities.
     */
    ArrayAdapter<String> adapterCity;
    /**
     * Text values are refreshed from the EditTexts on every checkUpdate call, not as the user
     * types.
     */
    private String strName, strLName, strEmailId, strMobile, strDOB,strGotra;
    /**
     * Spinner values are assigned only in onItemSelected, so each stays null until its spinner has
     * reported a selection.
     */
    private String strGender, strAddress, strCity, strEducation, strEmployee, strMaritalStatus, strHeight, strReligion, strCaste, strState, strDivorce, strMoonSign;
    private String strInterest;
    /**
     * Absolute path of the chosen image, read from the media store DATA column; null when no image
     * was picked or the lookup failed.
     */
    private String filePath;
    /**
     * Each list holds its spinner's entries in adapter order, so a selected position maps straight
     * to a value. Resource-backed lists are replaced by fixed-size Arrays.asList views in
     * onCreate, while the database lists must stay growable so a "Select ..." entry can be
     * inserted at index 0.
     */
    List<String> listGender = new ArrayList<>(), listCity = new ArrayList<>(), listState = new ArrayList<>(), listEducation = new ArrayList<>(), listEmployee = new ArrayList<>(), listMaritalStatus = new ArrayList<>();
    List<String> listHeight = new ArrayList<>(), listReligion = new ArrayList<>(), listCaste = new ArrayList<>(), listInterest = new ArrayList<>(), listDivorce = new ArrayList<>(), listMoonsign = new ArrayList<>();
    private CProgressDialog cProgressDialog;
    private static final String TAG = "EditProfileActivity";
    /**
     * Server address of the current photo; stays null when the stored photo name cannot form a
     * valid URL or URI.
     */
    private URI uri;
    DatePickerDialogCustom datePickerDialogCustom;
    WebService webService;

    /**
     * Request parameters read by UpdateProfileTask. The photo pick and checkUpdate both add to
     * this list, in the order they run.
     */
    ArrayList<NameValuePair> valuePairsUpdate = new ArrayList<>();
    /**
     * Starts as the last path segment of the picked image, then becomes the timestamped name given
     * to the upload; it is also sent as "photo" by checkUpdate and is null if no image was picked.
     */
    String fileName;
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    int SELECT_FILE = 1;

    @Override
    public void onBackPressed() {
        // Cancel, the action bar up arrow and a successful update all go through here, so every
        // exit finishes the screen with the same reverse slide animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Used by UpdateProfileTask on its background thread.
        webService = new WebService();
        /***********************************************************
         * Upload Profile Pic
         **********************************************************/
        imgPrifilePic = (ImageView) findViewById(R.id.edit_img_upload);
        // The picked image comes back through onActivityResult with request code SELECT_FILE.
        imgPrifilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryImage();
            }
        });
        try {
            // The stored photo name is appended to the server's image folder. Either exception is
            // printed and leaves uri null.
            uri = new URL("http://samaj.example/web_services/images/" + Profile.getProfile().getPhoto()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A photo name that is no URI, such as one with a space, leaves uri unset: the placeholder shows
        Picasso.with(getApplicationContext()).load(uri != null ? uri.toString() : null).error(R.mipmap.add_photo).fit().placeholder(R.mipmap.add_photo).into(imgPrifilePic);
        /***********************************************************
         * Name
         **********************************************************/
        edName = (EditText) findViewById(R.id.edit_edt_name);
        // Each text field is prefilled from the profile and sent back only after the user presses
        // Update.
        edName.setText(Profile.getProfile().getFname());
        /*****************************************************************
         * Last Name / Surname
         ******************************************************************/
        edLName = (EditText) findViewById(R.id.edit_edt_lname);
        edLName.setText(Profile.getProfile().getLname());
        /*****************************************************************
         * Email ID
         ******************************************************************/
        edEmailID = (EditText) findViewById(R.id.edit_edt_emailid);
        edEmailID.setText(Profile.getProfile().getEmailID());
        /*****************************************************************
         * Mobile Number
         ******************************************************************/
        edMobileNo = (EditText) findViewById(R.id.edit_edt_mobile);
        edMobileNo.setText(Profile.getProfile().getPhone());
        /*****************************************************************
         * Date of Birth
         ******************************************************************/
        edDOB = (EditText) findViewById(R.id.edit_edt_dob);
        edDOB.setText(Profile.getProfile().getDob());
        // The field opens a date dialog on click instead of relying on typed input.
        datePickerDialogCustom = new DatePickerDialogCustom();
        edDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the chosen date as a string, which replaces the field text;
                // checkUpdate reads it from the field.
                datePickerDialogCustom.DatePickerDialogCustom(EditProfileActivity.this, new DatePickerDialogCustom.GetPickerDailogDate() {
                    @Override
                    public void GetDate(String date) {
                        edDOB.setText("" + date);
                    }
                });
                datePickerDialogCustom.show(getSupportFragmentManager(), "Show Dialog");
            }
        });
        /*****************************************************************
         * Gender
         ******************************************************************/
        spnGender = (Spinner) findViewById(R.id.edit_spn_gender);
        spnGender.setOnItemSelectedListener(this);
        // Gender entries come from a string array resource. For example, if the array were
        // ["Select Gender", "Male", "Female"] and the profile held "Female", indexOf would return
        // 2.
        listGender = Arrays.asList(getResources().getStringArray(R.array.gender));
        ArrayAdapter<String> adapterGender = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listGender);
        spnGender.setAdapter(adapterGender);
        // indexOf returns -1 when the saved value is not an entry of the list, and that includes a
        // null value.
        int index = listGender.indexOf(Profile.getProfile().getGender());
        spnGender.setSelection(index);
        /*****************************************************************
         * Address
         ******************************************************************/
        edAddress = (EditText) findViewById(R.id.edit_edt_address);
        edAddress.setText(Profile.getProfile().getAddress());
        /*****************************************************************
         * City
         ******************************************************************/
        spnCity = (Spinner) findViewById(R.id.edit_spn_city);
        spnCity.setOnItemSelectedListener(this);
        // Cities come from the local database table. With "Select City" inserted first, a result
        // [A, B] becomes ["Select City", A, B], so a saved city B selects index 2. The placeholder
        // contains "Select", which checkUpdate treats as no choice. add(0, ...) requires getData
        // to return a modifiable list.
        listCity = SplashActivity.dbHandler.getData("tbl_city");
        listCity.add(0, "Select City");
        adapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listCity);
        spnCity.setAdapter(adapterCity);
        index = listCity.indexOf(Profile.getProfile().getCity());
        spnCity.setSelection(index);
        /*****************************************************************
         * State
         ******************************************************************/
        spnState = (Spinner) findViewById(R.id.edit_spn_state);
        spnState.setOnItemSelectedListener(this);
        // States load the same way as cities. Picking a real state later reloads the city spinner
        // in onItemSelected.
        listState = SplashActivity.dbHandler.getData("tbl_state");
        listState.add(0, "Select State");
        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listState);
        spnState.setAdapter(adapterState);
        index = listState.indexOf(Profile.getProfile().getState());
        spnState.setSelection(index);
        /*****************************************************************
         * Education
         ******************************************************************/
        spnEducation = (Spinner) findViewById(R.id.edit_spn_education);
        spnEducation.setOnItemSelectedListener(this);
        // Education also uses a database table with an inserted placeholder.
        listEducation = SplashActivity.dbHandler.getData("tbl_education");
        listEducation.add(0, "Select Education");
        ArrayAdapter<String> adapterEducation = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listEducation);
        spnEducation.setAdapter(adapterEducation);
        index = listEducation.indexOf(Profile.getProfile().getEducation());
        spnEducation.setSelection(index);
        /*****************************************************************
         * Employed
         ******************************************************************/
        spnEmployee = (Spinner) findViewById(R.id.edit_spn_employee);
        spnEmployee.setOnItemSelectedListener(this);
        // Arrays.asList gives a fixed-size list and nothing is inserted, so any "Select" prompt
        // for this spinner and the other resource-backed ones has to be an entry of the array
        // itself.
        listEmployee = Arrays.asList(getResources().getStringArray(R.array.employed));
        ArrayAdapter<String> adapterEmployee = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listEmployee);
        spnEmployee.setAdapter(adapterEmployee);
        index = listEmployee.indexOf(Profile.getProfile().getEmployee());
        spnEmployee.setSelection(index);
        /*****************************************************************
         * Marital Status
         ******************************************************************/
        spnMaritalStatus = (Spinner) findViewById(R.id.edit_spn_marital);
        spnMaritalStatus.setOnItemSelectedListener(this);
        listMaritalStatus = Arrays.asList(getResources().getStringArray(R.array.marital_status));
        ArrayAdapter<String> adapterMaritalStatus = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listMaritalStatus);
        spnMaritalStatus.setAdapter(adapterMaritalStatus);
        index = listMaritalStatus.indexOf(Profile.getProfile().getMarital());
        spnMaritalStatus.setSelection(index);
        /*****************************************************************
         * Height
         ******************************************************************/
        spnHeight = (Spinner) findViewById(R.id.edit_spn_height);
        spnHeight.setOnItemSelectedListener(this);
        listHeight = Arrays.asList(getResources().getStringArray(R.array.height));
        ArrayAdapter<String> adapterHeight = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listHeight);
        spnHeight.setAdapter(adapterHeight);
        index = listHeight.indexOf(Profile.getProfile().getHeight());
        spnHeight.setSelection(index);
        /*****************************************************************
         * Religion
         ******************************************************************/
        spnReligion = (Spinner) findViewById(R.id.edit_spn_religion);
        spnReligion.setOnItemSelectedListener(this);
        listReligion = Arrays.asList(getResources().getStringArray(R.array.religion));
        ArrayAdapter<String> adapterReligion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listReligion);
        spnReligion.setAdapter(adapterReligion);
        index = listReligion.indexOf(Profile.getProfile().getReligion());
        spnReligion.setSelection(index);
        /*****************************************************************
         * Caste
         ******************************************************************/
        spnCaste = (Spinner) findViewById(R.id.edit_spn_caste);
        spnCaste.setOnItemSelectedListener(this);
        // Caste, like city, state and education, comes from a database table with a "Select Caste"
        // placeholder at index 0.
        listCaste = SplashActivity.dbHandler.getData("tbl_caste");
        listCaste.add(0, "Select Caste");
        ArrayAdapter<String> adapterCaste = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listCaste);
        spnCaste.setAdapter(adapterCaste);
        index = listCaste.indexOf(Profile.getProfile().getCaste());
        spnCaste.setSelection(index);
        /*****************************************************************
         * Interest
         ******************************************************************/
        spnInterest = (Spinner) findViewById(R.id.edit_spn_your_interest);
        spnInterest.setOnItemSelectedListener(this);
        listInterest = Arrays.asList(getResources().getStringArray(R.array.interest));
        ArrayAdapter<String> adapterInterest = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listInterest);
        spnInterest.setAdapter(adapterInterest);
        index = listInterest.indexOf(Profile.getProfile().getInterest());
        spnInterest.setSelection(index);
        /*****************************************************************
         * Gotra
         ******************************************************************/
        edGotra = (EditText) findViewById(R.id.edit_edt_gotra);
        // Gotra is free text and checkUpdate does not validate it.
        edGotra.setText(Profile.getProfile().getGotra());
        /*****************************************************************
         * Divorce
         ******************************************************************/
        spnDivorce = (Spinner) findViewById(R.id.edit_spn_divorce);
        spnDivorce.setOnItemSelectedListener(this);
        listDivorce = Arrays.asList(getResources().getStringArray(R.array.divorce));
        ArrayAdapter<String> adapterDivorce = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listDivorce);
        spnDivorce.setAdapter(adapterDivorce);
        index = listDivorce.indexOf(Profile.getProfile().getDivorce());
        spnDivorce.setSelection(index);
        /*****************************************************************
         * Moon Sign
         ******************************************************************/
        spnMoonSign = (Spinner) findViewById(R.id.edit_spn_moonsign);
        spnMoonSign.setOnItemSelectedListener(this);
        listMoonsign = Arrays.asList(getResources().getStringArray(R.array.moonsign));
        ArrayAdapter<String> adapterMoonSign = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listMoonsign);
        spnMoonSign.setAdapter(adapterMoonSign);
        index = listMoonsign.indexOf(Profile.getProfile().getMoonsign());
        spnMoonSign.setSelection(index);
        /*****************************************************************
         * Cancel / Update Buttons
         ******************************************************************/
        btnCancel = (Button) findViewById(R.id.edit_btn_cancel);
        // Leaves without sending anything, so unsent edits are discarded.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnUpdate = (Button) findViewById(R.id.edit_btn_update);
        // Nothing is sent unless every check in checkUpdate passes.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }
    /*############################################################################
     * Upload IMages to Server
     *#############################################################################*/

    private void uploadImageToServer() {
        // Runs right after onSelectFromGalleryResult, which sets fileName whenever it leaves
        // filePath non-null.
        if (filePath != null && filePath.length() > 1) {
            // split takes a regular expression, so the dot is quoted; a bare "." would match every
            // character. "IMG_1.jpg" splits into ["IMG_1", "jpg"]. A name without a dot yields one
            // element, and the whole name is then used as the extension.
            String[] arrFileName = fileName.split(Pattern.quote("."));
            // The upload name becomes the current time in milliseconds plus the extension, for
            // example "<millis>.jpg".
            fileName= System.currentTimeMillis() + "." + arrFileName[arrFileName.length-1];
            // Records the new server-side name among the parameters the next profile update sends.
            valuePairsUpdate.add(new BasicNameValuePair("photo", fileName));
            // Built with the local path, the new name and the upload endpoint; no reference to it
            // is kept here.
            new UploadImageToServer(this, filePath, fileName, "http://samaj.example/web_services/fileupload.php");
        }
    }

    /*##########################################################################################
     * Open Internal Gallery / ImageView
     *##########################################################################################*/
    private void openGalleryImage() {
        // The result arrives in onActivityResult under SELECT_FILE; the chooser lets the user pick
        // the app that supplies the image.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Resolves the picked content Uri to a file path through the media store, shows a scaled
     * preview and keeps the file's name for uploadImageToServer.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImageUri = data.getData();
        String[] projection = {MediaStore.Images.Media.DATA};
        // With managedQuery the activity manages the cursor's lifecycle, so it is not closed here.
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
        // -1 when the provider gives no cursor or no file path column
        int column_index = cursor == null ? -1 : cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);

        // moveToFirst is needed because a fresh cursor sits before its first row; with no row or
        // no column the path is null.
        String selectedImagePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        filePath = selectedImagePath;
        if (filePath == null) {
            // No file to show or upload
            Toast.makeText(this, "Try Again!!", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bm;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // scale can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, options);
        final int REQUIRED_SIZE = 200;
        int scale = 1;
        // Doubles the sample size while halving once more would still leave both sides at least
        // 200. For 1600x1200: scale 1 gives 800 and 600, scale 2 gives 400 and 300, and scale 4
        // gives 200 and 150, which stops the loop, so the image decodes at 400x300. If the bounds
        // decode fails the sizes are negative and scale stays 1.
        while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                && options.outHeight / scale / 2 >= REQUIRED_SIZE)
            scale *= 2;
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(selectedImagePath, options);
        imgPrifilePic.setImageBitmap(bm);
        // The file name is the part after the last "/" of the path.
        String[] fileNameSegments = filePath.split("/");
        fileName = fileNameSegments[fileNameSegments.length - 1];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "Request Code " + requestCode + "  Result Code " + resultCode + " Data " + data);
        // onSelectFromGalleryResult must run before uploadImageToServer because it sets filePath
        // and fileName. A cancelled pick or any other request only shows the toast.
        if (resultCode == RESULT_OK && requestCode == SELECT_FILE) {
            onSelectFromGalleryResult(data);
            uploadImageToServer();
        } else {
            Toast.makeText(this, "Try Again!!", Toast.LENGTH_SHORT).show();
        }
    }

    /*########################################################################################
     * Validate input and send the update to the server
     *#######################################################################################*/

    private void checkUpdate() {
        // Trimmed values are both checked and sent, so surrounding spaces never reach the server.
        strName = edName.getText().toString().trim();
        strLName = edLName.getText().toString().trim();
        strEmailId = edEmailID.getText().toString().trim();
        strMobile = edMobileNo.getText().toString().trim();
        strDOB = edDOB.getText().toString().trim();
        strAddress = edAddress.getText().toString().trim();
        strGotra = edGotra.getText().toString().trim();

        // The else-if chain reports only the first failing check and sends nothing until all of
        // them pass. The mobile number needs at least 10 characters, so 9 digits fail; the address
        // needs at least 5. The email is not checked.
        if (strName.length() < 1) {
            edName.setError(getString(R.string.error_name));
        } else if (strLName.length() < 1) {
            edLName.setError(getString(R.string.error_lname));
        } else if (strMobile.length() < 10) {
            edMobileNo.setError(getString(R.string.error_mobile));
        } else if (strDOB.length() < 1) {
            edDOB.setError(getString(R.string.error_dob));
        } else if (strAddress.length() < 5) {
            edAddress.setError(getString(R.string.error_address));
        } else if (strGender.contains("Select")) {
            Toast.makeText(this, R.string.prompt_Gender, Toast.LENGTH_SHORT).show();
        } else if (strCity.contains("Select")) {
            Toast.makeText(this, R.string.prompt_city, Toast.LENGTH_SHORT).show();
        } else if (strEducation.contains("Select")) {
            Toast.makeText(this, R.string.prompt_education, Toast.LENGTH_SHORT).show();
        } else if (strEmployee.contains("Select")) {
            Toast.makeText(this, R.string.prompt_employed, Toast.LENGTH_SHORT).show();
        } else if (strMaritalStatus.contains("Select")) {
            Toast.makeText(this, R.string.prompt_marital, Toast.LENGTH_SHORT).show();
        } else if (strHeight.contains("Select")) {
            Toast.makeText(this, R.string.prompt_height, Toast.LENGTH_SHORT).show();
        } else if (strReligion.contains("Select")) {
            Toast.makeText(this, R.string.prompt_religion, Toast.LENGTH_SHORT).show();
        } else if (strCaste.contains("Select")) {
            Toast.makeText(this, R.string.prompt_caste, Toast.LENGTH_SHORT).show();
        } else if (strInterest.contains("Select")) {
            Toast.makeText(this, R.string.prompt_intrest, Toast.LENGTH_SHORT).show();
        } else if (strState.contains("Select")) {
            Toast.makeText(this, R.string.prompt_state, Toast.LENGTH_SHORT).show();
        } else if (strDivorce.contains("Select")) {
            Toast.makeText(this, R.string.prompt_divorce, Toast.LENGTH_SHORT).show();
        } else if (strMoonSign.contains("Select")) {
            Toast.makeText(this, R.string.prompt_moonsign, Toast.LENGTH_SHORT).show();
        } else {
            /*****************************************************************
             * Add data in ArryList
             ******************************************************************/
            valuePairsUpdate.add(new BasicNameValuePair("fname", strName));
            valuePairsUpdate.add(new BasicNameValuePair("lname", strLName));
            valuePairsUpdate.add(new BasicNameValuePair("email", strEmailId));
            valuePairsUpdate.add(new BasicNameValuePair("mob", strMobile));
            valuePairsUpdate.add(new BasicNameValuePair("dob", strDOB));
            valuePairsUpdate.add(new BasicNameValuePair("gender", strGender));
            valuePairsUpdate.add(new BasicNameValuePair("address", strAddress));
            valuePairsUpdate.add(new BasicNameValuePair("city", strCity));
            valuePairsUpdate.add(new BasicNameValuePair("education", strEducation));
            valuePairsUpdate.add(new BasicNameValuePair("employee", strEmployee));
            valuePairsUpdate.add(new BasicNameValuePair("m_status", strMaritalStatus));
            valuePairsUpdate.add(new BasicNameValuePair("height", strHeight));
            valuePairsUpdate.add(new BasicNameValuePair("religion", strReligion));
            valuePairsUpdate.add(new BasicNameValuePair("caste", strCaste));
            // Carries the timestamped upload name after a photo pick; otherwise fileName is null.
            valuePairsUpdate.add(new BasicNameValuePair("photo", fileName));
            valuePairsUpdate.add(new BasicNameValuePair("state", strState));
            valuePairsUpdate.add(new BasicNameValuePair("divorce", strDivorce));
            valuePairsUpdate.add(new BasicNameValuePair("m_sign", strMoonSign));
            valuePairsUpdate.add(new BasicNameValuePair("gotra", strGotra));
            valuePairsUpdate.add(new BasicNameValuePair("choice_or_interest", strInterest));
            // An AsyncTask instance can run only once, so each press creates a new one.
            new UpdateProfileTask().execute();
        }
    }

    /**
     * Shows a progress dialog on the main thread, sends valuePairsUpdate on a background thread,
     * then reports the reply on the main thread.
     */
    private class UpdateProfileTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onPostExecute can dismiss it.
            cProgressDialog = new CProgressDialog(EditProfileActivity.this);
            cProgressDialog.setMessage("Update in Progress...");
            cProgressDialog.setCanceledOnTouchOutside(false);
            cProgressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // valuePairsUpdate is read on the background thread, so nothing should add to it while
            // the request is running.
            return webService.makeHttpRequest("http://samaj.example/web_services/update_profile.php?email=", valuePairsUpdate);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Dismissed first so the dialog closes on every path below.
            cProgressDialog.dismiss();
            try {
                // Expects a reply shaped like {"update_profile": [code, message]}; a missing key
                // or array, or an element that cannot be read as an int, throws JSONException.
                JSONArray jsonArray = jsonObject.getJSONArray("update_profile");
                // Element 0 must be readable as an int, but its value does not change what
                // follows.
                jsonArray.getInt(0);
                // The server's message is shown as is.
                String resMsg = jsonArray.getString(1);
                Toast.makeText(EditProfileActivity.this, "" + resMsg, Toast.LENGTH_SHORT).show();
                Thread.sleep(1000);
            } catch (JSONException e) {
                e.printStackTrace();
                // No answer, or not the expected one: the edits stay on the screen to send again
                Toast.makeText(EditProfileActivity.this, "Try Again!!", Toast.LENGTH_SHORT).show();
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached after the message or after an interrupted sleep, and leaves the screen the
            // same way the back button does.
            onBackPressed();
        }
    }

    /***************************************************************************
     * Create Menu / Action Bar
     ***************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar carries no menu items beyond
        // the up arrow.
        return true;
    }

    /**********************************************************************************
     * Action Bar Click Listener
     **********************************************************************************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, including its animation; every item still falls through
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list that backs the spinner's adapter, so each list and its
        // adapter must stay in step.
        switch (parent.getId()) {
            case R.id.edit_spn_gender:
                strGender = listGender.get(position);
                break;
            case R.id.edit_spn_state:
                // Position 0 is the "Select State" placeholder, so choosing it leaves the current
                // city list in place.
                strState = listState.get(position);
                if (position > 0) {
                    // The city shown stays chosen when it is one of this state's, as the saved one is on opening
                    String strShownCity = (String) spnCity.getSelectedItem();
                    // Cities are reloaded with the state name as a second argument to getData, and
                    // the placeholder is put back at index 0 so positions still line up with
                    // checkUpdate's "Select" test.
                    listCity.clear();
                    listCity = SplashActivity.dbHandler.getData("tbl_city", strState);
                    Log.d(TAG, ":::: " + listCity.size());
                    listCity.add(0, "Select City");
                    adapterCity = null;
                    adapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listCity);
                    spnCity.setAdapter(adapterCity);
                    // If the shown city is at index 3 of the new list it stays selected. If it is
                    // absent, indexOf gives -1 and Math.max turns that into 0, the placeholder,
                    // which checkUpdate then rejects until a city is chosen.
                    spnCity.setSelection(Math.max(0, listCity.indexOf(strShownCity)));
                }
                break;
            case R.id.edit_spn_city:
                // Reads the current listCity, which a state change may have just replaced.
                strCity = listCity.get(position);
                break;
            case R.id.edit_spn_education:
                strEducation = listEducation.get(position);
                break;
            case R.id.edit_spn_employee:
                strEmployee = listEmployee.get(position);
                break;
            case R.id.edit_spn_marital:
                strMaritalStatus = listMaritalStatus.get(position);
                break;
            case R.id.edit_spn_divorce:
                strDivorce = listDivorce.get(position);
                break;
            case R.id.edit_spn_height:
                strHeight = listHeight.get(position);
                break;
            case R.id.edit_spn_religion:
                strReligion = listReligion.get(position);
                break;
            case R.id.edit_spn_caste:
                strCaste = listCaste.get(position);
                break;
            case R.id.edit_spn_moonsign:
                strMoonSign = listMoonsign.get(position);
                break;
            case R.id.edit_spn_your_interest:
                strInterest = listInterest.get(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
