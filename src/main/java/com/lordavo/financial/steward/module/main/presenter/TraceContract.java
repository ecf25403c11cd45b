package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.TraceStatus;

/**
 * Contract for reading, stopping and saving a device trace: one error callback, and one callback
 * each for a finished save and stop.
 */
public interface TraceContract{

    interface TraceCallback{
        void onTraceLoaded(TraceStatus status);

        void onTraceSaved(String msg);

        void onTraceStopped(String msg);

        void onError(String msg);
    }

    void loadTrace(int deviceId);

    void stopTrace(int deviceId);

    /**
     * The whole status is passed so the caller's settings are saved as they stand.
     */
    void saveTrace(int deviceId,TraceStatus status);

}
