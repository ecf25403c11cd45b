/*
 * Fills BottomViewHolder.bottom with the view whose id is R.id.bottom. findRequiredView fails if
 * the layout lacks that view. unbind sets the field back to null.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class WeekModeAdapter$BottomViewHolder$$ViewBinder<T extends WeekModeAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override public void unbind(T target) {
    target.bottom = null;
  }
}
