/*
 * Tests PreviewActivity. The pattern icon appears when "is_pattern_lock_enable_voice" is true. The
 * date and clock follow "isShowDateTime" in the default shared preferences. The background comes
 * from "lockbg". The back key opens FirstActivity and finishes, and the screen also closes on a
 * "kill" extra or an incoming call.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The preview of the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsPatternIconDateAndClockThenBackOpensFirstActivity() {
        PreferenceHelper.getInstance(context).putBoolean("is_pattern_lock_enable_voice", true);
        PreviewActivity activity = Robolectric.setupActivity(PreviewActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPattern).getVisibility());
        TextView date = activity.findViewById(R.id.date);
        assertEquals(View.VISIBLE, date.getVisibility());
        // The expected text is today's date in the "EEE MMM dd yyyy" pattern for the default
        // locale.
        assertEquals(new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault()).format(new Date()), date.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.digitalClock1).getVisibility());

        // The back key-down event alone starts FirstActivity and finishes the preview.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesPatternIconAndDateTimeWhenOffAndShowsTheChosenBackground() throws Exception {
        // This flag lives in the default shared preferences, not in PreferenceHelper's store. With
        // it false, the date and clock become INVISIBLE and keep their space, while the pattern
        // icon is GONE because its flag is unset.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isShowDateTime", false).commit();
        PreviewActivity activity = Robolectric.setupActivity(PreviewActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ivPattern).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.date).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.digitalClock1).getVisibility());
        // The default lockbg ("8") keeps the layout's own background.
        ImageView background = activity.findViewById(R.id.ivBgPreview);
        assertEquals(R.drawable.bg1, shadowOf(background.getDrawable()).getCreatedFromResId());

        // Copies bg1.png from the source tree, a path relative to the working directory, into the
        // files directory, and stores its path as "lockbg".
        File image = new File(context.getFilesDir(), "theme.png");
        Files.copy(new File("src/main/res/drawable/bg1.png").toPath(), image.toPath());
        PreferenceHelper.getInstance(context).putString("lockbg", image.getPath());
        activity = Robolectric.setupActivity(PreviewActivity.class);
        background = activity.findViewById(R.id.ivBgPreview);
        // Glide clears the view when it starts and sets the file's image when it is decoded.
        for (int i = 0; i < 250 && background.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotEquals(R.drawable.bg1, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closesOnKillExtraAndOnIncomingCall() {
        Intent kill = new Intent(context, PreviewActivity.class).putExtra("kill", 1);
        // With a "kill" extra of 1, the activity is already finishing once setup ends.
        assertTrue(Robolectric.buildActivity(PreviewActivity.class, kill).setup().get().isFinishing());

        PreviewActivity activity = Robolectric.setupActivity(PreviewActivity.class);
        // Robolectric's TelephonyManager shadow reports the ringing state to registered listeners,
        // and the preview finishes on it.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertTrue(activity.isFinishing());
    }
}
