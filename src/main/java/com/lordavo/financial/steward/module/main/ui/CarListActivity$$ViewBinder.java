/*
 * Connects the car list screen's layout to CarListActivity. bind looks up each required view by id
 * and stores four of them in the activity's fields. It also attaches listeners that forward these
 * events to the activity's handler methods: group item clicks, car item clicks, checked changes on
 * the three filter buttons, and search box text changes. bind must run before the activity touches
 * those fields. unbind later nulls the four fields but leaves the listeners attached, and those
 * listeners still hold the target.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

/**
 * T is bounded by CarListActivity, so the assignments and handler calls below compile against its
 * package-private fields and methods.
 */
public class CarListActivity$$ViewBinder<T extends CarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is absent. castView then casts
    // the view to the field's type, TextView here.
    target.mCurrentAccount = finder.castView(finder.findRequiredView(source, R.id.current_account, "field 'mCurrentAccount'"), R.id.current_account, "field 'mCurrentAccount'");
    View view;
    // The view is kept in a local because the same view becomes both a field and the source of a
    // listener.
    view = finder.findRequiredView(source, R.id.group_list, "field 'mGroupList' and method 'onGroupItemClick'");
    target.mGroupList = finder.castView(view, R.id.group_list, "field 'mGroupList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position p2 reaches the activity; the view and row id are dropped.
          target.onGroupItemClick(p2);
        }
      });
    target.mCarListTopTitle = finder.castView(finder.findRequiredView(source, R.id.car_list_top_title, "field 'mCarListTopTitle'"), R.id.car_list_top_title, "field 'mCarListTopTitle'");
    view = finder.findRequiredView(source, R.id.car_list_content, "field 'mCarListContent' and method 'onUsersItemClick'");
    target.mCarListContent = finder.castView(view, R.id.car_list_content, "field 'mCarListContent'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onUsersItemClick(p2);
        }
      });
    // The three filter buttons get no field, only a listener. All three call carListSelect, which
    // tells them apart by p0's id.
    view = finder.findRequiredView(source, R.id.car_all, "method 'carListSelect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.carListSelect(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.car_online, "method 'carListSelect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.carListSelect(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.car_offline, "method 'carListSelect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.carListSelect(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.car_list_search, "method 'onSearchChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam narrows the CharSequence to Editable for onSearchChanged. Only this callback
        // forwards anything; beforeTextChanged and afterTextChanged do nothing.
        target.onSearchChanged(finder.<android.text.Editable>castParam(p0, "onTextChanged", 0, "onSearchChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCurrentAccount = null;
    target.mGroupList = null;
    target.mCarListTopTitle = null;
    target.mCarListContent = null;
  }
}
