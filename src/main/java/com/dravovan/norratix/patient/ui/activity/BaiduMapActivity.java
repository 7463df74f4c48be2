/*
 * Shows one fixed point, passed as "lat" and "lon" extras, on a Baidu map. The point is fed as
 * location data to the map's my-location layer, drawn with a custom icon. onDestroy turns that
 * layer off and then releases the map view, in that order.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

public class BaiduMapActivity extends V_BaseActivity {
	MapView mMapView;
	private BaiduMap mBaiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		setTitleName("医院地址");
		// 获取传过来的经纬度
		Intent intent = getIntent();
		// Missing extras default to 0, so the marker is then placed at latitude 0, longitude 0.
		double lat = intent.getDoubleExtra("lat", 0);
		double lon = intent.getDoubleExtra("lon", 0);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 显示缩放控件
		mMapView.showZoomControls(true);

		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMyLocationEnabled(true);

		// 定义定位的图标
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.mipmap.bd_location);

		MyLocationConfiguration configuration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.FOLLOWING, false, bd);
		mBaiduMap.setMyLocationConfigeration(configuration);
		// Any exception while building or applying the location data is swallowed, so the screen
		// still opens without the marker and without the zoom limits.
		try {
			MyLocationData data = new MyLocationData.Builder().accuracy(0)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(lat).longitude(lon).build();
			mBaiduMap.setMyLocationData(data);
			mBaiduMap.setMaxAndMinZoomLevel(19, 13);// 设置地图视图的缩放级别
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// 关闭定位图层，释放地图
		mBaiduMap.setMyLocationEnabled(false);
		// The map view is destroyed before super.onDestroy so the map is released while the
		// activity is still alive.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
