/*
 * Splash screen on GlobSplashActivity that supplies its layout, root view, an empty URL and the
 * callback choosing the next screen. When the VPN fields in CommonAdsUtility are all set, it opens
 * OpenVPNActivity, otherwise Voice_StartApp; either way finish removes the splash from the back
 * stack.
 */
package com.mellefen.voicelockcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norberia.AdsCalling.CommonAdsUtility;
import com.norberia.AdsCalling.GlobSplashActivity;
import com.mellefen.voicelockcustom.R;

public class VoiceScreenSplash extends GlobSplashActivity {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.voice_splash;
    }


    @Override
    protected View setParentView() {
        return findViewById(R.id.splah_relative);
    }

    @Override
    protected callingbacktointent setParentcallnext() {
        return new callingbacktointent() {
            @Override
            public void callgetdataback() {
                // All three must hold: for example, vpn_enable "1" with an empty carrier id still
                // goes to Voice_StartApp.
                if(CommonAdsUtility.vpn_enable.equals("1") && !CommonAdsUtility.vpn_host_id.equals("") && !CommonAdsUtility.vpn_carrier_id.equals(""))
                {
                    Intent it = new Intent(VoiceScreenSplash.this, OpenVPNActivity.class);
                    startActivity(it);	finish();
                }
                else
                {
                    Intent it = new Intent(VoiceScreenSplash.this, Voice_StartApp.class);
                    startActivity(it);	finish();
                }
            }
        };
    }




    @Override
    protected String setParentUrl() {
        return "";
    }

}
