/*
 * Settings screen for the pattern lock, whose only stored state is the
 * "is_pattern_lock_enable_voice" preference. onCreate binds the views, sets fonts and then syncs
 * the toggle with that preference. Tapping the toggle flips the preference. Tapping the change
 * button shows a full-screen ad and, once its callback returns, opens PatternLockActivity in
 * change mode and closes this screen.
 */
package com.mellefen.voicelockcustom.Appdata.patternlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.norberia.AdsCalling.FullScreenAdsView;
import com.mellefen.voicelockcustom.Appdata.lock.utils.LockUtils;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

public class ChangePatternLockActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ToggleButton patternToggle;
    private TextView statusText;
    private TextView changePatternButton;

    private void bindViews() {
        backButton = findViewById(R.id.ivBack);
        statusText = findViewById(R.id.tvPatternLockStatus);
        patternToggle = findViewById(R.id.tbPatternStatus);
        changePatternButton = findViewById(R.id.ivChangePattern);
    }

    private void setupHeaderAndStatus() {
        LockUtils.applyArialFontById(this, R.id.tvHeaderForSetting);
        LockUtils.applyArialFontFromContext(this, statusText);

        // This state is provisional: updateToggleState runs later in onCreate and replaces it with
        // the stored preference.
        patternToggle.setChecked(true);
    }
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        patternToggle.setOnClickListener(this);
        changePatternButton.setOnClickListener(this);
    }

    private void updateToggleState() {
        // A missing preference counts as disabled, so a fresh install shows the toggle off.
        if (PreferenceHelper.getInstance(this).getBoolean("is_pattern_lock_enable_voice", false)) {
            patternToggle.setChecked(true);
        } else {
            patternToggle.setChecked(false);
        }
    }

    /**
     * The ToggleButton has already flipped itself on click; setting it to the opposite of the old
     * stored value keeps the widget and the preference in step. Example: stored true leads to
     * writing false and showing unchecked.
     */
    private void togglePatternLock() {
        boolean isEnabled = PreferenceHelper.getInstance(this).getBoolean("is_pattern_lock_enable_voice", false);
        if (isEnabled) {
            PreferenceHelper.getInstance(this).putBoolean("is_pattern_lock_enable_voice", false);
        } else {
            PreferenceHelper.getInstance(this).putBoolean("is_pattern_lock_enable_voice", true);
        }
        patternToggle.setChecked(!isEnabled);
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            onBackPressed();
        } else if (viewId == R.id.ivChangePattern) {
            FullScreenAdsView.setFullscreenAds(this, new FullScreenAdsView.callbackFull() {
                @Override
                public void Ads_return() {
                    // This runs only after the ad callback fires. The extra makes
                    // PatternLockActivity ask for the old pattern before a new one, and finish()
                    // drops this screen from the back stack.
                    Intent intent = new Intent(ChangePatternLockActivity.this, PatternLockActivity.class);
                    intent.putExtra("is_change_pattern_lock", true);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (viewId == R.id.tbPatternStatus) {
            togglePatternLock();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pattern_lock);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        setupHeaderAndStatus();
        bindClickListeners();
        updateToggleState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, so none reaches the default handling, but only the
        // home button does anything.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return true;
        }
    }
}
