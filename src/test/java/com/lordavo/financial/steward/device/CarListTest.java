/*
 * Opens the car list the way the home screen does: group_id 1 is in prefs and the home's vehicle
 * list is passed in the users extra. Each test starts once the group list has three entries. The
 * tests drive the group list, the online/offline/all filters and the search box, and read the car
 * adapter's count and a row's car_brand text. They also check what picking a car returns to the
 * caller and writes to the login_state prefs.
 */
package com.lordavo.financial.steward.device;

import static com.lordavo.financial.steward.TestServer.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.ui.CarListActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car list as opened from the home toolbar: groups, a group's vehicles, filter, search, pick. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {
    /**
     * Kept in the test rather than parcelled, so the returned markerId can be resolved against the
     * list the caller holds.
     */
    private ArrayList<Users.UserBean> homeUsers;
    private CarListActivity activity;
    private ListView groups, cars;

    @Before
    public void open() {
        prefs("login_state").edit().putInt("group_id", 1).commit();
        // What HomeActivity holds and passes in the "users" extra: the login group's vehicles.
        homeUsers = new ArrayList<>(TestServer.vehicles());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class)
                .putParcelableArrayListExtra("users", new ArrayList<>(homeUsers)); // a parcelled copy between activities
        activity = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        groups = activity.findViewById(R.id.group_list);
        cars = activity.findViewById(R.id.car_list_content);
        // Three groups are expected for group 1; until a group is tapped, the car list shows all
        // five vehicles passed in.
        TestServer.waitFor(() -> groups.getAdapter().getCount() == 3);
    }

    private String row(int i) {
        return ((TextView) cars.getAdapter().getView(i, null, cars).findViewById(R.id.car_brand)).getText().toString();
    }

    private void openGroup(int position, int expectedCars) {
        // The item-click handling needs no row view here. The wait covers the group's vehicles
        // arriving from the server.
        groups.performItemClick(null, position, position);
        TestServer.waitFor(() -> cars.getAdapter().getCount() == expectedCars);
    }

    @Test
    public void groupsLoadAndGroupTapLoadsItsVehiclesUnderTheChosenFilter() {
        assertEquals("北京二队", groups.getAdapter().getItem(2));
        assertEquals(5, cars.getAdapter().getCount());
        activity.findViewById(R.id.car_online).performClick();
        // The online filter keeps 3 of the 5 cars and stays applied when a group is loaded
        // afterwards.
        assertEquals(3, cars.getAdapter().getCount());
        // 北京二队 holds 103 (acc 1) and 104 (acc 0); the online filter stays on.
        openGroup(2, 1);
        assertEquals("王芳 京C24680", row(0));
    }

    @Test
    public void filterAndSearchNarrowTheList() {
        activity.findViewById(R.id.car_offline).performClick();
        // The search then works inside the offline result: clearing the text brings back the 2
        // offline cars rather than all 5.
        assertEquals(2, cars.getAdapter().getCount());
        EditText search = activity.findViewById(R.id.car_list_search);
        search.setText("京D");
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("刘洋 京D13579", row(0));
        search.setText("71700000103"); // 103 is online, so the offline result has no match
        assertEquals(0, cars.getAdapter().getCount());
        search.setText("");
        assertEquals(2, cars.getAdapter().getCount());
        activity.findViewById(R.id.car_all).performClick();
        assertEquals(5, cars.getAdapter().getCount());
    }

    @Test
    public void pickingACarFromAGroupReturnsItsPlaceInTheHomeList() {
        openGroup(2, 2);
        assertEquals("刘洋 京D13579", row(1));
        // The result's markerId indexes the home list, not the group list. Row 1 of group 2 is
        // device 104, and its user 204 and device 104 are saved to prefs as the selection.
        cars.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        int markerId = shadowOf(activity).getResultIntent().getIntExtra("markerId", -1);
        assertEquals(104, homeUsers.get(markerId).getDevice().getId());
        assertEquals(204, prefs("login_state").getInt("user_id", 0));
        assertEquals(104, prefs("login_state").getInt("device_id", 0));
    }
}
