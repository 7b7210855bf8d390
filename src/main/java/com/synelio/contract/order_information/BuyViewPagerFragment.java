/*
 * Shows the user's contract orders in a pager with filter, sort and search controls, reloading the
 * list whenever one of them changes. requestDatas reads the "data" and "flag" arguments, builds
 * the filter drawer (business units, then trade states) and four sort options, then makes the
 * first request. Drawer events, sort choices, search text and cancel clicks each update the shared
 * fields (mBusinessIds, mOrderStateList, sort, businessName) and call requestHttp. requestHttp
 * sends those fields to the getMyOrder API, and onLoadSuccess packs the same values into a Bundle
 * for setData. EventBus registration in onActivityCreated is paired with unregistration in
 * onDestroy.
 */
package com.synelio.contract.order_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.BuyBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/contract/BuyViewPagerFragment")
public class BuyViewPagerFragment extends CommonBasePagerFragment {
    /**
     * Drawer series in a fixed order: index 0 holds the business units and index 1 the trade
     * states. onEventMainThread reads the selections back by these same indices.
     */
    private List<SeriesBean> mFilterList;
    /**
     * Business units taken from the "data" argument; when no unit is selected in the drawer, their
     * ids are sent instead.
     */
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;
    /**
     * Sort expression passed to the server as-is; this default matches sort option 0, which starts
     * out marked.
     */
    private String sort = "a.contract_time desc";

    /**
     * Search text; when empty it is left out of the request map.
     */
    private String businessName = "";
    /**
     * Holds only the last status code assigned; the request sends mOrderStateList.
     */
    private String orderState = "";
    /**
     * Sort popup options; exactly one is marked true, and its index matches the case in sortClick
     * that sets sort.
     */
    private List<FilterBean> mfilterBeen;
    /**
     * Taken from the "flag" argument and stays 0 when that argument is 0 or absent; 1 and 2 each
     * pick a different title.
     */
    private int mOrderType = 0;
    /**
     * Sent as businessIds and also put in the page Bundle; it is seeded with every unit id in
     * requestDatas and rebuilt on each drawer event.
     */
    private ArrayList<String> mBusinessIds = new ArrayList<>();
    /**
     * Selected status codes; when the list is empty, orderStatus is left out of the request.
     */
    private ArrayList<String> mOrderStateList = new ArrayList<>();

