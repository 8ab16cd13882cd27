/*
 * Lets the user record a spoken phrase as the voice password. In change mode, the user must first
 * repeat the phrase stored under "micKey" in the "mic" preferences. A mic tap goes through
 * recordFirstVoice, which screens the device and the RECORD_AUDIO permission. startListening then
 * launches the system speech screen as request 50. The phrase comes back in onActivityResult, or
 * in onResults if the recognizer listener fires, and is either shown or passed to
 * checkVoicePassword. saveAndNext opens a dialog that shows the phrase and backup pin and writes
 * the phrase to preferences when its button is pressed.
 */
package com.mellefen.voicelockcustom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.mellefen.voicelockcustom.Appdata.lock.utils.PermissionUtils;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.ripplebackground.RippleBackground;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import java.util.ArrayList;
import java.util.List;

public class SetVoiceLockActivity extends Activity implements RecognitionListener {

    /**
     * Passed to requestPermissions from the rationale dialog; onRequestPermissionsResult never
     * looks at the request code, so every permission result is handled the same way.
     */
    private static final int PERMISSION_CODE = 1234;
    private ImageView micButton;
    private TextView recordedVoiceText;
    private RippleBackground rippleBackground;
    private SpeechRecognizer speechRecognizer = null;
    private Intent speechIntent;
    /**
     * Holds the last recognized phrase. It is empty until a result arrives and is emptied again
     * when a change-mode check fails. showVoicePasswordDialog saves it only when it is non-empty.
     */
    private String voicePassword = "";
    private boolean openedAppSettings = false;
    private boolean isListening = false;
    /**
     * Read from the launching intent's "is_change_voice_password" extra and false when the extra
     * is absent. While true and unmatched, each result is checked instead of shown.
     */
    private boolean isChangeVoicePassword;
    private TextView instructionText;
    /**
     * Read once at startup, and an empty string when nothing is stored. Saving a new phrase in the
     * dialog does not refresh it.
     */
    private String savedVoicePassword;
    /**
     * Once true, later results skip checkVoicePassword and are shown as the new phrase.
     */
    private boolean voicePasswordMatched = false;
    /**
     * Maps SpeechRecognizer ERROR_* codes to toast text. Codes without a case, such as ERROR_CLIENT,
     * ERROR_RECOGNIZER_BUSY or any other value, get the generic retry message.
     */
    public static String getRecognitionErrorMessage(int error) {
        String msg = "Didn't understand, please try again.";
        switch (error) {
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                msg = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                msg = "No speech input";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                msg = "Network error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                msg = "Please connect to internet";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                msg = "Didn't understand, Please try again";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                msg = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                msg = "Audio recording error";
                break;
        }
        return msg;
    }

    private void bindViews() {
        micButton = findViewById(R.id.imgBtnRecording);
        recordedVoiceText = findViewById(R.id.tv_showing_recorded_voice_text);
        rippleBackground = findViewById(R.id.rippleEffect);
        instructionText = findViewById(R.id.tv_voicepass_instruction);
    }

