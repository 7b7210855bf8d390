/*
 * Makes plain coloured spacer views sized for list rows, used as list headers or separators.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 列表拼接用的视图
 */
public class MergeAdapterUtils {

    /**
     * 高 heightDp、背景色 colorRes 的空白条（作列表头部或分隔）
     */
    public static LinearLayout addLinearLayout(Context context, int heightDp, int colorRes) {
        LinearLayout layout = new LinearLayout(context);
        // AbsListView.LayoutParams is used because list views require that type for their child
        // views.
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ConvertUtils.dip2px(context, heightDp)));
        // colorRes is a colour resource id resolved through Resources, not a colour value.
        layout.setBackgroundColor(context.getResources().getColor(colorRes));
        return layout;
    }
}
