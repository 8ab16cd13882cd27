/*
 * Tests the lock screen shown when the app starts. Covers the spoken phrase, matched ignoring
 * case, the PIN keypad, the current time used as the PIN, the 30 s lockouts after five wrong PINs
 * or patterns, and recovery by security question. The lockout ends are static fields in LockUtils,
 * so a lockout reaches every lock screen instance and is cleared before each test. setUp stores
 * backup code "2580" and the phrase "Open Sesame" in the "mic" preferences, and grants
 * RECORD_AUDIO. A successful unlock always means Voice_StartApp started with isFromAppStartLock
 * set, and the lock screen finishing.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextClock;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartLockScreenActivityTest {

    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // ShadowMediaPlayer needs media info for each data source it is given. This provider
        // answers every source with a 100 ms duration and no preparation delay, so the screen's
        // wrong-answer sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Zeroing both static lockout ends keeps a lockout from an earlier test from refusing
        // input here.
        LockUtils.pinLockoutEnd = 0L;
        LockUtils.patternLockoutEnd = 0L;
        Application app = RuntimeEnvironment.getApplication();
        prefs = PreferenceHelper.getInstance(app);
        prefs.putString("backup_code", "2580");
        // commit writes at once, so the phrase is in place before the activity reads it.
        app.getSharedPreferences("mic", 0).edit().putString("micKey", "Open Sesame").commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private AppStartLockScreenActivity start() {
        return Robolectric.buildActivity(AppStartLockScreenActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Child index is the digit minus one for 1-9, and index 10 for 0. Typing "2580" clicks
     * children 1, 4, 7, 10. Only digit characters map to keys.
     */
    private static void typePin(Activity a, String pin) {
        ViewGroup keys = a.findViewById(R.id.keyContainer);
        for (char c : pin.toCharArray()) {
            // Keys are tagged 1..12: digits 1-9, Back, 0, Clear.
            keys.getChildAt(c == '0' ? 10 : c - '1').performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertUnlocked(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Voice_StartApp.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromAppStartLock", false));
        assertTrue(a.isFinishing());
    }

    /** Draws the dots (row * 3 + column) across the pattern view, as a finger would. */
    private static void draw(PatternLockView view, int... dots) {
        // Unlike the helper in the pattern activity's test, this one does not lay the view out.
        // Callers must let it be laid out first. Event times rise by 1 ms per dot. UP is sent at
        // the last dot, and idle runs what the draw posts.
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (dots[i] % 3 + 0.5f) * w, y = (dots[i] / 3 + 0.5f) * h;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    /** Taps the mic and answers the speech request it starts with the given phrase. */
    private static void speak(AppStartLockScreenActivity a, String said) {
        // The mic tap starts speech recognition for a result. The prompt then reads "Speak
        // password now", and receiveResult hands back RESULT_OK with a list holding just the given
        // phrase.
        a.findViewById(R.id.recoderID).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        shadowOf(a).getNextStartedActivity(); // the same request, from the plain list
        assertEquals("Speak password now", text(a, R.id.testingId));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said))));
    }

    /**
     * ShadowVibrator's getMilliseconds gives the duration of the last vibrate call, 0 if there was
     * none.
     */
    private static ShadowVibrator vibrator(Activity a) {
        return shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void voiceUnlocksWithTheSavedPhraseIgnoringCase_aWrongOneSaysSo_vibrationAndSoundFollowTheSettings() {
        AppStartLockScreenActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.ivPattern).getVisibility()); // pattern is off
        // By default a wrong phrase only changes the message, with no vibration and no sound.
        speak(a, "nope");
        assertEquals("Wrong Voice Password. Speak Again", text(a, R.id.testingId));
        assertEquals(0L, vibrator(a).getMilliseconds());
        assertFalse(a.wrongSound.isPlaying());

        // Once both settings are on, a near-miss phrase starts nothing, vibrates for 300 ms and
        // plays the wrong sound. "OPEN sesame" then matches the stored "Open Sesame".
        prefs.putBoolean("is_vibrate_enable", true);
        prefs.putBoolean("is_lock_sound_enable", true);
        speak(a, "open says me");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(300L, vibrator(a).getMilliseconds());
        assertTrue(a.wrongSound.isPlaying());
        speak(a, "OPEN sesame");
        assertUnlocked(a);
    }

    @Test
    public void pinKeysHaveARealSize_wrongPinSaysSo_rightPinUnlocks() {
        AppStartLockScreenActivity a = start();
        // The pad icon shows the PIN layout. Its 12 keys must have a positive size, square like
        // their background drawable.
        a.findViewById(R.id.ivPad).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.backUpPinViewLayout).getVisibility());
        ViewGroup keys = a.findViewById(R.id.keyContainer);
        assertEquals(12, keys.getChildCount());
        ViewGroup.LayoutParams key = keys.getChildAt(0).getLayoutParams();
        assertTrue(key.width > 0);
        assertEquals(key.width, key.height); // btn_backupcode_unpress is square

        // "2581" differs from "2580" in the last digit only. The screen shows Wrong PIN and starts
        // nothing.
        typePin(a, "2581");
        assertEquals("Wrong PIN", text(a, R.id.txtDisplayBackUpPin));
        assertNull(shadowOf(a).getNextStartedActivity());
        typePin(a, "2580");
        assertUnlocked(a);
    }

    @Test
    public void currentTimeIsThePinWhenChosen() {
        // With "preference" set to "currentTime", "9999" is refused. The time formatted by
        // LockUtils.formatTime, in the clock's 12- or 24-hour mode, unlocks.
        prefs.putString("preference", "currentTime");
        prefs.putString("backup_code", "1234");
        AppStartLockScreenActivity a = start();
        typePin(a, "9999");
        assertEquals("Wrong PIN", text(a, R.id.txtDisplayBackUpPin));
        typePin(a, LockUtils.formatTime(((TextClock) a.findViewById(R.id.textClock)).is24HourModeEnabled()));
        assertUnlocked(a);
    }

    @Test
    public void fiveWrongPinsLockTheKeysFor30SecondsWithACountdown_alsoOnAReopenedLockScreen() {
        AppStartLockScreenActivity a = start();
        ViewGroup keys = a.findViewById(R.id.keyContainer);
        // Five wrong "1111" entries start the lockout. After idle runs the posted update, the
        // message counts down from 30 and the keys stop taking clicks.
        for (int i = 0; i < 5; i++) {
            typePin(a, "1111");
        }
        idle();
        assertEquals("Try again in 30 seconds", text(a, R.id.txtDisplayBackUpPin));
        assertFalse(keys.getChildAt(0).isClickable());
        assertFalse(keys.getChildAt(10).isClickable());

        // A lock screen created during the lockout starts with its keys disabled too, because
        // pinLockoutEnd is static.
        AppStartLockScreenActivity again = start();
        assertFalse(((ViewGroup) again.findViewById(R.id.keyContainer)).getChildAt(4).isClickable());

        // 31 s passes the 30 s lockout. The prompt returns, the keys work again, and the right PIN
        // unlocks and puts pinLockoutEnd back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Enter PIN", text(a, R.id.txtDisplayBackUpPin));
        assertTrue(keys.getChildAt(0).isClickable());
        typePin(a, "2580");
        assertUnlocked(a);
        assertEquals(0L, LockUtils.pinLockoutEnd);
    }

    @Test
    public void patternUnlocksWhenEnabled_fiveWrongOnesLockItFor30Seconds() {
        // With pattern lock enabled and "0125" stored, the pattern icon is shown. Five draws of
        // 0-4-8 lock pattern input.
        prefs.putBoolean("is_pattern_lock_enable_voice", true);
        prefs.putString("key_pattern_backup_code_voice", "0125");
        AppStartLockScreenActivity a = start();
        a.findViewById(R.id.ivPattern).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the pattern view out
        PatternLockView view = a.findViewById(R.id.patternLockView);

        draw(view, 0, 4, 8);
        assertEquals("Wrong pattern", text(a, R.id.txtDisplay));
        for (int i = 0; i < 4; i++) {
            draw(view, 0, 4, 8);
        }
        // During the lockout even the right pattern is refused and the countdown stays on screen.
        // After 31 s the prompt returns and the same pattern unlocks.
        draw(view, 0, 1, 2, 5); // refused while locked out
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Try again in 30 seconds", text(a, R.id.txtDisplay));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Draw your pattern", text(a, R.id.txtDisplay));
        draw(view, 0, 1, 2, 5);
        assertUnlocked(a);
    }

    @Test
    public void forgotPasswordAsksTheRecoveryQuestionAndShowsThePasswords() {
        // Question index 2, with stored answer "Pizza".
        prefs.putInt("SECURITY_QUESTION", 2);
        prefs.putString("SECURITY_QUESTION_ANSWER", "Pizza");
        AppStartLockScreenActivity a = start();
        a.findViewById(R.id.tvForgotPassword).performClick();
        assertEquals(a.getResources().getStringArray(R.array.security_question)[2], text(a, R.id.tvSecurityQuestion));

        EditText answer = a.findViewById(R.id.edtAnswer);
        View open = a.findViewById(R.id.btnOpenLock);
        // With the spinner left at its default, the answer "pizza" gets "Select right answer".
        // After index 2 is chosen, the next tap gets "Please enter answer".
        answer.setText("pizza");
        open.performClick();
        assertEquals("Select right answer", ShadowToast.getTextOfLatestToast());
        ((Spinner) a.findViewById(R.id.spSecurityQuestion)).setSelection(2);
        open.performClick();
        assertEquals("Please enter answer", ShadowToast.getTextOfLatestToast());
        // "pasta" is refused and opens no dialog. "PIZZA" is accepted, so case is ignored.
        answer.setText("pasta");
        open.performClick();
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        answer.setText("PIZZA");
        open.performClick();
        // The dialog shows the stored phrase and backup PIN. Done closes it, hides the recovery
        // layout and shows the main lock layout again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your voice password is : Open Sesame\nYour pin password is : 2580",
                ((TextView) dialog.findViewById(R.id.tv_done_pass)).getText().toString());
        dialog.findViewById(R.id.btn_done_pass).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.forgotPasswordLayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.relMainLockScreen).getVisibility());
    }
}
