/*
 * Builds a drawer of filter groups from a list of SeriesBean. Each group gets its own vertical
 * container, kept in mSeriesViews at the same index as its bean, so one group can be refilled
 * without rebuilding the rest. TYPE_ARROW and TYPE_TRIANGLE groups become clickable rows whose
 * right-hand subtitle is looked up in mSubTitles. Other groups become an optional title plus a
 * grid from the shared static addGrid, where clicks change FilterBean select flags in place.
 * Reset, complete, option and row clicks all pass through protected hooks, which by default post
 * DrawerSeriesCompleteEvent or notify a listener, so subclasses can redirect them.
 */
package com.synelio.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片桌面侧滑筛选栏：按 SeriesBean 分组显示筛选项（每组标题 + 按 count 列排列的选项，single 为单选）。
 * SeriesBean.type 2（带箭头）和 3（带三角）的组按行显示，行右侧显示副标题。
 * 重置、完成时发送 DrawerSeriesCompleteEvent（isReset 区分）。
 */
public class DeskDrawerSeriesFragment extends BaseFragment implements View.OnClickListener {

    /** 带箭头的行（点击进入下一页选择） */
    public static final int TYPE_ARROW = 2;
    /** 带三角的行（点击弹出选择框） */
    public static final int TYPE_TRIANGLE = 3;

    /**
     * Protected so the subclass factory can assign it. The beans are held by reference, and their
     * select flags are changed in place.
     */
    protected List<SeriesBean> mSeriesList = new ArrayList<>();
    private LinearLayout mContentLayout;
    /**
     * Index i is the container for group i. buildAll rebuilds it wholesale, so it can fall behind
     * mSeriesList if groups are later appended to the same list.
     */
    private final List<LinearLayout> mSeriesViews = new ArrayList<>();
    /** 行的副标题，key 为 type_key */
    private final Map<String, String> mSubTitles = new HashMap<>();
    private OnDeskDrawerItemClickListener mOnDeskDrawerItemClickListener;

    public static DeskDrawerSeriesFragment newInstance(List<SeriesBean> list) {
        DeskDrawerSeriesFragment fragment = new DeskDrawerSeriesFragment();
        fragment.setArguments(new Bundle());
        fragment.mSeriesList = list == null ? new ArrayList<SeriesBean>() : list;
        return fragment;
    }

