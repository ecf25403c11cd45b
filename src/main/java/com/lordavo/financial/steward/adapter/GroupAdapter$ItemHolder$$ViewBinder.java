/*
 * Binds GroupAdapter.ItemHolder to a member row. bind finds the required group_member view and
 * stores it in groupMember, failing with the quoted field name if it is absent, and unbind nulls
 * it.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class GroupAdapter$ItemHolder$$ViewBinder<T extends GroupAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_member, "field 'groupMember'");
    target.groupMember = finder.castView(view, R.id.group_member, "field 'groupMember'");
  }

  @Override public void unbind(T target) {
    target.groupMember = null;
  }
}
