/*
 * Shows a short text bubble above an anchor view. create builds a padded TextView inside a
 * focusable PopupWindow that closes on an outside touch. It measures the TextView with no
 * constraints, so the show methods can read its size before it is on screen and lift it by that
 * height. Offsets are given in dp and converted to px.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * 说明气泡：在锚点上方显示一段文字，点击外部关闭。偏移量单位为 dp。
 */
public class PopBubbleUtils {

    private static PopupWindow create(Context context, String text) {
        TextView tv = new TextView(context);
        int padding = ConvertUtils.dip2px(context, 10);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        tv.setMaxWidth(ConvertUtils.dip2px(context, 240));
        tv.setBackgroundResource(R.drawable.tools_pop_bg);
        tv.setText(text);
        PopupWindow pop = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background drawable is set alongside outside-touchable so that outside
        // touches dismiss the popup, while the TextView's own background stays visible.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // UNSPECIFIED measuring gives the text's natural size, capped at 240 dp wide by
        // setMaxWidth. The callers need this because a PopupWindow has no size until it is shown.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return pop;
    }

    /**
     * 气泡在锚点上方，左边与锚点左边对齐
     */
    public static PopupWindow showUpLeftPop(View anchor, Context context, String text, int xOffDp, int yOffDp) {
        PopupWindow pop = create(context, text);
        int height = pop.getContentView().getMeasuredHeight();
        // showAsDropDown places the popup below the anchor, so the y offset moves it up by the
        // anchor height, the bubble height and yOffDp. Example: an anchor of 100 px, a bubble of
        // 60 px and yOff 0 give -160, which puts the bubble's bottom on the anchor's top.
        pop.showAsDropDown(anchor, ConvertUtils.dip2px(context, xOffDp),
                -anchor.getHeight() - height - ConvertUtils.dip2px(context, yOffDp));
        return pop;
    }

    /**
     * 气泡在锚点上方，右边与锚点右边对齐
     */
    public static PopupWindow showRightUpPop(View anchor, Context context, String text, int xOffDp, int yOffDp) {
        PopupWindow pop = create(context, text);
        int width = pop.getContentView().getMeasuredWidth();
        int height = pop.getContentView().getMeasuredHeight();
        // x = anchor width - bubble width + xOff lines up the right edges. Example: an anchor of
        // 300 px and a bubble of 200 px give x = 100.
        pop.showAsDropDown(anchor, anchor.getWidth() - width + ConvertUtils.dip2px(context, xOffDp),
                -anchor.getHeight() - height - ConvertUtils.dip2px(context, yOffDp));
        return pop;
    }
}
