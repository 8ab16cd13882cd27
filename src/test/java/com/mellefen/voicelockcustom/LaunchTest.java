/*
 * Follows the app from launch. The launcher intent resolves to VoiceScreenSplash, which after 2 s
 * starts Voice_StartApp or OpenVPNActivity, depending on the static VPN fields in
 * CommonAdsUtility. The start screen's visible contents are printed and checked. A further test
 * checks that moving to the background sets MyApplication.isBackgrounded through the process
 * lifecycle. The VPN fields are static and are reset to "" after each test. afterSplash is shared
 * with VpnScreenTest.
 */
package com.mellefen.voicelockcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.mellefen.voicelockcustom.activity.MyApplication;
import com.mellefen.voicelockcustom.activity.OpenVPNActivity;
import com.mellefen.voicelockcustom.activity.VoiceScreenSplash;
import com.mellefen.voicelockcustom.activity.Voice_StartApp;
import com.norberia.AdsCalling.CommonAdsUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app starts from its launcher activity; the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void clearVpnSettings() {
        // Static values would otherwise carry over into later tests and change which screen the
        // splash picks.
        CommonAdsUtility.vpn_enable = "";
        CommonAdsUtility.vpn_host_id = "";
        CommonAdsUtility.vpn_carrier_id = "";
    }

    @Test
    public void launcherShowsSplashThenStartScreen() {
        // Resolved from the manifest's launcher entry, so the test fails if a different activity
        // becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(VoiceScreenSplash.class.getName(), launch.getComponent().getClassName());
        VoiceScreenSplash splash = Robolectric.buildActivity(VoiceScreenSplash.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splah_relative).getVisibility());

        // The splash waits 2 s. At 1900 ms nothing has started, and 100 ms later the next screen
        // has started and the splash is finishing.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Voice_StartApp.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Voice_StartApp start = Robolectric.buildActivity(Voice_StartApp.class, next).setup().get();
        StringBuilder out = new StringBuilder();
        // Writes the visible view tree under the content root into out. Labelled image buttons
        // appear as "[label] id", so "[Start] iv_next" means the view with id iv_next is labelled
        // Start.
        show(start.findViewById(android.R.id.content), out);
        System.out.print("The app reached Voice_StartApp, which shows:\n" + out);
        // The whole dump is used as the assertion message, so a failure shows what the screen
        // actually held.
        for (String button : new String[]{"[Start] iv_next", "[Share] share", "[Rate] rate", "[Privacy] privacy"}) {
            assertTrue(out.toString(), out.toString().contains(button));
        }
    }

    @Test
    public void vpnSettingsChooseSplashTargetAndStartScreenBack() {
        // With vpn_enable "1" and a host but an empty carrier id, the splash still opens
        // Voice_StartApp. Once the carrier id is set too, it opens OpenVPNActivity.
        CommonAdsUtility.vpn_enable = "1";
        CommonAdsUtility.vpn_host_id = "https://vpn.example.test";
        assertEquals(Voice_StartApp.class.getName(), afterSplash().getComponent().getClassName());
        CommonAdsUtility.vpn_carrier_id = "carrier_1";
        assertEquals(OpenVPNActivity.class.getName(), afterSplash().getComponent().getClassName());

        // With the VPN on, back on the start screen only closes it: no exit screen.
        Voice_StartApp start = Robolectric.setupActivity(Voice_StartApp.class);
        // With vpn_enable "1", Back just finishes the start screen and starts no other activity.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void goingToBackgroundRunsMyApplicationOnStop() {
        // Registers the lifecycle-process initializer under the app's authority so
        // ProcessLifecycleOwner tracks activities in the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.mellefen.voicelockcustom.lifecycle-process");
        // Both flags are static, so they are reset before this test checks them.
        MyApplication.isBackgrounded = false;
        MyApplication.isLockSuppressed = false;
        ActivityController<Voice_StartApp> screen = Robolectric.buildActivity(Voice_StartApp.class).setup();
        idle(1000);
        assertFalse(MyApplication.isBackgrounded);
        // ProcessLifecycleOwner reports the stop only after a short delay once the last activity
        // stops. The looper is advanced 1000 ms before isBackgrounded is read.
        screen.pause().stop();
        idle(1000);
        assertTrue(MyApplication.isBackgrounded);
        screen.destroy();
    }

    /** Opens the splash, waits its 2 s and returns the screen it started. */
    static Intent afterSplash() {
        // Builds a fresh splash and runs exactly its 2000 ms delay. Returns the started intent, or
        // null if the splash chose not to start one.
        VoiceScreenSplash splash = Robolectric.setupActivity(VoiceScreenSplash.class);
        idle(2000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Visible texts, one a line; an image button with its label as "[label] id". */
    private static void show(View v, StringBuilder out) {
        // A view that is GONE or INVISIBLE is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // A group with exactly two children, a clickable first child and a TextView second, is
            // printed as one labelled button and not descended into. The first child must have an
            // id, since getResourceEntryName throws for a view without one.
            if (g.getChildCount() == 2 && g.getChildAt(0).isClickable() && g.getChildAt(1) instanceof TextView) {
                out.append("  [").append(((TextView) g.getChildAt(1)).getText()).append("] ")
                        .append(v.getResources().getResourceEntryName(g.getChildAt(0).getId())).append('\n');
            } else {
                for (int i = 0; i < g.getChildCount(); i++) {
                    show(g.getChildAt(i), out);
                }
            }
        } else if (v instanceof TextView) {
            // Any other TextView, Buttons included, is printed as its text on an indented line.
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
    }
}
