/*
 * A radio group chooses between the two backup modes, and each change of choice clears the field
 * and any first entry, so a half-typed PIN never carries over. In PIN mode, save checks in two
 * steps. The first entry of length 4 is held in firstEntry. A matching second entry is stored
 * together with preference "pin", and a mismatch starts over.
 */
package com.mellefen.voicelockcustom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

/**
 * Sets the backup unlock: a 4-digit PIN typed twice and stored as "backup_code", or the current
 * time (the "preference" "currentTime", read by the lock screen). Ends with RESULT_OK once saved.
 */
public class SetBackupPinActivity extends AppCompatActivity {

    private RadioGroup pinOption;
    private EditText pinInput;
    private TextView message;
    /**
     * Empty means no PIN has been entered yet; save fills it on the first entry of the right
     * length.
     */
    private String firstEntry = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setbackuppin_activity);
        pinOption = findViewById(R.id.rgPinOption);
        pinInput = findViewById(R.id.editPwd);
        message = findViewById(R.id.txtDisplayBackUpPin);
        pinOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showOption(checkedId);
            }
        });
        boolean currentTime = PreferenceHelper.getInstance(this).getString("preference", "").equalsIgnoreCase("currentTime");
        // Any stored preference other than currentTime, including none, opens on the PIN option.
        pinOption.check(currentTime ? R.id.rbCurrentTime : R.id.rbPin);
        // Calling showOption here too sets the field and the message even when check() picks the
        // option that is already checked, which reports no change.
        showOption(pinOption.getCheckedRadioButtonId());
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void showOption(int checkedId) {
        firstEntry = "";
        pinInput.setText("");
        boolean currentTime = checkedId == R.id.rbCurrentTime;
        pinInput.setVisibility(currentTime ? View.GONE : View.VISIBLE);
        message.setText(currentTime ? R.string.current_time_pass_hint : R.string.create_password_4_8);
    }

    private void save() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        // Saving the current-time mode writes only the preference, so an earlier backup_code stays
        // stored.
        if (pinOption.getCheckedRadioButtonId() == R.id.rbCurrentTime) {
            prefs.putString("preference", "currentTime");
            finishSaved();
            return;
        }
        String pin = pinInput.getText().toString();
        // The field is cleared after every attempt, so each entry is typed fresh.
        pinInput.setText("");
        // Only the length is checked here; "12345", for example, is rejected while a first entry
        // already held is kept.
        if (pin.length() != 4) {
            message.setText(R.string.create_password_4_8);
        } else if (TextUtils.isEmpty(firstEntry)) {
            firstEntry = pin;
            message.setText(R.string.re_enter_password);
        } else if (firstEntry.equals(pin)) {
            prefs.putString("backup_code", pin);
            prefs.putString("preference", "pin");
            finishSaved();
        } else {
            Toast.makeText(this, getString(R.string.incorrect), Toast.LENGTH_SHORT).show();
            firstEntry = "";
            message.setText(R.string.create_password_4_8);
        }
    }

    private void finishSaved() {
        Toast.makeText(this, getString(R.string.password_saved), Toast.LENGTH_SHORT).show();
        // A caller that started this screen for a result gets RESULT_OK only after a save; leaving
        // without saving returns the default cancelled result.
        setResult(RESULT_OK);
        finish();
    }
}
