package com.lordavo.financial.steward.api.async;

import android.os.Handler;
import android.os.Message;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.AsyncApi;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.api.SyncApi;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.DeviceConfigRsp;
import com.lordavo.financial.steward.bean.DeviceGps;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.LoginResponse;
import com.lordavo.financial.steward.bean.MessageList;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;
import com.lordavo.financial.steward.log.TaggedLogger;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs SyncApi calls on a small pool and delivers results through a Handler. It keeps the session
 * token from the last successful login.
 */
public class AsyncApiImpl implements AsyncApi 
{

    private static final TaggedLogger LOG = TaggedLogger.forClass(AsyncApiImpl.class);
    
    private SyncApi api;
    private Executor executor;
    private Handler handler;
    /**
     * Null until a login task finishes; calls made before then pass null.
     */
    private String token;

    public AsyncApiImpl() 
    {
        // Every call goes through this SyncApi instance.
        api = new TraceServiceImpl();
        // At most 3 tasks run and any further task waits its turn, so every callback is called.
        this.executor = new ThreadPoolExecutor (3, 3, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
        // A Handler made with no Looper binds to the constructing thread's Looper. Callbacks run
        // on that thread, so build this object on the main thread.
        handler = new ResultHandler();
    }

    /**
     * Callers check that callback is non-null before this. ResultHandler dereferences it without a
     * check.
     */
    private void postSuccess(Object response, Map params, ResultCallback callback)
    {
        CallbackMessage msg = new CallbackMessage();
        msg.params = params;
        msg.callback = callback;
        msg.result = response;
        Message hMsg = new Message();
        hMsg.obj = msg;
        handler.sendMessage(hMsg);
    }
    
    /**
     * A null callback means nothing is posted, so the failure is only logged.
     */
    private void postFailure(Map params, ResultCallback callback, Exception e)
    {
        if (callback != null) {
            CallbackMessage msg = new CallbackMessage();
            msg.params = params;
            msg.callback = callback;
            // Other exceptions are wrapped with code -3 and their toString() as the message, so
            // callbacks always receive an ApiException.
            if (e instanceof ApiException) {
                msg.error = (ApiException) e;
            } else {
                msg.error = new ApiException(e.toString(), -3);
            }
            Message hMsg = new Message();
            hMsg.obj = msg;
            handler.sendMessage(hMsg);
        }
    }
    
    public void queryDeviceState(final int account, final int type,  final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable() 
        {
            @Override
            public void run() 
            {
                try
                {
                    ApiResponse response = api.fetchDeviceState(token, account, type);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    @Override
    public void queryDeviceDetail(final int account, final String imei, final int type, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    ApiResponse response = api.sendDeviceCommand(token, account, imei, type);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    public void sendDeviceCommand(final int account, final String imei, final String item,  final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
					ApiResponse response = api.sendDeviceItem(token, account, imei, item);
                    if (callback != null)
                    {
                       postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    public void queryDeviceItem(final int account, final String imei, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    ApiResponse response = api.fetchDeviceDetail(token, account, imei);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    public void queryUser(final int user, final  Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Users response = api.fetchUser(token, user);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }


    public void queryRange(final String geo, final String user, final int page, final int size, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
					ApiResponse response = api.fetchRange(token, geo, user, page, size);
                    if (callback != null)
                    {
                       postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }


    public void queryGps(final String imei, final String item, final int type, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    GpsInfo response = api.fetchGps(token, imei, item, type);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    @Override
    public void login(final String username, final String orgPwd, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    // A login failure leaves any earlier token in place.
                    LoginResponse response = api.login(username, orgPwd);
                    // The token is stored before the callback is posted, so calls made from
                    // onSuccess already carry it.
                    token = response.getToken();
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }


    @Override
    public void queryUpdate(final String version, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    UpdateInfo response = api.fetchUpdate(version);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    @Override
    public void queryCount(final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Integer response = api.fetchVersion();
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryMessages(final int account, final int type,  final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    MessageList response = api.fetchMessages(token, account, type);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryUserGroup(final int account, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    UserGroup response = api.fetchUserGroup(token, account);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryUnreadCount(final String userId, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Integer response = api.fetchUnreadCount(userId);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryTrace(final int account, final int index, final Map params, final ResultCallback callback) {
       executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
					ApiResponse response = api.fetchTrace(token, account, index);
                    if (callback != null)
                    {
                      postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryStatus(final int userId, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ApiResponse response = api.fetchStatus(token, userId);
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryTraceStatus(final int account, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    TraceStatus response = api.fetchTraceStatus(token, account);
                    if (callback != null)
                    {
              postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryDeviceGps(final int id, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceGps response = api.fetchDeviceGps(token, id);
                    if (callback != null)
                    {
                     postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryCheckIn(final int id, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceCheckIn response = api.fetchCheckIn(token, id);
                    if (callback != null)
                    {
                       postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryDeviceConfig(final int id, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceConfigRsp response = api.fetchDeviceConfig(token, id);
                    if (callback != null)
                    {
              postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryTimingConfig(final int id, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    TimingLocationConfigRsp response = api.fetchTimingConfig(token, id);
                    if (callback != null)
                    {
              postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryWeekConfig(final int id, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    WeekLocationConfigRsp response = api.fetchWeekConfig(token, id);
                    if (callback != null)
                    {
              postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    @Override
    public void queryAlarmConfig(final int id, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AlarmClockConfigRsp response = api.fetchAlarmConfig(token, id);
                    if (callback != null)
                    {
							postSuccess(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });
    }

    /**
     * One result or error handed from a worker thread to the Handler thread; exactly one of result
     * or error is meaningful.
     */
    class CallbackMessage
    {
        Map params;
        ResultCallback callback;
        Object result;
        ApiException error;
    }
    
    class ResultHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Messages other than CallbackMessage are ignored.
            super.handleMessage(msg);
            if (msg.obj instanceof CallbackMessage)
            {
                CallbackMessage m = (CallbackMessage) msg.obj;
                Map params = m.params;
                ResultCallback callback = m.callback;
                Object result = m.result;
                ApiException e = m.error;
                // A null error means success, even if result itself is null.
                if (e == null)
                {
                    callback.onSuccess(params, result);
                }
                else
                {
                    callback.onError(params, e);
                }
            }
        }
    }

}
