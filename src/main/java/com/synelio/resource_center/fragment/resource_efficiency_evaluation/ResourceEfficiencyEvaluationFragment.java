/*
 * Loads the user's business units and uses them to build a two-part filter drawer: a multi-select
 * list of units and a single-select statistical dimension. It then posts a bi.getData query built
 * from the current units, dimension and search terms, and hands the result total and the request
 * map to a paged ResourceEvaluationChildListFragment. Control runs from requestDatas to the
 * business-unit response, which installs the drawer and calls request, and then to the evaluation
 * response. Drawer events, search and cancel change the shared fields type, dataSet, column,
 * businessList and cateValuesList, then call request again. businessBeen must be loaded before any
 * drawer event or reset, since both index into it.
 */
package com.synelio.resource_center.fragment.resource_efficiency_evaluation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.ResourceEvaluationBean;
import com.synelio.resource_center.bean.goods.SerializableMap;
import com.synelio.resource_center.bean.goods.WebDataBean;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源效率评估第一个frag
 */
@Route(path = "/ResourceCenter/ResourceEfficiencyEvaluationFragment")
public class ResourceEfficiencyEvaluationFragment extends ResourceCenterPagerFragment {
    /**
     * 获取部门
     */
    public static final int GET_BUSINESS_UNITS_BY_USERID = 1;
    /**
     * 资源效率评估
     */
    public static final int RESOURCE_EFFICIENCY_EVALUATION = 2;
    /**
     * Body of the last evaluation request. request() rebuilds it each time, and onSuccess passes
     * it to the child list inside a SerializableMap so later pages reuse the same query.
     */
    private Map<String, Object> map;
    /**
     * 每页展示的数量
     */
    private int num = 9;
    /**
     * Business-unit selection beans, index-aligned with businessBeen; onEventMainThread maps a
     * selected index i straight to businessBeen.get(i).
     */
    List<FilterBean> filterBeen = new ArrayList<>();
    /**
     * Dimension selection beans: index 0 is the class-two entry (spu), index 1 is the barcode
     * entry (sku).
     */
    List<FilterBean> filterBeen1 = new ArrayList<>();
    private Dialog mDialog;
    /**
     * 封装条件数据
     */
    private List<SeriesBean> mFiltList;
    /**
     * Parsed business units; null until the first GET_BUSINESS_UNITS_BY_USERID response, so a
     * drawer event or reset before then would throw.
     */
    private List<CardDeskFunctionResponseBean.BusinessBean> businessBeen;
    /**
     * 要传到业务单元的bean
     */
    private CardDeskMessageStableCardBean.TasksBean tasksBean;
    /**
     * 部门数据
     */
    private ArrayList<String> businessList;
    /**
     * 排序
     */
    private List<FilterBean> mList;

    private String mSearchContent;
    /**
     * Column lists for the "selects" field, filled in loadDatas; request() picks the category list
     * for spu and the item list otherwise.
     */
    private ArrayList selectsCategoryList;
    private ArrayList selectsItemList;

    /**
     * type, dataSet and column always change together: spu goes with resEfficiSpu and
     * categorySearch, sku goes with resEfficiSku and itemSearch.
     */
    private String type = "spu";
    private String dataSet = "resEfficiSpu";
    private String column = "categorySearch";
    /**
     * Search terms for the "like" filter; when empty, request() sends no category filter at all.
     */
    private ArrayList<String> cateValuesList = new ArrayList<>();
    /**
     * True until the first evaluation response; it decides whether an empty result shows the
     * loading view's retry state or ShowEmptyView.
     */
    private boolean isFirst = true;

