/*
 * Custom LinearLayout that, as soon as it is constructed, inflates the native-ad layout into
 * itself. It then asks CommonAdsUtility to load a native ad, passing both a plain container and a
 * Facebook NativeAdLayout from that layout.
 */
package com.norberia.AdsCalling;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;

public class NativeAdsView extends LinearLayout {

    CommonAdsUtility oCommonAdsUtility;

    public NativeAdsView(Context context) {
        this(context, null, 0);
    }

    public NativeAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.custom_native_layout,this);

        LinearLayout nativeAdContainer = findViewById(R.id.nativead_sub_container);
        NativeAdLayout facebookAdContainer = findViewById(R.id.native_fb_ad_container);

        // The cast requires the view to be created with an Activity context; any other Context
        // throws ClassCastException here.
        oCommonAdsUtility=new CommonAdsUtility((Activity) context);
        oCommonAdsUtility.callnativeadsload(context,nativeAdContainer, facebookAdContainer);
    }
}
