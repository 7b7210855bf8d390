/*
 * Shows a titled three-column grid where at most one option is marked, and reports the chosen
 * position with DrawerSingleSelectEvent. Picking an option rewrites every FilterBean's select
 * flag, rebuilds the grid, posts the event and closes the drawer at once. Complete posts the
 * current position; reset only marks the first option and posts nothing.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.eventbus_event.DrawerSingleSelectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片桌面侧滑单选筛选栏：点选一项后发送 DrawerSingleSelectEvent（选中位置）并关闭侧滑栏。
 * 重置选回第一项。
 */
public class DeskDrawerSingleFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY_TITLE = "KEY_TITLE";

    private List<FilterBean> mFilterList = new ArrayList<>();
    private LinearLayout mContentLayout;

    public static DeskDrawerSingleFragment newInstance(String title, List<FilterBean> list) {
        DeskDrawerSingleFragment fragment = new DeskDrawerSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);
        // The caller's list is kept by reference, so selection changes show in the caller's
        // FilterBeans.
        fragment.mFilterList = list == null ? new ArrayList<FilterBean>() : list;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frags_fragment_desk_drawer, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        mContentLayout = (LinearLayout) view.findViewById(R.id.ll_drawer_content);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_complete).setOnClickListener(this);
        if (getArguments() != null) {
            title.setText(getArguments().getString(KEY_TITLE));
            title.setVisibility(View.VISIBLE);
        }
        refresh();
        return view;
    }

    private void refresh() {
        // Does nothing until onCreateView has set the layout. Each call rebuilds the grid from the
        // current flags.
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.removeAllViews();
        // Fixed at 3 columns, unlike the multiple drawer, which takes the count as an argument.
        DeskDrawerSeriesFragment.addGrid(mContentLayout, mFilterList, 3, new DeskDrawerSeriesFragment.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(View view, int position) {
                // Select runs before the post, so the grid already shows the new choice; the
                // drawer then closes.
                select(position);
                EventBus.getDefault().post(new DrawerSingleSelectEvent(position));
                hideDrawer();
            }
        });
    }

    private void select(int position) {
        // Clears every other flag. A position outside the list, such as 0 on an empty list, leaves
        // everything unselected.
        for (int i = 0; i < mFilterList.size(); i++) {
            mFilterList.get(i).setSelect(i == position);
        }
        refresh();
    }

    private int getSelectedPosition() {
        // Returns the first selected index, or 0 when none is selected. For example, flags false,
        // false, true give 2.
        for (int i = 0; i < mFilterList.size(); i++) {
            if (mFilterList.get(i).isSelect()) {
                return i;
            }
        }
        return 0;
    }

    private void hideDrawer() {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            // Reset posts no event. The first-option choice reaches listeners only on complete or
            // a later pick.
            select(0);
        } else if (v.getId() == R.id.btn_complete) {
            EventBus.getDefault().post(new DrawerSingleSelectEvent(getSelectedPosition()));
            hideDrawer();
        }
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }
}
