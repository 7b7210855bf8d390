/*
 * Shows the areas already chosen for one floor and lets the user remove them with a long-press.
 * The selection arrives as a map in the "data" argument, together with the "floor" bean and an int
 * "flag". mData mirrors the map's values for the adapter and is rebuilt from the map after each
 * removal. Confirm pops three fragments and posts BackRefreshAreaCountEvent with the map, floor
 * and flag. Back pops one fragment and posts SelectedAreaEvent with the map only. onCreateView
 * builds its own frame, one that contains a bottom action bar, around the content layout.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.ChooseAreaAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseAreaBean;
import com.synelio.taskcenter.bean.optimize_logic.SaveJobPointQuestionBean;
import com.synelio.taskcenter.eventbus_event.BackRefreshAreaCountEvent;
import com.synelio.taskcenter.eventbus_event.SelectedAreaEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Function:已选区域管理（长按删除）
 */
public class SelectedAreaFragment extends BaseTitleFragment implements AdapterView.OnItemLongClickListener {
    private Map<String, ChooseAreaBean.ListBean> mCheckedMap = new HashMap<>();
    private List<ChooseAreaBean.ListBean> mData = new ArrayList<>();
    private BottomActionBar mBottomActionBar;
    private ListView mLv;
    private ChooseAreaAdapter mChooseAreaAdapter;
    private SaveJobPointQuestionBean.StartPositionBean mFloorBean;
    private int mFlag;
    private PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This fills the inherited mLoadingView and mContentLayout fields from a base layout that
        // includes the bottom action bar.
        View mBaseView = inflater.inflate(R.layout.common_fragment_my_new_base_with_bottom_action, container, false);
        mLoadingView = (StateLayout) mBaseView.findViewById(R.id.loading);
        mContentLayout = (FrameLayout) mBaseView.findViewById(R.id.content);

        mLoadingView.setVisibility(isShowProgress() ? View.VISIBLE : View.GONE);
        mLoadingView.showProgressView(false);

        // The screen's own layout from getContentId is placed inside the content frame of that
        // base layout.
        mContentLayout.addView(inflater.inflate(getContentId(), container, false));
        return mBaseView;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_selected_server_fragment;
    }

    @Override
    public void initView(View view) {
        mBottomActionBar = (BottomActionBar) view.findViewById(R.id.bottom_action);
        mBottomActionBar.setVisibility(View.VISIBLE);

        if (getArguments() != null) {
            mFloorBean = (SaveJobPointQuestionBean.StartPositionBean) getArguments().getSerializable("floor");
            mFlag = getArguments().getInt("flag");
        }
        mBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                // This pops three levels before posting the edited selection together with the
                // floor and flag that this screen received.
                popFragment(3);
                EventBus.getDefault().post(new BackRefreshAreaCountEvent(mCheckedMap, mFloorBean, mFlag));
            }
        }, getString(R.string.warehouse_reg_confirm_text));

        // A missing "data" argument skips this block and shows an empty list with confirm enabled.
        // An empty map instead shows the empty view, disables confirm and returns before the list
        // is set up, so mLv and mChooseAreaAdapter stay null.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            mCheckedMap.clear();
            mCheckedMap.putAll((Map<String, ChooseAreaBean.ListBean>) getArguments().getSerializable("data"));
            if (mCheckedMap.isEmpty()) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
                mBottomActionBar.getBtn(0).setEnabled(false);
                return;
            }
        }
        mBottomActionBar.getBtn(0).setEnabled(true);
        mData.clear();
        mData.addAll(convertMapToList(mCheckedMap));

        mChooseAreaAdapter = new ChooseAreaAdapter(mData, mActivity);
        // Checkboxes are hidden because this screen only removes entries and never toggles them.
        mChooseAreaAdapter.setCheckVisibile(false);
        mLv = (ListView) view.findViewById(R.id.lv);
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_listview_line_head_view_layout, null);
        // The header takes list position 0, which is why the long-press handler subtracts one.
        mLv.addHeaderView(headView);
        mLv.setAdapter(mChooseAreaAdapter);
        mLv.setOnItemLongClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_selected_area_title);
    }

    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored. Position 3, for example, maps to index 2 of the
        // list built from the map.
        if (position - 1 >= 0) {
            ChooseAreaBean.ListBean bean = convertMapToList(mCheckedMap).get(position - 1);
            shwoPopupWindow(view, bean.getMapAreaUkid());
        }
        // Returning true consumes the long-press, so no item click follows it.
        return true;
    }

    /**
     * 创建PopupWindow
     */
    private void shwoPopupWindow(View view, final String position) {
        // The popup is placed over the pressed row at its window position and with the row's width
        // and height.
        int[] location = new int[2];
        view.getLocationInWindow(location);

        View popupView = View.inflate(mActivity, R.layout.task_center_popupwindow_delete_layout, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A transparent background is set so that setOutsideTouchable can dismiss the popup on a
        // tap outside it.
        Drawable drawable = new ColorDrawable(0);
        FrameLayout mDefaultLayout = (FrameLayout) popupView.findViewById(R.id.delete_layout);
        mDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parameter holds the area ukid, which is also the map key, so this removes
                // exactly the long-pressed entry before mData is rebuilt.
                mCheckedMap.remove(position);
                mData.clear();
                mData.addAll(convertMapToList(mCheckedMap));
                mChooseAreaAdapter.notifyDataSetChanged();
                // Removing the last entry shows the empty view and disables confirm, so an empty
                // selection cannot be confirmed.
                if (mCheckedMap.isEmpty()) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                    mBottomActionBar.getBtn(0).setEnabled(false);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    /**
     * 将map转换为list
     */
    private List<ChooseAreaBean.ListBean> convertMapToList(Map<String, ChooseAreaBean.ListBean> map) {
        // The order follows the HashMap's key iteration. Repeated calls on an unchanged map return
        // the same order, which keeps long-press indexes in line with mData.
        List<ChooseAreaBean.ListBean> list = new ArrayList<>();
        Iterator iterator = map.keySet().iterator();
        //遍历map中的键
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            list.add(map.get(key));
        }
        return list;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Back pops only this fragment, posts the edited map as a SelectedAreaEvent and closes any
     * delete popup still showing.
     */
    protected void onBackPressed() {
        popFragment();
        EventBus.getDefault().post(new SelectedAreaEvent(mCheckedMap));
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
