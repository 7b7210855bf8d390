/*
 * Builds and shows popup windows tied to views. showBubbleInviteSort builds a vertical column of
 * text rows by hand, and showBubbleAuthoritySort is that bubble with two fixed sort labels.
 * showBubbleDown shows FilterBean rows through BubblePopAdapter in a 160 dp wide list.
 * showPopUpBottom hands off to the EasyPopupWindow builder for a full-width panel at the bottom.
 * The three bubble methods close the popup before passing a click on, and every method shows its
 * window at once and returns it so the caller can dismiss it later.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;

import java.util.List;

/**
 * 弹出窗口工具：排序气泡、下拉列表和底部弹出的面板
 */
public class PopUpUtils {
    private static final int COLOR_NORMAL = Color.WHITE;
    /**
     * Text color of the row whose position matches selectedPosition; the other rows use
     * COLOR_NORMAL.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF5AA0FF");

    /**
     * 排序选项的选择回调：position 为选项的序号（从 1 开始，按传入的顺序）
     */
    public interface OnChoiceListener {
        void onChoice(int position);
    }

    /**
     * 排序气泡：在 anchor 下方列出 items，点击第 i 个（从 0 数）回调 onChoice(i + 1)；
     * 为空的项不显示，序号等于 selectedPosition 的项高亮
     */
    public static PopupWindow showBubbleInviteSort(Context context, View anchor, int selectedPosition,
                                                   final OnChoiceListener listener, String... items) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.tools_pop_bg);
        int padding = ConvertUtils.dip2px(context, 8);
        // Only half the padding goes above and below the whole column, because each row adds its
        // own full vertical padding.
        layout.setPadding(0, padding / 2, 0, padding / 2);
        final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // An empty item is skipped but still uses up its number, so positions stay tied to
                // the argument order. Example: items ("A", "", "C") give row A as 1 and row C as
                // 3.
                if (TextUtils.isEmpty(items[i])) {
                    continue;
                }
                // Copied into a final local on each pass, so each click listener reports its own
                // row's number.
                final int position = i + 1;
                TextView tv = new TextView(context);
                tv.setText(items[i]);
                tv.setTextSize(14);
                tv.setPadding(padding * 2, padding, padding * 2, padding);
                tv.setTextColor(position == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bubble is dismissed before the callback, so it is already gone when
                        // the listener runs.
                        pop.dismiss();
                        if (listener != null) {
                            listener.onChoice(position);
                        }
                    }
                });
                layout.addView(tv);
            }
        }
        // The bubble is shown even when items is null or every item is empty; it then holds only
        // its padded background.
        pop.showAsDropDown(anchor);
        return pop;
    }

    /**
     * 权限列表的排序气泡：1 有效期由近到远，2 有效期由远到近
     */
    public static PopupWindow showBubbleAuthoritySort(Context context, View anchor, int selectedPosition,
                                                      OnChoiceListener listener) {
        // Position 1 is the near-to-far label and position 2 the far-to-near label, following the
        // argument order.
        return showBubbleInviteSort(context, anchor, selectedPosition, listener,
                context.getString(R.string.tools_sort_valid_date_near_far),
                context.getString(R.string.tools_sort_valid_date_far_near));
    }

    /**
     * 在 anchor 下方弹出筛选列表，点击后关闭并回调位置
     */
    public static PopupWindow showBubbleDown(View anchor, Context context, List<? extends FilterBean> list,
                                             final BubblePopAdapter.OnPopListClickListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.tools_pop_bg);
        listView.setDivider(null);
        final PopupWindow pop = new PopupWindow(listView, ConvertUtils.dip2px(context, 160),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        BubblePopAdapter adapter = new BubblePopAdapter(context, list);
        // The wrapper makes every item click close the popup before the caller hears of it. The
        // clicked row's view is passed through unchanged.
        adapter.setOnPopListClickListener(new BubblePopAdapter.OnPopListClickListener() {
            @Override
            public void setOnItemClickListener(int position, View view) {
                pop.dismiss();
                if (listener != null) {
                    listener.setOnItemClickListener(position, view);
                }
            }
        });
        listView.setAdapter(adapter);
        pop.showAsDropDown(anchor);
        return pop;
    }

    /**
     * 从 parent 底部弹出 layoutId 的面板（屏幕宽、背景变暗），listener 拿到面板视图以设置其中的控件
     */
    public static EasyPopupWindow showPopUpBottom(int layoutId, Context context, View parent, boolean outsideTouchHide,
                                                  EasyPopupWindow.ChildClickListener listener) {
        // The size is the full parent width by the layout's own height, and 0.5 is passed as the
        // background alpha for the area behind the panel.
        EasyPopupWindow window = new EasyPopupWindow.Builder(context)
                .setView(layoutId)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchHide(outsideTouchHide)
                .setBackgroundAlpha(0.5f)
                .setOnChildClickListener(listener)
                .create();
        // Gravity.BOTTOM with zero offsets pins the panel to the bottom of the window that holds
        // parent; parent serves only to find that window.
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }
}
