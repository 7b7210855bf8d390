/*
 * Sets a red frame drawable as the view's foreground or removes it, and tracks the state in
 * mWarning so that isWarning can report it.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.synelio.common.R;

/**
 * A row that can be marked as wrong: in the warning state it gets a red frame.
 */
public class UIWarningRelativeLayout extends RelativeLayout {

    private boolean mWarning = false;

    public UIWarningRelativeLayout(Context context) {
        super(context);
    }

    public UIWarningRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIWarningRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateWarning(boolean warning) {
        // Repeated calls with the same state do nothing, so the drawable is not loaded and set
        // again.
        if (warning == mWarning) {
            return;
        }
        mWarning = warning;
        if (warning) {
            setForeground(getResources().getDrawable(R.drawable.ui_warning_frame));
        } else {
            setForeground(null);
        }
    }

    public boolean isWarning() {
        return mWarning;
    }
}
