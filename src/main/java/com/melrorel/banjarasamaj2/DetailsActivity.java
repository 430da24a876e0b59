/*
 * Shows one member's profile read-only. onCreate takes the member id from the launching intent,
 * finds the text views and the photo view, and starts a view-profile web service request.
 * getWebServiceData_JSON later fills each view from the JSON reply and loads the photo with
 * Picasso from the service's image folder, falling back to a placeholder image when no photo URI
 * can be built. The uri field carries the converted photo address from the URL-building step to
 * the Picasso call.
 */
package com.melrorel.banjarasamaj2;

import com.melrorel.banjarasamaj.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorel.utility.GetDataUsingWService;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DetailsActivity extends AppCompatActivity implements GetDataUsingWService.GetWebServiceData {

    private ImageView imgProfilePicture;
    private TextView tvName,tvMobile,tvDOB,tvGender,tvAddress,tvCity,tvState,
            tvEducation,tvEmployee,tvMarital,tvHeight,tvReligion,tvCaste,tvInterest,tvDivorcee,tvMoonSign,tvGotra;
    /**
     * Built from a profile entry's photo name; it stays null until a photo URL is successfully
     * converted.
     */
    private URI uri;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed so that the closing transition slides the screen out
        // to the right; both the Back key and the Up button end up here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // view form //
        imgProfilePicture = (ImageView) findViewById(R.id.prj_dtl_img_photo);
        tvName = (TextView) findViewById(R.id.prj_dtl_tv_name);
        tvMobile = (TextView) findViewById(R.id.prj_dtl_tv_mobile);
        tvDOB = (TextView) findViewById(R.id.prj_dtl_tv_dob);
        tvGender = (TextView) findViewById(R.id.prj_dtl_tv_gender);
        tvAddress = (TextView) findViewById(R.id.prj_dtl_tv_address);
        tvCity = (TextView) findViewById(R.id.prj_dtl_tv_city);
        tvState = (TextView) findViewById(R.id.prj_dtl_tv_state);
        tvEducation = (TextView) findViewById(R.id.prj_dtl_tv_education);
        tvEmployee = (TextView) findViewById(R.id.prj_dtl_tv_employee);
        tvMarital = (TextView) findViewById(R.id.prj_dtl_tv_marital);
        tvHeight = (TextView) findViewById(R.id.prj_dtl_tv_height);
        tvReligion = (TextView) findViewById(R.id.prj_dtl_tv_religion);
        tvCaste = (TextView) findViewById(R.id.prj_dtl_tv_caste);
        tvInterest = (TextView) findViewById(R.id.prj_dtl_tv_interest);
        tvDivorcee = (TextView) findViewById(R.id.prj_dtl_tv_divorce);
        tvMoonSign = (TextView) findViewById(R.id.prj_dtl_tv_moonsign);
        tvGotra = (TextView) findViewById(R.id.prj_dtl_tv_gotra);

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Precondition: the starting intent must carry extras holding an id string. With no
        // extras, getExtras returns null and this line throws before any request is sent.
        String id = getIntent().getExtras().getString("id");
        nameValuePairs.add(new BasicNameValuePair("u_id",id));
        // The 0 passed here comes back as serviceCounter in getWebServiceData_JSON, which handles
        // only that value.
        GetDataUsingWService getDataUsingWService = new GetDataUsingWService(this,
                "http://www.app-host.example/marryme/web_services/view_profile.php", 0, nameValuePairs, this);
        Application.StartAsyncTaskInParallel(getDataUsingWService);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no menu items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The Up arrow takes the same path as Back, so the slide animation is kept.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getWebServiceData_JSON(JSONObject jsonObject, int serviceCounter) {

        // Only the profile request, tagged 0 in onCreate, is handled; any other counter value is
        // ignored.
        if (serviceCounter == 0){

            try{

                JSONArray jsonarray = jsonObject.getJSONArray("view_profile");

                // Each entry overwrites every view, so if the array holds several entries, the
                // last one is what stays on screen. An empty array leaves the views and the photo
                // untouched.
                for (int i = 0; i < jsonarray.length(); i++){

                    JSONObject jsonObject1 = jsonarray.getJSONObject(i);

                    // getString throws when a key is absent. Because all reads come before any
                    // setText, one missing field stops that entry before any of its views are set,
                    // and control moves to the outer catch.
                    String photo = jsonObject1.getString("photo");
                    String name = jsonObject1.getString("name");
                    String phone = jsonObject1.getString("mob");
                    String dob = jsonObject1.getString("dob");
                    String gender = jsonObject1.getString("gender");
                    String address = jsonObject1.getString("address");
                    String city = jsonObject1.getString("city");
                    String state = jsonObject1.getString("state");
                    String education = jsonObject1.getString("qualification");
                    String employee = jsonObject1.getString("employee");
                    String marital = jsonObject1.getString("m_status");
                    String height = jsonObject1.getString("height");
                    String religion = jsonObject1.getString("religion");
                    String caste = jsonObject1.getString("caste");
                    String interest = jsonObject1.getString("interest");
                    String divorce = jsonObject1.getString("divorce");
                    String gotra = jsonObject1.getString("gotra");
                    String moonsign = jsonObject1.getString("m_sign");

                    tvName.setText(name);
                    tvMobile.setText(phone);
                    tvDOB.setText(dob);
                    tvGender.setText(gender);
                    tvAddress.setText(address);
                    tvCity.setText(city);
                    tvState.setText(state);
                    tvEducation.setText(education);
                    tvEmployee.setText(employee);
                    tvMarital.setText(marital);
                    tvHeight.setText(height);
                    tvReligion.setText(religion);
                    tvCaste.setText(caste);
                    tvInterest.setText(interest);
                    tvDivorcee.setText(divorce);
                    tvMoonSign.setText(moonsign);
                    tvGotra.setText(gotra);

                    try {
                        // The photo name is appended to the image folder as is; for example, a
                        // photo of "a1.jpg" gives a URL ending in /images/a1.jpg.
                        URL url = new URL("http://www.app-host.example/marryme/web_services/images/" + photo);
                        uri = url.toURI();
                    }
                    catch (URISyntaxException e){
                        e.printStackTrace();
                    }
                    catch (MalformedURLException e){
                        e.printStackTrace();
                    }
                    // A photo name that is no URI, such as one with a space, leaves uri unset: the placeholder shows
                    Picasso.with(getApplicationContext()).load(uri != null ? uri.toString() : null)
                            .error(R.mipmap.no_photo)
                            .placeholder(R.mipmap.no_photo)
                            .fit()
                            .into(imgProfilePicture);

                }

            }
            catch (Exception e){
                // A parse error here is only logged; unlike the password screen, no message is
                // shown to the user.
                e.printStackTrace();
            }
        }
    }
}
