/*
 * An API response that adds a single int timing interval to ApiResponse. The interval reads 0 when
 * it is never set.
 */
package com.lordavo.financial.steward.bean;

import com.lordavo.financial.steward.base.ApiResponse;

public class TimingLocationConfigRsp extends ApiResponse {
  private int timingInterval;

  public int getTimingInterval() {
    return timingInterval;
  }

  public void setTimingInterval(int timingInterval) {
    this.timingInterval = timingInterval;
  }
}
