/*
 * Opens HomeActivity after TestServer.login() and slides its drawer open by stepping the main
 * looper and the drawer's scroller by hand. It clicks each drawer row and checks which activity
 * each click starts. It then sends back twice: the first press only shows a toast, and the second
 * finishes home and the AboutActivity created before it.
 */
package com.lordavo.financial.steward.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.module.login.ui.LoginActivity;
import com.lordavo.financial.steward.module.main.ui.AlarmMsgActivity;
import com.lordavo.financial.steward.module.main.ui.HomeActivity;
import com.lordavo.financial.steward.module.setting.ui.AboutActivity;
import com.lordavo.financial.steward.module.setting.ui.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home drawer's rows open their screens, exit returns to login; back twice closes every screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void drawerRowsOpenTheirScreensAndBackTwiceFinishesAll() {
        TestServer.login();
        // AboutActivity is built first so the test can show that back twice finishes other screens
        // too, not only home.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The toolbar's navigation button opens the drawer.
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The navigation button is found by type, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // No frames are drawn here, so the drawer's slide is stepped as drawing would.
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // Runs at most 100 frames of 16 ms, about 1.6 s. computeScroll moves the drawer's scroller
        // forward one frame each step.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        int[] rows = {R.string.warn_message, R.string.setting, R.string.about, R.string.exit_login};
        Class<?>[] opens = {AlarmMsgActivity.class, SettingActivity.class, AboutActivity.class, LoginActivity.class};
        // rows and opens pair up by index. Each row's started intent is removed before the next
        // row is clicked.
        for (int i = 0; i < rows.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            // Child 1 of the DrawerLayout is the panel that holds the rows, and the first view
            // carrying the row's text is clicked.
            drawer.getChildAt(1).findViewsWithText(found, home.getString(rows[i]), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // The same key event is sent twice. The first press keeps home open and shows the toast,
        // and the second finishes the screens.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.once_again_to_exit) + home.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
        assertTrue(about.isFinishing());
    }
}
