/*
 * Binds ShareActivity's four share buttons. bind looks up each one by id in source, stores it in
 * the target field and attaches a debouncing listener that passes the tapped view to
 * onViewClicked. unbind clears the four fields.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravivia.bj.foodsafe.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if a button is missing, so all four
    // fields are non-null after bind.
    view = finder.findRequiredView(source, R.id.btn_shareqq_share, "field 'btn_Shareqq_Share' and method 'onViewClicked'");
    target.btn_Shareqq_Share = finder.castView(view, R.id.btn_shareqq_share, "field 'btn_Shareqq_Share'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sharwexin_share, "field 'btn_Sharwexin_Share' and method 'onViewClicked'");
    target.btn_Sharwexin_Share = finder.castView(view, R.id.btn_sharwexin_share, "field 'btn_Sharwexin_Share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sharsina_share, "field 'btn_SharSina_Share' and method 'onViewClicked'");
    target.btn_SharSina_Share = finder.castView(view, R.id.btn_sharsina_share, "field 'btn_SharSina_Share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_shareall_share, "field 'btn_SharAll_Share' and method 'onViewClicked'");
    target.btn_SharAll_Share = finder.castView(view, R.id.btn_shareall_share, "field 'btn_SharAll_Share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners remain on the buttons.
   */
  @Override public void unbind(T target) {
    target.btn_Shareqq_Share = null;
    target.btn_Sharwexin_Share = null;
    target.btn_SharSina_Share = null;
    target.btn_SharAll_Share = null;
  }
}
