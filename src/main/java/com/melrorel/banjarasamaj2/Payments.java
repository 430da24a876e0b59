/*
 * Shows the activity_payments layout as a plain Activity; onCreate only sets the content view.
 */
package com.melrorel.banjarasamaj2;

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
