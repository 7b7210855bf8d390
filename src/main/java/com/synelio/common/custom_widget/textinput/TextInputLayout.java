package com.synelio.common.custom_widget.textinput;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled input row: a label line above the EditText declared inside it in the layout. In the
 * normal state the label repeats the field's hint (or the text given to setStateNormal) and shows
 * while the field has text or focus; in the wrong state it shows the error text in red.
 * getState() is true while the row is in the wrong state.
 */
public class TextInputLayout extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#8A9099");
    private static final int COLOR_WRONG = Color.parseColor("#F04B4B");

    private TextView mLableView;
    private EditText mEditText;
    private boolean mState;
    private CharSequence mNormalText;
    private String mCustomText;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mLableView = new TextView(context);
        mLableView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLableView.setTextColor(COLOR_NORMAL);
        mLableView.setSingleLine(true);
        mLableView.setVisibility(INVISIBLE);
        super.addView(mLableView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mEditText == null) {
            EditText editText = findEditText(child);
            if (editText != null) {
                setEditText(editText);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setEditText(EditText editText) {
        mEditText = editText;
        mNormalText = editText.getHint();
        mLableView.setText(mNormalText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLabelState();
            }
        });
        final OnFocusChangeListener old = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (old != null) old.onFocusChange(v, hasFocus);
                updateLabelState();
            }
        });
        updateLabelState();
    }

    /** Shows the label while the row is wrong, or the field has text or focus; hides it otherwise. */
    public void updateLabelState() {
        boolean show = mState || (mEditText != null
                && (mEditText.hasFocus() || !TextUtils.isEmpty(mEditText.getText())));
        mLableView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** Takes the field's current hint as the normal label text. */
    public void updateHint() {
        if (mEditText != null && mEditText.getHint() != null) {
            mNormalText = mEditText.getHint();
        }
        if (!mState) {
            mLableView.setText(mNormalText);
        }
        updateLabelState();
    }

    public void setStateNormal() {
        mState = false;
        mLableView.setTextColor(COLOR_NORMAL);
        mLableView.setText(mNormalText);
        updateLabelState();
    }

    public void setStateNormal(CharSequence text) {
        mNormalText = text;
        setStateNormal();
    }

    public void setStateNormal(String text) {
        setStateNormal((CharSequence) text);
    }

    /** Normal state with the label hidden, whatever the field holds. */
    public void setNormalWithoutLable() {
        setStateNormal();
        mLableView.setVisibility(INVISIBLE);
    }

    /** Marks the row wrong, keeping the label's text. */
    public void setStateWrong() {
        mState = true;
        mLableView.setTextColor(COLOR_WRONG);
        updateLabelState();
    }

    public void setStateWrong(String text) {
        mLableView.setText(text);
        setStateWrong();
    }

    /** Back to the normal state with the normal label text. */
    public void recoveryState() {
        setStateNormal();
    }

    public void showLableView() {
        mLableView.setVisibility(VISIBLE);
    }

    /** True while the row is in the wrong state. */
    public boolean getState() {
        return mState;
    }

    /** The label's current text. */
    public String getStateChar() {
        return mLableView.getText().toString();
    }

    public String getmCustomText() {
        return mCustomText;
    }

    public void setmCustomText(String customText) {
        mCustomText = customText;
    }
}
