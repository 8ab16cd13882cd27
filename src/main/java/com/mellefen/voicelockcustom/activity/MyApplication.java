package com.mellefen.voicelockcustom.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDex;

import com.norberia.AdsCalling.GlobMastApp;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockManager;

public class MyApplication extends GlobMastApp implements LifecycleObserver {

	// --- Global flags ---
	// Static reference to the Application instance
	private static MyApplication instance;
	public static boolean isThemeDownloading = false;
	// Set when the app goes to background
	public static boolean isBackgrounded = false;
	public static boolean appFlag = false;
	public static boolean isResumeSkipped = false;
	// While set, going to background does not change the other flags
	public static boolean isLockSuppressed = false;

	// Static accessor for the Application instance
	public static MyApplication getInstance2() {
		return instance;
	}

	public static FirstActivity firstActivity;

	/**
	 * Lifecycle-aware callback for the ON_STOP event.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onAppBackgrounded() {
		// Only ON_STOP changes these flags. ON_START leaves them as they are, so isBackgrounded
		// stays true after the app returns.
		if (!isLockSuppressed) {
			// Mark that the app is going to background
			isBackgrounded = true;
			// Clear the resume-skip flag
			isResumeSkipped = false;
		}
	}

	/**
	 * Lifecycle-aware callback for the ON_START event. Nothing is done here.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onAppForegrounded() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned here, so getInstance2 returns null until Application onCreate has run.
		instance = this;
		MultiDex.install(this);
		new LockManager(this);
	}


	public static SelectVoiceThemeActivity selectVoiceThemeActivity;

}
