/*
 * Connects a TimingModeActivity to its layout through ButterKnife. bind looks up the list and both
 * buttons by id, stores them in the activity's fields, and routes button clicks to onClickSave and
 * onClickClose; unbind clears those fields again.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class TimingModeActivity$$ViewBinder<T extends TimingModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.config_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.config_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClickSave'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    // ButterKnife's debouncing listener ignores a click that comes too close after another, so a
    // quick double tap on Save calls onClickSave once.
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

  /**
   * Nulling the fields lets the activity drop its view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mSaveBtn = null;
    target.mCloseBtn = null;
  }
}
