/*
 * Runs a full-screen lock that must be passed before the app's main screen opens. It offers a
 * spoken password, a drawn pattern and a numeric PIN on a keypad built in code, plus a
 * security-question route that shows the stored passwords. onCreate wires everything in a fixed
 * order, because later steps read views, preferences and the PIN timer made by earlier ones.
 * Speech is captured by launching the system recognizer for a result, and every successful unlock
 * check ends in openUnlockedApp. Wrong PIN and pattern attempts are counted per instance, and the
 * fifth starts a 30-second lockout whose end time lives in static LockUtils fields, so a new
 * instance resumes the remaining countdown.
 */
package com.mellefen.voicelockcustom.activity;

import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.Appdata.lock.utils.PermissionUtils;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.ripplebackground.RippleBackground;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.Appdata.utils.PatternLockTimer;
import com.mellefen.voicelockcustom.Appdata.utils.PinLockTimer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the recognizer callbacks for speechRecognizer and the two countdown listeners, whose
 * finish callbacks re-enable input and zero the matching fail counter.
 */
public class AppStartLockScreenActivity extends AppCompatActivity implements RecognitionListener, PatternLockTimer.PatternCountdownListener, PinLockTimer.PinCountdownListener {
  private View backupPinLayout;
  private ImageView backPinButton;
  private Intent speechIntent;
  private View patternLayout;
  private PatternLockView patternLockView;
  private TextView patternMessage;
  private Toolbar patternToolbar;
  private ImageView patternBackButton;
  private TextView pinMessage;
  private EditText pinInput;
  private RelativeLayout keyContainer;
  private TextView pinHint1;
  private TextView pinHint2;
  private TextView pinHint3;
  private TextView pinHint4;
  private Vibrator vibrator;
  /**
   * Read from the "isFromSplash" extra, with the field's own default of false when the extra is
   * absent.
   */
  private boolean fromSplash;
  private TextClock clock;
  private TextView securityQuestionText;
  private EditText answerInput;
  private Button openLockButton;
  private Button backForgotButton;
  /**
   * Loaded from the security_question array resource; both the spinner and the stored-question
   * label index into it.
   */
  private String[] securityQuestions;
  private Spinner questionSpinner;
  /**
   * Position of the user's chosen question, read from the "SECURITY_QUESTION" preference (default
   * 0). It must lie inside securityQuestions, or the label lookup in setupViews throws. The
   * forgot-password check requires the spinner selection to equal it.
   */
  private int securityQuestionIndex;
  MediaPlayer wrongSound;
  MediaPlayer openSound;
  ImageView micButton;
  ImageView keypadButton;
  ImageView patternButton;
  TextView statusText;
  TextView dateText;
  /**
   * Re-read from the "mic" preferences file, key "micKey" (default "hello"), before every
   * comparison, so a changed voice password takes effect on the next attempt.
   */
  String micPassword;
  /**
   * Top recognition result, compared case-insensitively with micPassword.
   */
  String spokenText;
  /**
   * Display height minus 50dp, set in setupViews; it stays 0 if reading the display throws.
   */
  int screenHeight;
  int screenWidth;
  SharedPreferences defaultPrefs;
  DigitalClock digitalClock;
  ImageView backgroundImage;
  private SpeechRecognizer speechRecognizer;
  private Animation pulseAnimation;
  private String backgroundId;
  /**
   * Set when a recognition launch begins and cleared on results, errors, end of speech or a failed
   * launch; while it is true the mic button ignores taps.
   */
  private boolean isListening = false;
  /**
   * Wrong patterns since the last success or lockout end; reaching exactly 5 starts the pattern
   * lockout.
   */
  private int patternFailCount = 0;
  /**
   * Twelve entries, one per keypad slot, all the same selector.
   */
  private final int[] buttonDrawables = new int[]{R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector, R.drawable.btn_setbackupcode_selector};
  /**
   * Indexed by buttonIndex minus one. Slots 9 and 11 hold the Back and Clear labels, and slot 10
   * holds "0", which KeyClickListener receives as tag 11.
   */
  private final String[] keyLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "Back", "0", "Clear"};
  /**
   * Wrong PINs since the last success or lockout end; exactly 5 starts the PIN lockout.
   */
  private int pinFailCount = 0;
  /**
   * Pixel spacing before each key column and row, chosen per density bucket in setupPinMode.
   */
  private int gap;
  /**
   * One-based counter of keys made by addKeyButton. Its value when a key is made becomes that
   * key's tag and selects its label, so it must be reset to 1 before each layoutKeys run.
   */
  private int buttonIndex;
  private int buttonHeight;
  private int buttonWidth;
  /**
   * Stored PIN from "backup_code" (default "8"). Its length decides when KeyClickListener calls
   * checkPin.
   */
  private String backupCode;
  /**
   * First of the two entries compared when a new PIN is being set.
   */
  private String firstEntry;
  /**
   * Set to true in every branch of setupPinMode. While it is false, checkPin runs the two-entry
   * set-PIN flow instead of verifying.
   */
  private boolean isUnlockMode;
  private Typeface fontTypeface;
  /**
   * The four hint views in entry order; updatePinDots lights a prefix of them.
   */
  private ArrayList<TextView> pinDots;
  private LinearLayout passwordHintLayout;
  /**
   * Digits typed so far; KeyClickListener caps it at four characters and mirrors it into pinInput.
   */
  private String enteredPin;
  /**
   * Background resource for the digit keys, from "pin_lock_button_style", with the selector as the
   * default.
   */
  private int buttonStyle;
  private View forgotPasswordLayout;
  private TextView forgotPasswordText;
  /**
   * Built in setupViews around patternMessage, with this activity as listener, so
   * onPatternTimerFinished runs when it ends.
   */
  private PatternLockTimer patternCountdown;
  private PreferenceHelper appPrefs;
  /**
   * Built in setupViews before setupPinMode, which may start it right away to resume a lockout.
   */
  private PinLockTimer pinTimer;
  private RippleBackground rippleBackground;
  private Toolbar pinToolbar;
  private RelativeLayout mainLockLayout;

  /**
   * Only a completed pattern acts; start, progress and clear events are ignored.
   */
  PatternLockViewListener patternListener = new PatternLockViewListener() {
    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {

    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
      AppStartLockScreenActivity.this.onPatternComplete(pattern);
    }

    @Override
    public void onCleared() {

    }
  };
  /**
   * Returns true when the entry matched or a set-PIN step succeeded, and false otherwise. In
   * unlock mode it compares with the current time when the "preference" value is "currentTime",
   * and otherwise with backupCode. Any success goes through resetLockState.
   */
  public boolean checkPin() {
    if (this.isUnlockMode) {
      if (appPrefs.getString("preference", "").equalsIgnoreCase("currentTime")) {
        // The time comparison needs is24HourModeEnabled, from API 17 onward; on older devices this
        // branch never matches and the attempt counts as wrong.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
          LockUtils.formatTime(this.clock.is24HourModeEnabled()).equalsIgnoreCase(this.enteredPin)) {
          resetLockState();
          return true;
        }
      } else if (this.backupCode.equals(this.enteredPin)) {
        resetLockState();
        return true;
      }
      // Failure path: feedback, clear both the typed value and the field so the dots go dark, show
      // the red message, then count the attempt.
      vibrateFeedback();
      playClickSound();
      this.enteredPin = "";
      this.pinInput.setText("");
      this.pinMessage.setText(getString(R.string.wrong_password));
      this.pinMessage.setTextColor(getResources().getColor(R.color.red_color));

      this.pinFailCount++;
      this.pinMessage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_3));
      // Only the fifth failure triggers this, since onPinTimerFinished zeroes the count. For
      // example, the fifth wrong PIN at time t disables every key except Back and stores t + 30000
      // as the shared end time.
      if (this.pinFailCount == 5) {
        disableKeys();
        LockUtils.pinLockoutEnd = System.currentTimeMillis() + 30000L;
        this.pinTimer.startCountdown(30000L);
      }
    } else if (TextUtils.isEmpty(this.firstEntry)) {
      this.firstEntry = this.enteredPin;
      this.enteredPin = "";
      this.pinInput.setText("");
      this.pinMessage.setText(getString(R.string.re_enter_password));
      return true;
    }
    // Mode : set Pin/Non-unlock mode
    else if (this.firstEntry.equals(this.enteredPin)) {
      PreferenceHelper.getInstance(this).putString("backup_code", this.enteredPin);
      this.pinMessage.setTextColor(getResources().getColor(R.color.white));
      Toast.makeText(this, getString(R.string.password_saved), Toast.LENGTH_SHORT).show();
      setResult(RESULT_OK);
      finish();
      return true;
    } else {
      // A mismatch discards both entries so the user starts over from the first one.
      Toast.makeText(this, getString(R.string.incorrect), Toast.LENGTH_SHORT).show();
      this.firstEntry = "";
      this.enteredPin = "";
      this.pinInput.setText("");
      this.pinMessage.setText(getString(R.string.create_password_4_8));
    }
    return false;
  }

  /**
   * Child index i is the key made with buttonIndex i+1, so index 9 is the Back row and index 11 is
   * the Clear row, both LinearLayouts; all others are Buttons. The casts depend on that order from
   * layoutKeys.
   */
  private void disableKeys() {
    for (int i = 0; i < this.keyContainer.getChildCount(); i++) {
      if (i == 11) {
        LinearLayout child = (LinearLayout) this.keyContainer.getChildAt(i);
        child.setClickable(false);
        child.setFocusable(false);
      } else if (i == 9) {
        Log.d("LockScreenAppActivity", "disableButtonClick: ");
      } else {
        Button child2 = (Button) this.keyContainer.getChildAt(i);
        child2.setClickable(false);
        child2.setFocusable(false);
      }
    }
  }

  /**
   * Reverses disableKeys, including the Back row, which was never disabled.
   */
  private void enableKeys() {
    for (int i = 0; i < this.keyContainer.getChildCount(); i++) {
      if (i == 9 || i == 11) {
        LinearLayout child = (LinearLayout) this.keyContainer.getChildAt(i);
        child.setClickable(true);
        child.setFocusable(true);
      } else {
        Button child2 = (Button) this.keyContainer.getChildAt(i);
        child2.setClickable(true);
        child2.setFocusable(true);
      }
    }
  }
  /**
   * Clears both shared lockout ends and both counters, so a success with one method also lifts a
   * lockout on the other.
   */
  private void resetLockState() {
    LockUtils.pinLockoutEnd = 0L;
    LockUtils.patternLockoutEnd = 0L;
    this.pinFailCount = 0;
    this.patternFailCount = 0;
    openUnlockedApp();
  }
  /**
   * The dialog can't be dismissed by back or an outside tap; the only ways out are the settings
   * page or closing this screen.
   */
  public void showPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogAppCompatStyle);
    builder.setTitle("Necessary permission");
    builder.setCancelable(false);
    builder.setMessage("Allow Required Permission");

    builder.setPositiveButton("settings", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppStartLockScreenActivity.this.openAppSettings();
      }
    });
    builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        AppStartLockScreenActivity.this.finish();
      }
    });
    builder.show();
  }
  public void openAppSettings() {
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
    intent.addCategory("android.intent.category.DEFAULT");
    // Request code 111 makes onActivityResult re-check RECORD_AUDIO when the user returns from
    // settings.
    startActivityForResult(intent, 111);
  }
  /**
   * Writes "ISLOCKED" as false, then opens Voice_StartApp with the "isFromAppStartLock" extra and
   * closes this screen. setFlags replaces any other flags on the intent.
   */
  private void openUnlockedApp() {
    playUnlockSound();
    appPrefs.putBoolean("ISLOCKED", false);
    Intent intent = new Intent(this, Voice_StartApp.class);
    intent.putExtra("isFromAppStartLock", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    startActivity(intent);
    finish();
  }
  private void vibrateFeedback() {
    // Vibrates for 300 ms only when "is_vibrate_enable" is on (default off).
    if (PreferenceHelper.getInstance(this).getBoolean("is_vibrate_enable", false)) {
      this.vibrator.vibrate(300);
    }
  }

  /**
   * Plays the wrong-answer sound, gated by "is_lock_sound_enable" (default off).
   */
  private void playClickSound() {
    if (this.appPrefs.getBoolean("is_lock_sound_enable", false)) {
      wrongSound.start();
    }
  }
  private void setupOpenSoundVolume() {
    // Log-scaled volume: 1 − ln 80 / ln 100 ≈ 1 − 0.9515 ≈ 0.048 of full volume on both channels.
    // It applies to the unlock sound only.
    float volume = (float) (1.0d - (Math.log(80.0d) / Math.log(100.0d)));
    openSound.setVolume(volume, volume);
  }
    /**
     * Shown after a correct security answer. It lists the voice password and either "Current time"
     * or the stored backup code, which defaults to "1234" here. Done returns to the main lock view
     * and re-hides the system bars.
     */
    public void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.show_pass_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView passwordText = dialogView.findViewById(R.id.tv_done_pass);
        TextView doneButton = dialogView.findViewById(R.id.btn_done_pass);
        String micPassword = getSharedPreferences("mic", MODE_PRIVATE).getString("micKey", "hello");

    if (appPrefs.getString("preference", "").equalsIgnoreCase("currentTime")) {
      passwordText.setText("Your voice password is : " + micPassword + "\nYour pin password is : Current time");
    } else {
      passwordText.setText("Your voice password is : " + micPassword + "\nYour pin password is : " + this.appPrefs.getString("backup_code", "1234"));
    }
    doneButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        dialog.dismiss();
        AppStartLockScreenActivity.this.forgotPasswordLayout.setVisibility(View.GONE);
        AppStartLockScreenActivity.this.mainLockLayout.setVisibility(View.VISIBLE);
        AppStartLockScreenActivity.this.hideSystemUi();
      }
    });
    dialog.show();
  }
  /**
   * Each row view is inflated fresh with the Arial typeface. Dropdown rows get padding, and the
   * closed view gets white text.
   */
  private void setupSpinner() {
    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item, this.securityQuestions) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) AppStartLockScreenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_spinner_item, parent, false);
        TextView textView = view.findViewById(R.id.tvSpinnerItem);
        textView.setPadding(20, 15, 20, 15);
        textView.setText(securityQuestions[position]);
        textView.setTypeface(fontTypeface);
        return view;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) AppStartLockScreenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_spinner_item, parent, false);
        TextView textView = view.findViewById(R.id.tvSpinnerItem);
        textView.setText(securityQuestions[position]);
        textView.setTypeface(fontTypeface);
        textView.setTextColor(Color.WHITE);
        return view;
      }
    };
    spinnerAdapter.setDropDownViewResource(R.layout.spinner_recovery_item);
    // The initial selection is index 0. The listener only logs, and the selection that matters is
    // read when the open-lock button is pressed.
    this.questionSpinner.setSelection(0);
    this.questionSpinner.setAdapter(spinnerAdapter);
    this.questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d("SpinnerItemSelected", "onItemSelected: " + AppStartLockScreenActivity.this.securityQuestions[position]);
      }

      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }
  /**
   * Places one key at pixel offsets x and y inside keyContainer. Index 10 (Back) and index 12
   * (Clear) become icon-and-label rows, with Back's icon before its text and Clear's after. All
   * other indices become plain Buttons. The current buttonIndex is stored as the key's tag for
   * KeyClickListener, then advanced for the next call.
   */
  private void addKeyButton(int x, int y, String tag) {
    if (this.buttonIndex == 10 || this.buttonIndex == 12) {
      RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(this.buttonWidth, this.buttonHeight);
      LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
      linearLayout.setLayoutParams(linearParams);
      linearParams.leftMargin = x;
      linearParams.topMargin = y;

      ImageView imageView = new ImageView(this);
      // The icon is fixed at 50 by 50 pixels, whatever the density.
      imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 50));

      TextView textView = new TextView(this);
      textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      textView.setText(this.keyLabels[this.buttonIndex - 1]);
      textView.setTextColor(Color.WHITE);
      textView.setTypeface(this.fontTypeface);
      textView.setBackgroundColor(Color.TRANSPARENT);
      textView.setTextSize(16);
      if (this.buttonIndex == 10) {
        imageView.setImageResource(R.drawable.ic_clear_pattern);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
      } else {
        imageView.setImageResource(R.drawable.ic_next);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        linearLayout.addView(textView);
        linearLayout.addView(imageView);
      }

      linearLayout.setTag(this.buttonIndex);
      linearLayout.setOnClickListener(new KeyClickListener());
      this.keyContainer.addView(linearLayout);
    } else {
      Button button = new Button(this);
      button.setTag(this.buttonIndex);
      button.setText(this.keyLabels[this.buttonIndex - 1]);
      button.setTextColor(Color.WHITE);
      button.setTypeface(this.fontTypeface);
      button.setOnClickListener(new KeyClickListener());

      RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(this.buttonWidth, this.buttonHeight);
      button.setBackgroundResource(this.buttonStyle);
      button.setTextSize(22);
      btnParams.leftMargin = x;
      btnParams.topMargin = y;
      button.setLayoutParams(btnParams);
      this.keyContainer.addView(button);
    }
    this.buttonIndex++;
  }

  public boolean isPinLocked() {
    // True while the shared PIN lockout end is still ahead of the wall clock.
    return LockUtils.pinLockoutEnd > System.currentTimeMillis();
  }
  public boolean isPatternLocked() {
    return LockUtils.patternLockoutEnd > System.currentTimeMillis();
  }

  private void playUnlockSound() {
    if (this.appPrefs.getBoolean("is_lock_sound_enable", false)) {
      openSound.start();
    }
  }
  public void resetPattern() {
    this.patternLockView.clearPattern();
  }
  /**
   * Decodes only the bounds of the key image and scales its aspect ratio to the target width. For
   * example, a 200×160 image with width 270 gives 0.8 × 270 = 216. The float cast comes before the
   * division so the ratio isn't truncated to 0.
   */
  private float scaleHeight(int targetWidth) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_backupcode_unpress, opts);
    return ((float) opts.outHeight / opts.outWidth) * targetWidth;
  }
    /**
     * Must run after setContentView and before setupViews, because every later step reads these
     * fields. It also creates the wrong-answer and unlock sound players.
     */
    private void bindViews() {
      wrongSound = MediaPlayer.create(this, R.raw.wrong);
      openSound = MediaPlayer.create(this, R.raw.open_lock);
        statusText = findViewById(R.id.testingId);
      micButton = findViewById(R.id.recoderID);
      keypadButton = findViewById(R.id.ivPad);
      patternButton = findViewById(R.id.ivPattern);
      dateText = findViewById(R.id.date);
      backgroundImage= findViewById(R.id.ivBgLockScreen);
      digitalClock= findViewById(R.id.digitalClock1);
      rippleBackground = findViewById(R.id.rippleEffect);

      patternLayout = findViewById(R.id.patternLockViewLayout);
      mainLockLayout = findViewById(R.id.relMainLockScreen);
      patternLockView = findViewById(R.id.patternLockView);
      patternMessage = findViewById(R.id.txtDisplay);
      patternToolbar = findViewById(R.id.toolbarPattern);
      patternBackButton = findViewById(R.id.ivBackPattern);

      backupPinLayout = findViewById(R.id.backUpPinViewLayout);
      pinMessage = findViewById(R.id.txtDisplayBackUpPin);
      pinInput = findViewById(R.id.editPwd);
      keyContainer = findViewById(R.id.keyContainer);
      pinHint1 = findViewById(R.id.hint_1);
      pinHint2 = findViewById(R.id.hint_2);
      pinHint3 = findViewById(R.id.hint_3);
      pinHint4 = findViewById(R.id.hint_4);
      passwordHintLayout = findViewById(R.id.linPasswordHint);
      backPinButton = findViewById(R.id.ivBackPin);
      pinToolbar = findViewById(R.id.toolbarPin);
      clock = findViewById(R.id.textClock);

      forgotPasswordText = findViewById(R.id.tvForgotPassword);
      forgotPasswordLayout = findViewById(R.id.forgotPasswordLayout);
      securityQuestionText = findViewById(R.id.tvSecurityQuestion);
      answerInput = findViewById(R.id.edtAnswer);
      openLockButton = findViewById(R.id.btnOpenLock);
      backForgotButton = findViewById(R.id.btnBackForogtPass);
      questionSpinner = findViewById(R.id.spSecurityQuestion);
    }

  /**
   * Reads preferences and intent extras into fields, sets up the date, fonts, background and
   * lockout state, and creates both timers. It needs bindViews first, and it must come before
   * setupPinMode, which uses pinTimer.
   */
  private void setupViews() {
    MyApplication.isLockSuppressed = true;
    // Each toolbar is made the support action bar in turn so its title can be set through
    // getSupportActionBar. The PIN toolbar is the one left as the action bar.
    setSupportActionBar(patternToolbar);
    getSupportActionBar().setTitle("Draw Pattern");

    setSupportActionBar(pinToolbar);
    getSupportActionBar().setTitle("Enter Pin");

    patternLockView.setTactileFeedbackEnabled(true);

    fromSplash = getIntent().getBooleanExtra("isFromSplash", fromSplash);
    this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    this.appPrefs = PreferenceHelper.getInstance(this);
    this.securityQuestions = getResources().getStringArray(R.array.security_question);
    this.securityQuestionIndex = this.appPrefs.getInt("SECURITY_QUESTION", 0);
    this.securityQuestionText.setText(this.securityQuestions[this.securityQuestionIndex]);
    this.buttonStyle = this.appPrefs.getInt("pin_lock_button_style", R.drawable.btn_setbackupcode_selector);
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // Date TextView
    java.text.DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault());
    Date date = Calendar.getInstance(TimeZone.getDefault()).getTime();
    String formattedDate = dateFormat.format(date);
    dateText.setText(formattedDate);
    LockUtils.applyArialFontById(this, R.id.date);
    LockUtils.applyArialFontById(this, R.id.testingId);
    LockUtils.applyArialFont(this, forgotPasswordText);
    // Date and clock are hidden with INVISIBLE rather than GONE, so they keep their space in the
    // layout.
    if (defaultPrefs.getBoolean("isShowDateTime", true)) {
      dateText.setVisibility(TextView.VISIBLE);
      clock.setVisibility(TextClock.VISIBLE);
    } else {
      dateText.setVisibility(TextView.INVISIBLE);
      clock.setVisibility(TextClock.INVISIBLE);
    }
    // The pattern entry button appears only when "is_pattern_lock_enable_voice" is on.
    if (PreferenceHelper.getInstance(this).getBoolean("is_pattern_lock_enable_voice", false)) {
      patternButton.setVisibility(ImageView.VISIBLE);
    } else {
      patternButton.setVisibility(ImageView.GONE);
    }
    // BackGround
    backgroundId = PreferenceHelper.getInstance(this).getString("lockbg", "8");
    // Pulses the view between full and 90% size about its centre, 300 ms each way, reversing
    // forever.
    pulseAnimation = new ScaleAnimation(
      1.0f, 0.9f,  // Start scaleX and end scaleX
      1.0f, 0.9f,  // Start scaleY and end scaleY
      Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point for scaleX
      Animation.RELATIVE_TO_SELF, 0.5f  // Pivot point for scaleY
    );
    pulseAnimation.setDuration(300); // Set the duration of the animation in milliseconds
    pulseAnimation.setInterpolator(new LinearInterpolator()); // Set the interpolator
    pulseAnimation.setRepeatCount(Animation.INFINITE); // Set the animation to repeat infinitely
    pulseAnimation.setRepeatMode(Animation.REVERSE); // Set the animation to reverse direction after each cycle
    // Caching is disabled on disk and in memory, so a changed background is always read again. A
    // failed load leaves the layout's own image in place.
    if (backgroundId.equals("8")) {
      Glide.with(this)
        .load(R.drawable.bg1)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(new SimpleTarget<Drawable>() {
          @Override
          public void onLoadFailed(Drawable drawable) {
          }
          @Override
          public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
            backgroundImage.setImageDrawable(drawable);
          }
        });
    } else {
      Glide.with(this)
        .load(backgroundId)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .override(720, 1440)
        .skipMemoryCache(true)
        .into(new SimpleTarget<Drawable>() {
          @Override
          public void onLoadFailed(Drawable drawable) {
          }
          @Override
          public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
            backgroundImage.setImageDrawable(drawable);
          }
        });
    }
    // finish() only schedules teardown, so the rest of this method and the later setup steps in
    // onCreate still run.
    if (getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
      finish();
    }
    // Both timers write their countdown into the given message view and report completion to this
    // activity.
    this.pinTimer = new PinLockTimer(this, this.pinMessage, this);
    this.patternCountdown = new PatternLockTimer(this, this.patternMessage, this);
    // Resumes a pattern lockout left by an earlier instance with only the time remaining; an end
    // 12000 ms ahead restarts a 12000 ms countdown with input disabled.
    if (LockUtils.patternLockoutEnd > System.currentTimeMillis()) {
      this.patternMessage.setTextColor(getResources().getColor(R.color.red_color));
      this.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
      this.patternLockView.setInputEnabled(false);
      this.patternCountdown.startCountdown(LockUtils.patternLockoutEnd - System.currentTimeMillis());
    } else {
      this.patternMessage.setText(getResources().getString(R.string.enter_pattern));
      this.patternMessage.setTextColor(getResources().getColor(R.color.white));
      this.patternLockView.setInputEnabled(true);
    }
    try {
      // Uses the older whole-display size; any failure is logged, and the fields keep their
      // previous values.
      this.screenHeight = getWindowManager().getDefaultDisplay().getHeight() - LockUtils.dpToPx(getApplicationContext(), 50);
      this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Tints the spinner's background, including its arrow, white.
    this.questionSpinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

  }

  /**
   * Registers this activity as the recognizer's listener and builds the speech intent that
   * startVoiceRecognition launches as an activity. The intent asks for the web-search model,
   * English, and only the top result.
   */
  private void setupListeners() {
    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
    speechRecognizer.setRecognitionListener(this);
    speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
    speechIntent.putExtra("calling_package", getPackageName());
    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
    speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
    micButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A tap while a recognition is in progress is ignored.
        if (!isListening) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, a missing RECORD_AUDIO permission triggers a request whose
            // answer arrives in onRequestPermissionsResult; older versions grant it at install
            // time.
            if (checkSelfPermission(RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
              // Request the RECORD_AUDIO permission if it is not granted
              PermissionUtils.requestAudioPermission(AppStartLockScreenActivity.this);
            } else {
              // Start voice recognition
              startVoiceRecognition();
            }
          } else {
            // For devices running Lollipop or earlier, no need to check permission
            startVoiceRecognition();
          }
        }
      }
    });
    keypadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Enable keypad
        if (!isPinLocked()) {
          pinMessage.setText(getResources().getString(R.string.enter_pin));
          pinMessage.setTextColor(getResources().getColor(R.color.white));
        }
        // Entering a sub-screen dims the background to half opacity.
        backgroundImage.setAlpha(0.5f);
        backupPinLayout.setVisibility(View.VISIBLE);
        mainLockLayout.setVisibility(View.GONE);
      }
    });
    patternButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Enable pattern
        if (!isPatternLocked()) {
          patternMessage.setText(getResources().getString(R.string.enter_pattern));
          patternMessage.setTextColor(getResources().getColor(R.color.white));
        }
        backgroundImage.setAlpha(0.5f);
        patternLayout.setVisibility(View.VISIBLE);
        mainLockLayout.setVisibility(View.GONE);
      }
    });
    patternLockView.addPatternLockListener(patternListener);
    // Returns to the main lock view; no pattern state is cleared here.
    patternBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        patternLayout.setVisibility(View.GONE);
        mainLockLayout.setVisibility(View.VISIBLE);
      }
    });
    backPinButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        backupPinLayout.setVisibility(View.GONE);
        mainLockLayout.setVisibility(View.VISIBLE);
        // Drops any partly typed PIN so it isn't kept for the next visit.
        pinInput.getText().clear();
        enteredPin = "";
      }
    });
    forgotPasswordText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        backgroundImage.setAlpha(0.5f);
        forgotPasswordLayout.setVisibility(View.VISIBLE);
        mainLockLayout.setVisibility(View.GONE);
      }
    });
    backForgotButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leaving the forgot-password view hides the keyboard, clears the answer and restores full
        // background opacity.
        hideKeyboard(AppStartLockScreenActivity.this);
        answerInput.getText().clear();
        backgroundImage.setAlpha(1f);
        forgotPasswordLayout.setVisibility(View.GONE);
        mainLockLayout.setVisibility(View.VISIBLE);
      }
    });
    openLockButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard(AppStartLockScreenActivity.this);
        // The stored answer comes from "SECURITY_QUESTION_ANSWER". A wrong question choice is
        // reported first, then an empty or blank answer, and only then is the answer compared.
        String storedAnswer = appPrefs.getString("SECURITY_QUESTION_ANSWER", "");
        String errorMessage = "";
        if (questionSpinner.getSelectedItemPosition() != securityQuestionIndex) {
          errorMessage = "Select right answer";
          answerInput.getText().clear();
        } else if (answerInput.getText().toString().trim().isEmpty()) {
          errorMessage = "Please enter answer";
        } else if (answerInput.getText().toString().equalsIgnoreCase(storedAnswer)) {
          answerInput.getText().clear();
          showPasswordDialog();
          return;
        } else {
          answerInput.getText().clear();
          errorMessage = "Wrong Answer";
        }
        Toast.makeText(AppStartLockScreenActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

      }
    });
  }
    /**
     * Sets isListening before launching the recognizer for request code 50. The result arrives in
     * onActivityResult. The launch runs whether the handler query finds any activities or none.
     */
    public void startVoiceRecognition() {
        try {
            // On a device whose name is "j2lte", only a not-supported message is shown and nothing
            // is launched.
            if (LockUtils.getDeviceName().equalsIgnoreCase("j2lte")) {
                Toast.makeText(this, getResources().getString(R.string.voice_lock_not_support_msg), Toast.LENGTH_LONG).show();
            } else {
                isListening = true;
                Log.e("+ Speeh Size", "" + getApplicationContext().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size());
                if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() > 0) {
                    statusText.setText("");
                    startActivityForResult(speechIntent, 50);
                    statusText.setText("Speak password now");
                    micButton.setImageResource(R.drawable.mike);
                    rippleBackground.startRippleAnimation();
                } else if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() == 0) {
                    statusText.setText("");
                    startActivityForResult(speechIntent, 50);
                    statusText.setText("Speak password now");
                    micButton.setImageResource(R.drawable.mike);
                    rippleBackground.startRippleAnimation();
                }
            }
        } catch (Exception e) {
            // No speech screen could be opened, so the mic can be tapped again.
            isListening = false;
            e.printStackTrace();
        }
    }
  /**
   * Turns the drawn dots into PatternLockUtils' string form, which is the same form stored for the
   * pattern.
   */
  public void onPatternComplete(List<PatternLockView.Dot> pattern) {
    checkPattern(PatternLockUtils.patternToString(patternLockView, pattern));
  }
  /**
   * When showSettings is true, OK leads to the app-settings dialog; otherwise it asks for the
   * permission again under request code 1234. Cancel closes this screen. The dialog is cancelable,
   * and dismissing it another way leaves the screen open.
   */
  private void showPermissionRationale(boolean showSettings) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(true);
    builder.setTitle(R.string.permission_necessary);
    builder.setMessage(R.string.record_audio_necessary_permission_message);

    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (showSettings) {
            showPermissionDialog();
          } else {
            requestPermissions(PermissionUtils.AUDIO_PERMISSIONS, 1234);
          }
        }
      }
    });

    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Compares the drawn pattern with "key_pattern_backup_code_voice". A match clears both lockouts
   * and counters and unlocks.
   */
  private void checkPattern(String pattern) {
    if (PreferenceHelper.getInstance(this).getString("key_pattern_backup_code_voice", "").equals(pattern)) {
      LockUtils.pinLockoutEnd = 0L;
      LockUtils.patternLockoutEnd = 0L;
      this.pinFailCount = 0;
      this.patternFailCount = 0;
      openUnlockedApp();
      return;
    }
    vibrateFeedback();
      playClickSound();
    this.patternFailCount++;
    // Only the fifth failure starts the 30-second lockout; onPatternTimerFinished re-enables input
    // and zeroes the count.
    if (this.patternFailCount == 5) {
      this.patternCountdown.startCountdown(30000L);
      this.patternLockView.setInputEnabled(false);
      LockUtils.patternLockoutEnd = System.currentTimeMillis() + 30000L;
    }
    // Every failure shows the wrong state and a red message, then clears the drawing after 300 ms
    // on the current thread's looper.
    this.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
    this.patternMessage.setText(getResources().getString(R.string.wrong_pattern));
    this.patternMessage.setTextColor(getResources().getColor(R.color.red_color));
    this.patternMessage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_3));
    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
      public void run() {
        resetPattern();
      }
    }, 300);
  }
  /**
   * Lights the first count dots white and leaves the rest in the normal hint colour. For example,
   * count 2 lights dots 1 and 2 and dims dots 3 and 4.
   */
  public void updatePinDots(int count) {
    for (int i = 1; i <= 4; i++) {
      this.pinDots.get(i - 1).setTextColor(getResources().getColor(i <= count ? R.color.white : R.color.pattern_hint_color_normal));
    }
  }
  /**
   * The dpi_indicator resource picks the key width divisor and gap. "1" uses width/4.7 with gap 3,
   * "2" width/4.0 with gap 3, "3" width/5.5 with gap 25, "6" width/4.0 with gap 3, "7" width/4.1
   * with gap 2, and "4" or "5" width/3.5 with gap 4. The remaining steps are the same in each
   * branch: load the code, enter unlock mode, lay out the keys, resume any lockout and attach the
   * dot watcher.
   */
  private void setupPinMode() {
    this.fontTypeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
    this.pinDots = new ArrayList<>();
    this.pinDots.add(this.pinHint1);
    this.pinDots.add(this.pinHint2);
    this.pinDots.add(this.pinHint3);
    this.pinDots.add(this.pinHint4);
    LockUtils.applyArialFont(this, this.pinMessage);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Any other indicator value reaches the branch for neither 4 nor 5 without setting a size, so
    // the gap stays 0 and the key size keeps its previous value, which is 0 on first creation.
    this.gap = 0;
    String dpiIndicator = getResources().getString(R.string.dpi_indicator);
    if (dpiIndicator.equals("1")) {
      this.gap = 3;
      // For example, a 1080-pixel-wide screen gives keys (int)(1080 / 4.7) = 229 pixels wide, with
      // height from scaleHeight.
      this.buttonWidth = (int) (metrics.widthPixels / 4.7f);
      this.buttonHeight = (int) scaleHeight(this.buttonWidth);
      this.backupCode = PreferenceHelper.getInstance(this).getString("backup_code", "8");
      if (getIntent().hasExtra("lock_screen")) {
        getIntent().getBooleanExtra("lock_screen", false);
      }
      this.pinMessage.setText(getString(R.string.enter_password));
      this.isUnlockMode = true;
      // The labels are written before layoutKeys so the Back and Clear keys read them during
      // creation.
      this.keyLabels[9] = "Back";
      this.keyLabels[11] = "Clear";
      this.enteredPin = "";
      // Must be 1 before layoutKeys so tags and labels line up with key indices 1 to 12.
      this.buttonIndex = 1;
      layoutKeys();
      // Resumes a PIN lockout left by an earlier instance, with only the remaining time, and keeps
      // the keys disabled until it ends.
      if (LockUtils.pinLockoutEnd > System.currentTimeMillis()) {
        this.pinMessage.setTextColor(getResources().getColor(R.color.red_color));
        disableKeys();
        this.pinTimer.startCountdown(LockUtils.pinLockoutEnd - System.currentTimeMillis());
      } else {
        this.pinMessage.setTextColor(getResources().getColor(R.color.white));
        enableKeys();
      }
      this.pinInput.addTextChangedListener(new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
          // A field of 1 to 4 characters lights that many dots; empty or longer text lights none.
          // For example, "12" lights two dots.
          int length = (AppStartLockScreenActivity.this.pinInput.getText().toString().length() > 4 || AppStartLockScreenActivity.this.pinInput.getText().toString().isEmpty()) ? 0 : AppStartLockScreenActivity.this.pinInput.getText().toString().length();
          AppStartLockScreenActivity.this.updatePinDots(length);
        }
      });
    } else if (dpiIndicator.equals("2")) {
      this.gap = 3;
      this.buttonWidth = (int) (metrics.widthPixels / 4.0f);
      this.buttonHeight = (int) scaleHeight(this.buttonWidth);
      this.backupCode = PreferenceHelper.getInstance(this).getString("backup_code", "8");
      if (getIntent().hasExtra("lock_screen")) {
        getIntent().getBooleanExtra("lock_screen", false);
      }
      this.pinMessage.setText(getString(R.string.enter_password));
      this.isUnlockMode = true;
      this.keyLabels[9] = "Back";
      this.keyLabels[11] = "Clear";
      this.enteredPin = "";
      this.buttonIndex = 1;
      layoutKeys();
      if (LockUtils.pinLockoutEnd > System.currentTimeMillis()) {
        this.pinMessage.setTextColor(getResources().getColor(R.color.red_color));
        disableKeys();
        this.pinTimer.startCountdown(LockUtils.pinLockoutEnd - System.currentTimeMillis());
      } else {
        this.pinMessage.setTextColor(getResources().getColor(R.color.white));
        enableKeys();
      }
      this.pinInput.addTextChangedListener(new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
          int length = (AppStartLockScreenActivity.this.pinInput.getText().toString().length() > 4 || AppStartLockScreenActivity.this.pinInput.getText().toString().isEmpty()) ? 0 : AppStartLockScreenActivity.this.pinInput.getText().toString().length();
          AppStartLockScreenActivity.this.updatePinDots(length);
        }
      });

    } else if (dpiIndicator.equals("3")) {
      this.gap = 25;
      this.buttonWidth = (int) (metrics.widthPixels / 5.5f);
      this.buttonHeight = (int) scaleHeight(this.buttonWidth);
      this.backupCode = PreferenceHelper.getInstance(this).getString("backup_code", "8");
      if (getIntent().hasExtra("lock_screen")) {
        getIntent().getBooleanExtra("lock_screen", false);
      }
      this.pinMessage.setText(getString(R.string.enter_password));
      this.isUnlockMode = true;
      this.keyLabels[9] = "Back";
      this.keyLabels[11] = "Clear";
      this.enteredPin = "";
      this.buttonIndex = 1;
      layoutKeys();
      if (LockUtils.pinLockoutEnd > System.currentTimeMillis()) {
        this.pinMessage.setTextColor(getResources().getColor(R.color.red_color));
        disableKeys();
        this.pinTimer.startCountdown(LockUtils.pinLockoutEnd - System.currentTimeMillis());
      } else {
        this.pinMessage.setTextColor(getResources().getColor(R.color.white));
        enableKeys();
      }
      this.pinInput.addTextChangedListener(new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
          int length = (AppStartLockScreenActivity.this.pinInput.getText().toString().length() > 4 || AppStartLockScreenActivity.this.pinInput.getText().toString().isEmpty()) ? 0 : AppStartLockScreenActivity.this.pinInput.getText().toString().length();
          AppStartLockScreenActivity.this.updatePinDots(length);
        }
      });
    } else if (!dpiIndicator.equals("4") && !dpiIndicator.equals("5")) {
      if (dpiIndicator.equals("6")) {
        this.buttonWidth = (int) (metrics.widthPixels / 4.0f);
        this.buttonHeight = (int) scaleHeight(this.buttonWidth);
        this.gap = 3;
      } else if (dpiIndicator.equals("7")) {
        this.buttonWidth = (int) (metrics.widthPixels / 4.1f);
        this.buttonHeight = (int) scaleHeight(this.buttonWidth);
        this.gap = 2;
      }
      this.backupCode = PreferenceHelper.getInstance(this).getString("backup_code", "8");
      if (getIntent().hasExtra("lock_screen")) {
        getIntent().getBooleanExtra("lock_screen", false);
      }
      this.pinMessage.setText(getString(R.string.enter_password));
      this.isUnlockMode = true;
      this.keyLabels[9] = "Back";
      this.keyLabels[11] = "Clear";
      this.enteredPin = "";
      this.buttonIndex = 1;
      layoutKeys();
      if (LockUtils.pinLockoutEnd > System.currentTimeMillis()) {
        this.pinMessage.setTextColor(getResources().getColor(R.color.red_color));
        disableKeys();
        this.pinTimer.startCountdown(LockUtils.pinLockoutEnd - System.currentTimeMillis());
      } else {
        this.pinMessage.setTextColor(getResources().getColor(R.color.white));
        enableKeys();
      }
      this.pinInput.addTextChangedListener(new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
          int length = (AppStartLockScreenActivity.this.pinInput.getText().toString().length() > 4 || AppStartLockScreenActivity.this.pinInput.getText().toString().isEmpty()) ? 0 : AppStartLockScreenActivity.this.pinInput.getText().toString().length();
          AppStartLockScreenActivity.this.updatePinDots(length);
        }
      });
    } else {
      this.buttonWidth = (int) (metrics.widthPixels / 3.5f);
      this.buttonHeight = (int) scaleHeight(this.buttonWidth);
      this.gap = 4;
      this.backupCode = PreferenceHelper.getInstance(this).getString("backup_code", "8");
      if (getIntent().hasExtra("lock_screen")) {
        getIntent().getBooleanExtra("lock_screen", false);
      }
      this.pinMessage.setText(getString(R.string.enter_password));
      this.isUnlockMode = true;
      this.keyLabels[9] = "Back";
      this.keyLabels[11] = "Clear";
      this.enteredPin = "";
      this.buttonIndex = 1;
      layoutKeys();
      if (LockUtils.pinLockoutEnd > System.currentTimeMillis()) {
        this.pinMessage.setTextColor(getResources().getColor(R.color.red_color));
        disableKeys();
        this.pinTimer.startCountdown(LockUtils.pinLockoutEnd - System.currentTimeMillis());
      } else {
        this.pinMessage.setTextColor(getResources().getColor(R.color.white));
        enableKeys();
      }
      this.pinInput.addTextChangedListener(new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
          int length = (AppStartLockScreenActivity.this.pinInput.getText().toString().length() > 4 || AppStartLockScreenActivity.this.pinInput.getText().toString().isEmpty()) ? 0 : AppStartLockScreenActivity.this.pinInput.getText().toString().length();
          AppStartLockScreenActivity.this.updatePinDots(length);
        }
      });
    }
  }
  /**
   * Reads the numeric tag set by addKeyButton. Tags 1 to 9 add their digit, tag 11 adds "0", tag
   * 10 is Back and tag 12 is Clear. After the switch the field always shows enteredPin.
   */
  public class KeyClickListener implements View.OnClickListener {
    KeyClickListener() {
    }

    @Override
    public void onClick(View v) {
      int keyTag = Integer.parseInt(v.getTag().toString());
      switch (keyTag) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 11:
          // Entries are capped at four digits. A fifth press only animates the hint row and
          // returns before the field update and check.
          if (AppStartLockScreenActivity.this.enteredPin.length() < 4) {
            setEnteredPin(keyTag == 11 ? AppStartLockScreenActivity.this.enteredPin + "0" : AppStartLockScreenActivity.this.enteredPin + keyTag);
            break;
          } else {
            passwordHintLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_3));
            return;
          }
        case 10:
          // Back
          if (AppStartLockScreenActivity.this.isUnlockMode) {
              backgroundImage.setAlpha(1f);
              backupPinLayout.setVisibility(View.GONE);
              mainLockLayout.setVisibility(View.VISIBLE);
              pinInput.getText().clear();
              enteredPin = "";
          }
          break;
        case 12:
          // In unlock mode, Clear removes the last digit; in set-PIN mode it empties an entry of
          // at most three digits.
          if (AppStartLockScreenActivity.this.isUnlockMode) {
            if (enteredPin.length() > 0) {
              setEnteredPin(enteredPin.substring(0, enteredPin.length() - 1));
            }
          } else if (enteredPin.length() <= 3) {
            setEnteredPin("");
            pinInput.setText(enteredPin);
          }
          break;
        default:
          break;
      }
      pinInput.setText(enteredPin);
      // The check runs as soon as the entry reaches backupCode's length, even in current-time
      // mode. A stored "4821" is checked on the fourth digit, and the default "8" after one digit.
      // A stored code longer than four digits is never reached.
      if (isUnlockMode && backupCode.length() == enteredPin.length()) {
        checkPin();
      }
    }
  }
  /**
   * Adds keys row by row, four rows of three, so creation order matches tags 1 to 12 and the
   * bottom row is Back, 0, Clear. Position is x = w·j + (j+1)·gap and y = h·i + (i+1)·gap. For
   * example, with w = 270 and gap = 3, column 2 sits at x = 540 + 9 = 549.
   */
  private void layoutKeys() {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 3; j++) {
        addKeyButton((this.buttonWidth * j) + ((j + 1) * this.gap), (this.buttonHeight * i) + ((i + 1) * this.gap), i + "," + j);
      }
    }
  }
  /**
   * Always uses the answer field's window token, whatever activity is passed in; any failure is
   * only logged.
   */
  public void hideKeyboard(Activity activity) {
    try {
      InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setEnteredPin(String entredPin) {
    this.enteredPin = entredPin;
  }
  /**
   * Before API 19 a single legacy visibility flag is set. From API 19 it uses sticky immersive
   * full screen, so the bars hide again after a swipe.
   */
  public void hideSystemUi() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setSystemUiVisibility(8);
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 111 is the return from app settings. The permission is checked again, and the dialog
    // returns if it is still denied.
    if (requestCode == 111 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
        showPermissionDialog();
      } else if (checkSelfPermission(RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        // Start voice recognition
        startVoiceRecognition();
      }
    }
    // A successful request 50 takes the first recognized phrase, compares it case-insensitively
    // with the stored voice password, and unlocks on a match or gives wrong-answer feedback
    // otherwise.
    if (resultCode == RESULT_OK && requestCode == 50) {
      ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
      try {
        isListening = false;
        if(thingsYouSaid.size() > 0){
          rippleBackground.stopRippleAnimation();
          micButton.setImageResource(R.drawable.logo_splash);
          spokenText = thingsYouSaid.get(0);
          Log.d("Tag123", "onResults Record");
        }
        micPassword = getSharedPreferences("mic", MODE_PRIVATE).getString("micKey", "hello");
        if (spokenText.equalsIgnoreCase(micPassword)) {
          Log.d("Tag123", " PWD MATCH=>");
          openUnlockedApp();
        } else {
          Log.i("not", "not equal");
          vibrateFeedback();
          playClickSound();
          statusText.setText("Wrong Voice Password. Speak Again");
        }

      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    } else if (requestCode == 50) {
      isListening = false;
      rippleBackground.stopRippleAnimation();
      micButton.setImageResource(R.drawable.logo_splash);
      statusText.setText(errorMessage(requestCode));
      rippleBackground.clearAnimation();
    }
  }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        // The bars are hidden before super.onCreate. The setup calls must stay in this order,
        // since each relies on fields filled by the ones before it.
        hideSystemUi();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start_lock_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        setupViews();
        setupListeners();
        setupPinMode();
        setupSpinner();
        setupOpenSoundVolume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recognizer made in setupListeners; any failure is only logged.
        try {
            if (speechRecognizer != null)
                speechRecognizer.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SpeechRecognizer", "onDestroy: " + e.getMessage());
        }
    }
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        // End of speech resets the mic UI and flag without waiting for results.
        isListening = false;
        rippleBackground.stopRippleAnimation();
        micButton.setImageResource(R.drawable.logo_splash);
    }
    @Override
    public void onError(int error) {
        // Shows the mapped error text and restores the mic so another attempt can start.
        isListening = false;
        rippleBackground.stopRippleAnimation();
        micButton.setImageResource(R.drawable.logo_splash);
        statusText.setText(errorMessage(error));
        rippleBackground.clearAnimation();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }
    @Override
    public void onPartialResults(Bundle partialResults) {

        // Partial results only clear the listening flag.
        isListening = false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Handles every request code alike. If RECORD_AUDIO is granted, recognition starts. If it is
     * denied and the system won't show a rationale, the settings route is offered. Otherwise the
     * rationale dialog asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startVoiceRecognition();
            } else if (checkSelfPermission(RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, RECORD_AUDIO)) {
                // Permanently denied: offer the app settings
                showPermissionRationale(true);
            } else if (checkSelfPermission(RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                showPermissionRationale(false);
            }
        }
    }
    @Override
    public void onReadyForSpeech(Bundle params) {

    }
    /**
     * Same comparison as the activity-result path: the first match against the stored voice
     * password, ignoring case.
     */
    @Override
    public void onResults(Bundle results) {
        try {
            isListening = false;
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if(matches.size() >= 0){
                spokenText = matches.get(0);
                Log.d("Tag123", "onResults Record");
            }
            micPassword = getSharedPreferences("mic", MODE_PRIVATE).getString("micKey", "hello");
            if (spokenText.equalsIgnoreCase(micPassword)) {
                Log.d("Tag123", " PWD MATCH=>");
                openUnlockedApp();
            } else {
                Log.i("not", "not equal");
                vibrateFeedback();
                playClickSound();
                statusText.setText("Wrong Voice Password. Speak Again");
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // Hides the bars again each time the screen returns to the front.
        hideSystemUi();
        super.onResume();
    }
    @Override
    public void onRmsChanged(float rmsdB) {

    }
    /**
     * Ends the pattern lockout: restores the prompt, re-enables drawing and zeroes the fail count.
     */
    @Override
    public void onPatternTimerFinished() {
        this.patternMessage.setText(getResources().getString(R.string.enter_pattern));
        this.patternMessage.setTextColor(getResources().getColor(R.color.white));
        this.patternLockView.setInputEnabled(true);
        this.patternFailCount = 0;
    }
    /**
     * Ends the PIN lockout: restores the prompt, re-enables every key and zeroes the fail count.
     */
    @Override
    public void onPinTimerFinished() {
        this.pinMessage.setTextColor(getResources().getColor(R.color.white));
        this.pinMessage.setText(getResources().getString(R.string.enter_password));
        enableKeys();
        this.pinFailCount = 0;
    }
    /**
     * Maps SpeechRecognizer error codes to user text, showing the server error as a prompt to
     * connect. Any unlisted code gets the generic retry message.
     */
    public static String errorMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = "Network error";
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                message = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                message = "Please connect to internet";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = "Client side error";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = "No speech input";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "Insufficient permissions";
                break;
            default:
                message = "Didn't understand, please try again.";
                break;
        }
        return message;
    }
}
