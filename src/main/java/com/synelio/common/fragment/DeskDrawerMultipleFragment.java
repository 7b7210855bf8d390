/*
 * Shows one titled grid of toggleable filter options and reports the chosen positions over
 * EventBus. Tapping an option flips its FilterBean's select flag and rebuilds the grid from the
 * list; reset clears every flag and posts a reset event. A completion event carrying the selected
 * positions comes from the complete button, or from a receiver registered in onAttach when
 * drawerClosed arrives and no completion has been posted since the last drawerOpened. The mOnce
 * flag, shared by the button and the receiver, keeps one open/close cycle from posting twice.
 */
package com.synelio.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.eventbus_event.DrawerMultipleResetEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 卡片桌面侧滑多选筛选栏：一个标题和按 columns 列排列的选项。
 * 完成（或侧滑栏关闭）时发送 DrawerMultipleCompleteEvent（选中位置集合），重置时发送 DrawerMultipleResetEvent。
 */
public class DeskDrawerMultipleFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_COLUMNS = "KEY_COLUMNS";

    private List<FilterBean> mFilterList = new ArrayList<>();
    private LinearLayout mContentLayout;
    private DrawerBroadcastReceiver mReceiver;
    /** 本次打开后是否已发送过完成事件 */
    private boolean mOnce = false;

    /**
     * Title and column count go into the arguments bundle, but the list is held by reference in a
     * field, so clicks change the caller's FilterBean objects in place.
     */
    public static DeskDrawerMultipleFragment newInstance(String title, List<FilterBean> list, int columns) {
        DeskDrawerMultipleFragment fragment = new DeskDrawerMultipleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_COLUMNS, columns);
        fragment.setArguments(bundle);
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

    @Override
    public void onAttach(Context context) {
        // A new receiver is created on every attach, and onDetach unregisters and clears it. The
        // flagged registration is used from SDK 33 on; older devices use the plain call.
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
        IntentFilter filter = new IntentFilter("drawerOpened");
        filter.addAction("drawerClosed");
        // 只接收本应用发出的侧滑栏打开/关闭广播
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void refresh() {
        // Returns quietly before onCreateView has set the layout.
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.removeAllViews();
        // Columns of 0, which is also the result when there are no arguments, makes addGrid fall
        // back to 3 columns.
        int columns = getArguments() == null ? 0 : getArguments().getInt(KEY_COLUMNS);
        DeskDrawerSeriesFragment.addGrid(mContentLayout, mFilterList, columns, new DeskDrawerSeriesFragment.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(View view, int position) {
                FilterBean bean = mFilterList.get(position);
                // Only one bean is toggled, but the whole grid is rebuilt, because item colour and
                // selected state are applied only at build time.
                bean.setSelect(!bean.isSelect());
                refresh();
            }
        });
    }

    private Set<Integer> getSelectedPositionSet() {
        // Positions are added in ascending order and LinkedHashSet keeps that order. For example,
        // five options with 1 and 3 selected give {1, 3}; none selected gives an empty set.
        Set<Integer> set = new LinkedHashSet<>();
        for (int i = 0; i < mFilterList.size(); i++) {
            if (mFilterList.get(i).isSelect()) {
                set.add(i);
            }
        }
        return set;
    }

    private void postComplete() {
        // Setting mOnce before posting means a drawerClosed broadcast later in the same cycle does
        // not post again.
        mOnce = true;
        EventBus.getDefault().post(new DrawerMultipleCompleteEvent(getSelectedPositionSet()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            // Reset leaves mOnce alone. Closing the drawer afterwards therefore still posts a
            // completion with the now-empty selection, unless complete was already pressed.
            for (FilterBean bean : mFilterList) {
                bean.setSelect(false);
            }
            refresh();
            EventBus.getDefault().post(new DrawerMultipleResetEvent());
        } else if (v.getId() == R.id.btn_complete) {
            // Posting before hiding sets mOnce first, so any drawerClosed broadcast that follows
            // is ignored.
            postComplete();
            if (mActivity instanceof BaseCardDeskActivity) {
                ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
            }
        }
    }

    /**
     * 侧滑栏关闭且未点完成时，也按当前选择发送完成事件
     */
    private class DrawerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // drawerOpened re-arms the flag for a new cycle. drawerClosed posts only if neither
            // the button nor an earlier close already did.
            if ("drawerOpened".equals(intent.getAction())) {
                mOnce = false;
            } else if ("drawerClosed".equals(intent.getAction()) && !mOnce) {
                postComplete();
            }
        }
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }
}
