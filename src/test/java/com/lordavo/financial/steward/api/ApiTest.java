/*
 * Checks the app's AsyncApi end to end against the test server. Each test logs in through
 * TestServer, issues real calls and waits on the main looper for the callback. The target server
 * is switched only through the http.proxyPort property, and each test that changes it restores the
 * shared server's port in a finally block.
 */
package com.lordavo.financial.steward.api;

import static com.lordavo.financial.steward.TestServer.call;
import static org.junit.Assert.*;

import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.Users;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TraceServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Using the answer as the failure message shows what came back when it was not an error.
     */
    static void assertRefused(Object answer, int code, String msg) {
        assertTrue(String.valueOf(answer), answer instanceof ApiException);
        assertEquals(code, ((ApiException) answer).getCode());
        assertEquals(msg, ((ApiException) answer).getDetail());
    }

    @Test
    public void loginTokenReachesLaterCalls() {
        AsyncApi api = TestServer.login();
        Users users = (Users) call(cb -> api.queryUser(1, null, cb));
        assertFalse(users.getUserList().isEmpty());
    }

    @Test
    public void quickRequestsBeyondThePoolAreAllAnswered() {
        AsyncApi api = TestServer.login();
        // All eight requests are queued before any answer is awaited. Each callback writes its own
        // slot, and n is copied because the anonymous class needs an effectively final index.
        Object[] answers = new Object[8];
        for (int i = 0; i < answers.length; i++) {
            int n = i;
            api.queryUser(1, null, new ResultCallback() {
                @Override
                public void onSuccess(Map params, Object obj) {
                    answers[n] = obj;
                }

                @Override
                public void onError(Map params, ApiException ex) {
                    answers[n] = ex;
                }
            });
        }
        // Passes only once every slot holds a Users; a single error or lost answer keeps waiting
        // until waitFor's 15-second limit fails the test.
        TestServer.waitFor(() -> Arrays.stream(answers).allMatch(a -> a instanceof Users));
    }

    @Test
    public void setThenGetReturnsWhatWasSet() {
        AsyncApi api = TestServer.login();
        // The value changes from run to run, so a frequency stored by an earlier run cannot
        // satisfy the check; a nanoTime ending in 123 gives 3723.
        int frequency = 3600 + (int) (System.nanoTime() % 1000);
        assertFalse(call(cb -> api.setCheckInConfig(104, "07:15", frequency, null, cb)) instanceof ApiException);
        DeviceCheckIn checkIn = (DeviceCheckIn) call(cb -> api.queryCheckIn(104, null, cb));
        assertEquals("07:15", checkIn.getCheckInDate());
        assertEquals(frequency, checkIn.getFrequency());
    }

    @Test
    public void refusedCallsReachOnErrorWithServerMsg() throws Exception {
        AsyncApi api = TestServer.login();
        assertRefused(call(cb -> api.login("demo", "wrong", null, cb)), 2008, "密码错误");
        // A server that never issued this token refuses it as a missing or stale login.
        TraceServer fresh = TraceServer.start(0);
        try {
            System.setProperty("http.proxyPort", String.valueOf(fresh.port()));
            assertRefused(call(cb -> api.queryUserGroup(1, null, cb)), 2000, "权限验证错误，没有登录或登录超时");
        } finally {
            // start points the proxy properties back at the shared server before the fresh one is
            // stopped.
            TestServer.start();
            fresh.stop();
        }
        // The failed login left the earlier token in place.
        assertFalse(call(cb -> api.queryUserGroup(1, null, cb)) instanceof ApiException);
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        AsyncApi api = TestServer.login();
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        try {
            System.setProperty("http.proxyPort", String.valueOf(closed));
            // assertSame requires the single shared ApiException.NETWORK_ERROR instance, not just
            // an equal error.
            assertSame(ApiException.NETWORK_ERROR, call(cb -> api.queryUserGroup(1, null, cb)));
        } finally {
            TestServer.start();
        }
    }
}
