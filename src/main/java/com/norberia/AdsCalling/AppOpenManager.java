package com.norberia.AdsCalling;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Stand-in for the app-open ad, which is not part of this build; the README names it. It watches
 * the app come to the foreground (through AppOpenManager_LifecycleAdapter); no ad is loaded, so
 * there is none to show.
 */
public class AppOpenManager implements LifecycleObserver {

    public AppOpenManager(GlobMastApp application) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }
}
