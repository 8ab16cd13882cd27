/*
 * Shows a full-screen tutorial that fades in a hand, a switch and a label. When the button is
 * tapped, it opens an auto-start settings screen, records that the step happened and closes.
 * onCreate binds the views, wires the button and starts startTutorialAnimation. The button reads a
 * ComponentName from the "PACKAGE" extra and a maker name from "ManuFacture". For an "oppo" maker,
 * openAutoStartSettings walks a chain of startComponent calls, each failure falling to the next
 * and ending at the app details screen; any other maker gets the given component launched
 * directly.
 */
package com.mellefen.voicelockcustom.Appdata.permission;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

public class CustomPermissionActivity extends AppCompatActivity {
    SwitchCompat toggleSwitch;
    ImageView handImage;
    Button gotItButton;
    PreferenceHelper prefHelper;
    private TextView nameView;
    private AnimatorSet tutorialAnimator;
    ComponentName targetComponent = null;
    private final String manufacturerName = "oppo";
    private final String colorSafePackage = "com.color.safecenter";
    private final String oppoSafePackage = "com.oppo.safe";
    private final String colorStartupActivity = "com.color.safecenter.permission.startup.StartupAppListActivity";
    private final String oppoStartupActivity = "com.oppo.safe.permission.startup.StartupAppListActivity";
    private final String colorosStartupActivity = "com.coloros.safecenter.startupapp.StartupAppListActivity";

    /**
     * Scales dp by screen density and adds 0.5 before the int cast, so positive values round to
     * nearest; e.g. 125dp at density 1.5 gives 187.5 + 0.5 = 188.0, cast to 188.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Tries the known OPPO/ColorOS auto-start screens, then falls back to the app details screen
    public void openAutoStartSettings(Context context) {
        // Each inner try runs only when the one before threw (for example
        // ActivityNotFoundException when that package isn't installed), so at most one screen is
        // opened.
        try {
            startComponent(context, colorSafePackage, colorStartupActivity);
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                startComponent(context, oppoSafePackage, oppoStartupActivity);
            } catch (Exception e3) {
                e3.printStackTrace();
                try {
                    startComponent(context, colorSafePackage, colorosStartupActivity);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    // Last resort, built from this context's own package name; a failure here is
                    // only logged.
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        context.startActivity(intent);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Launches an explicit component; the exception is logged and rethrown so
     * openAutoStartSettings can catch it and move to the next candidate.
     */
    private void startComponent (Context context,String packageName, String activityName) throws Exception {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName,activityName));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    /**
     * Hides the hand, switch and label, then after a 700 ms delay fades them in over 250 ms while
     * the hand slides back to its layout position over 600 ms.
     */
    private void startTutorialAnimation() {
        handImage.setAlpha(0.0f);
        toggleSwitch.setAlpha(0.0f);
        nameView.setAlpha(0.0f);

        // The hand starts 125dp below and half that to the left; e.g. at density 2.0, max is 250,
        // so Y starts at 250 and X at -250/2 = -125.
        int max = dpToPx(this, 125.0f);
        handImage.setTranslationY(max);
        handImage.setTranslationX(-max / 2);

        ObjectAnimator alphaImage = ObjectAnimator.ofFloat(handImage, "alpha", 1.0f);

        ObjectAnimator alphaName = ObjectAnimator.ofFloat(nameView, "alpha", 1.0f);

        ObjectAnimator alphaSwitch = ObjectAnimator.ofFloat(toggleSwitch, "alpha", 1.0f);

        alphaImage.setDuration(250);
        alphaName.setDuration(250);
        alphaSwitch.setDuration(250);

        ObjectAnimator translateY = ObjectAnimator.ofFloat(handImage, "translationY", 0.0f);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(handImage, "translationX", 0.0f);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotationX", new float[]{-60.0f, 0.0f});

        translateY.setDuration(600);
        translateX.setDuration(600);
        rotation.setDuration(600);
        rotation.setInterpolator(new AccelerateInterpolator());
        tutorialAnimator= new AnimatorSet();
        // The listener turns the switch off when the set starts and on when it ends, so the switch
        // appears to be toggled by the hand.
        tutorialAnimator.playTogether(new Animator[]{alphaSwitch, alphaName, alphaImage, translateY, translateX});
        tutorialAnimator.setStartDelay(700);
        tutorialAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                toggleSwitch.setChecked(true);
            }

            public void onAnimationRepeat(Animator animator) {
                toggleSwitch.setChecked(false);
            }

            public void onAnimationStart(Animator animator) {
                toggleSwitch.setChecked(false);
            }
        });
        tutorialAnimator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tutorial_activity);
         prefHelper = PreferenceHelper.getInstance(CustomPermissionActivity.this);
        toggleSwitch = findViewById(R.id.scSwitchTut);
        handImage = findViewById(R.id.ivImageHand);
        gotItButton = findViewById(R.id.btnGotIt);
        nameView = findViewById(R.id.tvName);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                        Intent intent = getIntent();
                     // Read only at tap time; without a "PACKAGE" extra targetComponent is null
                     // and nothing is launched, but the flag below is still saved.
                     targetComponent = intent.getParcelableExtra("PACKAGE");
                     String manufacture = intent.getStringExtra("ManuFacture");
                    if ( targetComponent != null) {
                        // A case-insensitive match on "oppo" selects the vendor fallback chain;
                        // any other maker launches the passed component directly.
                        if(manufacture.equalsIgnoreCase(manufacturerName)){
                            openAutoStartSettings(CustomPermissionActivity.this);
                        }else{
                            Intent intent_new = new Intent();
                            intent_new.setComponent(targetComponent);
                            startActivity(intent_new);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Written after the launch attempt whatever its outcome, so it records that the
                // user went through this screen, not that the permission was granted.
                prefHelper.putBoolean("HasAutoStartPermission", true);
                finish();
            }
        });
        startTutorialAnimation();
    }

    /**
     * Empty and without super, so the back key does not close the tutorial; only the button
     * finishes it.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations suppresses the transition when this screen is left.
        this.overridePendingTransition(0, 0);
    }
}
