/*
 * A button that stays disabled until every bound text view holds non-blank text. Views are added
 * through bindEditText, which attaches text watchers to them; each text change calls changeStatus,
 * which scans the bound list and enables or disables the button.
 */
package com.synelio.resource_center.customView;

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

    public AutoClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts disabled so the button cannot be clicked before any text change has been checked.
        setEnabled(false);
    }

    public void bindEditText(TextView edt) {
        this.texts.add(edt);
        for (int i = 0; i < texts.size(); i++) {
            texts.get(i).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    changeStatus();
                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public void removeAllView() {
        this.texts.clear();
    }

    /**
     * Stops at the first view whose trimmed text is empty; for example "abc" and "  " leave the
     * button disabled. With no bound views the loop is skipped and the button is enabled.
     */
    private void changeStatus() {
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
