/*
 * Binds TimingModeAdapter.BottomViewHolder to the last row's view. bind finds the required bottom
 * text view and stores it in bottom, failing with the quoted field name if it is absent, and
 * unbind nulls it.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class TimingModeAdapter$BottomViewHolder$$ViewBinder<T extends TimingModeAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override public void unbind(T target) {
    target.bottom = null;
  }
}
