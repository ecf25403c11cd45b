/*
 * Declares the callback interfaces that TrackingModel uses to hand map-search and server results
 * back to screens. Most of them pair a result method with an error method; ModeView has open and
 * close instead, and AppVersionView has only a result method. TrackingModel implements the outer
 * interface, which declares no methods of its own. It keeps one reference per nested interface and
 * calls that reference when a load call or search reply completes.
 */
package com.lordavo.financial.steward.base;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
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

public interface TrackingContract {
    interface PoiDetailView {
        void onPoiDetailResult(PoiDetailResult result);

        void onPoiDetailError();
    }

    interface SuggestionView {
        void onSuggestionResult(SuggestionResult result);

        void onSuggestionError();
    }

    interface GeoCodeView {
        void onGeoCodeResult(GeoCodeResult result);

        void onGeoCodeError();
    }

    interface ReverseGeoView {
        void onReverseGeoCodeResult(ReverseGeoCodeResult result);

        void onReverseGeoError();
    }

    interface RouteView {
        void onDrivingRouteResult(DrivingRouteResult result);

        void onRouteError();
    }

    /**
     * Used by TrackingModel.toggleView for on/off switches.
     */
    interface ModeView {
        void onOpen();

        void onClose();
    }

    interface PoiView {
        void onPoiResult(PoiResult result);

        void onPoiError();
    }

    interface UsersView {
        void onUsers(List<Users.UserBean> list);

        void onUsersError(String msg);
    }

    interface UserInfoView {
        void onUserInfo(UserInfo info);

        void onUserInfoError(String msg);
    }

    /**
     * TrackingModel calls onGpsEmpty in two cases: when the track request fails, and when it
     * succeeds with an empty list.
     */
    interface GpsView {
        void onGpsInfo(List<GpsInfo.GpsListBean> list);

        void onGpsEmpty();
    }

    interface AlarmView {
        void onAlarmMsgs(List<AlarmMsg.MsgListBean> list);

        void onAlarmError(String error);
    }

    /**
     * There is no error method; TrackingModel.onError has no branch for the version request, so a
     * failed check reaches no view.
     */
    interface AppVersionView {
        void onAppVersion(UpdateInfo info);
    }

}
