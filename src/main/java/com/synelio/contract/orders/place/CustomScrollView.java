/*
 * A ScrollView subclass that adds no behaviour. Each constructor only passes its arguments to the
 * matching ScrollView constructor, so it acts exactly like a ScrollView wherever it is used.
 */
package com.synelio.contract.orders.place;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情里放标签流的内层滚动区（外层是整页 ScrollView）。
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
