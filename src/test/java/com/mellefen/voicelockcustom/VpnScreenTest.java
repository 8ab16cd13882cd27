/*
 * Tests OpenVPNActivity backed by UnifiedSDK. Before each test, UnifiedSDK.reset and setCountries
 * put the SDK in a known state, and the static host and carrier ids are set. The splash is then
 * run and the screen is built from the intent it started. After a 1 s advance the screen has
 * logged in. Tests cover connecting and disconnecting, the messages shown for each SDK error, a
 * screen without stored ids, and Back from a connection. setStartError makes the next connect fail
 * with a chosen exception.
 */
package com.mellefen.voicelockcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mellefen.voicelockcustom.activity.EndActivity;
import com.mellefen.voicelockcustom.activity.OpenVPNActivity;
import com.mellefen.voicelockcustom.activity.Voice_StartApp;
import com.norberia.AdsCalling.CommonAdsUtility;
import com.norberia.AdsCalling.PrefStorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import unified.vpn.sdk.HydraVpnTransportException;
import unified.vpn.sdk.NetworkRelatedException;
import unified.vpn.sdk.PartnerApiException;
import unified.vpn.sdk.UnifiedSDK;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;

/** The VPN screen through the VPN stand-in, reached from the splash with the ad helper's host and carrier ids. */
@RunWith(RobolectricTestRunner.class)
public class VpnScreenTest {

    private ActivityController<OpenVPNActivity> controller;
    private OpenVPNActivity screen;

    @Before
    public void openScreenAndLogIn() {
        UnifiedSDK.reset();
        UnifiedSDK.setCountries("de", "us");
        CommonAdsUtility.vpn_enable = "1";
        CommonAdsUtility.vpn_host_id = "https://vpn.example.test";
        CommonAdsUtility.vpn_carrier_id = "carrier_1";
        // Going through the splash, instead of building the screen alone, is what routes to this
        // screen and stores the ids for it.
        Intent next = LaunchTest.afterSplash();
        assertEquals(OpenVPNActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(OpenVPNActivity.class, next).setup();
        screen = controller.get();
        // Without this advance the screen would not yet have logged in, and connect would take a
        // different path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen logs in after 1 s
    }

    @After
    public void clearVpnSettings() {
        CommonAdsUtility.vpn_enable = "";
        CommonAdsUtility.vpn_host_id = "";
        CommonAdsUtility.vpn_carrier_id = "";
    }

    @Test
    public void connectThenTurnOff() {
        // Before connecting, the state reads Disconnected and both the off button and the
        // start-app button are hidden. A successful connect shows both.
        assertEquals("Disconnected", state());
        assertEquals(View.GONE, visibility(R.id.vpn_off));
        assertEquals(View.GONE, visibility(R.id.start_app));

        screen.findViewById(R.id.iv_start).performClick();
        assertEquals("Connected", state());
        assertEquals(View.VISIBLE, visibility(R.id.vpn_off));
        assertEquals(View.VISIBLE, visibility(R.id.start_app));

        // start_app opens Voice_StartApp. The VPN stays connected, as the later off tap shows.
        screen.findViewById(R.id.start_app).performClick();
        assertEquals(Voice_StartApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.vpn_off).performClick();
        assertEquals("Disconnected", state());
        assertEquals(View.GONE, visibility(R.id.vpn_off));
    }

    @Test
    public void sdkErrorsShowHandleErrorMessages() {
        // Stopped and started again (as after "start app" and back), the screen listens once.
        controller.pause().stop().restart().resume();
        // LinkedHashMap keeps insertion order, so cases run in the order listed.
        // HydraVpnTransportException is matched by its code: 181 and 191 each have their own
        // message, and any other code, such as 100, gets the general transport message.
        // PartnerApiException is matched by its content string.
        Map<VpnException, String> messages = new LinkedHashMap<>();
        messages.put(new NetworkRelatedException("offline"), "Check internet connection");
        messages.put(new VpnPermissionRevokedException("revoked"), "User revoked vpn permissions");
        messages.put(new VpnPermissionDeniedException("denied"), "User canceled to grant vpn permissions");
        messages.put(new HydraVpnTransportException(181, "lost"), "Connection with vpn server was lost");
        messages.put(new HydraVpnTransportException(191, "exceeded"), "Client traffic exceeded");
        messages.put(new HydraVpnTransportException(100, "other"), "Error in VPN transport");
        messages.put(new PartnerApiException("TRAFFIC_EXCEED"), "Server unavailable");
        messages.put(new PartnerApiException("NOT_AUTHORIZED"), "User unauthorized");
        messages.put(new PartnerApiException("SERVER_UNAVAILABLE"), "Other error. Check PartnerApiException constants");
        for (Map.Entry<VpnException, String> error : messages.entrySet()) {
            // Toasts are cleared for each case, so shownToastCount counts only the toasts from
            // this click.
            ShadowToast.reset();
            UnifiedSDK.setStartError(error.getKey());
            screen.findViewById(R.id.iv_start).performClick();
            assertEquals(error.getValue(), ShadowToast.getTextOfLatestToast());
            // connect starts once; the start tells the error to the screen's listener and to its callback
            assertEquals(error.getValue(), 2, ShadowToast.shownToastCount());
            // After every failed start the state still reads Disconnected.
            assertEquals("Disconnected", state());
        }
        ShadowToast.reset();
        // A plain VpnException of none of the subtypes above shows no toast. handleError called
        // directly with a non-SDK exception shows "Error in VPN Service".
        UnifiedSDK.setStartError(new VpnException("unknown kind"));
        screen.findViewById(R.id.iv_start).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        screen.handleError(new IllegalStateException("not from the SDK"));
        assertEquals("Error in VPN Service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoredIdsTheScreenWaitsAndConnectAsksToWait() {
        // VPN_HOST_ID is cleared in the preference file and the SDK is reset. The new screen is
        // built without the splash intent, and even after its 1 s login delay, connect only asks
        // the user to wait.
        new PrefStorageManager(screen).setStringvalue("VPN_HOST_ID", "");
        UnifiedSDK.reset();
        OpenVPNActivity bare = Robolectric.buildActivity(OpenVPNActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bare.findViewById(R.id.iv_start).performClick();
        assertEquals("Please wait for some times", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second passes and the off button is still hidden, so no connection was ever
        // made.
        assertEquals(View.GONE, bare.findViewById(R.id.vpn_off).getVisibility());
    }

    @Test
    public void backFromConnectedScreenDisconnectsAndOffersExit() {
        // Back from a connected screen disconnects and changes call_back_from from 1 to 0. It then
        // opens EndActivity with exactly NEW_TASK | CLEAR_TASK and no other flags, and finishes.
        screen.findViewById(R.id.iv_start).performClick();
        assertEquals("Connected", state());
        CommonAdsUtility.call_back_from = 1;

        screen.onBackPressed();
        assertEquals("Disconnected", state());
        assertEquals(0, CommonAdsUtility.call_back_from);
        Intent end = shadowOf(screen).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, end.getFlags());
        assertTrue(screen.isFinishing());

        EndActivity exit = Robolectric.buildActivity(EndActivity.class, end).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        // With call_back_from at 0, EndActivity's No leads back to OpenVPNActivity. In
        // StartScreenTest, where Back set 1, No led to Voice_StartApp.
        assertEquals(OpenVPNActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Text of the status label, which the tests compare with Connected and Disconnected.
     */
    private String state() {
        return ((TextView) screen.findViewById(R.id.vpn_state)).getText().toString();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }
}
