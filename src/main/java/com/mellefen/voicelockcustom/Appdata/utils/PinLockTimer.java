package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The lock screen's PIN lockout: the LockTimer countdown under the names the lock screen uses.
 */
public class PinLockTimer extends LockTimer {

    public interface PinCountdownListener {
        void onPinTimerFinished();
    }

    public PinLockTimer(Context context, TextView textView, PinCountdownListener listener) {
        super(context, textView, listener::onPinTimerFinished);
    }

    public void startCountdown(long millis) {
        start(millis);
    }
}
