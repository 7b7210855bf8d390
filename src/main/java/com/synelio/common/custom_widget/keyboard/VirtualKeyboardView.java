/*
 * Builds a number pad in code: a hidden content bar on top, a 4x3 grid of digit, point and delete
 * keys, and a confirm key as tall as the four rows. Each grid key calls onKey, which edits
 * target(): the EditText given to setEditText, otherwise the content bar. A typed key is first
 * applied to a copy of the text and kept only if the result fits mMaxLength and matches mRegex in
 * full; deleting is never checked. Confirm calls the plain listener and then the data listener
 * with the target's text.
 */
package com.synelio.common.custom_widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

import java.util.regex.Pattern;

/**
 * An on-screen number keyboard (digits, point, delete, confirm). Keys type into the EditText set
 * with setEditText, else into the keyboard's own content bar (shown with isShowContentBar). A key
 * that would make the text stop matching the regex, or pass the length limit, is ignored.
 * Confirm tells both listeners; the data listener gets the typed text.
 */
public class VirtualKeyboardView extends LinearLayout {

    public interface OnConfirmListener {
        void confirm();
    }

    public interface OnInputDataConfirmListener {
        void InputDataConfirm(String inputData);
    }

    /**
     * Label of the delete key, and the value onKey compares keys against.
     */
    private static final String DELETE = "⌫";

    /**
     * Content bar; it is not focusable, so only the keys or setEditTextString change it.
     */
    private final EditText mContent;
    private EditText mEditText;
    private Pattern mRegex;
    /**
     * No length limit until isShowContentBar(show, maxLength) sets one.
     */
    private int mMaxLength = Integer.MAX_VALUE;
    private OnConfirmListener mConfirmListener;
    private OnInputDataConfirmListener mInputDataConfirmListener;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F3F5"));
        mContent = new EditText(context);
        mContent.setFocusable(false);
        mContent.setSingleLine(true);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        mContent.setVisibility(GONE);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(HORIZONTAL);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                // Width 0 with weight 1 gives three equal keys per row, each 52 dp high.
                line.addView(createKey(context, key, Color.WHITE), new LayoutParams(0, dp(52), 1));
            }
            grid.addView(line);
        }
        // The grid takes three quarters of the width and confirm the remaining quarter.
        keys.addView(grid, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        TextView confirm = createKey(context, context.getString(R.string.widgets2_confirm), Color.parseColor("#405EC1"));
        confirm.setTextColor(Color.WHITE);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) mConfirmListener.confirm();
                if (mInputDataConfirmListener != null) {
                    // The data listener runs after the plain one and gets the target's text at
                    // that moment.
                    mInputDataConfirmListener.InputDataConfirm(target().getText().toString());
                }
            }
        });
        // 52 dp times four rows, so confirm spans the whole grid height.
        keys.addView(confirm, new LayoutParams(0, dp(52 * 4), 1));
        addView(keys);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TextView createKey(Context context, final String key, int color) {
        TextView view = new TextView(context);
        view.setText(key);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(Color.parseColor("#45494E"));
        view.setBackgroundColor(color);
        LinearLayout.LayoutParams lp = new LayoutParams(0, dp(52), 1);
        view.setLayoutParams(lp);
        // Labels longer than one character, other than delete, get no typing listener; this keeps
        // the confirm label from being typed, and the constructor gives confirm its own listener.
        if (!key.equals(DELETE) && key.length() > 1) {
            return view;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return view;
    }

    private EditText target() {
        return mEditText != null ? mEditText : mContent;
    }

    private void onKey(String key) {
        EditText target = target();
        Editable text = target.getText();
        // Keys go to the cursor of a focused field, else to the end of the text.
        int start = text.length();
        int end = text.length();
        if (target.hasFocus() && target.getSelectionStart() >= 0) {
            // The selection ends can come in either order, hence min and max.
            start = Math.min(target.getSelectionStart(), target.getSelectionEnd());
            end = Math.max(target.getSelectionStart(), target.getSelectionEnd());
        }
        if (DELETE.equals(key)) {
            // A selection is removed whole; otherwise the character before the cursor goes, and
            // nothing happens at position 0.
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
            return;
        }
        // Worked case: text 1234 with 23 selected and key 9 gives 194; with mMaxLength 4 and the
        // cursor at the end, key 5 gives 12345, which is too long, so the key is dropped.
        String next = text.subSequence(0, start) + key + text.subSequence(end, text.length());
        // matches() needs the whole text to fit, so the regex must also accept partial input such
        // as a lone digit.
        if (next.length() > mMaxLength || (mRegex != null && !mRegex.matcher(next).matches())) {
            return;
        }
        text.replace(start, end, key);
    }

    /** Keys type into this field from now on. */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setEditTextString(String text) {
        // Sets the text with no regex or length check, then puts the cursor at the end.
        target().setText(text);
        target().setSelection(target().getText().length());
    }

    /** The whole text must match the regex after each key. */
    public void setRegex(String regex) {
        // null turns the check off; an invalid pattern throws PatternSyntaxException here.
        mRegex = regex == null ? null : Pattern.compile(regex);
    }

    public void isShowContentBar(boolean show) {
        mContent.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows or hides the content bar, limiting typed text to maxLength characters. */
    public void isShowContentBar(boolean show, int maxLength) {
        isShowContentBar(show);
        // This limit applies to keys for whichever field is the target, while the LengthFilter
        // applies only to the content bar.
        mMaxLength = maxLength;
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public EditText getmContent() {
        return mContent;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }

    public void setOnInputDataConfirmListener(OnInputDataConfirmListener listener) {
        mInputDataConfirmListener = listener;
    }
}
