package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @Test
    public void homeOpensThePaymentsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_btn_payments).performClick();

        Payments payments = Screens.next(home, Payments.class);
        ViewGroup content = (ViewGroup) payments.findViewById(android.R.id.content);
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(payments.getString(R.string.payments_title), title.getText().toString());
    }
}
