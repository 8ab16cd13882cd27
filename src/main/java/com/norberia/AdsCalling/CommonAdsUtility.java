package com.norberia.AdsCalling;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

/**
 * Stand-in for the ad networks' side of the ad helper (AdMob, Facebook Audience Network,
 * IronSource), which are not part of this build; the README names it. The settings the app reads
 * stay empty, no ad is ever loaded, and the banner and native containers stay hidden.
 */
public class CommonAdsUtility {

    public static String admob_openAds_ID = "";
    public static boolean show_ads_current = false;
    public static ArrayList<String> list_admobinstrial = new ArrayList<>();
    public static String Facebookinstrial_id = "";
    public static String IronSourceAPP_id = "";
    public static String vpn_enable = "";
    public static String vpn_host_id = "";
    public static String vpn_carrier_id = "";
    // Where EndActivity's No leads: 1 the start screen, any other value the VPN screen.
    public static int call_back_from = 0;

    public CommonAdsUtility(Activity activity) {
    }

    public void showbannerads(LinearLayout bannerContainer) {
        bannerContainer.setVisibility(View.GONE);
    }

    public void callnativeadsload(Context context, LinearLayout nativeContainer, NativeAdLayout facebookContainer) {
        nativeContainer.setVisibility(View.GONE);
        facebookContainer.setVisibility(View.GONE);
    }

    public static void PreLoad_FullScreen_admob(Context context) {
    }

    public static void PreLoad_FullScreen_FAN(Context context) {
    }

    public static void PreLoad_IrsFullScrenn(Context context) {
    }
}
