/*
 * Tracks each gesture in dispatchTouchEvent before ScrollView handles it. A down resets the state.
 * A move reports the direction once and passes its step to stretch. An up or cancel calls release.
 * stretch shifts the first child with translationY only at an edge, and release animates it back
 * to 0. mElastic, shared by both, tells whether the content is displaced.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows the finger by half the distance when it is pulled past the
 * top or bottom, and springs back on release. Each drag reports its direction once it passes the
 * touch slop: {@link OnPullListener#onDownPull()} for a finger moving down,
 * {@link OnPullListener#onUpPull()} for a finger moving up.
 */
public class ElasticScrollView extends ScrollView {

    private OnPullListener mOnPullListener;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /**
     * One report per gesture; reset on every down.
     */
    private boolean mReported;
    /**
     * True while the content sits off its rest position; release animates only in that case.
     */
    private boolean mElastic;

    public ElasticScrollView(Context context) {
        this(context, null);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The system edge glow is turned off, so this stretch is the only edge effect.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnPullListener(OnPullListener listener) {
        mOnPullListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mReported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!mReported && Math.abs(y - mDownY) > mTouchSlop) {
                    mReported = true;
                    if (mOnPullListener != null) {
                        if (y > mDownY) {
                            mOnPullListener.onDownPull();
                        } else {
                            mOnPullListener.onUpPull();
                        }
                    }
                }
                // Passes the step since the last event, not the total since down, so each move
                // adds only its own change.
                stretch(y - mLastY);
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void stretch(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return;
        }
        // canScrollVertically(-1) false means the top is reached, and (1) false means the bottom
        // is reached.
        boolean atTop = !canScrollVertically(-1);
        boolean atBottom = !canScrollVertically(1);
        float t = content.getTranslationY();
        // Applies when pulling past an edge or while already displaced; example: at top with t 30
        // and a finger move of -20, next is 20.
        if ((atTop && (dy > 0 || t > 0)) || (atBottom && (dy < 0 || t < 0))) {
            float next = t + dy / 2;
            // Stops the offset crossing zero: t 10 and dy -40 give -10, which is clamped to 0.
            if ((t > 0 && next < 0) || (t < 0 && next > 0)) {
                next = 0;
            }
            content.setTranslationY(next);
            mElastic = next != 0;
        }
    }

    private void release() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && mElastic) {
            // Slides the content back to its rest position over 200 ms.
            content.animate().translationY(0).setDuration(200).start();
        }
        mElastic = false;
    }

    public interface OnPullListener {
        /** 手指向下拉 */
        void onDownPull();

        /** 手指向上推 */
        void onUpPull();
    }
}
