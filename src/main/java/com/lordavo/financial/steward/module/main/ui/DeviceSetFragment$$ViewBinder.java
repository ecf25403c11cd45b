/*
 * Wires DeviceSetFragment's settings list through ButterKnife: bind looks up the list view, stores
 * it in mSetListView and forwards each row click's position to onSetItemClick; unbind clears the
 * field again.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class DeviceSetFragment$$ViewBinder<T extends DeviceSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks device_set_list, and the message names both the
    // field and the click method that need it.
    view = finder.findRequiredView(source, R.id.device_set_list, "field 'mSetListView' and method 'onSetItemClick'");
    target.mSetListView = finder.castView(view, R.id.device_set_list, "field 'mSetListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onSetItemClick(position);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mSetListView = null;
  }
}
