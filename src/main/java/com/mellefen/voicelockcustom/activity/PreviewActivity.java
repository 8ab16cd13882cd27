/*
 * Shows a lock-screen preview: current date and clock, the saved background image, an animated
 * recorder icon with a ripple, and a pattern icon when the voice pattern lock preference is on.
 * Setup runs once from onCreate; a call-state listener registered there closes the preview when
 * the phone rings and is removed in onDestroy. Back opens FirstActivity instead of just closing,
 * and a "kill" extra of 1 closes the screen right after setup.
 */
package com.mellefen.voicelockcustom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.ripplebackground.RippleBackground;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PreviewActivity extends Activity {

	private RippleBackground rippleView;
	TextView dateView;
	ImageView recorderView,backgroundView,patternView;
	private DigitalClock clockView;
	SharedPreferences prefs;
	private RelativeLayout innerLayout;
	int topMargin;
	private CallStateListener callStateListener;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestFeature has to come before setContentView, which the framework requires for
		// window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.previewscreenapp_activity);
		bindViews();
		setupScreen();
	}

	private void bindViews() {
		recorderView = findViewById(R.id.recoderID);
		dateView = findViewById(R.id.date);
		innerLayout = findViewById(R.id.innerLayout);
		backgroundView = findViewById(R.id.ivBgPreview);
		patternView = findViewById(R.id.ivPattern);
		rippleView = findViewById(R.id.rippleEffect);
		clockView = findViewById(R.id.digitalClock1);
	}

	private void setupScreen() {
		// The pattern gives the short day name, short month name, two-digit day and four-digit
		// year in the device's locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault());
		String currentDateTimeString = sdf.format(Calendar.getInstance(TimeZone.getDefault()).getTime());
		dateView.setText(currentDateTimeString);
		LockUtils.applyArialFontById(this, R.id.date);
		LockUtils.applyArialFontById(this, R.id.testingId);
		String url = PreferenceHelper.getInstance(this).getString("lockbg", "8");
		Log.e("getpreviewimage", "url : " + url);
		// The default "8" and an empty value both mean no saved image, so the layout's own
		// background is kept; anything else is handed to Glide as a load source.
		if (!url.equals("8") && !url.equals("")) {
			Glide.with(this).load(url).into(backgroundView);
		}
		topMargin = ((ViewGroup.MarginLayoutParams) innerLayout.getLayoutParams()).topMargin;
		recorderView.setBackgroundResource(R.drawable.frm_animation);
		rippleView.startRippleAnimation();

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to shown when the key was never saved; INVISIBLE rather than GONE keeps their
		// space so the rest of the layout does not move.
		if (prefs.getBoolean("isShowDateTime", true)) {
			dateView.setVisibility(View.VISIBLE);
			clockView.setVisibility(View.VISIBLE);
		} else {
			dateView.setVisibility(View.INVISIBLE);
			clockView.setVisibility(View.INVISIBLE);
		}
		// If registering the call listener throws, the trace is printed and the preview simply
		// runs without it.
		try {
			TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			mgr.listen(callStateListener = new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checked after the full setup, so a caller passing kill=1 gets the activity created and
		// at once finished.
		if (getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
			Log.d("KillAppDevice", "init Kill : ");
			finish();
		}
		if (PreferenceHelper.getInstance(this).getBoolean("is_pattern_lock_enable_voice", false)) {
			patternView.setVisibility(View.VISIBLE);
		} else {
			patternView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			startActivity(new Intent(PreviewActivity.this, FirstActivity.class));
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The call listener is dropped with the preview, so it keeps no closed screen alive.
		if (callStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Non-static inner class, so it calls finish on the preview instance that registered it.
	 */
	public class CallStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// phone ringing...
				PreviewActivity.this.finish();
			}

		}
	}

}
