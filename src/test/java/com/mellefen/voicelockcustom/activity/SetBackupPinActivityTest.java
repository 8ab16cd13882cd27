/*
 * Drives the backup PIN screen with Robolectric through its Done button only. enter types a PIN,
 * clicks Done and reads back the prompt, so each step's result shows up as the prompt that follows
 * it. assertSaved groups the four signs of a completed save: the stored preference, the saved
 * toast, a finishing activity and RESULT_OK. The first test runs a refused PIN, a mismatch and
 * then a matching pair. The second test stores the current-time option in place of a PIN.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetBackupPinActivityTest {

    /** Types the PIN, presses Done and returns the message shown. */
    private static String enter(Activity a, String pin) {
        ((EditText) a.findViewById(R.id.editPwd)).setText(pin);
        // The prompt is read only after the click, so it is the screen's next instruction and not
        // the one that was just answered.
        a.findViewById(R.id.btnDone).performClick();
        return ((TextView) a.findViewById(R.id.txtDisplayBackUpPin)).getText().toString();
    }

    private static void assertSaved(Activity a, String key, String value) {
        // The null default makes a missing key fail this check rather than pass as an empty value.
        assertEquals(value, PreferenceHelper.getInstance(a).getString(key, null));
        assertEquals(a.getString(R.string.password_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void mismatchOrShortPinIsRefusedAndStartsOver() {
        SetBackupPinActivity a = Robolectric.setupActivity(SetBackupPinActivity.class);
        assertEquals(a.getString(R.string.create_password_4_8), ((TextView) a.findViewById(R.id.txtDisplayBackUpPin)).getText().toString());
        // A two-digit entry leaves the first-step prompt in place, so the screen does not move on
        // to asking for a repeat.
        assertEquals(a.getString(R.string.create_password_4_8), enter(a, "12"));
        assertEquals(a.getString(R.string.re_enter_password), enter(a, "1234"));
        // 9999 differs from the first entry 1234. The screen therefore returns to the first
        // prompt, shows the incorrect toast, stays open and writes no backup_code.
        assertEquals(a.getString(R.string.create_password_4_8), enter(a, "9999"));
        assertEquals(a.getString(R.string.incorrect), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(PreferenceHelper.getInstance(a).getString("backup_code", null));
        // The first entry is forgotten: 9999 now needs typing twice.
        assertEquals(a.getString(R.string.re_enter_password), enter(a, "9999"));
        // This second 9999 matches the first one, so this entry is the one that saves and closes
        // the screen.
        enter(a, "9999");
        assertSaved(a, "backup_code", "9999");
    }

    @Test
    public void currentTimeOptionIsStoredForTheLockScreen() {
        SetBackupPinActivity a = Robolectric.setupActivity(SetBackupPinActivity.class);
        a.findViewById(R.id.rbCurrentTime).performClick();
        // Choosing current time hides the PIN field, so Done is pressed with an empty entry.
        assertEquals(View.GONE, a.findViewById(R.id.editPwd).getVisibility());
        assertEquals(a.getString(R.string.current_time_pass_hint), enter(a, ""));
        // The option is stored under preference as currentTime, and no backup_code is written
        // alongside it.
        assertSaved(a, "preference", "currentTime");
        assertNull(PreferenceHelper.getInstance(a).getString("backup_code", null));
    }
}
