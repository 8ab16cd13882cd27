/*
 * Starts LockScreenService one second after this broadcast arrives, unless it is already running.
 * The delay runs on a Handler tied to the thread that calls onReceive.
 */
package com.mellefen.voicelockcustom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;

public class OnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LockUtils.isServiceRunning(context, LockScreenService.class)) {
                } else {
                    // On Android O and later, the service has to be started through
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, LockScreenService.class));
                    } else {
                        context.startService(new Intent(context, LockScreenService.class));
                    }
                }
            }
        }, 1000);
    }
}
