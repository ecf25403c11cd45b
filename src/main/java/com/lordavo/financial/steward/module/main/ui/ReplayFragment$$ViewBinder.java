/*
 * Looks up each of the nine views ReplayFragment uses by resource id and stores them in its
 * package-visible fields, then clears those fields again on unbind. The finder hides where the
 * views come from, so the same bind call works with whatever source object ButterKnife passes.
 * bind has to run before the fragment touches any of these fields, and after unbind every one of
 * them is null.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class ReplayFragment$$ViewBinder<T extends ReplayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so a
    // renamed layout id surfaces here rather than as a later null dereference; castView then casts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.replay_time, "field 'mReplayTime'");
    target.mReplayTime = finder.castView(view, R.id.replay_time, "field 'mReplayTime'");
    view = finder.findRequiredView(source, R.id.replay_date, "field 'mReplayDate'");
    target.mReplayDate = finder.castView(view, R.id.replay_date, "field 'mReplayDate'");
    view = finder.findRequiredView(source, R.id.replay_car_speed, "field 'mReplayCarSpeed'");
    target.mReplayCarSpeed = finder.castView(view, R.id.replay_car_speed, "field 'mReplayCarSpeed'");
    view = finder.findRequiredView(source, R.id.replay_car_direction, "field 'mReplayCarDirection'");
    target.mReplayCarDirection = finder.castView(view, R.id.replay_car_direction, "field 'mReplayCarDirection'");
    view = finder.findRequiredView(source, R.id.toolbar_right_image2, "field 'mPlaySpeedBtn'");
    target.mPlaySpeedBtn = finder.castView(view, R.id.toolbar_right_image2, "field 'mPlaySpeedBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_right_image1, "field 'mPlayDateBtn'");
    target.mPlayDateBtn = finder.castView(view, R.id.toolbar_right_image1, "field 'mPlayDateBtn'");
    view = finder.findRequiredView(source, R.id.replay_satellite_switch, "field 'mMapModeCkb'");
    target.mMapModeCkb = finder.castView(view, R.id.replay_satellite_switch, "field 'mMapModeCkb'");
    view = finder.findRequiredView(source, R.id.replay_play_btn, "field 'mPlayPause'");
    target.mPlayPause = finder.castView(view, R.id.replay_play_btn, "field 'mPlayPause'");
    view = finder.findRequiredView(source, R.id.replay_progress, "field 'mPlayProgressSb'");
    target.mPlayProgressSb = finder.castView(view, R.id.replay_progress, "field 'mPlayProgressSb'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the fragment's view is gone.
    target.mReplayTime = null;
    target.mReplayDate = null;
    target.mReplayCarSpeed = null;
    target.mReplayCarDirection = null;
    target.mPlaySpeedBtn = null;
    target.mPlayDateBtn = null;
    target.mMapModeCkb = null;
    target.mPlayPause = null;
    target.mPlayProgressSb = null;
  }
}
