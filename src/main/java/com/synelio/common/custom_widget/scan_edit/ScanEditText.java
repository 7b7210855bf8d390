package com.synelio.common.custom_widget.scan_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synelio.common.custom_widget.textinput.TextInputLayout;

/**
 * A labelled input row for a code that is typed or scanned (the Bluetooth scanner's result reaches
 * the page through scanEditTextResult). It holds its own single-line EditText under the label;
 * the label shows the hint, or the error text after setStateWrong (getState() is then true).
 */
public class ScanEditText extends TextInputLayout {

    private EditText mEditText;

    public ScanEditText(Context context) {
        this(context, null);
    }

    public ScanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The typed or scanned code, trimmed. */
    public String getText() {
        return mEditText.getText().toString().trim();
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
        updateHint();
    }
}
