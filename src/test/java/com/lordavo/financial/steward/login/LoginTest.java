/*
 * Drives LoginActivity end to end against a local TestServer. Each test starts from a fresh server
 * and a set-up activity, fills the fields, clicks login, then checks the result. It looks at the
 * next started activity, the login_state preferences, toasts, dialogs, and how many requests of
 * each kind the server counted. Server counts grow across calls, so a test reads a count before it
 * acts and compares against it afterwards.
 */
package com.lordavo.financial.steward.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.api.async.AsyncApiImpl;
import com.lordavo.financial.steward.base.ServiceLocator;
import com.lordavo.financial.steward.module.login.ui.LoginActivity;
import com.lordavo.financial.steward.module.main.ui.HomeActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TraceServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * These are the runtime permissions the login flow asks for. open() grants them so that logins
     * reach the server, and the denial test revokes them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    TraceServer server;
    LoginActivity activity;

    @Before
    public void open() {
        server = TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * Validation and the permission check run inside the activity's click handler, so this covers
     * the same path as a user's tap.
     */
    void login(String user, String password) {
        field(R.id.login_username).setText(user);
        field(R.id.login_password).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the intent found while polling is
     * kept in a one-slot array that the lambda can assign.
     */
    Intent awaitNext(LoginActivity a) {
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    SharedPreferences prefs() {
        return activity.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /**
     * Reads the private token field of the bean registered as "apiManager" by reflection. It
     * throws NoSuchFieldException if that field is renamed.
     */
    static String token() throws Exception {
        Field f = AsyncApiImpl.class.getDeclaredField("token");
        f.setAccessible(true);
        return (String) f.get(ServiceLocator.getBean("apiManager"));
    }

    @Test
    public void seedAccountOpensHomeAndSavesState() throws Exception {
        // The token is read before login so the test can show that login replaced it.
        String before = token();
        int mobileInfo = server.calls("SetMobileInfo");
        // Cleared so the later assertion proves this login registered push with the manifest key.
        PushManager.lastApiKey = null;
        // Ticking remember makes a successful login also store the password.
        activity.findViewById(R.id.login_remember_pwd).performClick();
        login("demo", "123456");

        assertEquals(HomeActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        assertNotNull(token());
        assertNotEquals(before, token());
        SharedPreferences p = prefs();
        assertEquals("demo", p.getString("user_name", null));
        assertEquals("123456", p.getString("user_pwd", null));
        assertTrue(p.getBoolean("remember_pwd", false));
        assertEquals(1, p.getInt("group_id", 0));
        // SetMobileInfo is sent after the screen changes, so the test waits for the server's count
        // to rise.
        TestServer.waitFor(() -> server.calls("SetMobileInfo") > mobileInfo);
        assertEquals("PLACEHOLDER_API_KEY", PushManager.lastApiKey);
    }

    @Test
    public void emptyFieldGivesErrorAndSendsNothing() {
        int logins = server.calls("Login");
        login("", "123456");
        assertEquals(activity.getString(R.string.username_error), field(R.id.login_username).getError());
        login("demo", "");
        assertEquals(activity.getString(R.string.password_error), field(R.id.login_password).getError());
        // Lets pending work run once before the Login count is compared, so a request sent in the
        // background would still be counted.
        TestServer.waitFor(() -> true);
        assertEquals(logins, server.calls("Login"));
        // No progress dialog may stay open after validation fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        login("demo", "654321");
        // The server's error text reaches the user through a toast, which is asynchronous, hence
        // the wait.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed login stores no user name.
        assertTrue(prefs().getString("user_name", "").isEmpty());
    }

    @Test
    public void deniedPermissionsShowDialogsAndSendNothing() {
        int logins = server.calls("Login");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        login("demo", "123456");
        // The system answers the request with a denial (no rationale: never ask again).
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Answers request code 0 with every permission denied. The dialog then lists the denied
        // kinds on its first line.
        activity.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(message().startsWith("电话、位置、存储\n"));

        // With a rationale: its dialog first, and cancelling it shows the denial dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        activity.findViewById(R.id.login_button).performClick();
        assertEquals(activity.getString(R.string.permission_warn), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal callbacks run, so the denial dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message().startsWith(activity.getString(R.string.can_not_login_by_permission_denied) + "\n"));
        assertEquals(logins, server.calls("Login"));
    }

    /**
     * Returns the text of the newest dialog and fails if that dialog is not showing.
     */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void checkboxRulesAndAutoLoginOnNextStart() {
        CheckBox remember = (CheckBox) activity.findViewById(R.id.login_remember_pwd);
        CheckBox auto = (CheckBox) activity.findViewById(R.id.login_auto_login);
        // Ticking auto-login also ticks and saves remember. Unticking remember then clears
        // auto-login, so the final click sets both again.
        auto.performClick();
        assertTrue(remember.isChecked());
        assertTrue(prefs().getBoolean("remember_pwd", false));
        remember.performClick();
        assertFalse(auto.isChecked());
        assertFalse(prefs().getBoolean("auto_login", true));
        auto.performClick();
        login("demo", "123456");
        awaitNext(activity);

        // The count is taken after the first login, so the second activity must send exactly one
        // more request.
        int logins = server.calls("Login");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", ((EditText) next.findViewById(R.id.login_username)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.login_password)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.login_auto_login)).isChecked());
        // Advances the main looper 300 ms so that the auto-login, which is posted with a delay,
        // can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(HomeActivity.class.getName(), awaitNext(next).getComponent().getClassName());
        assertEquals(logins + 1, server.calls("Login"));
    }
}
