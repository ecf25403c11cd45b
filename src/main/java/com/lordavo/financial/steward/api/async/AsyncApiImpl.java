/*
 * Runs each AsyncApi call off the calling thread by wrapping the matching SyncApi call in a task
 * on a three-thread pool. It then hands the outcome back through a Handler, so ResultCallback runs
 * on the thread that built this object. Each task follows the same path: it calls the sync method,
 * which most often takes the stored token, then posts the result through postSuccess, or logs the
 * caught exception and posts it as an ApiException through postFailure. CallbackMessage carries
 * the params map, the callback and the outcome to ResultHandler, which picks onSuccess or onError.
 * The token field is shared state: login writes it and later calls read it.
 */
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

public class AsyncApiImpl implements AsyncApi 
{

    /**
     * Each failed task logs its exception here before posting the failure.
     */
    private static final TaggedLogger LOG = TaggedLogger.forClass(AsyncApiImpl.class);
    
    /**
     * Does the actual blocking work; every task calls this single instance, so it can be used from
     * up to three pool threads at once.
     */
    private SyncApi api;
    /**
     * Core size equals the maximum of three, so the 30-second keep-alive never retires a thread,
     * and queued tasks start in submission order as threads free up.
     */
    private Executor executor;
    /**
     * Bound to the Looper of the thread that constructs this object, and every callback runs on
     * that thread.
     */
    private Handler handler;
    /**
     * Null until a login task succeeds. It is written on one pool thread and read by tasks on
     * other pool threads, so a call queued before login completes can still send null.
     */
    private String token;

