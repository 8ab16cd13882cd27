package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The lock screen's pattern lockout: the LockTimer countdown under the names the lock screen uses.
 */
public class PatternLockTimer extends LockTimer {

    public interface PatternCountdownListener {
        void onPatternTimerFinished();
    }

    public PatternLockTimer(Context context, TextView textView, PatternCountdownListener listener) {
        super(context, textView, listener::onPatternTimerFinished);
    }

    public void startCountdown(long millis) {
        start(millis);
    }
}
