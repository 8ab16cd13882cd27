package com.norberia.AdsCalling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The splash: shows the app's layout, stores the VPN host and carrier ids where the VPN screen reads
 * them, then hands on through callgetdataback. The ad settings that
 * setParentUrl would name belong to the ad networks' stand-in and are not fetched; the app gives
 * no address anyway.
 */
public abstract class GlobSplashActivity extends AppCompatActivity {

    private static final long SPLASH_MILLIS = 2000L;

    public interface callingbacktointent {
        void callgetdataback();
    }

    protected abstract int setLayoutResourceId();

    protected abstract View setParentView();

    protected abstract callingbacktointent setParentcallnext();

    protected abstract String setParentUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResourceId());
        setParentView().setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    PrefStorageManager pref = new PrefStorageManager(GlobSplashActivity.this);
                    pref.setStringvalue("VPN_HOST_ID", CommonAdsUtility.vpn_host_id);
                    pref.setStringvalue("VPN_CARRIER_ID", CommonAdsUtility.vpn_carrier_id);
                    setParentcallnext().callgetdataback();
                }
            }
        }, SPLASH_MILLIS);
    }
}
