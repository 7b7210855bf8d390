/*
 * Shows a paged list of bill records filtered by business id, a search name, an in/out flag and a
 * payment status. loadDatas reads the launch arguments to set the starting business id and the
 * pay-task mode. requestDatas posts the current filter fields, and onSuccess uses the returned
 * total to set up BillChildFragment pages that receive the same request map. The filter drawer
 * built by initDrawerLayout reports back through DrawerSeriesCompleteEvent, which sums the chosen
 * flags into mInOrOut and mPayStatus and reloads. Search, cancel, pull-down and payment callbacks
 * also reload or adjust the activity's title bar.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bills;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/FinancialCenter/BillViewPagerFragment")
public class BillViewPagerFragment extends FinancialCenterPagerFragment {

    private MoneyHouseInfomationBean.DataBean data;//福利仓金融中心传入单条数据
    private List<MoneyHouseInfomationBean.DataBean> moneyHomeDataList;//福利仓金融中心传入多条数据

    private String mBusinessId = "";
    private String mBusinessName = "";
    /**
     * Sum of the selected in/out values, where 1 is in and 2 is out; 0 means the field is left out
     * of the request.
     */
    private int mInOrOut = 0;
    /**
     * Sum of the selected payment-status values; 0 means the field is left out of the request.
     */
    private int mPayStatus = 0;

    private FilterBean mInFilterBean;
    private FilterBean mOutFilterBean;
    private FilterBean mNoRecordFilterBean;
    private FilterBean mNoPayFilterBean;
    private FilterBean mHasPayFilterBean;
    private FilterBean mWaitPayFilterBean;

    private List<FilterBean> mSortList;
    private List<SeriesBean> mFilterList = new ArrayList<>();
    private List<FilterBean> mFilterBusinessList = new ArrayList<>();
    private List<FilterBean> mFilterPaymentList = new ArrayList<>();
    private List<FilterBean> mFilterStatusList = new ArrayList<>();

    /**
     * The last request map built by requestDatas, which onSuccess passes to the child pages.
     */
    private Map mMap;
    /**
     * Set only when the arguments carry a card desk task; it selects the pay title and disables
     * the pull-down search toggle.
     */
    private boolean isFunction = false;
    private static final int REQUEST_GET_BILL_RECORD = 0;

    /**
     * Decides whether an empty result uses the full loading-view empty state (true) or the empty
     * card view (false).
     */
    private boolean isFirst = true;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A task bean switches the page into pay-task mode and presets both filters to 2
            // before any request is made.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (null != taskBean) {
                mPayStatus = 2;
                mInOrOut = 2;
                isFunction = true;
                mBusinessId = taskBean.getBusinessId();
            }
            // Read after the task bean, so a moneyHomeData entry overrides the business id taken
            // from the task.
            data = (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");
            moneyHomeDataList = (List<MoneyHouseInfomationBean.DataBean>) bundle.getSerializable("moneyHomeDataList");
            if (null != data) {
                mBusinessId = data.getBusinessId() + "";
            }
            if (null != moneyHomeDataList && moneyHomeDataList.size() > 0) {
                for (int i = 0; i < moneyHomeDataList.size(); i++) {
                    // Each business becomes an unselected filter entry whose data is the original
                    // bean.
                    mFilterBusinessList.add(new FilterBean(false, moneyHomeDataList.get(i).getBusinessName(), moneyHomeDataList.get(i)));
                }
            }
        }
        if (isFunction) {
            mActivity.setTitle(getString(R.string.financial_center_pay));
        } else {
            mActivity.setTitle(getString(R.string.financial_center_billin));
        }

        // A single payment-status sort entry.
        mSortList = new ArrayList<>();
        FilterBean filterBean = new FilterBean(false, "支付状态");
        mSortList.add(filterBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }

    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        // Events and activity callbacks act only while this fragment is the top one.
        if (peekFragment() instanceof BillViewPagerFragment) {
            if (event.isReset()) {
                // A reset only clears the fields; the next request made by search, cancel or
                // reload uses the cleared values.
                mBusinessName = "";
                mInOrOut = 0;
                mPayStatus = 0;
            } else {
                List<SeriesBean> seriesList = event.getList();
                // Index 0 is the in/out series and index 1 the payment-status series, matching the
                // order in which initDrawerLayout adds them.
                List<FilterBean> businessFilterList = seriesList.get(0).getList();
                List<FilterBean> paymentFilterList = seriesList.get(1).getList();

                //0无选择 1入账 2出账 3入账 + 出账
                mInOrOut = 0;
                for (FilterBean item : businessFilterList) {
                    if (item.isSelect()) {
                        BillRecordResponseBean.BillRecordDetailsBean fi = (BillRecordResponseBean.BillRecordDetailsBean) item.getData();
                        // The in/out beans built in initDrawerLayout hold "1" or "2", so selecting
                        // both gives 1 + 2 = 3.
                        int inOrStatus = Integer.parseInt(fi.getInOrOut());
                        //入账为1 出账为2 相加结果大于0且不大于3
                        mInOrOut += inOrStatus;
                    }
                }
                //0无选择 其余为所选状态值相加：1 2 4 8
                mPayStatus = 0;
                for (FilterBean item : paymentFilterList) {
                    if (item.isSelect()) {
                        BillRecordResponseBean.BillRecordDetailsBean fi = (BillRecordResponseBean.BillRecordDetailsBean) item.getData();
                        // Example: selecting the entries holding "2" and "8" gives mPayStatus =
                        // 10, one number that covers both states.
                        int paySatus = Integer.parseInt(fi.getPaySatus());
                        //未付款未收款：2 已付款已收款：4 待付款待收款：8
                        mPayStatus += paySatus;
                    }
                }

                requestDatas();
            }
        }
    }

    /**
     * 微信支付回调函数  防止页面销毁 在主页面里面接受之后更新
     */
    public void onEventMainThread(WxPayCallback event) {
        // Both handled codes reload the list so the new payment state shows; any other code is
        // ignored.
        if (event.getPayCode() == 4473924) {
            //支付成功之后更新列表
            requestDatas();
        } else if (event.getPayCode() == 5592405) {
            //错误码还有其他的情况没有做处理
            //支付失败之后更新列表
            requestDatas();
        }
    }

    @Override
    public void requestDatas() {

        // A new map is built on each call, so the map already stored in an earlier child bundle is
        // not changed.
        mMap = new HashMap();
        mMap.put("businessId", mBusinessId);
        mMap.put("businessName", mBusinessName);
        if (mInOrOut != 0) {
            mMap.put("inOrOut", mInOrOut);
        }
        mMap.put("page", 1);
        // Only one record is asked for because this response is used just for its total.
        mMap.put("size", 1);
        if (mPayStatus != 0) {
            mMap.put("paySatus", mPayStatus);
        }
        // The user id is read from shared preferences on every request.
        mMap.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=acBill.listBillRecord&version=1.0.0", mMap, REQUEST_GET_BILL_RECORD, false, null);
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        switch (what) {
            case REQUEST_GET_BILL_RECORD:
                if ("0".equals(data.getCode())) {
                    // A non-"0" code is ignored, leaving the current view as it is.
                    BillRecordResponseBean bean = JSON.parseObject(data.getData().toString(), BillRecordResponseBean.class);
                    int count = bean.getTotal();
                    if (count > 0) {
                        // Once records have been found, later empty results use the empty card
                        // view instead of the full empty state.
                        isFirst = false;
                        Bundle bundle = new Bundle();
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(mMap);
                        bundle.putSerializable("map", myMap);
                        bundle.putBoolean("isFunction", isFunction);
                        bundle.putString("businessId", mBusinessId);
                        // The total and the request map let the child pages fetch their own
                        // records using the same filters.
                        SetFragmentAndPage(count, 9, new BillChildFragment().getClass().getName(), bundle);
                    } else {
                        if (isFirst) {
                            isFirst = false;
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(true);
                            mLoadingView.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadingView.showProgressView(true);
                                    // Setting isFirst again makes a retry that finds nothing
                                    // return to this same empty state with its retry listener.
                                    isFirst = true;
                                    requestDatas();
                                }
                            });
                        } else {
                            // Empty state used after the first load, for example when a filter or
                            // search matches nothing.
                            ShowEmptyCardView(mActivity.getString(R.string.state_empty));
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onReLoad(int requestCode) {
        requestDatas();
    }


    @Override
    public void sortClick(View view) {
    }

    @Override
    public void filterClick() {
        // The drawer is rebuilt on each filter click from the stored filter beans.
        if (peekFragment() instanceof BillViewPagerFragment) {
            initDrawerLayout();
        }
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        if (peekFragment() instanceof BillViewPagerFragment) {
            // Clearing the search name and reloading keeps the in/out and payment-status filters
            // as they were.
            mBusinessName = "";
            requestDatas();
        }
    }

    @Override
    public void searchNoRealTimeClick(String actString) {
        if (peekFragment() instanceof BillViewPagerFragment) {
            // The search text is sent as businessName on the next request.
            mBusinessName = actString;
            requestDatas();
        }
    }

    @Override
    public void onDownPull() {
        // In pay-task mode the pull-down leaves the title bar unchanged.
        if (!isFunction) {
            if (isShow) {
                ((BaseCardDeskActivity) mActivity).showSearchTitle();
            } else {
                ((BaseCardDeskActivity) mActivity).hideSearchTitle();
            }
            ((BaseCardDeskActivity) mActivity).hideSortBt();
            // The flag flips after each pull, so successive pulls show and hide the search title
            // in turn.
            isShow = !isShow;
        }
    }

    private void initDrawerLayout() {
        // The business list filled in loadDatas is left untouched; only the two drawer lists are
        // rebuilt.
        mFilterStatusList.clear();
        mFilterPaymentList.clear();
        mFilterList.clear();

        //入账/出账多选
        BillRecordResponseBean.BillRecordDetailsBean inBean = new BillRecordResponseBean.BillRecordDetailsBean();
        inBean.setInOrOut("1");
        // The filter beans are created only once and reused, so whatever selection flag they carry
        // persists into the next opening of the drawer.
        if (null == mInFilterBean) {
            mInFilterBean = new FilterBean(false, mActivity.getString(R.string.financial_center_income), inBean);
        }
        BillRecordResponseBean.BillRecordDetailsBean outBean = new BillRecordResponseBean.BillRecordDetailsBean();
        outBean.setInOrOut("2");
        if (null == mOutFilterBean) {
            mOutFilterBean = new FilterBean(false, mActivity.getString(R.string.financial_center_outcome), outBean);
        }
        mFilterStatusList.add(mInFilterBean);
        mFilterStatusList.add(mOutFilterBean);
        SeriesBean paymentSeriesBean = new SeriesBean();
        // Entry data values 1 and 2 are summed by the event handler when both are selected.
        paymentSeriesBean.setCount(2);//固定多选 入账和出账可以同时选择
        paymentSeriesBean.setSingle(false);//多选
        paymentSeriesBean.setTitle(mActivity.getString(R.string.financial_center_income_outcome));
        paymentSeriesBean.setList(mFilterStatusList);
        mFilterList.add(paymentSeriesBean);


        //支付状态多选
        BillRecordResponseBean.BillRecordDetailsBean noRecordBean = new BillRecordResponseBean.BillRecordDetailsBean();
        noRecordBean.setPaySatus("1");
        if (null == mNoRecordFilterBean) {
            mNoRecordFilterBean = new FilterBean(false, mActivity.getString(R.string.financial_center_no_record), noRecordBean);
        }
        BillRecordResponseBean.BillRecordDetailsBean nopayBean = new BillRecordResponseBean.BillRecordDetailsBean();
        nopayBean.setPaySatus("2");
        if (null == mNoPayFilterBean) {
            mNoPayFilterBean = new FilterBean(false, mActivity.getString(R.string.financial_center_no_pay_no_gather), nopayBean);
        }
        BillRecordResponseBean.BillRecordDetailsBean haspayBean = new BillRecordResponseBean.BillRecordDetailsBean();
        haspayBean.setPaySatus("4");
        if (null == mHasPayFilterBean) {
            mHasPayFilterBean = new FilterBean(false, mActivity.getString(R.string.financial_center_has_pay_has_gather), haspayBean);
        }
        BillRecordResponseBean.BillRecordDetailsBean waitpayBean = new BillRecordResponseBean.BillRecordDetailsBean();
        waitpayBean.setPaySatus("8");
        if (null == mWaitPayFilterBean) {
            mWaitPayFilterBean = new FilterBean(false, mActivity.getString(R.string.financial_center_wait_gather), waitpayBean);
        }

        mFilterPaymentList.add(mNoRecordFilterBean);
        mFilterPaymentList.add(mNoPayFilterBean);
        mFilterPaymentList.add(mHasPayFilterBean);
        mFilterPaymentList.add(mWaitPayFilterBean);
        // The four status entries carry 1, 2, 4 and 8, so each combination of them sums to a
        // different total.
        SeriesBean statusSeriesBean = new SeriesBean();
        statusSeriesBean.setCount(2);//固定多选 多个支付状态可以同时存在
        statusSeriesBean.setSingle(false);//多选
        statusSeriesBean.setTitle(mActivity.getString(R.string.financial_center_pay_status));
        statusSeriesBean.setList(mFilterPaymentList);
        mFilterList.add(statusSeriesBean);

        // The drawer fragment gets the two series in this order, and the event handler reads them
        // by index in the same order.
        DeskDrawerSeriesFragment deskDrawerMultipleFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top, using the same choice as loadDatas.
        if (peekFragment() instanceof BillViewPagerFragment) {
            if (isFunction) {
                mActivity.setTitle(getString(R.string.financial_center_pay));
            } else {
                mActivity.setTitle(getString(R.string.financial_center_billin));
            }
        }
    }
}
