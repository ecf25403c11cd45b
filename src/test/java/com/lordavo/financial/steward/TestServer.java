package com.lordavo.financial.steward;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.AsyncApi;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ServiceLocator;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import server.TraceServer;

/** Test helper: one stand-in tracking server per test JVM, reached through the JVM's proxy settings. */
public final class TestServer {
    /**
     * One instance is shared by every test in the JVM and started lazily on first use.
     */
    private static TraceServer server;

    private TestServer() {
    }

    /**
     * Synchronized so two callers cannot start two servers. The proxy properties are set again on
     * every call, so tests that repointed them restore them by calling start().
     */
    public static synchronized TraceServer start() {
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port, which is read back through port().
                server = TraceServer.start(0);
            } catch (java.io.IOException e) {
                // Wrapped so callers need not declare IOException.
                throw new AssertionError(e);
            }
        }
        // The app's HTTP requests go through these JVM proxy settings, so they reach this server
        // whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until done holds: API answers come from a pool thread through the main looper. */
    public static void waitFor(BooleanSupplier done) {
        // Gives up after 15 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs tasks posted to the main looper from the pool thread. The sleep gives that
            // thread time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything posted alongside the answer that made done true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes one API request and waits for its answer: the result object, or the ApiException. */
    public static Object call(Consumer<ResultCallback> request) {
        // Null means no answer yet. An onSuccess with a null object therefore waits until the
        // timeout.
        Object[] answer = new Object[1];
        request.accept(new ResultCallback() {
            @Override
            public void onSuccess(Map params, Object obj) {
                answer[0] = obj;
            }

            @Override
            public void onError(Map params, ApiException ex) {
                answer[0] = ex;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Starts the server and logs the app's shared AsyncApi in as the seed account. */
    public static AsyncApi login() {
        start();
        AsyncApi api = (AsyncApi) ServiceLocator.getBean("apiManager");
        Object answer = call(cb -> api.login("demo", "123456", null, cb));
        if (answer instanceof ApiException) {
            throw new AssertionError(((ApiException) answer).getDetail());
        }
        return api;
    }

    /** Logs in and fetches the login group's vehicles through the app's API, as HomeActivity does. */
    public static List<Users.UserBean> vehicles() {
        AsyncApi api = login();
        // A refused call makes this cast throw ClassCastException.
        return ((Users) call(cb -> api.queryUser(1, null, cb))).getUserList();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Caches the user list as HomeActivity does. */
    public static void cacheVehicles(List<Users.UserBean> users) {
        // commit writes before returning, so a screen built next reads the list.
        prefs("user_list").edit().putString("user_bean_list", new Gson().toJson(users)).commit();
    }

    /** Saves the device deviceId of users as the chosen one, as HomeActivity.saveSelectedDevice does. */
    public static Users.UserBean select(List<Users.UserBean> users, int deviceId) {
        // The first user with the device id wins. No match throws.
        for (Users.UserBean u : users) {
            if (u.getDevice().getId() == deviceId) {
                prefs("login_state").edit().putInt("user_id", u.getUser().getId()).putInt("device_id", deviceId)
                        .putString("serial_number", u.getDevice().getSerialNumber())
                        .putInt("device_type", u.getDevice().getDeviceType()).commit();
                return u;
            }
        }
        throw new AssertionError("no device " + deviceId);
    }
}
