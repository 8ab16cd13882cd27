/*
 * Stand-in for Facebook Audience Network's NativeAdLayout, which is not part of this build (the
 * README names it): a plain layout that holds a native ad; none is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
