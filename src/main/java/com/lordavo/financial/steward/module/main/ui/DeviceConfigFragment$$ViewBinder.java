/*
 * Binds the config list view from the layout to the fragment's mListView field and clears the
 * field on unbind. A missing view fails at bind time.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class DeviceConfigFragment$$ViewBinder<T extends DeviceConfigFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.config_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field lets the fragment drop its view reference once unbound.
    target.mListView = null;
  }
}
