/*
 * First step of the address picker. It shows every province and, on a tap, opens
 * ChooseCityActivity with the chosen Province as an extra. Provinces come from the Address cached
 * on the application, or are parsed by AddressHelper when none is cached. Registering with
 * MyActivityManager lets the city screen close this activity too once a city is picked.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.app.MyActivityManager;
import com.dravovan.norratix.patient.bean.Address;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.ChooseProvinceListAdapter;
import com.dravovan.norratix.patient.util.AddressHelper;


public class ChooseProvinceActivity extends V_BaseActivity implements AdapterView.OnItemClickListener {
    private ListView provinceListView;
    private ChooseProvinceListAdapter chooseProvinceListAdapter;
    private Address address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().addToActivityStack(this);
        setContentView(R.layout.activity_choose_province);
        setTitleName(getString(R.string.choose_province));
        address = AppApplication.getInstance().getAddress();
        // Fallback when the application holds no address; the parsed result is kept only in this
        // activity and is not stored on the application.
        if (address == null){
            address = AddressHelper.parseAllAddress(getApplicationContext());
        }
        initView();

    }

    private void initView() {
        provinceListView = (ListView) getView(R.id.province_listview);
        provinceListView.setOnItemClickListener(this);
        chooseProvinceListAdapter = new ChooseProvinceListAdapter(this,address.getProvinces());
        provinceListView.setAdapter(chooseProvinceListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mCtx,ChooseCityActivity.class);
        // ChooseCityActivity reads this back with getSerializableExtra under the same "province"
        // key.
        intent.putExtra("province", address.getProvinces().get(position));
        startActivity(intent);
    }

}
