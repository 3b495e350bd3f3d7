/*
 * Connects RealVideoActivity's annotated fields and click handler to its layout. bind finds the
 * close image and the video view by id, assigns them to the target's fields and routes close
 * clicks through a debouncing listener to onViewClicked. unbind nulls both fields, which is why
 * the activity null-checks fzVideoView after teardown.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranenia.ui.realvideo.FZVideoView;
import com.bravivia.bj.foodsafe.R;

public class RealVideoActivity$$ViewBinder<T extends RealVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_close_realv, "field 'img_close_realv' and method 'onViewClicked'");
    target.img_close_realv = finder.castView(view, R.id.img_close_realv, "field 'img_close_realv'");
    // The debouncing listener collapses rapid repeated taps into one call, so finish is not
    // triggered twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
		// Both views are required, so binding fails if the layout lacks either id.
		target.fzVideoView = finder.castView((View) finder.findRequiredView(source, R.id.rtspVideoView1, "field 'fzVideoView'"), R.id.rtspVideoView1, "field 'fzVideoView'");
	}

  @Override
  public void unbind(T target) {
    target.img_close_realv = null;
		target.fzVideoView = null;
	}
}
