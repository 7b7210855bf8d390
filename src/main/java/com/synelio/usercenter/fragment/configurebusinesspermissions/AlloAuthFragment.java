/*
 * Lists the authorization cards the current business unit can still hand to another unit, lets the
 * user pick cards across pages, and submits the picked set. requestDatas reads the two unit IDs
 * from its arguments and fetches page one. onLoadSuccess hands the list to the pager base as
 * AlloAuthItemFragment pages and registers itself as their click listener. Search text, drawer tag
 * filters and RefreshAuthEvent all rerun that same first-page request. allSelectedIdSet is the
 * shared selection: it goes into each page's arguments and is rebuilt from the pages' flags after
 * every tap, and the reply to submitting it decides which result fragment is pushed.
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
import com.synelio.usercenter.bean.AlloAuthBean;
import com.synelio.usercenter.bean.AlloOrReceiveAuthBean;
import com.synelio.usercenter.eventbus_event.RefreshAuthEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 切换业务员后，业务员工作台或活干APP，需要显示可以分配的权限
 */
public class AlloAuthFragment extends CommonBasePagerFragment implements View.OnClickListener, AlloAuthItemFragment.OnButtonClickedListener {

    /**
     * Request codes let onLoadSuccess tell a list reply (70) from a distribution reply (71), since
     * both arrive through the same loadData callback.
     */
    private static final int GET_ALLO_AUTH_REQUEST_CODE = 70;
    private static final int ALLO_AUTH_REQUEST_CODE = 71;
    /**
     * Sent as the type of the distribution request and, parsed to the int 1, as the "type"
     * argument of the result fragment, where 1 selects its first set of texts.
     */
    private static final String ALLO_TYPE = "1";

    private static final int GET_ALLO_AUTH_START_PAGE = 1;
    /**
     * 27 cards per page; the item pages lay them out in a 3-column grid, so a full page is 9 rows.
     */
    private static final int GET_ALLO_AUTH_PAGESIZE = 27;

    private String businessId;
    private String beBusinessId;
    /**
     * Null means no name filter; set by searchNoRealTimeClick, cleared by cancelClick, and sent as
     * cardName.
     */
    private String searchText;
    private String businessUnitName;
    /**
     * Tag IDs chosen in the filter drawer; an empty list is sent as a null tagUkids.
     */
    private ArrayList<String> tagList;
    /**
     * Drawer entries; stays empty until the first list reply that carries tags, after which
     * setFilter is not run again.
     */
    private List<FilterBean> mFilterList;
    // 成功分配的状态
    private static final String ALLO_SUC_STATUS = "1";

    /**
     * Status for which this fragment stays on the stack under the result screen, so the failure
     * screen can pop back to it.
     */
    private static final String NEXT_TYPE_NO_POP = "3";
    /**
     * Card IDs selected on any page; pages rebuild their flags from it after a reload, and only
     * RefreshAuthEvent empties it.
     */
    private HashSet<String> allSelectedIdSet;
    /**
     * Created on the first submit and reused; each submit overwrites all five keys.
     */
    private Map<String, Object> alloAuthParamMap;