    public AsyncApiImpl() 
    {
        // The concrete SyncApi is fixed here, and no constructor takes a different one.
        api = new TraceServiceImpl();
        // At most 3 tasks run and any further task waits its turn, so every callback is called.
        this.executor = new ThreadPoolExecutor (3, 3, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
        // new Handler() takes the current thread's Looper and throws if there is none, so this
        // object must be built on a Looper thread such as the main one.
        handler = new ResultHandler();
    }

    /**
     * Leaves error null, which is how ResultHandler recognises success; callers check callback for
     * null first because ResultHandler calls it without a check.
     */
    private void postSuccess(Object response, Map params, ResultCallback callback)
    {
        CallbackMessage msg = new CallbackMessage();
        msg.params = params;
        msg.callback = callback;
        msg.result = response;
        Message hMsg = new Message();
        hMsg.obj = msg;
        // Only queues the message; the callback runs later on the Handler's thread, not on the
        // pool thread.
        handler.sendMessage(hMsg);
    }
    
    /**
     * With a null callback nothing is posted, and the failure is only logged by the caller.
     */
    private void postFailure(Map params, ResultCallback callback, Exception e)
    {
        if (callback != null) {
            CallbackMessage msg = new CallbackMessage();
            msg.params = params;
            msg.callback = callback;
            // An ApiException keeps its own code, such as -1 for NETWORK_ERROR. Anything else gets
            // code -3 and uses its toString() as the message, so an IllegalStateException yields a
            // message that starts with "java.lang.IllegalStateException".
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
    
    /**
     * Each operation below has this shape: capture the arguments as finals, run the sync call on
     * the pool, then post success or failure. params is never read here, only handed back to the
     * callback.
     */
    public void setDeviceFence(final int radius, final int deviceId, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable() 
        {
            @Override
            public void run() 
            {
                try
                {
                    // The token is read when the task runs, not when it is submitted, so a login
                    // that finishes in between is picked up.
                    ApiResponse response = api.setDeviceFence(token, radius, deviceId);
                    // With a null callback the result is dropped, though failures are still
                    // logged.
                    if (callback != null)
                    {
                        postSuccess(response, params, callback);
                    }
                } catch (ApiException e) {
                    // Only ApiException is caught here; any other exception thrown by the sync
                    // call ends run() without posting anything.
                    LOG.error("API操作出错", e);
                    postFailure(params, callback, e);
                }

            }
        });

    }

    /**
     * Same flow as setDeviceFence; frequency and checkInDate are passed through without checks.
     */
    @Override
    public void setCheckInConfig(final int deviceId, final String checkInDate, final int frequency, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    ApiResponse response = api.setCheckInConfig(token, deviceId, checkInDate, frequency);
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

    /**
     * Catches every Exception, so runtime failures in the sync call also reach onError, wrapped
     * with code -3.
     */
    public void setWeekConfig(final int deviceId, final String weekLocationTime, final String week, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
					ApiResponse response = api.setWeekConfig(token, deviceId, weekLocationTime, week);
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
     * Like setWeekConfig, this catches any Exception; alarmClock is forwarded as the raw string.
     */
    public void setAlarmConfig(final int deviceId, final String alarmClock, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    ApiResponse response = api.setAlarmConfig(token, deviceId, alarmClock);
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
     * The result type is Users; only ApiException is caught, as in setDeviceFence.
     */
    public void queryUser(final int groupId, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Users response = api.fetchUser(token, groupId);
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


    /**
     * deviceId is last both here and in SyncApi.setTraceConfig, unlike the other device
     * operations.
     */
    public void setTraceConfig(final String beginDate, final String endDate, final int interval, final int deviceId, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
					ApiResponse response = api.setTraceConfig(token, beginDate, endDate, interval, deviceId);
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


    /**
     * Fetches GpsInfo for the date range; nothing here checks that beginDate comes before endDate.
     */
    public void queryGps(final String beginDate, final String endDate, final int deviceId, final Map params, final ResultCallback callback)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    GpsInfo response = api.fetchGps(token, beginDate, endDate, deviceId);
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
    public void login(final String username, final String password, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    LoginResponse response = api.login(username, password);
                    // Stored before the callback is posted, so code in onSuccess can already issue
                    // calls that use the token; a failed login leaves any earlier token in place.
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


    /**
     * Needs no token, so it can run before login.
     */
    @Override
    public void queryUpdate(final String type, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    UpdateInfo response = api.fetchUpdate(type);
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
     * Takes no arguments beyond params; the Integer from SyncApi is the result handed to
     * onSuccess.
     */
    @Override
    public void sendMobileInfo(final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Integer response = api.sendMobileInfo();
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

    /**
     * offset and limit go to fetchMessages as given, and paging arithmetic is left to the caller.
     */
    @Override
    public void queryMessages(final int offset, final int limit, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    MessageList response = api.fetchMessages(token, offset, limit);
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

    /**
     * Returns UserGroup for groupId, using the stored token.
     */
    @Override
    public void queryUserGroup(final int groupId, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    UserGroup response = api.fetchUserGroup(token, groupId);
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

    /**
     * Sends pushToken rather than the stored token, so it does not depend on login, and any
     * Exception reaches onError.
     */
    @Override
    public void bindPushToken(final String pushToken, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Integer response = api.bindPushToken(pushToken);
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
     * timingInterval is passed unchanged, and any Exception is caught.
     */
    @Override
    public void setTimingConfig(final int deviceId, final int timingInterval, final Map params, final ResultCallback callback) {
       executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
					ApiResponse response = api.setTimingConfig(token, deviceId, timingInterval);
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
     * Returns the plain ApiResponse; only ApiException is caught.
     */
    @Override
    public void cancelTraceConfig(final int deviceId, final Map params, final ResultCallback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ApiResponse response = api.cancelTraceConfig(token, deviceId);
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

    /**
     * Reads TraceStatus with whatever token is stored when the task runs.
     */
    @Override
    public void queryTraceStatus(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    TraceStatus response = api.fetchTraceStatus(token, deviceId);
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

    /**
     * Returns DeviceGps for one device, whereas queryGps covers a date range.
     */
    @Override
    public void queryDeviceGps(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceGps response = api.fetchDeviceGps(token, deviceId);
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

    /**
     * Fetches DeviceCheckIn with the stored token; only ApiException is caught.
     */
    @Override
    public void queryCheckIn(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceCheckIn response = api.fetchCheckIn(token, deviceId);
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

    /**
     * This method and the three config queries after it catch any Exception, so each of their
     * failures reaches onError.
     */
    @Override
    public void queryDeviceConfig(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DeviceConfigRsp response = api.fetchDeviceConfig(token, deviceId);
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
     * Returns TimingLocationConfigRsp and, like the other config queries, catches any Exception.
     */
    @Override
    public void queryTimingConfig(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    TimingLocationConfigRsp response = api.fetchTimingConfig(token, deviceId);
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
    public void queryWeekConfig(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    WeekLocationConfigRsp response = api.fetchWeekConfig(token, deviceId);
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
     * The last of the config queries; its AlarmClockConfigRsp result reaches onSuccess typed as
     * Object, so callers must cast it.
     */
    @Override
    public void queryAlarmConfig(final int deviceId, final Map params, final ResultCallback callback) {
         executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AlarmClockConfigRsp response = api.fetchAlarmConfig(token, deviceId);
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
     * Carries one outcome from a pool thread to the Handler: a non-null error means failure,
     * otherwise result holds the success value, which may be null.
     */
    class CallbackMessage
    {
        Map params;
        ResultCallback callback;
        Object result;
        ApiException error;
    }
    
    /**
     * Runs on the Looper of the thread that created AsyncApiImpl.
     */
    class ResultHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            // The base Handler.handleMessage does nothing, so this call has no effect on the
            // result.
            super.handleMessage(msg);
            // Messages whose obj is anything else are ignored.
            if (msg.obj instanceof CallbackMessage)
            {
                CallbackMessage m = (CallbackMessage) msg.obj;
                Map params = m.params;
                ResultCallback callback = m.callback;
                Object result = m.result;
                ApiException e = m.error;
                // error alone decides the branch, so a success whose result is null still goes to
                // onSuccess.
                if (e == null)
                {
                    callback.onSuccess(params, result);
                }
                else
                {
                    // callback is non-null here because postSuccess and postFailure only ever post
                    // with a non-null callback.
                    callback.onError(params, e);
                }
            }
        }
    }

}
