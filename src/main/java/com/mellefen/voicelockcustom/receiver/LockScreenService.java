/*
 * Keeps a long-running service that brings up the lock screen whenever the display turns off.
 * onCreate loads the default shared preferences into prefs, then posts the foreground
 * notification, registers screenReceiver and arms a repeating alarm that starts this same service
 * again. The notification step and the receiver both act only when the "activekey" preference
 * equals "active". onDestroy removes the receiver and cancels the alarm, and start commands with
 * either of two known actions stop the service or re-post the notification.
 */
package com.mellefen.voicelockcustom.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.mellefen.voicelockcustom.Appdata.permission.permission_overlay_class;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.activity.AppStartLockScreenActivity;

public class LockScreenService extends Service {

    SharedPreferences prefs;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * Registered at runtime in onCreate, so it hears screen broadcasts only while this service
     * lives. It reads prefs, so that field must be set before registration.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                String action = intent.getAction();
                Log.d("ServiceTag","Action=>"+action);
                String activeKey = prefs.getString("activekey", "");
                if (!action.equals(Intent.ACTION_SCREEN_ON)) {
                    if (action.equals(Intent.ACTION_SCREEN_OFF) && activeKey.equals("active")) {
                        if(permission_overlay_class.canDrawOverlays(context)){
                            Log.d("OverlayPermission", "onReceive Allowed : ");
                            launchLockScreen(context);
                        }else{
                            Log.d("OverlayPermission", "onReceive Not Allowed : ");
                        }
                    }
                    // The filter delivers only SCREEN_OFF and SCREEN_ON, so this runs on every
                    // screen-off, even when the lock is inactive or the overlay check failed.
                    // PhoneCallBroadcastReceiver reads this flag before it reopens the lock screen
                    // after a call.
                    PreferenceHelper.getInstance(context).putBoolean("ISLOCKED", true);
                }
            }
        }
    };

    private void registerScreenReceiver() {
        setScreenReceiverEnabled(true);
    }

    /**
     * The given context only builds the intent; the service itself starts the activity. NEW_TASK
     * is required because a service has no task of its own. Failures are logged and swallowed, so
     * the receiver keeps running.
     */
    public void launchLockScreen(Context context) {
        try {
            Log.d("OverlayPermission", "try  : ");
            Intent intent = new Intent(context, AppStartLockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.d("OverlayPermission", "catche  : " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setScreenReceiverEnabled(boolean enabled) {
        if (enabled) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            // This call replaces the priority set on the line above, so the filter ends up with
            // priority 899.
            filter.setPriority(+899);
            registerReceiver(screenReceiver, filter);
        } else {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        }
    }

    private void stopForegroundService() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Does nothing when the lock is inactive or the device runs below Android O, so on older
     * versions the service runs without a notification. The int under "fake_icon_pref" is a
     * drawable resource id, with ic_launcher as the default. It serves as the small icon and,
     * decoded to a bitmap, as the image in the custom layout.
     */
    private void startForegroundNotification() {
        if (prefs.getString("activekey", "").equals("active")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int fakeIconPref = PreferenceHelper.getInstance(this).getInt(
                        "fake_icon_pref", R.drawable.ic_launcher);
                Bitmap iconBitmap = BitmapFactory.decodeResource(
                        getResources(), fakeIconPref);
                String packageName = getPackageName();
                // The package name doubles as the channel id, and the builder below must pass the
                // same id.
                NotificationChannel channel = new NotificationChannel(packageName,
                        getResources().getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
                Notification.Builder builder = new Notification.Builder(this, packageName);
                RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_layout);
                rv.setImageViewBitmap(R.id.ivNotificationIcon, iconBitmap);
                Notification notification = builder
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(fakeIconPref)
                        .setCustomContentView(rv)
                        .build();
                // A service started through startForegroundService must call startForeground soon
                // after starting.
                startForeground(2, notification);
            }
        }
    }

    /**
     * The alarm first fires 5000 ms from now, then every 60000 ms. If the service was stopped,
     * onCreate runs and sets everything up again; if it is running, onStartCommand ignores the
     * intent because it has no action. ELAPSED_REALTIME does not wake the device.
     */
    private void scheduleAlarm() {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), LockScreenService.class);
        intent.putExtra("extra_lock_cmd", "lock_cmd_xx");

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = PendingIntent.getService(this, 0, intent, 0);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (5000), (60000), alarmIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // prefs must be loaded first, since the notification step and the receiver both read it.
        startForegroundNotification();
        registerScreenReceiver();
        scheduleAlarm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if(alarmManager!=null) {
            alarmManager.cancel(alarmIntent);
        }
    }


    /**
     * Any other intent, including the alarm's and the null intent of a sticky restart, only keeps
     * the service alive. START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("stopForeGroundService")) {
                stopForegroundService();
            } else if (intent.getAction().equals("startForeGroundService")) {
                startForegroundNotification();
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
