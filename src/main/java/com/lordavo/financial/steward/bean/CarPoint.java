/*
 * Pairs a map coordinate with an integer status for one vehicle position. It is a plain holder
 * with no checks, so location starts null and status starts at 0.
 */
package com.lordavo.financial.steward.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * <p>Title: Moving Vehicle<／p>
 * <p>Description:  移动车辆<／p>
 */
public class CarPoint {

  private LatLng location;

  private int status;

  public LatLng getLocation() {
    return this.location;
  }

  public int getStatus() {
    return this.status;
  }

  public void setLocation(LatLng location) {
    this.location = location;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
