/*
 * Checks the settings screen under Robolectric. Each of its three checkboxes writes a flag and,
 * for two of them, changes the label beside it. A fresh launch must read those flags back into the
 * boxes and labels. The date/time flag is stored in the default SharedPreferences, while vibration
 * and lock sound go through PreferenceHelper, so both stores are kept as fields. A second test
 * follows the system-lock button to the platform's new-password screen. It then follows the back
 * key to FirstActivity, watching the static MyApplication.isLockSuppressed flag that the screen
 * sets on the way out.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Both stores are opened on the test application, and the test reads them directly after each
     * click.
     */
    private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSettingTogglesItsStoredValueAndText() {
        Setting_Activity activity = Robolectric.setupActivity(Setting_Activity.class);
        // Untouched settings show as on.
        assertTrue(checked(activity, R.id.check1) && checked(activity, R.id.check2) && checked(activity, R.id.check3));
        assertEquals("Hide Date & Time", text(activity, R.id.checktext1));
        assertEquals("Vibration on", text(activity, R.id.checktext2));
        // The false default means these checks pass only because opening the screen has already
        // stored both flags as true.
        assertTrue(prefs.getBoolean("is_vibrate_enable", false) && prefs.getBoolean("is_lock_sound_enable", false));

        activity.findViewById(R.id.check1).performClick();
        activity.findViewById(R.id.check2).performClick();
        activity.findViewById(R.id.check3).performClick();
        // The true default means false here can only come from a stored value, so the click must
        // have written it.
        assertFalse(defaults.getBoolean("isShowDateTime", true));
        assertEquals("Show Date & Time", text(activity, R.id.checktext1));
        assertFalse(prefs.getBoolean("is_vibrate_enable", true));
        assertEquals("Vibration off", text(activity, R.id.checktext2));
        assertFalse(prefs.getBoolean("is_lock_sound_enable", true));

        // A row tap writes the box's state again without toggling it.
        activity.findViewById(R.id.lock_sound).performClick();
        // Neither the box nor the stored flag comes back on after the row tap.
        assertFalse(checked(activity, R.id.check3) || prefs.getBoolean("is_lock_sound_enable", true));

        // Opened again, the screen shows what was chosen.
        activity = Robolectric.setupActivity(Setting_Activity.class);
        // A new launch takes all three boxes from storage, and they come back unchecked.
        assertFalse(checked(activity, R.id.check1) || checked(activity, R.id.check2) || checked(activity, R.id.check3));
        assertEquals("Show Date & Time", text(activity, R.id.checktext1));
        assertEquals("Vibration off", text(activity, R.id.checktext2));

        activity.findViewById(R.id.check1).performClick();
        // A second click on the first box turns the flag back on and the label back to Hide.
        assertTrue(defaults.getBoolean("isShowDateTime", false));
        assertEquals("Hide Date & Time", text(activity, R.id.checktext1));
    }

    @Test
    public void systemLockButtonAsksForNewPasswordAndBackOpensFirstActivity() {
        // The flag is static and can outlive a test, so it is cleared first so that the check
        // below proves this click set it.
        MyApplication.isLockSuppressed = false;
        Setting_Activity activity = Robolectric.setupActivity(Setting_Activity.class);
        activity.findViewById(R.id.system_lock_disable).performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(activity).getNextStartedActivity().getAction());
        // Leaving for the system screen must not count as the app going to the background.
        assertTrue(MyApplication.isLockSuppressed);
        // It is cleared again so that no later test starts with it set.
        MyApplication.isLockSuppressed = false;

        // A back press is sent as its down and up events, so the activity sees a whole key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        // Back both opens FirstActivity and ends the settings screen.
        assertTrue(activity.isFinishing());
    }
}
