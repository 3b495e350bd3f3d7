/*
 * Shows a countdown on a button, keeping it disabled while ticking and enabling it again at the
 * end.
 */
package com.bravivia.bj.foodsafe.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * @页面功能 获取验证码按钮的倒计时,计时中按钮不可点击
 */
public class CountDownTimerUtil extends CountDownTimer {

    private Button mButton;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division truncates: 59400 ms left shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取验证码");
        mButton.setEnabled(true);
    }
}
