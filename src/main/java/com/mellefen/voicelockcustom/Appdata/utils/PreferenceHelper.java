package com.mellefen.voicelockcustom.Appdata.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings store: every screen reads and writes its keys (backup_code, lockbg,
 * is_pattern_lock_enable_voice, ...) through this named preferences file.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "voice_lock_prefs";
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one SharedPreferences object per file, so every instance reads and
     * writes the same values.
     */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
