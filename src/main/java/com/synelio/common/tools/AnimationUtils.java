/*
 * Flips a card view around its vertical axis in two timed halves and swaps which of two views is
 * visible at the midpoint. The single method builds both half-turn animators, chains them in an
 * AnimatorSet and starts it, and keeps no state between calls.
 */
package com.synelio.common.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 卡片翻转动画
 */
public class AnimationUtils {
    /**
     * Length of each half of the flip in milliseconds, so a whole flip takes 600 ms.
     */
    private static final long HALF_DURATION = 300;

    /**
     * 以 container 的 Y 轴翻转卡片：转到一半时切换正面 front 与背面 back 的显示，listener 可为 null
     */
    public static void cardTransAnims(final View container, final View front, final View back,
                                      Animator.AnimatorListener listener) {
        // Camera distance grows with screen density, for example density 2 gives 16000, which
        // keeps the perspective distortion of the turning view small.
        float scale = container.getResources().getDisplayMetrics().density * 8000;
        container.setCameraDistance(scale);
        ObjectAnimator out = ObjectAnimator.ofFloat(container, "rotationY", 0f, 90f);
        out.setDuration(HALF_DURATION);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap reads front's current visibility instead of a stored flag, so each call
                // flips whichever side is showing; a front that is INVISIBLE rather than VISIBLE
                // counts as hidden and gets shown.
                boolean showFront = front.getVisibility() != View.VISIBLE;
                front.setVisibility(showFront ? View.VISIBLE : View.GONE);
                back.setVisibility(showFront ? View.GONE : View.VISIBLE);
            }
        });
        // The second half starts at -90 so the view comes back in from the opposite edge and ends
        // at 0, its resting angle.
        ObjectAnimator in = ObjectAnimator.ofFloat(container, "rotationY", -90f, 0f);
        in.setDuration(HALF_DURATION);
        AnimatorSet set = new AnimatorSet();
        // Sequential play means the swap in out's end listener runs while the card is edge-on at
        // 90 degrees, before in starts.
        set.playSequentially(out, in);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
