package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The lockout countdown after too many wrong tries: shows the seconds left in the given TextView
 * once a second and tells the listener when the time is up.
 */
public class LockTimer {

    public interface LockoutListener {
        void onLockExpired();
    }

    private final TextView textView;
    private final LockoutListener listener;
    public CountDownTimer countDownTimer;

    public LockTimer(Context context, TextView textView, LockoutListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public void start(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("Try again in " + ((millisUntilFinished + 999L) / 1000L) + " seconds");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                listener.onLockExpired();
            }
        };
        countDownTimer.start();
    }
}
