/*
 * Robolectric tests of the vehicle screen's tracking tab, run on TestServer data and the Baidu
 * stubs. open seeds the start-up state and builds DeviceActivity, map pulls the stub BaiduMap out
 * of a fragment's layout, and find picks one overlay type from it. Each test waits for the map's
 * info window or a toast, then reads overlays and texts or drives the toggles, the countdown and
 * navigation through the main looper.
 */
package com.lordavo.financial.steward.tracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.ui.BNDemoGuideActivity;
import com.lordavo.financial.steward.module.main.ui.DeviceActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tab 1 of the vehicle screen: the latest fix of the chosen vehicle, and navigation to it. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /** Sets up what Home leaves behind (login, chosen device, cached user list) and opens the vehicle screen on a tab. */
    static DeviceActivity open(int deviceId, int pageId) {
        List<Users.UserBean> users = TestServer.vehicles();
        Users.UserBean u = TestServer.select(users, deviceId);
        // Written before the activity is built, because setup() takes it through create, start and
        // resume at once, so anything read at start-up must already be stored.
        TestServer.prefs("login_state").edit()
                .putString("last_gps_at", u.getDevice().getDeviceGps().getLastRealDate()).commit();
        TestServer.cacheVehicles(users);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class).putExtra("pageId", pageId);
        return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
    }

    /**
     * A fragment id the activity doesn't hold makes findFragmentById return null and this line
     * throw a NullPointerException, so a wrong tab fails here.
     */
    static BaiduMap map(DeviceActivity activity, int fragmentId) {
        View page = activity.getSupportFragmentManager().findFragmentById(fragmentId).getView();
        return ((TextureMapView) page.findViewById(R.id.map_view)).getMap();
    }

    /**
     * Returns the first match in the order the overlays were added, or null; getOverlays hands out
     * a copy, so the loop never sees the map change under it. Asking for Circle when only a marker
     * and a line are present gives null, which the tests use to assert absence.
     */
    static <T extends Overlay> T find(BaiduMap map, Class<T> type) {
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    @Test
    public void showsLatestGpsFixWithAddressAndDistance() {
        DeviceActivity activity = open(101, 1);
        BaiduMap map = map(activity, R.id.fragment_tracking);
        // The info window is the condition the tests wait on before reading any overlay of the
        // loaded fix.
        TestServer.waitFor(() -> map.getInfoWindow() != null);
        Marker car = find(map, Marker.class);
        assertEquals(39.9257, car.getPosition().latitude, 1e-6);
        assertEquals(116.4241, car.getPosition().longitude, 1e-6);
        assertNotNull(find(map, Polyline.class));
        assertNull(find(map, Circle.class));
        View window = map.getInfoWindow().getView();
        assertTrue(((TextView) window.findViewById(R.id.car_mode)).getText().toString().endsWith("GPS"));
        assertFalse(((TextView) window.findViewById(R.id.car_location)).getText().toString().isEmpty());
        // The distance must have exactly two decimals: 距离：12.34公里 matches, 距离：12.3公里 does not.
        assertTrue(((TextView) window.findViewById(R.id.car_acc)).getText().toString().matches("距离：\\d+\\.\\d\\d公里"));
        // Unchecked for this GPS fix; the base-station test below expects it checked.
        assertFalse(((CheckBox) activity.findViewById(R.id.tracking_location_mode_gps)).isChecked());

        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_tracking).getView();
        page.findViewById(R.id.tracking_satellite_switch).performClick();
        page.findViewById(R.id.tracking_traffic_switch).performClick();
        // One click on each switch moves the map from the stub's defaults, normal type and traffic
        // off.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(map.isTrafficEnabled());

        // The countdown ticks down from the default 10 s; choosing "off" (index 0) stops it.
        TextView countdown = (TextView) page.findViewById(R.id.toolbar_right_text);
        int before = Integer.parseInt(countdown.getText().toString());
        // idleFor moves the paused main looper's clock on 3 s and runs what falls due, so a count
        // of 10 must read 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before - 3, Integer.parseInt(countdown.getText().toString()));
        page.findViewById(R.id.toolbar_right_image3).performClick();
        // The dialog shown last, here the one the interval button just opened; the cast needs a
        // support AlertDialog.
        AlertDialog intervals = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(intervals.getListView()).performItemClick(0);
        intervals.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read after the choice is confirmed; three more seconds must leave this text as it is.
        String stopped = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stopped, countdown.getText().toString());
    }

    @Test
    public void newerBaseStationFixIsChosenWithItsCircle() {
        DeviceActivity activity = open(103, 1);
        BaiduMap map = map(activity, R.id.fragment_tracking);
        TestServer.waitFor(() -> map.getInfoWindow() != null);
        Marker car = find(map, Marker.class);
        assertEquals(39.922, car.getPosition().latitude, 1e-6);
        assertEquals(116.388, car.getPosition().longitude, 1e-6);
        // getRadius is an int, so 300 is compared exactly.
        assertEquals(300, find(map, Circle.class).getRadius());
        assertTrue(((CheckBox) activity.findViewById(R.id.tracking_location_mode_gps)).isChecked());
        assertTrue(((TextView) map.getInfoWindow().getView().findViewById(R.id.car_mode)).getText().toString().contains("基站"));

        // Unchecking the mode reloads and shows the GPS fix without the circle.
        activity.findViewById(R.id.tracking_location_mode_gps).performClick();
        // Both conditions are needed: a reload that clears the map removes the circle and the
        // window together, so waiting on the circle alone could pass before the new fix is drawn.
        TestServer.waitFor(() -> find(map, Circle.class) == null && map.getInfoWindow() != null);
        assertEquals(39.923, find(map, Marker.class).getPosition().latitude, 1e-6);
    }

    @Test
    public void navigationBeforeTheCarsInfoHasLoadedPlansNoRoute() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Users.UserBean> users = TestServer.vehicles();
        TestServer.select(users, 101);
        TestServer.cacheVehicles(users);
        // A device the server doesn't know: its info never loads.
        TestServer.prefs("login_state").edit().putInt("device_id", 999).commit();
        // Built as in open, but without last_gps_at, and with device id 999 written after select
        // and cacheVehicles so neither can replace it.
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class).putExtra("pageId", 1)).setup().get();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        activity.findViewById(R.id.tracking_navigation_btn).performClick();
        // idle runs the tasks the click posted, so its toast is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also takes the intent off the queue; null means nothing was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void navigationReachesGuideScreenAfterRefusedKeyCheck() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceActivity activity = open(101, 1);
        BaiduMap map = map(activity, R.id.fragment_tracking);
        TestServer.waitFor(() -> map.getInfoWindow() != null);
        activity.findViewById(R.id.tracking_navigation_btn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("key校验失败, no licence server"));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(BNDemoGuideActivity.class.getName(), guide.getComponent().getClassName());
        BNRoutePlanNode start = (BNRoutePlanNode) guide.getSerializableExtra("routePlanNode");
        // 39.915 is the latitude the LocationClient stub reports when location.lat is unset, so
        // the route starts from the phone's position.
        assertEquals(39.915, start.getLatitude(), 1e-6);
        BNDemoGuideActivity screen = Robolectric.buildActivity(BNDemoGuideActivity.class, guide).setup().get();
        View content = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The text ends with the car's position as (longitude, latitude), the same fix of device
        // 101 that the first test finds on the map.
        assertTrue(((TextView) content).getText().toString().endsWith("(116.4241, 39.9257)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
