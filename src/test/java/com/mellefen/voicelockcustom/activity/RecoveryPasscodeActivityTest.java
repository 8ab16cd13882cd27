/*
 * Tests RecoveryPasscodeActivity. The spinner lists R.array.security_question. Saving stores the
 * selected position under "SECURITY_QUESTION" and the answer under "SECURITY_QUESTION_ANSWER",
 * then finishes with RESULT_OK. A blank answer is refused with a toast and nothing stored, and the
 * back button leaves.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recovery question and its answer. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryPasscodeActivityTest {

    private final PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void savesChosenQuestionAndAnswer() {
        RecoveryPasscodeActivity activity = Robolectric.setupActivity(RecoveryPasscodeActivity.class);
        Spinner spinner = activity.findViewById(R.id.spSecurityQuestion);
        String[] questions = activity.getResources().getStringArray(R.array.security_question);
        assertEquals(questions.length, spinner.getAdapter().getCount());
        // Builds the drop-down row for position 2 through the adapter; its text sits in
        // tvSpinnerItem.
        TextView dropDownRow = spinner.getAdapter().getDropDownView(2, null, spinner).findViewById(R.id.tvSpinnerItem);
        assertEquals(questions[2], dropDownRow.getText().toString());

        spinner.setSelection(2);
        ((EditText) activity.findViewById(R.id.edtAnswer)).setText(" Rex ");
        activity.findViewById(R.id.btnSaveAnswer).performClick();

        // The question is stored as its position in the array, 2, not as its text.
        assertEquals(2, prefs.getInt("SECURITY_QUESTION", -1));
        // Kept as typed: the lock screen compares the answer given there with this one.
        assertEquals(" Rex ", prefs.getString("SECURITY_QUESTION_ANSWER", null));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void blankAnswerIsRefusedAndBackLeaves() {
        RecoveryPasscodeActivity activity = Robolectric.setupActivity(RecoveryPasscodeActivity.class);
        ((EditText) activity.findViewById(R.id.edtAnswer)).setText("   ");
        activity.findViewById(R.id.btnSaveAnswer).performClick();

        assertEquals("Please enter question answer", ShadowToast.getTextOfLatestToast());
        // The -1 and null defaults show that nothing was written.
        assertEquals(-1, prefs.getInt("SECURITY_QUESTION", -1));
        assertEquals(null, prefs.getString("SECURITY_QUESTION_ANSWER", null));
        assertFalse(activity.isFinishing());

        // The back button finishes without saving.
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
