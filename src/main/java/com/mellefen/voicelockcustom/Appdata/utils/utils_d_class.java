package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The lock screen's pattern lockout: the LockTimer countdown under the names the lock screen uses.
 */
public class utils_d_class extends LockTimer {

    public interface PatternCountdownListener {
        void onPatternTimerFinished();
    }

    public utils_d_class(Context context, TextView textView, PatternCountdownListener listener) {
        super(context, textView, listener::onPatternTimerFinished);
    }

    public void startCountdown(long millis) {
        start(millis);
    }
}
