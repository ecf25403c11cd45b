/*
 * Callbacks for a trace screen: show the current trace status and report that the trace has
 * finished.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.TraceStatus;

public interface TraceView extends BaseView {
    void showTraceStatus(TraceStatus traceStatus);

    void onTraceFinished();
}
