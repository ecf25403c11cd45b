/*
 * Binds the weekly-location screen's list view and its save and close buttons to the activity's
 * fields. Taps on the two buttons go to onClickSave and onClickClose through debouncing listeners
 * that filter rapid repeat clicks. Every id is required, so a layout missing one fails at bind
 * time, and unbind nulls all three fields.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class WeekModeActivity$$ViewBinder<T extends WeekModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.config_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClickSave'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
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
