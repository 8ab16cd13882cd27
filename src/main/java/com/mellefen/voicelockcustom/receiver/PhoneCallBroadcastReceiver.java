/*
 * Reopens the lock screen when a phone call ends, if the lock is active and the screen had been
 * locked. onReceive reads "activekey", maps the phone-state string to a TelephonyManager call
 * state and hands both to handleCallState, which acts only when the state changes. The static
 * fields keep the previous state across broadcasts, because each delivery may use a new receiver
 * instance.
 */
package com.mellefen.voicelockcustom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mellefen.voicelockcustom.Appdata.permission.permission_overlay_class;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.activity.AppStartLockScreenActivity;

public class PhoneCallBroadcastReceiver extends BroadcastReceiver {


    /**
     * Starts at idle, so a first idle broadcast counts as no change and is ignored.
     */
    private static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    public static boolean callReceived = false;

    SharedPreferences prefs;
    private String activeKey;

    private void launchLockScreenAfterCall(Context context) {
        try {
            Intent intent = new Intent(context, AppStartLockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Incoming answered call: RINGING sets callReceived, OFFHOOK keeps it true because the last
     * state was RINGING, and IDLE then relaunches the lock screen. Outgoing call: IDLE to OFFHOOK
     * sets it false, so the final IDLE does nothing. A call that rings and is rejected goes from
     * RINGING to IDLE and also relaunches.
     */
    private void handleCallState(Context context, String state, int currentCallState) {
        if (lastCallState != currentCallState) {

            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {

                if (callReceived) {
                    callReceived = false;

                    // callReceived is already cleared at this point, so a repeated idle cannot
                    // relaunch twice. ISLOCKED comes from LockScreenService on screen-off.
                    if (activeKey.equalsIgnoreCase("active") && PreferenceHelper.getInstance(context).getBoolean("ISLOCKED", false)) {
                        if (permission_overlay_class.canDrawOverlays(context)) {
                            launchLockScreenAfterCall(context);
                        }
                    }

                }

            }


            else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                Log.d("CallHandleBroadcastRece", "handelCallReceiver : Call Received And Pickup");

                if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
                    callReceived = false;
                } else {
                    callReceived = true;
                }
            }


            else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                Log.d("CallHandleBroadcastRece", "handelCallReceiver: Call Received");
                callReceived = true;
                // Sent as a global broadcast with the action "PhoneStateLocalBroadcast"; the flag
                // it carries is always true here.
                sendCallReceivedBroadcast(context, callReceived);
            }

            // Updated after the branches, so the OFFHOOK branch above still compares against the
            // previous state.
            lastCallState = currentCallState;
        }
    }

    private void sendCallReceivedBroadcast(Context context, boolean callReceived) {
        Intent intent = new Intent("PhoneStateLocalBroadcast");
        intent.putExtra("isCallReceived", callReceived);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CallHandleBroadcastRece", "onReceive: " + intent.getAction());
        // activeKey is read again on each broadcast, so handleCallState sees the current setting.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        activeKey = prefs.getString("activekey", "");
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        String action = intent.getAction();
        action.equals(Intent.ACTION_NEW_OUTGOING_CALL);
        if (!stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // A state string that matches none of the three stays CALL_STATE_IDLE. It matches no
            // branch in handleCallState but still records idle as the last state.
            int state = TelephonyManager.CALL_STATE_IDLE;
            if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }
            handleCallState(context, stateStr, state);
        } else {
            handleCallState(context, stateStr, TelephonyManager.CALL_STATE_IDLE);
        }
    }
}
