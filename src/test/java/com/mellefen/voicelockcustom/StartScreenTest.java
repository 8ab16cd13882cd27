/*
 * Walks Voice_StartApp's buttons in one test. Share sends a chooser around ACTION_SEND, Rate and
 * Privacy send ACTION_VIEW. Back sets CommonAdsUtility.call_back_from to 1 and opens EndActivity.
 * There Back is ignored and No returns to the start screen, whose Start button opens
 * FirstActivity. Each step builds the next activity from the intent the previous one started.
 */
package com.mellefen.voicelockcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mellefen.voicelockcustom.activity.EndActivity;
import com.mellefen.voicelockcustom.activity.FirstActivity;
import com.mellefen.voicelockcustom.activity.Voice_StartApp;
import com.norberia.AdsCalling.CommonAdsUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen's buttons, and Back through the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void buttonsSendTheirIntentsAndBackGoesThroughExitScreen() {
        Voice_StartApp start = Robolectric.setupActivity(Voice_StartApp.class);

        // The share intent comes wrapped in a chooser. The inner ACTION_SEND intent is read from
        // its EXTRA_INTENT.
        Intent chooser = click(start, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Intent.ACTION_VIEW, click(start, R.id.rate).getAction());
        assertEquals(Intent.ACTION_VIEW, click(start, R.id.privacy).getAction());

        // The field is static, so it is set to 0 first. Otherwise a 1 left by another test could
        // pass the check after Back.
        CommonAdsUtility.call_back_from = 0;
        start.onBackPressed();
        assertEquals(1, CommonAdsUtility.call_back_from);
        Intent end = shadowOf(start).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(start.isFinishing());

        EndActivity exit = Robolectric.buildActivity(EndActivity.class, end).setup().get();
        exit.onBackPressed();
        // EndActivity does not finish on Back. Only its buttons leave it.
        assertFalse(exit.isFinishing());
        Intent back = click(exit, R.id.btn_no);
        assertEquals(Voice_StartApp.class.getName(), back.getComponent().getClassName());
        assertTrue(exit.isFinishing());

        Voice_StartApp again = Robolectric.buildActivity(Voice_StartApp.class, back).setup().get();
        // The start screen is rebuilt from the intent EndActivity started. iv_next opens
        // FirstActivity and finishes the start screen.
        assertEquals(FirstActivity.class.getName(), click(again, R.id.iv_next).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * Clicks the view and returns the intent it started, or null if it started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
