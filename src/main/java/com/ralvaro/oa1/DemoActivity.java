/*
 * Shows the device's location from the Baidu location SDK in a text view. onCreate creates the
 * LocationClient, registers the shared listener, applies the options from initLocation and starts
 * the client, in that order. The client then delivers each result to MyLocationListener, which
 * rewrites the TextView. onDestroy stops the client and unregisters the same listener instance.
 */
package com.ralvaro.oa1;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

public class DemoActivity extends Activity {
	public LocationClient mLocationClient = null;
	/**
	 * Built once at field initialisation so that the object registered in onCreate is the same one
	 * unregistered in onDestroy.
	 */
	public BDAbstractLocationListener myListener = new MyLocationListener();
	TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		try {
			// tv is looked up before the client starts, so it is set before the listener first
			// writes to it.
			tv=(TextView) this.findViewById(R.id.tv);
			mLocationClient = new LocationClient(getApplicationContext()); // 创建LocationClient
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
			// initLocation calls setLocOption on mLocationClient, so it must follow the
			// constructor, and it runs before start so the options are in place first.
			this.initLocation();
			mLocationClient.start();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Skips cleanup when onCreate failed before the client was created.
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
		}
		super.onDestroy();
	}
	
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		// Interval passed to setScanSpan; a nonzero span requests repeated results, so the
		// listener runs again and again.
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);// gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);// 需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(true);// 设置stop时是否杀死定位进程
		option.setEnableSimulateGps(true);// 设置gps仿真结果
		option.setAddrType("all");// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * 继承BDAbstractLocationListener，onReceiveLocation来接收异步返回的定位结果
	 */
	public class MyLocationListener extends BDAbstractLocationListener {
		/**
		 * Called for each location result the client delivers; every call replaces the whole text
		 * of tv.
		 */
		@Override
		public void onReceiveLocation(BDLocation bdLoc) {
			List<Poi> poiList = bdLoc.getPoiList();
			String poilist = "";
			String poiids = "";
			String poinames = "";
			String poiranks = "";
			// The loop concatenates POI fields without separators, so names "A" and "B" give "AB";
			// only poinames appears on screen.
			for (int i = 0; i < poiList.size(); i++) {
				poilist += poiList.get(i);
				poiids += poiList.get(i).getId();
				poinames += poiList.get(i).getName();
				poiranks += poiList.get(i).getRank();
			}
			// The error code printed last is getLocType, the same value the branches below compare
			// against.
			tv.setText("获取定位时间: " + bdLoc.getTime() + "\n" + "获取纬度: " + bdLoc.getLatitude() + "\n"
					+ "获取经度: " + bdLoc.getLongitude() + "\n" + "获取城市信息: " + bdLoc.getCity() + "\n"
					+ "获取区县信息: " + bdLoc.getDistrict() + "\n" + "获取街道信息: " + bdLoc.getStreet()
					+ "\n" + "获取街道码: " + bdLoc.getStreetNumber() + "\n" + "获取当前位置描述信息: "
					+ bdLoc.getLocationDescribe() + "\n" + "室内精准定位下，获取楼宇名称: "
					+ bdLoc.getBuildingName() + "\n" + "室内精准定位下，获取当前位置所处的楼层信息: "
					+ bdLoc.getFloor() + "\n" + "获取当前位置周边POI信息: " + poinames + "\n" + "错误码: "
					+ bdLoc.getLocType() + "\n");
			// 根据返回值获取定位结果，若定位失败，请查看错误码
			String time = bdLoc.getTime(); // 获取定位时间
			String locationID = bdLoc.getLocationID(); // 获取定位ID
			double latitude = bdLoc.getLatitude(); // 获取纬度信息
			double longitude = bdLoc.getLongitude(); // 获取经度信息
			float radius = bdLoc.getRadius(); // 获取定位精度
			int errorCode = bdLoc.getLocType();
			// 获取定位类型、定位错误返回码

			String addr = bdLoc.getAddrStr(); // 获取地址信息
			String country = bdLoc.getCountry(); // 获取国家信息
			String countryCode = bdLoc.getCountryCode(); // 获取国家码
			String city = bdLoc.getCity(); // 获取城市信息
			String cityCode = bdLoc.getCityCode(); // 获取城市码
			String district = bdLoc.getDistrict(); // 获取区县信息
			String street = bdLoc.getStreet(); // 获取街道信息
			String streetNumber = bdLoc.getStreetNumber(); // 获取街道码
			String locationDescribe = bdLoc.getLocationDescribe(); // 获取当前位置描述信息
			List<Poi> poiList2 = bdLoc.getPoiList();
			String buildingID = bdLoc.getBuildingID(); // 室内精准定位下，获取楼宇ID
			String buildingName = bdLoc.getBuildingName(); // 室内精准定位下，获取楼宇名称
			String floor = bdLoc.getFloor(); // 室内精准定位下，获取当前位置所处的楼层信息

			// The display is already set above, so these branches only read extra fields into
			// locals and do not change what is shown.
			if (bdLoc.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
				double speed = bdLoc.getSpeed(); // 获取运动速度信息，单位km/h
				int satellite = bdLoc.getSatelliteNumber(); // 获取卫星数
				double height = bdLoc.getAltitude(); // 获取海拔高度信息，单位米
				float direction = bdLoc.getDirection(); // 获取运动方向信息，单位度
			} else if (bdLoc.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				String operators = bdLoc.getOperators();// 运营商信息
			} else if (bdLoc.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
			} else if (bdLoc.getLocType() == BDLocation.TypeServerError) {
				// 服务端网络定位失败
			} else if (bdLoc.getLocType() == BDLocation.TypeNetWorkException) {
				// 网络异常导致定位失败
			} else {
				// 其他定位结果
				int otherType = bdLoc.getLocType();
			}
		}

		/**
		 * Diagnostic messages from the client are ignored.
		 */
		@Override
		public void onLocDiagnosticMessage(int arg0, int arg1, String arg2) {
		}

	}

}
