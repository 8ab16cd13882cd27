/*
 * Hosts a VPN connect screen on GLOBVPShowActivity, passing the base class its views, layout and a
 * status callback through the overridden set methods. The off control and the start-app button
 * stay hidden until that callback runs; back disconnects a connected VPN, shows a full-screen ad
 * and then opens EndActivity.
 */
package com.mellefen.voicelockcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norberia.AdsCalling.CommonAdsUtility;
import com.norberia.AdsCalling.FullScreenAdsView;
import com.norberia.AdsCalling.GLOBVPShowActivity;
import com.mellefen.voicelockcustom.R;

public class OpenVPNActivity extends GLOBVPShowActivity {


    @Override
    protected View setStartView() {
        return findViewById(R.id.iv_start);
    }

    @Override
    protected View setOffVPNView() {
        return findViewById(R.id.vpn_off);
    }

    @Override
    protected TextView setStatusView() {
        return findViewById(R.id.vpn_state);
    }

    @Override
    protected callingfromVPN setParentstatusnext() {
        return new callingfromVPN() {
            @Override
            public void callgetstatus(String status) {

                // The status text decides the off control: with "Connected" shown it is made
                // visible only for a "connect" status and left as it is otherwise, and with any
                // other text it is hidden.
                if (((TextView) findViewById(R.id.vpn_state)).getText().equals("Connected")) {
                    if (status.equals("connect")) {
                        findViewById(R.id.vpn_off).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.vpn_off).setVisibility(View.GONE);
                }
                // Shown after every status report, whatever its value.
                findViewById(R.id.start_app).setVisibility(View.VISIBLE);
            }
        };
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_vp_show;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.vpn_off).setVisibility(View.GONE);
        findViewById(R.id.start_app).setVisibility(View.GONE);
        findViewById(R.id.start_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdsView.setFullscreenAds(OpenVPNActivity.this, new FullScreenAdsView.callbackFull() {
                    @Override
                    public void Ads_return() {
                        // Voice_StartApp opens only once the ad flow calls back, and this screen
                        // is not finished here.
                        startActivity( new Intent(OpenVPNActivity.this,Voice_StartApp.class));

                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (((TextView) findViewById(R.id.vpn_state)).getText().equals("Connected")) {
            disconnectFromVnp();
        }

        // Resetting to 0 makes EndActivity's No button lead back to this screen rather than to
        // Voice_StartApp.
        CommonAdsUtility.call_back_from=0;

        FullScreenAdsView.setFullscreenAds(this, new FullScreenAdsView.callbackFull() {
            @Override
            public void Ads_return() {
                Intent intent = new Intent(OpenVPNActivity.this, EndActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of the task, so EndActivity starts
                // alone and back cannot return to earlier screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
