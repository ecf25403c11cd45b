package com.lordavo.financial.steward.bean;

/**
 * One row of device configuration: a title resource id, its content, and an enabled flag.
 */
public class DeviceConfigItem {
  private String content;
  private boolean isEnable;
  private int titleId;

  public String getContent() {
    return content;
  }

  public int getTitleId() {
    return titleId;
  }

  public boolean isEnable() {
    return isEnable;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setEnable(boolean enable) {
    isEnable = enable;
  }

  /**
   * Named setTitle but it sets titleId, so a bean-style mapper will not pair it with getTitleId.
   */
  public void setTitle(int title) {
    this.titleId = title;
  }
}
