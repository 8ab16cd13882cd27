package com.norberia.AdsCalling;

import java.util.Locale;

/**
 * Formats byte counts for display.
 */
public class Converter {

    /** Bytes as megabytes (1 MB = 1024 * 1024 bytes) with one decimal, e.g. "12.3 MB". */
    public static String megabyteCount(long bytes) {
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
