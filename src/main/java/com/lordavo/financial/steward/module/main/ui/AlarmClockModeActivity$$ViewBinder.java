/*
 * Binds the alarm clock screen's list and two buttons from the inflated views into the activity's
 * fields, and routes button clicks to the activity's save and close handlers. bind must run before
 * those fields are used, and unbind clears them again.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class AlarmClockModeActivity$$ViewBinder<T extends com.lordavo.financial.steward.module.main.ui.AlarmClockModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails with the quoted description if its id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.config_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.config_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClickSave'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    // The debouncing listener drops repeat taps that come in quick succession, so one press
    // triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onClickClose'");
    target.mCloseBtn = finder.castView(view, R.id.close_btn, "field 'mCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mSaveBtn = null;
    target.mCloseBtn = null;
  }
}
