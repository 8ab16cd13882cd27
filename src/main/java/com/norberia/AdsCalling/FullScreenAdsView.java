package com.norberia.AdsCalling;

import android.content.Context;

/**
 * Stand-in for the full-screen ads, which are not part of this build; the README names it. No ad
 * is ever loaded, so the caller goes on at once.
 */
public class FullScreenAdsView {

    public interface callbackFull {
        void Ads_return();
    }

    public static void setFullscreenAds(Context context, callbackFull callback) {
        callback.Ads_return();
    }
}