    @Override
    public void requestDatas() {
        super.requestDatas();

        // requestDatas may run more than once, and greenrobot EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Confirm stays hidden until onButtonClicked finds at least one selected card.
        hideConfirmButton();

        // 显示筛选按钮
        (((BaseCardDeskActivity) mActivity)).showFilterBt();
        // 隐藏排序按钮
        (((BaseCardDeskActivity) mActivity)).hideSortBt();

        setConfirmBtnText(getString(R.string.ucenter_alloauth_allo));
        getConfirmBtn().setOnClickListener(this);

        // Fresh collections on each requestDatas, so an earlier selection, tag filter or drawer
        // list is dropped.
        mFilterList = new ArrayList<>();
        tagList = new ArrayList<>();
        allSelectedIdSet = new HashSet<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            // 被分配业务号ID
            beBusinessId = bundle.getString("beBusinessId");
            // 被分配名称
            businessUnitName = bundle.getString("businessUnitName");
        }
        // The first request carries an empty tag list, which requestHttp sends as null, and
        // whatever searchText holds.
        requestHttp(GET_ALLO_AUTH_START_PAGE, GET_ALLO_AUTH_PAGESIZE, businessId, beBusinessId, tagList, GET_ALLO_AUTH_REQUEST_CODE);
    }

    /**
     * 获取可以分配的权限
     *
     * @param start
     * @param pageSize
     */
    public void requestHttp(int start, int pageSize, String businessId, String beBusinessId, List<String> tagList, int requestCode) {
        Map<String, Object> reqParamMap = new HashMap<String, Object>(14);
        reqParamMap.put("page", start);
        reqParamMap.put("size", pageSize);
        reqParamMap.put("userId", sp.getValue("sp_user_id"));
        reqParamMap.put("businessId", businessId);
        reqParamMap.put("beBusinessId", beBusinessId);
        if (tagList != null && !tagList.isEmpty()) {
            reqParamMap.put("tagUkids", tagList);
        } else {
            reqParamMap.put("tagUkids", null);
        }
        reqParamMap.put("cardName", searchText);
        loadData("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", reqParamMap, requestCode);
    }

    /**
     * Dispatches on the request code. For a list reply, a null bean shows the empty state and an
     * empty list shows a message naming the target unit; otherwise the pager is rebuilt and every
     * page gets this fragment as listener. For a distribution reply, a non-empty status picks the
     * result screen; a missing status shows a toast.
     */
    @Override
    public void onLoadSuccess(String data, int what) {
        AlloAuthBean bean = null;

        if (what == GET_ALLO_AUTH_REQUEST_CODE) {
            bean = JSON.parseObject(data, AlloAuthBean.class);
            if (bean == null) {
                mStateLayout.showEmptyView(true);
            } else {
                if (bean.getList() != null && !bean.getList().isEmpty()) {
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("businessId", businessId);
                        bundle.putString("beBusinessId", beBusinessId);
                        bundle.putString("searchValue", searchText);
                        bundle.putSerializable("tagList", tagList);
                        // The selection set travels to every page so that cards already picked
                        // show as selected after a reload.
                        bundle.putSerializable("allSelectedIdSet", allSelectedIdSet);

                        setData(bean.getTotal(), GET_ALLO_AUTH_PAGESIZE, AlloAuthItemFragment.class
                                .getName(), bundle, bean.getList());

                        // The drawer is built only from the first reply that has tags, so later
                        // filtered replies do not replace it.
                        if (mFilterList == null || mFilterList.isEmpty()) {
                            setFilter(bean);
                        }

                        // 注册监听事件
                        if (mFragmentList != null && !mFragmentList.isEmpty()) {
                            // Each page is cast to AlloAuthItemFragment, the class named in
                            // setData, so its taps reach onButtonClicked.
                            for (Fragment fragment : mFragmentList) {
                                (((AlloAuthItemFragment) fragment)).setOnButtonClickedListener(this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showEmptyView(R.drawable.icon_activity_view_empty_white, StringUtils.getResourceStr(mActivity, R.string.ucenter_alloauth_noauth_allo, businessUnitName), false, true);
                }
            }
        } else if (what == ALLO_AUTH_REQUEST_CODE) {
            AlloOrReceiveAuthBean alloOrReceiveAuthBean = JSON.parseObject(data, AlloOrReceiveAuthBean.class);
            // 这里的返回有可能状态为空
            if (alloOrReceiveAuthBean != null && !StringUtils.isNullString(alloOrReceiveAuthBean.getStatus())) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", alloOrReceiveAuthBean);
                bundle.putInt("type", Integer.parseInt(ALLO_TYPE));
                bundle.putString("businessId", businessId);

                Fragment fragment;
                // Example: status "1" pushes the success screen; "2" or "3" push the failure
                // screen.
                if (ALLO_SUC_STATUS.equals(alloOrReceiveAuthBean.getStatus())) {
                    fragment = new DistributionResultSuccessFragment();
                } else {
                    fragment = new DistributionResultFailureFragment();
                }

                fragment.setArguments(bundle);

                // 状态中断的情况下,不弹出当前的fragment
                if (!alloOrReceiveAuthBean.getStatus().equals(NEXT_TYPE_NO_POP)) {
                    popFragment();
                }

                pushFragment(fragment);
            } else {
                toast(this.getString(R.string.ucenter_allo_auth_faield));
            }
        }
    }

    /**
     * 设置过滤器
     *
     * @param bean
     */
    private void setFilter(AlloAuthBean bean) {
        if (bean.getTagList() != null && !bean.getTagList().isEmpty()) {
            mFilterList.clear();
            // Each drawer entry starts unselected and keeps its TagBean, so onEventMainThread can
            // read the tag ID back.
            for (AlloAuthBean.TagBean tagBean : bean.getTagList()) {
                mFilterList.add(new FilterBean(false, tagBean.getTagName(), tagBean));
            }

            // The drawer is installed but left disabled; filterClick opens it explicitly.
            DeskDrawerMultipleFragment deskDrawerMultipleFragment =
                    DeskDrawerMultipleFragment.newInstance(getString(R.string.ucenter_alloauth_authtag), mFilterList, 3);

            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
            ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
        }
    }

    /**
     * A failed request shows the system-error view when the state layout exists and writes the
     * message to standard output.
     */
    @Override
    public void onLoadError(String errorInfo) {
        if (mStateLayout != null) {
            mStateLayout.showSystemView(true);
        }
        System.out.println(errorInfo);
    }

    /**
     * 选中按钮，更新选中的卡片ID集合
     */
    @Override
    public void onButtonClicked() {
        if (mFragmentList != null && !mFragmentList.isEmpty()) {
            for (Fragment fragment : mFragmentList) {
                List<AlloAuthBean.AuCardAuthBean> dataList = (((AlloAuthItemFragment) fragment)).getDataList();

                for (AlloAuthBean.AuCardAuthBean dataBean : dataList) {
                    if (!dataBean.isSelected()) {
                        if (allSelectedIdSet.contains(dataBean.getCardId())) {
                            allSelectedIdSet.remove(dataBean.getCardId());
                        }
                    } else {
                        allSelectedIdSet.add(dataBean.getCardId());
                    }
                }
            }

            if (allSelectedIdSet == null || allSelectedIdSet.isEmpty()) {
                hideConfirmButton();
                mActivity.setTitle(getString(R.string.ucenter_alloauth_title));
            } else {
                showConfirmButton();
                mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.ucenter_alloauth_title_format, allSelectedIdSet.size()));
            }
        }
    }

    /**
     * 模糊条件搜索
     *
     * @param text
     */
    @Override
    public void searchNoRealTimeClick(String text) {
        super.searchNoRealTimeClick(text);
        // New search text applies from page one with the current tags.
        searchText = text;
        requestHttp(GET_ALLO_AUTH_START_PAGE, GET_ALLO_AUTH_PAGESIZE, businessId, beBusinessId, tagList, GET_ALLO_AUTH_REQUEST_CODE);
    }

    /**
     * 标签搜索
     *
     * @param event
     */
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        // An event with an empty list is ignored, leaving the previous tags in force.
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            List<FilterBean> filterBeanList = event.getList();
            tagList.clear();

            for (FilterBean filterBean : filterBeanList) {
                if (filterBean.isSelect()) {
                    // The tag ID comes from the TagBean stored as entry data in setFilter.
                    tagList.add(((AlloAuthBean.TagBean) filterBean.getData()).getTagUkid());
                }
            }

            requestHttp(GET_ALLO_AUTH_START_PAGE, GET_ALLO_AUTH_PAGESIZE, businessId, beBusinessId, tagList, GET_ALLO_AUTH_REQUEST_CODE);
        }
    }

    public void onEventMainThread(RefreshAuthEvent event) {
        if (event != null && !StringUtils.isNullString(event.getMsg())) {
            // The selection is dropped before reloading, so no card from the previous distribution
            // stays selected in the new pages.
            if (allSelectedIdSet != null && !allSelectedIdSet.isEmpty()) {
                allSelectedIdSet.clear();
            }
            hideConfirmButton();
            requestHttp(GET_ALLO_AUTH_START_PAGE, GET_ALLO_AUTH_PAGESIZE, businessId, beBusinessId, tagList, GET_ALLO_AUTH_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when Common reports that the tap is not a fast repeat.
        if (Common.getInstance().isNotFastClick()) {
            if (v.getId() == R.id.confirm_btn) {
                if (allSelectedIdSet != null && !allSelectedIdSet.isEmpty()) {
                    alloAuthRequestHttp(beBusinessId, businessId, ALLO_TYPE, allSelectedIdSet);
                } else {
                    toast(getString(R.string.ucenter_nocheck_error));
                }
            }
        }
    }

    /**
     * businessId is sent as businessUnitId and beBusinessId as beBusinessUnitId; the reply arrives
     * in onLoadSuccess under ALLO_AUTH_REQUEST_CODE.
     */
    private void alloAuthRequestHttp(String beBusinessId, String businessUnitId, String type, Set<String> cardIds) {
        if (alloAuthParamMap == null) {
            alloAuthParamMap = new HashMap<>(10);
        }
        alloAuthParamMap.put("beBusinessUnitId", beBusinessId);
        alloAuthParamMap.put("businessUnitId", businessUnitId);
        alloAuthParamMap.put("type", type);
        alloAuthParamMap.put("cardIds", cardIds);
        alloAuthParamMap.put("userId", sp.getValue("sp_user_id"));
        loadData("router/api?method=configPartnerAuth.distributeAndReceiveAuth&version=1.0.0", alloAuthParamMap, ALLO_AUTH_REQUEST_CODE);
    }

    @Override
    public void filterClick() {
        // The drawer opens only when this fragment is on top of the stack, not while a result
        // screen covers it.
        if (peekFragment() instanceof AlloAuthFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * 下拉刷新，显示“筛选”，隐藏排序
     */
    @Override
    public void onDownPull() {
        // The button visibility is set again after the base refresh.
        super.onDownPull();
        // 隐藏排序按钮
        ((BaseCardDeskActivity) mActivity).hideSortBt();
        // 显示筛选按钮
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }

    /**
     * 结束搜索请求刷新数据
     */
    @Override
    public void cancelClick() {
        super.cancelClick();
        // Clearing searchText makes every later reload, including refreshes and tag changes,
        // unfiltered by name.
        searchText = null;
        requestHttp(GET_ALLO_AUTH_START_PAGE, GET_ALLO_AUTH_PAGESIZE, businessId, beBusinessId, tagList, GET_ALLO_AUTH_REQUEST_CODE);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshListener() {
        // Pull to refresh reloads page one, keeping the search text, tags and selection.
        requestHttp(GET_ALLO_AUTH_START_PAGE, GET_ALLO_AUTH_PAGESIZE, businessId, beBusinessId, tagList, GET_ALLO_AUTH_REQUEST_CODE);
    }

    /**
     * 设置title
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof AlloAuthFragment) {
            mActivity.setTitle(getString(R.string.ucenter_alloauth_title));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the filter and sort buttons that requestDatas and onDownPull changed, for
        // whatever screen the activity shows next.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }
}
