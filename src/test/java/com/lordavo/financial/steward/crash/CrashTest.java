/*
 * Checks two error paths. First, CrashHandler, installed as the default uncaught-exception
 * handler, writes a crash log under the app root and still passes the exception on to the handler
 * that was in place before it. Second, DeviceMonitorModel.onError turns API error codes into
 * messages for its view. The first test installs a recording handler before init so that the
 * hand-on can be observed, and restores the original in finally so later tests keep the runner's
 * handler.
 */
package com.lordavo.financial.steward.crash;

import static org.junit.Assert.*;

import android.os.Build;
import android.os.Environment;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.app.FinancialStewardApp;
import com.lordavo.financial.steward.module.main.presenter.DeviceMonitorContract.DeviceMonitorCallback;
import com.lordavo.financial.steward.module.main.presenter.DeviceMonitorModel;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void uncaughtExceptionIsLoggedReportedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init, so CrashHandler captures this recorder as the handler it hands
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File dir = new File(FinancialStewardApp.rootDir, "Crash/log");
            // Files already present are recorded, so only the log written by this crash is
            // examined and deleted.
            List<File> old = dir.exists() ? Arrays.asList(dir.listFiles()) : new ArrayList<>();
            RuntimeException boom = new IllegalStateException("boom");
            Thread crashing = new Thread(() -> {
                throw boom;
            });
            crashing.start();
            // A thread's uncaught handler runs before the thread terminates, and join waits for
            // termination, so the log exists by the time the directory is listed.
            crashing.join();
            List<File> logs = new ArrayList<>(Arrays.asList(dir.listFiles()));
            logs.removeAll(old);
            String text = "";
            for (File log : logs) {
                // Each new log is deleted after it is read, so repeated runs see the same
                // directory contents. Because exactly one new log is asserted, text holds that
                // log.
                text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
                log.delete();
            }

            assertEquals(List.of(boom), handedOn);
            assertEquals(1, logs.size());
            assertTrue(text, text.contains("App Version: " + RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName));
            assertTrue(text, text.contains("Model: " + Build.MODEL) && text.contains("IllegalStateException: boom"));

            // Without mounted storage no log is written, but the crash is still reported and handed on.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
            // Called directly on the test thread; with storage removed the file count stays at its
            // earlier size.
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), boom);
            assertEquals(2, handedOn.size());
            assertEquals(old.size(), dir.listFiles().length);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void errorWithoutServerTextShowsTheCodesText() {
        List<String> shown = new ArrayList<>();
        // A dynamic proxy implements the view, recording the message argument of onError and
        // returning null from every call.
        DeviceMonitorCallback view = (DeviceMonitorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DeviceMonitorCallback.class}, (p, m, args) -> {
                    if (m.getName().equals("onError")) {
                        shown.add((String) args[0]);
                    }
                    return null;
                });
        DeviceMonitorModel presenter = new DeviceMonitorModel(view);
        Map<String, Object> tag = new HashMap<>();
        tag.put("http_tag", "set_trace");
        // With an empty server message, status 2000 yields the login/permission text and 3000 an
        // unknown-error text with the code appended. 2008 shows the server's own non-empty text
        // instead.
        presenter.onError(tag, new ApiException("API响应码错:status=2000", 2000, ""));
        presenter.onError(tag, new ApiException("API响应码错:status=3000", 3000, ""));
        presenter.onError(tag, new ApiException("API响应码错:status=2008", 2008, "密码错误"));
        tag.put("http_tag", "get_checkin");
        // Under the get_checkin tag, status 100 adds nothing to shown, so the list holds exactly
        // three messages.
        presenter.onError(tag, new ApiException("API响应码错:status=100", 100, ""));
        assertEquals(List.of("权限验证错误，没有登录或登录超时", "未知错误:3000", "密码错误"), shown);
    }
}
