package com.melrorel.banjarasamaj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melrorel.utility.DatabaseHandler;

/**
 * The launcher: opens the local master-data database that the screens share, then goes on to
 * sign in.
 */
public class SplashActivity extends AppCompatActivity {
    public static DatabaseHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        dbHandler = new DatabaseHandler(getApplicationContext());
        dbHandler.getReadableDatabase();

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
