/*
 * Pops a list of strings next to an anchor view and reports which row was tapped. Both show
 * methods use create, which builds a ListView in a focusable PopupWindow of fixed dp width and
 * backs it with PopAdapter. create also wraps the caller's listener so the popup is dismissed
 * before that listener runs. The two show methods differ only in the x offset that aligns the list
 * to the anchor. PopAdapter highlights the row whose index equals selectedPosition and forwards
 * row clicks by position.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.R;

import java.util.List;

/**
 * 在锚点附近弹出的文字列表（如排序方式、业务单元切换），选中项高亮，点击后关闭并回调位置。
 * 宽、高、偏移量的单位为 dp，高为 0 时按内容高度。
 */
public class PopListXYUtils {

    /**
     * 锚点下方、右对齐
     */
    public static PopupWindow showUpRightListPop(View anchor, Context context, List<String> data, int selectedPosition,
                                                 boolean outsideTouchHide, int widthDp, int heightDp, int xOffDp,
                                                 int yOffDp, PopAdapter.OnPopItemClickListener listener) {
        PopupWindow pop = create(context, data, selectedPosition, outsideTouchHide, widthDp, heightDp, listener);
        // The width is converted again here because the x offset needs it in px. It equals the
        // width create gave the popup.
        int width = ConvertUtils.dip2px(context, widthDp);
        // Lines up the right edges. Example: an anchor of 300 px, a popup of 160 px and xOff 0
        // give x = 140. A popup wider than its anchor gets a negative x and extends to the left.
        int x = anchor.getWidth() - width + ConvertUtils.dip2px(context, xOffDp);
        pop.showAsDropDown(anchor, x, ConvertUtils.dip2px(context, yOffDp));
        return pop;
    }

    /**
     * 锚点下方、水平居中
     */
    public static PopupWindow showUpMidListPop(View anchor, Context context, List<String> data, int selectedPosition,
                                               boolean outsideTouchHide, int widthDp, int heightDp, int xOffDp,
                                               int yOffDp, PopAdapter.OnPopItemClickListener listener) {
        PopupWindow pop = create(context, data, selectedPosition, outsideTouchHide, widthDp, heightDp, listener);
        int width = ConvertUtils.dip2px(context, widthDp);
        // Centers the popup under the anchor. Example: an anchor of 300 px and a popup of 160 px
        // give (300 - 160) / 2 = 70 px before xOffDp is added; integer division drops any half
        // pixel.
        int x = (anchor.getWidth() - width) / 2 + ConvertUtils.dip2px(context, xOffDp);
        pop.showAsDropDown(anchor, x, ConvertUtils.dip2px(context, yOffDp));
        return pop;
    }

    private static PopupWindow create(Context context, List<String> data, int selectedPosition,
                                      boolean outsideTouchHide, int widthDp, int heightDp,
                                      final PopAdapter.OnPopItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.tools_pop_bg);
        listView.setDivider(null);
        // A heightDp of zero or less means wrap content. Any positive value fixes the height, and
        // the list scrolls inside it.
        int height = heightDp > 0 ? ConvertUtils.dip2px(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow pop = new PopupWindow(listView, ConvertUtils.dip2px(context, widthDp), height, true);
        // outsideTouchHide decides whether a tap outside closes the popup. The transparent
        // background drawable is set so that this setting takes effect.
        pop.setOutsideTouchable(outsideTouchHide);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopAdapter adapter = new PopAdapter(context, data, selectedPosition);
        // The wrapper dismisses the popup first, then forwards the position. A null caller
        // listener still closes the popup.
        adapter.setOnPopItemClickListener(new PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                pop.dismiss();
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        listView.setAdapter(adapter);
        return pop;
    }

    /**
     * 列表适配器
     */
    public static class PopAdapter extends BaseAdapter {
        public interface OnPopItemClickListener {
            void onClick(int position);
        }

        private final Context mContext;
        private final List<String> mData;
        /**
         * Index of the highlighted row. A value outside the list, such as -1, highlights nothing.
         */
        private final int mSelected;
        private OnPopItemClickListener mListener;

        public PopAdapter(Context context, List<String> data, int selectedPosition) {
            mContext = context;
            mData = data;
            mSelected = selectedPosition;
        }

        public void setOnPopItemClickListener(OnPopItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView. Every property is set again
            // because a recycled row still holds another position's text and color.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            int padding = ConvertUtils.dip2px(mContext, 10);
            tv.setPadding(padding * 2, padding, padding * 2, padding);
            tv.setTextSize(14);
            tv.setText(mData.get(position));
            tv.setTextColor(position == mSelected ? Color.parseColor("#FF5AA0FF") : Color.WHITE);
            // A new listener capturing this row's position is set on every bind, so a recycled
            // view reports the row it now shows.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            });
            return tv;
        }
    }
}
