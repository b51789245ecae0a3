// Stand-in for the Aliyun IoT SDK's country picker page: a plain list built in code.
package com.aliyun.iot.aep.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends Activity {
    private List<IoTSmart.Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countries = IoTSmart.countries();
        List<String> rows = new ArrayList<>();
        for (IoTSmart.Country c : countries) {
            rows.add(c.areaName + "  +" + c.code);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finish();
                IoTSmart.onCountryPicked(countries.get(position));
            }
        });
        setContentView(list);
    }
}