    /**
     * Registers so the drawer's DrawerSeriesCompleteEvent reaches onEventMainThread; onDestroy
     * unregisters it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * 销毁方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅
     * 更新筛选项
     *
     * @param event
     */
    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        // Returns unless peekFragment() is a BuyViewPagerFragment, so the event is ignored when a
        // different fragment type is returned.
        if (!(peekFragment() instanceof BuyViewPagerFragment)) {
            return;
        }
        List<SeriesBean> eventList = event.getList();
        boolean reset = event.isReset();
        // A null list keeps the previous filters, but a non-reset event still triggers a request
        // with them.
        if (eventList != null) {
            // Series 0 holds the units; getData is cast back to TasksBeanBuidNames because
            // requestDatas stored each unit bean as its FilterBean data.
            List<FilterBean> beanList = eventList.get(0).getList();
            mBusinessIds.clear();
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                    CardDeskMessageStableCardBean.TasksBeanBuidNames tasksBeanBuidNames = (CardDeskMessageStableCardBean.TasksBeanBuidNames) beanList.get(i).getData();
                    mBusinessIds.add(tasksBeanBuidNames.getId());
                }
            }
            //处理当没有businessId时  传全部  busniessIds
            if (mBusinessIds.size() == 0 && mTasksBeanBuidNames != null) {
                for (int i = 0; i < mTasksBeanBuidNames.size(); i++) {
                    mBusinessIds.add(mTasksBeanBuidNames.get(i).getId());
                }
            }

            // The five status positions follow the order of listBuys in requestDatas. For example,
            // ticking the first and fourth entries gives ["10", "500"].
            List<FilterBean> beanList1 = eventList.get(1).getList();
            mOrderStateList.clear();
            if (beanList1.get(0).isSelect()) {
                orderState = "10"; //买卖双方交易状态---待付款
                mOrderStateList.add(orderState);
            }
            if (beanList1.get(1).isSelect()) {
                orderState = "440";//买卖双方交易状态---待发货
                mOrderStateList.add(orderState);
            }
            if (beanList1.get(2).isSelect()) {
                orderState = "450"; //买卖双方交易状态---待收货
                mOrderStateList.add(orderState);
            }
            if (beanList1.get(3).isSelect()) {
                orderState = "500";//买卖双方交易状态---已完成
                mOrderStateList.add(orderState);
            }
            if (beanList1.get(4).isSelect()) {
                orderState = "900"; //买卖双方交易状态---已关闭
                mOrderStateList.add(orderState);
            }
        }
        // A reset event still updates the fields but skips the request; the next request picks
        // them up.
        if (!reset) {
            requestHttp();

        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Without arguments, mTasksBeanBuidNames stays null and the unit series is built empty.
        if (getArguments() != null) {
            CardDeskMessageStableCardBean.TasksBean tasksBean = getArguments().getParcelable("data");
            if (tasksBean != null) {
                mTasksBeanBuidNames = tasksBean.getTasksBeanBuidNames();
            }
            if (getArguments().getInt("flag") != 0) {
                mOrderType = getArguments().getInt("flag");

                if (mOrderType == 1) {
                    ((BaseCardDeskActivity) mActivity).setTitle(getString(R.string.contract_my_buy));
                } else if (mOrderType == 2) {
                    ((BaseCardDeskActivity) mActivity).setTitle(getString(R.string.contract_my_sell));
                }
            }
        }
        // 筛选项

        mFilterList = new ArrayList<>();

        SeriesBean seriesBean = new SeriesBean();
        seriesBean.setTitle(getString(R.string.contract_buy_belong_unit));
        seriesBean.setCount(1);
        seriesBean.setSingle(false);

        // Each unit starts unselected, labelled with its name and carrying the unit bean as data
        // for the event handler to read.
        List<FilterBean> list = new ArrayList<FilterBean>();
        if (mTasksBeanBuidNames != null) {
            for (int i = 0; i < mTasksBeanBuidNames.size(); i++) {
                // Every unit id is added up front, so the first request covers all units before
                // any filter is chosen.
                mBusinessIds.add(mTasksBeanBuidNames.get(i).getId());
                list.add(new FilterBean<>(false, mTasksBeanBuidNames.get(i).getName(), mTasksBeanBuidNames.get(i)));
            }
        }
        seriesBean.setList(list);
        mFilterList.add(seriesBean);


        SeriesBean seri = new SeriesBean();
        seri.setTitle(getString(R.string.contract_buy_trade_state));
        seri.setCount(2);
        seri.setSingle(false);

        List<FilterBean> listBuys = new ArrayList<FilterBean>();
        listBuys.add(new FilterBean<>(false, getString(R.string.contract_detial_waitpay)));
        listBuys.add(new FilterBean<>(false, getString(R.string.contract_detial_wait_sendgoods)));
        listBuys.add(new FilterBean<>(false, getString(R.string.contract_detial_wait_goods)));
        listBuys.add(new FilterBean<>(false, getString(R.string.contract_detial_finsh)));
        listBuys.add(new FilterBean<>(false, getString(R.string.contract_detial_close)));
        seri.setList(listBuys);
        mFilterList.add(seri);

        // The drawer is built from mFilterList, so its series order must match what
        // onEventMainThread reads.
        DeskDrawerSeriesFragment deskDrawerPowerFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerPowerFragment);


        // 排序项
        mfilterBeen = new ArrayList<>();
        // Option 0 starts selected so the popup agrees with the default sort value.
        mfilterBeen.add(new FilterBean<>(true, getString(R.string.adjust_order_sort_time)));
        mfilterBeen.add(new FilterBean<>(false, getString(R.string.adjust_order_sort_time_desc)));
        mfilterBeen.add(new FilterBean<>(false, getString(R.string.contract_buy_monery_sort_more)));
        mfilterBeen.add(new FilterBean<>(false, getString(R.string.contract_buy_monery_sort_less)));

        requestHttp();
    }



    @Override
    public void filterClick() {
        super.filterClick();
        if (!(peekFragment() instanceof BuyViewPagerFragment)) {
            return;
        }
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void sortClick(View view) {
        super.sortClick(view);
        if (!(peekFragment() instanceof BuyViewPagerFragment)) {
            return;
        }
        // Each choice rewrites all four entries so only the chosen one is marked, sets the
        // matching sort, then requests again. For example, position 2 gives "c.total_amount desc".
        PopUpUtils.showBubbleDown(view, mActivity, mfilterBeen, new BubblePopAdapter.OnPopListClickListener() {
            @Override
            public void setOnItemClickListener(int position, View childview) {
                switch (position) {
                    case 0:
                        mfilterBeen.set(0, new FilterBean<>(true, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time)));
                        mfilterBeen.set(1, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time_desc)));
                        mfilterBeen.set(2, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_more)));
                        mfilterBeen.set(3, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_less)));

                        sort = "a.contract_time desc";
                        break;
                    case 1:
                        mfilterBeen.set(0, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time)));
                        mfilterBeen.set(1, new FilterBean<>(true, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time_desc)));
                        mfilterBeen.set(2, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_more)));
                        mfilterBeen.set(3, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_less)));

                        sort = "a.contract_time";
                        break;
                    case 2:
                        mfilterBeen.set(0, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time)));
                        mfilterBeen.set(1, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time_desc)));
                        mfilterBeen.set(2, new FilterBean<>(true, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_more)));
                        mfilterBeen.set(3, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_less)));

                        sort = "c.total_amount desc";

                        break;
                    case 3:
                        mfilterBeen.set(0, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time)));
                        mfilterBeen.set(1, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time_desc)));
                        mfilterBeen.set(2, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_more)));
                        mfilterBeen.set(3, new FilterBean<>(true, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_less)));

                        sort = "c.total_amount";
                        break;
                    // Unexpected positions fall back to the same state as case 0.
                    default:
                        mfilterBeen.set(0, new FilterBean<>(true, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time)));
                        mfilterBeen.set(1, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.adjust_order_sort_time_desc)));
                        mfilterBeen.set(2, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_more)));
                        mfilterBeen.set(3, new FilterBean<>(false, BuyViewPagerFragment.this.getString(R.string.contract_buy_monery_sort_less)));

                        sort = "a.contract_time desc";
                        break;
                }
                requestHttp();
            }
        });
    }
    @Override
    public void textChanged(String text) {
        super.textChanged(text);
        // Every text change triggers a fresh request with the new name.
        businessName = text;
        requestHttp();
    }
    @Override
    public void cancelClick() {
        super.cancelClick();
        // Clearing businessName removes it from the next request map.
        businessName = "";
        requestHttp();
    }

    /**
     * Always asks for page 1 with size "4" (a string); the same 4 is passed to setData. The what
     * value 0 sends the reply to case 0 of onLoadSuccess.
     */
    private void requestHttp() {

        Map<String, Object> map = new HashMap<>();
        map.put("businessIds", mBusinessIds);
        map.put("orderType", mOrderType);
        map.put("page", 1);
        map.put("size", "4");
        map.put("sort", sort);
        if (!TextUtils.isEmpty(businessName)) {
            map.put("businessName", businessName);
        }
        if (mOrderStateList.size() > 0) {
            map.put("orderStatus", mOrderStateList);
        }

        loadData("router/api?method=adjustContract.getMyOrder&version=1.0.0", map, 0);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        if (!(peekFragment() instanceof BuyViewPagerFragment)) {
            return;
        }
        // Mirrors the title choice in requestDatas; order types other than 1 and 2 leave the title
        // unchanged.
        if (mOrderType == 1) {
            mActivity.setTitle(getString(R.string.contract_my_buy));
        } else if (mOrderType == 2) {
            mActivity.setTitle(getString(R.string.contract_my_sell));
        }
    }

    @Override
    public void onLoadSuccess(String data, int what) {

        switch (what) {
            case 0:
                // Assumes data is non-null; an empty body skips the update.
                if (!data.isEmpty()) {
                    BuyBean bean = JSON.parseObject(data, BuyBean.class);
                    if (bean != null) {
                        // The Bundle carries the same filter values the request used, under the
                        // same keys, together with the page class name given to setData.
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("businessIds", mBusinessIds);
                        bundle.putString("businessName", businessName);
                        bundle.putStringArrayList("orderStatus", mOrderStateList);
                        bundle.putInt("orderType", mOrderType);
                        bundle.putString("sort", sort);
                        // Exceptions from setData are printed and not rethrown.
                        try {
                            setData(bean.getTotal(), 4, "com.synelio.contract.order_information.BuyFragment", bundle, bean.getList());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

    }

    /**
     * A refresh reruns the query with the current filters and sort.
     */
    @Override
    public void onRefreshListener() {
        requestHttp();
    }


    /**
     * Load errors only show a toast; the filters and sort are left unchanged.
     */
    @Override
    public void onLoadError(String error) {
        ToastUtils.showToast(error);
    }


}
