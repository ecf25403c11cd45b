/*
 * Binds HomeActivity's views and click handlers from the layout reached through the ButterKnife
 * finder. bind looks up each required id in source, casts it to the type of the matching target
 * field, and gives five views debouncing click listeners that forward to the target's handler
 * methods. unbind sets the same twelve fields back to null. bind has to run after the layout
 * exists, because each lookup is for a required view.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordavo.financial.steward.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id fails the bind and names the field in the message. castView then converts
        // the view to the declared type of the field, such as CheckBox or TextView.
        target.mMyLocationBt = finder.castView(finder.findRequiredView(source, R.id.home_location, "field 'mMyLocationBt'"), R.id.home_location, "field 'mMyLocationBt'");
        target.mSateLiteSwitch = finder.castView(finder.findRequiredView(source, R.id.home_satellite_switch, "field 'mSateLiteSwitch'"), R.id.home_satellite_switch, "field 'mSateLiteSwitch'");
        target.mTrafficSwitch = finder.castView(finder.findRequiredView(source, R.id.home_traffic_switch, "field 'mTrafficSwitch'"), R.id.home_traffic_switch, "field 'mTrafficSwitch'");
        // One local is reused for the three toolbar buttons, so each is looked up once and serves
        // both as the field value and as the view that gets the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_right_image3, "field 'mRefreshBtn' and method 'onRefreshBtnClick'");
        target.mRefreshBtn = finder.castView(view, R.id.toolbar_right_image3, "field 'mRefreshBtn'");
        // DebouncingOnClickListener lets only the first of several rapid taps through to doClick,
        // so a burst of taps starts a single reload.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onRefreshBtnClick();
            }
        });
        // The field and the listener both use toolbar_right_image2, so the alarm icon and its
        // click handler always refer to the same view.
        view = finder.findRequiredView(source, R.id.toolbar_right_image2, "field 'mAlarmBtn' and method 'onAlertBtnClick'");
        target.mAlarmBtn = finder.castView(view, R.id.toolbar_right_image2, "field 'mAlarmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onAlertBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_right_image1, "field 'mCarListBtn' and method 'onCarListBtnClick'");
        target.mCarListBtn = finder.castView(view, R.id.toolbar_right_image1, "field 'mCarListBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onCarListBtnClick();
            }
        });
        // These two reminder panels and their text views are later shown, filled and hidden by the
        // activity as ACC and fence alerts come and go.
        target.mAccRemind = finder.castView(finder.findRequiredView(source, R.id.acc_remind, "field 'mAccRemind'"), R.id.acc_remind, "field 'mAccRemind'");
        target.mAccRemindStr = finder.castView(finder.findRequiredView(source, R.id.acc_remind_text, "field 'mAccRemindStr'"), R.id.acc_remind_text, "field 'mAccRemindStr'");
        target.mFenceRemind = finder.castView(finder.findRequiredView(source, R.id.fence_remind, "field 'mFenceRemind'"), R.id.fence_remind, "field 'mFenceRemind'");
        target.mFenceRemindStr = finder.castView(finder.findRequiredView(source, R.id.fence_remind_text, "field 'mFenceRemindStr'"), R.id.fence_remind_text, "field 'mFenceRemindStr'");
        target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'"), R.id.drawerLayout, "field 'mDrawerLayout'");
        target.mAccount = finder.castView(finder.findRequiredView(source, R.id.account_name, "field 'mAccount'"), R.id.account_name, "field 'mAccount'");
        ((View) finder.findRequiredView(source, R.id.acc_remind_delete, "method 'onAccRemindDeleteClick'")).setOnClickListener(new DebouncingOnClickListener() {

            // The two delete icons get no field. Only their click handlers are bound, and those
            // remove the head of each reminder queue.
            @Override
            public void doClick(View p0) {
                target.onAccRemindDeleteClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.fence_remind_delete, "method 'onFenceRemindDeleteClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onFenceRemindDeleteClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference that bind set. The listeners attached in bind are not
        // removed, and the two delete icons had no field to clear.
        target.mMyLocationBt = null;
        target.mSateLiteSwitch = null;
        target.mTrafficSwitch = null;
        target.mRefreshBtn = null;
        target.mAlarmBtn = null;
        target.mCarListBtn = null;
        target.mAccRemind = null;
        target.mAccRemindStr = null;
        target.mFenceRemind = null;
        target.mFenceRemindStr = null;
        target.mDrawerLayout = null;
        target.mAccount = null;
    }
}
