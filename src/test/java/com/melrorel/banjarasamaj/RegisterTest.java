package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends OnlineTest {
    private RegisterActivity register;

    @Before
    public void openTheForm() {
        register = openForm();
    }

    static RegisterActivity openForm() {
        LoginActivity login = Screens.launch();
        login.findViewById(R.id.login_btn_register).performClick();
        return Screens.next(login, RegisterActivity.class);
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

    @Test
    public void theLastStepRegistersTheMemberAndRefusesTheSameEmailAgain() {
        fillTheForm(register);
        choosePartner(register);

        Screens.await("the register answer", () -> register.findViewById(R.id.reg_complete_btn_login).isShown());
        assertEquals("Registration successful, please sign in", Screens.text(register, R.id.reg_complete_tv_message));
        Map<String, String> member = server.member("ravi@mail.example");
        assertEquals("Ravi", member.get("fname"));
        assertEquals("Warangal", member.get("city"));
        assertEquals("20-05-1995", member.get("dob"));
        assertEquals("Lambadi", member.get("caste"));
        assertEquals("Music", member.get("choice_or_interest"));
        register.findViewById(R.id.reg_complete_btn_login).performClick();
        assertTrue(register.isFinishing());

        RegisterActivity again = openForm();
        fillTheForm(again);
        choosePartner(again);
        awaitToast("This email is already registered");
        assertEquals("This email is already registered", Screens.text(again, R.id.reg_complete_tv_message));
        assertFalse(again.findViewById(R.id.reg_complete_btn_login).isShown());
    }

    @Test
    public void comingBackToAStepAndContinuingAgainSendsEachFieldOnceWithItsNewValue() {
        fillTheForm(register);
        register.onBackPressed();
        Screens.pick(register, R.id.register_spn_city, "Nizamabad");
        register.findViewById(R.id.profile_btn_continue).performClick();
        Screens.settle();
        assertEquals(10, RegisterActivity.valuePairsRegister.size());
        assertEquals("city=Nizamabad", RegisterActivity.valuePairsRegister.get(9).toString());

        choosePartner(register);
        Screens.await("the register answer", () -> register.findViewById(R.id.reg_complete_btn_login).isShown());
        register.onBackPressed();
        Screens.settle();
        choosePartner(register);
        assertEquals(20, RegisterActivity.valuePairsRegister.size());
    }

    private static void choosePartner(RegisterActivity register) {
        Screens.type(register, R.id.register_edt_gotra, "Jadhav");
        Screens.pick(register, R.id.register_spn_education, "B.Sc");
        Screens.pick(register, R.id.register_spn_employee, "Business");
        Screens.pick(register, R.id.register_spn_marital, "Never Married");
        Screens.pick(register, R.id.register_spn_divorce, "No");
        Screens.pick(register, R.id.register_spn_moonsign, "Meen (Pisces)");
        Screens.pick(register, R.id.register_spn_height, "5 ft 6 in");
        Screens.pick(register, R.id.register_spn_caste, "Lambadi");
        Screens.pick(register, R.id.register_spn_your_interest, "Music");
        register.findViewById(R.id.partner_btn_continue).performClick();
        Screens.settle();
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
