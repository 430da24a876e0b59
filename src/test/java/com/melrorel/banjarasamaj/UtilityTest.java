package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrorel.utility.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest extends OnlineTest {

    @Test
    public void theDatabaseGivesAStatesOwnCitiesInAListTheScreensCanGrow() {
        Screens.launch();
        List<String> cities = SplashActivity.dbHandler.getData("tbl_city", "Karnataka");
        assertEquals(Arrays.asList("Bengaluru", "Vijayapura", "Kalaburagi", "Ballari", "Davanagere"), cities);
        cities.add(0, "Select City");
        assertEquals(8, SplashActivity.dbHandler.getData("tbl_state").size());
        assertTrue(SplashActivity.dbHandler.getData("tbl_education").contains("B.Sc"));
    }

    @Test
    public void onlyAWholeEmailAddressIsValid() {
        assertTrue(Application.isValidEmail("ravi.rathod@mail.example"));
        assertFalse(Application.isValidEmail("ravi.rathod@"));
        assertFalse(Application.isValidEmail("ravi rathod@mail.example"));
        assertFalse(Application.isValidEmail(""));
    }

    @Test
    public void aPostSendsEveryPairInOrderWithANullValueAsEmpty() {
        storeMember("sita@mail.example");
        String update = "http://samaj.example/web_services/update_profile.php?email=";
        new WebService().makeHttpRequest(update, pairs("email", "sita@mail.example", "photo", "old.png"));

        new WebService().makeHttpRequest(update, pairs("email", "sita@mail.example", "mob", "1111111111", "mob", "2222222222", "photo", null));
        assertEquals("2222222222", server.member("sita@mail.example").get("mob"));
        assertEquals("old.png", server.member("sita@mail.example").get("photo"));
    }

    @Test
    public void aServiceThatDoesNotAnswerJsonGivesAnEmptyAnswer() {
        assertEquals(0, new WebService().makeHttpRequest("http://samaj.example/web_services/no_such_service.php", pairs("u_id", "1")).length());
    }
}
