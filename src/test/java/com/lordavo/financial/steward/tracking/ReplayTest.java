/*
 * Opens the vehicle screen on its replay tab through TrackingTest helpers. It picks a period in
 * the date dialog, waits for the track to appear on the map, and runs playback by stepping the
 * main looper. dialog() and pick() drive the nested date and time pickers: each picker writes its
 * choice back into the period dialog that opened it. One test follows a track to its end, and the
 * other checks the messages shown for an empty period and for play without a track.
 */
package com.lordavo.financial.steward.tracking;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.module.main.ui.DeviceActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Tab 2 of the vehicle screen: a period's track from the date dialog, played back on the map. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    /**
     * Returns whatever dialog was opened most recently, which is the picker right after a field is
     * clicked.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Sets the start or end of a custom period through its date and time picker dialog. */
    static void pick(AlertDialog dates, int field, int day, int hour) {
        dates.findViewById(field).performClick();
        AlertDialog picker = dialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, Calendar.MAY, day);
        TimePicker time = (TimePicker) picker.findViewById(R.id.time_picker);
        time.setHour(hour);
        time.setMinute(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void customPeriodDrawsTrackAndPlaysToTheEnd() {
        DeviceActivity activity = TrackingTest.open(101, 2);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_replay).getView();
        BaiduMap map = TrackingTest.map(activity, R.id.fragment_replay);
        page.findViewById(R.id.toolbar_right_image1).performClick();
        AlertDialog dates = dialog();
        dates.findViewById(R.id.date_custom).performClick();
        pick(dates, R.id.date_start, 20, 8);
        pick(dates, R.id.date_end, 20, 10);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The track appears once a polyline is on the map. The chosen two-hour window gives 13
        // points.
        TestServer.waitFor(() -> TrackingTest.find(map, Polyline.class) != null);
        assertEquals(13, TrackingTest.find(map, Polyline.class).getPoints().size());
        // Before play, the car marker sits at the track's first point.
        Marker car = TrackingTest.find(map, Marker.class);
        assertEquals(39.93, car.getPosition().latitude, 1e-6);

        ((CheckBox) page.findViewById(R.id.replay_play_btn)).performClick();
        // Three seconds in, playback is still running and shows the current heading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((CheckBox) page.findViewById(R.id.replay_play_btn)).isChecked());
        assertEquals("航向：西南", ((TextView) page.findViewById(R.id.replay_car_direction)).getText().toString());
        // Ten more seconds reach the end. Playback then stops by itself, the bar reads 100, and
        // the time, position and speed are those of the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(((CheckBox) page.findViewById(R.id.replay_play_btn)).isChecked());
        assertEquals(100, ((SeekBar) page.findViewById(R.id.replay_progress)).getProgress());
        // the car reaches the track's last point
        assertEquals("2024-05-20 10:00:00", ((TextView) page.findViewById(R.id.replay_time)).getText().toString());
        assertEquals(39.906, car.getPosition().latitude, 1e-6);
        assertEquals("40.0km/h", ((TextView) page.findViewById(R.id.replay_car_speed)).getText().toString());
    }

    @Test
    public void emptyPeriodAndPlayWithoutTrackShowMessages() {
        DeviceActivity activity = TrackingTest.open(103, 2);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_replay).getView();
        page.findViewById(R.id.toolbar_right_image1).performClick();
        AlertDialog dates = dialog();
        // This choice selects the day two days before today.
        dates.findViewById(R.id.date_before_yesterday).performClick();
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "未获取到该时间段轨迹".equals(ShadowToast.getTextOfLatestToast()));
        // the day's period starts at midnight, not at the current clock time
        String dayStart = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 00:00:00";
        assertEquals(dayStart, ((TextView) page.findViewById(R.id.replay_date)).getText().toString());
        ((CheckBox) page.findViewById(R.id.replay_play_btn)).performClick();
        assertEquals("请先选择回放时间段", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) page.findViewById(R.id.replay_play_btn)).isChecked());
    }
}
