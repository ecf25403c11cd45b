/*
 * Runs the map home screen for a group of tracked devices. The first location fix and a
 * once-a-second countdown loop ask MainPresenter for the device list, and showUsers stores it,
 * raises ACC-on reminders by comparing it with the previous list, and refreshes the address of the
 * selected car. A marker tap or a car-list result sets selectedIndex into users, saves that device
 * to preferences, shows a placeholder info window and starts a reverse geocode whose answer
 * replaces it. When the map settles above zoom 15 after a large enough drag, a 200 ms loop sends
 * one POI keyword search at a time and then draws all results as an overlay. New fence alarms,
 * found by start time against the previous batch, play a sound and show a reminder.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.app.ActivityStack;
import com.lordavo.financial.steward.base.BaseMapActivity;
import com.lordavo.financial.steward.base.MainPresenter;
import com.lordavo.financial.steward.bean.AlarmMsg;
import com.lordavo.financial.steward.bean.CustomPoi;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.map.overlay.PoiOverlay;
import com.lordavo.financial.steward.module.login.ui.LoginActivity;
import com.lordavo.financial.steward.module.setting.ui.AboutActivity;
import com.lordavo.financial.steward.module.setting.ui.MenuActivity;
import com.lordavo.financial.steward.module.setting.ui.SettingActivity;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the three map switches, map status changes, map touches and POI search
 * results. baiduMap, presenter, geoCoder, poiSearch and the preferences come from the base class.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_main,
        toolbarTitle = R.string.app_name
)
public class HomeActivity extends BaseMapActivity implements CompoundButton.OnCheckedChangeListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapTouchListener, OnGetPoiSearchResultListener {

    @Bind(R.id.home_location)
    CheckBox mMyLocationBt;
    @Bind(R.id.home_satellite_switch)
    CheckBox mSateLiteSwitch;
    @Bind(R.id.home_traffic_switch)
    CheckBox mTrafficSwitch;
    @Bind(R.id.toolbar_right_image3)
    ImageButton mRefreshBtn;
    @Bind(R.id.toolbar_right_image2)
    ImageButton mAlarmBtn;
    @Bind(R.id.toolbar_right_image1)
    ImageButton mCarListBtn;
    @Bind(R.id.acc_remind)
    LinearLayout mAccRemind;
    @Bind(R.id.acc_remind_text)
    TextView mAccRemindStr;
    @Bind(R.id.fence_remind)
    LinearLayout mFenceRemind;
    @Bind(R.id.fence_remind_text)
    TextView mFenceRemindStr;
    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.account_name)
    TextView mAccount;

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Holds the last device list from the presenter. selectedIndex points into it, and showUsers
     * compares each new list with it by position before replacing its contents.
     */
    private ArrayList<Users.UserBean> users = new ArrayList<>();
    /**
     * Queue of ACC-on reminder texts. Element 0 is the one on screen, and the delete button pops
     * it.
     */
    private List<String> accRemindMessages = new ArrayList<>();
    /**
     * Previous alarm batch. The start time of its first element is the cutoff for calling a later
     * alarm new.
     */
    private List<AlarmMsg.MsgListBean> alarmMsgs = new ArrayList<>();
    private List<String> fenceRemindMessages = new ArrayList<>();
    /**
     * Allows up to 2 sounds to play at once on the music stream.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    /**
     * Key 0 maps to the loaded ticktac sample, the only sound that is played.
     */
    private Map<Integer, Integer> soundIds = new HashMap<>();
    private int selectedIndex;
    /**
     * Makes only the first location fix trigger a device load. Later loads come from the refresh
     * loop or the refresh button.
     */
    private boolean firstLocation = true;
    /**
     * Starts at 0, so the first back press is always more than 3000 ms after it and shows the exit
     * toast.
     */
    private long lastBackPressTime;
    private Handler refreshHandler = new Handler();
    /**
     * Values come from R.array.refresh_interval and are indexed by the "monitoring_refresh"
     * preference. Because the loop ticks once a second, each value is a period in seconds.
     */
    private int[] refreshIntervals;
    private int refreshCountdown;
    /**
     * Reloads devices once every N ticks for an interval value of N. Example: with 30, the
     * countdown starts at 30 and is decremented on each tick, so it reaches 0 after 30 ticks. The
     * next tick reloads and resets it to 30, giving 30 s between loads. While the index is 0 the
     * countdown keeps falling below 0, so choosing an interval again reloads on the next tick.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshHandler.postDelayed(this, 1000);
            // Index 0 means auto-refresh is off, as in TrackingFragment: no reload while chosen.
            if (refreshCountdown <= 0 && loginPreferences.getInt("monitoring_refresh", 1) != 0) {
                refreshCountdown = refreshIntervals[loginPreferences.getInt("monitoring_refresh", 1)];
                ((MainPresenter) presenter).loadUsers(groupId);
            }
            refreshCountdown--;
        }
    };
    /**
     * The first alarm batch only sets the baseline. No reminder is raised for it.
     */
    private boolean firstAlarmLoad = true;
    /**
     * Current music volume as a fraction of the maximum, passed as both the left and right volume
     * to every play call.
     */
    private float volume;
    private int groupId;
    /**
     * POIs gathered during the running search pass. It is cleared when a new pass starts.
     */
    private List<CustomPoi> searchResults = new ArrayList<>();
    /**
     * Snapshot of the last finished pass. It is handed to the overlay, whose indices
     * showPoiInfoWindow uses.
     */
    private List<CustomPoi> displayedPois = new ArrayList<>();
    private Handler searchHandler = new Handler();
    /**
     * Index of the next keyword to send. 0 also marks that no pass is waiting for an answer.
     */
    private int keywordIndex;
    private String[] poiKeywords;
    /**
     * True while a keyword request is out. It holds the loop until onGetPoiResult clears it, so
     * requests never overlap.
     */
    private boolean searching;
    private boolean poiEnabled;
    /**
     * Polls every 200 ms and sends one keyword query at a time inside searchBounds, at most 5 POIs
     * per keyword. Example: with 3 keywords the pass makes 3 requests and can gather up to 15
     * POIs. After the last answer it copies the results into displayedPois, draws them and stops.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes first, so removeCallbacks in the finishing branch cancels this
            // very post and ends the loop.
            searchHandler.postDelayed(this, 200);
            if (!searching) {
                if (keywordIndex < poiKeywords.length) {
                    PoiBoundSearchOption options = new PoiBoundSearchOption().keyword(poiKeywords[keywordIndex])
                            .bound(searchBounds).pageCapacity(5);
                    poiSearch.searchInBound(options);
                    LogUtils.debug(TAG, "mRunnable: searchNearby = ");
                    // The index is advanced after the request is sent, so onGetPoiResult finds the
                    // keyword just searched at keywordIndex-1.
                    keywordIndex++;
                    searching = true;
                } else {
                    keywordIndex = 0;
                    searchHandler.removeCallbacks(searchRunnable);
                    displayedPois.clear();
                    displayedPois.addAll(searchResults);
                    showPoiOverlay();
                }
            }
        }
    };
    private PoiOverlay poiOverlay;
    private float touchDownX;
    private float touchDownY;
    /**
     * Starts true, so a map change before any touch can still start a search. After that only
     * onTouch changes it.
     */
    private boolean moveSignificant = true;
    /**
     * Visible map bounds taken when the current pass started. Every keyword in the pass is
     * searched inside them.
     */
    private LatLngBounds searchBounds;
    /**
     * Set by showUpdateInfo only when a newer version exists, and opened by onConfirm.
     */
    private String updateUrl;

    /**
     * Must run before any reminder plays, because play reads soundIds.get(0). Example: a current
     * volume of 5 out of a maximum of 15 gives 0.333.
     */
    private void initSound() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = volumnCurrent / audioMaxVolumn;
        soundIds.put(0, soundPool.load(this, R.raw.ticktac, 1));
    }

    /**
     * Passes the current device list as a parcelable extra, so the alarm list screen works on the
     * same devices.
     */
    private void openAlarmMsgList() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("users", users);
        navigateToWithExtras(AlarmMsgActivity.class, bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setNavigationIcon(R.drawable.bt_menu);
        toolbar.setTitle(getString(R.string.app_name));
        toolbarTitleView.setVisibility(View.GONE);
        mRefreshBtn.setImageResource(R.drawable.map_refresh);
        mAlarmBtn.setImageResource(R.drawable.map_alert);
        mCarListBtn.setImageResource(R.drawable.map_carlist);
        mRefreshBtn.setVisibility(View.VISIBLE);
        mAlarmBtn.setVisibility(View.VISIBLE);
        mCarListBtn.setVisibility(View.VISIBLE);

        mAccount.setText(userName);
    }

    @Override
    protected void initData() {
        super.initData();
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMapTouchListener(this);
        mSateLiteSwitch.setOnCheckedChangeListener(this);
        mTrafficSwitch.setOnCheckedChangeListener(this);
        mMyLocationBt.setOnCheckedChangeListener(this);
        toolbar.setNavigationOnClickListener(view -> mDrawerLayout.openDrawer(Gravity.LEFT));

        groupId = loginPreferences.getInt("group_id", 0);
        refreshIntervals = getResources().getIntArray(R.array.refresh_interval);
        // Uses index 1 of the interval array when the preference is unset.
        refreshCountdown = refreshIntervals[loginPreferences.getInt("monitoring_refresh", 1)];
        initSound();

        // Scales and fades the drawer in while it slides. The content is pushed right by the
        // drawer's width and shrunk around its left edge at mid-height. Example: at slideOffset
        // 0.5 the drawer scale is 0.85 and its alpha 0.8, and the content scale is 0.9. Fully open
        // gives a drawer scale of 1 and a content scale of 0.8.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int drawerState) {
            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The first child of the DrawerLayout is taken as the main content that moves
                // aside.
                View content = mDrawerLayout.getChildAt(0);
                float offset = 1 - slideOffset;
                float leftScale = 1 - 0.3f * offset;
                ViewHelper.setScaleX(drawerView, leftScale);
                ViewHelper.setScaleY(drawerView, leftScale);
                ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - offset));
                ViewHelper.setTranslationX(content, drawerView.getMeasuredWidth() * (1 - offset));
                ViewHelper.setPivotX(content, 0);
                ViewHelper.setPivotY(content, content.getMeasuredHeight() / 2);
                content.invalidate();
                float rightScale = 0.8f + offset * 0.2f;
                ViewHelper.setScaleX(content, rightScale);
                ViewHelper.setScaleY(content, rightScale);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
            }
        });
    }

    @OnClick(R.id.toolbar_right_image3)
    public void onRefreshBtnClick() {
        showLoading();
        ((MainPresenter) presenter).loadUsers(groupId);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    @OnClick(R.id.toolbar_right_image2)
    public void onAlertBtnClick() {
        openAlarmMsgList();
    }

    @OnClick(R.id.toolbar_right_image1)
    public void onCarListBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("users", users);
        Intent intent = new Intent(this, CarListActivity.class);
        intent.putExtras(bundle);
        // Request code 1. The result is picked out by RESULT_FIRST_USER in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Example: with two queued messages, the first tap shows the second and the next tap hides the
     * panel. On an empty queue the panel is simply hidden.
     */
    @OnClick(R.id.acc_remind_delete)
    public void onAccRemindDeleteClick() {
        if (accRemindMessages.size() > 0) {
            accRemindMessages.remove(0);
        }
        if (accRemindMessages.size() > 0) {
            mAccRemindStr.setText(accRemindMessages.get(0));
        } else {
            mAccRemind.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fence_remind_delete)
    public void onFenceRemindDeleteClick() {
        if (fenceRemindMessages.size() > 0) {
            fenceRemindMessages.remove(0);
        }
        if (fenceRemindMessages.size() > 0) {
            mFenceRemindStr.setText(fenceRemindMessages.get(0));
        } else {
            mFenceRemind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_FIRST_USER carries a "markerId". Any other result, including a cancel, leaves
        // the selection unchanged.
        if (resultCode == RESULT_FIRST_USER) {
            // The extra is used as an index into users and falls back to 0 when it is absent.
            selectedIndex = data.getIntExtra("markerId", 0);
            saveSelectedDevice();
            // The device is saved before resetLocationMode, which reads the same selectedIndex to
            // center the map on it.
            resetLocationMode();
        }
    }

    /**
     * Expects selectedIndex to be a valid position in users. apply writes the four keys without
     * blocking the UI thread.
     */
    private void saveSelectedDevice() {
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putInt("user_id", users.get(selectedIndex).getUser().getId());
        editor.putInt("device_id", users.get(selectedIndex).getDevice().getId());
        editor.putString("serial_number", users.get(selectedIndex).getDevice().getSerialNumber());
        editor.putInt("device_type", users.get(selectedIndex).getDevice().getDeviceType());
        editor.apply();
    }

    /**
     * The first fix starts the first device load. Each later fix gets only the base class
     * handling.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        super.onReceiveLocation(bdLocation);
        if (firstLocation) {
            ((MainPresenter) presenter).loadUsers(groupId);
            firstLocation = false;
        }
    }

    @Override
    public void resetLocationMode() {
        super.resetLocationMode();
        if(users.size() > 0) {
            currentPosition = new LatLng(users.get(selectedIndex).getDevice().getDeviceGps().getLastRealLat(),
                    users.get(selectedIndex).getDevice().getDeviceGps().getLastRealLon());
            //如果返回的实时位置比基站定位的时间早则使用基站定位
            String realTime = users.get(selectedIndex).getDevice().getDeviceGps().getLastRealDate();
            String baseStationTime = users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationDate();
            // Both dates use the yyyy-MM-dd HH:mm:ss pattern. Example: a real time of 10:00:00 and
            // a base-station time of 10:05:00 pick the base-station point. With only a real date,
            // or neither date, the real GPS point stays.
            if (!TextUtils.isEmpty(realTime) && !TextUtils.isEmpty(baseStationTime)) {
                long rtLong = DateUtils.parseToSeconds(realTime, "yyyy-MM-dd HH:mm:ss");
                long btLong = DateUtils.parseToSeconds(baseStationTime, "yyyy-MM-dd HH:mm:ss");
                if (rtLong < btLong) {
                    currentPosition = new LatLng(users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLat(),
                            users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLon());
                }
            } else if (TextUtils.isEmpty(realTime) && !TextUtils.isEmpty(baseStationTime)) {
                currentPosition = new LatLng(users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLat(),
                        users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLon());
            }
            // The placeholder text stays until showReverseGeocodeResult replaces it with the
            // address.
            showCarInfoWindow(users.get(selectedIndex), "获取中...");
            ((MainPresenter) presenter).reverseGeoCode(geoCoder, currentPosition);
            LogUtils.info(TAG, "latlan lat = " + currentPosition.latitude + "..lon = " + currentPosition.longitude);
            // The camera move runs 500 ms later on a Handler bound to this thread. It reads
            // currentPosition when it runs.
            new Handler().postDelayed(() -> {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentPosition);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }, 500);
        }
    }

    @Override
    public void moveToMyLocation() {
        LogUtils.info(TAG, "showMyLocation.....");
        // Closes the selected car's info window before the map moves to the phone's own location.
        baiduMap.hideInfoWindow();
        super.moveToMyLocation();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {}
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {}
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.debug(TAG, "onMapStatusChangeFinish: latlng = " + mapStatus.target.toString()
                + "...zoom = " + mapStatus.zoom);
        //大于 15级才显示 poi标识
        if (mapStatus.zoom > 15 && poiEnabled && moveSignificant) {
            // The old overlay stays on the map until the new pass finishes and replaces it.
            searchResults.clear();
            searchBounds = mapStatus.bound;
            // A pass still running is replaced by one new pass from the first keyword.
            searchHandler.removeCallbacks(searchRunnable);
            keywordIndex = 0;
            searchHandler.post(searchRunnable);
        } else if (mapStatus.zoom <= 15 || !poiEnabled) {
            if (poiOverlay != null) {
                poiOverlay.removeFromMap();
                baiduMap.hideInfoWindow();
            }
        } else {
            if (searchResults.size() > 0) {
                showPoiOverlay();
            }
        }
    }

    private void showPoiOverlay() {
        // Removes any earlier overlay first, so only one POI layer is ever on the map.
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
        poiOverlay = new PoiOverlay(this, baiduMap);
        poiOverlay.setPoiList(displayedPois);
        poiOverlay.addToMap();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        switch(motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                float moveX = motionEvent.getX() - touchDownX;
                float moveY = motionEvent.getY() - touchDownY;
                // A gesture counts as significant past 120 px horizontally or 200 px vertically.
                // Example: a drag of 100 px across and 250 px down counts.
                if (Math.abs(moveX) > 120 || Math.abs(moveY) > 200) {
                    moveSignificant = true;
                } else {
                    moveSignificant = false;
                }
                LogUtils.info(TAG, "moveX = " + moveX + "...moveY = " + moveY);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Checked moves the map to the phone's location. Unchecked goes back to the selected
            // car through resetLocationMode. Each state swaps the button drawable.
            case R.id.home_location:
                if (isChecked) {
                    moveToMyLocation();
                    mMyLocationBt.setButtonDrawable(R.drawable.bg_car_location_btn);
                } else {
                    resetLocationMode();
                    mMyLocationBt.setButtonDrawable(R.drawable.bg_people_location_btn);
                }
                break;
            case R.id.home_satellite_switch:
                ((MainPresenter) presenter).setSatelliteMap(isChecked);
                break;
            case R.id.home_traffic_switch:
                toggleTraffic(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (!TextUtils.isEmpty(updateUrl)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(updateUrl);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    public void showUsers(List<Users.UserBean> usersList) {
        super.showUsers(usersList);
        //保存请求到的账号信息
        String usersJson = new Gson().toJson(usersList);
        userListPreferences.edit().putString("user_bean_list", usersJson).commit();

        //检测acc状态
        accRemindMessages.clear();
        // Devices are paired by list position. A reminder is raised when a device's acc goes from
        // 0 in the old list to 1 in the new one. Example: old values [0,1] and new values [1,1]
        // give one reminder, for device 0. An empty old list, as on the first load, raises none.
        if (users.size() > 0) {
            for(int i=0; i<usersList.size() && i<users.size(); i++) {
                if (usersList.get(i).getDevice().getDeviceGps().getAcc() == 1
                        && users.get(i).getDevice().getDeviceGps().getAcc() == 0) {
                    mAccRemind.setVisibility(View.VISIBLE);
                    String serialNumber = usersList.get(i).getDevice().getSerialNumber();
                    String time = usersList.get(i).getDevice().getDeviceGps().getLastRealDate();
                    String remindMsg = String.format(getString(R.string.acc_on_remind), serialNumber, time);
                    accRemindMessages.add(remindMsg);
                    // The first message is the one on screen, as onAccRemindDeleteClick expects.
                    mAccRemindStr.setText(accRemindMessages.get(0));
                }
            }
        }

        users.clear();
        // The contents are replaced in place, so selectedIndex still points into the same list
        // object.
        users.addAll(usersList);

        //播放声音提醒
        if (accRemindMessages.size() > 0) {
            // One sound is played per load, however many ACC reminders it raised.
            soundPool.play(soundIds.get(0), volume, volume, 1, 0, 1);
        }

        // Refreshes the address of the open info window with the same rule for picking a position
        // as resetLocationMode, while the reloaded list still holds the selected car.
        if (infoWindowShowing && selectedIndex < users.size()) {
            LatLng position = new LatLng(users.get(selectedIndex).getDevice().getDeviceGps().getLastRealLat(),
                    users.get(selectedIndex).getDevice().getDeviceGps().getLastRealLon());
            String realTime = users.get(selectedIndex).getDevice().getDeviceGps().getLastRealDate();
            String baseStationTime = users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationDate();
            if (!TextUtils.isEmpty(realTime) && !TextUtils.isEmpty(baseStationTime)) {
                long rtLong = DateUtils.parseToSeconds(realTime, "yyyy-MM-dd HH:mm:ss");
                long btLong = DateUtils.parseToSeconds(baseStationTime, "yyyy-MM-dd HH:mm:ss");
                if (rtLong < btLong) {
                    position = new LatLng(users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLat(),
                            users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLon());
                }
            } else if (TextUtils.isEmpty(realTime) && !TextUtils.isEmpty(baseStationTime)) {
                position = new LatLng(users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLat(),
                        users.get(selectedIndex).getDevice().getDeviceGps().getLastBaseStationLon());
            }
            ((MainPresenter) presenter).reverseGeoCode(geoCoder, position);
        }
    }

    @Override
    public void showAlarmMessages(List<AlarmMsg.MsgListBean> msgList) {
        if (!firstAlarmLoad) {
            if (alarmMsgs.size() > 0) {
                for (AlarmMsg.MsgListBean msg : msgList) {
                    if (msg.getStartAt() > alarmMsgs.get(0).getStartAt()) {
                        LogUtils.debug(TAG, "time = " + alarmMsgs.get(0).getStartAt());
                        String license = msg.getLicense();
                        String time = DateUtils.formatTimestamp(msg.getStartAt(), "yyyy-MM-dd HH:mm:ss");
                        String remindMsg = String.format(getString(R.string.fence_on_remind), license, time);
                        fenceRemindMessages.add(remindMsg);
                        mFenceRemindStr.setText(remindMsg);
                        soundPool.play(soundIds.get(0), volume, volume, 1, 0, 1);
                        mFenceRemind.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                for (AlarmMsg.MsgListBean msg : msgList) {
                    String license = msg.getLicense();
                    String time = DateUtils.formatTimestamp(msg.getStartAt(), "yyyy-MM-dd HH:mm:ss");
                    String remindMsg = String.format(getString(R.string.fence_on_remind), license, time);
                    fenceRemindMessages.add(remindMsg);
                    mFenceRemindStr.setText(remindMsg);
                    soundPool.play(soundIds.get(0), volume, volume, 1, 0, 1);
                    mFenceRemind.setVisibility(View.VISIBLE);
                }
            }
            // The new batch becomes the baseline for the next comparison.
            this.alarmMsgs.clear();
        } else {
            firstAlarmLoad = false;
        }
        this.alarmMsgs.addAll(msgList);
    }

    @Override
    public void showUpdateInfo(UpdateInfo updateInfo) {
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            LogUtils.info(TAG, "ver code =" + pi.versionCode + "..." + updateInfo.getVersionCode());
            if (pi.versionCode < Integer.valueOf(updateInfo.getVersionCode())) {
                updateUrl = updateInfo.getVersionUrl();
                showPrompt();
                promptsDialog.setTitle("发现新版本");
                promptsDialog.setMessage(updateInfo.getVersionName() + "\n" + updateInfo.getVersionIntroduction());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only prints the stack trace, and no prompt is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Clearing the flag first lets the loop send the next keyword even when this answer is
        // discarded.
        searching = false;
        // With the index back at 0 the answer belongs to a pass a map move replaced.
        if (keywordIndex == 0) {
            return;
        }
        // A null or not-found answer adds nothing, and the pass moves on to the next keyword.
        if (poiResult == null
                || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        LogUtils.debug(TAG, "onGetPoiResult...NO_ERROR = ");

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                CustomPoi poi = new CustomPoi();
                poi.setName(poiResult.getAllPoi().get(i).name);
                poi.setAddress(poiResult.getAllPoi().get(i).address);
                poi.setPhoneNum(poiResult.getAllPoi().get(i).phoneNum);
                poi.setLocation(poiResult.getAllPoi().get(i).location);
                if (!TextUtils.isEmpty(poiResult.getAllPoi().get(i).phoneNum)) {
                    poi.setPhoneNum(poiResult.getAllPoi().get(i).phoneNum);
                }
//              add poi type
                for (int j = 0; j < getResources().getStringArray(R.array.poi_keyword).length; j++) {
                    if ((poiKeywords[keywordIndex-1]).equals(getResources().getStringArray(R.array.poi_keyword)[j])) {
                        poi.setType(j);
                    }
                }
                searchResults.add(poi);
                LogUtils.debug(TAG, "onGetPoiResult...name = " + poiResult.getAllPoi().get(i).name
                        + poiResult.getAllPoi().get(i).address);
            }

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void showReverseGeocodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        showCarInfoWindow(users.get(selectedIndex), reverseGeoCodeResult.getAddress()
                + "\n" + reverseGeoCodeResult.getSematicDescription());
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putString("device_address", reverseGeoCodeResult.getAddress()
                + "\n" + reverseGeoCodeResult.getSematicDescription());
        editor.putInt("user_id", users.get(selectedIndex).getUser().getId());
        editor.putInt("device_id", users.get(selectedIndex).getDevice().getId());
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // Stops the search loop before destroying poiSearch, so no queued tick can search on a
        // destroyed object. The refresh loop is already stopped in onPause.
        searchHandler.removeCallbacks(searchRunnable);
        poiSearch.destroy();
        geoCoder.destroy();
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The loop is posted on every resume and removed on every pause, so only one loop runs at
        // a time. Keywords (comma-separated) and the POI switch are read again here, so changes
        // made in settings apply to the next search pass.
        super.onResume();
        //start refresh loop
        refreshHandler.post(refreshRunnable);
        poiKeywords = loginPreferences.getString("poi_keyword",
                getString(R.string.poi_keyword_strings)).split(",");
        poiEnabled = loginPreferences.getBoolean("poi_switch", true);
        if (!poiEnabled && poiOverlay != null) {
            poiOverlay.removeFromMap();
            baiduMap.hideInfoWindow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // Example: presses 2 s apart close all activities through ActivityStack. Presses 4
                // s apart show the toast again and restart the 3000 ms window.
                if (currentTime - lastBackPressTime >= 3000) {
                    lastBackPressTime = currentTime;
                    Toast.makeText(this, getString(R.string.once_again_to_exit) +
                            getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    ActivityStack.finishAll();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Car markers carry a non-zero "userId" and an index into users. Any other marker is
        // treated as a POI whose index points into the overlay's list.
        if (marker.getExtraInfo().getInt("userId") != 0) {
            selectedIndex = marker.getExtraInfo().getInt("index");
            saveSelectedDevice();
            showCarInfoWindow(users.get(selectedIndex), "获取中...");
            LogUtils.info(TAG, "mark click lat = " + marker.getPosition().latitude + "..lon = " + marker.getPosition().longitude);
            ((MainPresenter) presenter).reverseGeoCode(geoCoder, marker.getPosition());
            return super.onMarkerClick(marker);
        }
        showPoiInfoWindow(marker.getExtraInfo().getInt("index"));
        // The POI click is consumed here and does not reach the base class.
        return true;
    }

    /**
     * Reads from the overlay's own list, so the index matches the markers that overlay drew. The
     * phone line is hidden when empty. The window sits at the POI location with a y offset of -50.
     */
    private void showPoiInfoWindow(int index) {
        View poiView = View.inflate(this, R.layout.custom_poi_window, null);
        TextView poiTitle = (TextView) poiView.findViewById(R.id.title);
        TextView poiAddress = (TextView) poiView.findViewById(R.id.address);
        TextView poiPhoneNum = (TextView) poiView.findViewById(R.id.phone);
        poiTitle.setText(poiOverlay.getPoiList().get(index).getName());
        poiAddress.setText(poiOverlay.getPoiList().get(index).getAddress());
        if (!TextUtils.isEmpty(poiOverlay.getPoiList().get(index).getPhoneNum())) {
            poiPhoneNum.setText(poiOverlay.getPoiList().get(index).getPhoneNum());
        } else {
            poiPhoneNum.setVisibility(View.GONE);
        }
        InfoWindow infoWindow = new InfoWindow(poiView, poiOverlay.getPoiList().get(index).getLocation(),
                -50);
        baiduMap.showInfoWindow(infoWindow);
    }

    public void onAboutClick(View view) {
        navigateTo(AboutActivity.class);
    }

    /**
     * Hands the current device list to the menu screen, the same way the alarm list receives it.
     */
    public void onMenuClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("users", users);
        navigateToWithExtras(MenuActivity.class, bundle);
    }

    public void onAlarmMsgClick(View view) {
        openAlarmMsgList();
    }

    public void onSettingClick(View view) {
        navigateTo(SettingActivity.class);
    }

    public void onExitClick(View view) {
        navigateTo(LoginActivity.class);
    }

    @Override
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tracking:
                bundle.putInt("pageId", 1);
                break;
            case R.id.history:
                bundle.putInt("pageId", 2);
                break;
            case R.id.setting:
                bundle.putInt("pageId", 3);
                break;
        }
        navigateToWithExtras(DeviceActivity.class, bundle);
    }
}
