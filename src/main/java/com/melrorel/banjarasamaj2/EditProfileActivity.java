/*
 * Lets the signed-in user edit their profile. onCreate fills the text fields and twelve spinners
 * from the values Profile.getProfile() returns; the city, state, education and caste choices come
 * from the local database and the rest from string arrays. Every spinner reports to
 * onItemSelected, which keeps the chosen text in a matching str field, and choosing a state
 * reloads the city list. Tapping the photo opens the gallery, and onActivityResult shows a scaled
 * preview and passes the picked file to UploadImageToServer under a new name. Update runs
 * checkUpdate, which validates in order, fills valuePairsUpdate, sends it with UpdateProfileTask
 * and closes the screen after a reply.
 */
package com.melrorel.banjarasamaj2;

import com.melrorel.banjarasamaj.Profile;
import com.melrorel.banjarasamaj.SplashActivity;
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
 * This activity is the one listener for all twelve spinners, and onItemSelected tells them apart
 * by view id, so a new spinner needs its own case there.
 */
public class EditProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "EditProfileActivity";
    private EditText edName, edLName, edDOB,edGotra;
    private EditText edEmailID, edMobileNo, edAddress;
    private Button btnCancel, btnUpdate;
    /**
     * Item lists behind the spinners. onCreate replaces each one, and onItemSelected maps a
     * position back to its text through the same list, so a list and the adapter showing it must
     * stay in step.
     */
    List<String> listGender = new ArrayList<String>();
    List<String> listCity = new ArrayList<String>();
    List<String> listState = new ArrayList<String>();
    List<String> listEducation = new ArrayList<String>();
    List<String> listEmployee = new ArrayList<String>();
    List<String> listMaritalStatus = new ArrayList<String>();
    List<String> listHeight = new ArrayList<String>();
    List<String> listReligion = new ArrayList<String>();
    List<String> listCaste = new ArrayList<String>();
    List<String> listInterest = new ArrayList<String>();
    List<String> listDivorce = new ArrayList<String>();
    List<String> listMoonsign = new ArrayList<String>();
    private CProgressDialog cProgressDialog;
    private Spinner spnGender, spnCity, spnState, spnEducation, spnEmployee, spnMaritalStatus, spnHeight, spnReligion, spnCaste, spnInterest,spnDivorce, spnMoonSign;
    private String strName, strLName, strEmailId, strMobile, strDOB, strAddress, strGotra;
    /**
     * Chosen spinner texts, set only by onItemSelected and read by checkUpdate.
     */
    private String strGender, strCity, strState, strEducation, strEmployee, strMaritalStatus, strHeight, strReligion, strCaste, strInterest,strDivorce, strMoonSign;
    DatePickerDialogCustom datePickerDialogCustom;
    WebService webService;
    private ImageView imgPrifilePic;
    private URI uri;
    /**
     * Form pairs for the update request. uploadImageToServer and checkUpdate both append to it,
     * and UpdateProfileTask sends the whole list.
     */
    ArrayList<NameValuePair> valuePairsUpdate = new ArrayList<NameValuePair>();
    ArrayAdapter<String> adapterCity;
    /**
     * Request code for the gallery chooser. onActivityResult handles only a result that comes back
     * with this code.
     */
    int SELECT_FILE = 1;
    /**
     * Local path of the picked image and its last path segment, both set by
     * onSelectFromGalleryResult. uploadImageToServer then replaces fileName with the name used on
     * the server.
     */
    private String filePath;
    String fileName;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is set after super.onBackPressed has finished the activity, so it
        // replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Builds the form and preselects each field from the stored profile. Every spinner is
     * preselected through indexOf on the list it shows, so the stored text must match an item
     * exactly to be picked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        webService = new WebService();
        imgPrifilePic = (ImageView) findViewById(R.id.edit_img_upload);
        imgPrifilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryImage();
            }
        });
        // The photo URL is the server image folder plus the stored photo name. A
        // URISyntaxException or MalformedURLException is only logged.
        try {
            uri = new URL("http://www.matrimony.example/web_services/images/" + Profile.getProfile().getPhoto()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A photo name that is no URI, such as one with a space, leaves uri unset: the placeholder shows
        Picasso.with(getApplicationContext())
                .load(uri != null ? uri.toString() : null)
                .error(R.mipmap.add_photo)
                .fit()
                .placeholder(R.mipmap.add_photo)
                .into(imgPrifilePic);

        edName = (EditText) findViewById(R.id.edit_edt_name);
        edName.setText(Profile.getProfile().getFname());
        edLName = (EditText) findViewById(R.id.edit_edt_lname);
        edLName.setText(Profile.getProfile().getLname());
        edEmailID = (EditText) findViewById(R.id.edit_edt_emailid);
        edEmailID.setText(Profile.getProfile().getEmailID());
        edMobileNo = (EditText) findViewById(R.id.edit_edt_mobile);
        edMobileNo.setText(Profile.getProfile().getPhone());
        edDOB = (EditText) findViewById(R.id.edit_edt_dob);
        edDOB.setText(Profile.getProfile().getDob());
        // One picker instance is reused. Each tap on the date field registers a callback that
        // overwrites the field with the picked date.
        datePickerDialogCustom = new DatePickerDialogCustom();
        edDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialogCustom.DatePickerDialogCustom(EditProfileActivity.this, new DatePickerDialogCustom.GetPickerDailogDate() {
                    @Override
                    public void GetDate(String date) {
                        edDOB.setText("" + date);
                    }
                });
                datePickerDialogCustom.show(getSupportFragmentManager(), "Show Dialog");
            }
        });
        spnGender = (Spinner) findViewById(R.id.edit_spn_gender);
        spnGender.setOnItemSelectedListener(this);
        // Arrays.asList gives a fixed-size list, on which the prompt insertion used for the
        // database lists below would throw, so the resource-array spinners show their arrays as
        // they are.
        listGender = Arrays.asList(getResources().getStringArray(R.array.gender));
        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listGender);
        spnGender.setAdapter(adapterGender);
        int index=listGender.indexOf(Profile.getProfile().getGender());
        spnGender.setSelection(index);
        edAddress = (EditText) findViewById(R.id.edit_edt_address);
        edAddress.setText(Profile.getProfile().getAddress());
        spnCity = (Spinner) findViewById(R.id.edit_spn_city);
        spnCity.setOnItemSelectedListener(this);
        // The database rows follow a "Select City" prompt at index 0. Position 0 therefore means
        // no choice, and checkUpdate rejects it because the text contains "Select".
        listCity = SplashActivity.dbHandler.getData("tbl_city");
        listCity.add(0, "Select City");
        adapterCity = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listCity);
        spnCity.setAdapter(adapterCity);
        // At this point the list holds every city, so the saved city can be found; choosing a
        // state later narrows the list.
        spnCity.setSelection(listCity.indexOf(Profile.getProfile().getCity()));
        spnState = (Spinner) findViewById(R.id.edit_spn_state);
        spnState.setOnItemSelectedListener(this);
        listState = SplashActivity.dbHandler.getData("tbl_state");
        listState.add(0, "Select State");
        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listState);
        spnState.setAdapter(adapterState);
        spnState.setSelection(listState.indexOf(Profile.getProfile().getState()));
        spnEducation = (Spinner) findViewById(R.id.edit_spn_education);
        spnEducation.setOnItemSelectedListener(this);
        listEducation = SplashActivity.dbHandler.getData("tbl_education");
        listEducation.add(0, "Select Education");
        ArrayAdapter<String> adapterEducation = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listEducation);
        spnEducation.setAdapter(adapterEducation);
        spnEducation.setSelection(listEducation.indexOf(Profile.getProfile().getEducation()));
        spnEmployee = (Spinner) findViewById(R.id.edit_spn_employee);
        spnEmployee.setOnItemSelectedListener(this);
        listEmployee = Arrays.asList(getResources().getStringArray(R.array.employed));
        ArrayAdapter<String> adapterEmployee = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listEmployee);
        spnEmployee.setAdapter(adapterEmployee);
        spnEmployee.setSelection(listEmployee.indexOf(Profile.getProfile().getEmployee()));
        spnMaritalStatus = (Spinner) findViewById(R.id.edit_spn_marital);
        spnMaritalStatus.setOnItemSelectedListener(this);
        listMaritalStatus = Arrays.asList(getResources().getStringArray(R.array.marital_status));
        ArrayAdapter<String> adapterMaritalStatus = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listMaritalStatus);
        spnMaritalStatus.setAdapter(adapterMaritalStatus);
        spnMaritalStatus.setSelection(listMaritalStatus.indexOf(Profile.getProfile().getMarital()));
        spnHeight = (Spinner) findViewById(R.id.edit_spn_height);
        spnHeight.setOnItemSelectedListener(this);
        listHeight = Arrays.asList(getResources().getStringArray(R.array.height));
        ArrayAdapter<String> adapterHeight = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listHeight);
        spnHeight.setAdapter(adapterHeight);
        spnHeight.setSelection(listHeight.indexOf(Profile.getProfile().getHeight()));
        spnReligion = (Spinner) findViewById(R.id.edit_spn_religion);
        spnReligion.setOnItemSelectedListener(this);
        listReligion = Arrays.asList(getResources().getStringArray(R.array.religion));
        ArrayAdapter<String> adapterReligion = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listReligion);
        spnReligion.setAdapter(adapterReligion);
        spnReligion.setSelection(listReligion.indexOf(Profile.getProfile().getReligion()));
        spnCaste = (Spinner) findViewById(R.id.edit_spn_caste);
        spnCaste.setOnItemSelectedListener(this);
        listCaste = SplashActivity.dbHandler.getData("tbl_caste");
        listCaste.add(0, "Select Caste");
        ArrayAdapter<String> adapterCaste = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listCaste);
        spnCaste.setAdapter(adapterCaste);
        spnCaste.setSelection(listCaste.indexOf(Profile.getProfile().getCaste()));
        spnInterest = (Spinner) findViewById(R.id.edit_spn_your_interest);
        spnInterest.setOnItemSelectedListener(this);
        listInterest = Arrays.asList(getResources().getStringArray(R.array.interest));
        ArrayAdapter<String> adapterInterest = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listInterest);
        spnInterest.setAdapter(adapterInterest);
        spnInterest.setSelection(listInterest.indexOf(Profile.getProfile().getInterest()));
        edGotra = (EditText) findViewById(R.id.edit_edt_gotra);
        edGotra.setText(Profile.getProfile().getGotra());
        spnDivorce = (Spinner) findViewById(R.id.edit_spn_divorce);
        spnDivorce.setOnItemSelectedListener(this);
        listDivorce = Arrays.asList(getResources().getStringArray(R.array.divorce));
        ArrayAdapter<String> adapterDivorce = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listDivorce);
        spnDivorce.setAdapter(adapterDivorce);
        spnDivorce.setSelection(listDivorce.indexOf(Profile.getProfile().getDivorce()));
        spnMoonSign = (Spinner) findViewById(R.id.edit_spn_moonsign);
        spnMoonSign.setOnItemSelectedListener(this);
        listMoonsign = Arrays.asList(getResources().getStringArray(R.array.moonsign));
        ArrayAdapter<String> adapterMoonSign = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listMoonsign);
        spnMoonSign.setAdapter(adapterMoonSign);
        spnMoonSign.setSelection(listMoonsign.indexOf(Profile.getProfile().getMoonsign()));

        // Cancel leaves through the same path as Back, with the same slide animation.
        btnCancel = (Button) findViewById(R.id.edit_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Update only validates and sends; the screen closes later, once UpdateProfileTask gets
        // the server reply.
        btnUpdate = (Button) findViewById(R.id.edit_btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate();
            }
        });
    }

    /**
     * Renames the picked image to the current time in milliseconds plus its old extension, records
     * that name as the photo pair, and passes the path and new name to UploadImageToServer. It
     * runs right after onSelectFromGalleryResult, which sets filePath and fileName; when no path
     * was found, filePath is null and nothing happens.
     */
    private void uploadImageToServer() {
        if (filePath != null && filePath.length() > 1) {
            // split takes a regular expression, so the dot is quoted, since a bare "." would match
            // every character. For example, "photo.jpg" splits into "photo" and "jpg", giving a
            // name like "1234567.jpg". A name with no dot keeps the whole name as its extension.
            String[] arrFileName = fileName.split(Pattern.quote("."));
            fileName = "" + System.currentTimeMillis() + "." + arrFileName[arrFileName.length - 1];
            valuePairsUpdate.add(new BasicNameValuePair("photo", fileName));
            new UploadImageToServer(this, filePath, fileName, "http://www.matrimony.example/web_services/fileupload.php");
        }
    }

    /**
     * Opens a chooser for any image in the shared media store. The result comes back to
     * onActivityResult with SELECT_FILE.
     */
    private void openGalleryImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Looks up the picked image's file path through the media store DATA column and shows a
     * downscaled preview of it. It also stores the path and the last path segment for
     * uploadImageToServer.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        Uri selectedImageUri = data.getData();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = managedQuery(selectedImageUri, projection, null, null,
                null);
        // -1 when the provider gives no cursor or no file path column
        int column_index = cursor == null ? -1 : cursor
                .getColumnIndex(MediaStore.MediaColumns.DATA);
        String selectedImagePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        filePath = selectedImagePath;
        if (filePath == null) {
            // No file to show or upload
            Toast.makeText(this, "Try Again!!", Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image size into options, without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, options);
        // Halve the sample size until the preview is close to REQUIRED_SIZE pixels
        final int REQUIRED_SIZE = 200;
        int scale = 1;
        // For example, a 1600 by 1200 image gives scale 2, then 4, and stops when 1200/4/2 = 150
        // falls below 200, so the preview decodes at 400 by 300. Doubling keeps the scale a power
        // of two, as inSampleSize expects.
        while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                && options.outHeight / scale / 2 >= REQUIRED_SIZE)
            scale *= 2;
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(selectedImagePath, options);
        imgPrifilePic.setImageBitmap(bm);
        // The last segment after "/" is the bare file name, for example "photo.jpg" from
        // "/sdcard/DCIM/photo.jpg".
        String[] fileNameSegments = filePath.split("/");
        fileName = fileNameSegments[fileNameSegments.length - 1];
    }

    /**
     * Handles only a successful result for SELECT_FILE. A cancelled chooser or any other code
     * shows the retry toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "Request Code " + requestCode + "  Result Code " + resultCode + " Data " + data);
        if (resultCode == RESULT_OK && requestCode == SELECT_FILE) {
            // The preview step must run first, because it sets the filePath and fileName that the
            // upload step reads.
            onSelectFromGalleryResult(data);
            uploadImageToServer();
        } else {
            Toast.makeText(this, "Try Again!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads and trims the text fields, then checks them one at a time in the order below. The
     * first failing check marks its field or shows a toast and stops, so the user sees one problem
     * per tap. Only when every check passes are the pairs added and UpdateProfileTask started.
     * Email and gotra are not checked.
     */
    private void checkUpdate() {
        strName = edName.getText().toString().trim();
        strLName = edLName.getText().toString().trim();
        strEmailId = edEmailID.getText().toString().trim();
        strMobile = edMobileNo.getText().toString().trim();
        strDOB = edDOB.getText().toString().trim();
        strAddress = edAddress.getText().toString().trim();
        strGotra = edGotra.getText().toString().trim();
        // Because the texts are trimmed, a field holding only spaces counts as empty. The mobile
        // number needs at least 10 characters, so "98765" fails, and the address needs at least 5.
        if (strName.length() < 1) {
            edName.setError(getString(R.string.error_name));
        } else if (strLName.length() < 1) {
            edLName.setError(getString(R.string.error_lname));
        }  else if (strMobile.length() < 10) {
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
            // fileName is null here unless an image was picked while this screen was open.
            valuePairsUpdate.add(new BasicNameValuePair("photo", fileName));
            valuePairsUpdate.add(new BasicNameValuePair("state", strState));
            valuePairsUpdate.add(new BasicNameValuePair("divorce", strDivorce));
            valuePairsUpdate.add(new BasicNameValuePair("m_sign", strMoonSign));
            valuePairsUpdate.add(new BasicNameValuePair("gotra", strGotra));
            valuePairsUpdate.add(new BasicNameValuePair("choice_or_interest", strInterest));
            // A new task starts each time all checks pass.
            new UpdateProfileTask().execute();

        }
    }

    /**
     * Sends valuePairsUpdate off the main thread behind a progress dialog that a touch outside
     * cannot dismiss, then shows the server message and closes the screen.
     */
    private class UpdateProfileTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cProgressDialog = new CProgressDialog(EditProfileActivity.this);
            cProgressDialog.setMessage("Update in Progress...");
            cProgressDialog.setCanceledOnTouchOutside(false);
            cProgressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // makeHttpRequest runs on the background thread, and its JSONObject goes to
            // onPostExecute as is.
            return webService.makeHttpRequest("http://www.matrimony.example/web_services/update_profile.php?email=", valuePairsUpdate);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            cProgressDialog.dismiss();
            try {
                // The reply should hold an array "update_profile" whose index 0 is an int and
                // index 1 is the message text. getInt(0) is read only so that a reply without an
                // int there takes the JSONException path.
                JSONArray jsonArray = jsonObject.getJSONArray("update_profile");
                jsonArray.getInt(0);
                String resMsg = jsonArray.getString(1);
                Toast.makeText(EditProfileActivity.this, "" + resMsg, Toast.LENGTH_SHORT).show();
                // After the toast the thread pauses one second. An interruption is only logged,
                // and the screen still closes.
                Thread.sleep(1000);
            } catch (JSONException e) {
                e.printStackTrace();
                // No answer, or not the expected one: the edits stay on the screen to send again
                Toast.makeText(EditProfileActivity.this, "Try Again!!", Toast.LENGTH_SHORT).show();
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            onBackPressed();
        }
    }

    /**
     * No menu items are added. Returning true keeps the options menu enabled, and the Up arrow set
     * in onCreate still reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow leaves the same way as Back, with the slide animation.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the text at the chosen position, read from the list of the spinner whose id matches.
     * Spinners also report their first selection after layout, so the str fields are filled before
     * the user touches anything.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.edit_spn_gender:
                strGender = listGender.get(position);
                break;
            case R.id.edit_spn_state:
                strState = listState.get(position);
                // Position 0 is the "Select State" prompt, and for it the city list stays as it
                // is.
                if (position > 0) {
                    // The city shown stays chosen when it is one of this state's, as the saved one is on opening
                    String strShownCity = (String) spnCity.getSelectedItem();
                    listCity.clear();
                    listCity = SplashActivity.dbHandler.getData("tbl_city", strState);
                    Log.d(TAG, ":::: " + listCity.size());
                    listCity.add(0, "Select City");
                    adapterCity = null ;
                    adapterCity = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_dropdown_item, listCity);
                    spnCity.setAdapter(adapterCity);
                    spnCity.setSelection(Math.max(0, listCity.indexOf(strShownCity)));
                }
                break;
            case R.id.edit_spn_city:
                // Indexes listCity as it is now, which after a state change is the reloaded list.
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
            default:
        }
    }

    /**
     * When nothing is selected, every str field keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
