/*
 * Connects the check-in screen's layout to CheckInActivity. bind stores the settings list and save
 * button in fields and routes save clicks to onClickSave; unbind nulls both fields.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class CheckInActivity$$ViewBinder<T extends CheckInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.config_list, "field 'mListView'"), R.id.config_list, "field 'mListView'");
    View view;
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClickSave'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    // After a click, this listener drops further clicks until the main thread runs the re-enable
    // it posts, so a quick double tap saves once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickSave();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mSaveBtn = null;
  }
}
