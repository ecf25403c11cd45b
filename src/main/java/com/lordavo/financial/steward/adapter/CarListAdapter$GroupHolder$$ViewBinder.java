/*
 * Binds the single group_name TextView of CarListAdapter.GroupHolder from a group header view,
 * throwing with the field description if that id is missing, and nulls it again on unbind.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class CarListAdapter$GroupHolder$$ViewBinder<T extends CarListAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
  }

  @Override public void unbind(T target) {
    target.groupName = null;
  }
}
