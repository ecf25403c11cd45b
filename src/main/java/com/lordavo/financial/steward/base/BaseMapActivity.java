/*
 * Base map screen built on the Baidu map and location SDKs, shared by activities that show tracked
 * cars. initView finds the map, and initData wires click and touch listeners, turns on the
 * my-location layer, starts periodic fixes and asks the presenter for a version check. Each fix
 * lands in onReceiveLocation and is stored on the map, where moveToMyLocation and getMyLocation
 * read it back. Presenter results arrive through the MainView callbacks: car markers, POI markers
 * and a car popup that picks the newer of the GPS and base-station fixes. The firstLocate flag is
 * shared between showUsers and onUsersLoadFailed, and map lifecycle calls are forwarded from the
 * activity.
 */
package com.lordavo.financial.steward.base;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.AlarmMsg;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.map.overlay.BaseMapOverlay;
import com.lordavo.financial.steward.map.overlay.CarMarkerOverlay;
import com.lordavo.financial.steward.poi.PoiOverlay;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.List;

/**
 * Acts as its own location, map-click and marker-click listener; many MainView callbacks are left
 * empty here so subclasses override only what they use.
 */
public abstract class BaseMapActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLongClickListener, BaiduMap.OnMarkerClickListener, MainView {

    /**
     * TAG
     */
    private static final String TAG = BaseMapActivity.class.getSimpleName();
    /**
     * 地图
     */
    protected MapView mapView;
    /**
     * 百度地图
     */
    protected BaiduMap baiduMap;
    /**
     * 当前位置
     */
    protected LatLng currentPosition;
    /**
     * 是否正在显示信息窗口
     */
    protected boolean infoWindowShowing;
    /**
     * 城市
     */
    protected String city;
    /**
     * 车辆覆盖物
     */
    private CarMarkerOverlay carOverlay;
    /**
     * 是否是第一次定位
     */
    private boolean firstLocate = true;
    /**
     * 是否是第一次缩放
     */
    private boolean firstZoom = true;
    /**
     * 定位客户端
     */
    protected LocationClient locationClient;
    /**
     * POI检索
     */
    protected PoiSearch poiSearch = null;
    /**
     * 地理编码, 地理编码与反地理编码
     */
    protected GeoCoder geoCoder = null;

    /**
     * 显示信息
     */
    @Override
    public void showGpsList(List<GpsInfo.GpsListBean> listBeans) {
    }

    /**
     * 显示所有用户
     */
    @Override
    public void showUsers(List<Users.UserBean> users) {
        // 每次都先移除之前的覆盖物
        if (carOverlay != null) {
            // Dropping the previous overlay keeps each refresh from stacking a second set of car
            // markers.
            carOverlay.removeFromMap();
        }
        // init
        carOverlay = new CarMarkerOverlay(baiduMap);
        // 放坐标点
        carOverlay.setUsers(users);
        // add to map
        carOverlay.addToMap();
        // 修改地图等级并放到地图中心
        if (firstLocate) {
            // Whichever of this and onUsersLoadFailed runs first consumes firstLocate. Only the
            // first user load fits all cars in view, and later refreshes keep the user's viewport.
            carOverlay.zoomToSpan();
            firstLocate = false;
        }
    }

    /**
     * 显示alarm信息
     */
    @Override
    public void showAlarmMessages(List<AlarmMsg.MsgListBean> msgListBeans) {
    }

    /**
     * 显示所有POI结果
     */
    @Override
    public void showPoiResults(PoiResult poiResult) {
        // After the markers are drawn, currentPosition moves to the first result.
        showPoiMarkers(poiResult);
        currentPosition = poiResult.getAllPoi().get(0).location;
    }

    /**
     * 显示geo结果
     */
    @Override
    public void showGeocodeResult(GeoCodeResult result) {
        // Geocoding success is only logged here.
        LogUtils.info(TAG, "showGeoCoderSuccess....address" + result.getAddress());
    }

    /**
     * 显示反地理编码结果
     */
    @Override
    public void showReverseGeocodeResult(ReverseGeoCodeResult result) {
    }

    /**
     * 显示poi详细信息
     */
    @Override
    public void showPoiDetail(PoiDetailResult result) {
    }

