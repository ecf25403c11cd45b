/*
 * One row of device settings: a title given as an int id, a content string and an on/off flag.
 * Nothing is checked, so unset fields stay null, 0 and false.
 */
package com.lordavo.financial.steward.bean;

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

  public void setTitleId(int titleId) {
    this.titleId = titleId;
  }
}