    public void setOnDeskDrawerItemClickListener(OnDeskDrawerItemClickListener listener) {
        mOnDeskDrawerItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frags_fragment_desk_drawer, container, false);
        mContentLayout = (LinearLayout) view.findViewById(R.id.ll_drawer_content);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_complete).setOnClickListener(this);
        buildAll();
        return view;
    }

    /**
     * 替换全部筛选组并刷新
     */
    public void setSeriesList(List<SeriesBean> list) {
        // Null becomes an empty list. Before onCreateView the rebuild is skipped, and onCreateView
        // builds the groups later.
        mSeriesList = list == null ? new ArrayList<SeriesBean>() : list;
        buildAll();
    }

    /**
     * 某组数据变化后刷新该组
     */
    public void notifyDataChanged(int seriesPosition) {
        // Ignored before the view exists, or for an out-of-range index.
        if (mContentLayout == null || seriesPosition < 0 || seriesPosition >= mSeriesList.size()) {
            return;
        }
        // The index is valid in the list but has no container yet, for example after a group was
        // appended, so everything is rebuilt.
        if (seriesPosition >= mSeriesViews.size()) {
            buildAll();
            return;
        }
        fillSeries(mSeriesViews.get(seriesPosition), seriesPosition);
    }

    /**
     * 设置 type 组中标识为 key 的行的副标题
     */
    public void setSubTitle(int type, int key, String text) {
        // Stored even before the view exists, so the next build shows it. The key joins type and
        // row key with an underscore: type 2, key 5 gives "2_5".
        mSubTitles.put(type + "_" + key, text);
        if (mContentLayout == null) {
            return;
        }
        // Every group of that type is refilled, not only the one holding the key. The size bound
        // skips groups that have no container yet.
        for (int i = 0; i < mSeriesList.size() && i < mSeriesViews.size(); i++) {
            if (mSeriesList.get(i).getType() == type) {
                fillSeries(mSeriesViews.get(i), i);
            }
        }
    }

    /**
     * Recreates one container per group in order, keeping mSeriesViews aligned by index with
     * mSeriesList. Does nothing until onCreateView sets mContentLayout.
     */
    private void buildAll() {
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.removeAllViews();
        mSeriesViews.clear();
        for (int i = 0; i < mSeriesList.size(); i++) {
            LinearLayout seriesView = new LinearLayout(mContentLayout.getContext());
            seriesView.setOrientation(LinearLayout.VERTICAL);
            mContentLayout.addView(seriesView);
            mSeriesViews.add(seriesView);
            fillSeries(seriesView, i);
        }
    }

    private void fillSeries(LinearLayout seriesView, final int seriesPosition) {
        // Clearing first makes repeated calls on the same container safe.
        seriesView.removeAllViews();
        final SeriesBean series = mSeriesList.get(seriesPosition);
        Context context = seriesView.getContext();
        // A null bean list is treated as empty, so the group shows at most its title.
        final List<FilterBean> list = series.getList() == null ? new ArrayList<FilterBean>() : series.getList();
        if (series.getType() == TYPE_ARROW || series.getType() == TYPE_TRIANGLE) {
            for (int i = 0; i < list.size(); i++) {
                FilterBean bean = list.get(i);
                // The row key is the bean's data when that is an Integer, otherwise the group
                // position. For example, data 7 in a TYPE_ARROW group reads subtitle "2_7". In a
                // group at position 4 with non-Integer data, every row uses key 4 and so they all
                // share one subtitle.
                final int key = bean.getData() instanceof Integer ? (Integer) bean.getData() : seriesPosition;
                View row = LayoutInflater.from(context).inflate(R.layout.frags_item_drawer_row, seriesView, false);
                ((TextView) row.findViewById(R.id.tv_row_title)).setText(bean.getText());
                final TextView subTitle = (TextView) row.findViewById(R.id.tv_row_subtitle);
                String text = mSubTitles.get(series.getType() + "_" + key);
                // A missing subtitle shows as empty.
                subTitle.setText(text == null ? "" : text);
                ((TextView) row.findViewById(R.id.tv_row_icon)).setText(series.getType() == TYPE_ARROW ? ">" : "\u25BC");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClicked(series.getType(), subTitle, key);
                    }
                });
                seriesView.addView(row);
            }
            // Row groups skip the title and grid entirely.
            return;
        }
        if (series.getTitle() != null) {
            TextView title = new TextView(context);
            title.setText(series.getTitle());
            title.setTextColor(0xFF45494E);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(0, dp(context, 12), 0, dp(context, 8));
            seriesView.addView(title);
        }
        addGrid(seriesView, list, series.getCount(), new OnGridItemClickListener() {
            @Override
            public void onGridItemClick(View view, int position) {
                FilterBean clicked = list.get(position);
                // Single-choice groups select only the clicked option, so clicking an already
                // selected one keeps it selected. Multi-choice groups toggle the option.
                if (series.isSingle()) {
                    for (FilterBean bean : list) {
                        bean.setSelect(bean == clicked);
                    }
                } else {
                    clicked.setSelect(!clicked.isSelect());
                }
                // Refilling redraws colours, which addGrid sets only at build time. It also
                // detaches the clicked view, so the view passed to onItemClicked is no longer in
                // the layout.
                notifyDataChanged(seriesPosition);
                onItemClicked(view, position, series.getTitle(), clicked.isSelect());
            }
        });
    }

    /**
     * 选项被点击（选中状态已切换）
     */
    protected void onItemClicked(View view, int position, String seriesTitle, boolean isSelected) {
        // The default hook reorders the arguments to fit the listener's (position, view,
        // isSelected, title) signature.
        if (mOnDeskDrawerItemClickListener != null) {
            mOnDeskDrawerItemClickListener.onDeskItemClick(position, view, isSelected, seriesTitle);
        }
    }

    /**
     * type 2/3 的行被点击
     */
    protected void onRowClicked(int type, TextView subTitle, int key) {
    }

    protected void onResetClicked() {
        // The event carries the live list, which onClick has already cleared by the time this
        // runs.
        EventBus.getDefault().post(new DrawerSeriesCompleteEvent(mSeriesList, true));
    }

    protected void onCompleteClicked() {
        EventBus.getDefault().post(new DrawerSeriesCompleteEvent(mSeriesList, false));
    }

    /**
     * 清除所有选中
     */
    protected void clearSelection() {
        // Only grid groups are cleared; row groups keep their beans and subtitles. All groups are
        // then rebuilt.
        for (SeriesBean series : mSeriesList) {
            if (series.getList() != null && series.getType() != TYPE_ARROW && series.getType() != TYPE_TRIANGLE) {
                for (Object bean : series.getList()) {
                    ((FilterBean) bean).setSelect(false);
                }
            }
        }
        buildAll();
    }

    @Override
    public void onClick(View v) {
        // Order matters: selections are cleared before the reset hook sees the list, and the
        // complete hook runs before the drawer is hidden.
        if (v.getId() == R.id.btn_reset) {
            clearSelection();
            onResetClicked();
        } else if (v.getId() == R.id.btn_complete) {
            onCompleteClicked();
            hideDrawer();
        }
    }

    protected void hideDrawer() {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
        }
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }

    static int dp(Context context, int dp) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5, which truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按 columns 列排列筛选项（columns 小于 1 时按 3 列）
     */
    static void addGrid(LinearLayout parent, List<FilterBean> list, int columns, final OnGridItemClickListener listener) {
        Context context = parent.getContext();
        // Falls back to 3 columns when given 0 or a negative count.
        int cols = columns < 1 ? 3 : columns;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new horizontal row starts at each multiple of cols. Each item has zero width and
            // weight 1, so the items share the row equally.
            if (i % cols == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                parent.addView(row);
            }
            final int position = i;
            TextView item = new TextView(context);
            item.setText(list.get(i).getText());
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Colour and selected state are read once here, so a changed select flag shows only
            // after the grid is rebuilt.
            item.setTextColor(list.get(i).isSelect() ? 0xFF587CF3 : 0xFF45494E);
            item.setBackgroundResource(R.drawable.frags_filter_item_selector);
            item.setSelected(list.get(i).isSelect());
            item.setPadding(dp(context, 4), dp(context, 8), dp(context, 4), dp(context, 8));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGridItemClick(v, position);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(dp(context, 4), dp(context, 4), dp(context, 4), dp(context, 4));
            row.addView(item, params);
        }
        // 最后一行补齐空位，保持列宽一致
        if (row != null) {
            // Pads the last row with weight-1 empty views. For example, 7 items in 3 columns leave
            // 7 % 3 = 1, so two spacers are added; a full last row (remainder 0) gets none. An
            // empty list leaves row null and adds nothing.
            for (int i = list.size() % cols; i != 0 && i < cols; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
    }

    /**
     * Receives the index into the list passed to addGrid. The single and multiple drawer fragments
     * use it too.
     */
    interface OnGridItemClickListener {
        void onGridItemClick(View view, int position);
    }

    public interface OnDeskDrawerItemClickListener {
        /**
         * @param position   选项在组内的位置
         * @param view       选项的 view
         * @param isSelected 点击后是否选中
         * @param pTitle     所在组的标题
         */
        void onDeskItemClick(int position, View view, boolean isSelected, String pTitle);
    }
}
