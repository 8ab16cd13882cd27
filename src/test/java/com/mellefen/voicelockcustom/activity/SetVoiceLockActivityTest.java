/*
 * Tests the voice-password setup screen with Robolectric by answering its speech request directly
 * instead of running a recognizer. speak taps the mic, takes the recognition intent the screen
 * started for result and replies with one phrase in EXTRA_RESULTS. saveAndNext presses save and
 * returns the button of the dialog that appears. The dialog's text and button show either a
 * default PIN or the PIN already stored. The change flag in the start intent decides whether the
 * phrase already saved must be spoken before a new one is taken. Results are read from the mic
 * preferences file and from PreferenceHelper.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SetVoiceLockActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private SetVoiceLockActivity start(boolean change) {
        // The permission is granted before the activity is built, so it already holds when the
        // screen is created and first clicked.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent i = new Intent(ctx, SetVoiceLockActivity.class).putExtra("is_change_voice_password", change);
        // setup() runs the activity through create, start and resume, so its views and click
        // handlers are ready when this returns.
        return Robolectric.buildActivity(SetVoiceLockActivity.class, i).setup().get();
    }

    /** Taps the mic and answers its speech request with the phrase. */
    private static void speak(Activity a, String phrase) {
        a.findViewById(R.id.imgBtnRecording).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, req.intent.getAction());
        // The screen must start recognition with request code 50. receiveResult hands the reply
        // back against this pending request.
        assertEquals(50, req.requestCode);
        // putStringArrayListExtra takes an ArrayList, so the single phrase is wrapped in one. The
        // screen gets a result list with exactly this phrase.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(phrase)));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Save & next; checks the dialog's text and returns its button. */
    private static TextView saveAndNext(Activity a, String expected) {
        a.findViewById(R.id.btn_save_voice_and_next).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // contains is used rather than equals, so the check holds whatever other text the dialog
        // shows around the expected part.
        assertTrue(((TextView) d.findViewById(R.id.tv_done_pass)).getText().toString().contains(expected));
        return d.findViewById(R.id.btn_done_pass);
    }

    @Test
    public void phraseIsSavedWithDefaultPinThenSetPinOpensBackupPin() {
        SetVoiceLockActivity a = start(false);
        speak(a, "open sesame");
        assertEquals("Voice Password : open sesame", text(a, R.id.tv_showing_recorded_voice_text));

        // With no PIN stored beforehand, the dialog offers 1234 as the default PIN and its button
        // reads Set Pin.
        TextView button = saveAndNext(a, "Your default pin is : 1234");
        assertEquals("Set Pin", button.getText().toString());
        button.performClick();
        assertEquals(a.getString(R.string.toast_set_password_message), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetBackupPinActivity.class.getName(), next.intent.getComponent().getClassName());
        // The backup PIN screen is opened for result with request code 0, and its reply closes
        // this screen below.
        assertEquals(0, next.requestCode);
        // The phrase is stored as spoken under micKey in the mic file. The default 1234 is written
        // as backup_code, and IS_DEFAULT_VOICE_CHANGE is set.
        assertEquals("open sesame", ctx.getSharedPreferences("mic", 0).getString("micKey", null));
        PreferenceHelper prefs = PreferenceHelper.getInstance(ctx);
        assertEquals("1234", prefs.getString("backup_code", null));
        assertTrue(prefs.getBoolean("IS_DEFAULT_VOICE_CHANGE", false));

        // Whatever the PIN screen returns, this screen then ends with RESULT_OK.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void cancelledSpeechScreenFreesTheMic() {
        SetVoiceLockActivity a = start(false);
        a.findViewById(R.id.imgBtnRecording).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The first speech request is cancelled. The speak call below checks for a fresh request,
        // so it fails unless the mic can be tapped again afterwards.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        speak(a, "open sesame");
        assertEquals("Voice Password : open sesame", text(a, R.id.tv_showing_recorded_voice_text));
    }

    @Test
    public void changeModeTakesNewPhraseOnlyAfterTheSavedOne() {
        // Change mode is prepared with a saved phrase in mixed case and a stored PIN of 4321.
        ctx.getSharedPreferences("mic", 0).edit().putString("micKey", "Open Sesame").commit();
        PreferenceHelper.getInstance(ctx).putString("backup_code", "4321");
        SetVoiceLockActivity a = start(true);

        speak(a, "hello world");
        // A phrase other than the saved one is refused: the wrong-password text is shown and
        // nothing appears as recorded.
        assertEquals(a.getString(R.string.wrong_voice_password), text(a, R.id.tv_voicepass_instruction));
        assertEquals("", text(a, R.id.tv_showing_recorded_voice_text));
        // Save & next after the refused phrase leaves the stored one as it was.
        saveAndNext(a, "Your voice password is : Open Sesame").performClick();
        assertEquals("Open Sesame", ctx.getSharedPreferences("mic", 0).getString("micKey", null));

        a = start(true);
        // The match ignores case here: open SESAME is accepted for Open Sesame. The screen then
        // shows its mic prompt again for the new phrase instead of a recorded one.
        speak(a, "open SESAME");
        assertEquals("Tap on MIC\nto record voice password", text(a, R.id.tv_voicepass_instruction));
        assertEquals("", text(a, R.id.tv_showing_recorded_voice_text));
        speak(a, "new phrase");
        assertEquals("Voice Password : new phrase", text(a, R.id.tv_showing_recorded_voice_text));

        // A stored PIN is shown as it is and OK just closes the screen.
        TextView button = saveAndNext(a, "Your pin is : 4321");
        assertEquals("OK", button.getText().toString());
        button.performClick();
        assertTrue(a.isFinishing());
        assertEquals("new phrase", ctx.getSharedPreferences("mic", 0).getString("micKey", null));
        assertEquals("4321", PreferenceHelper.getInstance(ctx).getString("backup_code", null));
        // Closing through OK starts no backup PIN screen, unlike the Set Pin path in the first
        // test.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
