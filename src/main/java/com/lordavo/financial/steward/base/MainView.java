/*
 * Lists what the tracking screen must be able to show: a device's GPS track or the lack of one,
 * map search results and their errors, user details and user lists, alarm messages and update
 * info. It also covers switching between the satellite and normal map. MainPresenter calls these
 * methods, one for each model callback.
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

/**
 * <p>Title: Tracking Page<／p>
 */
public interface MainView extends BaseView {

  /**
   * Called when a GPS query returns no points, in place of showGpsList.
   */
  void showNoTrack();

  void showReverseGeoError();

  void showGpsList(List<GpsInfo.GpsListBean> gpsList);

  void showGeocodeResult(GeoCodeResult geoCodeResult);

  void showReverseGeocodeResult(ReverseGeoCodeResult reverseGeoCodeResult);

  void showDrivingRoute(DrivingRouteResult drivingRouteResult);

  void showPoiResults(PoiResult poiResult);

  void showPoiDetail(PoiDetailResult poiDetailResult);

  void showSuggestions(SuggestionResult res);

  void showUserInfo(UserInfo info);

  void showUsers(List<Users.UserBean> list);

  /**
   * Called on a user-list error before showError.
   */
  void onUsersLoadFailed();

  void showUpdateInfo(UpdateInfo updateInfo);

  void showAlarmMessages(List<AlarmMsg.MsgListBean> list);

  void showGeoCodeError();

  /**
   * Called before showing suggestions or a suggestion error, so that old results go first.
   */
  void clearSearchResults();

  void showRouteError();

  void showError(String error);

  void showSatelliteMap();

  void showNormalMap();

  void showPoiError();

  void showPoiDetailError();

  void showSuggestionError();

}
