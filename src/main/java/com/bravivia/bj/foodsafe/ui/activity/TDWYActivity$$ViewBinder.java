/*
 * Connects TDWYActivity's two view fields to the views with matching ids when ButterKnife.bind
 * runs. If a required view is missing, binding fails with the quoted field name. Unbind clears
 * both fields again.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bravivia.bj.foodsafe.R;

public class TDWYActivity$$ViewBinder<T extends TDWYActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView_video_tdwy, "field 'surfaceView_Video_Tdwy'");
    target.surfaceView_Video_Tdwy = finder.castView(view, R.id.surfaceView_video_tdwy, "field 'surfaceView_Video_Tdwy'");
    view = finder.findRequiredView(source, R.id.img_close_tdwy, "field 'img_Close_Tdwy'");
    target.img_Close_Tdwy = finder.castView(view, R.id.img_close_tdwy, "field 'img_Close_Tdwy'");
  }

  @Override public void unbind(T target) {
    target.surfaceView_Video_Tdwy = null;
    target.img_Close_Tdwy = null;
  }
}
