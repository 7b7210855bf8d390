/*
 * Shows a paged, searchable, sortable list of published supply contracts, entered in one of two
 * modes read from the "type" argument: "info" (task bean with business units, filter drawer shown)
 * or "function_edit" (single business id, contract status "20", filter hidden). requestDatas
 * builds the business-id list and the first query, and every later change (sort pick, search text,
 * cancel, drawer selection, submit event) goes through requestHttp with the current fields.
 * onLoadSuccess passes the same query state on to the details fragment through a Bundle. The
 * fragment registers on the default EventBus in requestDatas and unregisters in onDestroy.
 */
package com.synelio.contract.contract;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.ReleaseSupplyGoodsListBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：发布供货记录—发布供货记录列表页
 *
 */
@Route(path = "/contract/ReleaseSupplyListPagerFragment")
public class ReleaseSupplyListPagerFragment extends CommonBasePagerFragment {
    //排序字段
    private String mSort;
    //合同状态筛选
    private String mEffectiveStatus;
    //搜索的文字
    private String mSearchText = "";
    /**
     * Supplier business ids sent as "supplierBusinessIds" in every request; despite its name it
     * holds ids, not sort text, and is rebuilt by the filter drawer event.
     */
    private ArrayList<String> mSortContentList;
    //进入页面的类型
    private String mType;
    //排序选中的属性
    private int mSortPosition = 2;
    /**
     * Task type id from the info-mode bean, forwarded to the details fragment as "cardUnitUkid".
     */
    private String mCardUnitUkid;
    /**
     * Business units from the info-mode bean; their order matches the drawer's filter items, so
     * drawer positions index straight into this list.
     */
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;
    @Override
    public void requestDatas() {
        // Registration is checked first because requestDatas may run more than once and EventBus
        // rejects a second registration of the same subscriber.
        super.requestDatas();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ArrayList<FilterBean> mFilterList = new ArrayList<>();
        // Default sort matches the default mSortPosition of 2, although the first request below
        // sends a null sort.
        mSort = "update_time desc";
        mSortContentList = new ArrayList<>();
        Bundle cardBundle = getArguments();
        if (cardBundle != null) {
            mType = cardBundle.getString("type");
            if ("info".equals(mType)) {                                                              //信息进入
                if (peekFragment() instanceof ReleaseSupplyListPagerFragment) {
                    mActivity.setTitle(R.string.select_release_goods_info);
                }
                CardDeskMessageStableCardBean.TasksBean bean = cardBundle.getParcelable("data");
                if (bean == null) {
                    mStateLayout.showSystemView("数据为null", true);
                } else {
                    mCardUnitUkid = bean.getTaskTypeUkid();
                    mTasksBeanBuidNames = bean.getTasksBeanBuidNames();
                    if (mTasksBeanBuidNames == null) {
                        mStateLayout.showSystemView("数据为null", true);
                    } else {
                        // Filter item i and id i come from the same unit, which keeps drawer
                        // position i aligned with mTasksBeanBuidNames.get(i).
                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                            mFilterList.add(new FilterBean(false,taskBean.getName()));
                            mSortContentList.add(taskBean.getId());
                        }
                        DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance("所属业务单位", mFilterList, 1);
                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                        // In info mode no contract status is filtered; the first load sends null
                        // sort, search and status with all unit ids.
                        mEffectiveStatus = null;
                        requestHttp(null, null, mEffectiveStatus);
                    }
                }
            } else if ("function_edit".equals(mType)) {                                           //功能卡片编辑进入
                if (peekFragment() instanceof ReleaseSupplyListPagerFragment) {
                    mActivity.setTitle(R.string.eidt_release_goods);
                }
                CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) cardBundle.getSerializable("key_card_desk_function_details");
                if (bean == null) {
                    mStateLayout.showSystemView("数据为null", true);
                } else {
                    String businessId = bean.getBusinessId();
                    mSortContentList.add(businessId);
                    // Edit mode always limits results to status "20" and to the single business id
                    // taken from the card.
                    mEffectiveStatus = "20";
                    requestHttp(null, null, mEffectiveStatus);
                }
            }
        }
    }
    @Override
    public void onDownPull() {
        super.onDownPull();
        if (mType.equals("info")) {
            ((BaseCardDeskActivity) mActivity).showFilterBt();
        } else if (mType.equals("function_edit")) {
            ((BaseCardDeskActivity) mActivity).hideFilterBt();
        }
    }

    /**
     * Always asks for page 1 with 7 rows; setData in onLoadSuccess is given the same page size 7,
     * so both numbers must change together.
     */
    public void requestHttp(String sort, String search, String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractStatus", status);
        map.put("demanderBusinessName", search);
        map.put("page", 1);
        map.put("size", 7);
        map.put("sort", sort);
        map.put("supplierBusinessIds", mSortContentList);
        loadData("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", map, 1);
    }

    @Override
    public void onRefreshListener() {
        if (mType.equals("info")) {
            // The refresh repeats the current query; edit mode also sets status "20" again before
            // sending.
            requestHttp(mSort, mSearchText, mEffectiveStatus);
        } else if (mType.equals("function_edit")) {
            mEffectiveStatus = "20";
            requestHttp(mSort, mSearchText, mEffectiveStatus);
        }
    }

    @Override
    public void setTitle() {
        super.setTitle();
        if (mType != null && peekFragment() instanceof ReleaseSupplyListPagerFragment) {
            if (mType.equals("function_edit")) {
                mActivity.setTitle(R.string.eidt_release_goods);
            } else if (mType.equals("info")) {
                mActivity.setTitle(R.string.select_release_goods_info);
            }
        }
    }

    @Override
    public void onLoadSuccess(String result, int requestCode) {
        if (requestCode == 1) {
            // A null list shows the empty-search view, while a null bean shows nothing and keeps
            // the current screen.
            ReleaseSupplyGoodsListBean bean = JSON.parseObject(result, ReleaseSupplyGoodsListBean.class);
            if (bean != null) {
                ArrayList<ReleaseSupplyGoodsListBean.ListBean> list = bean.getList();
                if (list == null) {
                    showEmptyView(R.drawable.search_empty, R.string.invite_search_no_result, false, true);
                } else {
                    try {
                        // The bundle carries the full query state so the details fragment can
                        // request further pages with the same sort, search, ids and status.
                        Bundle bundle = new Bundle();
                        bundle.putString("sortName", mSort);
                        bundle.putString("searchText", mSearchText);
                        bundle.putStringArrayList("filt", mSortContentList);
                        bundle.putString("status", mEffectiveStatus);
                        bundle.putString("type", mType);
                        bundle.putString("cardUnitUkid",mCardUnitUkid);
                        setData(bean.getTotal(), 7, ReleaseSupplyListDetailsFragmentBase.class.getName(), bundle, list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadError(String result) {
    }

    /**
     * The popup opens only while this fragment is the top one in the stack, as with the other
     * toolbar callbacks here.
     */
    @Override
    public void sortClick(View v) {
        super.sortClick(v);
        if (peekFragment() instanceof  ReleaseSupplyListPagerFragment) {
            showSortPopWindow(v);
        }
    }

    @Override
    public void filterClick() {
        super.filterClick();
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        if (peekFragment() instanceof ReleaseSupplyListPagerFragment) {
            // Cancelling clears the search and reloads unfiltered by text; textNoRealChanged
            // ignores empty input, so this is the only path that drops a search.
            mSearchText = null;
            requestHttp(mSort, null, mEffectiveStatus);
        }
    }
    @Override
    public void textNoRealChanged(String search) {
        super.textNoRealChanged(search);
        if (peekFragment() instanceof ReleaseSupplyListPagerFragment) {
            // Empty text is skipped so typing or deleting down to nothing does not fire a request.
            if (!TextUtils.isEmpty(search)) {
                mSearchText = search;
                requestHttp(mSort, mSearchText, mEffectiveStatus);
            }
        }
    }
    //筛选监听
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        if (event != null && event.getSelectedPositionSet() != null) {
            if (peekFragment() instanceof  ReleaseSupplyListPagerFragment) {
                mSortContentList.clear();
                Set<Integer> selectedPositionSet = event.getSelectedPositionSet();
                if (selectedPositionSet == null || selectedPositionSet.isEmpty()) {
                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames mTasksBeanBuidName : mTasksBeanBuidNames) {
                        mSortContentList.add(mTasksBeanBuidName.getId());
                    }
                } else {
                    for (Integer integer : selectedPositionSet) {
                        mSortContentList.add(mTasksBeanBuidNames.get(integer).getId());
                        LogUtils.showErrLog(mTasksBeanBuidNames.get(integer).getName());
                    }
                }
                requestHttp(mSort, mSearchText, mEffectiveStatus);
            }
        }
    }

    /**
     * Receives every posted event object and reacts only to a RefreshEvent marked as submitted,
     * reloading with the current query.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) object;
            if (refreshEvent.isSubmit()) {
                requestHttp(mSort, mSearchText, mEffectiveStatus);
            }
        }
    }

    public void showSortPopWindow(View v) {
        PopUpUtils.showBubbleInviteSort(mActivity, v, mSortPosition, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int i) {
                mSortPosition = i;
                // Options other than 2 and 3 keep the previous sort string but still store the
                // position and reload.
                if (2 == i ) {
                    mSort = "update_time desc";
                } else if (3 == i) {
                    mSort = "create_time desc";
                }
                requestHttp(mSort, mSearchText, mEffectiveStatus);
            }
        }, "", getString(R.string.update_near_far), getString(R.string.sort_2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in requestDatas so the bus holds no reference after
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
