/*
 * Builds the charging-record pager screen. loadDatas reads the caller's arguments and fills the
 * two filter series for the right-hand drawer. requestDatas calls one of two endpoints, chosen by
 * whether a bill id arrived. onSuccess then either shows an empty state or hands the total and the
 * request map to SetFragmentAndPage, naming ChargingRecordChildFragment as the page class. Drawer
 * events, search, cancel and sort all change the shared query fields (mBusinessName, whichSide,
 * recordStatusCode) and then call requestDatas again. Several handlers act only while
 * peekFragment() returns this fragment, so events aimed at other screens on the same activity are
 * ignored.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.billingrecords;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;
import com.synelio.financialcenter.bean.bill.ChargingRecordBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计费记录
 */
public class ChargingRecordPagerFragment extends FinancialCenterPagerFragment {

    //getListChargeRecord
    private static final int GET_LIST_CHARGE_RECORD = 0;
    //listChargeRecordByBillId
    private static final int GET_LIST_CHARGE_RECORD_BY_BILL_ID = 1;


    /**
     * Bill passed in under "details"; when present, its id, business id and inOrOut replace the
     * defaults and switch the screen to the by-bill query.
     */
    private BillRecordResponseBean.BillRecordDetailsBean billRecordDetailsBean;

    private MoneyHouseInfomationBean.DataBean moneyInformationDataBean;


    private String mBusinessName = "";

    private String mBusinessId = "";

    private String mInOrOut = "";
    //传入后只显示与该计费单有关的记录
    private String mBillId = "";


    /**
     * Side filter kept as a sum: 3 means both sides, and each selected side is subtracted from it
     * in onEventMainThread.
     */
    private int whichSide = 3;

    private String mSort = "";

    /**
     * Status filter kept as a bit sum: 1 for 未入账, 2 for 已入账, 4 for the third status, so 7 means
     * all three.
     */
    private int recordStatusCode = 7;

    /**
     * Last request body; onSuccess packs it into the bundle for the pages, so it has to be the map
     * of the request whose response is being handled.
     */
    private Map mMap;

    private List<FilterBean> sortList;
    private List<SeriesBean> mFiltList = new ArrayList<SeriesBean>();

    List<FilterBean> filterChargingBean = new ArrayList<FilterBean>();
    List<FilterBean> filterSideBean = new ArrayList<FilterBean>();

    /**
     * True until a response has been handled; it decides whether an empty result uses the full
     * loading view with a retry or ShowEmptyCardView.
     */
    private boolean isFirst = true;


