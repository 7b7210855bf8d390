package com.synelio.contract.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that enables itself only when every bound text view holds non-blank text.
 */
public class AutoClickButton extends Button {
    private List<TextView> texts = new ArrayList<>();


    public AutoClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts disabled and stays so until some bound view's text changes.
        setEnabled(false);
    }


    /**
     * 绑定EditText
     */
    public void bindEditText(TextView edt) {
        texts.add(edt);
        for (int i = 0; i < texts.size(); i++) {
            // Any edit in a bound view re-checks all of them, so the state follows the text live.
            texts.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeStatus();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


    public void removeAllView() {
        texts.clear();
    }

    private void changeStatus() {
        for (int i = 0; i < texts.size(); i++) {//遍历每个TextView
            // Text that is only whitespace counts as empty because of the trim.
            String ss = texts.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(ss)) {
                setEnabled(false);
                return;
            }
        }
        // Reached only when no bound view is blank; with none bound, the button is enabled.
        setEnabled(true);
    }
}
