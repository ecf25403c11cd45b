/*
 * Connects SettingActivity to its layout: bind finds the required list view, stores it in
 * mSettingList and forwards each row click to onSetItemClick; unbind clears only the field.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_list, "field 'mSettingList' and method 'onSetItemClick'");
    target.mSettingList = finder.castView(view, R.id.setting_list, "field 'mSettingList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the row view and row id are dropped.
        target.onSetItemClick(p2);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSettingList = null;
  }
}
