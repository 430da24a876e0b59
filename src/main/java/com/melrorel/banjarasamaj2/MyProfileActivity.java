/*
 * Shows the profile held by Profile.getProfile(): a round photo loaded with Picasso from a server
 * image folder plus the photo name, and eighteen text fields filled once in onCreate. The action
 * bar offers an up arrow, which goes through onBackPressed, and an edit item that opens
 * EditProfileActivity. Going forward slides the new screen in from the right, and going back
 * slides this one out to the right.
 */
package com.melrorel.banjarasamaj2;

import com.melrorel.banjarasamaj.Profile;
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
    private   TextView tvName,tvEmail,tvMobile,tvDOB,tvGender,tvAddress,tvCity,tvState,tvEducation,tvEmployee;
    private   TextView tvMarital,tvDivorcee,tvHeight,tvReligion,tvCaste,tvGotra,tvMoonSign,tvInterest;
    private ImageView imgProfilePicture;
    /**
     * Built in onCreate from the photo URL; it stays null when the URL or URI cannot be formed,
     * and Picasso then gets a null path.
     */
    private URI uri;

    @Override
    public void onBackPressed() {
        // The transition is set after super so the closing screen slides out to the right while
        // the one below slides in from the left.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The layout view is a CircularImageView, held through the ImageView field since Picasso
        // only needs an ImageView.
        imgProfilePicture = (CircularImageView) findViewById(R.id.view_profile_cimg_picture);
        try {

            // The photo name is appended as it is, without encoding.
            URL url = new URL("http://www.app-server.example/marryme/web_services/images/"+ Profile.getProfile().getPhoto());
             // toURI rejects characters a URI does not allow, even where new URL accepted them.
             uri = url.toURI();

        } catch (URISyntaxException e) {
            // Both failures are only printed; onCreate carries on and the rest of the screen still
            // fills.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // contact_icon shows while loading and when the load fails. fit() waits until the view is
        // measured and then scales the image to that size.
        // A photo name that is no URI, such as one with a space, leaves uri unset: the placeholder shows
        Picasso.with(getApplicationContext())
                .load(uri != null ? uri.toString() : null)
                .error(R.mipmap.contact_icon)
                .placeholder(R.mipmap.contact_icon)
                .fit()
                .into(imgProfilePicture);

        tvName = (TextView) findViewById(R.id.view_profile_tv_name);
        // Each field calls Profile.getProfile() again and shows its value as given. The texts are
        // set only here, so they reflect the profile at the time the activity is created.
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
        switch (item.getItemId()) {
            case R.id.action_edit:
                // This activity stays on the stack below the editor.
                Intent intentEdit = new Intent(this, EditProfileActivity.class);
                startActivity(intentEdit);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case android.R.id.home:
                // Up and the back key share onBackPressed, so both close with the same slide.
                onBackPressed();
                break;
        }

        // Both cases fall through to here, so the superclass result is returned rather than true.
        return super.onOptionsItemSelected(item);
    }
}
