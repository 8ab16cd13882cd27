/*
 * The lock counts as on while the default preferences hold "activekey" = "active". The switch
 * shows that state at start, and setLockEnabled writes it and starts or stops LockScreenService
 * with a matching action. Each resume rereads the cached "all_theme" list, marks a theme
 * downloaded when its file exists and refreshes the adapter. The download callbacks change the
 * matching ThemeItem objects in the list the adapter shares, and they redraw a visible row
 * directly.
 */
package com.mellefen.voicelockcustom.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellefen.voicelockcustom.Adapter_pack.Voice_Theme_Adapter;
import com.mellefen.voicelockcustom.Appdata.lock.utils.PermissionUtils;
import com.mellefen.voicelockcustom.Appdata.model.ThemeItem;
import com.mellefen.voicelockcustom.Appdata.patternlock.ChangePatternLockActivity;
import com.mellefen.voicelockcustom.Appdata.patternlock.PatternLockActivity;
import com.mellefen.voicelockcustom.Appdata.permission.CustomPermissionActivity;
import com.mellefen.voicelockcustom.Appdata.permission.permission_overlay_class;
import com.mellefen.voicelockcustom.Appdata.utils.FileUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.receiver.LockScreenService;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: switches the lock on and off, opens every set-up screen and shows the cached
 * themes, whose downloads report back here through MyApplication.firstActivity.
 */
