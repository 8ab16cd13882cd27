/*
 * Start screen with start, share, rate and privacy buttons. Declaration binds the views and must
 * run before Initialization, which attaches listeners to those fields. Start runs the full-screen
 * ad step and then opens FirstActivity, while share, rate and privacy hand off to ConstantMethod
 * helpers.
 */
package com.mellefen.voicelockcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norberia.AdsCalling.CommonAdsUtility;
import com.norberia.AdsCalling.ConstantMethod;
import com.norberia.AdsCalling.FullScreenAdsView;
import com.mellefen.voicelockcustom.R;

public class Voice_StartApp extends AppCompatActivity {
    ImageView btn_start, share, rate, privacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_start_activity);
        Declaration();
        Initialization();
    }

    private void Declaration() {
        btn_start = findViewById(R.id.iv_next);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        privacy = findViewById(R.id.privacy);
    }

    private void Initialization() {
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only in Ads_return, so FirstActivity opens once the ad step
                // calls back, and finish then drops this screen.
                FullScreenAdsView.setFullscreenAds(Voice_StartApp.this, new FullScreenAdsView.callbackFull() {
                    @Override
                    public void Ads_return() {
                        startActivity(new Intent(Voice_StartApp.this, FirstActivity.class));
                        finish();
                    }
                });

            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantMethod.PrivacyAppsData(Voice_StartApp.this);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantMethod.rateAppsData(Voice_StartApp.this);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantMethod.shareAppsData(Voice_StartApp.this, R.drawable.banner, "\uD83D\uDD25 Voice Screen Lock \n\n" +
                        "\uD83D\uDD25");
            }
        });
    }
    public void onBackPressed() {
        // When vpn_enable is not "1", call_back_from is set to 1 before the ad step, and the
        // callback opens EndActivity with NEW_TASK and CLEAR_TASK, which clears the existing task
        // so EndActivity starts alone. Otherwise back behaves as usual.
        if (!CommonAdsUtility.vpn_enable.equals("1")) {
            CommonAdsUtility.call_back_from = 1;
            FullScreenAdsView.setFullscreenAds(Voice_StartApp.this, new FullScreenAdsView.callbackFull() {
                @Override
                public void Ads_return() {
                    Intent intent = new Intent(Voice_StartApp.this, EndActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
