/*
 * Shows a paged list of goods, tools, shops, stock items or resources for a card-desk task that
 * modifies or deletes them. loadDatas reads businessId and taskType from the task in the
 * arguments, and SettingTitle maps the task type to itemType, type, the delete flag and the screen
 * title. Every query, whether first load, reload, search, cancel, sort change or a GoodsEvent with
 * code 7, goes through pagination. pagination fetches only the first page to learn the total;
 * onSuccess then passes the same query settings in a Bundle to SetFragmentAndPage, which builds
 * GoodsAndResModifyDeleteListFragment pages. The fragment registers with EventBus in loadDatas and
 * unregisters in onDestroy.
 */
package com.synelio.resource_center.fragment.createobject.modifydelete;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseViewPagerFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.PaginationItemOrResourceBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/ResourceCenter/GoodsAndResModifyDeleteViewPagerFragment")
public class GoodsAndResModifyDeleteViewPagerFragment extends MyBaseViewPagerFragment {

    /**
     * Request code given to httpPost in pagination and matched in onSuccess to recognise the list
     * response.
     */
    public static final int PAGINATION_ITEMORRESOURCE = 1;

    /**
     * Page size, used both as the "size" of the query and as the per-page count passed to
     * SetFragmentAndPage, so the two always agree.
     */
    int mNum = 7;
    private String businessId = "";
    /**
     * Starts newest first, which matches sortList item 0 being built already selected in
     * loadDatas.
     */
    private String mSort = "update_time desc";

    private String taskType = "";
    private List<FilterBean> sortList;
    private String itemType = "";
    private String type = "";
    private String mSeachName = "";
    /**
     * True only for the DELETE_* task types; handed to the list fragment under "isDelete".
     */
    private boolean isDelete = false;

    @Override
    protected void loadDatas() {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Pull handling stays off until onSuccess sees a non-empty result, so an empty list
        // ignores pull gestures.
        mCustomScroll.setOnPullListener(null);
        if (null != bundle) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            businessId = taskBean.getBusinessId();
            taskType = taskBean.getTaskType();
        }

