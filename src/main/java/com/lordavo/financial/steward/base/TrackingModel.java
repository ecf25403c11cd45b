/*
 * Turns server requests and Baidu search replies into calls on the screen callbacks declared in
 * TrackingContract. Each load method keeps the caller's view in a field, tags the request header
 * with an http_tag string, and sends the request through apiManager with this object as the
 * callback. onSuccess and onError then pick the stored view by that tag and cast the reply to the
 * matching bean. Only one view per kind is kept, so a second call before a reply sends that reply
 * to the newer view. loadUserInfo fills userInfo from the cached list first, and the view hears of
 * it only after the get_device_gps reply has updated it.
 */
package com.lordavo.financial.steward.base;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.bean.AlarmMsg;
import com.lordavo.financial.steward.bean.DeviceGps;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingModel extends CachedComponents implements
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
        OnGetRoutePlanResultListener, OnGetSuggestionResultListener,
        ResultCallback, TrackingContract {
    private static final String TAG = "TrackingModel";
    private TrackingContract.PoiView poiView;
    private TrackingContract.PoiDetailView poiDetailView;
    private TrackingContract.SuggestionView suggestionView;
    private TrackingContract.GeoCodeView geoCodeView;
    private TrackingContract.ReverseGeoView reverseGeoView;
    private TrackingContract.RouteView routeView;
    /**
     * Built by loadUserInfo from the cached list and completed by the get_device_gps reply; when
     * no list entry matches, the earlier value (or null) is kept.
     */
    private UserInfo userInfo;
    private TrackingContract.UsersView usersView;
    private TrackingContract.AlarmView alarmView;
    private TrackingContract.UserInfoView userInfoView;
    private TrackingContract.GpsView gpsView;
    private TrackingContract.AppVersionView versionView;

    /**
     * Only the version view comes in here; loadUsers, loadUserInfo, loadGpsInfo and reverseGeoCode
     * store their own views as they run.
     */
    public TrackingModel(TrackingContract.AppVersionView versionView) {
        this.versionView = versionView;
    }

    public void checkAppVersion() {
        // The get_app_version tag routes the reply to versionView in onSuccess; onError has no
        // branch for this tag, so a failed check calls no view.
        Map<String, String> header = new HashMap<>();
        header.put("http_tag", "get_app_version");

        apiManager.queryUpdate("31", header, this);
    }

    /**
     * 加载车的用户信息
     *
     * @param userId
     * @param userList
     * @param userInfoView
     */
    public void loadUserInfo(int userId, int deviceId, List<Users.UserBean> userList, TrackingContract.UserInfoView userInfoView) {
        // An entry must match both userId and deviceId, and if several match, the last one wins.
        // The matching entry's last real GPS values, name, phone, licence and serial number seed
        // userInfo before the fresh device GPS request goes out.
        this.userInfoView = userInfoView;
        for (Users.UserBean bean : userList) {
            if (userId == bean.getUser().getId() && deviceId == bean.getDevice().getId()) {
                this.userInfo = new UserInfo();
                userInfo.setAccStatus(bean.getDevice().getDeviceGps().getAcc());
                userInfo.setDirection((float) bean.getDevice().getDeviceGps().getLastRealDirection());
                userInfo.setLastGpsAt(bean.getDevice().getDeviceGps().getLastRealDate());
                userInfo.setLat(bean.getDevice().getDeviceGps().getLastRealLat());
                userInfo.setLon(bean.getDevice().getDeviceGps().getLastRealLon());
                userInfo.setLicense(bean.getCarInfo().getLicense());
                userInfo.setName(bean.getUser().getUserName());
                userInfo.setPhone(bean.getUser().getPhone());
                userInfo.setSerialNumber(bean.getDevice().getSerialNumber());
                // Speed is narrowed to int by this cast.
                userInfo.setSpeed((int) bean.getDevice().getDeviceGps().getLastRealSpeed());
            }
        }
        // The get_device_gps reply replaces the position and time and adds the base-station
        // fields, and then onSuccess hands userInfo to the view. A failure reports through
        // onUserInfoError with the exception detail.
        Map<String, String> header = new HashMap<>();
        header.put("http_tag", "get_device_gps");
        apiManager.queryDeviceGps(deviceId, header, this);
    }

    /**
     * 获取用户信息
     *
     * @param groupId
     * @param usersView
     */
    public void loadUsers(int groupId, TrackingContract.UsersView usersView) {
        this.usersView = usersView;
        LogUtils.info(TAG, "getUsers....groupId=" + groupId);
        Map<String, String> header = new HashMap<>();
        header.put("http_tag", "get_users");
        // The get_users reply goes to usersView.onUsers; a failure goes to onUsersError with the
        // exception detail.
        apiManager.queryUser(groupId, header, this);
    }

    /**
     * 反地理编码
     *
     * @param geoCoder
     * @param latLng
     * @param view
     */
    public void reverseGeoCode(GeoCoder geoCoder, LatLng latLng, TrackingContract.ReverseGeoView view) {
        this.reverseGeoView = view;
        // Sets this model as the geocoder's listener, so forward geocode results from the same
        // GeoCoder also arrive here and go to geoCodeView.
        geoCoder.setOnGetGeoCodeResultListener(this);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 获取轨迹
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @param deviceId  设备ID
     */
    public void loadGpsInfo(String beginDate, String endDate, int deviceId, TrackingContract.GpsView view) {
        this.gpsView = view;
        Map<String, String> header = new HashMap<>();
        header.put("http_tag", "get_gps_info");
        // A reply with an empty track list and a failed request both end in gpsView.onGpsEmpty.
        apiManager.queryGps(beginDate, endDate, deviceId, header, this);
    }

    @Override
    public void onError(Map header, ApiException e) {
        LogUtils.info(TAG, "onFail....ErrMsg = " + e.getDetail());
        // header.get is read without a null check, so every request must carry an http_tag.
        // Unmatched tags, get_app_version among them, fall through with no callback.
        if (header.get("http_tag").equals("get_users")) {
            usersView.onUsersError(e.getDetail());
        } else if (header.get("http_tag").equals("get_user_info")) {
            userInfoView.onUserInfoError(e.getDetail());
        } else if (header.get("http_tag").equals("get_gps_info")) {
            gpsView.onGpsEmpty();
        } else if (header.get("http_tag").equals("get_alarm_msg")) {
            alarmView.onAlarmError(e.getDetail());
        } else if (header.get("http_tag").equals("get_device_gps")) {
            userInfoView.onUserInfoError(e.getDetail());
        }
    }

    @Override
    public void onSuccess(Map header, Object obj) {
        // Each branch casts obj to the bean its tag implies; a tag and object that disagree throw
        // ClassCastException.
        if (header.get("http_tag").equals("get_users")) {
            List<Users.UserBean> result = ((Users) obj).getUserList();
            LogUtils.info(TAG, "onSuccess....result.size=" + result.size());
            usersView.onUsers(result);
        } else if (header.get("http_tag").equals("get_user_info")) {
            userInfoView.onUserInfo((UserInfo) obj);
        } else if (header.get("http_tag").equals("get_gps_info")) {
            GpsInfo info = (GpsInfo) obj;
            // A size of 0 is reported as empty, so the view receives onGpsInfo only when there is
            // at least one point.
            if (info.getGpsList().size() > 0) {
                gpsView.onGpsInfo(info.getGpsList());
            } else {
                gpsView.onGpsEmpty();
            }
        } else if (header.get("http_tag").equals("get_alarm_msg")) {
            List<AlarmMsg.MsgListBean> list = ((AlarmMsg) obj).getMsgList();
            alarmView.onAlarmMsgs(list);
        } else if (header.get("http_tag").equals("get_app_version")) {
            UpdateInfo info = (UpdateInfo) obj;
            versionView.onAppVersion(info);
        } else if (header.get("http_tag").equals("get_device_gps")) {
            // Updates the userInfo built in loadUserInfo rather than creating a new object; the
            // base-station date, point and range come only from this reply.
            DeviceGps deviceGps = (DeviceGps) obj;
            userInfo.setLat(deviceGps.getDeviceGps().getLastRealLat());
            userInfo.setLon(deviceGps.getDeviceGps().getLastRealLon());
            userInfo.setLastGpsAt(deviceGps.getDeviceGps().getLastRealDate());
            userInfo.setBaseStationDate(deviceGps.getDeviceGps().getLastBaseStationDate());
            userInfo.setBaseStationLat(deviceGps.getDeviceGps().getLastBaseStationLat());
            userInfo.setBaseStationLon(deviceGps.getDeviceGps().getLastBaseStationLon());
            userInfo.setBaseStationRange(deviceGps.getDeviceGps().getLastBaseStationRange());
            userInfoView.onUserInfo(userInfo);
        }
    }

    /**
     * 切换模式
     *
     * @param isOpen
     * @param view
     */
    public void toggleView(boolean isOpen, TrackingContract.ModeView view) {
        // Chooses the callback from the flag alone; no map or model state changes here.
        if (isOpen) {
            view.onOpen();
        } else {
            view.onClose();
        }
    }

    /**
     * Route types other than driving are received but ignored.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Any error other than AMBIGUOUS_ROURE_ADDR reports here; that one reports once below.
        if (drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                && drivingRouteResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            routeView.onRouteError();
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            routeView.onRouteError();
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            routeView.onDrivingRouteResult(drivingRouteResult);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code goes to onGeoCodeError, and the method returns early.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtils.debug(TAG, "onGetGeoCodeResult...no result ");
            geoCodeView.onGeoCodeError();
            return;
        }
        geoCodeView.onGeoCodeResult(geoCodeResult);
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Any error code goes to onPoiDetailError; only NO_ERROR reaches onPoiDetailResult.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            poiDetailView.onPoiDetailError();
        } else {// 正常返回结果的时候 , 此处可以获得很多相关信息
            poiDetailView.onPoiDetailResult(poiDetailResult);
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Any error code, not-found among them, is reported as an error.
        if (poiResult == null
                || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            poiView.onPoiError();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Logs each POI's name and address before handing the whole result over.
            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                LogUtils.debug(TAG, "onGetPoiResult...name = " + poiResult.getAllPoi().get(i).name + poiResult.getAllPoi().get(i).address);
            }
            poiView.onPoiResult(poiResult);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed lookup ends with onReverseGeoError; otherwise the address is logged
        // before the result is passed on.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtils.debug(TAG, "onGetReverseGeoCodeResult...no result ");
            reverseGeoView.onReverseGeoError();
            return;
        }
        LogUtils.debug(TAG, "onGetReverseGeoCodeResult...address = " + reverseGeoCodeResult.getAddress());
        reverseGeoView.onReverseGeoCodeResult(reverseGeoCodeResult);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Only the null checks decide here: a result with a non-null suggestion list goes to
        // onSuggestionResult whatever its error code.
        if (result == null
                || result.getAllSuggestions() == null) {
            suggestionView.onSuggestionError();
        }else {
            suggestionView.onSuggestionResult(result);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }
}
