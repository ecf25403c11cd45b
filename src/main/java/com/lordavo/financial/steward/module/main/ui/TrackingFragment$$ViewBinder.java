/*
 * Wires the tracking fragment's toolbar refresh controls and its five map checkboxes to the
 * fragment's fields when ButterKnife binds it, and clears them again on unbind. bind looks up each
 * view by id in the given source, casts it to the field's type and assigns it. The auto-refresh
 * image button also gets a click listener that opens the refresh-interval dialog. The fragment
 * binds in onCreateView and unbinds in onDestroyView, so these fields hold views only between
 * those two points.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class TrackingFragment$$ViewBinder<T extends TrackingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, so every id bound here
    // must exist in the fragment's layout; the message string names the field and method for that
    // failure.
    view = finder.findRequiredView(source, R.id.toolbar_right_image3, "field 'mAutoRefreshTime' and method 'showRefreshTimeDialog'");
    target.mAutoRefreshTime = finder.castView(view, R.id.toolbar_right_image3, "field 'mAutoRefreshTime'");
    // The debouncing listener filters rapid repeat clicks, so a fast double tap opens the refresh
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRefreshTimeDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'mRefreshTimeStr'");
    target.mRefreshTimeStr = finder.castView(view, R.id.toolbar_right_text, "field 'mRefreshTimeStr'");
    view = finder.findRequiredView(source, R.id.toolbar_right_fl, "field 'mReFreshLayout'");
    target.mReFreshLayout = finder.castView(view, R.id.toolbar_right_fl, "field 'mReFreshLayout'");
    view = finder.findRequiredView(source, R.id.tracking_satellite_switch, "field 'mSatelliteCkb'");
    target.mSatelliteCkb = finder.castView(view, R.id.tracking_satellite_switch, "field 'mSatelliteCkb'");
    view = finder.findRequiredView(source, R.id.tracking_traffic_switch, "field 'mTrafficCkb'");
    target.mTrafficCkb = finder.castView(view, R.id.tracking_traffic_switch, "field 'mTrafficCkb'");
    view = finder.findRequiredView(source, R.id.tracking_navigation_btn, "field 'mNavigationCkb'");
    target.mNavigationCkb = finder.castView(view, R.id.tracking_navigation_btn, "field 'mNavigationCkb'");
    view = finder.findRequiredView(source, R.id.tracking_location, "field 'mMyLocationCkb'");
    target.mMyLocationCkb = finder.castView(view, R.id.tracking_location, "field 'mMyLocationCkb'");
    view = finder.findRequiredView(source, R.id.tracking_location_mode_gps, "field 'mLocationModeGpsCkb'");
    target.mLocationModeGpsCkb = finder.castView(view, R.id.tracking_location_mode_gps, "field 'mLocationModeGpsCkb'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the destroyed view hierarchy; fragment code that touches
    // these fields after onDestroyView sees null.
    target.mAutoRefreshTime = null;
    target.mRefreshTimeStr = null;
    target.mReFreshLayout = null;
    target.mSatelliteCkb = null;
    target.mTrafficCkb = null;
    target.mNavigationCkb = null;
    target.mMyLocationCkb = null;
    target.mLocationModeGpsCkb = null;
  }
}
