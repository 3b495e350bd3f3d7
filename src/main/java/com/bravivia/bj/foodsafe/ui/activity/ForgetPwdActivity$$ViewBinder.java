/*
 * Binds the password-recovery screen's views into the activity's fields and sends clicks on the
 * back icon, the get-code button and the Next text to its onViewClicked. bind looks up each view
 * by id in the source, casts it to the field's type and stores it on the target. unbind sets the
 * same six fields back to null so the activity no longer holds the views. Each listener is a
 * DebouncingOnClickListener, so a second click that arrives before the first has been handled is
 * dropped.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravivia.bj.foodsafe.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every view here must exist. The found view is reused for both the cast and the listener.
    view = finder.findRequiredView(source, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack' and method 'onViewClicked'");
    target.dialogfragment_ivBack = finder.castView(view, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogfragment_title = finder.castView(finder.findRequiredView(source, R.id.dialogfragment_title, "field 'dialogfragment_title'"), R.id.dialogfragment_title, "field 'dialogfragment_title'");
    target.edt_Phone_Forgetpwd = finder.castView(finder.findRequiredView(source, R.id.edt_phone_forgetpwd, "field 'edt_Phone_Forgetpwd'"), R.id.edt_phone_forgetpwd, "field 'edt_Phone_Forgetpwd'");
    target.edt_Ver_Forgetpwd = finder.castView(finder.findRequiredView(source, R.id.ed_ver_forgetpwd, "field 'edt_Ver_Forgetpwd'"), R.id.ed_ver_forgetpwd, "field 'edt_Ver_Forgetpwd'");
    view = finder.findRequiredView(source, R.id.btn_getVer_forgetpwd, "field 'btn_GetVer_Forgetpwd' and method 'onViewClicked'");
    target.btn_GetVer_Forgetpwd = finder.castView(view, R.id.btn_getVer_forgetpwd, "field 'btn_GetVer_Forgetpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next_forgetpwd, "field 'tv_Next_Forget' and method 'onViewClicked'");
    target.tv_Next_Forget = finder.castView(view, R.id.tv_next_forgetpwd, "field 'tv_Next_Forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.dialogfragment_ivBack = null;
    target.dialogfragment_title = null;
    target.edt_Phone_Forgetpwd = null;
    target.edt_Ver_Forgetpwd = null;
    target.btn_GetVer_Forgetpwd = null;
    target.tv_Next_Forget = null;
  }
}