    @Override
    public void setTitle() {
        // Only the fragment on top of the stack may set the activity title.
        if (peekFragment() instanceof ChargingRecordPagerFragment) {
            mActivity.setTitle(getString(R.string.financial_center_charging_record));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The exit animation is dropped only when the screen was opened for a single bill; enter
        // animations and the full list keep the default.
        if (enter || TextUtils.isEmpty(mBillId)) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void loadDatas() {
        sortList = new ArrayList<FilterBean>();
        FilterBean filterBean = new FilterBean(false, "发生时间近到远");
        sortList.add(filterBean);

        // "moneyHomeData" is read first, so a "details" bill's business id overrides the one taken
        // from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            moneyInformationDataBean = (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");
            if (moneyInformationDataBean != null) {
                mBusinessId = moneyInformationDataBean.getBusinessId() + "";
            }
            billRecordDetailsBean = (BillRecordResponseBean.BillRecordDetailsBean) bundle.getParcelable
                    ("details");
            // 传入了key为details的数据时，按该账单查询计费记录
            if (billRecordDetailsBean != null) {
                mBillId = billRecordDetailsBean.getBillUkid();
                mBusinessId = billRecordDetailsBean.getBusinessId();
                mInOrOut = billRecordDetailsBean.getInOrOut();
            }
        }

        FilterBean mStatusBean = new FilterBean(false, "未入账");
        FilterBean mStatusBean1 = new FilterBean(false, "已入账");
        FilterBean mStatusBean2 = new FilterBean(false, "已失效");

        filterChargingBean.add(mStatusBean);
        filterChargingBean.add(mStatusBean1);
        filterChargingBean.add(mStatusBean2);

        SeriesBean seriesBean1 = new SeriesBean();
        seriesBean1.setCount(2);
        seriesBean1.setSingle(false);
        seriesBean1.setTitle("计费情况");
        seriesBean1.setList(filterChargingBean);
        // Series order matters: onEventMainThread reads index 0 as the charging-status series and
        // index 1 as the side series.
        mFiltList.add(seriesBean1);

        FilterBean mBean = new FilterBean(false, "需方");
        FilterBean mBean1 = new FilterBean(false, "供方");
        filterSideBean.add(mBean);
        filterSideBean.add(mBean1);

        SeriesBean seriesBean2 = new SeriesBean();
        seriesBean2.setCount(2);
        seriesBean2.setSingle(false);
        seriesBean2.setTitle("业务方");
        seriesBean2.setList(filterSideBean);
        mFiltList.add(seriesBean2);

        // 右滑抽屉
        DeskDrawerSeriesFragment deskDrawerMultipleFragment;
        // The drawer is built from mFiltList, so both series must be added before this call.
        deskDrawerMultipleFragment = DeskDrawerSeriesFragment.newInstance(mFiltList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
    }

    @Override
    public void requestDatas() {
        // An empty mBillId means the general paged list; otherwise only records of that bill are
        // fetched.
        if (TextUtils.isEmpty(mBillId)) {
            getListChargeRecord();
        } else {
            getListChargeRecordByBillId();
        }
    }

    //计费记录(全)
    private void getListChargeRecord() {
        // Only page 1 with size 1 is requested; onSuccess uses this response just for its total,
        // and the map itself goes on to the pages.
        mMap = new HashMap();
        mMap.put("businessId", mBusinessId);
        mMap.put("businessName", mBusinessName);
        mMap.put("whichSide", whichSide);
        mMap.put("recordStatusCode", recordStatusCode);
        mMap.put("page", 1);
        mMap.put("size", 1);
        mMap.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=acBill.listChargeRecord&version=1.0.0", mMap, GET_LIST_CHARGE_RECORD, false, null);
    }

    //获取该计费单的计费记录
    private void getListChargeRecordByBillId() {
        // The by-bill request carries no paging or filter fields; its response is a plain array
        // whose size becomes the total.
        mMap = new HashMap();
        mMap.put("billId", mBillId);
        mMap.put("businessId", mBusinessId);
        mMap.put("inOrOut", mInOrOut);


        httpPost("router/api?method=acBill.listChargeRecordByBillId&version=1.0.1", mMap, GET_LIST_CHARGE_RECORD_BY_BILL_ID,
                false, null);
    }

    /**
     * 筛选抽屉完成事件：计费情况、业务方多选
     */
    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        if (peekFragment() instanceof ChargingRecordPagerFragment) {
            //是否重置
            if (event.isReset()) {
                // Reset returns the three query fields to their defaults: empty name, both sides,
                // all statuses.
                mBusinessName = "";
                whichSide = 3;
                recordStatusCode = 7;
            } else {
                List<SeriesBean> seriesList = event.getList();

                // paymentFilter holds the 计费情况 choices and statusFilter the 业务方 choices, matching
                // the order used in loadDatas.
                List<FilterBean> paymentFilter = seriesList.get(0).getList();
                List<FilterBean> statusFilter = seriesList.get(1).getList();

                boolean flag = false;
                // Example: selecting 未入账 and 已失效 gives 1 + 4 = 5; selecting nothing falls back to
                // 7.
                recordStatusCode = 0;
                for (FilterBean filterBean : paymentFilter) {
                    if (filterBean.isSelect()) {
                        flag = true;
                        if ("未入账".equals(filterBean.getText())) {
                            recordStatusCode += 1;
                        } else if ("已入账".equals(filterBean.getText())) {
                            recordStatusCode += 2;
                        } else {
                            recordStatusCode += 4;
                        }
                    }
                }
                if (!flag) {
                    recordStatusCode = 7;
                }

                // Example: only 需方 gives 3 - 1 = 2, only 供方 gives 1, and both give 0, which is
                // reset to 3, the same as no selection.
                whichSide = 3;
                for (FilterBean filterBean : statusFilter) {
                    if (filterBean.isSelect()) {
                        if ("需方".equals(filterBean.getText())) {
                            whichSide--;
                        } else {
                            whichSide -= 2;
                        }
                    }
                }
                if (whichSide == 0) {
                    whichSide = 3;
                }
                requestDatas();
            }
        }
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        // Cancelling clears the search text and reloads; unlike the other handlers it does not
        // check the top fragment.
        mBusinessName = "";
        requestDatas();
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        if (peekFragment() instanceof ChargingRecordPagerFragment) {
            mBusinessName = text;
            requestDatas();
        }
    }

    @Override
    public void filterClick() {
        if (peekFragment() instanceof ChargingRecordPagerFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void sortClick(View anchor) {
        if (peekFragment() instanceof ChargingRecordPagerFragment) {
            // The bubble list has a single entry, so position 0 is the only case; it is marked
            // selected and the data reloaded.
            PopUpUtils.showBubbleDown(anchor, mActivity, sortList, new BubblePopAdapter.OnPopListClickListener() {
                @Override
                public void setOnItemClickListener(int position, View v) {

                    switch (position) {
                        case 0:
                            sortList.get(0).setSelect(true);
                            break;
                    }
                    requestDatas();
                }
            });
        }

    }

    @Override
    public void onDownPull() {
        // isShow alternates on each pull: when true the search title is shown and the sort button
        // hidden, otherwise the search title is hidden.
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSortBt();
        } else {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        }
        isShow = !isShow;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_LIST_CHARGE_RECORD:
                // Only code "0" is handled; any other code leaves the current view unchanged.
                if ("0".equals(commonClass.getCode())) {
                    //获取计费记录(全)
                    ChargingRecordBean recordBean = JSON.parseObject(commonClass
                            .getData().toString(), ChargingRecordBean.class);
                    int total = recordBean.getTotal();
                    if (total <= 0) {
                        // The first empty result shows the loading view with a retry; the retry
                        // sets isFirst back to true, so an empty answer to it shows the same view
                        // again.
                        if (isFirst) {
                            isFirst = false;
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(true);
                            mLoadingView.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadingView.showProgressView(true);
                                    isFirst = true;
                                    requestDatas();
                                }
                            });
                        } else {
                            ShowEmptyCardView();
                        }
                    } else {
                        // With records present, the request map is wrapped in SerializableMap so
                        // it fits in the bundle given to each ChargingRecordChildFragment page.
                        isFirst = false;
                        Bundle bundle = new Bundle();
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(mMap);
                        bundle.putSerializable("map", myMap);
                        SetFragmentAndPage(total, 7, new ChargingRecordChildFragment().getClass()
                                .getName(), bundle);
                    }
                }
                break;
            case GET_LIST_CHARGE_RECORD_BY_BILL_ID://根据账单号获取计费记录
                if ("0".equals(commonClass.getCode())) {
                    // Here data is a JSON array of ListBean rather than an object with a total, so
                    // the list size stands in for the total.
                    List<ChargingRecordBean.ListBean> chargingRecordDetailsList = JSON.parseArray(commonClass.getData().toString(),
                            ChargingRecordBean.ListBean.class);
                    int total = chargingRecordDetailsList.size();
                    if (total <= 0) {
                        if (isFirst) {
                            isFirst = false;
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(true);
                            mLoadingView.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadingView.showProgressView(true);
                                    isFirst = true;
                                    requestDatas();
                                }
                            });
                        } else {
                            ShowEmptyCardView();
                        }
                    } else {
                        isFirst = false;
                        Bundle bundle = new Bundle();
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(mMap);
                        bundle.putSerializable("map", myMap);
                        SetFragmentAndPage(total, 7, new ChargingRecordChildFragment().getClass()
                                .getName(), bundle);
                    }

                }
                break;
        }
    }

    @Override
    public void onReLoad(int what) {
        requestDatas();
    }

    @Override
    public void onDestroy() {
        // Shows the sort button again, since onDownPull may have hidden it on the shared activity.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }
}
