/*
 * Robolectric tests for the pattern-setting activity and the screen that toggles pattern lock:
 * creating a pattern by drawing it twice, changing it after the old one is checked, the 30-second
 * lockout after five wrong patterns on the lock overlay, and the toggle and change button. All
 * tests share one PreferenceHelper over the application context, and reset the static
 * LockUtils.lastTimeMillis around each test. Helpers send synthetic finger gestures to
 * PatternLockView and advance the main looper's clock so delayed messages and countdowns run.
 */
package com.mellefen.voicelockcustom.Appdata.patternlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.andrognito.patternlockview.PatternLockView;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PatternLockActivityTest {
    /**
     * Preference key for the saved pattern, stored as its dot indices run together: dots 0, 1, 2,
     * 5 are saved as "0125".
     */
    private static final String KEY = "key_pattern_backup_code_voice";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final PreferenceHelper prefs = PreferenceHelper.getInstance(ctx);

    /**
     * The field is static, so its value outlives a test. Clearing it both before and after each
     * test keeps one test's lockout from refusing input in the next.
     */
    @Before
    @After
    public void resetLockout() {
        LockUtils.lastTimeMillis = 0L;
    }

    /**
     * The named boolean extra selects the mode. null gives create mode, "is_change_pattern_lock"
     * gives change mode and "is_lock_screen" gives the overlay lock.
     */
    private PatternLockActivity start(String extra) {
        Intent i = new Intent(ctx, PatternLockActivity.class);
        if (extra != null) {
            i.putExtra(extra, true);
        }
        return Robolectric.buildActivity(PatternLockActivity.class, i).setup().get();
    }

    /** Drags a finger over the dots (index row * 3 + column) of the view. */
    private static void draw(PatternLockView v, int... dots) {
        // A view that has not been laid out has width 0, which would put every dot at (0, 0). It
        // is measured and laid out at 300x300 so the cell centres are distinct.
        if (v.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
            v.measure(spec, spec);
            v.layout(0, 0, 300, 300);
        }
        long t = SystemClock.uptimeMillis();
        // Runs dots.length + 1 times: DOWN on the first dot, MOVE on each later dot, then UP
        // repeated on the last dot through the Math.min clamp. For 0, 1, 2 this sends DOWN@0,
        // MOVE@1, MOVE@2, UP@2. At least one dot is needed, since an empty list would index
        // dots[-1].
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot d sits at column d % 3 and row d / 3, at the cell centre. For d = 5 in a 300 px
            // view: x = 2.5 * 100 = 250, y = 1.5 * 100 = 150.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    (d % 3 + 0.5f) * v.getWidth() / 3, (d / 3 + 0.5f) * v.getHeight() / 3, 0));
        }
    }

    /**
     * Moves the main looper's clock forward, running every message posted to fall due within that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws, presses Next and returns the message then shown. */
    private static String drawAndNext(Activity a, int... dots) {
        draw(a.findViewById(R.id.patternLockView), dots);
        a.findViewById(R.id.linNext).performClick();
        // The 400 ms advance lets anything the activity posts with a short delay after Next run
        // before the prompt is read.
        idle(400);
        return ((TextView) a.findViewById(R.id.txtDisplay)).getText().toString();
    }

    @Test
    public void newPatternDrawnTwiceIsSaved() {
        PatternLockActivity a = start(null);
        assertEquals(a.getString(R.string.create_new_pattern_pattern), ((TextView) a.findViewById(R.id.txtDisplay)).getText());
        // Pressing Next before any drawing only shows the "Draw pattern first" toast. Create mode
        // stays on its first prompt.
        a.findViewById(R.id.linNext).performClick();
        assertEquals("Draw pattern first", ShadowToast.getTextOfLatestToast());

        // The first pattern moves to the confirm prompt and relabels Next to OK. A different
        // pattern on confirm is refused and the activity stays open. Drawing the first one again
        // saves "0125", turns the lock flag on and finishes.
        assertEquals(a.getString(R.string.conform_new_pattern), drawAndNext(a, 0, 1, 2, 5));
        assertEquals(a.getString(R.string.ok), ((TextView) a.findViewById(R.id.tvNextPattern)).getText());
        assertEquals(a.getString(R.string.wrong_pattern), drawAndNext(a, 0, 1, 2));
        assertFalse(a.isFinishing());
        drawAndNext(a, 0, 1, 2, 5);
        assertEquals("0125", prefs.getString(KEY, ""));
        assertTrue(prefs.getBoolean("is_pattern_lock_enable_voice", false));
        assertEquals(a.getString(R.string.pattern_lock_set_successFully), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changeModeChecksTheOldPatternFirst() {
        // Change mode checks the stored "0125" first. 3-4-5 is refused, and the right pattern
        // moves on to create mode. The new 6-7-8, drawn twice, replaces the stored value with
        // "678".
        prefs.putString(KEY, "0125");
        PatternLockActivity a = start("is_change_pattern_lock");
        assertEquals(a.getString(R.string.enter_old_pattern), ((TextView) a.findViewById(R.id.txtDisplay)).getText());
        assertEquals(a.getString(R.string.wrong_pattern), drawAndNext(a, 3, 4, 5));
        assertEquals(a.getString(R.string.create_new_pattern_pattern), drawAndNext(a, 0, 1, 2, 5));
        drawAndNext(a, 6, 7, 8);
        drawAndNext(a, 6, 7, 8);
        assertEquals("678", prefs.getString(KEY, ""));
        assertEquals(a.getString(R.string.pattern_change_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveWrongPatternsOnTheLockOverlayLockInputFor30Seconds() {
        prefs.putString(KEY, "0125");
        PatternLockActivity a = start("is_lock_screen");
        // The overlay is the window added before the activity's own.
        ShadowWindowManagerImpl windows = Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE));
        // The overlay view is looked up in the window manager's list of added views, not through
        // the activity, so clicks and draws go to it directly.
        View overlay = windows.getViews().get(0);
        PatternLockView view = overlay.findViewById(R.id.patternLockView);
        TextView info = overlay.findViewById(R.id.txtDisplay);
        assertEquals(a.getString(R.string.enter_pattern), info.getText());
        // Back, by key or by the overlay's own arrow, leaves the lock up.
        a.onBackPressed();
        overlay.findViewById(R.id.ivBack).performClick();
        assertFalse(a.isFinishing());
        assertTrue(windows.getViews().contains(overlay));
        // Four wrong patterns each show wrong_pattern. The 400 ms between them gives time for
        // whatever the overlay posts after a wrong draw.
        for (int i = 0; i < 4; i++) {
            draw(view, 3, 4, 5);
            assertEquals(a.getString(R.string.wrong_pattern), info.getText());
            idle(400);
        }
        // The fifth wrong pattern starts the lockout. idle(0) runs only the messages already due.
        // After 10 s of the 30 s, the countdown reads 20.
        draw(view, 3, 4, 5);
        idle(0);
        assertEquals("Try again in 30 seconds", info.getText());
        idle(10000);
        assertEquals("Try again in 20 seconds", info.getText());
        // A draw during the lockout registers no dots, so the pattern stays empty.
        draw(view, 0, 1);
        assertTrue(view.getPattern().isEmpty());

        // 10 s + 21 s = 31 s, past the 30 s lockout, so the prompt returns and input is accepted
        // again.
        idle(21000);
        assertEquals("Please enter pattern", info.getText());
        draw(view, 0, 1);
        // This two-dot draw is wrong try one of a new count. Four more wrong tries make five,
        // which locks input again, so the count starts over after a lockout.
        assertEquals(2, view.getPattern().size());
        assertEquals(a.getString(R.string.wrong_pattern), info.getText());
        // Five more wrong patterns lock the input again.
        for (int i = 0; i < 4; i++) {
            idle(400);
            draw(view, 3, 4, 5);
        }
        idle(0);
        assertEquals("Try again in 30 seconds", info.getText());
    }

    @Test
    public void changeScreenTogglesPatternLockAndOpensChangeMode() {
        // The toggle starts from the stored flag and writes each change back at once. The change
        // icon starts PatternLockActivity in change mode and closes this screen.
        prefs.putBoolean("is_pattern_lock_enable_voice", true);
        ChangePatternLockActivity a = Robolectric.setupActivity(ChangePatternLockActivity.class);
        ToggleButton toggle = a.findViewById(R.id.tbPatternStatus);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(prefs.getBoolean("is_pattern_lock_enable_voice", true));
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertTrue(prefs.getBoolean("is_pattern_lock_enable_voice", false));

        a.findViewById(R.id.ivChangePattern).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PatternLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_change_pattern_lock", false));
        assertTrue(a.isFinishing());
    }
}
