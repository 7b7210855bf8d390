/*
 * Shows a filter drawer for the enterprise list. It has two toggle buttons for the set or unset
 * state and a grid of tags, all filled from the arguments built by newInstance. The state choice
 * is kept in flag: -1 for none, 0 for unset, 1 for set, 2 for both. The page learns that the
 * drawer opened or closed through broadcasts that are registered in onAttach and removed in
 * onDetach. On the first close after an open, it collects the ids of the selected tags and posts
 * them with flag as an OEPDEFilterEvent. onActivityCreated must run initView before initData,
 * because initData writes into the views that initView looks up.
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
import com.synelio.usercenter.adapter.OEPDistributionEnterpriseFiterAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.eventbus_event.OEPDEFilterEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页面
 */

public class OEPDistributionEnterpriseFilterFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;

    private TextView mTitleTxt;

    private Button mSetedBtn;

    private Button mUnSetedBtn;

    private GridView mGridView;

    private TextView mTitleTxt2;

    private Button mRestBtn;

    private Button mCompleteBtn;

    private DrawerBroadcastReceiver mReceiver;

    /**
     * Guards the drawerClosed handler so that it posts at most once per open. drawerOpened resets
     * it to false. Because it also starts as false, a close that arrives before any open still
     * posts.
     */
    private boolean mOnce = false;

    private static final String KEY_TITLE = "KEY_TITLE";

    private static final String KEY_FLAG = "KEY_FLAG";

    private static final String KEY_TITLE_2 = "KEY_TITLE_2";

    private static final String KEY_LIST = "KEY_LIST";

    private static final String KEY_COLUMNS = "KEY_COLUMNS";

    private String mTitle;

    private int flag;

    private String mTitle2;

    private int mColumns;

    private OEPDistributionEnterpriseFiterAdapter mAdapter;

    private List<OEPDistributionEnteroriseBean.TagListBean> mFilterList;

    private ArrayList<String> mSelectedPositionSet;

    /**
     * The list is cast to Serializable to fit into the Bundle. A List implementation that is not
     * Serializable throws ClassCastException here, while ArrayList or null pass.
     */
    public static final OEPDistributionEnterpriseFilterFragment newInstance(String title, int flag, String title2, List<OEPDistributionEnteroriseBean.TagListBean> filterList, int columns) {
        OEPDistributionEnterpriseFilterFragment deskDrawerMultipleFragment = new OEPDistributionEnterpriseFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_FLAG, flag);
        bundle.putSerializable(KEY_LIST, (Serializable) filterList);
        bundle.putString(KEY_TITLE_2, title2);
        bundle.putInt(KEY_COLUMNS, columns);
        deskDrawerMultipleFragment.setArguments(bundle);
        return deskDrawerMultipleFragment;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    /**
     * One receiver instance serves both actions. The pairing with onDetach keeps it registered
     * only while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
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
        mRootView = inflater.inflate(R.layout.fragment_desk_drawer_multiple_oep_de_filter, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mSetedBtn = (Button) findView(mRootView, R.id.seted_btn);
        mUnSetedBtn = (Button) findView(mRootView, R.id.unseted_btn);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mRestBtn = (Button) findView(mRootView, R.id.btn_reset);
        mCompleteBtn = (Button) findView(mRootView, R.id.btn_complete);
    }

    private void initEvent() {
        mUnSetedBtn.setOnClickListener(this);
        mSetedBtn.setOnClickListener(this);
        mRestBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    /**
     * The arguments are read here rather than in onCreate, because the text, column count and
     * adapter go straight into views that initView has already found.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
            flag = bundle.getInt(KEY_FLAG);
            mTitle2 = bundle.getString(KEY_TITLE_2);
            mFilterList = (List<OEPDistributionEnteroriseBean.TagListBean>) bundle.getSerializable(KEY_LIST);
            mColumns = bundle.getInt(KEY_COLUMNS);
            mTitleTxt.setText(mTitle);
            mTitleTxt2.setText(mTitle2);
            mGridView.setNumColumns(mColumns);
            // A reply without a tag list leaves the grid empty; the adapter counts its list.
            if (mFilterList != null) {
                mAdapter = new OEPDistributionEnterpriseFiterAdapter(mActivity, mFilterList);
                mGridView.setAdapter(mAdapter);
            }
            mSetedBtn.setText(getString(R.string.seted));
            mUnSetedBtn.setText(getString(R.string.unseted));
            // Maps the incoming flag onto the buttons: 0 highlights unset, 1 highlights set, 2
            // highlights both. Any other value, such as -1, leaves both in the default colour.
            if (flag == 0) {
                mUnSetedBtn.setSelected(true);
                mUnSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            } else if (flag == 1) {
                mSetedBtn.setSelected(true);
                mSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            } else if (flag == 2) {
                mUnSetedBtn.setSelected(true);
                mSetedBtn.setSelected(true);
                mSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mUnSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }
        }
        // Created after the bundle block so it exists even when there are no arguments. The
        // receiver clears and refills it on every qualifying close.
        mSelectedPositionSet = new ArrayList<>();
    }


    /**
     * Reset and Complete only change local state or hide the drawer. The filter event itself is
     * posted only by the drawerClosed receiver below.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_reset) {
            // 重置
            mSelectedPositionSet.clear();
            // -1 means no state filter. The list page sends flag to the server only for 0 or 1.
            flag = -1;
            if (mFilterList != null) {
                for (OEPDistributionEnteroriseBean.TagListBean filterBean : mFilterList) {
                    filterBean.setSelected(false);
                }
            }
            mSetedBtn.setSelected(false);
            mSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            mUnSetedBtn.setSelected(false);
            mUnSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } else if (i == R.id.btn_complete) {
            // 完成

            // 关闭页面
            ((BaseCardDeskActivity) (mActivity)).hideDrawerLayout();

        } else if (i == R.id.seted_btn) {
            // Selecting one state button deselects the other, so they behave as a choice that can
            // also be empty. For example, with set on, tapping unset turns unset on and set off,
            // and setFlag then yields 0.
            mSetedBtn.setSelected(!mSetedBtn.isSelected());
            if (mSetedBtn.isSelected()) {
                mSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mUnSetedBtn.setSelected(false);
                mUnSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            } else {
                mSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            }
            setFlag();

        } else if (i == R.id.unseted_btn) {
            mUnSetedBtn.setSelected(!mUnSetedBtn.isSelected());
            if (mUnSetedBtn.isSelected()) {
                mUnSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mSetedBtn.setSelected(false);
                mSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            } else {
                mUnSetedBtn.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            }
            setFlag();
        }
    }

    /**
     * Derives flag from the two selection states: both on gives 2, only set gives 1, only unset
     * gives 0, neither gives -1. The single & evaluates both getters, which gives the same result
     * as && here.
     */
    private void setFlag() {
        if (mSetedBtn.isSelected() & mUnSetedBtn.isSelected()) {
            flag = 2;
        } else if (mSetedBtn.isSelected() && !mUnSetedBtn.isSelected()) {
            flag = 1;
        } else if (!mSetedBtn.isSelected() && mUnSetedBtn.isSelected()) {
            flag = 0;
        } else if (!mSetedBtn.isSelected() && !mUnSetedBtn.isSelected()) {
            flag = -1;
        }
    }

    /**
     * 抽屉侧拉广播接收者
     */

    private class DrawerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("drawerOpened".equals(action)) {
                // 抽屉拉开
                mOnce = false;
            } else if ("drawerClosed".equals(action)) {
                // 抽屉收回
                if (!mOnce) {
                    // Rebuilds the id list from scratch on each close. For tags A (selected), B
                    // and C (selected), the result is [idA, idC].
                    mSelectedPositionSet.clear();
                    if (mFilterList != null) {
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).isSelected()) {
                                mSelectedPositionSet.add(mFilterList.get(i).getId());
                            }
                        }
                    }
                    // The posted list is this same ArrayList instance. The list page stores it as
                    // its industryTag, so the next qualifying close clears and refills the list
                    // that page holds.
                    EventBus.getDefault().post(new OEPDEFilterEvent(mSelectedPositionSet,flag));
                }
                // Set even when nothing was posted, so repeated drawerClosed broadcasts without a
                // new drawerOpened are ignored.
                mOnce = true;

            }
        }
    }
}
