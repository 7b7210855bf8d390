/*
 * An EditText that shows a clear icon as its right compound drawable while it is focused, enabled
 * and not empty, and empties itself when that icon is tapped. Focus changes, text changes and
 * setEnabled all call updateRightIcon, which asks getRightIcon which icon to show. onTouchEvent
 * passes taps inside the right drawable's area to onRightIconClick. The view registers itself as
 * the framework focus listener. External focus listeners are therefore kept in fields and called
 * from onFocusChange rather than replacing it.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synelio.common.R;

/**
 * An EditText with a clear icon on the right while it has focus and text. Tapping the icon empties
 * the field and calls {@link OnClearListener#onClear()}.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable mClearDrawable;
    private boolean mHasFocus;
    private onMyFocusChangeListener mOnMyFocusChangeListener;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnClearListener mOnClearListener;
    private OnTextChangeListener mOnTextChangeListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = getResources().getDrawable(R.drawable.clear_edit_text_delete);
        // The icon is sized from the text; for example, 40 px text gives a 48 px square.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        super.setOnFocusChangeListener(this);
        updateRightIcon();
    }

    /** The icon shown on the right now, or null. */
    protected Drawable getRightIcon() {
        return mHasFocus && length() > 0 && isEnabled() ? mClearDrawable : null;
    }

    protected void updateRightIcon() {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], getRightIcon(), d[3]);
    }

    /** Called when the right icon is tapped. */
    protected void onRightIconClick(Drawable icon) {
        // Any other icon that reaches this method is ignored.
        if (icon == mClearDrawable) {
            setText("");
            if (mOnClearListener != null) {
                mOnClearListener.onClear();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the right drawable's strip inside the plain right padding. With
            // width 300, right padding 10 and total right padding 34, taps with x from 266 to 290
            // count.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                onRightIconClick(icon);
                // Returning true consumes the lift, so the field does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        // The icon is updated before either external listener runs, so both listeners see the new
        // icon state.
        updateRightIcon();
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
        if (mOnMyFocusChangeListener != null) {
            mOnMyFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mClearDrawable stays null until init runs after the super constructor, so calls made
        // during construction skip the icon update.
        if (mClearDrawable != null) {
            updateRightIcon();
        }
    }

    /**
     * Told every focus change of this field.
     */
    public void setOnMyFocusChangeListener(onMyFocusChangeListener listener) {
        mOnMyFocusChangeListener = listener;
    }

    /**
     * Kept beside the icon handling; told every change after the icon is updated.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The listener is not passed to the framework, which keeps this view as its focus
        // listener.
        mOnFocusChangeListener = l;
    }

    /** The listener set with setOnFocusChangeListener (a wrapper that calls it must not get this view back). */
    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        return mOnFocusChangeListener;
    }

    public void setOnClearListener(OnClearListener listener) {
        mOnClearListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        if (mClearDrawable != null) {
            updateRightIcon();
        }
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(s.toString());
        }
    }

    public interface onMyFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface OnTextChangeListener {
        void onTextChange(String s);
    }
}