    /**
     * 显示建议
     */
    @Override
    public void showSuggestions(SuggestionResult result) {
    }

    /**
     * 显示驾车路线
     */
    @Override
    public void showDrivingRoute(DrivingRouteResult result) {
    }

    /**
     * 显示用户信息
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
    }

    /**
     * 显示版本更新信息
     */
    @Override
    public void showUpdateInfo(UpdateInfo updateInfo) {
    }

    /**
     * 显示车辆信息
     */
    public void showCarInfoWindow(Object user, String geoCodeAddr) {
        LogUtils.debug(TAG, "poi address = " + geoCodeAddr);
        // The argument is typed Object but must be a Users.UserBean, or the cast throws
        // ClassCastException.
        Users.UserBean userBean = (Users.UserBean) user;
        //  inflate
        View infoWindowView = View.inflate(BaseMapActivity.this, R.layout.map_info_window, null);
        // find views
        ImageView btnClose = (ImageView) infoWindowView.findViewById(R.id.close_btn);
        TextView tvCarNum = (TextView) infoWindowView.findViewById(R.id.car_num);
        TextView tvSerialNum = (TextView) infoWindowView.findViewById(R.id.serial_number);
        TextView tvLocation = (TextView) infoWindowView.findViewById(R.id.car_location);
        TextView tvStatus = (TextView) infoWindowView.findViewById(R.id.car_status);
        TextView tvTime = (TextView) infoWindowView.findViewById(R.id.car_time);
        TextView tvAcc = (TextView) infoWindowView.findViewById(R.id.car_acc);
        TextView tvState = (TextView) infoWindowView.findViewById(R.id.location_mode);
        TextView tvUserName = (TextView) infoWindowView.findViewById(R.id.username);
        TextView tvFullName = (TextView) infoWindowView.findViewById(R.id.full_name);
        TextView tvUserPhone = (TextView) infoWindowView.findViewById(R.id.user_phone);
        TextView tvCarBrand = (TextView) infoWindowView.findViewById(R.id.car_brand);
        TextView tvCarBodyNum = (TextView) infoWindowView.findViewById(R.id.body_num);
        // text
        tvCarNum.setText(userBean.getCarInfo().getLicense());
        tvLocation.setText(geoCodeAddr);
        String locationMode = getString(R.string.location_mode) + "GPS";
        // The text and position start out set for the GPS fix; the branches below may switch all
        // three to the base-station fix.
        LatLng gpsPosition = new LatLng(userBean.getDevice().getDeviceGps().getLastRealLat(), userBean.getDevice().getDeviceGps().getLastRealLon());
        // 获取时间
        String lastRealDate = userBean.getDevice().getDeviceGps().getLastRealDate();
        String lastBaseStationDate = userBean.getDevice().getDeviceGps().getLastBaseStationDate();
        String time = getString(R.string.time) + lastRealDate;
        // Both dates empty: the time shows the unknown text and the GPS position is kept. Only the
        // base-station date present: its fix is used. Only the GPS date present: GPS defaults
        // stand.
        if (TextUtils.isEmpty(lastRealDate) && TextUtils.isEmpty(lastBaseStationDate)) {
            time = getString(R.string.time) + "未知";
        } else if (TextUtils.isEmpty(lastRealDate) && !TextUtils.isEmpty(lastBaseStationDate)) {
            time = getString(R.string.time) + lastBaseStationDate;
            locationMode = getString(R.string.location_mode) + "基站(误差范围" + userBean.getDevice().getDeviceGps().getLastBaseStationRange() + "米)";
            gpsPosition = new LatLng(userBean.getDevice().getDeviceGps().getLastBaseStationLat(), userBean.getDevice().getDeviceGps().getLastBaseStationLon());
        } else if (!TextUtils.isEmpty(lastRealDate) && !TextUtils.isEmpty(lastBaseStationDate)) {
            // Both dates parse with the same pattern and the later one wins. For example, GPS at
            // 100 s and base station at 160 s selects the base station with its error range in
            // metres; equal times keep GPS.
            if (DateUtils.parseToSeconds(lastRealDate, "yyyy-MM-dd HH:mm:ss") < DateUtils.parseToSeconds(lastBaseStationDate, "yyyy-MM-dd HH:mm:ss")) {
                time = getString(R.string.time) + lastBaseStationDate;
                locationMode = getString(R.string.location_mode) + "基站(误差范围" + userBean.getDevice().getDeviceGps().getLastBaseStationRange() + "米)";
                gpsPosition = new LatLng(userBean.getDevice().getDeviceGps().getLastBaseStationLat(), userBean.getDevice().getDeviceGps().getLastBaseStationLon());
            }
        }
        // Speed always comes from the GPS reading, even when the base-station fix was chosen
        // above.
        String status = getString(R.string.status) + userBean.getDevice().getDeviceGps().getLastRealSpeed() + " km/h";
        String acc = getString(R.string.acc) + getOnlineText(userBean.getDevice().getDeviceGps().getAcc());
        String userName = getString(R.string.user_name_info) + userBean.getUser().getUserName();
        String fullName = getString(R.string.full_name) + userBean.getUser().getFullName();
        String userPhone = getString(R.string.user_phone) + userBean.getUser().getPhone();
        String carBrand = getString(R.string.car_brand) + userBean.getCarInfo().getBrandSeries();
        String carBodyNum = getString(R.string.body_num) + userBean.getCarInfo().getCarBodyNum();
        tvSerialNum.setText(getString(R.string.device_id) + userBean.getDevice().getSerialNumber());
        tvStatus.setText(status);
        tvTime.setText(time);
        tvAcc.setText(acc);
        tvState.setText(locationMode);
        tvUserName.setText(userName);
        tvFullName.setText(fullName);
        tvUserPhone.setText(userPhone);
        tvCarBrand.setText(carBrand);
        tvCarBodyNum.setText(carBodyNum);
        // listeners
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduMap.hideInfoWindow();
            }
        });
        // The popup is anchored at whichever fix was chosen, with no vertical offset, and
        // currentPosition follows it.
        currentPosition = gpsPosition;
        // position
        InfoWindow infoWindow = new InfoWindow(infoWindowView, currentPosition, 0);
        baiduMap.showInfoWindow(infoWindow);
        // Cleared again by onMapClick.
        infoWindowShowing = true;
    }

    /**
     * 移动到我的位置
     */
    public void moveToMyLocation() {
        // change location mode
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS, true, null));
        // update status
        MapStatus.Builder builder = new MapStatus.Builder();
        // The target is the fix last stored by onReceiveLocation. The COMPASS mode set above lasts
        // until resetLocationMode or any map touch switches back to NORMAL.
        builder.target(getMyLocation());
        // Zoom 16 is applied only on the first move; later moves keep whatever zoom the user has
        // set.
        if (firstZoom) {
            builder.zoom(16.0f);
            firstZoom = false;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 恢复普通定位模式
     */
    public void resetLocationMode() {
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    /**
     * 获取我的位置
     */
    protected LatLng getMyLocation() {
        // Reads back the data onReceiveLocation pushed into the map; null until the first fix
        // arrives.
        MyLocationData locationData = baiduMap.getLocationData();
        if (locationData == null) {
            return null;
        }
        LatLng myLocation = new LatLng(locationData.latitude, locationData.longitude);
        return myLocation;
    }

    /**
     * 首次调用时移动到我的位置
     */
    @Override
    public void onUsersLoadFailed() {
        // Runs only if no user load has consumed firstLocate yet, so a failed first load centres
        // on the device instead of on the cars.
        if (firstLocate) {
            moveToMyLocation();
            firstLocate = false;
        }
    }

    @Override
    public void clearSearchResults() {
    }

    @Override
    public void showNoTrack() {
    }

    /**
     * 全局POI检索结果
     */
    public void showPoiMarkers(PoiResult poiResult) {
        // A new overlay is made each time and the old POI markers are not removed here; it also
        // takes over marker clicks from this activity.
        BaseMapOverlay overlay = new PoiOverlay(BaseMapActivity.this, baiduMap, poiResult);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(poiResult);
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    /**
     * 提示未找到相关结果
     */
    @Override
    public void showRouteError() {
        // Route, geocode, suggestion, POI and reverse-geocode errors each show a long toast.
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 提示未找到相关结果
     */
    @Override
    public void showGeoCodeError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 提示未找到相关结果
     */
    @Override
    public void showSuggestionError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 提示未找到结果
     */
    @Override
    public void showPoiError() {
        Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 提示未找到相关结果
     */
    @Override
    public void showPoiDetailError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 返回在线状态文本
     */
    public String getOnlineText(int state) {
        // A state of 0 reads as offline; any other value, including negatives, reads as online.
        return state == 0 ? getString(R.string.offline) : getString(R.string.online);
    }

    /**
     * 提示未找到相关结果
     */
    @Override
    public void showReverseGeoError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError(String message) {
    }

    /**
     * 创建Presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which is declared to return MainPresenter; that type is what
        // keeps the cast in initData valid.
        return newPresenter();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // init views
        mapView = (MapView) findViewById(R.id.map_view);
        // Must run before initData, which registers every listener on the baiduMap obtained here.
        baiduMap = mapView.getMap();
        mapView.showScaleControl(true);
        baiduMap.setBuildingsEnabled(false);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Map clicks hide any open car popup.
        baiduMap.setOnMapClickListener(this);
        // Car and place clicks stay with this listener; only showPoiMarkers hands marker clicks
        // to its overlay.
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapLongClickListener(this);
        // Any touch on the map drops back to NORMAL mode, ending the compass follow that
        // moveToMyLocation turns on.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                baiduMap.setMyLocationConfigeration(
                        new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            }
        });
        // 开启定位
        baiduMap.setMyLocationEnabled(true);
        // The location layer is enabled before startLocation, so the first fix has a layer to draw
        // into.
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // start location
        startLocation();
        ((MainPresenter) presenter).checkAppVersion();
    }

    /**
     * View点击事件
     */
    public void onViewClick(View view) {
    }

    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // keep screen on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The flag keeps the display awake while this window is visible.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // recycle BDLocation
        if (locationClient != null) {
            // Unregistering and stopping stops further fixes. mapView is then nulled, so
            // onReceiveLocation, onPause and onResume skip any late call.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        LogUtils.info(TAG, "onMapClick....");
        baiduMap.hideInfoWindow();
        // Keeps the flag in step with the popup that showCarInfoWindow opened.
        infoWindowShowing = false;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        LogUtils.info(TAG, "onMapPoiClick....name = " + mapPoi.getName());
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentPosition = marker.getPosition();
        LogUtils.info(TAG, "onMarkerClick....title = " + marker.getTitle());
        // 将点击点放在地图中心
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(currentPosition);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Centres on the clicked marker without changing zoom; returning true marks the click as
        // handled.
        return true;
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            // The MapView needs the activity's pause and resume; the null check covers calls after
            // onDestroy.
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A fix is dropped when it is null or arrives after onDestroy has cleared mapView.
        if (bdLocation != null) {
            if (mapView == null) {
                return;
            }
        } else {
            return;
        }
        // 构造定位数据
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        // 设置定位数据
        baiduMap.setMyLocationData(locationData);
        // 记住所在城市
        if (!TextUtils.isEmpty(bdLocation.getCity())) {
            // An empty city leaves the earlier value, so city keeps the last name any fix
            // supplied.
            city = bdLocation.getCity();
        }
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * start location
     */
    protected void startLocation() {
        // Each call builds a new client. It asks for GPS, address, direction and a location
        // description in the map's bd09ll coordinates, with a fix every 3000 ms sent to
        // onReceiveLocation.
        locationClient = new LocationClient(BaseMapActivity.this);
        locationClient.registerLocationListener(BaseMapActivity.this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setIsNeedLocationDescribe(true);
        option.setScanSpan(3000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 打开卫星图
     */
    @Override
    public void showSatelliteMap() {
        // Switches only the base tiles; markers, popups and the traffic layer stay as they are.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        Toast.makeText(this, "卫星图已打开", Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭卫星图
     */
    @Override
    public void showNormalMap() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        Toast.makeText(this, "卫星图已关闭", Toast.LENGTH_SHORT).show();
    }

    /**
     * 实时路况开关
     */
    public void toggleTraffic(boolean enable) {
        // The traffic layer is independent of the satellite or normal map type.
        baiduMap.setTrafficEnabled(enable);
        String msg = enable ? "路况已打开" : "路况已关闭";
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
