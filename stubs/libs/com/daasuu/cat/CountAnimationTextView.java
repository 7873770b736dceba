// Stand-in for the daasuu CountAnimationTextView library (not served by any registry): a TextView that counts up
// to a number with an animation.
package com.daasuu.cat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountAnimationTextView extends TextView {
    private final ValueAnimator animator = new ValueAnimator();

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) { setText(String.valueOf(a.getAnimatedValue())); }
        });
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Shows from, then counts to to; a new call replaces a running count. */
    public void countAnimation(int from, int to) {
        animator.cancel();
        animator.setIntValues(from, to);
        animator.start();
    }
}
