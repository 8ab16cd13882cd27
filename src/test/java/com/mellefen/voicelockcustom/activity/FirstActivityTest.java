/*
 * Robolectric tests drive FirstActivity, the home screen, by clicking its views and checking which
 * activity or service it starts, what it stores in preferences and how its theme list shows
 * downloads. The tests share static state in MyApplication, firstActivity and isThemeDownloading,
 * which the download code reads and sets. tearDown clears that state after each test. The download
 * test serves images from a ThemeServer started on port 0 and polls the main looper until
 * isThemeDownloading drops back to false.
 */
package com.mellefen.voicelockcustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mellefen.voicelockcustom.Adapter_pack.Voice_Theme_Adapter;
import com.mellefen.voicelockcustom.Adapter_pack.Voice_Theme_Adapter.VoiceThemeViewHolder;
import com.mellefen.voicelockcustom.Appdata.lock.utils.PermissionUtils;
import com.mellefen.voicelockcustom.Appdata.patternlock.ChangePatternLockActivity;
import com.mellefen.voicelockcustom.Appdata.patternlock.PatternLockActivity;
import com.mellefen.voicelockcustom.Appdata.utils.FileUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.receiver.LockScreenService;
import com.mellefen.voicelockcustom.themeserver.ThemeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * The static fields outlive each test's activities. Resetting them stops a later test from
     * reporting into a destroyed home screen, or from finding the flag still true, which would
     * turn every tap into the wait toast.
     */
    @After
    public void tearDown() {
        MyApplication.firstActivity = null;
        MyApplication.isThemeDownloading = false;
    }

    /** Clicks the view and returns the screen it started, checked against the expected class. */
    private static Intent opens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each call checks
        // only what this click started. If the click started nothing, it returns null and the next
        // line throws NullPointerException rather than failing the assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Removes and returns the oldest service intent the application started, or null when none is
     * queued; the lock switch test relies on that null to show that no service started.
     */
    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void opensEverySetupScreen() {
        // One activity takes every click, because a click only queues an intent. The order
        // matters: the preference writes between clicks change which screen, or which extra, the
        // same button gives.
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        PreferenceHelper prefs = PreferenceHelper.getInstance(home);
        // With IS_DEFAULT_VOICE_CHANGE unset, the extra must be false. The default of true here
        // makes a missing extra fail the check, and the next check uses false as its default for
        // the same reason.
        assertFalse(opens(home, R.id.btnSetVoiceLock, SetVoiceLockActivity.class)
                .getBooleanExtra("is_change_voice_password", true));
        prefs.putBoolean("IS_DEFAULT_VOICE_CHANGE", true);
        assertTrue(opens(home, R.id.btnSetVoiceLock, SetVoiceLockActivity.class)
                .getBooleanExtra("is_change_voice_password", false));
        opens(home, R.id.btnSetBackupPin, SetBackupPinActivity.class);
        opens(home, R.id.btnSetPatternPin, PatternLockActivity.class);
        // Once a pattern backup code is stored, the same button opens the change-pattern screen
        // instead of PatternLockActivity.
        prefs.putString("key_pattern_backup_code_voice", "0124");
        opens(home, R.id.btnSetPatternPin, ChangePatternLockActivity.class);
        opens(home, R.id.linSecurityType, RecoveryPasscodeActivity.class);
        opens(home, R.id.linBtnStyle, PinLockStyleActivity.class);
        opens(home, R.id.tvMoreTheme, SelectVoiceThemeActivity.class);
        // None of the setup screens opened so far has finished the home screen.
        assertFalse(home.isFinishing());
        // Preview and Settings open a new home screen on their way back, so this one ends.
        opens(home, R.id.ivPreview, PreviewActivity.class);
        assertTrue(home.isFinishing());
        // A fresh home screen is needed because the first one is already finishing.
        FirstActivity second = Robolectric.setupActivity(FirstActivity.class);
        opens(second, R.id.lock_type_ll, Setting_Activity.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void grantedStoragePermissionIsNotAskedAgain() {
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        // The permission is granted before the call, so requestStoragePermission returns true and
        // never shows a request, which leaves getLastRequestedPermission null.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.requestStoragePermission(home));
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void lockSwitchNeedsOverlayPermissionThenTurnsServiceOnAndOff() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The flag is set before the activity is created. No "activekey" is stored yet, so the
        // switch starts unchecked.
        ShadowSettings.setCanDrawOverlays(false);
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        CompoundButton lockSwitch = home.findViewById(R.id.tbStatus);
        assertFalse(lockSwitch.isChecked());

        // Without the overlay permission: its settings screen instead, the lock stays off.
        lockSwitch.performClick();
        Intent manage = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, manage.getAction());
        // The "package:" data opens this app's own entry on the overlay settings screen.
        assertEquals("package:" + home.getPackageName(), manage.getDataString());
        assertFalse(lockSwitch.isChecked());
        assertNull(prefs.getString("activekey", null));
        assertNull(nextService());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, the same click stores "active", starts LockScreenService
        // with the startForeGroundService action, and asks for READ_PHONE_STATE.
        lockSwitch.performClick();
        assertEquals("active", prefs.getString("activekey", null));
        Intent start = nextService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());
        assertEquals("startForeGroundService", start.getAction());
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // A home screen opened later shows the stored state.
        FirstActivity again = Robolectric.setupActivity(FirstActivity.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.tbStatus)).isChecked());

        // Clicking the first screen's switch again turns the lock off: "activekey" is removed and
        // the same service gets a second intent, this time with the stop action.
        lockSwitch.performClick();
        assertNull(prefs.getString("activekey", null));
        Intent stop = nextService();
        assertEquals(LockScreenService.class.getName(), stop.getComponent().getClassName());
        assertEquals("stopForeGroundService", stop.getAction());
    }

    /** Taps the row and loops the main thread until ThemeDownloader has reported the end. */
    private static void download(VoiceThemeViewHolder row) throws InterruptedException {
        row.itemView.performClick();
        // The ring and icon switch at the moment of the tap, before any network work has ended.
        assertEquals(View.VISIBLE, row.progressView.getVisibility());
        assertEquals(View.GONE, row.downloadIcon.getVisibility());
        // A tap while it runs only asks to wait; the unfinished theme can't be set.
        row.itemView.performClick();
        assertEquals("Please wait while downloading complete", ShadowToast.getTextOfLatestToast());
        awaitDownloadEnd();
    }

    private static void awaitDownloadEnd() throws InterruptedException {
        // Runs up to 200 rounds of a 50 ms sleep followed by a main looper idle, about 10 seconds
        // in all, so callbacks posted to the main thread run. The assertion fails if the flag is
        // still set at the end.
        for (int i = 0; i < 200 && MyApplication.isThemeDownloading; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(MyApplication.isThemeDownloading);
    }

    @Test
    public void listsCachedThemesAndShowsTheirDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThemeServer server = ThemeServer.start(0);
        try {
            String images = server.getBaseUrl() + "images/";
            // Writes the cached theme list under "all_theme" with four entries. As the later
            // checks show, the download fails for "missing".
            FileUtils.writeData(context, "[" + theme("theme_1", images) + "," + theme("theme_2", images) + ","
                    + theme("missing", images) + "," + theme("theme_3", images) + "]", "all_theme");
            // An empty theme_1.jpg in the theme directory is enough for its row to count as
            // downloaded, so it shows no download icon.
            assertTrue(new File(FileUtils.getThemeDirectory(context), "theme_1.jpg").createNewFile());
            ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
            FirstActivity home = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = home.findViewById(R.id.rvVoiceThemeWallpaper);
            // Four themes are cached but only three rows are laid out; position 3 is reached by
            // scrolling further down.
            assertEquals(3, list.getChildCount());
            VoiceThemeViewHolder saved = (VoiceThemeViewHolder) list.findViewHolderForAdapterPosition(0);
            VoiceThemeViewHolder fresh = (VoiceThemeViewHolder) list.findViewHolderForAdapterPosition(1);
            VoiceThemeViewHolder missing = (VoiceThemeViewHolder) list.findViewHolderForAdapterPosition(2);
            assertEquals(View.GONE, saved.downloadIcon.getVisibility());
            assertEquals(View.VISIBLE, fresh.downloadIcon.getVisibility());

            // ThemeDownloader reports to the home screen through MyApplication.firstActivity.
            download(fresh);
            // The downloaded theme is saved as a non-empty .jpg named after the theme.
            assertTrue(new File(FileUtils.getThemeDirectory(context), "theme_2.jpg").length() > 0);
            assertEquals(View.GONE, fresh.progressView.getVisibility());
            assertEquals(View.GONE, fresh.downloadIcon.getVisibility());
            // A failed download shows the row as not downloaded again.
            download(missing);
            assertEquals(View.GONE, missing.progressView.getVisibility());
            assertEquals(View.VISIBLE, missing.downloadIcon.getVisibility());
            // A holder that showed a download drops its ring when bound again to a theme without one.
            Voice_Theme_Adapter adapter = (Voice_Theme_Adapter) list.getAdapter();
            // A holder created and bound by hand, the way recycling does it. onDownloadStart marks
            // "missing" as downloading, so binding position 2 shows the ring. Binding position 1
            // must hide it, and resetDownloadState clears the mark.
            VoiceThemeViewHolder recycled = adapter.onCreateViewHolder(list, 0);
            home.onDownloadStart("missing");
            adapter.onBindViewHolder(recycled, 2);
            assertEquals(View.VISIBLE, recycled.progressView.getVisibility());
            adapter.onBindViewHolder(recycled, 1);
            assertEquals(View.GONE, recycled.progressView.getVisibility());
            home.resetDownloadState("missing");
            adapter.onBindViewHolder(recycled, 2);
            assertEquals(View.GONE, recycled.progressView.getVisibility());
            assertEquals(View.VISIBLE, recycled.downloadIcon.getVisibility());

            // Opening Preview ends home; a download started there still ends and frees the next one.
            list.scrollToPosition(3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This tap starts the theme_3 download; the preview click then finishes home, and the
            // controller destroys it. The download must still write its file and clear
            // isThemeDownloading.
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            opens(home, R.id.ivPreview, PreviewActivity.class);
            controller.pause().stop().destroy();
            awaitDownloadEnd();
            assertTrue(new File(FileUtils.getThemeDirectory(context), "theme_3.jpg").length() > 0);
        } finally {
            // The server is stopped in finally, so a failed assertion still closes it.
            server.stop();
        }
    }

    private static String theme(String name, String images) {
        return "{\"thumbnail_img\":\"" + images + "theme_1.png\",\"Img_name\":\"" + name
                + "\",\"Img_full_url\":\"" + images + name + ".png\"}";
    }
}
