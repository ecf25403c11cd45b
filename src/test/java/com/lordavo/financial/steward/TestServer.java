package com.lordavo.financial.steward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.AsyncApi;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ServiceLocator;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.TraceServer;

/** Test helper: one stand-in tracking server per test JVM, reached through the JVM's proxy settings. */
public final class TestServer {
    private static TraceServer server;

    private TestServer() {
    }

    public static synchronized TraceServer start() {
        if (server == null) {
            try {
                server = TraceServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until done holds: API answers come from a pool thread through the main looper. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the server and logs the app's shared AsyncApi in as the seed account. */
    public static AsyncApi login() {
        start();
        AsyncApi api = (AsyncApi) ServiceLocator.getBean("apiManager");
        Object[] answer = new Object[1];
        api.login("demo", "123456", null, new ResultCallback() {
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
        if (answer[0] instanceof ApiException) {
            throw new AssertionError(((ApiException) answer[0]).getDetail());
        }
        return api;
    }
}
