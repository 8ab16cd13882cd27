package com.norberia.AdsCalling;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for requested {@link AppOpenManager}.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The wrapped AppOpenManager. Every lifecycle event that passes the checks below is forwarded
     * to it.
     */
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.mReceiver = appOpenManager;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // When onAny is true nothing is dispatched, so onStart runs only on the pass where onAny
        // is false.
        if (onAny) {
            return;
        }
        // Only ON_START is forwarded. When a logger is present, approveCall must allow the call
        // first.
        if (event == Lifecycle.Event.ON_START && (!hasLogger || methodCallsLogger.approveCall("onStart", 1))) {
            this.mReceiver.onStart();
        }
    }
}
