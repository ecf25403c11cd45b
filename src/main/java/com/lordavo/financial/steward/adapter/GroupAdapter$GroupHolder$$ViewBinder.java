/*
 * Binds GroupAdapter.GroupHolder to a group row. bind finds the required group_name view and
 * stores it in groupName, failing with the quoted field name if it is absent, and unbind nulls it.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class GroupAdapter$GroupHolder$$ViewBinder<T extends GroupAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
  }

  @Override public void unbind(T target) {
    target.groupName = null;
  }
}
