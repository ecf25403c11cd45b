package com.lordavo.financial.steward.base;

/**
 * <p>Title: View Base<／p>
 * <p>Description: 通用View<／p>
 */
public interface BaseView {

  void showMessage(String msg);

  void showLoading();

  void hideLoading();
}
