/*
 * Becomes the process-wide handler for uncaught exceptions as soon as it is constructed. On a
 * crash it opens the splash activity with the clear-top flag from the stored context, then kills
 * the current process.
 */
package com.mellefen.voicelockcustom.Appdata.lock.utils;

import android.content.Context;
import android.content.Intent;

import com.mellefen.voicelockcustom.activity.VoiceScreenSplash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;

    public CrashHandler(Context context) {
        this.context = context;
        // The earlier default handler is replaced, not kept, so it is never called after this one
        // is installed.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    // Restarts the app from the splash screen and kills the crashed process
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            Intent intent = new Intent(context, VoiceScreenSplash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