    /**
     * showSettings is true when onRequestPermissionsResult finds no rationale should be shown. OK
     * then leads to the settings dialog instead of a new request. Cancel closes this screen.
     */
    private void showPermissionDialog(final boolean showSettings) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(R.string.permission_necessary);
        alertDialog.setMessage(R.string.record_audio_necessary_permission_message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // requestPermissions exists only from API 23, so below that OK just dismisses the
                // dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (showSettings) {
                        showPermissionSettingsDialog();
                    } else {
                        requestPermissions(PermissionUtils.AUDIO_PERMISSIONS, PERMISSION_CODE);
                    }
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.create().show();
    }

    private void setupSpeechRecognition() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        // This one intent is reused for every launch. MAX_RESULTS 1 asks for a single candidate,
        // so only the first list entry is ever used.
        speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        speechIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", "en");
        speechIntent.putExtra("calling_package", getPackageName());
        speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
        speechIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
        LockUtils.applyArialFontById(this, R.id.tv_voicepass_instruction);
        LockUtils.applyArialFontById(this, R.id.tv_showing_recorded_voice_text);
        isChangeVoicePassword = getIntent().getBooleanExtra("is_change_voice_password", false);
        Log.d("isChangeVoicePassword", "init: "+isChangeVoicePassword);
        // The same store and key that showVoicePasswordDialog writes. The empty default means
        // that, with nothing saved, a check can match only an empty phrase.
        SharedPreferences prefs = getSharedPreferences("mic", MODE_PRIVATE);
        savedVoicePassword = prefs.getString("micKey","");
        if(isChangeVoicePassword){
            instructionText.setText("Tap on MIC\n conform old voice password to create new voice password");
        }else {
            instructionText.setText("Tap on MIC\nto record voice password");
        }

    }

    private void setupEmptyHook() {
    }

    /**
     * Build.DEVICE is the device code name, compared in recordFirstVoice.
     */
    private String getDeviceName(){
        Log.d("DeviceName", "getDeviceName: "+ Build.DEVICE);
        return Build.DEVICE;
    }
    /**
     * Not cancelable, so the user must pick settings or exit. The settings path returns through
     * request 111 in onActivityResult, which checks the permission again.
     */
    public void showPermissionSettingsDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogAppCompatStyle);
        alertDialog.setTitle("Necessary permission");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Allow Required Permission");
        alertDialog.setPositiveButton("settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openAppSettings();
            }
        });
        alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    public void openAppSettings() {
        openedAppSettings = true;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        // Request 111 brings control back to onActivityResult, where a granted permission starts
        // recording at once.
        startActivityForResult(intent, 111);
    }

    /**
     * isListening is set before the launch. It stops recordFirstVoice from starting a second
     * recording until a result, a recognizer callback or a failed launch clears it.
     */
    private void startListening() {
        try {
            isListening = true;
            Toast toast;
            PackageManager pm = getApplicationContext().getPackageManager();
            // Both outcomes launch the speech screen. When no activity handles the intent,
            // startActivityForResult throws ActivityNotFoundException and the catch below reports
            // the device as unsupported.
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
            if (activities.size() != 0) {
                // Request code 50 is what onActivityResult uses to reset the mic UI and read the
                // recognized text.
                startActivityForResult(speechIntent, 50);
                micButton.setImageResource(R.drawable.mike);
                rippleBackground.startRippleAnimation();
                toast = Toast.makeText(this, "Please speak something to Record..", Toast.LENGTH_SHORT);
            } else {
                startActivityForResult(speechIntent, 50);
                micButton.setImageResource(R.drawable.mike);
                rippleBackground.startRippleAnimation();
                toast = Toast.makeText(this, "Please speak something to Record..", Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // No speech screen could be opened, so the mic is freed and the user is told.
            isListening = false;
            Toast.makeText(this, getResources().getString(R.string.voice_lock_not_support_msg), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the return from SetBackupPinActivity. This screen then finishes with
        // RESULT_OK, whatever that screen returned.
        if (requestCode == 0) {
            setResult(RESULT_OK);
            finish();
        }else  if(requestCode == 111){
            //returning from the app details settings page opened for the permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Still denied shows the settings dialog again, so the user loops between it and
                // the settings page until they grant the permission or exit.
                if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    showPermissionSettingsDialog();
                }else if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startListening();
                }
            }
        }
        // Any return from the speech screen, a cancel or an empty list too, frees the mic.
        if (requestCode == 50) {
            isListening = false;
            micButton.setImageResource(R.drawable.logo_splash);
            rippleBackground.stopRippleAnimation();
        }
        // Only request 50 (speech) reads data here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 50) {
                // Read from RecognizerIntent.EXTRA_RESULTS. An empty list leaves voicePassword as
                // it was, so the previous phrase, or the empty string, is what gets shown or
                // checked.
                ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (results.size() > 0) {
                    voicePassword = results.get(0);
                }
              // Example in change mode: the saved phrase is "open door" and the user says "Open
              // Door". The check matches, and the next recording, say "blue sky", is shown as
              // "Voice Password : blue sky".
              if(isChangeVoicePassword && !voicePasswordMatched){
                  checkVoicePassword();
              }else{
                  recordedVoiceText.setText("Voice Password : " + voicePassword);
              }
            }
        }
    }

    /**
     * When nothing was recorded in this session, the dialog shows the stored phrase, or "hello" if
     * none is stored.
     */
    private void showVoicePasswordDialog() {
        String shownPassword = this.voicePassword;
        if (shownPassword.isEmpty()) {
            shownPassword = getSharedPreferences("mic", MODE_PRIVATE).getString("micKey","hello");
        }
        String defaultpin = null;
        Dialog dialog = new Dialog(this, R.style.AppAlertDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pass_dialog);
        TextView tv_pass = dialog.findViewById(R.id.tv_done_pass);
        StringBuilder message = new StringBuilder();
        message.append("Your voice password is : ").append(shownPassword);
        // A stored value of "8", which is also the read default, makes this write "1234" as the
        // pin, show it as the default pin, and leave defaultpin null so the button reads "Set
        // Pin". Any other stored value is shown as is, with an "OK" button.
        if(PreferenceHelper.getInstance(getApplicationContext()).getString("backup_code", "8").equals("8")) {
            PreferenceHelper.getInstance(this).putString("backup_code", "1234");
            message.append("\nYour default pin is : ").append("1234");
        }else{
                message.append("\n\n Your pin is : ").append(PreferenceHelper.getInstance(getApplicationContext()).getString("backup_code", "8"));
                defaultpin = "done";
        }
        message.append("\n\n You can change your voice or pin or pattern from given options.");
        tv_pass.setText(message.toString());
        TextView btn_done_pass = dialog.findViewById(R.id.btn_done_pass);
        if(defaultpin != null){
            btn_done_pass.setText("OK");
        }else{
            btn_done_pass.setText("Set Pin");
        }
        btn_done_pass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button's text selects the branch. "OK" finishes this screen. "Set Pin" opens
                // SetBackupPinActivity as request 0, and that screen's return finishes this one
                // with RESULT_OK.
                if(btn_done_pass.getText().equals("OK")) {
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_set_password_message), Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(SetVoiceLockActivity.this, SetBackupPinActivity.class), 0);
                }
               dialog.dismiss();
               Log.d("VoiceLockPass", "onClick");
               // The phrase is saved on the button click, after finish or the pin screen has been
               // requested. An empty phrase, because nothing was recorded or the last change-mode
               // check failed, leaves the stored phrase as it was. commit writes synchronously.
               if(!voicePassword.isEmpty()) {
                   PreferenceHelper.getInstance(SetVoiceLockActivity.this).putBoolean("IS_DEFAULT_VOICE_CHANGE", true);
                    SharedPreferences.Editor editor = getSharedPreferences("mic", Context.MODE_PRIVATE).edit();
                   editor.putString("micKey", voicePassword);
                   editor.commit();
               }
            }
        });
        dialog.show();
        Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        double width = display.getWidth();
        double height = display.getHeight();
        // The dialog is sized after show to 6/7 of the display width and 2/3 of its height; for
        // example, 1080×1920 gives 925×1280.
        int dialogHeight = (int) (height / 1.5d);
        dialog.getWindow().setLayout((int) ((width * 6.0d) / 7.0d), dialogHeight);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onBeginningOfSpeech() {
    }

    public void onBufferReceived(byte[] buffer) {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first_voice);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindViews must run before setupSpeechRecognition, which sets text on instructionText.
        bindViews();
        setupSpeechRecognition();
        setupEmptyHook();
    }

    /**
     * Frees the mic and resets the UI the same way a request-50 return does.
     */
    public void onEndOfSpeech() {
        this.isListening = false;
        micButton.setImageResource(R.drawable.logo_splash);
        rippleBackground.stopRippleAnimation();
    }

    public void onError(int error) {
        this.isListening = false;
        Toast.makeText(this, getRecognitionErrorMessage(error), Toast.LENGTH_SHORT).show();
        micButton.setImageResource(R.drawable.logo_splash);
        rippleBackground.stopRippleAnimation();
        Log.d("Tag123", "onError");
    }

    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * Partial results only free the mic; their text is never read.
     */
    public void onPartialResults(Bundle partialResults) {
        this.isListening = false;
    }

    public void onPause() {
        super.onPause();
    }

    public void onReadyForSpeech(Bundle params) {
    }

    /**
     * Checks RECORD_AUDIO directly instead of reading grantResults. If granted, recording starts;
     * if not, the rationale dialog opens, leading to settings when no rationale is to be shown,
     * which covers a permanent denial.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startListening();
            } else {
                boolean showSettings = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECORD_AUDIO)) {
                    showSettings = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                showPermissionDialog(showSettings);
            }
        }
    }

    /**
     * Reads SpeechRecognizer.RESULTS_RECOGNITION and applies the same empty-list, check and
     * display rules as the request-50 path.
     */
    public void onResults(Bundle results) {
        this.isListening = false;
        ArrayList<String> result = results.getStringArrayList("results_recognition");
        if (result.size() > 0) {
            voicePassword = result.get(0);
        }
        if(isChangeVoicePassword && !voicePasswordMatched) {
            checkVoicePassword();
            return;
        }
        recordedVoiceText.setText("Voice Password : " + voicePassword);
    }

    public void onRmsChanged(float rmsdB) {
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Devices whose Build.DEVICE matches this name are refused with a not-supported message. If
     * the permission is missing, it is requested and startListening waits for the grant, which
     * starts it through onRequestPermissionsResult.
     */
    public void recordFirstVoice(View view) {
        try {
            // The device test runs before the permission and isListening checks, so on a matching
            // device no permission is ever requested. Any exception below is only logged.
            if(getDeviceName().equalsIgnoreCase("j2lte")){
                Toast.makeText(this, getResources().getString(R.string.voice_lock_not_support_msg), Toast.LENGTH_LONG).show();
            }else {
                if (!isListening) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.requestAudioPermission(this);
                            return;
                        }
                    }
                    startListening();
                }
            }
        } catch (Exception e) {
            Log.d("Tag", "Error=>" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only opens the dialog; the phrase is saved from the dialog's button.
     */
    public void saveAndNext(View view) {
        showVoicePasswordDialog();
    }

    /**
     * Compares, ignoring case, against the phrase read at startup. A match sets
     * voicePasswordMatched for the rest of this activity. A mismatch leaves it false, so the next
     * phrase is checked again, and clears the refused phrase so that it is never saved.
     */
    private void checkVoicePassword() {
        // For example, a saved "Hello World" and a heard "hello world" match, because case is
        // ignored.
        if(savedVoicePassword.equalsIgnoreCase(voicePassword)){
            voicePasswordMatched = true;
            instructionText.setText("Tap on MIC\nto record voice password");
        }else{
            voicePassword = "";
            instructionText.setText(getResources().getString(R.string.wrong_voice_password));
        }
    }
}
