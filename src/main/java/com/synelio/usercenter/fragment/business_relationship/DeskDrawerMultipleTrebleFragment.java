/*
 * Shows a three-level filter drawer page: a grid of business units from newInstance, then grids of
 * tags and salesmen loaded from the server for a chosen unit. When the first grid's adapter
 * reports a business unit ID, a POST fetches that unit's tags and salesmen, and the response
 * builds new adapters for the second and third grids. A null ID instead clears those two lists. On
 * the first drawer close after an open, the receiver gathers the selected unit, tag and salesman
 * IDs and posts them as a DrawerMultipleResetTrebleEvent. Reset unselects the units, empties the
 * dependent lists and refreshes all grids.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FilterMultipleTrebleAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileCheckBean;
import com.synelio.usercenter.bean.business_relationship.GetSalesmansAndTagsByBuIdBean;
import com.synelio.usercenter.eventbus_event.DrawerMultipleResetTrebleEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskDrawerMultipleTrebleFragment extends BaseFragment implements View.OnClickListener {


    private static final String KEY_COLUMNS = "KEY_COLUMNS";

    /**
     * The stored key string differs from the constant's name; newInstance and initData both go
     * through the constant, so they stay matched.
     */
    private static final String KEY_LIST = "KEY_LIST_1";

    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * 要展示的标题
     */
    private String mTitle;

    /**
     * Sent with every tags-and-salesmen request alongside the chosen buId.
     */
    private String relationType;

    private int mColumns;
    /**
     * 要显示的筛选条件列表集合
     */
    private List<BRCustomerFileCheckBean.ScreenBean> mFilterList;
    private List<GetSalesmansAndTagsByBuIdBean.ScreeningTagsBean> screeningTagsBeanList;
    private List<GetSalesmansAndTagsByBuIdBean.ScreeningSalesMansBean> screeningSalesMansBeenList;

    /**
     * The last parsed server response. The drawer-close handler reads the tag and salesman
     * selections from here rather than from the two list fields.
     */
    private GetSalesmansAndTagsByBuIdBean getSalesmansAndTagsByBuIdBean;
    private View mRootView;
    private TextView mTitleTxt, mTitleTxt2, mTitleTxt3;
    private GridView mGridView, mGridView2, mGridView3;
    private Button mRestBtn, mCompleteBtn;

    /**
     * 接收drawer动作的广播接收者
     */
    private DrawerBroadcastReceiver mReceiver;
    /**
     * Cleared by drawerOpened and set by drawerClosed, so at most one event is posted per open and
     * close cycle.
     */
    private boolean mOnce = false;
    /**
     * 缓存的被选中项的ID集合
     */
    private ArrayList<String> mSelectedPositionSet, mSelectedPositionSet2, mSelectedPositionSet3;
    /**
     * 操作GridView的适配器
     */
    private FilterMultipleTrebleAdapter mAdapter, mAdapter2, mAdapter3;


    /**
     * The list is cast to Serializable, so callers must pass a Serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static final DeskDrawerMultipleTrebleFragment newInstance(String title, List<BRCustomerFileCheckBean.ScreenBean> list, int columns, String relationType) {
        DeskDrawerMultipleTrebleFragment deskDrawerMultipleFragment = new DeskDrawerMultipleTrebleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putSerializable(KEY_LIST, (Serializable) list);
        args.putInt(KEY_COLUMNS, columns);
        // Stored under a literal key that initData reads back with the same literal.
        args.putString("relationType", relationType);
        deskDrawerMultipleFragment.setArguments(args);
        return deskDrawerMultipleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout as the two-grid page; it provides the third title and grid that
        // initView looks up.
        mRootView = inflater.inflate(R.layout.fragment_desk_drawer_multiple_double, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before listeners are attached and before initData configures the grids.
        initView();
        initEvent();
        initData();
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

    private void initData() {
        Bundle args = getArguments();

        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            mFilterList = (List<BRCustomerFileCheckBean.ScreenBean>) args.getSerializable(KEY_LIST);
            mColumns = args.getInt(KEY_COLUMNS);
            relationType = args.getString("relationType");
            // The tag and salesman grids always use two columns; only the business unit grid
            // follows KEY_COLUMNS.
            mGridView2.setNumColumns(2);
            mGridView3.setNumColumns(2);
            mGridView.setNumColumns(mColumns);
            mTitleTxt.setText(mTitle);

            mAdapter = new FilterMultipleTrebleAdapter(mActivity, mFilterList, null, null);
            // The adapter calls back with a business unit ID when the selection in the first grid
            // changes; this decides whether dependent data is fetched or cleared.
            mAdapter.setOnItemListener(new OnItemListener() {
                @Override
                public void onItemListener(String buId) {
                    // A non-null ID starts an asynchronous request. The second and third grids
                    // change only when onSucceed builds new adapters.
                    if (buId != null) {
                        getSalesmansAndTagsByBuId(buId);
                    }else{
                        // A null ID empties the dependent lists in place and refreshes any
                        // adapters already built on them.
                        if(screeningTagsBeanList!=null){
                            screeningTagsBeanList.clear();
                        }
                        if(screeningSalesMansBeenList!=null){
                            screeningSalesMansBeenList.clear();
                        }
                        if (mAdapter2 != null) {
                            mAdapter2.notifyDataSetChanged();
                        }
                        if (mAdapter3 != null) {
                            mAdapter3.notifyDataSetChanged();
                        }
                    }
                }
            });
            mGridView.setAdapter(mAdapter);

        }

        // Created regardless of arguments, so later code can clear them safely.
        mSelectedPositionSet = new ArrayList<String>();
        mSelectedPositionSet2 = new ArrayList<String>();
        mSelectedPositionSet3 = new ArrayList<String>();
    }

    @Override
    public void setTitle() {

    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mGridView2 = (GridView) findView(mRootView, R.id.gv_content2);
        mTitleTxt3 = (TextView) findView(mRootView, R.id.tv_title3);
        mGridView3 = (GridView) findView(mRootView, R.id.gv_content3);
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

            mSelectedPositionSet.clear();
            mSelectedPositionSet2.clear();
            mSelectedPositionSet3.clear();

            // Loops over mFilterList without a null check, unlike the drawer-close handler.
            for (BRCustomerFileCheckBean.ScreenBean filterBean : mFilterList) {
                filterBean.setSelected(false);
            }

            // The dependent lists are emptied rather than unselected, so the tag and salesman
            // grids show nothing until another business unit is chosen.
            if(screeningSalesMansBeenList != null){
                screeningSalesMansBeenList.clear();
            }
            if (screeningTagsBeanList != null){
                screeningTagsBeanList.clear();
            }

            // Each adapter is null-checked because adapters 2 and 3 only exist after a successful
            // request.
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
            if (mAdapter2 != null) {
                mAdapter2.notifyDataSetChanged();
            }
            if (mAdapter3 != null){
                mAdapter3.notifyDataSetChanged();
            }

        } else if (id == R.id.btn_complete) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
        }
    }

    private class DrawerBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("drawerOpened".equals(action)) {
                mOnce = false;
            } else if ("drawerClosed".equals(action)) {
                if (!mOnce) {
                    // Each set is null-checked before clearing, since the receiver can run before
                    // initData has created them.
                    if (mSelectedPositionSet != null) {
                        mSelectedPositionSet.clear();
                    }
                    if(mSelectedPositionSet2 != null){
                        mSelectedPositionSet2.clear();
                    }
                    if(mSelectedPositionSet3 != null){
                        mSelectedPositionSet3.clear();
                    }
                    // Business unit IDs come from the ScreenBean select flags. For example, with
                    // two units where only "b1" is selected, the first set becomes ["b1"].
                    if (mFilterList != null) {
                        for (int i = 0; i < mFilterList.size(); i++) {
                            if (mFilterList.get(i).isSelected()) {
                                mSelectedPositionSet.add(mFilterList.get(i).getBuId());
                            }
                        }
                    }
                    // Tag and salesman IDs are collected only after at least one successful
                    // response; before that, both sets stay empty.
                    if (getSalesmansAndTagsByBuIdBean != null) {
                        for(int i=0; i<getSalesmansAndTagsByBuIdBean.getScreeningTags().size(); i++){
                            if (getSalesmansAndTagsByBuIdBean.getScreeningTags().get(i).isSelected()) {
                                mSelectedPositionSet2.add(getSalesmansAndTagsByBuIdBean.getScreeningTags().get(i).getTagId());
                            }
                        }
                        for (int i=0; i<getSalesmansAndTagsByBuIdBean.getScreeningSalesMans().size(); i++){
                            if(getSalesmansAndTagsByBuIdBean.getScreeningSalesMans().get(i).isSelected()){
                                mSelectedPositionSet3.add(getSalesmansAndTagsByBuIdBean.getScreeningSalesMans().get(i).getSalesManId());
                            }
                        }

                    }
                    // The same three list objects are reused for every event and cleared again on
                    // the next close or reset.
                    EventBus.getDefault().post(new DrawerMultipleResetTrebleEvent(mSelectedPositionSet,mSelectedPositionSet2,mSelectedPositionSet3));
                }
                // Set even when nothing was posted, so further close broadcasts before the next
                // open are ignored.
                mOnce = true;
            }
        }
    }

    @Override
    public void requestDatas() {

    }

    private void getSalesmansAndTagsByBuId(String buId) {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("relationType", relationType);
        // Request code 0 is the value onSucceed switches on to handle this response.
        NoHttpUtils.httpPost("router/api?method=businessRelation.getSalesmansAndTagsByBuId&version=1.0.1", map, onResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int what) {
            switch (what) {
                case 0:
                    // A code of "0" is handled as success; any other code shows the server's
                    // message instead.
                    if(TextUtils.equals("0", bean.getCode())) {
                        // The data payload is turned into a string and parsed with fastjson; both
                        // grids are rebuilt from the two lists it holds.
                        getSalesmansAndTagsByBuIdBean = JSON.parseObject(bean.getData().toString(), GetSalesmansAndTagsByBuIdBean.class);
                        screeningTagsBeanList = getSalesmansAndTagsByBuIdBean.getScreeningTags();
                        screeningSalesMansBeenList = getSalesmansAndTagsByBuIdBean.getScreeningSalesMans();
                        mTitleTxt2.setText(mActivity.getString(R.string.user_br_tags));
                        mTitleTxt3.setText(mActivity.getString(R.string.user_br_salesman));
                        // New adapters replace any earlier ones, so a later notifyDataSetChanged
                        // refers to the latest lists.
                        mAdapter2 = new FilterMultipleTrebleAdapter(mActivity, null, screeningTagsBeanList, null);
                        mGridView2.setAdapter(mAdapter2);
                        mAdapter3 = new FilterMultipleTrebleAdapter(mActivity, null, null, screeningSalesMansBeenList);
                        mGridView3.setAdapter(mAdapter3);
                    } else {
                        ToastUtils.showToast(bean.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure and dismisses the progress dialog.
            dismissProgressDialog();
        }
    };

    /**
     * Callback type passed to the business unit adapter; a null buId clears the dependent tag and
     * salesman lists.
     */
    public interface OnItemListener{
        void onItemListener(String buId);
    }
}
