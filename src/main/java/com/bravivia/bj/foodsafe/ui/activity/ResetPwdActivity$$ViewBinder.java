/*
 * Connects ResetPwdActivity's view fields to the inflated layout and sends taps to its
 * onViewClicked. bind looks up each required view by id in source and casts it into the matching
 * field of target. It attaches a click listener to the back arrow, both visibility icons and the
 * finish button. unbind clears the same seven fields.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravivia.bj.foodsafe.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // field assigned in bind is non-null once it returns.
    view = finder.findRequiredView(source, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack' and method 'onViewClicked'");
    target.dialogfragment_ivBack = finder.castView(view, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so fast repeated taps reach onViewClicked once. Each of the four listeners passes
    // the tapped view through unchanged so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the two edit fields get no listener; the activity watches text changes itself.
    view = finder.findRequiredView(source, R.id.dialogfragment_title, "field 'dialogfragment_title'");
    target.dialogfragment_title = finder.castView(view, R.id.dialogfragment_title, "field 'dialogfragment_title'");
    view = finder.findRequiredView(source, R.id.edt_resetpwd_resetpwd, "field 'edt_Resetpwd_Resetpwd'");
    target.edt_Resetpwd_Resetpwd = finder.castView(view, R.id.edt_resetpwd_resetpwd, "field 'edt_Resetpwd_Resetpwd'");
    view = finder.findRequiredView(source, R.id.img_hiddenpwdone_resetpwd, "field 'img_Hiddenpwdone_Resetpwd' and method 'onViewClicked'");
    target.img_Hiddenpwdone_Resetpwd = finder.castView(view, R.id.img_hiddenpwdone_resetpwd, "field 'img_Hiddenpwdone_Resetpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_surepwd_resetpwd, "field 'edt_Surepwd_Resetpwd'");
    target.edt_Surepwd_Resetpwd = finder.castView(view, R.id.edt_surepwd_resetpwd, "field 'edt_Surepwd_Resetpwd'");
    view = finder.findRequiredView(source, R.id.img_hiddenpwdtwo_resetpwd, "field 'img_Hiddenpwdtwo_Resetpwd' and method 'onViewClicked'");
    target.img_Hiddenpwdtwo_Resetpwd = finder.castView(view, R.id.img_hiddenpwdtwo_resetpwd, "field 'img_Hiddenpwdtwo_Resetpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finished_resetpwd, "field 'btn_Finished_Resetpwd' and method 'onViewClicked'");
    target.btn_Finished_Resetpwd = finder.castView(view, R.id.btn_finished_resetpwd, "field 'btn_Finished_Resetpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.dialogfragment_ivBack = null;
    target.dialogfragment_title = null;
    target.edt_Resetpwd_Resetpwd = null;
    target.img_Hiddenpwdone_Resetpwd = null;
    target.edt_Surepwd_Resetpwd = null;
    target.img_Hiddenpwdtwo_Resetpwd = null;
    target.btn_Finished_Resetpwd = null;
  }
}
