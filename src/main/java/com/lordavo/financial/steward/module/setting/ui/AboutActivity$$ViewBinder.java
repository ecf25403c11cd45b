/*
 * Connects AboutActivity to its layout: bind finds the required version text view and stores it in
 * mAppVersion, and makes the version-check view call onVersionCheckClick through ButterKnife's
 * debouncing click listener.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_version, "field 'mAppVersion'");
    target.mAppVersion = finder.castView(view, R.id.app_version, "field 'mAppVersion'");
    view = finder.findRequiredView(source, R.id.version_check, "method 'onVersionCheckClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVersionCheckClick();
      }
    });
  }

  /**
   * Clears only the field; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mAppVersion = null;
  }
}
