package com.norberia.AdsCalling;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads strings (such as VPN_HOST_ID and VPN_CARRIER_ID) in one SharedPreferences file.
 */
public class PrefStorageManager {

    /** Name of the SharedPreferences file kept here. */
    public static final String PREFS_NAME = "AdsCallingPrefs";

    private final SharedPreferences prefs;

    public PrefStorageManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Returns the stored string, or "" when the key is not set. */
    public String getStringvalue(String key) {
        return prefs.getString(key, "");
    }

    public void setStringvalue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
