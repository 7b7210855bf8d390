package com.synelio.common.custom_widget.hor_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the horizontal (handheld) screens; it lays its children out as a FrameLayout.
 */
public class HorAutoBlackLayout extends FrameLayout {

    public HorAutoBlackLayout(Context context) {
        super(context);
    }

    public HorAutoBlackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorAutoBlackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
