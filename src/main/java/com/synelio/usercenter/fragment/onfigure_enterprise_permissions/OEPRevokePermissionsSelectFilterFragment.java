/*
 * Drawer panel that shows permission tags in a grid for multi-selection and reports the chosen tag
 * ids as a filter. newInstance stores the title, tag list and column count as arguments.
 * onActivityCreated finds the views, wires the buttons, then reads those arguments into the grid.
 * A broadcast receiver registered in onAttach and removed in onDetach watches "drawerOpened" and
 * "drawerClosed". On a close it gathers the ids of selected tags and posts one OEPRPSFilterEvent
 * per open and close cycle. Reset unchecks every tag; complete hides the drawer.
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
import com.synelio.usercenter.adapter.OEPRevokePermissionsSelectFiterAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.eventbus_event.OEPRPSFilterEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 撤销选择权限的筛选界面
 */
public class OEPRevokePermissionsSelectFilterFragment extends BaseFragment implements View.OnClickListener {

    private final static String KEY_TITLE = "KEY_TITLE";

    private final static String KEY_LIST = "KEY_LIST";

    private final static String KEY_COLUMNS = "KEY_COLUMNS";

    private View mRootView;

    private TextView mTitleTxt;

    private GridView mGridView;

    private Button mRestBtn;

    private Button mCompleteBtn;

    /**
     * item 默认数据
     */
    private List<ListAllAuthoritiesBean.TagListBean> mFilterList;

    /**
     * gridview 列数
     */
    private int mColumns;

    /**
     * 标题
     */
    private String mTitle;


    private OEPRevokePermissionsSelectFiterAdapter mAdapter;

    private DrawerBroadcastReceiver mReceiver;

    /**
     * 抽屉每次关闭只发送一次筛选事件
     */
    private boolean mOnce = false;

    /**
     * 已选中标签的 id
     */
    private ArrayList<String> mSelectedPositionSet;

    /**
     * The cast throws ClassCastException if the list is not Serializable;
     * OEPRevokePermissionsSelectFragment passes an ArrayList.
     */
    public static final OEPRevokePermissionsSelectFilterFragment newInstance(String title, List<ListAllAuthoritiesBean.TagListBean> list, int columns) {
        OEPRevokePermissionsSelectFilterFragment deskDrawerMultipleFragment = new OEPRevokePermissionsSelectFilterFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putSerializable(KEY_LIST, (Serializable) list);
        args.putInt(KEY_COLUMNS, columns);
        deskDrawerMultipleFragment.setArguments(args);
        return deskDrawerMultipleFragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment; its state comes
     * back through the arguments set in newInstance.
     */
    public OEPRevokePermissionsSelectFilterFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_drawer_multiple_double, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because initData writes the title, column count and
        // adapter into the views found there.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            mFilterList = (List<ListAllAuthoritiesBean.TagListBean>) args.getSerializable(KEY_LIST);
            mColumns = args.getInt(KEY_COLUMNS);
            mTitleTxt.setText(mTitle);
            // Column count from the caller; OEPRevokePermissionsSelectFragment passes 2.
            mGridView.setNumColumns(mColumns);
            mAdapter = new OEPRevokePermissionsSelectFiterAdapter(mActivity, mFilterList);
            mGridView.setAdapter(mAdapter);
        }
        // Created even when there are no arguments, so reset and the receiver always have a list
        // to clear.
        mSelectedPositionSet = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
        // One receiver instance handles both actions; onReceive tells them apart by getAction.
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerOpened"));
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerClosed"));
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null gives the fragment no custom animation when the drawer content changes.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with onAttach, so the receiver does not outlive the attachment.
        mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public void setTitle() {

    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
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
            // Reset only unchecks the tag beans and posts nothing; the cleared filter reaches the
            // list page on the next drawer close.
            mSelectedPositionSet.clear();
            if (mFilterList != null) {
                for (ListAllAuthoritiesBean.TagListBean bean : mFilterList) {
                    bean.setSelected(false);
                }
            }
            // The adapter draws from each bean's selected flag, so a redraw shows every tag
            // unchecked.
            mAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_complete) {
            ((BaseCardDeskActivity)mActivity).hideDrawerLayout();
        }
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
                if (!mOnce) {
                    // The id list is rebuilt from the beans' isSelected flags, so the adapter's
                    // toggles decide what is sent.
                    mSelectedPositionSet.clear();
                    if (mFilterList != null) {
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).isSelected()) {
                                mSelectedPositionSet.add(mFilterList.get(i).getId());
                            }
                        }
                    }
                    // An empty list is posted when nothing is selected, and the list page then
                    // sends no tagId key.
                    EventBus.getDefault().post(new OEPRPSFilterEvent(mSelectedPositionSet));
                }
                mOnce = true;
            }
        }
    }
}
