package com.mellefen.voicelockcustom.Appdata.lock.utils;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.mellefen.voicelockcustom.activity.MyApplication;

/**
 * Set up by MyApplication: lets its ON_STOP handler see the app go to the background and restarts
 * the app from the splash after a crash.
 */
public class LockManager {

    public LockManager(MyApplication application) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(application);
        new CrashHandler(application);
    }
}
