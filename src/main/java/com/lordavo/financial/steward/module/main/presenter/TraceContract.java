package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.TraceStatus;

/**
 * Contract for reading, stopping and saving a device trace, with separate errors for save and
 * stop.
 */
public interface TraceContract{

    interface TraceCallback{
        void onTraceLoaded(TraceStatus status);

        void onError(String msg);

        void onSaveError(String msg);

        void onStopError(String msg);
    }

    void loadTrace(int deviceId);

    void stopTrace(int deviceId);

    /**
     * The whole status is passed so the caller's settings are saved as they stand.
     */
    void saveTrace(int deviceId,TraceStatus status);

}
