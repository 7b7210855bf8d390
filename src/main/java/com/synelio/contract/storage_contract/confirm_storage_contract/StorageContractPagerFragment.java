/*
 * Shows a paged list of warehouse contracts. The query depends on the "type" argument. The to-do
 * types modify_contract and confirm_contract filter by one business id from the task plus status
 * "10". The types contract_a and contract_b filter by the card's company ids and get a side drawer
 * for picking companies and statuses. Every query goes through requestHttp, which reads the shared
 * name, sort, status and id sets; search, cancel, refresh, the sort popup, the drawer event and
 * bus events each update part of that state and call it again. onLoadSuccess hands the results and
 * the current query state to StorageContractDetailsFragment pages.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.contract.bean.StorageContractListBean;
import com.synelio.contract.bean.storage_contract_bean.RefreshEvent;
import com.synelio.contract.event.build_storage_templet.ContractReFlashEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * <p>
 * 类名描述：仓储合同列表
 */

@Route(path = "/contract/StorageContractPagerFragment")
public class StorageContractPagerFragment extends CommonBasePagerFragment {
    /**
     * Request code passed to loadData and returned as what in onLoadSuccess, which ignores it
     * because this page issues only this one kind of request.
     */
    private static final int LOAD_CONTRACT_LIST = 1;
    // 需求方公司集合
    private Set<String> mDemandSet;
    // 合同状态集合
    private Set<String> mStatusSet;
    // 供应方公司集合
    private Set<String> mSupplierSet;
    // 页面类型
    private String mType;
    /**
     * 排序
     */
    private int mSortPosition = 2;
    /**
     * 排序方式
     */
    private String mSort;
    /**
     * SORT_DESC is the default set in requestDatas and matches sort popup choice 2; SORT_ASC
     * matches choice 3.
     */
    private static final String SORT_DESC = "create_time desc";
    private static final String SORT_ASC = "create_time asc";
    /**
     * 搜索的名称
     */
    private String mName;

