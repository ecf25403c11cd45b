/*
 * Drives each location-mode settings screen through Robolectric against the test server. select()
 * picks a vehicle and logs in, and open() builds the activity and waits for its load. List taps
 * and dialog buttons then change the rows, and save() presses the save button, waits for the
 * screen to finish and checks the toast. Every test then reopens the same screen, so its
 * assertions read back what the server stored rather than what the activity held in memory. Row
 * text comes from Screens.row, which joins a row's text views and checkbox states with '|'.
 */
package com.lordavo.financial.steward.config;

import static com.lordavo.financial.steward.config.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.module.main.ui.*;
import com.lordavo.financial.steward.widget.customview.HourMinChooseDialog;
import com.lordavo.financial.steward.widget.customview.TraceDateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mode screens the settings tab opens: each loads from the stand-in, saves, and closes. */
@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {

    /** Starts a screen with the plain intent DeviceConfigFragment builds and waits for its load. */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume, which is when the screen asks for its data.
        // settle() then polls until the latest dialog is no longer a showing LoadingDialog, so
        // rows are never read before the response has filled them.
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.config_list);
    }

    /**
     * Only for rows whose tap shows an HourMinChooseDialog; on any other row the generic cast in
     * dialog() fails with a ClassCastException.
     */
    private static void pickTime(ListView list, int position, int hour, int minute) {
        tap(list, position);
        HourMinChooseDialog d = dialog();
        d.timePicker.setHour(hour);
        d.timePicker.setMinute(minute);
        confirm(d);
    }

    /**
     * A save that the screen rejects leaves it open, so awaitFinish never sees isFinishing. For
     * that reason save() is used only for accepted input, and rejected saves are tested by
     * pressing save_btn directly and reading the toast.
     */
    private static void save(Activity a) {
        press(a.findViewById(R.id.save_btn));
        awaitFinish(a);
        assertEquals("设置成功", toast());
    }

    @Test
    public void checkInSavesTimeAndInterval() throws Exception {
        select(102);
        CheckInActivity a = open(CheckInActivity.class);
        assertEquals("定位时间|09:00", row(list(a), 0));
        assertEquals("定位间隔|12小时", row(list(a), 1));
        pickTime(list(a), 0, 7, 45);
        tap(list(a), 1);
        // choose(2) clicks the third entry of the interval list and confirms it. The reopened
        // screen then shows 3小时, so index 2 of that list is the 3-hour interval.
        choose(2);
        save(a);

        a = open(CheckInActivity.class);
        assertEquals("定位时间|07:45", row(list(a), 0));
        assertEquals("定位间隔|3小时", row(list(a), 1));
        // A save that leaves the interval alone, or picks another and cancels, keeps the loaded one.
        tap(list(a), 1);
        android.app.AlertDialog picker = dialog();
        shadowOf(picker).clickOnItem(5);
        // Clicking item 5 and then the negative button must throw the pick away. The reopen still
        // shows 3小时 even though the save that follows rewrites the time.
        press(picker.getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
        pickTime(list(a), 0, 6, 30);
        save(a);
        a = open(CheckInActivity.class);
        assertEquals("定位时间|06:30", row(list(a), 0));
        assertEquals("定位间隔|3小时", row(list(a), 1));
    }

    @Test
    public void trackModeSavesAWindowAndCancelsIt() throws Exception {
        select(101);
        // Device 101's screen opens with a window already set, so the close button shows; row 2
        // holds the tracking interval.
        TrackModeActivity a = open(TrackModeActivity.class);
        assertEquals("追踪定位间隔|1分钟", row(list(a), 2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.close_btn).getVisibility());
        tap(list(a), 1);
        // Tapping the end row before any start is set is refused with a toast instead of opening a
        // dialog.
        assertEquals("请先设置开始时间", toast());
        tap(list(a), 0);
        TraceDateDialog d = dialog();
        // Moving the picked date back one year puts the start outside the allowed range, so the
        // confirm is rejected with a toast.
        d.datePicker.updateDate(d.datePicker.getYear() - 1, d.datePicker.getMonth(), d.datePicker.getDayOfMonth());
        confirm(d);
        assertEquals("时间超出设置范围", toast());
        // The start dialog offers the earliest start, the end dialog 15 minutes after it.
        tap(list(a), 0);
        confirm(dialog());
        tap(list(a), 1);
        confirm(dialog());
        // The offered times depend on the clock, so the displayed rows are captured and the
        // reopened screen is compared with them instead of with fixed strings.
        String start = row(list(a), 0), end = row(list(a), 1);
        assertNotEquals("开始时间|关闭", start);
        save(a);

        a = open(TrackModeActivity.class);
        assertEquals(start, row(list(a), 0));
        assertEquals(end, row(list(a), 1));
        assertEquals("追踪定位间隔|1分钟", row(list(a), 2));
        press(a.findViewById(R.id.close_btn));
        awaitFinish(a);
        assertEquals("取消成功", toast());

        // With last_gps_at blank, the reopened screen shows the window as closed and hides the
        // close button. It also refuses to open the start dialog and refuses a save with no start.
        TestServer.prefs("login_state").edit().putString("last_gps_at", "").commit();
        a = open(TrackModeActivity.class);
        assertEquals("开始时间|关闭", row(list(a), 0));
        assertEquals(View.GONE, a.findViewById(R.id.close_btn).getVisibility());
        tap(list(a), 0);
        assertEquals("设备定位异常无法追踪！", toast());
        press(a.findViewById(R.id.save_btn));
        assertEquals("请设置开始时间", toast());
    }

    @Test
    public void timingModeSavesSecondsAndCloseSendsZero() throws Exception {
        select(102);
        TimingModeActivity a = open(TimingModeActivity.class);
        assertEquals("定位间隔|60分0秒", row(list(a), 0));
        // The save is refused even though an interval is already showing, so a loaded value does
        // not count as set until it is picked in this session.
        press(a.findViewById(R.id.save_btn));
        assertEquals("请设置间隔", toast());
        tap(list(a), 0);
        android.app.AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.timing_interval)).setText("125");
        confirm(d);
        assertEquals("定位间隔|2分5秒", row(list(a), 0));
        // A number too large for the interval leaves it as it was.
        tap(list(a), 0);
        d = dialog();
        ((EditText) d.findViewById(R.id.timing_interval)).setText("99999999999");
        confirm(d);
        assertEquals("定位间隔|2分5秒", row(list(a), 0));
        save(a);

        a = open(TimingModeActivity.class);
        assertEquals("定位间隔|2分5秒", row(list(a), 0));
        press(a.findViewById(R.id.close_btn));
        awaitFinish(a);
        // Closing sends a zero interval, and the reopened screen shows it as closed rather than as
        // 0分0秒.
        assertEquals("定位间隔|关闭", row(list(open(TimingModeActivity.class)), 0));
    }

    @Test
    public void weekModeSavesTimeAndDaysAndCloseClears() throws Exception {
        select(101);
        WeekModeActivity a = open(WeekModeActivity.class);
        assertEquals("定位时间|09:00", row(list(a), 0));
        // The rows after the time row are weekdays, each with a switch; device 101 starts with
        // Monday and Friday on and Tuesday off.
        assertEquals("星期一|on", row(list(a), 1));
        assertEquals("星期二|off", row(list(a), 2));
        assertEquals("星期五|on", row(list(a), 5));
        pickTime(list(a), 0, 10, 5);
        // The switch pressed here belongs to a newly inflated row view, not the one the ListView
        // shows. The reopen shows Tuesday on, so the press reaches the adapter's data.
        press(list(a).getAdapter().getView(2, null, list(a)).findViewById(R.id.set_switch));
        save(a);

        a = open(WeekModeActivity.class);
        assertEquals("定位时间|10:05", row(list(a), 0));
        assertEquals("星期二|on", row(list(a), 2));
        assertEquals("星期三|on", row(list(a), 3));
        press(a.findViewById(R.id.close_btn));
        awaitFinish(a);

        a = open(WeekModeActivity.class);
        // After closing, the time reads closed and Monday is off. Save is then refused first for
        // the missing time and, once a time is picked, for having no day.
        assertEquals("定位时间|关闭", row(list(a), 0));
        assertEquals("星期一|off", row(list(a), 1));
        press(a.findViewById(R.id.save_btn));
        assertEquals("请设置时间", toast());
        pickTime(list(a), 0, 8, 0);
        press(a.findViewById(R.id.save_btn));
        assertEquals("请选择星期", toast());
    }

    @Test
    public void alarmClockModeSavesTimesAndCloseClears() throws Exception {
        select(104);
        AlarmClockModeActivity a = open(AlarmClockModeActivity.class);
        assertEquals("闹钟一|06:00", row(list(a), 0));
        assertEquals("闹钟二|关闭", row(list(a), 1));
        // Only the second alarm is set; the first keeps its loaded 06:00 through the save.
        pickTime(list(a), 1, 21, 15);
        save(a);

        a = open(AlarmClockModeActivity.class);
        assertEquals("闹钟一|06:00", row(list(a), 0));
        assertEquals("闹钟二|21:15", row(list(a), 1));
        press(a.findViewById(R.id.close_btn));
        awaitFinish(a);

        a = open(AlarmClockModeActivity.class);
        // Closing cleared the first alarm too, so a save with no alarm set is refused.
        assertEquals("闹钟一|关闭", row(list(a), 0));
        press(a.findViewById(R.id.save_btn));
        assertEquals("请设置闹钟", toast());
    }
}
