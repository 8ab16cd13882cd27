/*
 * Reads the system build.prop into a Properties table and answers key lookups from it. Each
 * getInstance call builds a new object and rereads the file, throwing IOException if it cannot be
 * opened or read.
 */
package com.mellefen.voicelockcustom.Appdata.permission;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class permission_buildprop_class {

    private final Properties properties;

    // Loads the system build.prop file
    private permission_buildprop_class() throws IOException {
        properties = new Properties();
        FileInputStream fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        properties.load(fileInputStream);
        fileInputStream.close();
    }

    public static permission_buildprop_class getInstance() throws IOException {
        return new permission_buildprop_class();
    }

    /**
     * Returns null for a missing key; the two-argument form returns the given default instead.
     */
    public String getProperty(String s) {
        return properties.getProperty(s);
    }

    public String getProperty(String s, String s1) {
        return properties.getProperty(s, s1);
    }
}
