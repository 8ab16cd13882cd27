/*
 * Tests SelectVoiceThemeActivity against a ThemeServer started on the port of the
 * "theme.server.url" system property. Network state is switched through Robolectric's
 * ConnectivityManager shadow. The tests cover several flows: offline start shows a retry, retry
 * loads four themes and caches them under "all_theme", and the cache is shown offline. Downloads
 * show progress and refuse a second one while one runs. Picking a downloaded theme or a gallery
 * image and confirming on the sheet stores its path as "lockbg". Each test gets a new server in
 * setUp, which tearDown stops.
 */
package com.mellefen.voicelockcustom.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mellefen.voicelockcustom.Adapter_pack.Select_Theme_Adapter;
import com.mellefen.voicelockcustom.Appdata.model.ThemeItem;
import com.mellefen.voicelockcustom.Appdata.utils.FileUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.themeserver.ThemeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The theme screen against the theme stand-in, started on the port the app's setting names. */
@RunWith(RobolectricTestRunner.class)
public class SelectVoiceThemeActivityTest {
    private ThemeServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the statics so a flag left set by an earlier test does not turn taps into the
        // wait toast.
        MyApplication.isThemeDownloading = false;
        MyApplication.firstActivity = null;
        // When the property is unset, binding a ServerSocket to port 0 and closing it yields a
        // free port for the URL. The property then stays set, so later tests in the same JVM reuse
        // that URL.
        if (System.getProperty("theme.server.url") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("theme.server.url", "http://127.0.0.1:" + free.getLocalPort() + "/");
            }
        }
        server = ThemeServer.start(URI.create(System.getProperty("theme.server.url")).getPort());
        // Tests start online unless they turn the network off.
        setNetwork(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offlineShowsRetry_retryLoadsFromServerAndCaches_cacheShownOffline() throws Exception {
        // Offline at creation, the screen shows the retry and hides the loading view.
        setNetwork(false);
        SelectVoiceThemeActivity activity = Robolectric.setupActivity(SelectVoiceThemeActivity.class);
        View retry = activity.findViewById(R.id.llRetry);
        View loading = activity.findViewById(R.id.rl_loading_pager);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        setNetwork(true);
        // With the network back, retry hides itself and shows loading until the themes arrive.
        activity.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        RecyclerView grid = activity.findViewById(R.id.rvImages);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("theme_1", activity.themeList.get(0).getName());
        String cache = FileUtils.readData(activity, "all_theme");
        // The cache text is the assertion's message, so a failure shows what was cached.
        assertTrue(cache, cache.contains("\"Img_name\":\"theme_4\""));

        setNetwork(false);
        // A second screen opened offline reads the cache and shows all four themes without a
        // retry.
        SelectVoiceThemeActivity again = Robolectric.setupActivity(SelectVoiceThemeActivity.class);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.rvImages)).getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.llRetry).getVisibility());

        // An entry that lacks a field is left out, and the others are still cached and shown.
        again.saveThemesFromJson(new JSONObject("{\"data\":[{\"Img_name\":\"no_urls\"},"
                + "{\"thumbnail_img\":\"t\",\"Img_name\":\"whole\",\"Img_full_url\":\"u\"}]}"));
        again.loadThemes();
        assertEquals(1, again.themeList.size());
        assertEquals("whole", again.themeList.get(0).getName());
    }

    @Test
    public void downloadShowsProgress_secondRefused_downloadedThemeSetAsLockBackground() throws Exception {
        SelectVoiceThemeActivity activity = Robolectric.setupActivity(SelectVoiceThemeActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rvImages);
        // Waits for the second row too, since the test taps it.
        await(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        Select_Theme_Adapter.SelectThemeViewHolder first =
                (Select_Theme_Adapter.SelectThemeViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.downloadIcon.getVisibility());

        first.itemView.performClick();
        assertEquals(View.VISIBLE, first.progressView.getVisibility());
        assertEquals(View.GONE, first.downloadIcon.getVisibility());
        // A tap on another theme while one downloads only shows the wait toast and starts nothing;
        // that theme's file is still absent later.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Please wait while downloading complete", ShadowToast.getTextOfLatestToast());

        ThemeItem theme = activity.themeList.get(0);
        // Waits until the theme is downloaded. The file must then sit in the theme directory under
        // a .jpg name, with bytes equal to stubs/themes/theme_1.png.
        await(theme::isDownloaded);
        assertEquals(100, theme.getProgress());
        assertEquals(View.GONE, first.progressView.getVisibility());
        assertEquals(new File(FileUtils.getThemeDirectory(activity), "theme_1.jpg").getPath(), theme.getPath());
        assertArrayEquals(Files.readAllBytes(new File("stubs/themes/theme_1.png").toPath()),
                Files.readAllBytes(new File(theme.getPath()).toPath()));
        assertFalse(new File(activity.themeList.get(1).getPath()).exists());

        // Tapping a downloaded theme opens the confirm sheet, and Yes stores its path as "lockbg".
        first.itemView.performClick();
        clickYesOnSheet();
        assertEquals(theme.getPath(), PreferenceHelper.getInstance(activity).getString("lockbg", null));

        // A holder that showed a download drops its ring when bound again to a theme without one.
        Select_Theme_Adapter adapter = (Select_Theme_Adapter) grid.getAdapter();
        Select_Theme_Adapter.SelectThemeViewHolder recycled =
                (Select_Theme_Adapter.SelectThemeViewHolder) adapter.onCreateViewHolder(grid, 0);
        // The same recycling check as on the home screen: the mark set by onDownloadStart shows
        // the ring only while the holder is bound to that theme.
        activity.onDownloadStart("theme_2");
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(View.VISIBLE, recycled.progressView.getVisibility());
        adapter.onBindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.progressView.getVisibility());
        activity.resetDownloadState("theme_2");
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.progressView.getVisibility());
        assertEquals(View.VISIBLE, recycled.downloadIcon.getVisibility());
    }

    @Test
    public void galleryMenuPick_sheetYesStoresTempCopyAsLockBackground() throws Exception {
        setNetwork(false);
        SelectVoiceThemeActivity activity = Robolectric.setupActivity(SelectVoiceThemeActivity.class);
        // The toolbar is found by walking the decor view from the top.
        Menu menu = findToolbar(activity.getWindow().getDecorView()).getMenu();
        assertNotNull(menu.findItem(R.id.gallery).getIcon());
        menu.performIdentifierAction(R.id.gallery, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // Seven plain bytes, not an image, so the check proves a byte-for-byte copy.
        byte[] picked = {1, 2, 3, 4, 5, 6, 7};
        File source = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(source.toPath(), picked);
        // Delivers the result to the activity with a file Uri for the picked bytes.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        clickYesOnSheet();

        // The pick is copied to tempGalleryImage.jpg in the temp directory, and its absolute path
        // becomes "lockbg".
        File copy = new File(FileUtils.getTempDirectory(activity), "tempGalleryImage.jpg");
        assertEquals(copy.getAbsolutePath(), PreferenceHelper.getInstance(activity).getString("lockbg", null));
        assertArrayEquals(picked, Files.readAllBytes(copy.toPath()));
    }

    private void clickYesOnSheet() {
        // Idles first so the sheet is shown. The title check makes sure the latest dialog is the
        // theme sheet, and the second idle lets Yes dismiss it.
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(sheet.getContext().getString(R.string.theme_title),
                ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        sheet.findViewById(R.id.btnYes).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }

    /**
     * A depth-first search that returns the first Toolbar it meets, or null when there is none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online uses a connected Wi-Fi NetworkInfo. Offline sets no active network at all.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lets HTTP, Glide and downloader callbacks reach the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of a 20 ms sleep and a main looper idle, about 10 seconds, then
        // fails without a message if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
