/*
 * Binds SettingAdapter.ViewHolder to one settings row. bind finds the title and subtitle texts,
 * the set_switch CheckBox and the set_right ImageView in the source and assigns them to the four
 * holder fields. unbind sets all four back to null. findRequiredView fails with the quoted field
 * name when the layout lacks one of these ids, and castView fails if the found view is not of the
 * field's type.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class SettingAdapter$ViewHolder$$ViewBinder<T extends SettingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_title, "field 'mSetTitle'");
    target.mSetTitle = finder.castView(view, R.id.set_title, "field 'mSetTitle'");
    view = finder.findRequiredView(source, R.id.set_subtitle, "field 'mSetSubtitle'");
    target.mSetSubtitle = finder.castView(view, R.id.set_subtitle, "field 'mSetSubtitle'");
    view = finder.findRequiredView(source, R.id.set_switch, "field 'mSetSwitch'");
    target.mSetSwitch = finder.castView(view, R.id.set_switch, "field 'mSetSwitch'");
    view = finder.findRequiredView(source, R.id.set_right, "field 'mSetRight'");
    target.mSetRight = finder.castView(view, R.id.set_right, "field 'mSetRight'");
  }

  @Override public void unbind(T target) {
    target.mSetTitle = null;
    target.mSetSubtitle = null;
    target.mSetSwitch = null;
    target.mSetRight = null;
  }
}
