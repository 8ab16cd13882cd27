package com.mellefen.voicelockcustom.Appdata.permission;

import android.content.Context;
import android.content.Intent;

import com.mellefen.voicelockcustom.Appdata.lock.utils.PermissionUtils;

/**
 * Overlay permission on vendor ROMs before Android 6 (MIUI, EMUI), which keep their own
 * "display pop-up window" switch: the grant is read from AppOps and the switch is on the app's
 * details screen.
 */
public class permission_vendor_class {

    // Build properties that only these vendor ROMs set.
    private static final String[] VENDOR_PROPERTIES = {"ro.miui.ui.version.name", "ro.build.version.emui"};

    public static boolean isVendorRom() {
        try {
            permission_buildprop_class buildProp = permission_buildprop_class.getInstance();
            for (String property : VENDOR_PROPERTIES) {
                if (buildProp.getProperty(property) != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean canDrawOverlays(Context context) {
        return PermissionUtils.isOverlayAllowedByAppOps(context);
    }

    public static Intent getManageIntent(Context context, String pkgName) {
        return new permission_overlay_class.DefaultOverlayStrategy().createDetailsIntent(context, pkgName);
    }
}
