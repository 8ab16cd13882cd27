/*
 * Pattern entry screen with two modes, chosen by the "is_lock_screen" extra. In lock-screen mode a
 * second copy of the layout is added as a full-screen system overlay window and each completed
 * pattern is compared with the stored one. There, five misses start a 30-second lockout whose
 * deadline is kept in LockUtils.lastTimeMillis, so a new instance resumes it, and the right
 * pattern removes the overlay and may close the whole task. Otherwise the user draws, presses
 * Next, redraws to confirm, and the match is saved to preferences together with the enable flag.
 * In change mode the old pattern must be verified before a new one can be drawn.
 */
package com.mellefen.voicelockcustom.Appdata.patternlock;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norberia.AdsCalling.NativeAdsView;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.Appdata.utils.LockTimer;
import com.mellefen.voicelockcustom.R;

import java.util.List;

public class PatternLockActivity extends AppCompatActivity implements View.OnClickListener, LockTimer.LockoutListener {
    WindowManager windowManager;
    WindowManager.LayoutParams overlayParams;
    private TextView infoText;
    private LinearLayout clearPatternLayout;
    private LinearLayout nextLayout;
    private LinearLayout optionLayout;
    /**
     * Counts misses on the lock screen since start or since the last expired lockout. The check is
     * ==, so only the exact value 5 starts a timer, and onLockExpired sets it back to 0.
     */
    private int wrongAttempts = 0;
    private boolean isChangingPattern;
    /**
     * Holds the last pattern drawn in the setup flows; while it is empty, Next only shows a toast.
     * During confirmation it keeps the first drawing and the view holds the second.
     */
    private String firstPattern = "";
    /**
     * Becomes true after the first Next press in the create stage; from then on Next compares
     * instead of advancing.
     */
    private boolean patternConfirming = false;
    private boolean oldPatternVerified = false;
    private PatternLockView patternLockView;
    private TextView nextText;
    private TextView clearPatternText;
    private ImageView backImage;
    /**
     * Second inflation of the activity layout. Only in lock-screen mode is it put into the overlay
     * and used as the source of the bound views.
     */
    private View overlayView;
    private boolean isLockScreen = false;
    /**
     * In lock-screen mode this stays non-null until removeOverlay runs after the right pattern,
     * and both back paths refuse to close while it is set.
     */
    private RelativeLayout overlayLayout;
    private TextView titleText;
    private PreferenceHelper prefs;
    private final boolean useOverlay = true;
    private LockTimer lockTimer;
    /**
     * Only completion is acted on; start, progress and clear events are ignored.
     */
    PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            onPatternComplete(pattern);
        }

        @Override
        public void onCleared() {
        }
    };

    /**
     * Routes a finished drawing. On the lock screen it is checked at once; in setup it is only
     * stored and acted on when Next is pressed. While a new pattern is being confirmed, the first
     * drawing is kept and the second is read from the view in handleNextClick.
     */
    public void onPatternComplete(List<PatternLockView.Dot> pattern) {
        String patternStr = PatternLockUtils.patternToString(patternLockView, pattern);

        if (isLockScreen) {
            handlePatternAttempt(patternStr);
        } else if ((isChangingPattern && !oldPatternVerified) || !patternConfirming) {
            firstPattern = patternStr;
        }
    }




    /**
     * A match with the stored pattern unlocks; anything else counts as a miss. Example: the fifth
     * miss disables input and starts a 30000 ms timer. The static deadline, now + 30000, lets a
     * later instance resume the remaining time in initState.
     */
    private void handlePatternAttempt(String enteredPattern) {
        if (prefs.getString("key_pattern_backup_code_voice", "").equals(enteredPattern)) {
            clearPattern();
            removeOverlay();
            exitIfTopActivity();
            infoText.setTextColor(getResources().getColor(R.color.white));
            return;
        }

        if (++wrongAttempts == 5) {
            lockTimer.start(30000L); // 30 sec
            patternLockView.setInputEnabled(false);
            LockUtils.lastTimeMillis = System.currentTimeMillis() + 30000L;
        }

        patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        infoText.setText(getResources().getString(R.string.wrong_pattern));
        infoText.setTextColor(getResources().getColor(R.color.red_color));
        infoText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));

        // The red WRONG state stays visible for 300 ms before the dots are cleared for the next
        // try.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clearPattern();
            }
        }, 300);
    }

    /**
     * Does nothing outside lock-screen mode, where windowManager is never assigned. A second call
     * also does nothing, since overlayLayout is nulled after removal.
     */
    private void removeOverlay() {
        if (isLockScreen && overlayLayout != null && windowManager != null) {
            windowManager.removeView(overlayLayout);
            overlayLayout = null;
        }
    }

    /**
     * Reads up to 10 running tasks and checks that the first one's top activity is this class.
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        return tasks.get(0).numActivities >= 1 && tasks.get(0).topActivity.getClassName().equals(getClass().getName());
    }

    private void saveBackupCode(String code) {
        prefs.putString("key_pattern_backup_code_voice", code);
    }

    /**
     * Needs overlayParams and windowManager from setupOverlayParams, so onCreate calls it after
     * that method.
     */
    private void addOverlayView() {
        if (isLockScreen) {
            overlayLayout.addView(overlayView);
            windowManager.addView(overlayLayout, overlayParams);
        }
    }

    /**
     * Picks TYPE_PHONE below Android O and TYPE_APPLICATION_OVERLAY from O on, the window type the
     * platform requires there for app overlays. The window manager is taken from the application
     * context and reused by addOverlayView and removeOverlay.
     */
    private void setupOverlayParams() {
        if (isLockScreen) {
            overlayParams = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ?
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT)
                    : new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);

            // Replaces all flags set above
            overlayParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            overlayLayout.setLayoutParams(overlayParams);
        }
    }


    private void bindViews() {
        if (isLockScreen) {
            ((TextView) findViewById(R.id.tvHeaderForpattern)).setText(getResources().getString(R.string.draw_pattern));
        }

        // On the lock screen the views live in the overlay layout, not in the activity
        infoText = isLockScreen ? overlayView.findViewById(R.id.txtDisplay) : findViewById(R.id.txtDisplay);
        patternLockView = isLockScreen ? overlayView.findViewById(R.id.patternLockView) : findViewById(R.id.patternLockView);
        clearPatternLayout = isLockScreen ? overlayView.findViewById(R.id.linClearPattern) : findViewById(R.id.linClearPattern);
        nextLayout = isLockScreen ? overlayView.findViewById(R.id.linNext) : findViewById(R.id.linNext);
        nextText = isLockScreen ? overlayView.findViewById(R.id.tvNextPattern) : findViewById(R.id.tvNextPattern);
        clearPatternText = isLockScreen ? overlayView.findViewById(R.id.tvClearPattern) : findViewById(R.id.tvClearPattern);
        optionLayout = isLockScreen ? overlayView.findViewById(R.id.linearPatternOption) : findViewById(R.id.linearPatternOption);
        backImage = isLockScreen ? overlayView.findViewById(R.id.ivBack) : findViewById(R.id.ivBack);
    }

    /**
     * Must run after bindViews, because it configures the bound infoText and patternLockView.
     */
    private void initState() {
        prefs = PreferenceHelper.getInstance(this);
        isChangingPattern = getIntent().getBooleanExtra("is_change_pattern_lock", false);
        patternLockView.setTactileFeedbackEnabled(true);

        ((TextView) findViewById(R.id.tvHeaderForpattern)).setText(isLockScreen ? getResources().getString(R.string.draw_pattern) : getResources().getString(R.string.btn_setbackup_pattern));
        LockUtils.applyArialFont(this, infoText);
        LockUtils.applyArialFontById(this, R.id.tvClearPattern);
        LockUtils.applyArialFontById(this, R.id.tvNextPattern);
        lockTimer = new LockTimer(this, infoText, this);

        // A deadline still in the future keeps input off for the remaining time. Example: with
        // 12000 ms left, the timer starts with 12000 and the pattern view stays disabled.
        if (LockUtils.lastTimeMillis > System.currentTimeMillis()) {
            infoText.setTextColor(getResources().getColor(R.color.red_color));
            patternLockView.setInputEnabled(false);
            lockTimer.start(LockUtils.lastTimeMillis - System.currentTimeMillis());
        } else {
            infoText.setTextColor(getResources().getColor(R.color.white));
            patternLockView.setInputEnabled(true);
        }

        if (isLockScreen) {
            optionLayout.setVisibility(View.GONE);
            infoText.setText(getResources().getString(R.string.enter_pattern));
        } else {
            // Change mode asks for the old pattern until verifyOldPattern succeeds; a plain setup
            // goes straight to creating a pattern.
            if (isChangingPattern && !oldPatternVerified) {
                optionLayout.setVisibility(View.VISIBLE);
                infoText.setText(getResources().getString(R.string.enter_old_pattern));
            } else {
                optionLayout.setVisibility(View.VISIBLE);
                infoText.setText(getResources().getString(R.string.create_new_pattern_pattern));
            }
        }
    }


    private void setListeners() {
        nextLayout.setOnClickListener(this);
        clearPatternLayout.setOnClickListener(this);
        patternLockView.addPatternLockListener(patternListener);
        backImage.setOnClickListener(this);
    }

    /**
     * Only when this screen is the top activity are the static timing fields and the ISLOCKED flag
     * cleared and every activity with the task's affinity finished. Otherwise the activity stays
     * open, with its overlay already removed.
     */
    private void exitIfTopActivity() {
        if (isAppInForeground()) {
            LockUtils.elapsedTimeMillis = 0L;
            LockUtils.lastTimeMillis = 0L;
            prefs.putBoolean("ISLOCKED", false);
            finishAffinity();
        }
    }

    /**
     * Compares the last drawing with the stored pattern. On success the flow moves on to the
     * create stage; on failure it stays here. Either way the view is cleared for the next drawing.
     */
    private void verifyOldPattern() {
        if
        (prefs.getString("key_pattern_backup_code_voice", "").equalsIgnoreCase(firstPattern)) {
            oldPatternVerified = true;
            infoText.setTextColor(getResources().getColor(R.color.white));
            infoText.setText(getResources().getString(R.string.create_new_pattern_pattern));
        } else {
            infoText.setTextColor(getResources().getColor(R.color.red_color));
            infoText.setText(getResources().getString(R.string.wrong_pattern));
        }
        clearPattern();
    }


    /**
     * Next is pressed twice here. The first press moves to the confirm stage and relabels Next as
     * OK; the second compares the view's current drawing with firstPattern. A mismatch keeps the
     * confirm stage, so the user can redraw without starting over.
     */
    private void handleNextClick() {
        if (patternConfirming) {
            String confirmPattern = PatternLockUtils.patternToString(patternLockView, patternLockView.getPattern());
            if (firstPattern.equals(confirmPattern)) {
                savePatternAndFinish();
            } else {
                patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                infoText.setText(getResources().getString(R.string.wrong_pattern));
                infoText.setTextColor(getResources().getColor(R.color.red_color));
                infoText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearPattern();
                    }
                }, 300);
            }
        } else {
            infoText.setText(getResources().getString(R.string.conform_new_pattern));
            nextText.setText(getResources().getString(R.string.ok));
            clearPattern();
            patternConfirming = true;
        }
    }

    /**
     * Writes the enable flag that ChangePatternLockActivity's toggle reads, and stores the pattern
     * under the key that handlePatternAttempt and verifyOldPattern compare against.
     */
    private void savePatternAndFinish() {
        prefs.putBoolean("is_pattern_lock_enable_voice", true);
        saveBackupCode(firstPattern);
        clearPattern();
        Toast.makeText(this, isChangingPattern ? getResources().getString(R.string.pattern_change_success) : getResources().getString(R.string.pattern_lock_set_successFully), Toast.LENGTH_SHORT).show();
        finish();
    }

    public void clearPattern() {
        patternLockView.clearPattern();
    }

    @Override
    public void onBackPressed() {
        if (isLockScreen) {
            // The lock screen closes only once the right pattern has removed its overlay.
            if (overlayLayout != null) {
                return;
            }
            // Stops a countdown that is still running before the activity finishes.
            if (lockTimer.countDownTimer != null) {
                lockTimer.countDownTimer.cancel();
            }
            removeOverlay();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linClearPattern) {
            patternLockView.clearPattern();
        } else if (id == R.id.linNext) {
            // Next is checked in this order: nothing drawn yet, then an old pattern still
            // unverified in change mode, then the create and confirm steps.
            if (firstPattern.isEmpty()) {
                Toast.makeText(this, "Draw pattern first", Toast.LENGTH_SHORT).show();
            } else if (isChangingPattern && !oldPatternVerified) {
                verifyOldPattern();
            } else {
                handleNextClick();
            }
        } else if (id == R.id.ivBack) {
            // Uses the same gate as onBackPressed, but leaves any running lockout timer alone.
            if (isLockScreen) {
                if (overlayLayout != null) {
                    return;
                }
                removeOverlay();
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern_lock);

        // The native ad view goes into the activity's own layout, not into the overlay copy.
        RelativeLayout ad_layout = this.findViewById(R.id.native_rl);
        NativeAdsView nativeAds = new NativeAdsView(this);
        ad_layout.addView(nativeAds);

        // The order matters. The overlay copy, its container and isLockScreen must exist before
        // bindViews picks its view source, and setupOverlayParams sets params on overlayLayout.
        // initState uses the bound views, and the overlay is attached only once its params and
        // window manager exist. Listeners go last, on whichever views were bound.
        overlayView = View.inflate(getApplicationContext(), R.layout.activity_pattern_lock, null);
        overlayLayout = new RelativeLayout(this);
        isLockScreen = getIntent().getBooleanExtra("is_lock_screen", false);
        bindViews();
        setupOverlayParams();
        initState();
        addOverlayView();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("CallReceive", "onPause: ");
    }

    /**
     * LockTimer calls this when the lockout ends; it re-enables the input that
     * handlePatternAttempt or initState disabled.
     */
    @Override
    public void onLockExpired() {
        // Five more wrong patterns lock the input again.
        wrongAttempts = 0;
        infoText.setText("Please enter pattern");
        infoText.setTextColor(getResources().getColor(R.color.white));
        patternLockView.setInputEnabled(true);
    }
}
