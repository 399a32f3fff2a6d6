/*
 * Shows a scrollable city list led by a hot-city row, with a letter index strip, and returns the
 * picked city plus the device's located city to the caller as a RESULT_OK intent. initData2 reads
 * the starting choice and location from the launching intent, builds cityList (a marker entry
 * followed by the pinyin-sorted cities) and hands it, with hotCityList and letterIndexMap, to
 * CityListAdapter. Tapping a city geocodes its name asynchronously and finishes once the answer
 * arrives, while tapping the current city returns the located values at once. Relocation goes
 * through the permission check to the location client, whose listener updates the located fields;
 * onDestroy releases that client and the overlay window view.
 */
package com.callazo.cardbutler.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.model.bean.City;
import com.callazo.cardbutler.ui.adapter.CityListAdapter;
import com.callazo.cardbutler.ui.dialog.LocationErrorPopupView;
import com.callazo.cardbutler.ui.widget.LetterListView;
import com.callazo.cardbutler.utils.SystemUtils;
import com.callazo.cardbutler.utils.PingYinUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityListActivity extends CustomActivity implements AbsListView.OnScrollListener, LetterListView.OnTouchingLetterChangedListener {

	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
	 */
	public static final int LOCATION_CODE = 53;
	/**
	 * These view fields are written by CityListActivity_ViewBinding from the same package, so they
	 * must stay non-private.
	 */
	@BindView(R.id.letter_container)
	LetterListView letter_container;
	@BindView(R.id.header_tv)
	TextView headerTv;
	@BindView(R.id.city_container)
	ListView city_container;
	@BindView(R.id.current_city_tv)
	TextView currentCityTv;
	@BindView(R.id.relocation_tv)
	TextView relocationTv;

	/**
	 * Index 0 is the "热门" marker row and the sorted cities follow it; onScroll reads this list by
	 * ListView position, so rows and entries must stay aligned.
	 */
	private List<City> cityList;
	private List<City> hotCityList;
	/**
	 * Maps an index letter to a list position; onTouchingLetterChanged jumps there, and letters
	 * with no entry are ignored.
	 */
	private Map<String, Integer> letterIndexMap;
	private CityListAdapter cityAdapter;

	/**
	 * The selection returned to the caller; it starts from the intent extras and is replaced by
	 * selectCity.
	 */
	private String chooseCityName;
	private double chooseLatitude;
	private double chooseLongitude;

	private TextView overlayTv;
	private OverlayThread overlayThread;
	private Handler handler;

	/**
	 * Fallback coordinates, used when the intent lacks the coordinate extras and when location
	 * fails.
	 */
	private double defaultLatitude = 39.905522d;
	private double defaultLongitude = 116.398086d;

	private double locationLatitude = defaultLatitude;
	private double locationLongitude = defaultLongitude;
	private String locationCityName;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private boolean locating = false;//是否正在定位
	private boolean located = false;//是否已经定位过一次了
	private List<City> sortedCityList;
	private LocationErrorPopupView locationErrorPopup;

	/**
	 * Orders cities by the first character of their pinyin only. Collections.sort is stable, so
	 * cities sharing an initial keep the order loadCities gave them. Each City needs a non-empty
	 * pinyin, or substring(0, 1) throws.
	 */
	Comparator pinyinComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPinyin((City) lhs, (City) rhs);
        }

        /**
         * 按拼音比较
         */
        public int compareByPinyin(City lhs, City rhs) {
            String lhsSelling = lhs.getPinyin().substring(0, 1);
            String rhsSelling = rhs.getPinyin().substring(0, 1);
            // Only initials are compared, e.g. "shanghai" vs "beijing" gives 's' - 'b' = 17, so
            // shanghai sorts after; "beijing" vs "baoding" gives 0.
            int comparaResult = lhsSelling.compareTo(rhsSelling);
            if (comparaResult == 0)
                return lhsSelling.compareTo(rhsSelling);
            else
                return comparaResult;
        }
    };

	/**
	 * Returns whatever choice and location are current, RESULT_OK even when no new city was
	 * picked, so the caller gets back at least what it passed in.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("chooseCityName", chooseCityName);
		intent.putExtra("chooseLatitude", chooseLatitude);
		intent.putExtra("chooseLongitude", chooseLongitude);
		intent.putExtra("locationCityName", locationCityName);
		intent.putExtra("locationLatitude", locationLatitude);
		intent.putExtra("locationLongitude", locationLongitude);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * ListView的滚动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Drives the sticky letter header: hidden while the marker row at position 0 is on top,
	 * otherwise showing the upper-cased first character that PingYinUtil.getPingYin returns for
	 * the top row's pinyin.
	 */
	@Override
	public void onScroll(AbsListView view, int firstItem, int visibleCount, int count) {
		if (firstItem > 0) {
			headerTv.setVisibility(View.VISIBLE);
			String name = cityList.get(firstItem).getName();
			String pinyin = cityList.get(firstItem).getPinyin();
			String headerString = PingYinUtil.getPingYin(pinyin).substring(0, 1)
					.toUpperCase();
			headerTv.setText(headerString);
		} else {
			headerTv.setVisibility(View.GONE);
			headerTv.setText("");
		}
	}

	/**
	 * 字母变更监听器 使用场景：当用户触摸字母列表的时候更新显示对应字母
	 */
	@Override
	public void onTouchingLetterChanged(String letter) {
		// A letter absent from letterIndexMap leaves the list and overlay untouched.
		if (letterIndexMap.get(letter) != null) {
			int pos = letterIndexMap.get(letter);
			city_container.setSelection(pos);
			overlayTv.setText(letter);
			overlayTv.setVisibility(View.VISIBLE);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");              // 判断是否为英文字母  
			Matcher matcher = pattern.matcher(letter);
			boolean flag = matcher.matches();
			// A key made only of ASCII letters gets 40sp text; any other key, such as one holding
			// non-Latin characters, is shrunk to 20sp to fit the 65dp overlay.
			if(flag==true){
				overlayTv.setTextSize(40);
			}else{
				overlayTv.setTextSize(20);
			}
			// Cancelling the pending hide before reposting restarts the one-second timer, so the
			// overlay disappears one second after the last letter change rather than the first.
			handler.removeCallbacks(overlayThread);
			handler.postDelayed(overlayThread, 1000);
		}
	}

	/**
	 * A Runnable posted to the main-thread handler, not a thread of its own; it hides the letter
	 * overlay.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlayTv.setVisibility(View.GONE);
		}

	}


	@OnClick({R.id.current_city_tv,R.id.relocation_tv})
	public void onClick(View view) {
		switch (view.getId()) {
		// Returns the located city as both the choice and the location, with no geocoding step.
		case R.id.current_city_tv:
			Intent intent = new Intent();
			intent.putExtra("chooseCityName", locationCityName);
			intent.putExtra("chooseLatitude", locationLatitude);
			intent.putExtra("chooseLongitude", locationLongitude);
			intent.putExtra("locationCityName", locationCityName);
			intent.putExtra("locationLatitude", locationLatitude);
			intent.putExtra("locationLongitude", locationLongitude);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.relocation_tv:
			// While a location request is running, further relocation taps only show a toast.
			if(locating){//正在定位
				ToastUtils.showNonEmptyToast("正在定位中");
			}else{
				checkPermissionAndLocate();
			}
			break;
		}
	}

	/**
	 * On API 23 and later, permissions are requested only when neither fine nor coarse location is
	 * granted; the answer arrives in onRequestPermissionsResult under LOCATION_CODE. Otherwise
	 * location starts directly.
	 */
	private void checkPermissionAndLocate() {
		//6.0版本兼容
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			if(ActivityCompat.checkSelfPermission(activityContext,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(activityContext,Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
				if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
					requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
				}else {
					requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
				}
			}else {
				startLocation();
			}
		}else {
			startLocation();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_city_list;
	}

	@Override
	protected void initViews() {
		RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		title_bar.setBackgroundColor(getResources().getColor(R.color.bg_white));
		RelativeLayout left_layout_back = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
		// The title-bar back button logs an analytics event and finishes without setResult, so
		// unlike onBackPressed the caller gets no result data.
		left_layout_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CityListActivity.this, "tygn_fanhui");
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
		title.setText(R.string.titlebar_city_list);
	}

	@Override
	protected void initData2() {
		handler = new Handler();
		cityList = new ArrayList<>();
		hotCityList = new ArrayList<>();
		letterIndexMap = new HashMap<>();

		chooseCityName = getIntent().getStringExtra("chooseCityName");
		chooseLatitude = getIntent().getDoubleExtra("chooseLatitude", defaultLatitude);
		chooseLongitude = getIntent().getDoubleExtra("chooseLongitude", defaultLongitude);

		locationCityName = getIntent().getStringExtra("locationCityName");
		locationLatitude = getIntent().getDoubleExtra("locationLatitude", defaultLatitude);
		locationLongitude = getIntent().getDoubleExtra("locationLongitude", defaultLongitude);

		currentCityTv.setText(locationCityName);

		// Only creates the client; location starts when relocation is tapped.
		initLocationClient();
		initCityList();
		initHotCity();
		initCityListView();
		initLetterOverlay();
	}

	/**
	 * 初始化城市列表
	 */
	private void initCityList() {
		City city = new City("热门", "0");
		cityList.add(city);
		sortedCityList=loadSortedCities();
		cityList.addAll(sortedCityList);
	}
	/**
	 * 热门城市
	 */
	public void initHotCity(){
		// Twelve hot cities in fixed display order, given to the adapter separately from cityList.
		City beijing=new City("北京", "1");
		hotCityList.add(beijing);
		City shanghai=new City("上海", "1");
		hotCityList.add(shanghai);
		City guangzhou=new City("广州", "1");
		hotCityList.add(guangzhou);
		City shenzhen=new City("深圳", "1");
		hotCityList.add(shenzhen);
		City chengdu=new City("成都", "1");
		hotCityList.add(chengdu);
		City hangzhou=new City("杭州", "1");
		hotCityList.add(hangzhou);
		City nanjing=new City("南京", "1");
		hotCityList.add(nanjing);
		City suzhou=new City("苏州", "1");
		hotCityList.add(suzhou);
		City chongqing=new City("重庆", "1");
		hotCityList.add(chongqing);
		City tianjin=new City("天津", "1");
		hotCityList.add(tianjin);
		City wuhan=new City("武汉", "1");
		hotCityList.add(wuhan);
		City xian=new City("西安", "1");
		hotCityList.add(xian);
	}
	/**
	 * 初始化城市列表视图
	 */
	private void initCityListView() {
		city_container.setOnScrollListener(this);
		letter_container.setOnTouchingLetterChangedListener(this);

		cityAdapter = new CityListAdapter(this, cityList, hotCityList, letterIndexMap);
		city_container.setAdapter(cityAdapter);
		cityAdapter.setOnItemClickListener(new CityListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick2(View view, City data) {
				// The progress dialog shown here is dismissed in onGeocodeSearched just before the
				// activity finishes.
				showProgressDialog();
				selectCity(data.getName());
			}
		});
	}

	/**
	 * 初始化字母覆盖层
	 */
	private void initLetterOverlay() {
		overlayThread = new OverlayThread();
		// Inflated without a parent and added straight to the window as a 65dp square. Because it
		// is not focusable or touchable, touches pass to the list, and onDestroy must remove it or
		// the window view leaks.
		overlayTv = (TextView) LayoutInflater.from(this).inflate(R.layout.v_letter_overlay, null);
		overlayTv.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams(
				SystemUtils.dpToPx(this, 65), SystemUtils.dpToPx(this, 65),
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(overlayTv, windowLayoutParams);
	}

	/**
	 *
	 * 获取排序之后城市数据
	 */
	private List<City> loadSortedCities() {
		List<City> cityList = Utils.loadCities();
		// Sorts the list returned by Utils.loadCities in place.
		Collections.sort(cityList, pinyinComparator);
		return cityList;
	}

	//根据城市名搜索对应经纬度（不依赖于手机定位功能，基于高德地图）
	private void selectCity(String cityName){
		this.chooseCityName=cityName;
		GeocodeSearch geocodeSearch=new GeocodeSearch(CityListActivity.this);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
			    regeocodeResult.getRegeocodeAddress();
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                dismissProgressDialog();
				// A null result and an empty address list both skip the coordinate update.
				List<GeocodeAddress> addressList=geocodeResult==null?null:geocodeResult.getGeocodeAddressList();
				if(addressList!=null && ! addressList.isEmpty()){
					LatLonPoint latLonPoint=addressList.get(0).getLatLonPoint();
					chooseLatitude=latLonPoint.getLatitude();
					chooseLongitude=latLonPoint.getLongitude();
				}
				Intent intent = new Intent();
				intent.putExtra("chooseCityName", chooseCityName);
				intent.putExtra("chooseLatitude", chooseLatitude);
				intent.putExtra("chooseLongitude", chooseLongitude);
				intent.putExtra("locationCityName", locationCityName);
				intent.putExtra("locationLatitude", locationLatitude);
				intent.putExtra("locationLongitude", locationLongitude);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		GeocodeQuery geocodeQuery=new GeocodeQuery(cityName,cityName);
		geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
	}

	@Override
	protected synchronized void onDestroy() {
		// Destroys the location client and removes the overlay before the superclass tears the
		// activity down.
		destroyLocationClient();
		if(null != overlayTv){
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayTv);
		}
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		// With continuous updates configured, stopping here keeps fixes from arriving in the
		// background; clearing locating and the label lets the next relocation tap start again.
		super.onStop();
		stopLocation();
		locating = false;
		relocationTv.setText("重新定位");
	}
	/**
	 * Rebuilds the client if destroyLocationClient has nulled it, and reapplies the option before
	 * starting.
	 */
	private void startLocation(){
		// Set before starting, so relocation taps are rejected until the listener or onStop clears it.
		locating = true;
		relocationTv.setText("定位中");
		if(null == locationClient){
			initLocationClient();
		}
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}
	/**
	 * 初始化定位
	 */
	private void initLocationClient() {
		// 初始化定位
		locationClient = new AMapLocationClient(CardButlerApplication.context);
		// 初始化定位参数
		locationOption = createLocationOption();
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
	}
	/**
	 * Called every 2000 ms until stopped, because once-location is off; each call clears locating.
	 * Error code 0 stores the fix and city name; any other code, or a null location, resets to
	 * "北京" with the default coordinates and shows "定位失败".
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			relocationTv.setText("重新定位");
			locating = false;
			if(null != location){
				int code = location.getErrorCode();
				if(0 == code){
					locationLatitude = location.getLatitude();
					locationLongitude = location.getLongitude();
					locationCityName = location.getCity();
					located = true;
					currentCityTv.setText(locationCityName);
				}else{
					located = false;
					locationCityName = "北京";
					locationLatitude = defaultLatitude;
					locationLongitude = defaultLongitude;
					ToastUtils.showNonEmptyToast("定位失败");
					currentCityTv.setText("定位失败");
				}
			}else{
				located = false;
				locationCityName = "北京";
				locationLatitude = defaultLatitude;
				locationLongitude = defaultLongitude;
				ToastUtils.showNonEmptyToast("定位失败");
				currentCityTv.setText("定位失败");
			}
		}
	};
	/**
	 * 创建定位参数
	 */
	private AMapLocationClientOption createLocationOption() {
		// High-accuracy, continuous mode with address lookup: a 30000 ms network timeout and a
		// 2000 ms interval. setLocationProtocol is static, so it applies process-wide, not just to
		// this option.
		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否GPS优先
		locationOption.setGpsFirst(false);
		//设置网络定位请求超时时间
		locationOption.setHttpTimeOut(30000);
		//设置定位间隔时间
		locationOption.setInterval(2000);
		//设置定位服务是否返回地址信息
		locationOption.setNeedAddress(true);
		//设置是否设置唯一定位
		locationOption.setOnceLocation(false);
		//设置是否等待设备wifi刷新
		locationOption.setOnceLocationLatest(false);
		//设置定位请求的协议
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		//设置是否使用传感器
		locationOption.setSensorEnable(false);
		//设置是否开启wifi扫描
		locationOption.setWifiScan(true);
		//设置是否使用缓存定位
		locationOption.setLocationCacheEnable(true);
		//设置语言
		locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
		return locationOption;
	}
	/**
	 * 销毁定位相关
	 */
	private void destroyLocationClient(){
		// The null check makes repeat calls do nothing; nulling both fields makes startLocation
		// build a fresh client.
		if(null != locationClient){
			//销毁定位相关
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
	/**
	 * 停止定位
	 */
	private void stopLocation(){
		// Uses locationClient without a null check, so it relies on the client still existing when
		// onStop runs.
		locationClient.stopLocation();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Either permission is enough: location starts once if any entry is granted, otherwise
		// the error popup is shown.
		if(requestCode==LOCATION_CODE && grantResults.length>0){
			boolean granted=false;
			for(int i=0;i<grantResults.length;i++){
				if(PackageManager.PERMISSION_GRANTED==grantResults[i]){
					granted=true;
				}
			}
			if(!granted){
				located=false;
				showLocationErrorPopup();
			}else{
				startLocation();
			}
		}
	}

	/**
	 * The popup is built once and reused; back presses and outside touches do not dismiss it.
	 * Listeners are set again after each show.
	 */
	private void showLocationErrorPopup() {
		if(null==locationErrorPopup){
			locationErrorPopup=(LocationErrorPopupView)new XPopup.Builder(this)
					.dismissOnBackPressed(false)
					.dismissOnTouchOutside(false)
					.asCustom(new LocationErrorPopupView(activityContext));
		}
		locationErrorPopup.show();
		locationErrorPopup.setListeners(new OnConfirmListener() {
			@Override
			public void onConfirm() {

			}
		}, new OnCancelListener() {
			@Override
			public void onCancel() {

			}
		});
	}
}
