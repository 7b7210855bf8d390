/*
 * A button that turns itself on only when every bound text field holds non-blank text; the
 * watchers on the bound fields recheck all of the fields on every edit.
 */
package com.synelio.financialcenter.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoClickButton extends Button {
    private List<TextView> texts = new ArrayList<>();

    /**
     * Starts disabled and changes state only after a bound field's text changes, so prefilled text
     * alone does not enable it.
     */
    public AutoClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false); // 初始设置为不可用
    }

    public void bindEditText(final TextView edt) {
        texts.add(edt);
        for (int i = 0; i < texts.size(); i++) {
            texts.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    changeStatus();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public void removeAllView() {
        // Only empties the list, so a later check sees no fields and enables the button.
        texts.clear();
    }

    // 所有绑定的输入框都有内容时才可用
    private void changeStatus() {
        // trim makes whitespace-only input count as empty; with no bound fields the loop is
        // skipped and the button becomes enabled.
        for (int i = 0; i < texts.size(); i++) {
            String ss = texts.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(ss)) {
                setEnabled(false);
                return;
            }
        }
        setEnabled(true);
    }
}
