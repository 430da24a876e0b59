/*
 * Menu for the signed-in member that opens one of four screens, each with the same slide-in
 * animation. All four buttons share one click handler, which maps the clicked view's id to a
 * screen class.
 */
package com.melrorel.banjarasamaj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melrorel.banjarasamaj2.SearchActivity;

/**
 * The signed-in member's start: search members, my profile, change password, payments.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.home_btn_search).setOnClickListener(this);
        findViewById(R.id.home_btn_my_profile).setOnClickListener(this);
        findViewById(R.id.home_btn_change_password).setOnClickListener(this);
        findViewById(R.id.home_btn_payments).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        // Only the four buttons above get this listener, so default is reached by the payments
        // button alone. A fifth button registered here would also open Payments.
        switch (v.getId()) {
            case R.id.home_btn_search:
                screen = SearchActivity.class;
                break;
            case R.id.home_btn_my_profile:
                screen = MyProfileActivity.class;
                break;
            case R.id.home_btn_change_password:
                screen = ChangePasswordActivity.class;
                break;
            default:
                screen = Payments.class;
                break;
        }
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
