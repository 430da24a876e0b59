package com.melrorel.banjarasamaj;

import static org.robolectric.Shadows.shadowOf;

import com.melrorel.utility.WebService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.WebServices;

/**
 * Base of the tests that talk to the web service: each starts the stand-in on the proxy port that
 * the pom gives the test JVM, so every host the app names reaches it.
 */
public abstract class OnlineTest {
    static final String PASSWORD = "secret1";
    protected WebServices server;

    @Before
    public void startTheStandIn() throws IOException {
        server = WebServices.start(Integer.getInteger("http.proxyPort"));
        RegisterActivity.valuePairsRegister.clear();
    }

    @After
    public void stopTheStandIn() {
        server.stop();
    }

    /** A date of birth that makes a member that many years old today. */
    static String bornYearsAgo(int years) {
        return "01-01-" + (Calendar.getInstance().get(Calendar.YEAR) - years);
    }

    /** Registers a member with the stand-in, as register.php would store it; the pairs override the defaults. */
    static void storeMember(String email, String... overrides) {
        String[] fields = {"fname", "Ravi", "lname", "Rathod", "email", email, "password", PASSWORD, "mob", "9876543210",
                "dob", "20-05-1995", "gender", "Male", "address", "12 Station Road", "state", "Telangana",
                "city", "Warangal", "gotra", "Jadhav", "education", "B.Sc", "employee", "Business",
                "m_status", "Never Married", "divorce", "No", "m_sign", "Meen (Pisces)", "height", "5 ft 6 in",
                "religion", "Hindu", "caste", "Lambadi", "choice_or_interest", "Music"};
        String[] all = Arrays.copyOf(fields, fields.length + overrides.length);
        System.arraycopy(overrides, 0, all, fields.length, overrides.length);
        new WebService().makeHttpRequest("http://samaj-app.example/web_services/register.php", pairs(all));
    }

    static List<NameValuePair> pairs(String... namesAndValues) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            pairs.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return pairs;
    }

    /** Signs in on the sign-in screen that the launcher opens, and waits for the server's answer. */
    static LoginActivity signIn(String email, String password) {
        ShadowToast.reset();
        LoginActivity login = Screens.launch();
        Screens.type(login, R.id.login_edt_email, email);
        Screens.type(login, R.id.login_edt_password, password);
        login.findViewById(R.id.login_btn_login).performClick();
        Screens.await("the login answer", () -> ShadowToast.getLatestToast() != null);
        return login;
    }

    static HomeActivity home(String email) {
        return Screens.next(signIn(email, PASSWORD), HomeActivity.class);
    }

    static void awaitToast(String text) {
        Screens.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean startedNothing(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() == null;
    }
}
