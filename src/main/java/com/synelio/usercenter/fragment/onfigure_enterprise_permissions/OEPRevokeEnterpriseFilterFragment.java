/*
 * Drawer panel that shows tags in a grid and reports the chosen tag ids when the drawer closes.
 * newInstance packs the titles, a flag, the tag list and the column count into the arguments, and
 * initData unpacks them after initView has found the views. A receiver registered in onAttach and
 * unregistered in onDetach listens for "drawerOpened" and "drawerClosed" broadcasts. On close it
 * collects the ids of the tags whose selected flag is set and posts them with the flag as an
 * OEPDEFilterEvent. mOnce limits this to one post per open/close cycle, Reset clears every
 * selected flag and sets the flag to -1, and Complete only hides the drawer.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPRevokeEnterpriseFiterAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.eventbus_event.OEPDEFilterEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OEPRevokeEnterpriseFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and initData; both sides must use the same constants.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_FLAG = "KEY_FLAG";
    private static final String KEY_LIST = "KEY_LIST";
    private static final String KEY_TITLE_2 = "KEY_TITLE_2";
    private static final String KEY_COLUMNS = "KEY_COLUMNS";

    private String mTitle;
    private String mTitle2;
    private GridView mGridView;
    private Button mRestBtn;
    private Button mCompleteBtn;

    private int flag;
    private int mColumns;
    private TextView mTitleTxt;
    private TextView mTitleTxt2;
    private LinearLayout mSetLL;
    private List<OEPDistributionEnteroriseBean.TagListBean> mFilterList;
    private OEPRevokeEnterpriseFiterAdapter mAdapter;
    private ArrayList<String> mSelectedPositionSet;
    private View mRootView;
    /**
     * True once a close has been reported; set back to false on the next open, so repeated close
     * broadcasts post only one event.
     */
    private boolean mOnce = false;
    private DrawerBroadcastReceiver mReceiver;

    /**
     * The list is stored through a Serializable cast, so the caller must pass a serializable
     * implementation such as ArrayList.
     */
    public static final OEPRevokeEnterpriseFilterFragment newInstance(String title, int flag, String title2, List<OEPDistributionEnteroriseBean.TagListBean> filterList, int columns) {
        OEPRevokeEnterpriseFilterFragment fragment = new OEPRevokeEnterpriseFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_FLAG, flag);
        bundle.putSerializable(KEY_LIST, (Serializable) filterList);
        bundle.putString(KEY_TITLE_2, title2);
        bundle.putInt(KEY_COLUMNS, columns);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
        // The same receiver is registered twice, once per action; the single unregisterReceiver
        // call in onDetach removes both registrations.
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
        // Views are looked up before initData runs, because initData writes the titles, the column
        // count and the adapter into them.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
            flag = bundle.getInt(KEY_FLAG);
            mTitle2 = bundle.getString(KEY_TITLE_2);
            // Unchecked cast that mirrors the Serializable list stored by newInstance.
            mFilterList = (List<OEPDistributionEnteroriseBean.TagListBean>) bundle.getSerializable(KEY_LIST);
            mColumns = bundle.getInt(KEY_COLUMNS);
            mTitleTxt.setText(mTitle);
            mTitleTxt2.setText(mTitle2);
            mGridView.setNumColumns(mColumns);
            mAdapter = new OEPRevokeEnterpriseFiterAdapter(mActivity, mFilterList);
            mGridView.setAdapter(mAdapter);
        }
        // The first title and set_ll are hidden whatever arguments were given, so only the second
        // title is visible.
        mTitleTxt.setVisibility(View.GONE);
        mSetLL.setVisibility(View.GONE);
        mSelectedPositionSet = new ArrayList<>();
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null lets the fragment use no custom transition animation.
        return null;
    }

    private void initView() {

        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mSetLL = (LinearLayout) findView(mRootView, R.id.set_ll);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mRestBtn = (Button) findView(mRootView, R.id.btn_reset);
        mCompleteBtn = (Button) findView(mRootView, R.id.btn_complete);
    }

    private void initEvent() {
        mRestBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset) {
            mSelectedPositionSet.clear();
            // -1 replaces the flag received in the arguments and is sent with the next close
            // event.
            flag = -1;
            if (mFilterList != null) {
                for (OEPDistributionEnteroriseBean.TagListBean bean : mFilterList) {
                    bean.setSelected(false);
                }
            }
            mAdapter.notifyDataSetChanged();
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

            }else if ("drawerClosed".equals(action)) {
                if (!mOnce) {
                    // The id list is rebuilt on every close, in grid order; for example, tags A
                    // (selected), B and C (selected) yield [A's id, C's id].
                    mSelectedPositionSet.clear();
                    if(mFilterList != null) {
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).isSelected()) {
                                mSelectedPositionSet.add(mFilterList.get(i).getId());
                            }
                        }
                    }
                    EventBus.getDefault().post(new OEPDEFilterEvent(mSelectedPositionSet,flag));
                }
                // Set after every close, including closes that posted nothing, so only the next
                // open re-arms posting.
                mOnce = true;
            }
        }
    }
}
