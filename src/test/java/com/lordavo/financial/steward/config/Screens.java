package com.lordavo.financial.steward.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.widget.customview.LoadingDialog;

import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the device settings screens: the saved selection, and the lists, dialogs and buttons as a user uses them. */
final class Screens {
    private Screens() {
    }

    /** Logs in and saves the chosen vehicle as HomeActivity.saveSelectedDevice and DeviceInfoFragment do; returns the user list. */
    static List<Users.UserBean> select(int deviceId) throws Exception {
        List<Users.UserBean> users = TestServer.vehicles();
        TestServer.select(users, deviceId);
        TestServer.prefs("login_state").edit().putString("last_gps_at", "2024-05-20 10:00:00").commit();
        // Butterknife's click debounce is re-enabled by a message on the main looper, which
        // Robolectric drops between tests; one test ending on a click would swallow the next test's.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return users;
    }

    /** Title, content and switch state of a list row as it shows, e.g. "定位时间|09:00" or "星期一|on". */
    static String row(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), text);
        // Every piece collected starts with '|', so the first character is dropped. A row with no
        // TextView or CheckBox leaves the text empty, and substring(1) then throws.
        return text.substring(1);
    }

    private static void collect(View v, StringBuilder text) {
        // CheckBox is itself a TextView, so it must be tested first. Otherwise a switch would add
        // its label instead of its on/off state.
        if (v instanceof CheckBox) {
            text.append(((CheckBox) v).isChecked() ? "|on" : "|off");
        } else if (v instanceof TextView) {
            text.append('|').append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /**
     * On timeout the row is compared once more, so the failure shows the expected and actual text
     * rather than a bare timeout.
     */
    static void awaitRow(ListView list, int position, String expected) {
        try {
            TestServer.waitFor(() -> expected.equals(row(list, position)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, row(list, position));
        }
    }

    /** Waits until the screen's loading dialog is gone, i.e. its request was answered. */
    static void settle() {
        TestServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a LoadingDialog that is still showing blocks. No dialog, or a different latest
            // dialog, counts as settled.
            return !(d instanceof LoadingDialog) || !d.isShowing();
        });
    }

    static void tap(ListView list, int position) {
        // A fresh row view is built with no convertView, and the position is passed as the id as
        // well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void press(View button) {
        button.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends AlertDialog> T dialog() {
        return (T) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm(AlertDialog dialog) {
        press(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static void choose(int item) {
        AlertDialog d = dialog();
        // Selects the item first; the choice only takes effect when the positive button is
        // pressed.
        shadowOf(d).clickOnItem(item);
        confirm(d);
    }

    static void awaitFinish(Activity activity) {
        TestServer.waitFor(activity::isFinishing);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        // Runs the tasks that clicks post to the main looper, so their effects are visible once
        // the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
