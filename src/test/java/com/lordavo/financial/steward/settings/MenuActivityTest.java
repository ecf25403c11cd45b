/*
 * Reaches MenuActivity from the home drawer and checks which activity each of its rows and buttons
 * starts. next() and clickText() are shared helpers: one reads and removes the started intent, the
 * other clicks a view by its text. A second test only creates the info pages and checks that none
 * finishes at once, and it follows AccountInfoActivity's button to ModifyPwdActivity.
 */
package com.lordavo.financial.steward.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.home.HomeTest;
import com.lordavo.financial.steward.module.login.ui.LoginActivity;
import com.lordavo.financial.steward.module.main.ui.AlarmMsgActivity;
import com.lordavo.financial.steward.module.main.ui.HomeActivity;
import com.lordavo.financial.steward.module.setting.ui.AboutActivity;
import com.lordavo.financial.steward.module.setting.ui.AccountInfoActivity;
import com.lordavo.financial.steward.module.setting.ui.HelpActivity;
import com.lordavo.financial.steward.module.setting.ui.InstructionsActivity;
import com.lordavo.financial.steward.module.setting.ui.MenuActivity;
import com.lordavo.financial.steward.module.setting.ui.MessageCenterActivity;
import com.lordavo.financial.steward.module.setting.ui.ModifyPwdActivity;
import com.lordavo.financial.steward.module.setting.ui.ServerInfoActivity;
import com.lordavo.financial.steward.module.setting.ui.SettingActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "my info" menu and the pages it and intents open. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Returns the started class name, or null when nothing was started. The intent is removed, so
     * each call sees only newer starts.
     */
    static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Searches the whole window by text and clicks the first match. It throws
     * IndexOutOfBoundsException when no view shows that text.
     */
    static void clickText(Activity activity, int text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    @Test
    public void homeDrawerOpensTheMenuWhoseRowsAndButtonsOpenTheScreensTheCodeNames() {
        HomeActivity home = HomeTest.start();
        // the drawer's first row, below the account name
        ((ViewGroup) home.findViewById(R.id.account_name).getParent()).getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
        // The menu is built with the drawer's intent, so that intent's extras reach it.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
        ListView rows = menu.findViewById(R.id.more_info_list);
        // A null entry means the row at that index starts nothing. AboutActivity appears at two
        // indexes.
        Class<?>[] opens = {null, AlarmMsgActivity.class, AboutActivity.class, HelpActivity.class,
                null, InstructionsActivity.class, AboutActivity.class};
        assertEquals(opens.length, rows.getCount());
        for (int i = 0; i < opens.length; i++) {
            // The row view comes from the adapter, and its position and id both equal the index.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            assertEquals("row " + i, opens[i] == null ? null : opens[i].getName(), next(menu));
        }
        // the home screen's vehicles reach the alarm screen through the menu
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The alarm intent carries the five vehicles from the home screen, which reached the menu
        // through the intent it was built with.
        assertEquals(5, shadowOf(menu).getNextStartedActivity().getParcelableArrayListExtra("users").size());
        // Setting and exit sit outside the list, so they are found by their text.
        clickText(menu, R.string.setting);
        assertEquals(SettingActivity.class.getName(), next(menu));
        clickText(menu, R.string.exit_login);
        assertEquals(LoginActivity.class.getName(), next(menu));
    }

    @Test
    public void infoPagesOpen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        // Each of these pages only has to survive creation without finishing.
        for (Class<? extends Activity> page : new Class[]{HelpActivity.class, InstructionsActivity.class,
                MessageCenterActivity.class, ServerInfoActivity.class}) {
            assertFalse(Robolectric.buildActivity(page).setup().get().isFinishing());
        }
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        account.findViewById(R.id.account_modify_pwd).performClick();
        Intent modify = shadowOf(account).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), modify.getComponent().getClassName());
        // Built with the button's intent so that any extras it carries arrive.
        assertFalse(Robolectric.buildActivity(ModifyPwdActivity.class, modify).setup().get().isFinishing());
    }
}
