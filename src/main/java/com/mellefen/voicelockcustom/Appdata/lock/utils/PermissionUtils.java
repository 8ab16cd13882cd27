/*
 * Runtime permission helpers. Each request method checks one permission; when it is missing, the
 * method either shows a rationale dialog whose OK button asks the system, or asks directly. The
 * answer arrives later in the activity's onRequestPermissionsResult, with request code 1234 for
 * audio, 123 for storage and 12345 for phone state. Overlay access is checked through Settings
 * from Android M, and through a reflective AppOps query below M.
 */
package com.mellefen.voicelockcustom.Appdata.lock.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mellefen.voicelockcustom.R;

import java.lang.reflect.Method;

public class PermissionUtils {

    public static final String[] ALL_PERMISSIONS = {Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};


    /**
     * Returns true only when the permission is already granted or the device is below M. False
     * means a dialog or system request is pending, and the caller must wait for the 1234 result.
     */
    public static boolean requestAudioPermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The rationale is shown after an earlier denial; Cancel dismisses it and finishes the
            // calling activity.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                builder.setTitle(R.string.permission_necessary);
                builder.setMessage(R.string.record_audio_necessary_permission_message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        activity.requestPermissions(AUDIO_PERMISSIONS, 1234);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                builder.create().show();
            } else {
                activity.requestPermissions(AUDIO_PERMISSIONS, 1234);
            }

            return false;
        }
        return true;
    }

    /**
     * Casts the context to Activity, so a non-activity context throws. The boolean means the
     * permission is granted right now, not that it will be after the request.
     */
    public static boolean requestStoragePermission(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        Activity activity = (Activity) context;

        if (activity.checkSelfPermission(STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }


        if (activity.shouldShowRequestPermissionRationale(STORAGE_PERMISSIONS[0])) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Unlike the audio and phone dialogs, this one cannot be cancelled and has no Cancel
            // button, so OK is the only way out.
            builder.setCancelable(false);
            builder.setTitle(R.string.permission_necessary);
            builder.setMessage(R.string.external_storage_and_camera_permission_are_necessary);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    ((Activity) context).requestPermissions(
                            STORAGE_PERMISSIONS, 123);
                }
            });
            builder.create().show();
        } else {
            activity.requestPermissions(STORAGE_PERMISSIONS, 123);
        }
        return false;
    }


    /**
     * Returns nothing, so callers learn the outcome through hasPhoneStatePermission or the 12345
     * result; below M it does nothing.
     */
    public static void requestPhoneStatePermission(final Activity context) {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, PHONE_STATE_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(context,Manifest.permission.READ_PHONE_STATE))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle(R.string.permission_necessary);
                builder.setMessage(R.string.necessary_permission_message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        context.requestPermissions(PHONE_STATE_PERMISSIONS, 12345);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        context.finish();
                    }
                });
                builder.create().show();
            }
            else{
                context.requestPermissions(PHONE_STATE_PERMISSIONS, 12345);
            }
        }
    }


    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from M, so older versions use the AppOps query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return PermissionUtils.isOverlayAllowedByAppOps(context);
        }
    }


    public static boolean hasPhoneStatePermission(Activity context) {
        return ContextCompat.checkSelfPermission(context, PHONE_STATE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    // Op 24 is the system alert window op, queried via reflection
    public static boolean isOverlayAllowedByAppOps(Context context) {
        // Starts false, so any reflection failure, including checkOp being absent, reports overlay
        // access as not allowed.
        boolean isAllowed = false;
        try {
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid, so the
            // check applies to this app's package.
            Integer result = (Integer) method.invoke(context.getSystemService(Context.APP_OPS_SERVICE), 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as not allowed.
            isAllowed = result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return isAllowed;
    }

}
