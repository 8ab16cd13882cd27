/*
 * Lets the user pick one of eight PIN button styles from a two-column grid and saves the chosen
 * drawable id under "pin_lock_button_style" after a full-screen ad. The adapter reports taps
 * through onStyleClick, which only records the position; nothing is saved until the check button's
 * ad flow calls back, and that save also closes the screen.
 */
package com.mellefen.voicelockcustom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norberia.AdsCalling.FullScreenAdsView;
import com.mellefen.voicelockcustom.Adapter_pack.PinLockStyleAdapter;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

public class PinLockStyleActivity extends AppCompatActivity implements PinLockStyleAdapter.PinStyleClickListener {

    /**
     * Position in styleIds of the last tapped style; it starts at 0, so confirming without a tap
     * saves the first selector.
     */
    private int selectedIndex;
    private PreferenceHelper prefs;
    private RecyclerView styleList;
    private Integer[] styleIds;

    @Override
    public void onStyleClick(final int position) {
        selectedIndex = position;
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock_style);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        // Order matters: bindViews and initData fill styleList and styleIds, which setupList hands
        // to the adapter; running setupList first would pass it null.
        initData();
        setupList();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_Check).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                FullScreenAdsView.setFullscreenAds(PinLockStyleActivity.this, new FullScreenAdsView.callbackFull() {
                    public void Ads_return() {
                        Toast.makeText(PinLockStyleActivity.this, "Theme apply successfully", Toast.LENGTH_SHORT).show();
                        // Stores the drawable resource id itself, not the position, e.g. a tap on
                        // position 2 saves R.drawable.button_style_selector_2.
                        prefs.putInt("pin_lock_button_style", styleIds[selectedIndex]);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initData() {
        prefs = PreferenceHelper.getInstance(this);
        styleIds = new Integer[]{
                R.drawable.btn_setbackupcode_selector,
                R.drawable.button_style_selector_1,
                R.drawable.button_style_selector_2,
                R.drawable.button_style_selector_3,
                R.drawable.button_style_selector_4,
                R.drawable.button_style_selector_5,
                R.drawable.button_style_selector_6,
                R.drawable.button_style_selector_7
        };
    }

    private void bindViews() {
        styleList = findViewById(R.id.rvPinStyle);
    }

    private void setupList() {
        // Two columns over eight styles gives four rows.
        this.styleList.setLayoutManager(new GridLayoutManager(this, 2));
        this.styleList.setAdapter(new PinLockStyleAdapter(this, styleIds, this));
    }
}
