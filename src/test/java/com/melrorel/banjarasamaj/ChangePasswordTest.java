/*
 * Drives the change-password screen from end to end against the test web server. A wrong old
 * password is refused and keeps the screen open. The right one stores the new password, after
 * which only the new password reaches Home.
 */
package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends OnlineTest {

    @Test
    public void aWrongOldPasswordIsRefusedThenTheNewPasswordSignsInAndTheOldDoesNot() {
        storeMember("sita@mail.example");
        HomeActivity home = home("sita@mail.example");
        home.findViewById(R.id.home_btn_change_password).performClick();
        ChangePasswordActivity change = Screens.next(home, ChangePasswordActivity.class);
        assertEquals("sita@mail.example", Screens.text(change, R.id.password_ed_email));

        Screens.type(change, R.id.password_ed_old_password, "not-mine");
        Screens.type(change, R.id.password_ed_new_password, "newpass1");
        change.findViewById(R.id.password_btn_password).performClick();
        awaitToast("The old password is wrong");
        assertFalse(change.isFinishing());

        // Only the old password is retyped; the new-password field still holds "newpass1" from the
        // first attempt.
        Screens.type(change, R.id.password_ed_old_password, PASSWORD);
        change.findViewById(R.id.password_btn_password).performClick();
        awaitToast("Password changed");
        assertTrue(change.isFinishing());
        assertEquals("newpass1", server.member("sita@mail.example").get("password"));

        // A refused sign-in starts no activity, which is how the old password is shown to fail.
        assertTrue(startedNothing(signIn("sita@mail.example", PASSWORD)));
        Screens.next(signIn("sita@mail.example", "newpass1"), HomeActivity.class);
    }
}
