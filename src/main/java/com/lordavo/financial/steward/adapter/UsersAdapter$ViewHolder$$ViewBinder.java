/*
 * Binds UsersAdapter.ViewHolder to one member row. bind finds the status image and the four text
 * views in the source and stores them in the five holder fields; unbind nulls them all. A missing
 * id fails in findRequiredView and a view of the wrong class fails in castView, each naming the
 * field in its message.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class UsersAdapter$ViewHolder$$ViewBinder<T extends UsersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_pic, "field 'mStatusPic'");
    target.mStatusPic = finder.castView(view, R.id.status_pic, "field 'mStatusPic'");
    view = finder.findRequiredView(source, R.id.car_brand, "field 'mCarBrand'");
    target.mCarBrand = finder.castView(view, R.id.car_brand, "field 'mCarBrand'");
    view = finder.findRequiredView(source, R.id.car_num, "field 'mCarNum'");
    target.mCarNum = finder.castView(view, R.id.car_num, "field 'mCarNum'");
    view = finder.findRequiredView(source, R.id.status_str, "field 'mStatusStr'");
    target.mStatusStr = finder.castView(view, R.id.status_str, "field 'mStatusStr'");
    view = finder.findRequiredView(source, R.id.last_gps_at, "field 'mLastGpsAt'");
    target.mLastGpsAt = finder.castView(view, R.id.last_gps_at, "field 'mLastGpsAt'");
  }

  @Override public void unbind(T target) {
    target.mStatusPic = null;
    target.mCarBrand = null;
    target.mCarNum = null;
    target.mStatusStr = null;
    target.mLastGpsAt = null;
  }
}
