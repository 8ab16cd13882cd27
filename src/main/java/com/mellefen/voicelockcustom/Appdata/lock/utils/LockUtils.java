/*
 * Static lock-screen helpers for display and time formatting, fonts and service detection,
 * together with public static fields that other code reads and writes as shared state. Each helper
 * is self-contained and keeps no state between calls.
 */
package com.mellefen.voicelockcustom.Appdata.lock.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.mellefen.voicelockcustom.receiver.LockScreenService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class LockUtils {
    public static long lastTimeMillis;
    public static long elapsedTimeMillis;
    public static int counter;
    public static boolean enabled;
    // When the lock screen's PIN and pattern lockouts end (System.currentTimeMillis), 0 when none runs.
    public static long pinLockoutEnd;
    public static long patternLockoutEnd;


    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 3 dp at density 2.75 gives 8.25, which is returned as 8.
        return (int) (density * dp);
    }

    public static String getDeviceName() {
        String name = Build.DEVICE;
        Log.d("DeviceName", "getDeviceName: " + name);
        return name;
    }

    /**
     * Returns the current local time as four digits with no separator. 2:05 PM gives 1405 in
     * 24-hour mode and 0205 in 12-hour mode. A null argument throws when it is unboxed.
     */
    public static String formatTime(Boolean is24hours) {
        SimpleDateFormat sdf;
        if (is24hours) {
            sdf = new SimpleDateFormat("HHmm", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("hhmm", Locale.getDefault());
        }

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        return sdf.format(c.getTime());
    }

    public static void applyArialFontById(Activity context, int id) {
        TextView textView = context.findViewById(id);
        // Loads the font from assets again on every call. If the id is not in the activity's
        // current layout, findViewById returns null and setTypeface throws.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
        textView.setTypeface(typeface);
    }

    public static void applyArialFont(Activity activity, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "arial.ttf");
        textView.setTypeface(typeface);
    }

    public static void applyArialFontFromContext(Context context, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
        textView.setTypeface(typeface);
    }

    public static boolean isServiceRunning(Context context, Class<LockScreenService> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names; on newer Android versions getRunningServices lists
        // only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
