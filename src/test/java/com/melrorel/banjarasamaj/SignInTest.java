package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends OnlineTest {

    @Test
    public void signingInFillsTheProfileAndOpensHome() {
        storeMember("sita@mail.example", "fname", "Sita", "gender", "Female", "city", "Nizamabad");

        LoginActivity login = signIn("sita@mail.example", PASSWORD);

        Screens.next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("Sita Rathod", Profile.getProfile().getName());
        assertEquals("Female", Profile.getProfile().getGender());
        assertEquals("Nizamabad", Profile.getProfile().getCity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        storeMember("sita@mail.example");

        LoginActivity login = signIn("sita@mail.example", "wrong-password");

        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertTrue(startedNothing(login));
        assertFalse(login.isFinishing());
    }
}
