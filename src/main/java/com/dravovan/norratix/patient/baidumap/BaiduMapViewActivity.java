/*
 * Shows a Baidu map centred on one point passed in the launching intent as "lat" and "lon"
 * doubles, with an optional "HosName" title. onCreate inflates the layout and turns on the
 * location layer in following mode with a custom icon. It then feeds the given point in as the
 * location data, so the view tracks that point. onDestroy tears the layer and the map down.
 */
package com.dravovan.norratix.patient.baidumap;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.navisdk.util.common.StringUtils;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

/**
 * 百度地图显示
 */

public class BaiduMapViewActivity extends V_BaseActivity {
    MapView mMapView;
    private BaiduMap mBaiduMap;
    String hosName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to 0, so an intent without coordinates places the point at
        // latitude 0, longitude 0.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lon = getIntent().getDoubleExtra("lon", 0);
        hosName = getIntent().getStringExtra("HosName");
        setContentView(R.layout.activity_baidu_map);
        if (!StringUtils.isEmpty(hosName)) {
            setTitleName(hosName);
        }
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.bd_location);
        MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                        false/* 是否允许旋转 */, bd/* 自定义定位图标 */);
        mBaiduMap.setMyLocationConfigeration(configuration);//设置定位图层
        // Any exception while building or applying the location data or the zoom range is
        // swallowed, and the rest of the block is skipped; the screen stays open without them.
        try {
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(100)
                    .latitude(lat)
                    .longitude(lon)
                    .build();
            mBaiduMap.setMyLocationData(data);
            mBaiduMap.setMaxAndMinZoomLevel(19.0f, 13.0f);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层，释放地图
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

}
