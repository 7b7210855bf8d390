/*
 * Routes the view's editor actions to the optional OnKeyBoardBackListener. init installs the
 * editor-action handler, and onTouchEvent turns a release over the right drawable into
 * toggleSoftInput. The only state shared between calls is the mSoftInputShown flag, which
 * toggleSoftInput flips. mActivity only chooses the context used to look up the
 * InputMethodManager.
 */
package com.synelio.common.custom_widget.keyboard_edittext;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * An EditText that reports its IME actions (send, next, done; a hardware or scanner Enter counts
 * as done) to its listener, and whose right-hand drawable, when set, shows or hides the soft
 * keyboard.
 */
public class KeyboardEditText extends AppCompatEditText {

    /**
     * onClickKeyBoardIv receives the keyboard state after each drawable tap. onKeyBoardListener
     * receives an EditorInfo action id.
     */
    public interface OnKeyBoardBackListener {
        void onClickKeyBoardIv(boolean isShow);

        void onKeyBoardListener(int action);
    }

    private Activity mActivity;
    private OnKeyBoardBackListener mListener;
    /**
     * Only toggleSoftInput changes this flag, and it starts false, so the first drawable tap shows
     * the keyboard.
     */
    private boolean mSoftInputShown;

    public KeyboardEditText(Context context) {
        super(context);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so every instance reports its editor actions.
     */
    private void init() {
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                int action = actionId;
                // A hardware or scanner Enter arrives with a KeyEvent. Its ACTION_DOWN is consumed
                // without a report, so one press gives one report on ACTION_UP, as
                // IME_ACTION_DONE, whatever actionId said.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    action = EditorInfo.IME_ACTION_DONE;
                }
                if (mListener != null) {
                    mListener.onKeyBoardListener(action);
                }
                // Returning true marks every action as handled, so the TextView's default handling
                // of next or done does not run.
                return true;
            }
        });
    }

    /** The activity whose window the soft keyboard belongs to. */
    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOnKeyBoardxBackListener(OnKeyBoardBackListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables (left, top, right, bottom) is the right-hand one.
        Drawable right = getCompoundDrawables()[2];
        // The hit zone is the drawable's width inside the right padding. For example, width 300,
        // right padding 10 and a 24px drawable react to x of 266 or more, on ACTION_UP only.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            toggleSoftInput();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void toggleSoftInput() {
        // Falls back to the view's own context when no activity was set.
        Context context = mActivity != null ? mActivity : getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag flips even when imm is null, so the listener is still told the new state.
        mSoftInputShown = !mSoftInputShown;
        if (imm != null) {
            if (mSoftInputShown) {
                // Focus is taken first, because showSoftInput acts on the view that has input
                // focus.
                requestFocus();
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        if (mListener != null) {
            mListener.onClickKeyBoardIv(mSoftInputShown);
        }
    }
}
