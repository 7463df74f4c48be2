/*
 * Shows the cities of the Province passed in the "province" intent extra. Tapping a city sends the
 * chosen province and city names and codes as a ChooseAddress event through EventBus. This screen
 * and the province screen both register with MyActivityManager. Calling finishAllActivity after
 * the post closes the whole picker flow in one step.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.MyActivityManager;
import com.dravovan.norratix.patient.bean.City;
import com.dravovan.norratix.patient.bean.Province;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.ChooseAddress;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.ChooseCityListAdapter;

import java.util.List;

public class ChooseCityActivity extends V_BaseActivity {
    private ListView city_list;
    private List<City> cities;
    private Province province;
    private ChooseCityListAdapter chooseCityListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().addToActivityStack(this);
        setContentView(R.layout.activity_choose_city);
        setTitleName("选择城市");
        city_list = (ListView) getView(R.id.city_listview);
        // The extra must be present; the province and its city list are used without a null check.
        province = (Province) getIntent().getSerializableExtra("province");
        cities = province.getCities();
        chooseCityListAdapter = new ChooseCityListAdapter(mCtx,cities);
        city_list.setAdapter(chooseCityListAdapter);

        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list handed to the adapter, so the tapped row and
                // the city read here always match.
                ChooseAddress chooseAddress = new ChooseAddress();
                chooseAddress.setProvinceName(province.getName());
                chooseAddress.setProvinceCode(province.getCode());
                chooseAddress.setCityName(cities.get(position).getName());
                chooseAddress.setCityCode(cities.get(position).getCode());
                // Any subscriber registered for ChooseAddress receives the selection; this screen
                // keeps no result of its own.
                EventBus.getDefault().post(chooseAddress);
                // Finishes the activities registered with MyActivityManager, which here include
                // this screen and ChooseProvinceActivity.
                MyActivityManager.getInstance().finishAllActivity();
            }
        });
    }

}