    /**
     * BU需要缓存
     */
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers run
        // only between these two calls.
        EventBus.getDefault().register(this);
        mStatusSet = new HashSet<>();
        //合作公司需要排序
        mSupplierSet = new TreeSet<>();
        // A TreeSet keeps company ids sorted and merges duplicates, so the id lists copied into
        // the details bundle in onLoadSuccess come out in a stable order.
        mDemandSet = new TreeSet<>();
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        // 默认按照时间倒序排列
        mSort = SORT_DESC;
        // setTitle switches on mType, so it has to run after mType is read from the arguments.
        setTitle();
        if (!TextUtils.isEmpty(mType)) {
            // The to-do types use taskBean and the company-list types use infoBean; either may be
            // null, and each case below checks the one it uses.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            CardDeskMessageStableCardBean.TasksBean infoBean = bundle.getParcelable("data");
            // The drawer is built only for contract_a and for a type ending in contract_b, and
            // only when infoBean is present.
            if (mType.equals("contract_a") || mType.endsWith("contract_b")) {
                // Returning here skips the switch below, so the empty view is shown here for a
                // null infoBean.
                if (infoBean == null) {
                    mStateLayout.showEmptyView(false);
                    return;
                }
                // 所属公司 bean 需要缓存
                mTasksBeanBuidNames = infoBean.getTasksBeanBuidNames();
                ArrayList<SeriesBean> mFilterList = new ArrayList<>();
                // 所属公司
                List<FilterBean> filterBean1 = new ArrayList<>();
                for (CardDeskMessageStableCardBean.TasksBeanBuidNames tasksBeanBuidName : mTasksBeanBuidNames) {
                    filterBean1.add(new FilterBean(false, tasksBeanBuidName.getName(), tasksBeanBuidName));
                }
                // Series 0 is the company list; each FilterBean keeps its TasksBeanBuidNames
                // object so that the drawer handler can read the id of a selected company.
                mFilterList.add(new SeriesBean(getString(R.string.contract_buy_belong_unit), filterBean1, 1, false));

                // 合同状态 已终止 已过期 审核中
                List<FilterBean> filterBean2 = new ArrayList<>();
                // The drawer handler relies on the order of these three entries: index 0 maps to
                // status "20", index 1 to "40" and index 2 to "10".
                filterBean2.add(new FilterBean(false, getString(R.string.contract_status_b)));
                filterBean2.add(new FilterBean(false, getString(R.string.contract_status_c)));
                filterBean2.add(new FilterBean(false, getString(R.string.contract_status_a)));
                mFilterList.add(new SeriesBean(getString(R.string.contract_status_title), filterBean2, 2, false));

                // 设置筛选器
                DeskDrawerSeriesFragment deskDrawerSeriesFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
            }
            switch (mType) {
                // 待报价
                case "modify_contract":
                    if (taskBean == null) {
                        mStateLayout.showEmptyView(false);
                        break;
                    }
                    //加载待报价的数据
                    String mBuid = taskBean.getBusinessId();
                    // modify_contract queries as the supplier side: the task's business id goes
                    // into mSupplierSet, the status is "10", and no demand set is sent.
                    mSupplierSet.add(mBuid);
                    mStatusSet.add("10");
                    requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
                    break;
                // 待确认
                case "confirm_contract":
                    if (taskBean == null) {
                        mStateLayout.showEmptyView(false);
                        break;
                    }
                    //加载待确认数据
                    String mBuid1 = taskBean.getBusinessId();
                    mDemandSet.add(mBuid1);
                    // confirm_contract queries as the demand side with the same status "10"; the
                    // set is cleared first so that it holds only that value.
                    mStatusSet.clear();
                    mStatusSet.add("10");
                    requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
                    break;
                // 我的合同
                case "contract_a":
                    if (infoBean == null) {
                        mStateLayout.showEmptyView(false);
                        break;
                    }
                    // contract_a starts with an empty status set, which is still sent, and puts
                    // every business id from the card into mDemandSet.
                    mStatusSet.clear();
                    List<String> businessDemandIds = infoBean.getBusinessIds();
                    mDemandSet.addAll(businessDemandIds);
                    requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
                    break;
                // 报价清单
                case "contract_b":
                    if (infoBean == null) {
                        mStateLayout.showEmptyView(false);
                        break;
                    }
                    mStatusSet.clear();
                    // 选择供应清单
                    List<String> businessSupplierIds = infoBean.getBusinessIds();
                    // contract_b mirrors contract_a but uses the card's ids as supplier ids.
                    mSupplierSet.addAll(businessSupplierIds);
                    requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
                    break;
            }
        }
    }

    @Override
    public void onDownPull() {
        super.onDownPull();
        // 如果是待报价和待确认 下拉刷新只有查询  ，
        switch (mType) {
            // Hides the filter button for the to-do types, which have no drawer. Hides the sort
            // button for contract_a and contract_b, because showSortPopWindow does not re-query
            // for them.
            case "modify_contract":
            case "confirm_contract":
                ((BaseCardDeskActivity) mActivity).hideFilterBt();
                break;
            case "contract_a":
            case "contract_b":
                ((BaseCardDeskActivity) mActivity).hideSortBt();
                break;
        }
    }


    /**
     * @param contractName        模糊查询
     * @param sort                排序
     * @param contractStatusList  合同状态
     * @param demanderBusinessIds 需求方公司集合
     * @param supplierBusinessIds 供应方公司集合
     */
    public void requestHttp(String contractName, String sort, Set<String> contractStatusList, Set<String> demanderBusinessIds, Set<String> supplierBusinessIds) {
        // page is always "1" and size "6", which matches the page size passed to setData in
        // onLoadSuccess. contractStatusList is always sent, even when it is empty. A null id set
        // leaves its key out, so each caller here sends either demander ids or supplier ids.
        // contractName is null until a search is made.
        Map<String, Object> map = new HashMap<>();
        map.put("contractName", contractName);
        map.put("page", "1");
        map.put("size", "6");
        map.put("contractStatusList", contractStatusList);
        if (demanderBusinessIds != null) {
            // 需求方公司集合 传递
            map.put("demanderBusinessIdList", demanderBusinessIds);
        }
        if (supplierBusinessIds != null) {
            // 供应方公司集合 传递
            map.put("supplierBusinessIdList", supplierBusinessIds);
        }
        // 正序倒序
        map.put("sort", sort);
        loadData("router/api?method=warehouseContract.getContractList&version=1.0.0", map, LOAD_CONTRACT_LIST);
    }

    @Override
    public void onRefreshListener() {
        // 下拉刷新
        switch (mType) {
            // Re-runs the query with the current name, sort and status set. It uses the supplier
            // set for modify_contract and contract_b and the demand set for confirm_contract and
            // contract_a; any other type sends nothing. The bus refresh handler also calls this.
            case "modify_contract":
            case "contract_b":
                requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
                break;
            case "confirm_contract":
            case "contract_a":
                requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
                break;
        }
    }

    @Override
    public void sortClick(View sender) {
        super.sortClick(sender);
        // The query is sent again only from the popup's choice callback, not here.
        showSortPopWindow(sender);
    }

    @Override
    public void filterClick() {
        // showDrawerLayout opens the DeskDrawerSeriesFragment set up in requestDatas; the user's
        // choices come back through the DrawerSeriesCompleteEvent handler.
        super.filterClick();
        // 筛选
        // 显示侧拉筛选菜单
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }


    /**
     * 接受筛选器条件
     *
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        // 确保是本页面的回调 ,
        if (event != null && event.getList() != null && peekFragment() instanceof StorageContractPagerFragment) {
            // 清理本地数据
            if (mType.equals("contract_a")) {
                // The page's own id set is rebuilt from the drawer selection below, so earlier
                // picks are dropped first.
                mDemandSet.clear();
            } else if (mType.endsWith("contract_b")) {
                mSupplierSet.clear();
            }
            // Index 0 has to be the company series and index 1 the status series, which is the
            // order requestDatas used to build mFilterList.
            List<SeriesBean> list = event.getList();
            // 所属公司筛选
            List<FilterBean> listFirst = list.get(0).getList();
            // 合同状态
            List<FilterBean> listSecond = list.get(1).getList();
            for (FilterBean filterBean : listFirst) {
                // 所属公司
                if (filterBean.isSelect()) {
                    CardDeskMessageStableCardBean.TasksBeanBuidNames data = (CardDeskMessageStableCardBean.TasksBeanBuidNames) filterBean.getData();
                    // addBuIds puts the id into the demand set or the supplier set, according to
                    // the page type.
                    addBuIds(data.getId());
                }
            }
            // 判断当前的如果之前没有选择公司 ， 则选择卡片带过来的公司  ，
            if (mDemandSet.size() == 0 && mSupplierSet.size() == 0) {
                // When no company is picked, every company from the card is used instead. For
                // example, card companies A and B with none ticked gives {A, B} rather than an
                // empty filter.
                for (CardDeskMessageStableCardBean.TasksBeanBuidNames mTasksBeanBuidName : mTasksBeanBuidNames) {
                    addBuIds(mTasksBeanBuidName.getId());
                }
            }
            // Statuses are rebuilt from scratch. Ticking the first and third entries gives {"20",
            // "10"}; ticking none leaves the set empty, and an empty list is then sent.
            mStatusSet.clear();
            // 已终止
            if (listSecond.get(0).isSelect()) {
                mStatusSet.add("20");
            }
            // 已过期
            if (listSecond.get(1).isSelect()) {
                mStatusSet.add("40");
            }
            // 审核中
            if (listSecond.get(2).isSelect()) {
                mStatusSet.add("10");
            }
            // 如果是需求方
            if (mType.equals("contract_a")) {
                // Only the two drawer types query here, each with its own id set.
                requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
            } else if (mType.endsWith("contract_b")) {
                requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
            }
        }

    }

    /**
     * 刷新页面
     *
     * @param object
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Object object) {
        // A "refresh" RefreshEvent re-queries by the page's own id set. A ContractReFlashEvent
        // re-queries the same way only when isNoDrawUpReflash is true.
        if (object instanceof RefreshEvent) {
            // Because the parameter is Object, this handler is offered every event posted on the
            // default bus, including DrawerSeriesCompleteEvent; any type other than these two
            // falls through with no action.
            String msg = ((RefreshEvent) object).getMsg();
            if ("refresh".equals(msg)) {
                // 刷新页面
                onRefreshListener();
                return;
            }
        } else if (object instanceof ContractReFlashEvent) {
            ContractReFlashEvent contractEvent = (ContractReFlashEvent) object;
            // 需要刷新
            if (contractEvent.isNoDrawUpReflash()) {
                onRefreshListener();
            }
        }
    }

    /**
     * 添加集合id
     *
     * @param id
     */
    public void addBuIds(String id) {
        // Ids are ignored for modify_contract and confirm_contract, whose sets come from the task
        // instead.
        if (mType.equals("contract_a")) {
            mDemandSet.add(id);
        } else if (mType.endsWith("contract_b")) {
            mSupplierSet.add(id);
        }
    }

    /**
     * 显示排序的popupWindow
     */
    public void showSortPopWindow(View v) {
        // 排序旁边的图标要变化 /  需要和服务器请求排序
        PopUpUtils.showBubbleInviteSort(mActivity, v, mSortPosition, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int choicePosition) {
                // Stored so that the next popup opens with this choice marked; the starting value
                // 2 matches the default SORT_DESC.
                mSortPosition = choicePosition;
                if (2 == choicePosition) {
                    // 最新发送在前
                    mSort = SORT_DESC;
                } else if (3 == choicePosition) {
                    // 最新发送在后
                    mSort = SORT_ASC;
                }
                // Only modify_contract and types ending in confirm_contract query again here. For
                // other types the new mSort takes effect on their next request, such as a search
                // or a refresh.
                if (mType.equals("modify_contract")) {
                    requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
                } else if (mType.endsWith("confirm_contract")) {
                    requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
                }
            }
        }, "", getString(R.string.create_near_far), getString(R.string.create_far_near));
    }


    @Override
    public void textNoRealChanged(String name) {
        super.textNoRealChanged(name);
        // 搜索
        mName = name;
        switch (mType) {
            case "modify_contract":
            case "contract_b":
                requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
                break;
            case "confirm_contract":
            case "contract_a":
                requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
                break;
        }
    }


    /**
     * 点击了取消按钮
     */
    @Override
    public void cancelClick() {
        super.cancelClick();
        // 刷新数据
        mName = null;
        switch (mType) {
            // 待确认
            case "confirm_contract":
            case "contract_a":
                requestHttp(mName, mSort, mStatusSet, mDemandSet, null);
                break;
            // 待报价
            case "modify_contract":
            case "contract_b":
                requestHttp(mName, mSort, mStatusSet, null, mSupplierSet);
                break;
        }
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        // A null body counts as no data: the empty view is shown and the list is left untouched.
        if (data == null) {
            mStateLayout.showEmptyView(true);
            return;
        }
        // The bundle gives each StorageContractDetailsFragment page the current query: type, name,
        // sort, and the id and status lists copied out of the sets.
        Bundle bundle = new Bundle();
        bundle.putString("contract_type", mType);
        bundle.putString("name", mName);
        bundle.putString("sort", mSort);
        ArrayList<String> demandList = new ArrayList<>();
        demandList.addAll(mDemandSet);
        ArrayList<String> supplierList = new ArrayList<>();
        supplierList.addAll(mSupplierSet);
        ArrayList<String> statusList = new ArrayList<>();
        statusList.addAll(mStatusSet);
        bundle.putStringArrayList("demandSet", demandList);
        bundle.putStringArrayList("supplierSet", supplierList);
        bundle.putStringArrayList("statusSet", statusList);
        StorageContractListBean dataBean = JSON.parseObject(data, StorageContractListBean.class);
        ArrayList<StorageContractListBean.ListBean> list = dataBean.getList();
        int total = dataBean.getTotal();
        try {
            // Page size 6 matches the size sent in requestHttp. Any exception while building the
            // pages is caught below and shown as the network view.
            setData(total, 6, StorageContractDetailsFragment.class.getName(), bundle, list);
            // 如果 data size =0 , 提示
            if (list == null || list.size() == 0) {
                // The no-contract message is shown only when the search box is empty.
                if (TextUtils.isEmpty(mSearchText)) {
                    mStateLayout.showEmptyView(getString(R.string.contract_no), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mStateLayout.showNetworkView(true);
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        mStateLayout.showNetworkView(errorInfo, true);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        // A null or unknown type keeps whatever title super.setTitle set.
        if (mType != null) {
            switch (mType) {
                // 待报价
                case "modify_contract":
                    mActivity.setTitle(R.string.modify_contract);
                    break;
                // 待确认
                case "confirm_contract":
                    mActivity.setTitle(R.string.confirm_contract);
                    break;
                // 我的合同
                case "contract_a":
                    mActivity.setTitle(R.string.contract_a_title);
                    break;
                // 报价清单
                case "contract_b":
                    mActivity.setTitle(R.string.contract_b_title);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
