/*
 * Fills ViewHolder's title and setSwitch fields from the views with ids R.id.title and
 * R.id.set_switch. findRequiredView fails if either id is missing.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class WeekModeAdapter$ViewHolder$$ViewBinder<T extends WeekModeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.set_switch, "field 'setSwitch'");
    target.setSwitch = finder.castView(view, R.id.set_switch, "field 'setSwitch'");
  }

  /**
   * Clears both fields so the holder stops holding on to the row's views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.setSwitch = null;
  }
}
