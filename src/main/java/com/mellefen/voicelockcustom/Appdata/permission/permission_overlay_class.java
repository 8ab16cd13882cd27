/*
 * Picks one overlay-permission strategy when the class loads and routes both the permission check
 * and the settings intent through it. On API 23 and up it uses Settings.canDrawOverlays and the
 * MANAGE_OVERLAY_PERMISSION screen. Below that, a device whose Build has hasSmartBar gets the app
 * details screen, a vendor ROM delegates to permission_vendor_class, and the rest check
 * SYSTEM_ALERT_WINDOW with no intent. getOwnManageIntent is getManageIntent with the caller's own
 * package.
 */
package com.mellefen.voicelockcustom.Appdata.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class permission_overlay_class {
    public interface OverlayStrategy{
        boolean hasPermission(Context context);
        Intent createIntent(Context context, String pkgName);
    }
    /**
     * Base case: checkSelfPermission on SYSTEM_ALERT_WINDOW, while createIntent returns null, so
     * getManageIntent callers must handle null; createDetailsIntent is a helper that subclasses
     * reuse.
     */
    static class DefaultOverlayStrategy implements OverlayStrategy {
        public Intent createDetailsIntent(Context context, String pkgName) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + pkgName));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            return intent;
        }

        @Override
        public boolean hasPermission(Context context) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public Intent createIntent(Context context, String pkgName) {
            return null;
        }
    }

    /**
     * Overrides only the intent, pointing at the package's details screen; the permission check is
     * the inherited default one.
     */
    static class SettingsOverlayStrategy extends LegacyOverlayStrategy {

        @Override
        public Intent createIntent(Context context, String pkgName) {
            return createDetailsIntent(context, pkgName);
        }
    }

    /**
     * Adds nothing to DefaultOverlayStrategy; it only sits between the base and its subclasses.
     */
    static class LegacyOverlayStrategy extends DefaultOverlayStrategy {

    }
    static class ManufacturerOverlayStrategy extends LegacyOverlayStrategy {
        @Override
        public boolean hasPermission(Context context) {
            return permission_vendor_class.canDrawOverlays(context);
        }

        @Override
        public Intent createIntent(Context context, String str) {
            return permission_vendor_class.getManageIntent(context, str);
        }
    }

    static class ModernOverlayStrategy extends DefaultOverlayStrategy {
        @Override
        public boolean hasPermission(Context context) {
            return Settings.canDrawOverlays(context);
        }

        @Override
        public Intent createIntent(Context context, String pkgName) {
            return new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + pkgName));
        }
    }

    /**
     * Chosen once during static initialization, so branch order decides the result: SDK level
     * first, then SmartBar, then vendor ROM; e.g. an API 21 device with hasSmartBar gets
     * SettingsOverlayStrategy even if it is also a vendor ROM.
     */
    static final OverlayStrategy strategy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
            new ModernOverlayStrategy() :
            permission_smartbar_class.hasSmartBar() ?
                    new SettingsOverlayStrategy() :
                    permission_vendor_class.isVendorRom() ?
                            new ManufacturerOverlayStrategy() :
                            new DefaultOverlayStrategy();

    public static Intent getManageIntent(Context context, String str) {
        return strategy.createIntent(context, str);
    }

    public static boolean canDrawOverlays(Context context) {
        return strategy.hasPermission(context);
    }

    public static Intent getOwnManageIntent(Context context) {
        return getManageIntent(context, context.getPackageName());
    }
}
