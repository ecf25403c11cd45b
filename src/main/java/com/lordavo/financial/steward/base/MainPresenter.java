/*
 * Connects the tracking screen to its data. The screen calls a load or toggle method, and the
 * presenter passes the request to a TrackingModel with itself as the listener. The model later
 * calls one of the result or error callbacks here. Each callback looks up the weakly held view. If
 * a view is still attached, the callback hides the loading indicator where needed and forwards the
 * data or error to the matching MainView method. A callback that arrives after the view is
 * detached or collected is dropped.
 */
package com.lordavo.financial.steward.base;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lordavo.financial.steward.bean.AlarmMsg;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;

/**
 * Presenter for the tracking page. It forwards requests to a TrackingModel and passes each
 * result or error callback on to the attached MainView.
 */
public class MainPresenter extends BasePresenter<MainView> implements TrackingContract.RouteView, TrackingContract.GeoCodeView, TrackingContract.AlarmView, TrackingContract.AppVersionView, TrackingContract.GpsView, TrackingContract.UserInfoView, TrackingContract.UsersView, TrackingContract.ModeView, TrackingContract.PoiView, TrackingContract.PoiDetailView, TrackingContract.ReverseGeoView, TrackingContract.SuggestionView {

    /**
     * The model is built with this presenter, so it has a listener even for calls such as
     * checkAppVersion that pass none.
     */
    private TrackingModel model = new TrackingModel(this);

    public void loadGpsInfo(String beginDate, String endDate, int deviceId) {
        // Among the request methods, only this one shows the loading indicator. The GPS callbacks
        // onGpsInfo and onGpsEmpty hide it again.
        if (this.getView() != null) {
            this.getView().showLoading();
        }
        // The request is sent even when no view is attached, so its result may arrive with nobody
        // listening and is then discarded by the callback's null check.
        this.model.loadGpsInfo(beginDate, endDate, deviceId, this);
    }

    /**
     * The caller supplies the GeoCoder to use. The answer arrives through onReverseGeoCodeResult
     * or onReverseGeoError.
     */
    public void reverseGeoCode(GeoCoder geoCoder, LatLng location) {
        this.model.reverseGeoCode(geoCoder, location, this);
    }

    /**
     * The user list goes to the model along with both ids. The answer arrives through onUserInfo
     * or onUserInfoError.
     */
    public void loadUserInfo(int userId, int deviceId, List<Users.UserBean> userList) {
        this.model.loadUserInfo(userId, deviceId, userList, this);
    }

    public void loadUsers(int groupId) {
        this.model.loadUsers(groupId, this);
    }

    /**
     * Only passes the request to the model. The map changes only when the model calls back onOpen
     * for the satellite map or onClose for the normal map.
     */
    public void setSatelliteMap(boolean enabled) {
        this.model.toggleView(enabled, this);
    }

    /**
     * The answer reaches onAppVersion, which forwards the update info without touching the loading
     * indicator.
     */
    public void checkAppVersion() {
        this.model.checkAppVersion();
    }

    @Override
    public void onDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Most callbacks follow this pattern: skip when no view is attached, otherwise hide the
        // loading indicator before showing the result or error.
        if (getView() != null) {
            getView().hideLoading();
            getView().showDrivingRoute(drivingRouteResult);
        }
    }

    @Override
    public void onPoiResult(PoiResult poiResult) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showPoiResults(poiResult);
        }
    }

    @Override
    public void onPoiDetailResult(PoiDetailResult poiDetailResult) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showPoiDetail(poiDetailResult);
        }
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showGeocodeResult(geoCodeResult);
        }
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showReverseGeocodeResult(reverseGeoCodeResult);
        }
    }

    @Override
    public void onSuggestionResult(SuggestionResult suggestionResult) {
        // Unlike the other search callbacks, suggestion results first clear earlier search results
        // and leave the loading indicator alone.
        if (getView() != null) {
            getView().clearSearchResults();
            getView().showSuggestions(suggestionResult);
        }
    }

    @Override
    public void onOpen() {
        // onOpen and onClose are the answers to the map-mode toggle started by setSatelliteMap.
        if (this.getView() != null) {
            this.getView().showSatelliteMap();
        }
    }

    @Override
    public void onClose() {
        if (getView() != null) {
            getView().showNormalMap();
        }
    }

    @Override
    public void onAlarmMsgs(List<AlarmMsg.MsgListBean> msg) {
        // Alarm messages and alarm errors are forwarded without hiding the loading indicator.
        if (getView() != null) {
            getView().showAlarmMessages(msg);
        }
    }

    @Override
    public void onAlarmError(String error) {
        if (getView() != null) {
            getView().showError(error);
        }
    }

    @Override
    public void onAppVersion(UpdateInfo updateInfo) {
        if (getView() != null) {
            getView().showUpdateInfo(updateInfo);
        }
    }

    @Override
    public void onGpsInfo(List<GpsInfo.GpsListBean> gpsList) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showGpsList(gpsList);
        }
    }

    @Override
    public void onGpsEmpty() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showNoTrack();
        }
    }

    @Override
    public void onUserInfo(UserInfo info) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showUserInfo(info);
        }
    }

    @Override
    public void onUserInfoError(String error) {
        if (getView() != null) {
            getView().showError(error);
        }
    }

    @Override
    public void onUsers(List<Users.UserBean> users) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showUsers(users);
        }
    }

    @Override
    public void onUsersError(String error) {
        // This callback takes three steps instead of two. After loading is hidden, the view gets a
        // separate failure signal for the user list as well as the error text.
        if (getView() != null) {
            getView().hideLoading();
            getView().onUsersLoadFailed();
            getView().showError(error);
        }
    }

    @Override
    public void onPoiDetailError() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showPoiDetailError();
        }
    }

    @Override
    public void onGeoCodeError() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showGeoCodeError();
        }
    }

    @Override
    public void onPoiError() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showPoiError();
        }
    }

    @Override
    public void onRouteError() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showRouteError();
        }
    }

    @Override
    public void onReverseGeoError() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showReverseGeoError();
        }
    }

    @Override
    public void onSuggestionError() {
        // Old results are cleared so that a failed suggestion lookup does not leave earlier
        // suggestions on screen.
        if (getView() != null) {
            getView().clearSearchResults();
            getView().showSuggestionError();
        }
    }
}
