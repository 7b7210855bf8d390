/*
 * A numeric EditText, limited to CODE_LENGTH digits, that draws its own row of boxes with one
 * digit in each instead of the normal text. onTextChanged and onSelectionChanged pin the caret
 * after the last digit, so digits are only added or removed at the end. onTextChanged also clears
 * the wrong state and reports a completed code. onDraw colours each box from mWrong, focus and the
 * text length.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.synelio.common.R;

/**
 * Verification code input: one box per digit ({@link #CODE_LENGTH} boxes). When the last digit is
 * typed, {@link OnInputFinishedListener#onInputFinished(String)} gets the code. After
 * {@link #setStateWrong()} the boxes are drawn red until the text changes.
 */
public class CodeEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mWrong = false;
    private OnInputFinishedListener mOnInputFinishedListener;

    public CodeEditText(Context context) {
        super(context);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setLongClickable(false);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        mOnInputFinishedListener = listener;
    }

    /** 验证码错误状态 */
    public void setStateWrong() {
        mWrong = true;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mTextPaint == null) {
            return; // still inside the super constructor
        }
        mWrong = false;
        setSelection(text.length());
        invalidate();
        // Fires only when the change inserted characters and the length reached six. Typing the
        // sixth digit reports all six; deleting a digit and typing it again reports the code
        // again.
        if (text.length() == CODE_LENGTH && lengthAfter > 0 && mOnInputFinishedListener != null) {
            mOnInputFinishedListener.onInputFinished(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mTextPaint == null) {
            return;
        }
        // The caret always stays after the last digit.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and caret are never drawn.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each gap is a sixth of a slot. For a 360 by 60 px content area, the gap is 10 and the
        // box is min(310 / 6, 60), about 51.7. The row then spans exactly 360 px, and its top sits
        // about 4.2 px below the padding.
        float gap = width / (CODE_LENGTH * 6f);
        float box = Math.min((width - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, height);
        float top = getPaddingTop() + (height - box) / 2;
        String text = getText() == null ? "" : getText().toString();
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = getPaddingLeft() + i * (box + gap);
            // Red overrides everything. Otherwise, while the view is focused, the box where the
            // next digit goes is blue; with all six digits typed, no box is blue.
            boolean current = i == text.length() && isFocused();
            mBoxPaint.setColor(getResources().getColor(mWrong ? R.color.task_red
                    : current ? R.color.task_blue : R.color.common_color_c8_d5d7dc));
            canvas.drawRect(new RectF(left, top, left + box, top + box), mBoxPaint);
            if (i < text.length()) {
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Offsetting by half of ascent plus descent puts the middle of the glyph at the
                // middle of the box.
                float baseline = top + box / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text.substring(i, i + 1), left + box / 2, baseline, mTextPaint);
            }
        }
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String content);
    }
}