public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The default shared preferences hold only the lock's on/off key here; the other settings are
     * read through PreferenceHelper's own file.
     */
    private SharedPreferences defaultPrefs;
    private CompoundButton lockSwitch;
    private RecyclerView themeRecycler;
    /**
     * This list is shared with the adapter, and it is cleared and refilled in place so that the
     * adapter keeps the same list object.
     */
    private final ArrayList<ThemeItem> themeList = new ArrayList<>();
    /**
     * Kept in a field so setLockEnabled can detach and then reattach this same listener.
     */
    private final CompoundButton.OnCheckedChangeListener lockListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            setLockEnabled(isChecked);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        MyApplication.firstActivity = this;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int[] entries = {R.id.btnSetVoiceLock, R.id.btnSetBackupPin, R.id.btnSetPatternPin, R.id.linSecurityType,
                R.id.linBtnStyle, R.id.tvMoreTheme, R.id.ivPreview, R.id.lock_type_ll};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        lockSwitch = findViewById(R.id.tbStatus);
        // The checked state is restored before the listener is attached, so restoring it neither
        // starts nor stops the service.
        lockSwitch.setChecked(defaultPrefs.getString("activekey", "").equals("active"));
        lockSwitch.setOnCheckedChangeListener(lockListener);
        themeRecycler = findViewById(R.id.rvVoiceThemeWallpaper);
        themeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeRecycler.setAdapter(new Voice_Theme_Adapter(this, themeList));
        askAutoStartPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCachedThemes();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSetVoiceLock) {
            Intent intent = new Intent(this, SetVoiceLockActivity.class);
            // Passes the stored IS_DEFAULT_VOICE_CHANGE flag, false when it was never saved, under
            // is_change_voice_password.
            intent.putExtra("is_change_voice_password", PreferenceHelper.getInstance(this).getBoolean("IS_DEFAULT_VOICE_CHANGE", false));
            startActivity(intent);
        } else if (id == R.id.btnSetBackupPin) {
            startActivity(new Intent(this, SetBackupPinActivity.class));
        } else if (id == R.id.btnSetPatternPin) {
            // A saved pattern is changed or switched off there; without one a new one is drawn.
            boolean hasPattern = !PreferenceHelper.getInstance(this).getString("key_pattern_backup_code_voice", "").isEmpty();
            startActivity(new Intent(this, hasPattern ? ChangePatternLockActivity.class : PatternLockActivity.class));
        } else if (id == R.id.linSecurityType) {
            startActivity(new Intent(this, RecoveryPasscodeActivity.class));
        } else if (id == R.id.linBtnStyle) {
            startActivity(new Intent(this, PinLockStyleActivity.class));
        } else if (id == R.id.tvMoreTheme) {
            startActivity(new Intent(this, SelectVoiceThemeActivity.class));
        } else if (id == R.id.ivPreview) {
            // The preview and the settings open a new home screen on their way back.
            startActivity(new Intent(this, PreviewActivity.class));
            finish();
        } else if (id == R.id.lock_type_ll) {
            startActivity(new Intent(this, Setting_Activity.class));
            finish();
        }
    }

    /**
     * Off removes the key, so the switch starts unchecked next time, and sends the stop action. On
     * requires the overlay permission first, then asks for phone state if that is missing, then
     * saves the key and starts the service.
     */
    private void setLockEnabled(boolean enable) {
        Intent service = new Intent(this, LockScreenService.class);
        if (!enable) {
            defaultPrefs.edit().remove("activekey").apply();
            service.setAction("stopForeGroundService");
            startService(service);
            return;
        }
        // The service can only show the lock screen over other apps with the overlay permission.
        if (!permission_overlay_class.canDrawOverlays(this)) {
            // Turned back off without the listener, so no stop command goes to a service that never ran.
            lockSwitch.setOnCheckedChangeListener(null);
            lockSwitch.setChecked(false);
            lockSwitch.setOnCheckedChangeListener(lockListener);
            Toast.makeText(this, R.string.please_allow_display_overplapping_permission, Toast.LENGTH_LONG).show();
            startActivity(permission_overlay_class.getOwnManageIntent(this));
            return;
        }
        // The phone-state request does not wait for an answer: the lock is switched on whatever
        // the user chooses.
        if (!PermissionUtils.hasPhoneStatePermission(this)) {
            PermissionUtils.requestPhoneStatePermission(this);
        }
        defaultPrefs.edit().putString("activekey", "active").apply();
        service.setAction("startForeGroundService");
        // From Android 8 on, startForegroundService is the call that lets the service be started
        // as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    /**
     * Runs only on one manufacturer's devices, and only until HasAutoStartPermission is stored as
     * true; it opens the permission screen with that vendor's startup-app list as the component to
     * launch.
     */
    private void askAutoStartPermission() {
        if (Build.MANUFACTURER.equalsIgnoreCase("oppo")
                && !PreferenceHelper.getInstance(this).getBoolean("HasAutoStartPermission", false)) {
            Intent intent = new Intent(this, CustomPermissionActivity.class);
            intent.putExtra("PACKAGE", new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            intent.putExtra("ManuFacture", Build.MANUFACTURER);
            startActivity(intent);
        }
    }

    private void loadCachedThemes() {
        themeList.clear();
        // readData returns null when nothing was cached, which leaves the list empty.
        String themesJson = FileUtils.readData(this, "all_theme");
        if (themesJson != null) {
            themeList.addAll(FileUtils.parseThemeList(themesJson, this));
            for (ThemeItem theme : themeList) {
                // Whether a theme counts as downloaded comes from the file on disk, not from the
                // cache, so an image that was deleted shows as not downloaded.
                theme.setDownloaded(new File(theme.getPath()).exists());
            }
        }
        // The adapter is notified even when the list stays empty, so rows from an earlier load
        // disappear.
        themeRecycler.getAdapter().notifyDataSetChanged();
    }

    public void onDownloadStart(String themeName) {
        updateTheme(themeName, true, false, 0);
    }

    public void updateDownloadProgress(String themeName, float progress) {
        // The float progress is truncated to an int, so 42.9 shows as 42.
        updateTheme(themeName, true, false, (int) progress);
    }

    public void onDownloadComplete(String themeName) {
        // Completion clears both the downloading flag and the progress, which hides both the
        // progress bar and the download icon.
        updateTheme(themeName, false, true, 0);
    }

    public void resetDownloadState(String themeName) {
        // Marks the theme as neither downloading nor downloaded, which brings the download icon
        // back.
        updateTheme(themeName, false, false, 0);
    }

    /**
     * As on the theme screen, a row on screen shows the new state at once, the others when they
     * are bound.
     */
    private void updateTheme(String themeName, boolean downloading, boolean downloaded, int progress) {
        for (int i = 0; i < themeList.size(); i++) {
            ThemeItem theme = themeList.get(i);
            // Names are compared ignoring case, and every matching theme is updated, not just the
            // first.
            if (theme.getName().equalsIgnoreCase(themeName)) {
                theme.setDownloading(downloading);
                theme.setDownloaded(downloaded);
                theme.setProgress(progress);
                Voice_Theme_Adapter.VoiceThemeViewHolder holder =
                        (Voice_Theme_Adapter.VoiceThemeViewHolder) themeRecycler.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.progressView.setVisibility(downloading ? View.VISIBLE : View.GONE);
                    holder.progressView.setProgress(progress);
                    // The download icon shows only for a theme that is neither downloading nor
                    // downloaded.
                    holder.downloadIcon.setVisibility(downloading || downloaded ? View.GONE : View.VISIBLE);
                }
            }
        }
    }
}
