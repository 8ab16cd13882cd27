/*
 * Inflates the ad_banner_show layout into this LinearLayout and passes its bannerad_unit container
 * to CommonAdsUtility.showbannerads during construction. The context is cast to Activity, so
 * building the view from any other kind of Context throws ClassCastException.
 */
package com.norberia.AdsCalling;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BannerAdsView extends LinearLayout {

    CommonAdsUtility oCommonAdsUtility;
    public BannerAdsView(Context context) {
        this(context, null);
    }

    public BannerAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdsView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.ad_banner_show, this);
        LinearLayout bannerAdUnit = findViewById(R.id.bannerad_unit);

        oCommonAdsUtility = new CommonAdsUtility((Activity)context);
        oCommonAdsUtility.showbannerads(bannerAdUnit);
    }


}
