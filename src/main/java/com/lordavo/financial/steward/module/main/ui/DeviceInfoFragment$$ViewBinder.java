/*
 * Binds the message list view from the layout to the fragment's mInfoListView field and clears it
 * on unbind. A missing view fails at bind time.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class DeviceInfoFragment$$ViewBinder<T extends DeviceInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_message_list, "field 'mInfoListView'");
    target.mInfoListView = finder.castView(view, R.id.fragment_message_list, "field 'mInfoListView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the fragment's reference to the unbound view.
    target.mInfoListView = null;
  }
}
