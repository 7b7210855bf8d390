/*
 * Lists the authorities a business unit can receive from another unit as paged grids, lets the
 * user pick cards across pages, and submits all picked card ids in one receive request. Page 1 is
 * requested on start and again after every search, cancel, tag filter, refresh or
 * RefreshAuthEvent. The response goes to setData, which builds ReceiveAuthItemFragment pages from
 * a shared arguments bundle. Each page reports taps through onButtonClicked, which rebuilds
 * allSelectedIdSet from every page and updates the title and confirm button. onClick sends the
 * set, and the result response swaps in a success or failure page.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.AlloOrReceiveAuthBean;
import com.synelio.usercenter.bean.ReceiveAuthBean;
import com.synelio.usercenter.eventbus_event.RefreshAuthEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 接收授权的界面
 */

public class ReceiveAuthFragment extends CommonBasePagerFragment implements View.OnClickListener, ReceiveAuthItemFragment.OnButtonClickedListener {
    /**
     * Reused by every receive request; all five keys are overwritten on each call, so no value
     * from an earlier submit survives.
     */
    private Map<String, Object> receiveAuthParamMap;
    //请求成功的code
    private static final String RECEIVE_SUC_STATUS = "1";
    //接收授权的type
    private static final String RECEIVE_TYPE = "0";
    //进行下一步弹窗提示后的返回结果
    private static final String NEXT_TYPE_NO_POP = "3";
    //接收授权界面的业务id
    private String businessId;
    //接收授权的接收方的业务id
    private String beBusinessId;
    //标签选择
    private ArrayList<String> filterTagList;
    /**
     * Tag entries shown in the filter drawer; filled only once, from the first list response that
     * has tags, so later reloads keep the same drawer.
     */
    private List<FilterBean> mFilterList;
    /**
     * Card ids chosen across all pages; it is put into each page's arguments so pages can tick
     * earlier choices, rebuilt in onButtonClicked and emptied on RefreshAuthEvent.
     */
    private HashSet<String> allSelectedIdSet;
    //请求授权数据列表，传值
    private static final int GET_RECEIVE_AUTH_REQUEST_CODE = 70;
    //请求授权数据列表的请求参数
    private static final int GET_RECEIVE_AUTH_PAGESIZE = 27;
    /**
     * Every reload here goes back to page 1; later pages are loaded by ReceiveAuthItemFragment
     * itself with the same page size.
     */
    private static final int GET_RECEIVE_AUTH_START_PAGE = 1;
    //接收授权的请求码
    private static final int RECEIVE_AUTH_REQUEST_CODE = 71;
    //支配方的名称
    private String businessUnitName;
    //点击确认,筛选的课桌名称
    private String cardName;

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Guarded so a repeated call does not register twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The confirm button stays hidden until onButtonClicked finds at least one selected card.
        hideConfirmButton();
        //底部号增加"接收"
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
        setConfirmBtnText(getString(R.string.ucenter_receiveauth_receive));
        getConfirmBtn().setOnClickListener(this);
        // Collections are created before the first request because onLoadSuccess, the event
        // handlers and onButtonClicked all read them.
        mFilterList = new ArrayList<>();
        filterTagList = new ArrayList<>();
        allSelectedIdSet = new HashSet<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            beBusinessId = bundle.getString("beBusinessId");
            businessUnitName = bundle.getString("businessUnitName");
        }
        // cardName is still null on the first load, so the list is not narrowed by name.
        requestHttp(GET_RECEIVE_AUTH_START_PAGE, GET_RECEIVE_AUTH_PAGESIZE, businessId, beBusinessId, filterTagList, cardName, GET_RECEIVE_AUTH_REQUEST_CODE);
    }

    /**
     * 请求数据
     */
    public void requestHttp(int page, int size, String businessId, String beBusinessID, List<String> tagUkids, String cardName, int code) {
        Map<String, Object> reqParamMap = new HashMap<>(14);
        reqParamMap.put("page", page);
        reqParamMap.put("size", size);
        reqParamMap.put("userId", sp.getValue("sp_user_id"));
        reqParamMap.put("businessId", businessId);
        reqParamMap.put("beBusinessId", beBusinessID);
        // An empty tag list is sent as an explicit null tagUkids entry rather than an empty list.
        if (tagUkids != null && !tagUkids.isEmpty()) {
            reqParamMap.put("tagUkids", tagUkids);
        } else {
            reqParamMap.put("tagUkids", null);
        }
        reqParamMap.put("cardName", cardName);
        // The response comes back in onLoadSuccess with code as its what value, which is how list
        // loads (70) and receive submits (71) are told apart.
        loadData("router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", reqParamMap, code);
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        if (what == GET_RECEIVE_AUTH_REQUEST_CODE) {
            ReceiveAuthBean bean = JSON.parseObject(data, ReceiveAuthBean.class);
            // A null parse result shows the generic empty view, while a parsed bean with no items
            // shows an empty view naming the granting unit.
            if (bean == null) {
                mStateLayout.showEmptyView(true);
            } else {
                if (bean.getList() == null || bean.getList().isEmpty()) {
                    showEmptyView(R.drawable.icon_activity_view_empty_white, StringUtils.getResourceStr(mActivity, R.string.ucenter_reciveauth_noauth_rec, businessUnitName), false, true);
                } else {
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("businessId", businessId);
                        bundle.putString("beBusinessId", beBusinessId);
                        bundle.putString("searchValue", cardName);
                        // Current tags, search text and the selection set go into each page's
                        // arguments so pages fetched later repeat the same query and can restore
                        // ticks.
                        bundle.putSerializable("tagList", filterTagList);
                        bundle.putSerializable("allSelectedIdSet", allSelectedIdSet);
                        setData(bean.getTotal(), GET_RECEIVE_AUTH_PAGESIZE, ReceiveAuthItemFragment.class.getName(), bundle, bean.getList());
                        // The drawer is built from the first usable response only; tags in later
                        // responses are ignored.
                        if (mFilterList == null || mFilterList.isEmpty()) {
                            setFilter(bean);
                        }
                        // Listeners are attached after setData so each page reports card taps back
                        // to onButtonClicked; the cast expects every page to be a
                        // ReceiveAuthItemFragment.
                        if (mFragmentList != null && !mFragmentList.isEmpty()) {
                            for (Fragment fragment : mFragmentList) {
                                ((ReceiveAuthItemFragment) fragment).setOnButtonClickedListener(this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (what == RECEIVE_AUTH_REQUEST_CODE) {
            AlloOrReceiveAuthBean bean = JSON.parseObject(data, AlloOrReceiveAuthBean.class);
            // A missing or empty status counts as failure and leaves the screen as it is.
            if (bean == null || StringUtils.isNullString(bean.getStatus())) {
                toast(getString(R.string.ucenter_allo_auth_faield));
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", bean);
                bundle.putInt("type", Integer.parseInt(RECEIVE_TYPE));
                bundle.putString("businessId", businessId);
                Fragment fr;
                // Status "1" opens the success page; any other non-empty status opens the failure
                // page.
                if (RECEIVE_SUC_STATUS.equals(bean.getStatus())) {
                    fr = new DistributionResultSuccessFragment();
                } else {
                    fr = new DistributionResultFailureFragment();
                }
                fr.setArguments(bundle);
                // Except for status "3", this list is popped before the result is pushed; for
                // example status "1" replaces the list with the success page, while status "3"
                // pushes the failure page on top and keeps the list beneath it.
                if (!bean.getStatus().equals(NEXT_TYPE_NO_POP)) {
                    popFragment();
                }
                pushFragment(fr);
            }

        }
    }

    private void setFilter(ReceiveAuthBean bean) {
        // A response without tags leaves mFilterList empty, so the next list response tries again.
        if (bean.getTagList() != null && !bean.getTagList().isEmpty()) {
            mFilterList.clear();
            for (ReceiveAuthBean.TagBean tagBean : bean.getTagList()) {
                // Every tag starts unchecked and keeps its TagBean as data, which the drawer event
                // handler casts back to read the tag id.
                mFilterList.add(new FilterBean(false, tagBean.getTagName(), tagBean));
            }
            DeskDrawerMultipleFragment deskDrawerMultipleFragment =
                     DeskDrawerMultipleFragment.newInstance(getString(R.string.ucenter_alloauth_authtag), mFilterList, 3);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
            ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
        }

    }

    @Override
    public void onLoadError(String errorInfo) {
        if (mStateLayout != null) {
            mStateLayout.showSystemView(true);
        }
        System.out.println(errorInfo);
    }

    @Override
    public void onButtonClicked() {
        // The set follows the selected flag of every item on every page: selected ids are added,
        // unselected ones removed, and ids not found on any page are left as they are.
        if (mFragmentList != null && !mFragmentList.isEmpty()) {
            for (Fragment fragment : mFragmentList) {
                List<ReceiveAuthBean.ReceiveAuthItemBean> dataList = ((ReceiveAuthItemFragment) fragment).getDataList();
                for (ReceiveAuthBean.ReceiveAuthItemBean dataBean : dataList) {
                    if (!dataBean.isSelected()) {
                        if (allSelectedIdSet.contains(dataBean.getCardId())) {
                            allSelectedIdSet.remove(dataBean.getCardId());
                        }
                    } else {
                        allSelectedIdSet.add(dataBean.getCardId());
                    }
                }

            }
            // Example: two cards ticked on page 1 and one on page 2 give a set of size 3, which is
            // formatted into the title and shows the confirm button; with none, the plain title
            // returns and the button hides.
            if (allSelectedIdSet == null || allSelectedIdSet.isEmpty()) {
                hideConfirmButton();
                mActivity.setTitle(getString(R.string.ucenter_receiveauth_title));
            } else {
                showConfirmButton();
                mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.ucenter_receiveauth_title_format, allSelectedIdSet.size()));
            }
        }
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        super.searchNoRealTimeClick(text);
        // The search text is kept so refreshes and tag changes keep applying it until cancelClick
        // clears it.
        cardName = text;
        requestHttp(GET_RECEIVE_AUTH_START_PAGE, GET_RECEIVE_AUTH_PAGESIZE, businessId, beBusinessId, filterTagList, cardName, GET_RECEIVE_AUTH_REQUEST_CODE);
    }

    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        // A null or empty list from the drawer is ignored, so filterTagList keeps its previous
        // tags.
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            if (event != null && event.getList() != null && !event.getList().isEmpty()) {
                List<FilterBean> filterBeanList = event.getList();
                // The list is rebuilt in place from the checked entries only, then page 1 is
                // requested with them.
                filterTagList.clear();
                for (FilterBean filterBean : filterBeanList) {
                    if (filterBean.isSelect()) {
                        filterTagList.add(((ReceiveAuthBean.TagBean) filterBean.getData()).getTagUkid());
                    }
                }
                requestHttp(GET_RECEIVE_AUTH_START_PAGE, GET_RECEIVE_AUTH_PAGESIZE, businessId, beBusinessId, filterTagList, cardName, GET_RECEIVE_AUTH_REQUEST_CODE);
            }
        }
    }

    public void onEventMainThread(RefreshAuthEvent event) {
        // An event without a message does nothing; with one, the selection is dropped and page 1
        // reloaded, so no earlier tick survives.
        if (event != null && !StringUtils.isNullString(event.getMsg())) {
            if (allSelectedIdSet != null && !allSelectedIdSet.isEmpty()) {
                allSelectedIdSet.clear();
            }
            hideConfirmButton();
            requestHttp(GET_RECEIVE_AUTH_START_PAGE, GET_RECEIVE_AUTH_PAGESIZE, businessId, beBusinessId, filterTagList, cardName, GET_RECEIVE_AUTH_REQUEST_CODE);
        }
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped by the fast-click check.
        if (Common.getInstance().isNotFastClick()) {
            if (v.getId() == R.id.confirm_btn) {
                if (allSelectedIdSet == null || allSelectedIdSet.isEmpty()) {
                    toast(getString(R.string.ucenter_nocheck_error));
                } else {
                    // Arguments go in receiver-first order: beBusinessId becomes beBusinessUnitId
                    // and businessId becomes businessUnitId in the request.
                    receiveAuthRequestHttp(beBusinessId, businessId, RECEIVE_TYPE, allSelectedIdSet);
                }
            }
        }
    }

    /**
     * 接收授权
     */
    private void receiveAuthRequestHttp(String beBusinessId, String businessId, String type, HashSet<String> cardIds) {
        if (receiveAuthParamMap == null) {
            receiveAuthParamMap = new HashMap<>(10);
        }
        receiveAuthParamMap.put("beBusinessUnitId", beBusinessId);
        receiveAuthParamMap.put("businessUnitId", businessId);
        receiveAuthParamMap.put("type", type);
        receiveAuthParamMap.put("cardIds", cardIds);
        receiveAuthParamMap.put("userId", sp.getValue("sp_user_id"));
        // The outcome arrives in the RECEIVE_AUTH_REQUEST_CODE branch of onLoadSuccess.
        loadData("router/api?method=configPartnerAuth.distributeAndReceiveAuth&version=1.0.0", receiveAuthParamMap, RECEIVE_AUTH_REQUEST_CODE);
    }

    @Override
    public void filterClick() {
        // The drawer opens only while this fragment is on top of the stack, not while a result
        // page covers it.
        if (peekFragment() instanceof ReceiveAuthFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void onDownPull() {
        // After the base handling the buttons are reset as in requestDatas: filter shown, sort
        // hidden.
        super.onDownPull();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        // Clearing the search keeps the tag filter; only the name constraint is dropped.
        cardName = null;
        requestHttp(GET_RECEIVE_AUTH_START_PAGE, GET_RECEIVE_AUTH_PAGESIZE, businessId, beBusinessId, filterTagList, cardName, GET_RECEIVE_AUTH_REQUEST_CODE);
    }


    @Override
    public void onRefreshListener() {
        requestHttp(GET_RECEIVE_AUTH_START_PAGE, GET_RECEIVE_AUTH_PAGESIZE, businessId, beBusinessId, filterTagList, cardName, GET_RECEIVE_AUTH_REQUEST_CODE);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ReceiveAuthFragment) {
            mActivity.setTitle(getString(R.string.ucenter_receiveauth_title));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }
}
