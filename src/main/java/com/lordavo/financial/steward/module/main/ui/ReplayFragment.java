/*
 * Replays a vehicle's recorded track on a Baidu map. A date-range dialog asks the presenter for
 * GPS fixes, showGpsList draws them as a red polyline with a car marker at the first fix, and a
 * Handler-driven Runnable then steps the marker through the points. gpsList and points are
 * parallel lists, so one playIndex addresses both the coordinates and the speed, heading and time
 * shown beside the map. playing records that the user wants playback, while the Handler holds the
 * actual ticking, which lifecycle callbacks stop and restart from the current index. Playback
 * speed is an index into a delay table, saved in loginPrefs.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.MainPresenter;
import com.lordavo.financial.steward.base.TrackingMapFragment;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹回放页面
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_replay, toolbarTitle = R.string.replay)
public class ReplayFragment extends TrackingMapFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Index into speedIntervals; the choices in R.array.replay_speed map straight onto it, so it
     * must stay within 0..4.
     */
    private int speedIndex;
    /**
     * Milliseconds between playback ticks. A higher index means a shorter delay: the default index
     * 2 waits 500 ms per point, and index 4 waits 200 ms.
     */
    private int[] speedIntervals = new int[]{800, 600, 500, 400, 200};
    /**
     * Filled together by showGpsList so that index i in both lists describes the same fix.
     */
    private List<GpsInfo.GpsListBean> gpsList = new ArrayList<>();
    private List<LatLng> points = new ArrayList<>();
    private Marker carMarker;
    /**
     * True while the user wants playback running. It is kept across pause and hide so that
     * onResume and onHiddenChanged know to restart the tick.
     */
    private boolean playing;
    private TextView startDateView;
    private TextView endDateView;

    /**
     * One of the DATE_* constants below, set by the radio group in showDateDialog and read when
     * its confirm button builds the query range.
     */
    private int dateOption;
    private final int DATE_TODAY = 0;
    private final int DATE_YESTERDAY = 1;
    private final int DATE_BEFORE_YESTERDAY = 2;
    private final int DATE_PRE_HOUR = 3;
    private final int DATE_CUSTOM = 4;

    @Bind(R.id.replay_time)
    TextView mReplayTime;
    @Bind(R.id.replay_date)
    TextView mReplayDate;
    @Bind(R.id.replay_car_speed)
    TextView mReplayCarSpeed;
    @Bind(R.id.replay_car_direction)
    TextView mReplayCarDirection;
    @Bind(R.id.toolbar_right_image2)
    ImageButton mPlaySpeedBtn;
    @Bind(R.id.toolbar_right_image1)
    ImageButton mPlayDateBtn;
    @Bind(R.id.replay_satellite_switch)
    CheckBox mMapModeCkb;
    @Bind(R.id.replay_play_btn)
    CheckBox mPlayPause;
    @Bind(R.id.replay_progress)
    SeekBar mPlayProgressSb;

    private BitmapDescriptor carBitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.car_green);
    /**
     * Index of the point currently shown. 0 is the first fix, which showGpsList already draws, so
     * the first tick moves on to index 1.
     */
    private int playIndex;

    Handler playHandler = new Handler();
    Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            // Rescheduling first keeps a steady chain of ticks. The removeCallbacks below ends
            // playback only because it runs after this post and cancels it.
            playHandler.postDelayed(this, speedIntervals[speedIndex]);
            playIndex++;
            // Progress is the share of the way from the first point to the last: with 5 points and
            // playIndex 2 it is 2 * 100 / 4 = 50. A single-point track would divide by zero, so it
            // is shown as finished.
            if (points.size() - 1 > 0) {
                mPlayProgressSb.setProgress(playIndex * 100 / (points.size() - 1));
            } else {
                mPlayProgressSb.setProgress(100);
            }
            // The last point is drawn on its own tick; stepping past it ends playback and rewinds
            // to 0.
            if (playIndex >= points.size()) {
                playHandler.removeCallbacks(playRunnable);
                mPlayPause.setChecked(false);
                playing = false;
                playIndex = 0;
                return;
            }
            // Heading, speed and timestamp come from gpsList at the same index as the position,
            // which relies on the two lists being parallel.
            float direction = gpsList.get(playIndex).getDirection();
            if (carMarker != null) {
                moveTo(points.get(playIndex));
                carMarker.setPosition(points.get(playIndex));
                // The marker rotation is 360 minus the recorded heading, so a heading of 90
                // becomes 270, the same conversion showCarMarker uses.
                carMarker.setRotate(360 - direction);
            }
            showDirection(direction);
            mReplayCarSpeed.setText(gpsList.get(playIndex).getSpeed() + "km/h");
            mReplayTime.setText(gpsList.get(playIndex).getCreateDate());
            mReplayDate.setText(gpsList.get(playIndex).getCreateDate());
        }
    };


    @Override
    protected void initView() {
        super.initView();
        mPlaySpeedBtn.setImageResource(R.drawable.speed_icon);
        mPlayDateBtn.setImageResource(R.drawable.time_icon);
        mPlaySpeedBtn.setVisibility(View.VISIBLE);
        mPlayDateBtn.setVisibility(View.VISIBLE);
        mReplayDate.setText(TimeUtils.getNowFormatted("yyyy/MM/dd HH:mm"));
    }

    @Override
    protected void initData() {
        super.initData();
        // The map shows the replayed car, not the phone's own location.
        baiduMap.setMyLocationEnabled(false);
        mPlaySpeedBtn.setOnClickListener(this);
        mPlayDateBtn.setOnClickListener(this);
        mMapModeCkb.setOnCheckedChangeListener(this);
        mPlayPause.setOnCheckedChangeListener(this);
        // These preference ids are later passed to the presenter's loadUserInfo and loadGpsInfo.
        userId = loginPrefs.getInt("user_id", 0);
        deviceId = loginPrefs.getInt("device_id", 0);
        // Falls back to index 2 (500 ms) when no speed was saved; the speed dialog writes this
        // key.
        speedIndex = loginPrefs.getInt("replay_speed", 2);
    }

    /**
     * 绘制路线
     */
    public void drawRoute() {
        // A polyline needs at least two points, so a single fix shows only the marker. The color
        // is ARGB with alpha 0xaa, a partly transparent red.
        if (points.size() > 1) {
            PolylineOptions polyline = new PolylineOptions().width(8).zIndex(5)
                    .color(0xaaFF0000).points(points);
            baiduMap.addOverlay(polyline);
        }
    }

    /**
     * 在地图上显示车辆的位置
     */
    private void showCarMarker(LatLng point, float direction) {
        // Only one car marker exists at a time: the old one is removed before a new overlay is
        // added and stored.
        if (carMarker != null) {
            carMarker.remove();
        }
        moveTo(point);
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(carBitmap)
                .anchor(0.5f, 0.5f)
                .rotate(360 - direction);
        carMarker = (Marker) baiduMap.addOverlay(options);
    }

    /**
     * 根据用户信息显示车辆最新位置
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        LatLng latLng;
        String gpsDate = userInfo.getLastGpsAt();
        String baseDate = userInfo.getBaseStationDate();
        // Chooses the base-station position when there is no GPS time but there is a base-station
        // time, or when both exist and the base-station time is strictly later; otherwise it uses
        // the GPS coordinates. For example, a base-station time 10 seconds after the GPS time
        // selects the base station, while equal times keep the GPS fix.
        if (TextUtils.isEmpty(gpsDate) && !TextUtils.isEmpty(baseDate)) {
            latLng = new LatLng(userInfo.getBaseStationLat(), userInfo.getBaseStationLon());
        } else if (!TextUtils.isEmpty(gpsDate) && !TextUtils.isEmpty(baseDate)) {
            String timeFormat = "yyyy-MM-dd HH:mm:ss";
            long gpsTime = DateUtils.parseToSeconds(gpsDate, timeFormat);
            long baseTime = DateUtils.parseToSeconds(baseDate, timeFormat);
            if (gpsTime < baseTime) {
                latLng = new LatLng(userInfo.getBaseStationLat(), userInfo.getBaseStationLon());
            } else {
                latLng = new LatLng(userInfo.getLat(), userInfo.getLon());
            }
        } else {
            // 基站数据为空
            latLng = new LatLng(userInfo.getLat(), userInfo.getLon());
        }
        showCarMarker(latLng, userInfo.getDirection());
    }

    /**
     * 显示轨迹点并重置回放
     */
    @Override
    public void showGpsList(List<GpsInfo.GpsListBean> mapList) {
        gpsList.clear();
        points.clear();
        // Clearing the map removes the previous route and marker before the new track is drawn.
        baiduMap.clear();
        gpsList = mapList;
        // Builds points in the same order as mapList so both lists stay index-aligned.
        for (int i = 0; i < mapList.size(); i++) {
            LatLng point = new LatLng(mapList.get(i).getLat(), mapList.get(i).getLon());
            points.add(point);
        }
        drawRoute();
        // The first fix is shown at once. resetPlayback then puts playIndex, the progress bar and
        // the play checkbox back at the start.
        showCarMarker(points.get(0), gpsList.get(0).getDirection());
        showDirection(gpsList.get(0).getDirection());
        resetPlayback();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_image2:
                showSpeedDialog();
                break;
            case R.id.toolbar_right_image1:
                showDateDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The car's latest position is reloaded each time the fragment becomes visible.
        if (!hidden) {
            ((MainPresenter) presenter).loadUserInfo(userId, deviceId, getCachedUserList());
            // Hiding only cancels pending ticks and leaves playing and playIndex alone, so showing
            // the fragment again continues from the same point.
            if (playing) playHandler.post(playRunnable);
        } else {
            playHandler.removeCallbacks(playRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while the fragment is not in the foreground; onResume restarts it if
        // playing is still set.
        playHandler.removeCallbacks(playRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playing) playHandler.post(playRunnable);
    }

    @Override
    public void onDestroy() {
        carMarker = null;
        // carBitmap is created once per fragment instance, so it is not used again after it is
        // recycled here.
        carBitmap.recycle();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.replay_satellite_switch:
                if (isChecked) {
                    showSatelliteMap();
                } else {
                    showNormalMap();
                }
                break;
            case R.id.replay_play_btn:
                togglePlay(isChecked);
                break;
            default:
                break;

        }
    }

    private void togglePlay(boolean play) {
        if (play) {
            // Playing resumes from the current playIndex; only resetPlayback and the end of the
            // track rewind it to 0. With no points loaded, the checkbox is unchecked again, which
            // re-enters onCheckedChanged with false, and the user is asked to pick a time range.
            if (points.size() > 0) {
                playing = true;
                playHandler.post(playRunnable);
            } else {
                mPlayPause.setChecked(false);
                showToast("请先选择回放时间段");
            }
        } else {
            playing = false;
            playHandler.removeCallbacks(playRunnable);
        }
    }

    /**
     * 显示车辆行驶方向
     */
    private void showDirection(float direction) {
        String directionTxt = "航向：";
        // Maps a compass heading in degrees to one of eight labels: 60-degree sectors for the four
        // main directions and 30-degree sectors for the diagonals, whose ranges include both ends.
        // For example, 30, 45 and 60 all give 东北, while 330 falls through to 西北 because the north
        // test needs strictly more than 330.
        if (direction < 30 || direction > 330) {
            directionTxt += "北";
        } else if (direction >= 30 && direction <= 60) {
            directionTxt += "东北";
        } else if (direction > 60 && direction < 120) {
            directionTxt += "东";
        } else if (direction >= 120 && direction <= 150) {
            directionTxt += "东南";
        } else if (direction > 150 && direction < 210) {
            directionTxt += "南";
        } else if (direction >= 210 && direction <= 240) {
            directionTxt += "西南";
        } else if (direction > 240 && direction < 300) {
            directionTxt += "西";
        } else {
            directionTxt += "西北";
        }
        mReplayCarDirection.setText(directionTxt);
    }

    /**
     * 时间选择对话框
     */
    private void showDateTimeDialog(final String dateType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dateType);
        View view = View.inflate(getActivity(), R.layout.dialog_date_picker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int year = datePicker.getYear();
                // DatePicker months count from 0, so one is added. Each field is zero-padded to
                // form yyyy/MM/dd HH:mm, which showDateDialog later completes with seconds.
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                int hour = timePicker.getCurrentHour();
                int min = timePicker.getCurrentMinute();
                String dateTime = year + "/" + String.format("%02d", month) + "/"
                        + String.format("%02d", day) + " "
                        + String.format("%02d", hour) + ":"
                        + String.format("%02d", min);
                // The dialog title decides which view is written: only a title equal to the
                // start-date string writes to startDateView, and any other title writes to
                // endDateView.
                TextView textView = dateType.equals(getString(R.string.select_start_date)) ?
                        startDateView : endDateView;
                textView.setText(dateTime);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    private void resetPlayback() {
        playHandler.removeCallbacks(playRunnable);
        // Unchecking the play box also re-enters togglePlay(false) through the checkbox listener.
        // The explicit reset of playing and the removed callbacks still take effect when the box
        // was already unchecked and no listener fires.
        mPlayPause.setChecked(false);
        playing = false;
        playIndex = 0;
        mPlayProgressSb.setProgress(playIndex);
    }

    /**
     * 显示播放速度对话框
     */
    private void showSpeedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.set_replay_speed);
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.replay_speed), speedIndex,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A choice changes speedIndex at once, so a running playback uses the new
                        // delay from its next tick. Confirm saves it, while cancel and dismissal
                        // restore the saved value.
                        speedIndex = which;
                    }
                });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = loginPrefs.edit();
                editor.putInt("replay_speed", speedIndex);
                editor.apply();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                speedIndex = loginPrefs.getInt("replay_speed", 2);
                dialogInterface.dismiss();
            }
        });
        // Back or a touch outside cancels the same way.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                speedIndex = loginPrefs.getInt("replay_speed", 2);
            }
        });
        builder.show();
    }

    /**
     * 显示日期选择对话框
     */
    private void showDateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.set_replay_date);
        View view = View.inflate(getActivity(), R.layout.dialog_replay_date, null);
        final LinearLayout dateInput = (LinearLayout) view.findViewById(R.id.date_input);
        RadioGroup dateGroup = (RadioGroup) view.findViewById(R.id.date_menu_rg);
        dateInput.setVisibility(View.GONE);
        startDateView = (TextView) view.findViewById(R.id.date_start);
        endDateView = (TextView) view.findViewById(R.id.date_end);
        dialog.setView(view);
        // Each opening starts from the today option and hides the custom range until that radio is
        // chosen.
        dateOption = DATE_TODAY;
        dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids not tested here leave dateOption unchanged.
                if (checkedId == R.id.date_pre_hour)
                    dateOption = DATE_PRE_HOUR;
                if (checkedId == R.id.date_today)
                    dateOption = DATE_TODAY;
                if (checkedId == R.id.date_yesterday)
                    dateOption = DATE_YESTERDAY;
                if (checkedId == R.id.date_before_yesterday)
                    dateOption = DATE_BEFORE_YESTERDAY;
                if (checkedId == R.id.date_custom) {
                    dateInput.setVisibility(View.VISIBLE);
                    dateOption = DATE_CUSTOM;
                } else {
                    dateInput.setVisibility(View.GONE);
                }
                if (checkedId == R.id.date_custom) {
                    dateInput.setVisibility(View.VISIBLE);
                } else {
                    dateInput.setVisibility(View.GONE);
                }
            }
        });
        startDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDateTimeDialog(getString(R.string.select_start_date));
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDateTimeDialog(getString(R.string.select_end_date));
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty strings mean no range was built, so a dateOption that matches no case
                // sends no request.
                String startDate = "";
                String endDate = "";
                long now = System.currentTimeMillis() / 1000;
                String timeFormat = "yyyy/MM/dd";
                switch (dateOption) {
                    case DATE_TODAY:
                        startDate = TimeUtils.getNowFormatted(timeFormat) + " 00:00:00";
                        // An empty pattern passed to getNowFormatted is expected to yield "yyyy/MM/dd
                        // HH:mm:ss", since the result is parsed with that pattern below.
                        endDate = TimeUtils.getNowFormatted("");
                        break;
                    case DATE_YESTERDAY:
                        // The -1 and -2 offsets select the target day, from 00:00:00 to 23:59:59.
                        startDate = TimeUtils.getDateAfterDays(-1, timeFormat) + " 00:00:00";
                        endDate = TimeUtils.getDateAfterDays(-1, timeFormat) + " 23:59:59";
                        break;
                    case DATE_BEFORE_YESTERDAY:
                        startDate = TimeUtils.getDateAfterDays(-2, timeFormat) + " 00:00:00";
                        endDate = TimeUtils.getDateAfterDays(-2, timeFormat) + " 23:59:59";
                        break;
                    case DATE_PRE_HOUR:
                        // Starts exactly one hour before now, already with seconds, and ends now.
                        startDate = TimeUtils.getDateAfterHours(-1, timeFormat + " HH:mm:ss");
                        endDate = TimeUtils.getNowFormatted("");
                        break;
                    case DATE_CUSTOM:
                        // The custom views hold yyyy/MM/dd HH:mm from showDateTimeDialog;
                        // appending seconds makes them match the yyyy/MM/dd HH:mm:ss pattern used
                        // below.
                        startDate = startDateView.getText().toString().trim() + ":00";
                        endDate = endDateView.getText().toString().trim() + ":00";
                        break;
                }
                if (!startDate.isEmpty() && !endDate.isEmpty()) {
                    // The replay date label shows the start in slash form, while the presenter
                    // receives both ends converted to yyyy-MM-dd HH:mm:ss. For yesterday, that is
                    // a range from 00:00:00 to 23:59:59 of that day.
                    mReplayDate.setText(startDate);
                    String pattern = "yyyy/MM/dd HH:mm:ss";
                    String newPattern = "yyyy-MM-dd HH:mm:ss";
                    startDate = TimeUtils.formatDate(pattern, newPattern, startDate);
                    endDate = TimeUtils.formatDate(pattern, newPattern, endDate);
                    ((MainPresenter) presenter).loadGpsInfo(startDate, endDate, deviceId);
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }
}
