/*
 * Posts the search filters left in SearchActivity.valueSearch to search.php when the screen opens.
 * It lists each matching member as "name, city" and opens DetailsActivity with the tapped member's
 * u_id. Two parallel lists keep each id and its label at the same index. The adapter shows only
 * the labels, so a row's position is also the index of its id.
 */
package com.melrorel.banjarasamaj2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrorel.banjarasamaj.Application;
import com.melrorel.utility.GetDataUsingWService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The members that match SearchActivity.valueSearch, from search.php. Tapping one opens its
 * DetailsActivity.
 */
public class ShortedActivity extends AppCompatActivity implements GetDataUsingWService.GetWebServiceData {
    private ListView listMembers;
    private final List<String> listIds = new ArrayList<String>();
    private final List<String> listNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shorted);

        listMembers = (ListView) findViewById(R.id.shorted_list);
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShortedActivity.this, DetailsActivity.class);
                intent.putExtra("id", listIds.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        GetDataUsingWService getDataUsingWService = new GetDataUsingWService(this,
                "http://www.app-host.example/marryme/web_services/search.php", 0, SearchActivity.valueSearch, this);
        Application.StartAsyncTaskInParallel(getDataUsingWService);
    }

    @Override
    public void getWebServiceData_JSON(JSONObject jsonObject, int serviceCounter) {
        try {
            JSONArray jsonarray = jsonObject.getJSONArray("search");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject member = jsonarray.getJSONObject(i);
                // A member lacking u_id, name or city makes getString throw and ends the loop. The
                // adapter below is then never set, so the screen shows no rows, not even for
                // members read before that one.
                listIds.add(member.getString("u_id"));
                // For example, name "Ravi" and city "Warangal" give the row "Ravi, Warangal".
                listNames.add(member.getString("name") + ", " + member.getString("city"));
            }
            listMembers.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listNames));
            // Only an actual empty "search" array reaches this line. A failed request has no such
            // key, throws above, and shows neither rows nor the empty text.
            if (listNames.isEmpty())
                findViewById(R.id.shorted_tv_empty).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
