/*
 * Builds its whole layout in code: a hidden content bar, four rows of keys and a confirm button,
 * all routed to one onClick. Each key's tag says what the key does: the digit or extra character
 * to insert, or the delete or confirm marker. onClick resolves the field to edit through
 * currentTarget on every press. The target therefore follows whatever holds at that moment: the
 * content bar setting, the bound field or the current focus. setKeyboardType changes only the
 * extra key, and DEFAULT and NUMBER both leave it empty.
 */
package com.synelio.common.custom_widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * On-screen number keyboard. Keys 0-9, an extra key that depends on the type ("." for
 * {@link #FLOATNUMBER}, "X" for {@link #IDNUMBER}, none otherwise), delete and confirm.
 * With the content bar shown, keys edit the bar's own field and confirm hands its text to
 * {@link OnContentDataConfirmListener}; without it, keys edit the bound EditText (or the
 * EditText that has focus in the activity) and confirm calls {@link OnConfirmListener}.
 */
public class VirtualKeyBoardView extends LinearLayout implements View.OnClickListener {

    /** 普通数字键盘 */
    public static final int DEFAULT = 0;
    /** 整数键盘 */
    public static final int NUMBER = 1;
    /** 小数键盘 */
    public static final int FLOATNUMBER = 2;
    /** 身份证号键盘 */
    public static final int IDNUMBER = 3;

    /**
     * Tag markers. They differ from the digits, "." and "X", so onClick can tell them apart from
     * text to insert.
     */
    private static final String KEY_DELETE = "delete";
    private static final String KEY_CONFIRM = "confirm";

    /**
     * Default type; it leaves the extra key empty.
     */
    private int mType = NUMBER;
    private LinearLayout mContentBar;
    private EditText mContentEdt;
    private ImageView mContentDelete;
    /**
     * The key built from the empty slot in the last row; setKeyboardType rewrites its text and
     * tag.
     */
    private TextView mExtraKey;
    private EditText mTarget;
    private OnConfirmListener mOnConfirmListener;
    private OnContentDataConfirmListener mOnContentDataConfirmListener;

    public VirtualKeyBoardView(Context context) {
        super(context);
        init();
    }

    public VirtualKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VirtualKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.common_color_c8_d5d7dc));

        mContentBar = new LinearLayout(getContext());
        mContentBar.setOrientation(HORIZONTAL);
        mContentBar.setGravity(Gravity.CENTER_VERTICAL);
        mContentBar.setBackgroundColor(getResources().getColor(R.color.white));
        mContentBar.setPadding(dp(12), dp(6), dp(12), dp(6));
        mContentEdt = new EditText(getContext());
        // Focus in this field doesn't bring up the system keyboard over this one.
        mContentEdt.setShowSoftInputOnFocus(false);
        mContentEdt.setSingleLine(true);
        mContentEdt.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        mContentBar.addView(mContentEdt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mContentDelete = new ImageView(getContext());
        mContentDelete.setImageResource(R.drawable.clear_edit_text_delete);
        mContentDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the content field only; no listener is told.
                mContentEdt.setText("");
            }
        });
        mContentBar.addView(mContentDelete, new LayoutParams(dp(24), dp(24)));
        mContentBar.setVisibility(GONE);
        addView(mContentBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The empty string marks the extra key's slot, to the left of "0".
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", KEY_DELETE}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView keyView = createKey(key);
                if (key.isEmpty()) {
                    mExtraKey = keyView;
                }
                LayoutParams lp = new LayoutParams(0, dp(50), 1);
                // One-pixel gaps let the layout's background show as lines between the keys.
                lp.setMargins(1, 1, 1, 1);
                line.addView(keyView, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Button confirm = new Button(getContext());
        confirm.setText(R.string.virtual_keyboard_confirm);
        confirm.setTag(KEY_CONFIRM);
        confirm.setOnClickListener(this);
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        // Must run after the rows are built, because it writes to mExtraKey.
        setKeyboardType(mType);
    }

    private TextView createKey(String key) {
        TextView keyView = new TextView(getContext());
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        keyView.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        keyView.setBackgroundResource(R.drawable.virtual_keyboard_key);
        // The delete key shows a string resource but keeps KEY_DELETE as its tag.
        keyView.setText(KEY_DELETE.equals(key) ? getResources().getString(R.string.virtual_keyboard_delete) : key);
        keyView.setTag(key);
        keyView.setOnClickListener(this);
        return keyView;
    }

    public void setKeyboardType(int type) {
        mType = type;
        String extra = type == FLOATNUMBER ? "." : type == IDNUMBER ? "X" : "";
        mExtraKey.setText(extra);
        // The tag follows the text, so a press inserts what the key shows. An empty tag means the
        // key is disabled, and onClick skips it as well.
        mExtraKey.setTag(extra);
        mExtraKey.setEnabled(!extra.isEmpty());
    }

    public int getKeyboardType() {
        return mType;
    }

    public void setShowContentBar(boolean show) {
        mContentBar.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowContentBar() {
        return mContentBar.getVisibility() == VISIBLE;
    }

    public void setShowDeleteIcon(boolean show) {
        mContentDelete.setVisibility(show ? VISIBLE : GONE);
    }

    /** Text of the content bar. */
    public void setText(String text) {
        mContentEdt.setText(text == null ? "" : text);
        mContentEdt.setSelection(mContentEdt.length());
    }

    public void addContentTextWatcher(android.text.TextWatcher watcher) {
        mContentEdt.addTextChangedListener(watcher);
    }

    public String getText() {
        return mContentEdt.getText().toString();
    }

    public void setHint(String hint) {
        mContentEdt.setHint(hint);
    }

    /** Field that the keys edit when there is no content bar. */
    public void setTargetEditText(EditText target) {
        mTarget = target;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public void setOnContentDataConfirmListener(OnContentDataConfirmListener listener) {
        mOnContentDataConfirmListener = listener;
    }

    private EditText currentTarget() {
        // Lookup order: the content bar field, then the bound field, then the focused EditText of
        // the activity.
        if (isShowContentBar()) {
            return mContentEdt;
        }
        if (mTarget != null) {
            return mTarget;
        }
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a themed context, until an Activity is found. If
        // none is found the result is null and key presses do nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus instanceof EditText) {
                return (EditText) focus;
            }
            // Searches the window's view tree when getCurrentFocus is not itself an EditText.
            return findFocusedEditText(((Activity) context).getWindow().getDecorView());
        }
        return null;
    }

    private static EditText findFocusedEditText(View view) {
        // Searches depth-first; the first focused EditText in child order wins, and the result is
        // null if there is none.
        if (view instanceof EditText && view.isFocused()) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFocusedEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (KEY_CONFIRM.equals(key)) {
            // One press can fire both listeners: the content listener only while the bar is shown,
            // then OnConfirmListener whenever it is set.
            if (isShowContentBar() && mOnContentDataConfirmListener != null) {
                mOnContentDataConfirmListener.onConfirm(getText());
            }
            if (mOnConfirmListener != null) {
                mOnConfirmListener.confirm();
            }
            return;
        }
        EditText target = currentTarget();
        // Covers the disabled empty extra key and the case where no field was found.
        if (target == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editable editable = target.getText();
        // Selection bounds can be -1 when the field has no cursor; they are treated as position 0.
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        // A selection made backwards has its start after its end. Swapping gives delete and
        // replace an ordered range.
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        if (KEY_DELETE.equals(key)) {
            // Deletes the selection, or else the one character before the cursor. "123" with the
            // cursor at 2 becomes "13"; at position 0 nothing happens.
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
            return;
        }
        if (".".equals(key) && editable.toString().contains(".")) {
            return; // one decimal point only
        }
        // Inserts at the cursor or replaces the selection: "12|3" with "5" gives "1253".
        editable.replace(start, end, key);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnConfirmListener {
        void confirm();
    }

    public interface OnContentDataConfirmListener {
        void onConfirm(String string);
    }
}
