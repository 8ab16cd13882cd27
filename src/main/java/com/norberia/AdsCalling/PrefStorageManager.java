package com.norberia.AdsCalling;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads strings (such as VPN_HOST_ID and VPN_CARRIER_ID) from one SharedPreferences file.
 */
public class PrefStorageManager {

    /** Name of the SharedPreferences file read here. */
    public static final String PREFS_NAME = "AdsCallingPrefs";

    private final SharedPreferences prefs;

    public PrefStorageManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Returns the stored string, or "" when the key is not set. */
    public String getStringvalue(String key) {
        String value = prefs.getString(key, "");
        return value == null ? "" : value;
    }
}
