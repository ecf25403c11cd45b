/*
 * Binds the title and content TextViews of CheckInAdapter.ViewHolder inside a check-in row,
 * throwing with the quoted field name if either id is missing, and nulls both on unbind.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class CheckInAdapter$ViewHolder$$ViewBinder<T extends CheckInAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
