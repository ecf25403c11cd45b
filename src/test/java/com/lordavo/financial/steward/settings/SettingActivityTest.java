/*
 * Drives SettingActivity's list and checks what lands in the login_state preferences. The open()
 * method builds the activity and keeps its list and preferences. The choose() helper clicks a row,
 * then an item in the dialog that row opens, and press() confirms or cancels that dialog. Every
 * click idles the main looper so that dialogs and handlers settle before the next step.
 */
package com.lordavo.financial.steward.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.module.setting.ui.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings are saved in login_state under the keys HomeActivity and TrackingFragment read. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;
    private ListView rows;
    private SharedPreferences prefs;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        rows = activity.findViewById(R.id.setting_list);
        prefs = activity.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /**
     * Idles after the click so the dialog it opens, or the handler it triggers, is in place.
     */
    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the settings list, then an item of the dialog it opens. */
    private AlertDialog choose(int row, int item) {
        click(rows, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getListView(), item);
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt indexes the visible children, so row equals position only while the list stays
     * scrolled to the top.
     */
    private String subtitle(int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.set_subtitle)).getText().toString();
    }

    @Test
    public void choicesAreSavedAndShown() {
        // The item index itself is stored. Row 0 item 3 saves monitoring_refresh 3, row 1 item 5
        // saves tracking_refresh 5, and row 3 item 2 saves fence_radius 2.
        press(choose(0, 3), DialogInterface.BUTTON_POSITIVE);
        press(choose(1, 5), DialogInterface.BUTTON_POSITIVE);
        press(choose(3, 2), DialogInterface.BUTTON_POSITIVE);
        // Cancelling drops item 4, so the radius stays at 2.
        press(choose(3, 4), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, prefs.getInt("monitoring_refresh", -1));
        assertEquals(5, prefs.getInt("tracking_refresh", -1));
        assertEquals(2, prefs.getInt("fence_radius", -1));
        assertEquals("1分钟", subtitle(0));
        assertEquals("500米", subtitle(3));

        // The place switch starts on, so one click saves false.
        rows.getChildAt(2).findViewById(R.id.set_switch).performClick();
        assertFalse(prefs.getBoolean("poi_switch", true));
    }

    @Test
    public void fourthPlaceKindIsRefused() {
        // The default kinds are 停车场, 加油站 and 银行; ticking 汽车维修 makes a fourth.
        choose(2, 2);
        // The fourth kind is refused with a toast and stays unticked.
        assertEquals(activity.getString(R.string.poi_max_num), ShadowToast.getTextOfLatestToast());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(again.getListView().isItemChecked(2));
        // Unticking item 3 frees a place, so item 2 is then accepted. The saved string joins the
        // ticked kinds with commas in list order.
        click(again.getListView(), 3);
        click(again.getListView(), 2);
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("停车场,加油站,汽车维修", prefs.getString("poi_keyword", null));
        assertEquals("停车场,加油站,汽车维修", subtitle(2));
    }
}
