/*
 * Plays an add-to-cart animation: a 12dp orange circle is added to parent, moves over 500 ms from
 * startView's top-left corner to the centre of endView, and is removed from parent when the
 * animation ends. Every position comes from getLocationInWindow and has parentLoc subtracted, so
 * the start, the end and the translations all use the parent's frame.
 */
package com.synelio.contract.orders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 加入购物车的动画：一个小圆点从被点的条目飞到购物车按钮，结束后移除。
 */
public class BuyerAnimatorUtils {

    private BuyerAnimatorUtils() {
    }

    public static void addCart(Context context, final ViewGroup parent, View startView, View endView) {
        // Without parent there is nowhere to add the dot, and without endView there is no target.
        if (parent == null || endView == null) {
            return;
        }
        int[] parentLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        int[] endLoc = new int[2];
        endView.getLocationInWindow(endLoc);
        int[] startLoc = new int[2];
        if (startView != null) {
            startView.getLocationInWindow(startLoc);
        } else {
            // With no startView the dot starts at endView's corner, so it only shifts to the
            // centre.
            startLoc = endLoc.clone();
        }
        // Diameter of 12dp in pixels, for example 36 at density 3.
        int size = Math.round(context.getResources().getDisplayMetrics().density * 12);
        final View dot = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFFF5A00);
        dot.setBackground(shape);
        parent.addView(dot, new RelativeLayout.LayoutParams(size, size));

        float fromX = startLoc[0] - parentLoc[0];
        float fromY = startLoc[1] - parentLoc[1];
        // Centres the dot on endView. Example: endLoc (300, 900), parentLoc (0, 100), endView
        // 40x40, size 12 gives toX 300 + 20 - 6 = 314 and toY 800 + 20 - 6 = 814.
        float toX = endLoc[0] - parentLoc[0] + endView.getWidth() / 2f - size / 2f;
        float toY = endLoc[1] - parentLoc[1] + endView.getHeight() / 2f - size / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(dot, "translationX", fromX, toX),
                ObjectAnimator.ofFloat(dot, "translationY", fromY, toY));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot here keeps each call from leaving a view behind in parent.
                parent.removeView(dot);
            }
        });
        set.start();
    }
}
