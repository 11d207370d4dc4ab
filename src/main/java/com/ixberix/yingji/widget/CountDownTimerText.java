/*
 * Counts down on a TextView, showing whole seconds left and blocking clicks until the timer
 * finishes, then restores the label and clickability.
 */
package com.ixberix.yingji.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerText extends CountDownTimer {
    private TextView mTextView;
    private boolean isFinish;


    public CountDownTimerText(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false);
        // Seconds truncate: 59,800 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒");
        isFinish = false;
    }

    @Override
    public void onFinish() {
        isFinish = true;
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
    }

    public boolean isFinish() {
        return isFinish;
    }
}
