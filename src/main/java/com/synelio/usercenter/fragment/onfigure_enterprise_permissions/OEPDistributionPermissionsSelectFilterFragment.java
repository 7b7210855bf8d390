/*
 * Drawer panel with two grids of filter options, one of tags and one of versions, where each item
 * carries its own selected flag. newInstance packs the titles, both lists and the column count
 * into arguments. onActivityCreated then finds the views, wires the buttons and builds the
 * adapters. A receiver registered on attach listens for drawerOpened and drawerClosed broadcasts.
 * On the first close after an open, it collects the ids of the selected items from both lists and
 * posts them in an OEPDPSFilterEvent.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionPermissionsSelectFiterAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.eventbus_event.OEPDPSFilterEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限分配(筛选)
 */

public class OEPDistributionPermissionsSelectFilterFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY_COLUMNS = "KEY_COLUMNS";
    private static final String KEY_LIST = "KEY_LIST";
    private static final String KEY_LIST2 = "KEY_LIST2";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TITLE_2 = "KEY_TITLE_2";
    /**
     * Cleared on open and set on every close, so only the first drawerClosed after an open posts a
     * filter event.
     */
    private boolean mOnce = false;
    private TextView mTitleTxt, mTitleTxt2;
    private GridView mGridView, mGridView2;
    private Button mRestBtn;
    private Button mCompleteBtn;
    private View mRootView;
    private String mTitle;
    private List<ListAllAuthoritiesBean.TagListBean> mFilterList;
    private String mTitle2;
    private List<ListAllAuthoritiesBean.VersionListBean> mFilterList2;
    private int mColumns;
    private DrawerBroadcastReceiver mReceiver;
    private OEPDistributionPermissionsSelectFiterAdapter mAdapter;
    private OEPDistributionPermissionsSelectFiterAdapter mAdapter2;
    /**
     * Holds ids of selected tag items, not positions, and is rebuilt on each close; the second
     * list holds version ids the same way.
     */
    private ArrayList<String> mSelectedPositionSet;
    private ArrayList<String> mSelectedPositionSet2;

    /**
     * Both lists are cast to Serializable, so the List objects passed in must be serializable
     * (e.g. ArrayList) or the cast throws ClassCastException.
     */
    public static final OEPDistributionPermissionsSelectFilterFragment newInstance(String title, List<ListAllAuthoritiesBean.TagListBean> list, String title2, List<ListAllAuthoritiesBean.VersionListBean> list2, int columns) {
        OEPDistributionPermissionsSelectFilterFragment fragment = new OEPDistributionPermissionsSelectFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putSerializable(KEY_LIST, (Serializable) list);
        bundle.putString(KEY_TITLE_2, title2);
        bundle.putSerializable(KEY_LIST2, (Serializable) list2);
        bundle.putInt(KEY_COLUMNS, columns);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
        // One receiver is registered for both actions; the single unregisterReceiver in onDetach
        // removes both registrations.
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerOpened"));
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerClosed"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity.unregisterReceiver(mReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_drawer_multiple_double, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before initEvent wires the buttons and initData sets the titles and
        // adapters.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
            mFilterList = (List<ListAllAuthoritiesBean.TagListBean>) bundle.getSerializable(KEY_LIST);
            mTitle2 = bundle.getString(KEY_TITLE_2);
            mFilterList2 = (List<ListAllAuthoritiesBean.VersionListBean>) bundle.getSerializable(KEY_LIST2);
            mColumns = bundle.getInt(KEY_COLUMNS);
            // The upper title and grid (tv_title, gv_content) show the second title and the
            // version list; the lower ones show the first title and the tag list.
            mTitleTxt.setText(mTitle2);
            mTitleTxt2.setText(mTitle);

            mGridView.setNumColumns(mColumns);
            mGridView2.setNumColumns(mColumns);
            mAdapter = new OEPDistributionPermissionsSelectFiterAdapter(mActivity, mFilterList);
            mAdapter2 = new OEPDistributionPermissionsSelectFiterAdapter(mFilterList2, mActivity);
            mGridView.setAdapter(mAdapter2);
            mGridView2.setAdapter(mAdapter);
        }
        // Created even when there are no arguments, so the receiver always has lists to clear and
        // fill on close.
        mSelectedPositionSet = new ArrayList<>();
        mSelectedPositionSet2 = new ArrayList<>();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null asks for no custom animation when this fragment is added or removed.
        return null;
    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mGridView2 = (GridView) findView(mRootView, R.id.gv_content2);
        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mRestBtn = (Button) findView(mRootView, R.id.btn_reset);
        mCompleteBtn = (Button) findView(mRootView, R.id.btn_complete);
    }

    private void initEvent() {
        mRestBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    /**
     * Reset clears every selected flag in both lists and redraws both grids; complete only hides
     * the drawer, and the filter event comes from the receiver when drawerClosed arrives.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset) {
            // Flags and the tag id list are cleared here; both id lists are rebuilt from the flags
            // at the next drawer close.
            mSelectedPositionSet.clear();
            if (mFilterList != null) {
                for (ListAllAuthoritiesBean.TagListBean filterBean : mFilterList) {
                    filterBean.setSelected(false);
                }
            }
            if (mFilterList2 != null) {
                for (ListAllAuthoritiesBean.VersionListBean filterBean : mFilterList2) {
                    filterBean.setSelected(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
        } else if (id == R.id.btn_complete) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    private class DrawerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("drawerOpened".equals(action)) {
                mOnce = false;
            } else if ("drawerClosed".equals(action)) {
                //抽屉关闭时收集最新选中的筛选条件
                if (!mOnce) {
                    // Both lists are emptied first, so each event carries only the current flags;
                    // e.g. three tags with only the second selected give a one-id tag list.
                    mSelectedPositionSet.clear();
                    mSelectedPositionSet2.clear();
                    if (mFilterList != null) {
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).isSelected()) {
                                mSelectedPositionSet.add(mFilterList.get(i).getId());
                            }
                        }
                    }
                    if (mFilterList2 != null) {
                        for (int i = 0; i < mFilterList2.size(); i++) {
                            if (mFilterList2.get(i).isSelected()) {
                                mSelectedPositionSet2.add(mFilterList2.get(i).getId());
                            }
                        }
                    }
                    EventBus.getDefault().post(new OEPDPSFilterEvent(mSelectedPositionSet, mSelectedPositionSet2));
                }
                // Set even when nothing was posted, so further closes before the next open stay
                // silent.
                mOnce = true;
            }
        }
    }

}
