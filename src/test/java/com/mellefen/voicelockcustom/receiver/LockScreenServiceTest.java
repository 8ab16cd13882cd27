/*
 * Tests the lock-screen service and the broadcast handling around it under Robolectric. Real
 * broadcasts are sent, and the main looper is idled so their handlers run before each check. The
 * lock is switched through the activekey string in the default preferences and the ISLOCKED flag
 * in PreferenceHelper. Overlay permission is set through ShadowSettings. Each test follows a
 * screen-off, boot or phone-state broadcast to the activity or service it starts. The call test
 * also unlocks through the lock screen's PIN keys to show that a later call leaves the phone
 * unlocked.
 */
package com.mellefen.voicelockcustom.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.activity.AppStartLockScreenActivity;
import com.mellefen.voicelockcustom.activity.Voice_StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Overlays are allowed by default, so only the test that turns them off meets the refusal
        // path.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void setLockOn(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("activekey", on ? "active" : "").commit();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery. Idling the main looper runs the receivers before the
        // caller checks what they started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLockScreenStarted() {
        Intent started = shadowApp.getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AppStartLockScreenActivity.class.getName(), started.getComponent().getClassName());
        // The lock screen is launched from outside any activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWithTheLockOnAndTheOverlayAllowed_withItsNotification() {
        setLockOn(true);
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The service goes foreground on create with a RemoteViews layout. Applying it into a
        // throwaway FrameLayout confirms that the icon view really gets a drawable.
        assertEquals(R.layout.notification_layout, n.contentView.getLayoutId());
        ImageView icon = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.ivNotificationIcon);
        assertNotNull(icon.getDrawable());

        ShadowSettings.setCanDrawOverlays(false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // With overlays denied, screen-off starts nothing even though the lock is on.
        assertNull(shadowApp.getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertLockScreenStarted();

        setLockOn(false);
        PreferenceHelper.getInstance(app).putBoolean("ISLOCKED", false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // With the lock off, screen-off starts no lock screen.
        assertNull(shadowApp.getNextStartedActivity());
        // ISLOCKED was set to false just before, so true here shows that screen-off sets it even
        // when the lock is off.
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("ISLOCKED", false));
    }

    @Test
    public void bootStartsTheServiceWhenItIsNotRunning() {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The clock is moved on a second so that any delayed work posted by the boot handling runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LockScreenService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenService.class);
        // Listing the service as running through the ActivityManager shadow is what makes the
        // second boot broadcast start nothing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowApp.getNextStartedService());
    }

    private void callState(String state) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void anEndedIncomingCallShowsTheLockScreenAgainWhileLocked() {
        // callReceived is static on the receiver, so a value left by another test is cleared
        // first.
        PhoneCallBroadcastReceiver.callReceived = false;
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK); // the receiver's last state survives tests
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        setLockOn(true);
        PreferenceHelper.getInstance(app).putBoolean("ISLOCKED", true);

        callState(TelephonyManager.EXTRA_STATE_OFFHOOK); // an outgoing call
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        // OFFHOOK without a RINGING first is an outgoing call, and its end starts no lock screen.
        assertNull(shadowApp.getNextStartedActivity());

        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        // RINGING, OFFHOOK, IDLE is an answered incoming call. While locked, its end starts the
        // lock screen again.
        assertLockScreenStarted();

        // Unlocked by PIN on the lock screen, the phone is no longer locked: an ended call leaves it so.
        PreferenceHelper.getInstance(app).putString("backup_code", "1234");
        // Any media the lock screen opens gets a 100 ms length and no preparation delay, so its
        // player can run under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ViewGroup keys = Robolectric.buildActivity(AppStartLockScreenActivity.class).setup().get().findViewById(R.id.keyContainer);
        // The first four children of keyContainer are pressed as keys 1 to 4, which matches the
        // stored backup_code 1234.
        for (int key = 0; key < 4; key++) {
            keys.getChildAt(key).performClick(); // keys 1, 2, 3, 4
        }
        // The correct PIN leads on to Voice_StartApp, which is the unlock the next call is checked
        // against.
        assertEquals(Voice_StartApp.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowApp.getNextStartedActivity());
    }
}
