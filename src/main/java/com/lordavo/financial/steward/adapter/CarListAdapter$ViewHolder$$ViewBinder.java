/*
 * Binds CarListAdapter.ViewHolder's status image and its brand, number and status text views from
 * a child row view by id, and nulls all four on unbind.
 */
package com.lordavo.financial.steward.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class CarListAdapter$ViewHolder$$ViewBinder<T extends CarListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_pic, "field 'statusPic'");
    // The explicit type argument makes castView return an ImageView; a view of another class under
    // this id makes the cast fail with the quoted field description.
    target.statusPic = finder.<ImageView>castView(view, R.id.status_pic, "field 'statusPic'");
    view = finder.findRequiredView(source, R.id.car_brand, "field 'carBrand'");
    target.carBrand = finder.<TextView>castView(view, R.id.car_brand, "field 'carBrand'");
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = finder.<TextView>castView(view, R.id.car_num, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.status_str, "field 'statusStr'");
    target.statusStr = finder.<TextView>castView(view, R.id.status_str, "field 'statusStr'");
  }

  @Override public void unbind(T target) {
    target.statusPic = null;
    target.carBrand = null;
    target.carNum = null;
    target.statusStr = null;
  }
}
