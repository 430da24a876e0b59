package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrorel.banjarasamaj2.DetailsActivity;
import com.melrorel.banjarasamaj2.SearchActivity;
import com.melrorel.banjarasamaj2.ShortedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends OnlineTest {

    @Test
    public void theFiltersListJustTheMatchingMembersAndTappingOneShowsItsDetails() {
        storeMember("me@mail.example");
        storeMember("asha@mail.example", "fname", "Asha", "gender", "Female", "dob", bornYearsAgo(26), "employee", "Private Job", "city", "Hyderabad");
        storeMember("kavya@mail.example", "fname", "Kavya", "lname", "Naik", "gender", "Female", "dob", bornYearsAgo(28), "employee", "Private Job", "gotra", "Banoth");
        storeMember("arjun@mail.example", "fname", "Arjun", "gender", "Male", "dob", bornYearsAgo(27), "employee", "Private Job");
        storeMember("devi@mail.example", "fname", "Devi", "gender", "Female", "dob", bornYearsAgo(26), "employee", "Private Job", "state", "Karnataka", "city", "Ballari");
        storeMember("lata@mail.example", "fname", "Lata", "gender", "Female", "dob", bornYearsAgo(35), "employee", "Private Job");
        storeMember("meena@mail.example", "fname", "Meena", "gender", "Female", "dob", bornYearsAgo(25), "employee", "Business");

        HomeActivity home = home("me@mail.example");
        home.findViewById(R.id.home_btn_search).performClick();
        SearchActivity search = Screens.next(home, SearchActivity.class);
        Screens.pick(search, R.id.search_spn_state, "Telangana");
        Screens.pick(search, R.id.search_spn_gender, "Female");
        Screens.pick(search, R.id.search_spn_p_start_age, "24 Year");
        Screens.pick(search, R.id.search_spn_p_end_age, "30 Year");
        Screens.pick(search, R.id.search_spn_intrest, "Private Job");
        search.findViewById(R.id.search_btn_search).performClick();

        ShortedActivity shorted = Screens.next(search, ShortedActivity.class);
        ListView list = (ListView) shorted.findViewById(R.id.shorted_list);
        Screens.await("the members found", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Asha Rathod, Hyderabad", list.getAdapter().getItem(0));
        assertEquals("Kavya Naik, Warangal", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        DetailsActivity details = Screens.next(shorted, DetailsActivity.class);
        Screens.await("the member's details", () -> !Screens.text(details, R.id.prj_dtl_tv_name).isEmpty());
        assertEquals("Kavya Naik", Screens.text(details, R.id.prj_dtl_tv_name));
        assertEquals(bornYearsAgo(28), Screens.text(details, R.id.prj_dtl_tv_dob));
        assertEquals("Private Job", Screens.text(details, R.id.prj_dtl_tv_employee));
        assertEquals("B.Sc", Screens.text(details, R.id.prj_dtl_tv_education));
        assertEquals("Music", Screens.text(details, R.id.prj_dtl_tv_interest));
        assertEquals("Banoth", Screens.text(details, R.id.prj_dtl_tv_gotra));
    }

    @Test
    public void anAgeChosenBeforeASearchWithoutTheOtherEndCountsOnceThatEndIsChosen() {
        storeMember("me@mail.example");
        storeMember("asha@mail.example", "fname", "Asha", "dob", bornYearsAgo(22));
        storeMember("kavya@mail.example", "fname", "Kavya", "dob", bornYearsAgo(27));
        HomeActivity home = home("me@mail.example");
        home.findViewById(R.id.home_btn_search).performClick();
        SearchActivity search = Screens.next(home, SearchActivity.class);

        Screens.pick(search, R.id.search_spn_p_start_age, "25 Year");
        search.findViewById(R.id.search_btn_search).performClick();
        assertEquals(3, found(Screens.next(search, ShortedActivity.class)).getCount());

        Screens.pick(search, R.id.search_spn_p_end_age, "30 Year");
        search.findViewById(R.id.search_btn_search).performClick();
        ListAdapter found = found(Screens.next(search, ShortedActivity.class));
        assertEquals(1, found.getCount());
        assertEquals("Kavya Rathod, Warangal", found.getItem(0));
    }

    private static ListAdapter found(ShortedActivity shorted) {
        ListView list = (ListView) shorted.findViewById(R.id.shorted_list);
        Screens.await("the members found", () -> list.getAdapter() != null);
        return list.getAdapter();
    }
}
