/*
 * Exercises HomeActivity after login against the test TraceServer. start() logs in, sets group_id
 * 1, builds the activity and waits until five car markers are on the Baidu map. Car markers are
 * told apart from place markers by the userId in their extra info: non-zero for cars, zero for
 * places. The helpers find a car by its title and read its icon resource. Tests that change server
 * ignition with setAcc or point http.proxyPort elsewhere undo it in finally, since both outlast a
 * single test.
 */
package com.lordavo.financial.steward.home;

import static com.lordavo.financial.steward.TestServer.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.api.AsyncApi;
import com.lordavo.financial.steward.base.ServiceLocator;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.login.ui.LoginActivity;
import com.lordavo.financial.steward.module.main.ui.AlarmMsgActivity;
import com.lordavo.financial.steward.module.main.ui.CarListActivity;
import com.lordavo.financial.steward.module.main.ui.DeviceActivity;
import com.lordavo.financial.steward.module.main.ui.HomeActivity;
import com.lordavo.financial.steward.module.setting.ui.AboutActivity;
import com.lordavo.financial.steward.module.setting.ui.SettingActivity;
import com.lordavo.financial.steward.widget.customview.LoadingDialog;
import com.lordavo.financial.steward.widget.customview.PromptsDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TraceServer;

/** The home screen as the app opens it after login, on the stand-in server's seed (devices 101-105, group 1). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Logs in, writes what the login writes, opens the home screen and waits for the first vehicle load. */
    public static HomeActivity start() {
        TestServer.login();
        prefs("login_state").edit().putInt("group_id", 1).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting on the marker count rather than the loading dialog means the map has already
        // been drawn from the response.
        TestServer.waitFor(() -> cars(home).size() == 5);
        return home;
    }

    static BaiduMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.map_view)).getMap();
    }

    static List<Marker> cars(HomeActivity home) {
        List<Marker> cars = new ArrayList<>();
        for (Overlay o : map(home).getOverlays()) {
            // Bundle.getInt returns 0 for a missing key, so a marker without a userId is left out
            // of this list.
            if (o instanceof Marker && o.getExtraInfo().getInt("userId") != 0) {
                cars.add((Marker) o);
            }
        }
        return cars;
    }

    static Marker car(HomeActivity home, String license) {
        for (Marker m : cars(home)) {
            if (m.getTitle().equals(license)) {
                return m;
            }
        }
        // Null when no car has that title; callers polling in waitFor test for null first, so that
        // icon() is not called on a missing marker.
        return null;
    }

    static int icon(HomeActivity home, String license) {
        return car(home, license).getIcon().getResId();
    }

    /** A user's tap; the looper then runs, as it does between a user's taps (butterknife's debounce, dialog buttons). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(HomeActivity home, int id) {
        click(home.findViewById(id));
    }

    static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void vehiclesLoadColouredByIgnitionReloadAndAreCached() {
        // TestServer.start() returns the shared server, so its ignition states can be set before
        // the home screen loads.
        TraceServer server = TestServer.start();
        server.setAcc(104, 0);
        HomeActivity home = start();
        // Icons follow ignition: on shows car_green and off shows car_gray, and the third value
        // set below shows car_red.
        assertEquals(R.drawable.car_green, icon(home, "京A12345"));
        assertEquals(R.drawable.car_gray, icon(home, "京B67890"));
        // The loaded list is cached as JSON under user_bean_list in the user_list prefs, in the
        // order the server sent it.
        List<Users.UserBean> cached = new Gson().fromJson(prefs("user_list").getString("user_bean_list", null),
                new TypeToken<List<Users.UserBean>>() { }.getType());
        assertEquals(5, cached.size());
        assertEquals("京A12345", cached.get(0).getCarInfo().getLicense());
        try {
            // the refresh button reloads at once; an ignition state other than on/off is red
            server.setAcc(104, 2);
            click(home, R.id.toolbar_right_image3);
            TestServer.waitFor(() -> car(home, "京D13579") != null && icon(home, "京D13579") == R.drawable.car_red);
            // the default interval (index 1, 10 s) reloads on its own
            server.setAcc(104, 0);
            // Advancing the main looper's clock by 10 s fires the periodic reload with no click,
            // and that reload picks up the change just made on the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TestServer.waitFor(() -> car(home, "京D13579") != null && icon(home, "京D13579") == R.drawable.car_gray);
        } finally {
            server.setAcc(104, 0);
        }
    }

    @Test
    public void carTapShowsInfoWindowWithAddress() {
        HomeActivity home = start();
        BaiduMap map = map(home);
        map.clickMarker(car(home, "京A12345"));
        View window = map.getInfoWindow().getView();
        assertEquals("京A12345", text(window, R.id.car_num).getText().toString());
        TestServer.waitFor(() -> text(map.getInfoWindow().getView(), R.id.car_location).getText().toString().contains("东四北大街120号"));
        assertEquals(101, prefs("login_state").getInt("device_id", 0));
    }

    @Test
    public void ignitionOnBetweenLoadsShowsRemindersInTurnUntilDeleted() {
        TraceServer server = TestServer.start();
        // Both vehicles start off so the first load records them as off; switching them on between
        // loads is what raises reminders.
        server.setAcc(102, 0);
        server.setAcc(104, 0);
        HomeActivity home = start();
        View remind = home.findViewById(R.id.acc_remind);
        assertEquals(View.GONE, remind.getVisibility());
        try {
            server.setAcc(102, 1);
            server.setAcc(104, 1);
            click(home, R.id.toolbar_right_image3);
            TestServer.waitFor(() -> remind.getVisibility() == View.VISIBLE);
            // the first reminder shows, and each close moves to the next
            assertTrue(text(remind, R.id.acc_remind_text).getText().toString().contains("71801000102"));
            click(home, R.id.acc_remind_delete);
            assertTrue(text(remind, R.id.acc_remind_text).getText().toString().contains("71900000104"));
            click(home, R.id.acc_remind_delete);
            assertEquals(View.GONE, remind.getVisibility());
        } finally {
            server.setAcc(102, 0);
            server.setAcc(104, 0);
        }
    }

    @Test
    public void refreshIntervalOffStopsAutomaticReloadsButNotTheButton() {
        TraceServer server = TestServer.start();
        // With monitoring_refresh 0, 10 s of clock triggers no reload, so the one button press
        // accounts for the only extra list call.
        prefs("login_state").edit().putInt("monitoring_refresh", 0).commit();
        HomeActivity home = start();
        int loads = server.calls("GetTraceGroupUserList");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        home.findViewById(R.id.toolbar_right_image3).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
        // The count is read only after the loading dialog closes, which marks the end of the
        // button's request.
        assertEquals(loads + 1, server.calls("GetTraceGroupUserList"));
    }

    @Test
    public void satelliteTrafficAndMyLocationSwitches() {
        HomeActivity home = start();
        BaiduMap map = map(home);
        click(home, R.id.home_satellite_switch);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals("卫星图已打开", ShadowToast.getTextOfLatestToast());
        click(home, R.id.home_satellite_switch);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        click(home, R.id.home_traffic_switch);
        assertTrue(map.isTrafficEnabled());
        assertEquals("路况已打开", ShadowToast.getTextOfLatestToast());
        click(home, R.id.home_location);
        // Turning my-location on switches to compass mode and centres the map on latitude 39.915.
        assertEquals(MyLocationConfiguration.LocationMode.COMPASS, map.getLocationConfigeration().locationMode);
        assertEquals(39.915, map.getMapStatus().target.latitude, 1e-6);
        // unchecked, the map goes back to the selected car and its window
        click(home, R.id.home_location);
        assertEquals(MyLocationConfiguration.LocationMode.NORMAL, map.getLocationConfigeration().locationMode);
        assertNotNull(map.getInfoWindow());
    }

    @Test
    public void reloadWithFewerCarsWhileTheLastCarsWindowIsOpen() throws Exception {
        HomeActivity home = start();
        // The last car's window is opened first, so the reload below has to handle that car
        // vanishing while its window is open.
        map(home).clickMarker(car(home, "京E11223"));
        // the server now holds only the first car
        List<String> seed = new ArrayList<>();
        // Seed lines are '|'-separated, with the record kind first and the device id second.
        // Device, gps and config lines are kept only for 101, and lines of any other kind are
        // copied as they are.
        for (String line : Files.readAllLines(Paths.get("stubs/server/seed.txt"))) {
            String[] f = line.split("\\|");
            if (!List.of("device", "gps", "config").contains(f[0]) || f[1].equals("101")) {
                seed.add(line);
            }
        }
        Path file = Files.write(Files.createTempFile("seed", ".txt"), seed);
        // A second server is started from the reduced seed with port 0, and its real port is read
        // back with port() to point the HTTP proxy at it.
        TraceServer fewer = TraceServer.start(0, file.toString());
        System.setProperty("http.proxyPort", String.valueOf(fewer.port()));
        try {
            AsyncApi api = (AsyncApi) ServiceLocator.getBean("apiManager");
            // The login goes to the new server before the refresh button reloads from it.
            TestServer.call(cb -> api.login("demo", "123456", null, cb));
            click(home, R.id.toolbar_right_image3);
            TestServer.waitFor(() -> cars(home).size() == 1);
        } finally {
            // Restarting the shared server points the proxy back at it before the temporary server
            // is stopped.
            TestServer.start();
            fewer.stop();
        }
    }

    @Test
    public void nearbyPlacesOfChosenKindsAtHighZoom() {
        TestServer.login();
        // Place search is switched on with two comma-separated kinds; the expected icons are
        // poi_park and poi_bank.
        prefs("login_state").edit().putString("poi_keyword", "停车场,银行").putBoolean("poi_switch", true).commit();
        HomeActivity home = start();
        BaiduMap map = map(home);
        // a pass the first fit may have started ends first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a pass over another area is still running when the map settles on the target
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.93, 116.42)).zoom(16).build()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.912, 116.408)).zoom(16).build()));
        List<Marker> places = new ArrayList<>();
        // Polls up to 50 times, advancing 200 ms of clock each round and rebuilding the list,
        // until at least three place markers exist.
        for (int i = 0; i < 50 && places.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            places.clear();
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker && o.getExtraInfo().getInt("userId") == 0) {
                    places.add((Marker) o);
                }
            }
        }
        List<Integer> icons = new ArrayList<>();
        for (Marker m : places) {
            icons.add(m.getIcon().getResId());
        }
        // Exactly three places, in result order, so the earlier pass over 39.93, 116.42 left no
        // markers of its own.
        assertEquals(List.of(R.drawable.poi_park, R.drawable.poi_park, R.drawable.poi_bank), icons);
        map.clickMarker(places.get(2));
        assertEquals("王府井大街银行网点", text(map.getInfoWindow().getView(), R.id.title).getText().toString());
        // zoomed out, the places go
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
        shadowOf(Looper.getMainLooper()).idle();
        // At zoom 14 the place markers are removed, leaving the five car markers as the only
        // overlays.
        assertEquals(5, map.getOverlays().size());
    }

    @Test
    public void newerVersionIsOfferedAndOpensDownload() {
        HomeActivity home = start();
        // The version check runs during start, so the latest dialog is already the update prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptsDialog);
        assertTrue(dialog.isShowing());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The positive button starts an ACTION_VIEW intent on the download address given for the
        // newer version.
        assertEquals("http://trace.example/download/steward.apk", intent.getDataString());
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreens() {
        HomeActivity home = start();
        click(home, R.id.toolbar_right_image1);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(5, list.getParcelableArrayListExtra("users").size());
        // Drawer entries are siblings of account_name; the children from index 2 onward open the
        // four screens in order.
        ViewGroup drawer = (ViewGroup) home.findViewById(R.id.account_name).getParent();
        Class<?>[] screens = {AlarmMsgActivity.class, SettingActivity.class, AboutActivity.class, LoginActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(drawer.getChildAt(i + 2));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        BaiduMap map = map(home);
        map.clickMarker(car(home, "京C24680"));
        // The info window's three buttons open DeviceActivity with pageId 1, 2 and 3, the tabs
        // after device info.
        int[] buttons = {R.id.tracking, R.id.history, R.id.setting};
        for (int i = 0; i < buttons.length; i++) {
            click(map.getInfoWindow().getView().findViewById(buttons[i]));
            Intent device = shadowOf(home).getNextStartedActivity();
            assertEquals(DeviceActivity.class.getName(), device.getComponent().getClassName());
            assertEquals(i + 1, device.getIntExtra("pageId", 0));
        }
    }

    @Test
    public void failedLoadShowsMessageAndHidesLoading() {
        HomeActivity home = start();
        // Pointing the proxy at port 1 makes the reload fail. The loading dialog must be showing
        // straight after the click and hidden once the failure is shown as a toast.
        System.setProperty("http.proxyPort", "1");
        try {
            home.findViewById(R.id.toolbar_right_image3).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
            TestServer.waitFor(() -> !loading.isShowing());
            assertEquals("网络不可达", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.start();
        }
    }
}
