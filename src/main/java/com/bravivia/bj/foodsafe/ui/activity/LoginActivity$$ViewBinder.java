/*
 * Binds the login screen's views to the fields of a LoginActivity, routes its four clickable views
 * to that activity's onViewClicked, and later releases those fields. bind looks up each required
 * view in the given source by id and casts it to the field's type. Each clickable view gets a
 * DebouncingOnClickListener that passes the clicked view along, so onViewClicked tells them apart
 * by id. unbind nulls the same eight fields that bind set.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravivia.bj.foodsafe.R;

public class LoginActivity$$ViewBinder<T extends com.bravivia.bj.foodsafe.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused because each clickable view is both stored in a field and given a
    // click listener. The description string is what ButterKnife reports if the id is not found in
    // the source.
    view = finder.findRequiredView(source, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack' and method 'onViewClicked'");
    target.dialogfragment_ivBack = finder.castView(view, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has finished
    // being posted, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression, since nothing else
    // needs the raw view.
    target.dialogfragment_title = finder.castView((View) finder.findRequiredView(source, R.id.dialogfragment_title, "field 'dialogfragment_title'"), R.id.dialogfragment_title, "field 'dialogfragment_title'");
    target.edt_Account_Login = finder.castView((View) finder.findRequiredView(source, R.id.edt_account_login, "field 'edt_Account_Login'"), R.id.edt_account_login, "field 'edt_Account_Login'");
    target.edt_Pwd_Login = finder.castView((View) finder.findRequiredView(source, R.id.edt_pwd_login, "field 'edt_Pwd_Login'"), R.id.edt_pwd_login, "field 'edt_Pwd_Login'");
    view = finder.findRequiredView(source, R.id.tv_quickapply_login, "field 'tv_Quickapply_Login' and method 'onViewClicked'");
    target.tv_Quickapply_Login = finder.castView(view, R.id.tv_quickapply_login, "field 'tv_Quickapply_Login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpwd_login, "field 'tv_Forget_Login' and method 'onViewClicked'");
    target.tv_Forget_Login = finder.castView(view, R.id.tv_forgetpwd_login, "field 'tv_Forget_Login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dologin_login, "field 'btn_Dologin_Login' and method 'onViewClicked'");
    target.btn_Dologin_Login = finder.castView(view, R.id.btn_dologin_login, "field 'btn_Dologin_Login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.cbShowPwd = finder.castView((View) finder.findRequiredView(source, R.id.checkbox_showpwd_login, "field 'cbShowPwd'"), R.id.checkbox_showpwd_login, "field 'cbShowPwd'");
  }

  /**
   * Clears every field that bind assigned, so the activity stops referencing the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.dialogfragment_ivBack = null;
    target.dialogfragment_title = null;
    target.edt_Account_Login = null;
    target.edt_Pwd_Login = null;
    target.tv_Quickapply_Login = null;
    target.tv_Forget_Login = null;
    target.btn_Dologin_Login = null;
    target.cbShowPwd = null;
  }
}
