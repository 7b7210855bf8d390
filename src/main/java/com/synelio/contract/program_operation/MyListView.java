/*
 * A ListView that turns off its vertical scrollbar and overscroll effect in both constructors that
 * take attributes. The one-argument constructor chains to the two-argument one, so it gets the
 * same settings.
 */
package com.synelio.contract.program_operation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 规划卡片里的列表：行高由适配器按列表高度算出，铺满本身不需滚动条。
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
