package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The lock screen's PIN lockout: the LockTimer countdown under the names the lock screen uses.
 */
public class utils_e_class extends LockTimer {

    public interface LockoutListener {
        void onPinTimerFinished();
    }

    public utils_e_class(Context context, TextView textView, LockoutListener listener) {
        super(context, textView, listener::onPinTimerFinished);
    }

    public void startCountdown(long millis) {
        start(millis);
    }
}
