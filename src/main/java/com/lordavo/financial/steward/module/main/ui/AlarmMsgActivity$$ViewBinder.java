/*
 * Binds the alarm message list and the pull-to-refresh layout, found under the
 * ptr_classic_header_rotate_view id, into the activity's fields; unbind nulls both. Each lookup
 * fails with the quoted field description when its id is absent.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class AlarmMsgActivity$$ViewBinder<T extends com.lordavo.financial.steward.module.main.ui.AlarmMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_messages, "field 'mAlarmMessages'");
    target.mAlarmMessages = finder.castView(view, R.id.alarm_messages, "field 'mAlarmMessages'");
    view = finder.findRequiredView(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mAlarmMessages = null;
    target.mPtrLayout = null;
  }
}
