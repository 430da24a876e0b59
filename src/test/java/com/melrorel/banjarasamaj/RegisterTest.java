package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melrorel.utility.DatePickerDialogCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private RegisterActivity register;

    @Before
    public void openTheForm() {
        RegisterActivity.valuePairsRegister.clear();
        LoginActivity login = Screens.launch();
        login.findViewById(R.id.login_btn_register).performClick();
        register = Screens.next(login, RegisterActivity.class);
    }

    @Test
    public void anEmptyFirstNameIsRefused() {
        register.findViewById(R.id.profile_btn_continue).performClick();

        EditText edName = (EditText) register.findViewById(R.id.register_edt_name);
        assertEquals(register.getString(R.string.error_name), edName.getError().toString());
        assertTrue(RegisterActivity.valuePairsRegister.isEmpty());
    }

    @Test
    public void aFilledFormGoesOnToThePartnerStepWithTheTenPairs() {
        fillTheForm(register);

        assertTrue(register.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentPartner);
        assertEquals("[fname=Ravi, lname=Rathod, email=ravi@mail.example, password=secret1, mob=9876543210, "
                + "dob=20-05-1995, gender=Male, address=12 Station Road, state=Telangana, city=Warangal]",
                RegisterActivity.valuePairsRegister.toString());
    }

    @Test
    public void thePartnerStepStopsAtItsFirstUnchosenSpinner() {
        fillTheForm(register);
        register.findViewById(R.id.partner_btn_continue).performClick();
        assertEquals(register.getString(R.string.prompt_education), ShadowToast.getTextOfLatestToast());

        Screens.pick(register, R.id.register_spn_education, "B.Sc");
        Screens.pick(register, R.id.register_spn_employee, "Business");
        Screens.pick(register, R.id.register_spn_marital, "Never Married");
        register.findViewById(R.id.partner_btn_continue).performClick();

        assertEquals(register.getString(R.string.prompt_divorce), ShadowToast.getTextOfLatestToast());
        assertEquals(10, RegisterActivity.valuePairsRegister.size());
    }

    /** Fills the registration form as a member would, with the date from the date picker, and continues. */
    static void fillTheForm(RegisterActivity register) {
        Screens.type(register, R.id.register_edt_name, "Ravi");
        Screens.type(register, R.id.register_edt_lname, "Rathod");
        Screens.type(register, R.id.register_edt_emailid, "ravi@mail.example");
        Screens.type(register, R.id.register_edt_password, "secret1");
        Screens.type(register, R.id.register_edt_mobile, "9876543210");
        Screens.type(register, R.id.register_edt_address, "12 Station Road");
        Screens.pick(register, R.id.register_spn_gender, "Male");
        Screens.pick(register, R.id.register_spn_state, "Telangana");
        Screens.pick(register, R.id.register_spn_city, "Warangal");

        register.findViewById(R.id.register_edt_dob).performClick();
        Screens.settle();
        DatePickerDialogCustom picker = (DatePickerDialogCustom) register.getSupportFragmentManager().findFragmentByTag("Show Dialog");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(1995, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        register.findViewById(R.id.profile_btn_continue).performClick();
        Screens.settle();
    }
}
