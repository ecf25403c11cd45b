/*
 * Connects a DeviceConfigAdapter.ViewHolder to a row view. bind finds config_title and
 * config_content in the source and stores them in title and content, and unbind sets both back to
 * null.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class DeviceConfigAdapter$ViewHolder$$ViewBinder<T extends DeviceConfigAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.config_title, "field 'title'");
    target.title = finder.castView(view, R.id.config_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.config_content, "field 'content'");
    target.content = finder.castView(view, R.id.config_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
