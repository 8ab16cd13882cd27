/*
 * Reports whether android.os.Build has a public hasSmartBar method, looked up by reflection; any
 * exception, such as NoSuchMethodException, leaves the result false.
 */
package com.mellefen.voicelockcustom.Appdata.permission;

import android.os.Build;

public class permission_smartbar_class {
    public static boolean hasSmartBar() {
        boolean hasSmartbar = false;
        try {
            if (Build.class.getMethod("hasSmartBar") != null)
                hasSmartbar = true;
        } catch (Exception e) {
        }
       return hasSmartbar;
    }
}