        SettingTitle();
        sp.putValue("businessId", businessId);
        // The order matters: sortClick treats position 0 as newest first and position 1 as oldest
        // first.
        sortList = new ArrayList<>();
        sortList.add(new FilterBean(true, getString(R.string.time_is_near_to_far)));
        sortList.add(new FilterBean(false, getString(R.string.time_far_close)));
    }

    /**
     * Update and delete variants of a kind share the same itemType and type. Goods use "H_SALE"
     * with type "0", resources use an empty itemType with type "0", and the rest use type "1". An
     * unknown taskType leaves the fields at their previous values and the title unchanged.
     */
    private void SettingTitle() {
        switch (taskType) {
            case "UPDATE_H_SHOP":
                itemType = "H_SHOP";
                type = "1";
                isDelete = false;
                mActivity.setTitle(getString(R.string.modify_shop));
                break;
            case "UPDATE_H_STOCK":
                isDelete = false;
                itemType = "H_STOCK";
                type = "1";
                mActivity.setTitle(getString(R.string.modify_stock));
                break;
            case "UPDATE_H_GOODS":
                isDelete = false;
                itemType = "H_SALE";
                type = "0";
                mActivity.setTitle(getString(R.string.modify_goods));
                break;
            case "UPDATE_H_TOOLS":
                isDelete = false;
                itemType = "H_TOOLS";
                type = "1";
                mActivity.setTitle(getString(R.string.modify_tool));
                break;
            case "UPDATE_RESOURCES":
                isDelete = false;
                itemType = "";
                type = "0";
                mActivity.setTitle(getString(R.string.modify_res));
                break;
            case "DELETE_H_GOODS":
                isDelete = true;
                itemType = "H_SALE";
                type = "0";
                mActivity.setTitle(getString(R.string.delete_goods));
                break;
            case "DELETE_H_TOOLS":
                isDelete = true;
                itemType = "H_TOOLS";
                type = "1";
                mActivity.setTitle(getString(R.string.delete_tool));
                break;
            case "DELETE_H_SHOP":
                isDelete = true;
                itemType = "H_SHOP";
                type = "1";
                mActivity.setTitle(getString(R.string.delete_shop));
                break;
            case "DELETE_H_STOCK":
                isDelete = true;
                itemType = "H_STOCK";
                type = "1";
                mActivity.setTitle(getString(R.string.delete_stock));
                break;
            case "DELETE_RESOURCES":
                isDelete = true;
                itemType = "";
                type = "0";
                mActivity.setTitle(getString(R.string.delete_res));
                break;
        }
    }


    @Override
    public void requestDatas() {
        pagination(mSeachName, mSort);
    }


    /**
     * The parameters shadow the fields of the same name. With keyword "abc" and the default sort,
     * the body is {itemType, name:"abc", type, ownerUkid, query:{page:1, size:7, sort:"update_time
     * desc"}}.
     */
    private void pagination(String mSeachName, String mSort) {
        Map<String, Object> conditionsmap = new HashMap<>();
        Map<String, Object> mapInfo = new HashMap<>();
        conditionsmap.put("itemType", itemType);
        conditionsmap.put("name", mSeachName);
        conditionsmap.put("type", type);
        conditionsmap.put("ownerUkid", businessId);
        // Always page 1, because this call is only needed for its total; the individual pages are
        // built from that total in onSuccess.
        mapInfo.put("page", 1);
        mapInfo.put("size", mNum);
        mapInfo.put("sort", mSort);
        conditionsmap.put("query", mapInfo);
        String url = "router/api?method=resource.paginationItemOrResourceWithOwnerUkid&version=1.0.0";
        httpPost(url, conditionsmap, PAGINATION_ITEMORRESOURCE, false, "");
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case PAGINATION_ITEMORRESOURCE:
                // Responses with any code other than "0" are ignored, so the pages already shown
                // stay in place.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    PaginationItemOrResourceBean goodsSelectLabelBean = JSON.parseObject(commonClass.getData().toString(), PaginationItemOrResourceBean.class);
                    int total = goodsSelectLabelBean.getTotal();
                    // A zero or negative total shows the empty card and does not turn pull
                    // handling on.
                    if (total <= 0) {
                        ShowEmptyCardView();
                    } else {
                        // Pull handling is turned on only once there is at least one item to show.
                        mCustomScroll.setOnPullListener(this);
                        Bundle bundle = new Bundle();
                        // The bundle carries the same filter and sort values used for this query,
                        // so the pages match the total just received.
                        bundle.putString("type", type);
                        bundle.putString("itemType", itemType);
                        bundle.putString("ownerUkid", businessId);
                        bundle.putString("search", mSeachName);
                        bundle.putString("sort", mSort);
                        bundle.putBoolean("isDelete", isDelete);

                        SetFragmentAndPage(total, mNum, GoodsAndResModifyDeleteListFragment.class.getName(), bundle);
                    }
                }
                break;
        }
    }


    @Override
    public void onReLoad(int code) {
        pagination(mSeachName, mSort);
    }


    /**
     * Runs only while this fragment is on top of the stack. It is skipped when itemType is empty,
     * which is the case for the two resource task types.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof GoodsAndResModifyDeleteViewPagerFragment) {
            if (!TextUtils.isEmpty(itemType)) {
                SettingTitle();
            }
        }
    }

    /**
     * Applies only when this fragment is on top. The keyword replaces the name filter, and the
     * list is rebuilt starting from page 1.
     */
    @Override
    public void searchNoRealTimeClick(String keyword) {
        if (peekFragment() instanceof GoodsAndResModifyDeleteViewPagerFragment) {
            mSeachName = keyword;
            pagination(mSeachName, mSort);
            Log.d("searchNoRealTimeClick", mSeachName);
        }
    }


    /**
     * Clears the name filter and rebuilds the unfiltered list, keeping the current sort.
     */
    @Override
    public void cancelClick() {
        if (peekFragment() instanceof GoodsAndResModifyDeleteViewPagerFragment) {
            mSeachName = "";
            pagination(mSeachName, mSort);
        }
    }

    @Override
    public void sortClick(View view) {
        if (peekFragment() instanceof GoodsAndResModifyDeleteViewPagerFragment) {
            PopUpUtils.showBubbleDown(view, mActivity, sortList, new BubblePopAdapter.OnPopListClickListener() {
                @Override
                public void setOnItemClickListener(int position, View popButton) {
                    // Only one sort entry is kept selected so the bubble menu shows the current
                    // choice. Any other position leaves mSort unchanged but still queries again
                    // below.
                    switch (position) {
                        case 0:
                            mSort = "update_time desc";
                            sortList.get(0).setSelect(true);
                            sortList.get(1).setSelect(false);
                            break;
                        case 1:
                            mSort = "update_time asc";
                            sortList.get(0).setSelect(false);
                            sortList.get(1).setSelect(true);
                            break;
                    }
                    pagination(mSeachName, mSort);
                }
            });
        }
    }

    public void onEventMainThread(GoodsEvent events) {
        switch (events.getCode()) {
            case 7://修改了结果需要刷新
                // Reloads with the current name filter, so the page count matches the pages.
                pagination(mSeachName, mSort);
                break;
        }
    }

    /**
     * isShow alternates the state on each pull: when it is true, the filter button is hidden and
     * the search title shown; when it is false, the search title is hidden.
     */
    @Override
    public void onDownPull() {
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).hideFilterBt();
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
        } else {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        }
        isShow = !isShow;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops GoodsEvents from reaching a destroyed fragment; the filter
        // button hidden in onDownPull is then restored in the activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }
}
