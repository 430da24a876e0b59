/*
 * Shows the profile held by Profile.getProfile() with one text view per field, plus a round photo
 * loaded with Picasso from the server's image folder. Every view is filled once in onCreate, so
 * edits made in EditProfileActivity appear only when this activity is created again. The action
 * bar's edit item opens that editor, and both the up button and back leave with a slide-out-right
 * animation.
 */
package com.melrorel.banjarasamaj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class MyProfileActivity extends AppCompatActivity {

    private ImageView imgProfilePicture;
    private TextView tvEmail, tvMobile, tvDOB, tvGender, tvAddress, tvCity, tvState, tvEducation, tvEmployee
            , tvMarital, tvDivorcee, tvHeight, tvCaste, tvMoonSign, tvInterest;
    private TextView tvName;
    private TextView tvReligion;
    private TextView tvGotra;
    /**
     * Null until onCreate parses the photo address, and stays null when parsing fails.
     */
    private URI uri;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing transition uses these slide animations instead of the
        // default.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The layout view is a CircularImageView, held through its ImageView type.
        imgProfilePicture = (CircularImageView) findViewById(R.id.view_profile_cimg_picture);
        try {
            // The profile's photo file name is appended to the image folder path. new URL accepts
            // some characters that toURI rejects: a name with a space, such as "my photo.jpg",
            // passes here but fails on the next line, leaving uri null.
            URL url = new URL("http://samaj.example/web_services/images/"+Profile.getProfile().getPhoto());
            uri = url.toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // An unparsable photo address leaves uri unset; Picasso then shows the placeholder
        String photoUrl = uri != null ? uri.toString() : null;
        // The error and placeholder images are both the contact icon. fit() scales the image to
        // the view's measured size, and Picasso waits for that measurement before loading.
        Picasso.with(getApplicationContext()).load(photoUrl).
                error(R.mipmap.contact_icon).placeholder(R.mipmap.contact_icon).fit().into(imgProfilePicture);

        tvName = (TextView) findViewById(R.id.view_profile_tv_name);
        tvName.setText(Profile.getProfile().getName());

        tvEmail = (TextView) findViewById(R.id.view_profile_tv_email);
        tvEmail.setText(Profile.getProfile().getEmailID());

        tvMobile = (TextView) findViewById(R.id.view_profile_tv_mobile);
        tvMobile.setText(Profile.getProfile().getPhone());

        tvDOB = (TextView) findViewById(R.id.view_profile_tv_dob);
        tvDOB.setText(Profile.getProfile().getDob());

        tvGender = (TextView) findViewById(R.id.view_profile_tv_gender);
        tvGender.setText(Profile.getProfile().getGender());

        tvAddress = (TextView) findViewById(R.id.view_profile_tv_address);
        tvAddress.setText(Profile.getProfile().getAddress());

        tvCity = (TextView) findViewById(R.id.view_profile_tv_city);
        tvCity.setText(Profile.getProfile().getCity());

        tvState = (TextView) findViewById(R.id.view_profile_tv_state);
        tvState.setText(Profile.getProfile().getState());

        tvEducation = (TextView) findViewById(R.id.view_profile_tv_education);
        tvEducation.setText(Profile.getProfile().getEducation());

        tvEmployee = (TextView) findViewById(R.id.view_profile_tv_employee);
        tvEmployee.setText(Profile.getProfile().getEmployee());

        tvMarital = (TextView) findViewById(R.id.view_profile_tv_marital);
        tvMarital.setText(Profile.getProfile().getMarital());

        tvDivorcee = (TextView) findViewById(R.id.view_profile_tv_divorce);
        tvDivorcee.setText(Profile.getProfile().getDivorce());

        tvHeight = (TextView) findViewById(R.id.view_profile_tv_height);
        tvHeight.setText(Profile.getProfile().getHeight());

        tvReligion = (TextView) findViewById(R.id.view_profile_tv_religion);
        tvReligion.setText(Profile.getProfile().getReligion());

        tvCaste = (TextView) findViewById(R.id.view_profile_tv_caste);
        tvCaste.setText(Profile.getProfile().getCaste());

        tvGotra = (TextView) findViewById(R.id.view_profile_tv_gotra);
        tvGotra.setText(Profile.getProfile().getGotra());

        tvMoonSign = (TextView) findViewById(R.id.view_profile_tv_mmonsign);
        tvMoonSign.setText(Profile.getProfile().getMoonsign());

        tvInterest = (TextView) findViewById(R.id.view_profile_tv_interest);
        tvInterest.setText(Profile.getProfile().getInterest());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Routes the up button through onBackPressed so it gets the same finish and slide
                // animation.
                onBackPressed();
                break;
            case R.id.action_edit:
                // The editor slides in from the right while this screen slides out to the left;
                // this activity is not finished and stays below it.
                Intent intentEdit = new Intent(this, EditProfileActivity.class);
                startActivity(intentEdit);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }

        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
