/*
 * Shows a tracked vehicle on a Baidu map, refreshes it on a countdown and can start navigation to
 * it. Vehicle info is requested after the first own-location fix, when the one-second tick's
 * countdown runs out, on a GPS/base-station mode change and on being shown again. Each result
 * lands in showUserInfo, which picks the vehicle position, draws a line to it, moves the map and
 * requests a reverse geocode for the info window. The tick runs only while resumed and visible
 * with a non-zero interval index. Navigation is a callback chain: checkbox, engine init,
 * initSuccess plans the route, onJumpToNavigator opens the guide screen.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.MainPresenter;
import com.lordavo.financial.steward.base.TrackingMapFragment;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.navigation.NaviManager;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
		contentViewId = R.layout.fragment_tracking ,
		toolbarTitle = R.string.tracking

)

public class TrackingFragment extends TrackingMapFragment implements CompoundButton.OnCheckedChangeListener,
		BaiduNaviManager.NaviInitListener, BaiduNaviManager.RoutePlanListener{
	private static final String TAG = TrackingFragment.class.getSimpleName();
	@Bind(R.id.toolbar_right_image3)
	ImageButton mAutoRefreshTime;
	@Bind(R.id.toolbar_right_text)
	TextView mRefreshTimeStr;
	@Bind(R.id.toolbar_right_fl)
	FrameLayout mReFreshLayout;

	@Bind(R.id.tracking_satellite_switch)
	CheckBox mSatelliteCkb;
	@Bind(R.id.tracking_traffic_switch)
	CheckBox mTrafficCkb;//实时路况
	@Bind(R.id.tracking_navigation_btn)
	CheckBox mNavigationCkb;
	@Bind(R.id.tracking_location)//车主位置与车载位置切换
	CheckBox mMyLocationCkb;
	@Bind(R.id.tracking_location_mode_gps)
	CheckBox mLocationModeGpsCkb;


	private Handler refreshHandler = new Handler();
	private int[] refreshIntervals;
	/**
	 * Index into refreshIntervals and into the dialog's labels; 0 means auto-refresh is off, and
	 * the value is persisted under tracking_refresh with a default of 1.
	 */
	private int intervalIndex;
	/**
	 * Ticks left before the next reload; refreshTask shows it in the toolbar and lowers it by one
	 * per second.
	 */
	private int countdown;
	/**
	 * True while refreshTask is queued; startRefresh checks it so the task is never posted twice,
	 * which would make two tasks each lower the countdown every second.
	 */
	private boolean refreshing;
	/**
	 * Cleared once the first location fix has triggered the initial load; until then
	 * onHiddenChanged does not load, leaving that first load to onReceiveLocation.
	 */
	private boolean firstLocation = true;
	/**
	 * Lets showUserInfo choose GPS or base-station mode from the first result only, so later
	 * results keep whatever the user switched to.
	 */
	private boolean firstInfo = true;

	/**
	 * Kept as a field because onJumpToNavigator hands it to the guide screen after route planning
	 * returns.
	 */
	private BNRoutePlanNode startNode;

	private UserInfo userInfo;

	private void startRefresh() {
		if(!refreshing) {
			refreshing = true;
			refreshHandler.post(refreshTask);
		}
	}

	private void stopRefresh() {
		refreshing = false;
		refreshHandler.removeCallbacks(refreshTask);
	}

	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// The next tick is queued before any work, so the loop keeps running until stopRefresh
			// removes the callback.
			refreshHandler.postDelayed(this, 1000);
			refreshing = true;

			// With an interval of 30 and a countdown starting at 30, the toolbar shows 30 down to
			// 1; the following tick finds 0, reloads, resets to 30 and shows it, so one load
			// happens every 30 ticks.
			if(countdown <= 0) {
				countdown = refreshIntervals[intervalIndex];
				((MainPresenter) presenter).loadUserInfo(userId, deviceId, getCachedUserList());// 在此调用是实时刷新
			}

			mRefreshTimeStr.setText(String.valueOf(countdown));
			countdown--;
		}
	};

    /**
     * Adds a 10-wide polyline from p1 to p2 at z-index 5 as a new map overlay.
     */
    public void drawTrack(LatLng p1, LatLng p2) {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(p1);
        points.add(p2);
        if (points.size() > 1) {
            PolylineOptions polylineOption = new PolylineOptions().width(10)
                    .zIndex(5).color(0xAAFF0000).points(points);
            baiduMap.addOverlay(polylineOption);
        }
    }

	@Override
	public void showReverseGeocodeResult(ReverseGeoCodeResult result) {
		// The address parts are joined with no separator, and the semantic description follows on
		// its own line; the window is attached to the most recently stored userInfo.
		String address = result.getAddressDetail().province
				+ result.getAddressDetail().city
				+ result.getAddressDetail().district
				+ result.getAddressDetail().street
				+ result.getAddressDetail().streetNumber;
		showInfoWindow(userInfo, address+"\n"+result.getSematicDescription());

	}

	@Override
	public void showUserInfo(UserInfo	info) {
		if(firstInfo) {
			firstInfo = false;
			String gpsTime = info.getLastGpsAt();
			String stationTime = info.getBaseStationDate();
			boolean preferBaseStation = false;

			// Base station wins when only its timestamp exists, or when both exist and the GPS
			// time is earlier, e.g. GPS at 10:00:00 and station at 10:05:00 on the same day; with
			// no base-station time, GPS stays.
			if(TextUtils.isEmpty(gpsTime) && !TextUtils.isEmpty(stationTime)) {
				preferBaseStation = true;
			} else if(!TextUtils.isEmpty(gpsTime) && !TextUtils.isEmpty(stationTime)){
				long gpsTimeLong = DateUtils.parseToSeconds(gpsTime, "yyyy-MM-dd HH:mm:ss");
				long stationTimeLong = DateUtils.parseToSeconds(stationTime, "yyyy-MM-dd HH:mm:ss");
				if(gpsTimeLong < stationTimeLong)
					preferBaseStation = true;
			}
			if(preferBaseStation) {
				useGps = false;
				// A checked box means base-station mode, since useGps is its inverse; if the box
				// actually changes state, the listener set in initData also runs and requests the
				// info again.
				mLocationModeGpsCkb.setChecked(!useGps);
			}
		}
		super.showUserInfo(info);

		// Stored before drawBaseStation runs because it reads this field, as do the info window,
		// marker clicks and route planning.
		userInfo  = info;


		LatLng latLngcar =  new LatLng(info.getLat(), info.getLon());
		// In base-station mode both the car position and the drawn circle come from the
		// base-station coordinates instead of the GPS fix.
		if(!useGps) {
			latLngcar = new LatLng(info.getBaseStationLat(), info.getBaseStationLon());
			drawBaseStation();
		}
		LogUtils.info(TAG,"lat " + info.getLastGpsAt() + " .....lon"+ info.getLon() + "....baselat" + info.getBaseStationLat() + ".....baseLon"
		+ info.getBaseStationLon());
		((MainPresenter) presenter).reverseGeoCode(geoCoder, latLngcar);
        drawTrack(getMyLatLng(), latLngcar);
        moveTo(latLngcar);

	}





	@Override
	protected void initView() {
		super.initView();
		mAutoRefreshTime.setImageResource(R.drawable.icon_pull_down);
		mAutoRefreshTime.setVisibility(View.VISIBLE);
		mReFreshLayout.setVisibility(View.VISIBLE);

		// refresh_interval holds the tick counts per index and must line up with the labels of
		// monitoring_refresh_interval; the saved index picks the first countdown.
		refreshIntervals = getResources().getIntArray(R.array.refresh_interval);
		intervalIndex = loginPrefs.getInt("tracking_refresh", 1);
		countdown = refreshIntervals[intervalIndex];
		// Both ids default to 0 when nothing is stored and are passed to every loadUserInfo call.
		userId = loginPrefs.getInt("user_id", 0);
		deviceId = loginPrefs.getInt("device_id", 0);
	}



	@Override
	protected void initData() {
		super.initData();
		// All five checkboxes share onCheckedChanged, which tells them apart by view id.
		mSatelliteCkb.setOnCheckedChangeListener(this);
		mTrafficCkb.setOnCheckedChangeListener(this);
		mNavigationCkb.setOnCheckedChangeListener(this);
		mMyLocationCkb.setOnCheckedChangeListener(this);
		mLocationModeGpsCkb.setOnCheckedChangeListener(this);

		// The geocoder created here is released in onDestroy.
		geoCoder = GeoCoder.newInstance();

	}

	@Override
	public void showError(String errorMsg) {
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void initFailed() {
		hideLoading();
		showToast("百度导航引擎初始化失败");
	}

	@Override
	public void initStart() {
		showLoading();
	}

	@Override
	public void initSuccess() {
		NaviManager.getInstance().applyNaviSettings();
		// Without the own fix or the car's info there is no route to plan.
		if (getMyLatLng() == null || userInfo == null) {
			onRoutePlanFailed();
			return;
		}

		// The start is the user's own position, passed longitude first and then latitude in
		// BD09LL, the same as the end node.
		startNode = new BNRoutePlanNode(getMyLatLng().longitude, getMyLatLng().latitude, null, "起点", BNRoutePlanNode.CoordinateType.BD09LL);

		BNRoutePlanNode endNode;
		// The destination follows the same GPS or base-station choice as the map.
		if(useGps){
			endNode = new BNRoutePlanNode(userInfo.getLon(), userInfo.getLat(), null, "终点", BNRoutePlanNode.CoordinateType.BD09LL);
		}else{
			endNode = new BNRoutePlanNode(userInfo.getBaseStationLon(), userInfo.getBaseStationLat(), null, "终点", BNRoutePlanNode.CoordinateType.BD09LL);
		}

		// This fragment is the route-plan listener, so the result comes back as onJumpToNavigator
		// or onRoutePlanFailed.
		NaviManager.getInstance().startRouteNavigation(getActivity(), startNode, endNode, this);
	}

	/**
	 * Draws a filled circle around the base-station position, using the reported range as its
	 * radius; it reads userInfo, so that field must already be set.
	 */
	public void drawBaseStation(){
		int color = 0xA04169E1;
		int strokeColor = 0xAA4682B4;
		LatLng baseLat = new LatLng(userInfo.getBaseStationLat(), userInfo.getBaseStationLon());
		CircleOptions circleOptions = new CircleOptions().fillColor(color)
				.center(baseLat).stroke(new Stroke(5, strokeColor))
				.radius(userInfo.getBaseStationRange());
		baiduMap.addOverlay(circleOptions);
	}

	@Override
	public void onAuthResult(int status, String msg) {
		// Status 0 shows nothing; any other status posts the toast through runOnUiThread so it is
		// shown on the main thread.
		if (0 != status) {
			final String showmsg = "key校验失败, " + msg;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(showmsg);
				}
			});
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.tracking_satellite_switch:
				if(isChecked) {
					showSatelliteMap();
				} else {
					showNormalMap();
				}
				break;
			case R.id.tracking_traffic_switch:
				toggleTraffic(isChecked);
				break;
			// Both checking and unchecking start engine init with this fragment as the init
			// listener; initStart, then initSuccess or initFailed, follow.
			case R.id.tracking_navigation_btn:
				showLoading();
				NaviManager.getInstance().initNavigation(getActivity(), null, TrackingFragment.this);
				break;
			case R.id.tracking_location:
				if(isChecked) {
					locateCompass();
					mMyLocationCkb.setButtonDrawable(R.drawable.bg_car_location_btn);
				} else {

					locateToCar();
					mMyLocationCkb.setButtonDrawable(R.drawable.bg_people_location_btn);
				}
				break;
			// Changing the mode reloads at once, so the map redraws from the other position
			// source.
			case R.id.tracking_location_mode_gps:
				useGps = !isChecked;// ckb勾选相反
				((MainPresenter) presenter).loadUserInfo(userId, deviceId, getCachedUserList());
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class inflates the layout, so binding must come after super returns the view.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick(R.id.toolbar_right_image3)
	public void showRefreshTimeDialog() {
		// The labels share indexes with refresh_interval, so the chosen row is also the index into
		// the tick counts.
		final String [] refreshTimes = getResources().getStringArray(R.array.monitoring_refresh_interval);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setSingleChoiceItems(refreshTimes, intervalIndex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the in-memory index changes here; confirm saves it and cancel restores it
				// from preferences.
				intervalIndex = which;
			}
		});
		builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = loginPrefs.edit();
				editor.putInt("tracking_refresh", intervalIndex);
				editor.apply();


				// Restarting at the full interval means the next reload comes a whole interval
				// after confirming, even when the loop is already running, because startRefresh
				// then does nothing.
				countdown = refreshIntervals[intervalIndex];

				// Index 0 turns auto-refresh off.
				if(intervalIndex == 0) {
					stopRefresh();
				} else {
					startRefresh();
				}

			}
		});
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				intervalIndex = loginPrefs.getInt("tracking_refresh", 1);
			}
		});
		builder.show();
	}

	@Override
	public void onDestroy() {
		geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding after super nulls the bound fields through the generated view binder.
		ButterKnife.unbind(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		LogUtils.info(TAG, "onHiddenChanged..hidden= "+hidden + "..selectId = " + intervalIndex + "...isHandlerBusy =" + refreshing);
		// When shown again, the loop restarts unless refresh is off or already running, and data
		// reloads only after the first fix has come in, since onReceiveLocation does that first
		// load.
		if(!hidden) {
			if(intervalIndex != 0 && !refreshing) {
				startRefresh();
			}
			if(!firstLocation)
				((MainPresenter) presenter).loadUserInfo(userId, deviceId, getCachedUserList());
		} else {
			stopRefresh();
		}
	}

	@Override
	public void onJumpToNavigator() {
		hideLoading();
		Bundle bundle = new Bundle();
		// The guide screen receives the start node that initSuccess set before planning the route.
		bundle.putSerializable("routePlanNode", startNode);
		navigateTo(BNDemoGuideActivity.class, bundle);

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Geocodes the position the marker shows: GPS, or the base station in that mode.
		LatLng latLngcar =  new LatLng(userInfo.getLat(), userInfo.getLon());
		if (!useGps) {
			latLngcar = new LatLng(userInfo.getBaseStationLat(), userInfo.getBaseStationLon());
		}
		((MainPresenter) presenter).reverseGeoCode(geoCoder, latLngcar);
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here, and restarting in onResume or onHiddenChanged, keeps the tick from
		// running while the fragment is paused.
		stopRefresh();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		super.onReceiveLocation(location);
		if(firstLocation) {
			((MainPresenter) presenter).loadUserInfo(userId, deviceId, getCachedUserList());// 首次定位后加载一次数据
			firstLocation = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.info(TAG, "onResume..hidden= "+isHidden() + "..selectId = " + intervalIndex + "...isHandlerBusy =" + refreshing);
		// Only a visible fragment restarts here; a hidden one is restarted by onHiddenChanged when
		// it is shown.
		if(!isHidden() && intervalIndex != 0 && !refreshing) {
			startRefresh();
		}
	}

	@Override
	public void onRoutePlanFailed() {
		// initSuccess also calls this when there is no own position or car info, so the loading
		// indicator from navigation start is hidden on either path.
		hideLoading();
		showToast("算路失败");
	}
}
