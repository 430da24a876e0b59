/*
 * Shows the payments layout; onCreate only sets the content view and attaches no behavior.
 */
package com.melrorel.banjarasamaj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class Payments extends Activity {
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
    }
}
