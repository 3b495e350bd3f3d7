/*
 * Binds RegisterActivity's layout views into its fields and routes their clicks to its single
 * click handler, then clears those fields again on unbind. bind looks up each view id with the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. For the back
 * arrow, both password-visibility icons and the next button, it also attaches a listener that
 * calls onViewClicked. That method then tells the four apart by view id. unbind nulls every field
 * that bind assigned, so the activity stops holding references to the views.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached right after
    // its own cast, before view is reassigned to the next lookup.
    View view;
    // findRequiredView treats the view as mandatory; the quoted text names the field and method so
    // that a failed lookup reports which binding is missing.
    view = finder.findRequiredView(source, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack' and method 'onViewClicked'");
    target.dialogfragment_ivBack = finder.castView(view, R.id.dialogfragment_ivBack, "field 'dialogfragment_ivBack'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from a
    // bound view is still being processed, so double taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward the clicked view itself, which is what lets onViewClicked
        // switch on getId.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialogfragment_title, "field 'dialogfragment_title'");
    target.dialogfragment_title = finder.castView(view, R.id.dialogfragment_title, "field 'dialogfragment_title'");
    view = finder.findRequiredView(source, R.id.edt_account_register, "field 'edt_Account_Register'");
    target.edt_Account_Register = finder.castView(view, R.id.edt_account_register, "field 'edt_Account_Register'");
    view = finder.findRequiredView(source, R.id.edt_pwd_register, "field 'edt_Pwd_Register'");
    target.edt_Pwd_Register = finder.castView(view, R.id.edt_pwd_register, "field 'edt_Pwd_Register'");
    view = finder.findRequiredView(source, R.id.img_hiddenpwdone_register, "field 'img_Hiddenpwdone_Register' and method 'onViewClicked'");
    target.img_Hiddenpwdone_Register = finder.castView(view, R.id.img_hiddenpwdone_register, "field 'img_Hiddenpwdone_Register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_pwdagain_register, "field 'edt_Pwdagain_Register'");
    target.edt_Pwdagain_Register = finder.castView(view, R.id.edt_pwdagain_register, "field 'edt_Pwdagain_Register'");
    view = finder.findRequiredView(source, R.id.img_hiddenpwdtwo_register, "field 'img_Hiddenpwdtwo_Register' and method 'onViewClicked'");
    target.img_Hiddenpwdtwo_Register = finder.castView(view, R.id.img_hiddenpwdtwo_register, "field 'img_Hiddenpwdtwo_Register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_email_register, "field 'edt_Email_Register'");
    target.edt_Email_Register = finder.castView(view, R.id.edt_email_register, "field 'edt_Email_Register'");
    view = finder.findRequiredView(source, R.id.sbtn_next_register, "field 'sbtn_Next_Register' and method 'onViewClicked'");
    target.sbtn_Next_Register = finder.castView(view, R.id.sbtn_next_register, "field 'sbtn_Next_Register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same nine fields bind assigned, in the same order; any field added to bind needs a
    // matching line here.
    target.dialogfragment_ivBack = null;
    target.dialogfragment_title = null;
    target.edt_Account_Register = null;
    target.edt_Pwd_Register = null;
    target.img_Hiddenpwdone_Register = null;
    target.edt_Pwdagain_Register = null;
    target.img_Hiddenpwdtwo_Register = null;
    target.edt_Email_Register = null;
    target.sbtn_Next_Register = null;
  }
}
