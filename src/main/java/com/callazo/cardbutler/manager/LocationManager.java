/*
 * Takes a single location fix with the AMap SDK and reports the resolved address as a region
 * statistics event. Each locate() call builds its own client and listener. The listener formats
 * the result, sends it through StatisticsManager, then stops and destroys that client, so nothing
 * is kept between calls.
 */
package com.callazo.cardbutler.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callazo.cardbutler.base.CardButlerApplication;

public class LocationManager {

	private static class Inner {

		private static final LocationManager instance = new LocationManager();
	}

	private LocationManager() {

	}

	public static LocationManager getInstance() {

		return Inner.instance;
	}

	public void locate() {

		final AMapLocationClient client = new AMapLocationClient(CardButlerApplication.context);
		final AMapLocationClientOption option = buildOption();

		client.setLocationOption(option);

		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {

				StringBuilder sb = new StringBuilder();

				// A null location sends an empty region string. A null field inside a non-null
				// location is appended as the text null, so a missing district gives
				// Province_City_null_Street_Poi.
				if (aMapLocation != null) {

					aMapLocation.getAddress();
					String district = aMapLocation.getDistrict();
					String street = aMapLocation.getStreet();

					// 省_市_区_街道_POI
					sb.append(aMapLocation.getProvince());
					sb.append("_");
					sb.append(aMapLocation.getCity());
					sb.append("_");
					sb.append(district);
					sb.append("_");
					sb.append(street);
					sb.append("_");
					sb.append(aMapLocation.getPoiName());
				}

				StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildRegionEventMap("E00008",sb.toString(),"1", ""));

				client.stopLocation();
				client.onDestroy();
			}
		});

		client.setLocationOption(option);
		client.startLocation();
	}

	public AMapLocationClientOption buildOption() {

		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setGpsFirst(false);
		option.setHttpTimeOut(30000);
		option.setInterval(2000);
		// Address lookup is requested so that the province, city, district, street and POI fields
		// read in the listener are filled in.
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		option.setOnceLocationLatest(false);
		// The protocol is set through a static method, so it applies to every location client in
		// the process.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		option.setSensorEnable(false);
		option.setWifiScan(true);
		option.setLocationCacheEnable(true);
		option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

		return option;
	}
}
