/*
 * Shows a filter drawer page with two multi-select grids, one of customer tags and one of
 * salesmen, built from the lists passed to newInstance. A broadcast receiver follows the drawer's
 * open and close broadcasts. On the first close after an open, it collects the IDs of every
 * selected item from both lists and posts them as a DrawerMultipleResetDoubleEvent on the default
 * EventBus. Reset unselects every item and refreshes both grids. Complete asks the host activity
 * to hide the drawer.
 */
package com.synelio.usercenter.fragment.business_relationship;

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
import com.synelio.usercenter.adapter.FilterMultipleDoubleAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileListBean;
import com.synelio.usercenter.eventbus_event.DrawerMultipleResetDoubleEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeskDrawerMultipleDoubleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance and initData must share; changing one on only one side makes
     * initData read null.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_LIST = "KEY_LIST";
    private static final String KEY_TITLE_2 = "KEY_TITLE_2";
    private static final String KEY_LIST_2 = "KEY_LIST_2";
    private static final String KEY_COLUMNS = "KEY_COLUMNS";

    /**
     * 要展示的标题
     */
    private String mTitle;
    private String mTitle2;
    private int mColumns;
    /**
     * 要显示的筛选条件列表集合
     */
    private List<BRCustomerFileListBean.ScreeningTagsBean> mFilterList;
    private List<BRCustomerFileListBean.ScreeningSalesMansBean> mFilterList2;

    private View mRootView;
    private TextView mTitleTxt, mTitleTxt2, mTitleTxt3;
    private GridView mGridView;
    private Button mRestBtn, mCompleteBtn;
    private GridView mGridView2;

    /**
     * 接收drawer动作的广播接收者
     */
    private DrawerBroadcastReceiver mReceiver;
    /**
     * Set by the first drawerClosed broadcast and cleared by drawerOpened, so only one event is
     * posted per open and close cycle.
     */
    private boolean mOnce = false;
    /**
     * 缓存的被选中项的ID集合
     */
    private ArrayList<String> mSelectedPositionSet;
    private ArrayList<String> mSelectedPositionSet2;
    /**
     * 操作GridView的适配器
     */
    private FilterMultipleDoubleAdapter mAdapter;
    private FilterMultipleDoubleAdapter mAdapter2;

    /**
     * Both lists are cast to Serializable, so callers must pass a Serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static final DeskDrawerMultipleDoubleFragment newInstance(String title, List<BRCustomerFileListBean.ScreeningTagsBean> list,
                                                                     String title2, List<BRCustomerFileListBean.ScreeningSalesMansBean> list2, int columns) {
        DeskDrawerMultipleDoubleFragment deskDrawerMultipleFragment = new DeskDrawerMultipleDoubleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putSerializable(KEY_LIST, (Serializable) list);
        args.putString(KEY_TITLE_2, title2);
        args.putSerializable(KEY_LIST_2, (Serializable) list2);
        args.putInt(KEY_COLUMNS, columns);
        deskDrawerMultipleFragment.setArguments(args);
        return deskDrawerMultipleFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same receiver is registered once for each action; onDetach's single
        // unregisterReceiver call removes both registrations.
        mReceiver = new DrawerBroadcastReceiver();

        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerOpened"));
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerClosed"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity.unregisterReceiver(mReceiver);
    }

    private class DrawerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("drawerOpened".equals(action)) {
                // A new open re-arms the receiver so the next close reports again.
                mOnce = false;
            } else if ("drawerClosed".equals(action)) {
                // The selections are rebuilt from the beans' own select flags rather than kept up
                // to date on each click. For example, if the second of three tags has tagId "t2"
                // and is selected, the first set becomes ["t2"].
                if (!mOnce) {
                    mSelectedPositionSet.clear();
                    mSelectedPositionSet2.clear();
                    if (mFilterList != null) {
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).isSelect()) {
                                mSelectedPositionSet.add(mFilterList.get(i).getTagId());
                            }
                        }
                    }
                    if (mFilterList2 != null) {
                        for (int i = 0; i < mFilterList2.size(); i++) {
                            if (mFilterList2.get(i).isSelect()) {
                                mSelectedPositionSet2.add(mFilterList2.get(i).getSalesManId());
                            }
                        }
                    }
                    // The same two list objects are reused for every event, and they are cleared
                    // at the start of the next close or reset.
                    EventBus.getDefault().post(new DrawerMultipleResetDoubleEvent(mSelectedPositionSet,mSelectedPositionSet2));
                }
                // Set even when nothing was posted, so repeated close broadcasts before the next
                // open are ignored.
                mOnce = true;
            }
        }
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
        // Views must be found before initEvent attaches listeners and before initData writes
        // titles and adapters into them.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void requestDatas() {

    }

    private void initData() {
        Bundle args = getArguments();

        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            // Both grids use the same column count from KEY_COLUMNS; a missing key reads as 0.
            mFilterList = (List<BRCustomerFileListBean.ScreeningTagsBean>) args.getSerializable(KEY_LIST);

            mTitle2 = args.getString(KEY_TITLE_2);
            mFilterList2 = (List<BRCustomerFileListBean.ScreeningSalesMansBean>) args.getSerializable(KEY_LIST_2);

            mColumns = args.getInt(KEY_COLUMNS);

            mTitleTxt.setText(mTitle);
            mGridView.setNumColumns(mColumns);

            mTitleTxt2.setText(mTitle2);
            mGridView2.setNumColumns(mColumns);

            mTitleTxt3.setVisibility(View.GONE);

            // Each adapter gets only one of its two list slots, with null in the other, so each
            // grid shows a single kind of item.
            mAdapter = new FilterMultipleDoubleAdapter(mActivity, mFilterList,null);
            mGridView.setAdapter(mAdapter);

            mAdapter2 = new FilterMultipleDoubleAdapter(mActivity, null, mFilterList2);
            mGridView2.setAdapter(mAdapter2);
        }

        // Created outside the args check, so the receiver and reset can clear these sets even when
        // no arguments were supplied.
        mSelectedPositionSet = new ArrayList<String>();
        mSelectedPositionSet2 = new ArrayList<String>();

    }

    @Override
    public void setTitle() {

    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // No custom animation is supplied for this fragment's transitions.
        return null;
    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mGridView2 = (GridView) findView(mRootView, R.id.gv_content2);
        mTitleTxt3 = (TextView) findView(mRootView, R.id.tv_title3);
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
        /**
         * 点击重置按钮
         * 1.清空缓存的被选中项的ID集合
         * 2.更新FilterBean列表数据
         */
        if (id == R.id.btn_reset) {

            // Reset only clears the cached sets and the beans' flags; it posts no event, so the
            // cleared state is reported on the next drawer close.
            mSelectedPositionSet.clear();
            mSelectedPositionSet2.clear();

            // Each list is null-checked because newInstance may have been given null.
            if (mFilterList != null) {
                for (BRCustomerFileListBean.ScreeningTagsBean filterBean : mFilterList) {
                    filterBean.setSelect(false);
                }
            }
            if (mFilterList2 != null) {
                for (BRCustomerFileListBean.ScreeningSalesMansBean filterBean : mFilterList2) {
                    filterBean.setSelect(false);
                }
            }

            // Refreshes the grids so they redraw without the cleared selections.
            mAdapter.notifyDataSetChanged();
            if (mAdapter2 != null){
                mAdapter2.notifyDataSetChanged();
            }

        } else if (id == R.id.btn_complete) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
        }
    }
}
