/*
 * Launches the app to the sign-in screen and checks that SplashActivity's shared database holds
 * the master data, with Telangana among the states. Then it checks that Register opens the
 * registration form.
 */
package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheDatabaseThenSignInWhoseRegisterOpensTheForm() {
        LoginActivity login = Screens.launch();
        assertTrue(SplashActivity.dbHandler.getData("tbl_state").contains("Telangana"));

        login.findViewById(R.id.login_btn_register).performClick();
        Screens.next(login, RegisterActivity.class);
    }
}
