/*
 * Intercepts a finger lift over the end-side compound drawable and hands it to a listener in place
 * of normal text handling. Without a listener, or for any other touch, the EditText behaves as
 * usual. The hit test uses the drawable's bounds width, so setBounds must have run, which
 * setCompoundDrawablesWithIntrinsicBounds does.
 */
package com.synelio.resource_center.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Password field whose right (end) drawable, the eye icon, is clickable: a tap on it goes to
 * the DrawableRightListener instead of moving the cursor.
 */
public class EysEditTextView extends EditText {

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    /**
     * Null until setDrawableRightListener runs; while null every touch goes straight to EditText.
     */
    private DrawableRightListener mRightListener;

    public EysEditTextView(Context context) {
        super(context);
    }

    public EysEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EysEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so the earlier ACTION_DOWN still reaches super.
        if (mRightListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of the relative array is the end drawable, set through the relative setters
            // or XML drawableEnd.
            Drawable right = getCompoundDrawablesRelative()[2];
            if (right == null) {
                // Falls back to the right drawable set with setCompoundDrawables or drawableRight.
                right = getCompoundDrawables()[2];
            }
            // Example: width 600, right padding 20, icon 48 wide gives a hit zone of x ≥ 532.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mRightListener.onDrawableRightClick(this);
                // The lift is consumed here, so super never sees this ACTION_UP.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
