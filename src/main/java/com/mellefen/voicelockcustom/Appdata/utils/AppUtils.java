/*
 * Copies one stream into the other through an 8 KB buffer until read returns -1; neither stream is
 * closed here, so the caller closes both.
 */
package com.mellefen.voicelockcustom.Appdata.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }
}
