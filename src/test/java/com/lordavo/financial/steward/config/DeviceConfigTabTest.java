/*
 * Drives DeviceActivity on page 3 against the test server, using the Screens helpers to tap rows,
 * pick dialog items and read row text as "label|value". Each test caches a vehicle list before
 * building the activity. The rows shown then depend on the selected device's type and serial, as
 * the two-row and three-row cases show.
 */
package com.lordavo.financial.steward.config;

import static com.lordavo.financial.steward.config.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.module.main.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tab 3 of the vehicle screen: rows by device type, each row's screen, and the fence dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTabTest {

    /** Opens the vehicle screen on its settings tab, with the user list cached as HomeActivity caches it. */
    private ListView openTab(int deviceId) throws Exception {
        TestServer.cacheVehicles(select(deviceId));
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class,
                new Intent().putExtra("pageId", 3)).setup().get();
        // Rows can arrive after this returns, which is why the tests wait with awaitRow or settle
        // before reading them.
        return activity.findViewById(R.id.config_list);
    }

    private static void assertOpens(ListView list, int position, Class<?> screen) {
        tap(list, position);
        // The tap must have started an activity; a null intent fails the test at this point.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rowsFollowDeviceTypeAndOpenTheirScreens() throws Exception {
        ListView list = openTab(101);
        awaitRow(list, 0, "定时定位|08:30，每24小时");
        // Device 101 has three rows; the first two open CheckInActivity and TrackModeActivity.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(row(list, 1).startsWith("追踪模式|"));
        assertEquals("电子围栏|半径500米", row(list, 2));
        assertOpens(list, 0, CheckInActivity.class);
        assertOpens(list, 1, TrackModeActivity.class);

        // Device 103 has a different three-row set, and each row opens its own mode screen.
        list = openTab(103);
        awaitRow(list, 1, "星期模式|星期一，二，三，四，五 08:00");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("定时模式|关闭", row(list, 0));
        assertEquals("闹钟模式|关闭", row(list, 2));
        assertOpens(list, 0, TimingModeActivity.class);
        assertOpens(list, 1, WeekModeActivity.class);
        assertOpens(list, 2, AlarmClockModeActivity.class);
    }

    @Test
    public void serialWithoutDigitPrefixCountsAsAnOldDevice() throws Exception {
        TestServer.cacheVehicles(select(101));
        // The serial is overwritten after caching but before the activity starts, and that alone
        // takes device 101 down to two rows.
        TestServer.prefs("login_state").edit().putString("serial_number", "A1").commit();
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class,
                new Intent().putExtra("pageId", 3)).setup().get();
        ListView list = activity.findViewById(R.id.config_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("追踪模式|"));
    }

    @Test
    public void fenceRadiusIsSavedAndReloadedAndIndexZeroCloses() throws Exception {
        // Serial prefix 603 is below 718, so there is no timing location row.
        ListView list = openTab(105);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("追踪模式|"));
        tap(list, 1);
        // Index 4 saves a 2000 m radius; the row reloads with that value and a success toast
        // appears.
        choose(4);
        awaitRow(list, 1, "电子围栏|半径2000米");
        assertEquals("设置成功", toast());

        tap(list, 1);
        // Index 0 switches the fence off instead of picking a radius.
        choose(0);
        awaitRow(list, 1, "电子围栏|关闭");
    }

    @Test
    public void fenceOffOpensTheDialogOnTheDefaultRadiusFromSettings() throws Exception {
        // The stored index 4 is what the dialog preselects while the fence is off, shown as 2000
        // m.
        TestServer.prefs("login_state").edit().putInt("fence_radius", 4).commit();
        ListView list = openTab(102);
        // Waits for the server answers so the fence row shows its off state before the tap.
        settle();
        assertEquals("电子围栏|关闭", row(list, 2));
        tap(list, 2);
        ListView radii = dialog().getListView();
        assertEquals("2000 米", radii.getItemAtPosition(radii.getCheckedItemPosition()));
    }
}
