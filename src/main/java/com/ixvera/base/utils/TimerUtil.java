/*
 * Drives a TextView with a CountDownTimer in one of two modes. In the first, a fixed 60-second
 * countdown disables clicks and restores the saved label at the end. In the second, an order
 * countdown reads its length from the static millisInFuture, which must be set before
 * halfHourTimers, and reports the end through the optional callback. Only the latest timer is
 * kept, for onDestroy to cancel.
 */
package com.ixvera.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：验证码按钮的 60 秒，或订单剩余支付时间。
 */
public class TimerUtil {
    /** halfHourTimers 倒计时的毫秒数 */
    public static long millisInFuture;
    private final TextView textView;
    private final String text;
    private CountDownTimer timer;
    private OnTimeFinishCallback callback;

    public TimerUtil(TextView textView) {
        this(textView, textView.getText().toString());
    }

    public TimerUtil(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    public void setOnTimeFinishCallback(OnTimeFinishCallback callback) {
        this.callback = callback;
    }

    /** 验证码 60 秒倒计时，期间不可点击 */
    public void timers() {
        textView.setClickable(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the view never shows 0s; 59001 ms shows 60s.
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setClickable(true);
            }
        }.start();
    }

    /** 订单剩余支付时间 */
    public void halfHourTimers() {
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, then splits them into minutes and seconds. 1799500
                // ms gives 1800 s, shown as 30:00.
                long s = (millisUntilFinished + 999) / 1000;
                textView.setText(String.format("%s剩余支付时间 %02d:%02d", text, s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }.start();
    }

    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnTimeFinishCallback {
        void onFinish();
    }
}
