/*
 * Opens DeviceActivity with a pageId extra, after caching the vehicle list and writing user 203
 * and device 103 to login_state as the home screen would. assertShown idles the main looper and
 * checks that only the fragment at the given index of FRAGMENTS is visible. That ties the pageId
 * and each tab button to one of the four fragments. The info test reads the info tab's rows and
 * checks which fix time the screen writes back to last_gps_at.
 */
package com.lordavo.financial.steward.device;

import static com.lordavo.financial.steward.TestServer.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.ui.DeviceActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vehicle screen with its four tabs, and the device info tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    /**
     * Fragment container ids in tab order; an index into this array is both a pageId and the page
     * argument of assertShown.
     */
    private static final int[] FRAGMENTS = {R.id.fragment_device_info, R.id.fragment_tracking, R.id.fragment_replay, R.id.fragment_device_set};

    private List<Users.UserBean> users;

    @Before
    public void chooseVehicle() {
        users = TestServer.vehicles();
        // As HomeActivity caches the loaded list and saves the chosen vehicle.
        TestServer.cacheVehicles(users);
        // last_gps_at is removed so that the value checked later can only have been written while
        // the info tab loaded.
        prefs("login_state").edit()
                .putInt("user_id", 203).putInt("device_id", 103).putString("device_address", "北京市西城区")
                .remove("last_gps_at").commit();
    }

    private static DeviceActivity open(int pageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class).putExtra("pageId", pageId);
        return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
    }

    private static void assertShown(DeviceActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle(); // a transaction commits on the main looper
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int i = 0; i < FRAGMENTS.length; i++) {
            Fragment f = fm.findFragmentById(FRAGMENTS[i]);
            // Every page is checked both ways, so a second visible fragment fails as surely as a
            // hidden target.
            assertEquals("page " + i, i == page, f.isVisible());
        }
    }

    @Test
    public void opensOnThePageIdTabAndTabsSwitchFragments() {
        // pageId 2 opens the replay tab, and the matching radio button is checked.
        DeviceActivity activity = open(2);
        assertShown(activity, 2);
        assertTrue(((RadioButton) activity.findViewById(R.id.replay)).isChecked());
        activity.findViewById(R.id.device_set).performClick();
        assertShown(activity, 3);
        activity.findViewById(R.id.device_info).performClick();
        assertShown(activity, 0);
    }

    @Test
    public void infoTabShowsTheChosenVehicleFromTheCachedList() {
        DeviceActivity activity = open(0);
        assertShown(activity, 0);
        ListView list = activity.findViewById(R.id.fragment_message_list);
        // Three rows: a header with name, plate and address, then the card number row and the
        // phone row.
        assertEquals(3, list.getAdapter().getCount());
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("wangfang", ((TextView) top.findViewById(R.id.item_message_name)).getText().toString());
        assertEquals("京C24680", ((TextView) top.findViewById(R.id.item_message_num)).getText().toString());
        assertEquals("北京市西城区", ((TextView) top.findViewById(R.id.item_message_address)).getText().toString());
        assertEquals("设备卡号：71700000103", text(list, 1));
        assertEquals("联系电话：13800000003", text(list, 2));
        // 103's base-station fix (2 min ago) is newer than its GPS fix (5 min ago).
        Users.UserBean v103 = users.get(2);
        // Index 2 of the server list is first confirmed to be device 103, so the date compared
        // below is that vehicle's.
        assertEquals(103, v103.getDevice().getId());
        assertEquals(v103.getDevice().getDeviceGps().getLastBaseStationDate(),
                prefs("login_state").getString("last_gps_at", null));
    }

    /**
     * Reads the title of a non-header row from a newly built view.
     */
    private static String text(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_message_title)).getText().toString();
    }
}
