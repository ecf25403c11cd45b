/*
 * Shows a tracked car on a Baidu map next to the phone's own position and drives the map's
 * lifecycle. initView binds the map and zooms in, then initData wires click and touch listeners
 * and starts a location client whose fixes feed the map's own-location layer. showUserInfo redraws
 * the car marker from either the GPS fix or the base-station fix, chosen by useGps, and stores
 * that point for locateToCar. showInfoWindow builds a details popup from the same choice, plus the
 * distance to the own-location fix. Most other MainView callbacks have empty bodies, and onDestroy
 * releases the location client, icon and map view.
 */
package com.lordavo.financial.steward.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.AlarmMsg;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.util.DisplayUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

public class TrackingMapFragment extends BaseFragment implements BDLocationListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, MainView {
    protected BaiduMap baiduMap;
    protected TextureMapView mapView;
    protected GeoCoder geoCoder = null;
    protected LocationClient locationClient;
    /**
     * Picks which fix showUserInfo and showInfoWindow use: true takes the GPS latitude and
     * longitude, false takes the base-station ones.
     */
    protected boolean useGps = true;
    /**
     * Car position from the latest showUserInfo call; it is null until then, and locateToCar does
     * nothing while it is null.
     */
    private LatLng targetPoint;
    /**
     * Cleared after the first showUserInfo call, so the camera jumps to the car only once and
     * later updates leave the view where the user put it.
     */
    private boolean firstLocate = true;
    /**
     * Created when the fragment is constructed and recycled in onDestroy; every car marker reuses
     * this one descriptor.
     */
    private BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_green);

    @Override
    protected BasePresenter createPresenter() {
        // Subclasses swap the presenter by overriding newPresenter.
        return newPresenter();
    }

    /**
     * 定位到对应的经纬度
     */
    public void moveTo(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Empty overrides like this one ignore the callback; a subclass has to override them to react
     * to it.
     */
    @Override
    public void showGeoCodeError() {

    }

    @Override
    public void showGeocodeResult(GeoCodeResult result) {

    }

    @Override
    public void showReverseGeocodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void showPoiDetail(PoiDetailResult result) {

    }

    @Override
    public void showPoiResults(PoiResult result) {

    }

    @Override
    public void showDrivingRoute(DrivingRouteResult result) {

    }

    @Override
    public void showRouteError() {

    }

    @Override
    public void clearSearchResults() {

    }

    @Override
    public void showSuggestions(SuggestionResult result) {

    }

    @Override
    public void showUpdateInfo(UpdateInfo info) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Removes every overlay, including the previous car marker, so after this call the map
        // holds only the marker added below.
        baiduMap.clear();
        targetPoint = new LatLng(userInfo.getLat(), userInfo.getLon());
        // With useGps false, the base-station point replaces the GPS point, so both the marker and
        // locateToCar follow the base-station fix.
        if (!useGps) {
            targetPoint = new LatLng(userInfo.getBaseStationLat(), userInfo.getBaseStationLon());
        }

        // Centres on the car before the marker is added; targetPoint is already set by this point,
        // so locateToCar's null check passes.
        if (firstLocate) {
            locateToCar();
            firstLocate = false;
        }
        // Rotation is 360 minus the reported direction, so a direction of 90 gives 270; the 0.5
        // anchors centre the icon on the point.
        MarkerOptions option = new MarkerOptions()
                .position(targetPoint)
                .icon(carIcon)
                .rotate(360 - userInfo.getDirection())
                .anchor(0.5f, 0.5f)
                .zIndex(0);
        baiduMap.addOverlay(option);
    }

    @Override
    public void onUsersLoadFailed() {

    }

    @Override
    public void showGpsList(List<GpsInfo.GpsListBean> list) {

    }

    @Override
    public void showReverseGeoError() {

    }

    @Override
    public void showNoTrack() {
        Toast.makeText(getActivity(), "未获取到该时间段轨迹", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示弹出窗口
     */
    public void showInfoWindow(Object obj, String address) {
        // obj must be a UserInfo, or the cast throws ClassCastException.
        UserInfo user = (UserInfo) obj;
        View view = View.inflate(getActivity(), R.layout.tracking_info_window, null);
        // Popup width is three quarters of the screen width in pixels, using integer division, so
        // 1080 gives 810; the height wraps its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(DisplayUtils.getDisplayMetrics(getActivity()).widthPixels * 3 / 4,
                WindowManager.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        TextView icCar = (TextView) view.findViewById(R.id.car_num);
        TextView location = (TextView) view.findViewById(R.id.car_location);
        TextView status = (TextView) view.findViewById(R.id.car_status);
        TextView time = (TextView) view.findViewById(R.id.car_time);
        TextView acc = (TextView) view.findViewById(R.id.car_acc);
        TextView mode = (TextView) view.findViewById(R.id.car_mode);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduMap.hideInfoWindow();
            }
        });
        LatLng myLatLng = new LatLng(user.getLat(), user.getLon());
        String timeText = getString(R.string.time) + user.getLastGpsAt();
        String modeText = getString(R.string.location_mode) + "GPS";
        String statusText = getString(R.string.status) + user.getSpeed() + " km/h";
        // Base-station mode swaps the anchor point, the mode label (with the range in metres) and
        // the timestamp, and shows the speed as --.
        if (!useGps) {
            myLatLng = new LatLng(user.getBaseStationLat(), user.getBaseStationLon());
            modeText = getString(R.string.location_mode) + "基站(误差范围" + user.getBaseStationRange() + "米)";
            timeText = getString(R.string.time) + user.getBaseStationDate();
            statusText = getString(R.string.status) + "-- km/h";
        }

        mode.setText(modeText);
        icCar.setText(user.getName());
        location.setText(address);
        status.setText(statusText);
        DecimalFormat dt = new DecimalFormat("0.00");
        // getDistance gives metres; dividing by 1000 shows km to two places, e.g. 1234 m shows
        // 1.23. getMyLatLng returns null until the first own-location fix arrives; the distance
        // then shows as "--".
        String distance = "距离：--公里";
        if (getMyLatLng() != null) {
            distance = "距离：" + dt.format((DistanceUtil.getDistance(getMyLatLng(), myLatLng)) / 1000) + "公里";
        }
        time.setText(timeText);
        acc.setText(distance);
        // InfoWindow初始化
        InfoWindow mInfoWindow = new InfoWindow(view,
                myLatLng, 0);
        // 显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public void showUsers(List<Users.UserBean> list) {

    }

    @Override
    protected List<Users.UserBean> getCachedUserList() {
        // Reads the user list stored as JSON under user_bean_list and parses it with Gson into a
        // list of UserBean; a missing key returns null, not an empty list.
        String json = userListPrefs.getString("user_bean_list", null);
        if (json != null) {
            Type type = new TypeToken<List<Users.UserBean>>() {
            }.getType();
            List<Users.UserBean> list = new Gson().fromJson(json, type);
            return list;
        } else {
            return null;
        }
    }

    @Override
    public void showAlarmMessages(List<AlarmMsg.MsgListBean> list) {

    }

    /**
     * 切换交通路况
     */
    public void toggleTraffic(boolean isOpen) {
        // Sets the traffic layer first, then shows a toast for the new state.
        baiduMap.setTrafficEnabled(isOpen);
        if (isOpen) {
            Toast.makeText(getActivity(), "路况已打开", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "路况已关闭", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Default presenter; createPresenter returns whatever this method gives.
     */
    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public void showSatelliteMap() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        Toast.makeText(getActivity(), "卫星图已打开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNormalMap() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        Toast.makeText(getActivity(), "卫星图已关闭", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPoiError() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showSuggestionError() {

    }

    @Override
    public void showPoiDetailError() {

    }

    /**
     * 开启定位，每隔1秒定位一次；
     */
    protected void startLocation() {
        // Registers this fragment as the listener before start, so the first fix reaches
        // onReceiveLocation. bd09ll requests Baidu latitude and longitude, the coordinates the
        // own-location layer and DistanceUtil then work with. A scan span of 1000 ms asks for one
        // fix per second.
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setIsNeedLocationDescribe(true);
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void initView() {
        // Binds baiduMap, which initData and every map method after it rely on; the 17.5 zoom is
        // animated with no target set.
        mapView = (TextureMapView) findView(R.id.map_view);
        baiduMap = mapView.getMap();
        mapView.showScaleControl(true);

        //缩放地图
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(17.5f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void initData() {
        // Uses baiduMap, so it has to run after initView has set it.
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setMyLocationEnabled(true);
        // Any touch on the map resets the location mode to NORMAL, so the COMPASS mode set by
        // locateCompass ends once the user handles the map.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null));
            }
        });
        startLocation();
    }

    /**
     * 位置改变，跟随位置信息
     *
     * @param bdLocation
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // mapView is null after onDestroy, so fixes delivered late are dropped instead of touching
        // a destroyed map.
        if (bdLocation == null || mapView == null) {
            return;
        }

        // Stores the fix in the map's own-location layer; getMyLatLng reads it back from there, so
        // the popup distance and locateCompass depend on at least one fix having arrived.
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(data);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map outside a POI closes any open popup.
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves the POI tap unconsumed.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Returns null until onReceiveLocation has stored a first fix; each caller here checks for
     * null before using the result.
     */
    protected LatLng getMyLatLng() {
        MyLocationData data = baiduMap.getLocationData();
        if (data != null) {
            return new LatLng(data.latitude, data.longitude);
        } else {
            return null;
        }

    }

    /**
     * 定位到我的指南针位置
     */
    public void locateCompass() {
        // COMPASS mode with the direction shown; the next map touch switches it back to NORMAL.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.COMPASS, true, null));
        // Before the first fix getMyLatLng returns null and the camera stays where it is.
        if (getMyLatLng() != null) {
            moveTo(getMyLatLng());
        }
    }

    /**
     * 定位到车的位置
     */
    public void locateToCar() {
        // Switches to NORMAL first, so COMPASS mode from locateCompass no longer governs the view
        // before the camera moves to the car.
        if (targetPoint != null) {
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));
            moveTo(targetPoint);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shared car icon that every marker is built from.
        carIcon.recycle();
        if (locationClient != null) {
            // Unregisters before stopping, so no further fix calls back into this fragment.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);

        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Nulling mapView makes the null checks in onReceiveLocation, onPause and onResume skip
        // their work.
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwards the pause to the TextureMapView, which follows the host's lifecycle calls; the
        // null check covers a pause after onDestroy.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }
}
