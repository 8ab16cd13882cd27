/*
 * Settings screen with checkboxes for showing the date and time, vibration and lock sound, plus a
 * row that opens the system screen for setting a new device password. bindview restores each
 * checkbox and label from storage and falls back to enabled while a setting's "changed" flag is
 * unset. Checkbox toggles reach onCheckedChanged, and row taps call the same setters with the
 * box's current state. Back returns to FirstActivity instead of popping the stack.
 */
package com.mellefen.voicelockcustom.activity;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

/**
 * Date and time state lives in the default SharedPreferences, while vibration and lock sound live
 * in PreferenceHelper. Any reader of a key must use the same store.
 */
public class Setting_Activity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private SharedPreferences prefs;
    TextView dateTimeText,vibrationText;
    CheckBox dateTimeCheck,vibrationCheck,soundCheck;
    LinearLayout check_box_menu,lock_screen_vibrate,lock_sound;
    LinearLayout system_lock_disable;
    PreferenceHelper appPrefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appPrefs = PreferenceHelper.getInstance(this);
        bindview();
    }

    private void bindview() {


        dateTimeCheck=findViewById(R.id.check1);
        // Listeners are attached before the setChecked calls below, so any call that flips a box's
        // state also runs onCheckedChanged and writes that preference.
        dateTimeCheck.setOnCheckedChangeListener(this);
        vibrationCheck=findViewById(R.id.check2);
        vibrationCheck.setOnCheckedChangeListener(this);
        soundCheck=findViewById(R.id.check3);
        soundCheck.setOnCheckedChangeListener(this);


        dateTimeText=findViewById(R.id.checktext1);
        vibrationText=findViewById(R.id.checktext2);

        // With the flag unset, the box is shown checked but nothing is written here; any write
        // comes only from onCheckedChanged if the box actually flips.
        if (!this.prefs.getBoolean("isTimeDatePrefrenceChange", false)) {
            this.dateTimeCheck.setChecked(true);
            dateTimeText.setText("Hide Date & Time");

        }else if (this.prefs.getBoolean("isShowDateTime", false)) {
            dateTimeText.setText("Hide Date & Time");
            this.dateTimeCheck.setChecked(true);

        }
        else {
            dateTimeText.setText("Show Date & Time");
            this.dateTimeCheck.setChecked(false);
        }
        // Unlike date and time, the first-run default is written here, while the changed flag
        // stays false until setVibrationEnabled runs.
        if (!appPrefs.getBoolean("is_vibration_pref_change", false)) {
            appPrefs.putBoolean("is_vibrate_enable", true);
            this.vibrationCheck.setChecked(true);
            vibrationText.setText(getResources().getString(R.string.vibration_enable));
        }else if (appPrefs.getBoolean("is_vibrate_enable", false)) {
            vibrationText.setText(getResources().getString(R.string.vibration_enable));
            this.vibrationCheck.setChecked(true);
        }
        else {
            vibrationText.setText(getResources().getString(R.string.vibration_disable));
            this.vibrationCheck.setChecked(false);
        }
        // Same first-run rule as vibration; sound has no label to update.
        if (!appPrefs.getBoolean("is_lock_sound_pref_change", false)) {
            appPrefs.putBoolean("is_lock_sound_enable", true);
            this.soundCheck.setChecked(true);
        }else {
            this.soundCheck.setChecked(appPrefs.getBoolean("is_lock_sound_enable", false));
        }


        check_box_menu=findViewById(R.id.check_box_menu);
        check_box_menu.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
               // A row tap saves the box's current state without toggling it. Only the checked
               // path also sets the changed flag.
               if (dateTimeCheck.isChecked()) {
                   SharedPreferences.Editor editor = Setting_Activity.this.prefs.edit();
                   editor.putBoolean("isTimeDatePrefrenceChange", true);
                   editor.putBoolean("isShowDateTime", true);
                   editor.commit();
                   dateTimeText.setText("Hide Date & Time");
               }
               else {
                   SharedPreferences.Editor editor = Setting_Activity.this.prefs.edit();
                   editor.putBoolean("isShowDateTime", false);
                   editor.commit();
                   dateTimeText.setText("Show Date & Time");
               }
            }
        });


        lock_screen_vibrate=findViewById(R.id.lock_screen_vibrate);
        lock_screen_vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationCheck.isChecked()) {
                    setVibrationEnabled(true);
                }
                else {
                    setVibrationEnabled(false);
                }
            }
        });


        lock_sound=findViewById(R.id.lock_sound);
        lock_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundCheck.isChecked()) {
                    setLockSoundEnabled(true);
                }
                else {
                    setLockSoundEnabled(false);
                }
            }
        });

        system_lock_disable=findViewById(R.id.system_lock_disable);
        system_lock_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSystemLockSettings();
            }
        });


    }

    /**
     * The flag is set before startActivity, so it is already true when the system screen opens.
     */
    public void openSystemLockSettings(){
        MyApplication.isLockSuppressed = true;
        Log.d("AppBackgroundMinimized", "systemLockIntent: ");
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        startActivity(intent);
    }
    /**
     * Every change to dateTimeCheck also sets isTimeDatePrefrenceChange, so bindview does not take
     * its default branch again.
     */
    public void onCheckedChanged(CompoundButton v, boolean status) {

        switch (v.getId()) {
            case R.id.check1 :

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isTimeDatePrefrenceChange",true);
                if(status){
                    editor.putBoolean("isShowDateTime",true);
                    editor.commit();
                    dateTimeText.setText("Hide Date & Time");
                }else{
                    editor.putBoolean("isShowDateTime",false);
                    editor.commit();
                    dateTimeText.setText("Show Date & Time");
                }

                break;
            case R.id.check2 :

                setVibrationEnabled(status);

                break;
            case R.id.check3 :

                setLockSoundEnabled(status);

                break;
        }
    }


    /**
     * Setting the changed flag stops bindview from forcing the enabled default on later visits.
     */
    public void setVibrationEnabled(boolean status) {
        appPrefs.putBoolean("is_vibration_pref_change", true);
        if (status) {
            appPrefs.putBoolean("is_vibrate_enable", true);
            vibrationText.setText(getResources().getString(R.string.vibration_enable));
            return;
        }
        appPrefs.putBoolean("is_vibrate_enable", false);
        vibrationText.setText(getResources().getString(R.string.vibration_disable));
    }

    /**
     * Unlike setVibrationEnabled, this changes no text on screen.
     */
    public void setLockSoundEnabled(boolean status) {
        appPrefs.putBoolean("is_lock_sound_pref_change", true);
        appPrefs.putBoolean("is_lock_sound_enable", status);

    }

    /**
     * Starting FirstActivity and finishing replaces the default back behaviour.
     */
    public void onBackPressed() {
        startActivity(new Intent(Setting_Activity.this, FirstActivity.class));
        finish();
    }
}
