/*
 * Builds a fixed set of circle views once, in the constructor, centred behind the other children.
 * It also builds one AnimatorSet that, for each circle, grows it from 1 to the rb_scale factor
 * while fading it out, and repeats this forever. The circles are staggered so that a new one
 * starts every duration/amount milliseconds. startRippleAnimation and stopRippleAnimation only
 * show or hide the circles and start or end that one set. Every circle draws with the layout's
 * shared paint and stroke width, so all of them look alike.
 */
package com.mellefen.voicelockcustom.Appdata.ripplebackground;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellefen.voicelockcustom.R;

import java.util.ArrayList;

/**
 * A layout that shows expanding, fading circles behind its children while the ripple animation
 * runs (the mic and the lock screen's voice button). Its look comes from the rb_* attributes.
 */
public class RippleBackground extends RelativeLayout {

    private final ArrayList<View> rippleViews = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimatorSet animatorSet;
    /**
     * Kept as a field because RippleView.onDraw shrinks each circle by it.
     */
    private final float strokeWidth;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        int color = a.getColor(R.styleable.RippleBackground_rb_color, 0xFF0099CC);
        strokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth, 4f);
        float radius = a.getDimension(R.styleable.RippleBackground_rb_radius, 64f);
        int duration = a.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        int amount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        float scale = a.getFloat(R.styleable.RippleBackground_rb_scale, 6f);
        // 0 fills the circles, 1 draws only their outline.
        boolean stroke = a.getInt(R.styleable.RippleBackground_rb_type, 0) == 1;
        a.recycle();
        paint.setColor(color);
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);

        ArrayList<Animator> animators = new ArrayList<>();
        // Each circle view is sized to the radius plus the stroke on each side, so the outline
        // fits; with the defaults 64 and 4 that gives 2 * 68 = 136 pixels.
        int size = (int) (2 * (radius + strokeWidth));
        for (int i = 0; i < amount; i++) {
            View ripple = new RippleView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            ripple.setVisibility(INVISIBLE);
            // Inserting at index 0 keeps the circles at the front of the child list, so they are
            // drawn before, and therefore behind, the layout's other children.
            addView(ripple, 0, params);
            rippleViews.add(ripple);
            // With the defaults 3000 ms and 6 circles, circle i starts i * 500 ms later; casting i
            // to long first keeps i * duration from overflowing int.
            long delay = (long) i * duration / amount;
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, scale), delay, duration));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, scale), delay, duration));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay, duration));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * Gives every animator the same timing: it restarts from its start value forever, so each
     * circle grows and fades again and again without reversing, and only its first run waits for
     * the stagger delay.
     */
    private static ObjectAnimator repeat(ObjectAnimator animator, long delay, int duration) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public void startRippleAnimation() {
        // The guard makes a second start call do nothing rather than restart the staggered cycle.
        if (!animatorSet.isRunning()) {
            for (View ripple : rippleViews) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
        }
    }

    public void stopRippleAnimation() {
        if (animatorSet.isRunning()) {
            // end() sets the animators to their final values before the circles are hidden; the
            // circles appear again only through startRippleAnimation.
            animatorSet.end();
            for (View ripple : rippleViews) {
                ripple.setVisibility(INVISIBLE);
            }
        }
    }

    private class RippleView extends View {
        RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The circle is centred in the view's square, and its radius is reduced by the stroke
            // width so a stroked outline is not clipped at the edge; for 136 px the centre is 68
            // and the radius 64.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(r, r, r - strokeWidth, paint);
        }
    }
}
