/*
 * Lists the warehouse templates of one business id, 7 per page, sorted by update time.
 * requestDatas resets the paging, reads the business id from the TaskBean argument, registers for
 * events and loads the list. Sort, search and cancel change the sort, search key or empty message,
 * then call requestData again. A reply with a positive total goes to setData, which gets
 * BuildStorageServiceDeleteDetailFragment as the page class and a bundle of the query values. A
 * total of zero shows the empty message. Delete events from the detail pages reload the list while
 * this fragment is on top.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletBean;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.core.EventManager;
import com.synelio.contract.event.build_storage_templet.BuildStorageDeleteDataRequestEvent;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/BuildStorageServiceDeletePagerFragment")
public class BuildStorageServiceDeletePagerFragment extends CommonBasePagerFragment {

    private int page;
    private int size;

    private String buid;
    private String msg;

    /**
     * These strings are sent as the "sort" parameter.
     */
    String asc = "update_time asc";
    String desc = "update_time desc";
    /**
     * Descending by default, which matches bubble position 2 selected in mSelectedBubblePosition.
     */
    private String sort = desc;
    private String searchKey = "";
    private int mSelectedBubblePosition = 2;
    private Map<String, BuildStorageServiceContentBean.ListBean> map = new HashMap<>();

    @Override
    public void setTitle() {
        super.setTitle();
        if (peekFragment() instanceof BuildStorageServiceDeletePagerFragment) {
            setMyTitle(getString(R.string.contract_build_delete_select2));
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Registers for onEventMainThread. onDestroy unregisters.
        EventManager.register(this);
        page = 1;
        size = 7;
        // The argument must hold a TaskBean, and its business id scopes every query.
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        buid = taskBean.getBusinessId();
        msg = "暂无数据";
        requestData();
    }

    @Override
    public void sortClick(View view) {
        PopUpUtils.showBubbleInviteSort(mActivity, view, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int position) {
                mSelectedBubblePosition = position;
                // Only positions 2 and 3 change the sort. Positions 0 and 1 keep the current sort
                // but still reload.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        sort = desc;
                        break;
                    case 3:
                        sort = asc;
                        break;
                }
                msg = "暂无数据";
                requestData();
            }
        }, "", mActivity.getResources().getString(R.string.contract_build_desc1),
                mActivity.getResources().getString(R.string.contract_build_asc1));
    }

    @Override
    public void searchNoRealTimeClick(String s) {
        searchKey = s;
        // msg is the text shown when the total is 0, so a search with no hits shows its own
        // message.
        msg = "没有搜索结果";
        requestData();
    }

    @Override
    public void cancelClick() {
        // Cancel clears the search key and restores the default message, and keeps the current
        // sort.
        searchKey = "";
        msg = "暂无数据";
        requestData();
    }

    public void setConfirmBtnVisible(int isVisible) {
        mConfirmBtn.setVisibility(isVisible);
    }

    public void setMyTitle(String title) {
        mActivity.setTitle(title);
    }

    public void requestData() {
        String url = "router/api?method=pbWhTemplateService.getWhTemplate&version=1.0.0";
        Map<String, Object> params = new HashMap<>();
        params.put("buId", buid);
        params.put("name", searchKey);
        params.put("sort", sort);
        params.put("page", page);
        params.put("size", size);
        loadData(url, params, 100004);
    }

    @Override
    public void onRefreshListener() {
        // A pull refresh runs requestDatas, which resets page to 1 and size to 7 and reads the
        // business id again before loading.
        requestDatas();
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        if (what == 100004) {
            if (data != null) {
                BuildStorageDeleteTempletBean goodsSelectLabelBean = JSON.parseObject(data, BuildStorageDeleteTempletBean.class);
                int total = goodsSelectLabelBean.getTotal();
                // Values are stored as strings, for example page 1 as "1", because the detail
                // fragment reads them with getString.
                if (total > 0) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("page", "" + page);
                        bundle.putString("size", "" + size);
                        bundle.putString("sort", sort);
                        bundle.putString("name", searchKey);
                        bundle.putString("buid", buid);
                        // The total, the page size, the page class name, the bundle and the first
                        // list are all handed to setData in the base class.
                        setData(total, size, BuildStorageServiceDeleteDetailFragment.class.getName(), bundle, goodsSelectLabelBean.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A zero total hides the page indicator and slide bar and shows msg.
                    mStateLayout.showEmptyView(msg, true);
                    mPagerIndicator.setVisibility(View.GONE);
                    mSlideBar.setVisibility(View.GONE);
                }
            } else {
                // A reply with null data shows the empty view, and its click calls requestData
                // again.
                mStateLayout.showEmptyView(true);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
            }

        }
    }

    @Override
    public void onLoadError(String errorInfo) {
    }

    @Override
    public void onDownPull() {
        // The filter button is hidden only while this fragment is on top.
        if (peekFragment() instanceof BuildStorageServiceDeletePagerFragment) {
            ((BaseCardDeskActivity) mActivity).hideFilterBt();
            ((BaseCardDeskActivity) mActivity).downPull_4();
        }
    }

    /**
     * Handles events delivered on the main thread. A delete event reloads the list only when this
     * fragment is the top of the stack.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof BuildStorageDeleteDataRequestEvent) {
            if (peekFragment() instanceof BuildStorageServiceDeletePagerFragment) {
                requestData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in requestDatas. Then the filter button hidden in
        // onDownPull is shown again.
        EventManager.unregister(this);
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }
}