    @Override
    public void setTitle() {
        // The activity hosts a fragment stack, so the title is set only when this fragment is on
        // top.
        if (peekFragment() instanceof ResourceEfficiencyEvaluationFragment) {
            mActivity.setTitle(getString(R.string.resource_efficiency_evaluation));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 事件分发
     *
     * @param drawerCompleteEvent
     */
    public void onEventMainThread(DrawerSeriesCompleteEvent drawerCompleteEvent) {

        if (peekFragment() instanceof ResourceEfficiencyEvaluationFragment) {

            // Reset rebuilds the drawer with no unit selected, restores the spu dimension and
            // includes every unit, but does not call request(), so the list keeps its old data
            // until the next request.
            if (drawerCompleteEvent.isReset()) {
                resetStatus();
                type = "spu";
                dataSet = "resEfficiSpu";
                column = "categorySearch";
                businessList = new ArrayList<>();
                for (int j = 0; j < businessBeen.size(); j++) {
                    businessList.add(businessBeen.get(j).getBuId());
                }
            } else {
                mFiltList = drawerCompleteEvent.getList();

                // 获取部门
                filterBeen = mFiltList.get(0).getList();
                // This local shadows the field and only tracks whether any unit is selected. With
                // units A, B, C and only B ticked, businessList becomes [B's id]; with none
                // ticked, the block below fills it with all three ids.
                boolean isFirst = true;
                for (int i = 0; i < filterBeen.size(); i++) {
                    if (filterBeen.get(i).isSelect()) {
                        if (isFirst) {
                            isFirst = false;
                            businessList = new ArrayList<>();
                        }
                        businessList.add(businessBeen.get(i).getBuId());
                    }
                }
                if (isFirst) {
                    businessList = new ArrayList<>();
                    for (int j = 0; j < businessBeen.size(); j++) {
                        businessList.add(businessBeen.get(j).getBuId());
                    }
                }
                // 统计维度
                filterBeen1 = mFiltList.get(1).getList();
                // The dimension is single-select; anything other than index 1 being selected falls
                // back to spu.
                if (filterBeen1.get(0).isSelect()) {
                    type = "spu";
                    dataSet = "resEfficiSpu";
                    column = "categorySearch";
                } else if (filterBeen1.get(1).isSelect()) {
                    type = "sku";
                    dataSet = "resEfficiSku";
                    column = "itemSearch";
                } else {
                    type = "spu";
                    dataSet = "resEfficiSpu";
                    column = "categorySearch";
                }
                request();
            }
        }

    }

    @Override
    public void sortClick(View view) {
        // The sort popup has one entry; choosing it marks that entry selected and re-requests, and
        // request() always orders by rsEarning descending.
        PopUpUtils.showBubbleDown(view, mActivity, mList, new BubblePopAdapter.OnPopListClickListener() {
            @Override
            public void setOnItemClickListener(int currentPosition, View view) {
                mList.get(0).setSelect(true);
                request();
            }
        });
    }

    @Override
    public void cancelClick() {
        // Cancel clears both the search text and the category filter, so the next request filters
        // by business unit only.
        super.cancelClick();
        // 传值
        mSearchContent = "";
        cateValuesList = new ArrayList<>();
        request();
    }

    @Override
    public void searchNoRealTimeClick(String searchContent) {
        // 传值
        mSearchContent = searchContent;
        // A new search replaces earlier terms; empty input leaves the list empty and drops the
        // category filter.
        cateValuesList = new ArrayList<>();
        if (!TextUtils.isEmpty(mSearchContent)) {
            cateValuesList.add(mSearchContent);
        }
        request();
    }

    /**
     * 点击筛选条件
     */
    @Override
    public void filterClick() {
        if (peekFragment() instanceof ResourceEfficiencyEvaluationFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    protected void loadDatas() {
        // Pull is turned off here and turned back on only when an evaluation response has a total
        // above zero.
        mCustomScroll.setOnPullListener(null);
        // A one-time guide overlay: the first tap swaps layer1 for layer2, the second dismisses it
        // and stores "resource_layer" as true so it is not shown again.
        if (!sp.getBooleanValue("resource_layer", false)) {
            View view = View.inflate(mActivity, R.layout.view_layer_dialog, null);
            final ImageView layer1 = (ImageView) view.findViewById(R.id.layer1);

            final ImageView layer2 = (ImageView) view.findViewById(R.id.layer2);

            layer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layer2.setVisibility(View.VISIBLE);
                    layer1.setVisibility(View.GONE);
                }
            });
            mDialog = new AlertDialog.Builder(mActivity, R.style.customdialog).setView(view).create();
            mDialog.show();

            layer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    sp.putBooleanValue("resource_layer", true);
                }
            });
        }
        selectsCategoryList = new ArrayList();
        selectsCategoryList.add("categoryUkid");
        selectsCategoryList.add("categoryName");
        selectsCategoryList.add("star");
        selectsCategoryList.add("rsEarning");
        selectsCategoryList.add("rsWeight");

        selectsItemList = new ArrayList();
        selectsItemList.add("itemUkid");
        selectsItemList.add("itemName");
        selectsItemList.add("star");
        selectsItemList.add("rsEarning");
        selectsItemList.add("rsWeight");
    }

    @Override
    public void requestDatas() {
        // 获取部门
        httpPost("router/api?method=businessUnits.getBusinessUnitsByUserId&version=1.0.0", null, GET_BUSINESS_UNITS_BY_USERID, false, "");

        mList = new ArrayList<>();
        FilterBean sortBean = new FilterBean<>(false, "按收益从高到底排序");
        mList.add(sortBean);
    }

    @Override
    public void onSuccess(CommonClass data, int requestId) {

        switch (requestId) {
            case GET_BUSINESS_UNITS_BY_USERID:
                businessBeen = JSON.parseArray(data.getData().toString(), CardDeskFunctionResponseBean.BusinessBean.class);
                businessList = new ArrayList<>();
                filterBeen = new ArrayList<>();
                filterBeen1 = new ArrayList<>();
                // On first load no unit checkbox is selected, yet businessList holds every unit's
                // id, so the initial query covers all units.
                for (int j = 0; j < businessBeen.size(); j++) {
                    FilterBean filterBean = new FilterBean(false, businessBeen.get(j).getBuName(), businessBeen.get(j));
                    filterBeen.add(filterBean);
                    businessList.add(businessBeen.get(j).getBuId());
                }

                // The first series is the multi-select business-unit list; the second is
                // single-select with the class-two entry preselected, matching the default spu
                // type.
                mFiltList = new ArrayList<>();
                SeriesBean seriesBean = new SeriesBean();
                seriesBean.setCount(1);
                seriesBean.setSingle(false);
                seriesBean.setTitle(getResources().getString(R.string.resource_center_business_unit));
                seriesBean.setList(filterBeen);
                mFiltList.add(seriesBean);

                SeriesBean seriesBean1 = new SeriesBean();
                seriesBean1.setCount(2);
                seriesBean1.setSingle(true);
                seriesBean1.setTitle(getResources().getString(R.string.resource_center_statistical_latitude));
                filterBeen1.add(new FilterBean(true, getResources().getString(R.string.resource_center_class_two)));
                filterBeen1.add(new FilterBean(false, getResources().getString(R.string.resource_center_barcode)));
                seriesBean1.setList(filterBeen1);
                mFiltList.add(seriesBean1);

                // The drawer is installed before the first request so filter events can reach
                // onEventMainThread.
                DeskDrawerSeriesFragment deskDrawerMultipleFragment = DeskDrawerSeriesFragment.newInstance(mFiltList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                request();
                break;
            case RESOURCE_EFFICIENCY_EVALUATION:
                // Only code "0" is handled; any other code leaves the current view unchanged.
                if (TextUtils.equals("0", data.getCode())) {

                    ResourceEvaluationBean resourceEvaluationBean = JSON.parseObject(data.getData().toString(), ResourceEvaluationBean.class);
                    int total = resourceEvaluationBean.getTotal();


                    if (total > 0) {
                        isFirst = false;
                        mCustomScroll.setOnPullListener(this);
                    } else {
                        // The first empty result shows the loading view's empty state with a
                        // tap-to-retry that sets isFirst back to true and requests again; later
                        // empty results call ShowEmptyView.
                        if (isFirst) {
                            isFirst = false;
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(true);
                            mLoadingView.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mLoadingView.showProgressView(true);
                                    isFirst = true;
                                    request();
                                }
                            });
                        } else {
                            ShowEmptyView();
                        }
                        // Leaving the switch here skips building the child list when there is
                        // nothing to show.
                        break;
                    }

                    // The child list gets the request map, the business-unit ids and the type, so
                    // it can request further pages with the same filters, using page size num.
                    WebDataBean webDataBean = new WebDataBean();
                    webDataBean.setBusinessId(businessList);
                    Bundle bundle = new Bundle();
                    SerializableMap myMap = new SerializableMap();
                    myMap.setMap(map);
                    bundle.putSerializable("map", myMap);
                    bundle.putParcelable("buId", webDataBean);
                    bundle.putString("type", type);
                    SetFragmentAndPage(total, num, ResourceEvaluationChildListFragment.class.getName(), bundle);

                }
                break;
            default:
                break;
        }

    }


    /**
     * 请求类型列表
     */
    private void request() {
        // Every call starts again at page 1 with size num (9); later pages are left to the child
        // list.
        map = new HashMap<>();
        map.put("dataSet", dataSet);
        map.put("ifCount", "true");
        map.put("page", 1); //当前页数
        map.put("size", num);  //分页大小

        ArrayList filtersList = new ArrayList();

        Map<String, Object> CategoryMap = new HashMap<>();
        CategoryMap.put("column", column);
        CategoryMap.put("type", "like");
        CategoryMap.put("values", cateValuesList);


        Map<String, Object> businessMap = new HashMap<>();
        businessMap.put("column", "businessUnitId");
        businessMap.put("type", "in");
        businessMap.put("values", businessList);

        // The business-unit "in" filter is always sent. The category "like" filter is added only
        // when there is a search term, e.g. searching "tea" gives two filters, while a cleared
        // search gives one.
        if (cateValuesList.size() > 0) {
            filtersList.add(CategoryMap);
        }
        filtersList.add(businessMap);
        ArrayList ordersList = new ArrayList();
        Map<String, String> ordersMap = new HashMap<>();
        ordersMap.put("column", "rsEarning");
        ordersMap.put("type", "desc");
        ordersList.add(ordersMap);

        map.put("filters", filtersList);
        map.put("orders", ordersList);

        // The selected columns must match dataSet: category columns for resEfficiSpu, item columns
        // for resEfficiSku.
        if (TextUtils.equals(type, "spu")) {
            map.put("selects", selectsCategoryList);
        } else {
            map.put("selects", selectsItemList);
        }


        httpPost("router/api?method=bi.getData&version=1.0.0", map, RESOURCE_EFFICIENCY_EVALUATION, false, "");
    }

    /**
     * 恢复初始状态的数据
     */
    private void resetStatus() {
        // These locals shadow the fields, so the fields filterBeen, filterBeen1 and mFiltList keep
        // the previous beans after a reset.
        List<SeriesBean> seriesBeen = new ArrayList<>();
        List<FilterBean> filterBeen = new ArrayList<>();
        for (int j = 0; j < businessBeen.size(); j++) {
            FilterBean filterBean = new FilterBean(false, businessBeen.get(j).getBuName(), businessBeen.get(j));
            filterBeen.add(filterBean);
        }
        SeriesBean seriesBean = new SeriesBean();
        seriesBean.setCount(1);
        seriesBean.setSingle(false);
        seriesBean.setTitle(getResources().getString(R.string.resource_center_business_unit));
        seriesBean.setList(filterBeen);
        seriesBeen.add(seriesBean);

        List<FilterBean> filterBeen1 = new ArrayList<>();
        SeriesBean seriesBean1 = new SeriesBean();
        seriesBean1.setCount(2);
        seriesBean1.setSingle(true);
        seriesBean1.setTitle(getString(R.string.resource_center_statistical_latitude));
        filterBeen1.add(new FilterBean(true, getString(R.string.resource_center_class_two)));
        filterBeen1.add(new FilterBean(false, getString(R.string.resource_center_barcode)));
        seriesBean1.setList(filterBeen1);
        seriesBeen.add(seriesBean1);

        // 恢复初始状态
        DeskDrawerSeriesFragment deskDrawerMultipleFragment = DeskDrawerSeriesFragment.newInstance(seriesBeen);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);

    }

    @Override
    public void onReLoad(int requestCode) {
        // Reload re-runs the whole chain: it fetches the units again, which rebuilds the drawer
        // and re-requests the data.
        requestDatas();
    }

    @Override
    public void onDownPull() {
        // Each pull toggles isShow: when it is true the search title is shown and the sort button
        // is hidden; when it is false the search title is hidden.
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSortBt();
        } else {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        }
        isShow = !isShow;
    }

}
