/*
 * Fills HeadViewHolder's title and content fields from the views with ids R.id.title and
 * R.id.content. findRequiredView fails if either id is missing from the layout.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class WeekModeAdapter$HeadViewHolder$$ViewBinder<T extends WeekModeAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears both fields so the holder stops holding on to the row's views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
