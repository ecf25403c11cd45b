package com.lordavo.financial.steward.api;

import static org.junit.Assert.*;

import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.bean.Users;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    static Object call(java.util.function.Consumer<ResultCallback> request) {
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
        TestServer.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void loginTokenReachesLaterCalls() {
        AsyncApi api = TestServer.login();
        Users users = (Users) call(cb -> api.queryUser(1, null, cb));
        assertFalse(users.getUserList().isEmpty());
    }
}
