/*
 * Runs the goods-browsing screen for one demand order as a pager of goods pages, with search,
 * sort, supplier filter and a confirm button that opens the shopping cart. requestDatas sets
 * everything up: it registers for EventBus and a "refreshOrdersList" broadcast, loads page 1 (flag
 * 1) and the supplier codes (flag 2), and builds the sort options. Each change of search text,
 * sort, filter or refresh sends a new page-1 request. The base class returns the responses in
 * onLoadSuccess, which hands the first page and the shared arguments to
 * PlaceOrdersBrowseGoodsDetailsFragment pages. The cart count is kept in mShoppingNum and synced
 * both ways with the detail pages through EventBus.
 */
package com.synelio.contract.orders.place_order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.BrowseGoodsFilterBean;
import com.synelio.contract.bean.PlaceOrdersBrowseConfirmBean;
import com.synelio.contract.bean.PlaceOrdersBrowseEvent;
import com.synelio.contract.bean.PlaceOrdersBrowseGoodsBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Title:浏览商品
 */
@Route(path = "/contract/PlaceOrdersBrowseGoodsPagerFragment")
public class PlaceOrdersBrowseGoodsPagerFragment extends CommonBasePagerFragment {

    private RefreshReceiver mReceiver;
    private String mSearchText = "";
    private String mSort = "";
    /**
     * Supplier entries in the order the server returned them; drawer positions are indexes into
     * this list.
     */
    private List<BrowseGoodsFilterBean.PROVIDERBean> mProviderList;


    /**
     * Example: a broadcast with shopNum 2 sets the button to "2\n去下单", while 0 shows only "去下单";
     * with no extra, the current count is kept.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refreshOrdersList")) {
                mShoppingNum = intent.getIntExtra("shopNum", mShoppingNum);
                if (mShoppingNum == 0) {
                    mConfirmBtn.setText("去下单");
                } else {
                    mConfirmBtn.setText(mShoppingNum + "\n去下单");
                }
                // Relays the new count to the detail pages so the count they pass to the details
                // screen stays current.
                EventBus.getDefault().post(new PlaceOrdersBrowseConfirmBean(mShoppingNum, "browseShoppintNum"));
            }
        }
    }


    /**
     * 需求单id
     **/
    private String mDemandId;

    /**
     * 筛选条件的集合
     **/
    private ArrayList<FilterBean> mFilterList;
    private ArrayList<String> filterContentList;

    private List<FilterBean> sortList;
    private int mShoppingNum;

    @Override
    public void requestDatas() {
        super.requestDatas();

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);

        }

        // This registration pairs with unregisterReceiver in onDestroy.
        mReceiver = new RefreshReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter("refreshOrdersList");
        //注册广播
        mActivity.registerReceiver(mReceiver, intentFilter);

        //获取bundle，取得上一个fragment携带的数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取携带的值，赋值
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            // demandId comes from the card desk task's businessId and stays null if no task was
            // passed.
            if (mBean != null) {
                mDemandId = mBean.getBusinessId();
            }

        }
        //隐藏确认按钮
        hideConfirmButton();
        //请求网络
        requestHttp("", new ArrayList<String>(), mSort);

        mFilterList = new ArrayList<>();
        filterContentList = new ArrayList<>();

        // The order of these five entries must match the position-to-sort mapping in
        // showPopupWindow; entry 0 starts out selected.
        sortList = new ArrayList<FilterBean>();
        sortList.add(new FilterBean(true, getString(R.string.place_data)));
        sortList.add(new FilterBean(false, getString(R.string.stock_1)));
        sortList.add(new FilterBean(false, getString(R.string.stock_2)));
        sortList.add(new FilterBean(false, getString(R.string.stock_4)));
        sortList.add(new FilterBean(false, getString(R.string.stock_3)));


        Map<String, Object> map = new HashMap<>();
        map.put("codeType", "PROVIDER");

        // Flag 2 asks for the PROVIDER code list, which becomes the supplier filter drawer.
        loadData("router/api?method=usercenter.definedCode.getDefinedCode&version=1.0.0", map, 2);

        //添加底部导航的点击监听
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With an empty cart, a message is shown instead of opening the cart.
                if (mShoppingNum <= 0) {
                    ToastUtils.showToast(R.string.shopping_no);
                } else {
                    mConfirmBtn.setText(mShoppingNum + "\n去下单");

                    ((BaseCardDeskActivity) mActivity).hideSearchTitle();

                    Bundle bundle = new Bundle();
                    bundle.putString("key_constract_place_order_demanid", mDemandId);
                    ShoppingCartViewPagerFragment fragment = new ShoppingCartViewPagerFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mActivity.unregisterReceiver(mReceiver);
    }


    /**
     * The second parameter is sent as supplierType, a list of supplier codes; every call asks for
     * page 1 with 5 items.
     */
    public void requestHttp(String searchText, List<String> demandId, String sort) {
        Map<String, Object> map = new HashMap<>();
        map.put("demandId", mDemandId);
        map.put("page", "1");
        map.put("search", searchText);
        map.put("size", "5");
        map.put("sort", sort);
        map.put("supplierType", demandId);
        loadData("router/api?method=ddHandOrder.findAllByDemandId&version=1.0.0", map, 1);
    }






    @Override
    public void sortClick(View v) {

        super.sortClick(v);

        Fragment peekFragment = peekFragment();

        if (peekFragment instanceof PlaceOrdersBrowseGoodsPagerFragment) {

            showPopupWindow(v);

        }


    }

    @Override
    public void filterClick() {

        super.filterClick();

        ((BaseCardDeskActivity) mActivity).showDrawerLayout();

    }

    @Override
    public void onRefreshListener() {
        // A refresh repeats the current search, supplier filter and sort.
        requestHttp(mSearchText, filterContentList, mSort);
    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void onLoadSuccess(String data, int flag) {

        // flag 1 is a goods page response, flag 2 the supplier code list, matching the codes
        // passed to loadData.
        if (flag == 1) {

            PlaceOrdersBrowseGoodsBean placeOrdersBrowseGoodsBean = JSON.parseObject(data, PlaceOrdersBrowseGoodsBean.class);

            showConfirmButton();

            if (placeOrdersBrowseGoodsBean != null) {
                Bundle bundle = new Bundle();

                try {
                    bundle.putString("sortName", mSort);
                    bundle.putStringArrayList("filtName", filterContentList);
                    bundle.putString("searchName", mSearchText);
                    // Each detail page posts this count when it starts up, which sets the confirm
                    // button text.
                    bundle.putInt("shoppingNum", placeOrdersBrowseGoodsBean.getItemCount());
                    bundle.putString("demandId", mDemandId);

                    // Passes the total item count, the page size 5, the detail page class, its
                    // shared arguments and the first page's items.
                    setData(placeOrdersBrowseGoodsBean.getTotal(), 5, PlaceOrdersBrowseGoodsDetailsFragment.class.getName(), bundle, placeOrdersBrowseGoodsBean.getItemList());
                    // This must run after setData so the detail pages can receive the confirm
                    // button and parent layout for the cart animation.
                    setChildView();

                    if (!TextUtils.isEmpty(mSearchText)) {
                        showConfirmButton();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("数据源为空");
                }
            }

        } else if (flag == 2) {
            BrowseGoodsFilterBean browseGoodsFilterBean = JSON.parseObject(data, BrowseGoodsFilterBean.class);

            if (browseGoodsFilterBean != null) {

                setFilterBean(browseGoodsFilterBean);

            }
        }


    }

    @Override
    public void setTitle() {

        Fragment peekFragment = peekFragment();

        if (peekFragment instanceof PlaceOrdersBrowseGoodsPagerFragment) {

            mActivity.setTitle(getString(R.string.browse_product));

        }


    }


    private void setFilterBean(BrowseGoodsFilterBean browseGoodsFilterBean) {
        mProviderList = browseGoodsFilterBean.getPROVIDER();
        if (mProviderList != null && mProviderList.size() != 0) {
            for (BrowseGoodsFilterBean.PROVIDERBean bean : mProviderList) {

                // Each supplier becomes an unselected drawer entry, in the same order as
                // mProviderList.
                mFilterList.add(new FilterBean(false, bean.getName()));

            }

            DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance("供应商类型", mFilterList, 3);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
        }


    }

    /**
     * popwindow的展示
     *
     * @param view
     */
    public void showPopupWindow(View view) {

        PopUpUtils.showBubbleDown(view, mActivity, sortList, new BubblePopAdapter.OnPopListClickListener() {
            @Override
            public void setOnItemClickListener(int position, View v) {

                for (FilterBean bean : sortList) {
                    bean.setSelect(false);
                }


                // Only the tapped entry stays marked, so the popup shows a single active sort.
                sortList.get(position).setSelect(true);

                // Example: position 2 gives "inventory_qty" with no "desc", ascending by stock,
                // and the request is sent again.
                if (position == 0) {
                    mSort = "start_valid_time desc";
                } else if (position == 1) {
                    mSort = "inventory_qty desc";
                } else if (position == 2) {
                    mSort = "inventory_qty";
                } else if (position == 3) {
                    mSort = "pb_price desc";
                } else if (position == 4) {
                    mSort = "pb_price ";
                }

                requestHttp(mSearchText, filterContentList, mSort);

            }
        });
    }

    @Override
    public void textNoRealChanged(String key) {

        super.textNoRealChanged(key);
        mSearchText = key;
        // A new search is sent with the current supplier filter.
        requestHttp(key, filterContentList, mSort);

    }

    public void onEventMainThread(DrawerMultipleCompleteEvent event) {

        if (event != null && event.getSelectedPositionSet() != null) {
            //获取筛选条件

            Fragment peekFragment = peekFragment();
            //判断当前显示的是否为本fragment
            if (peekFragment instanceof PlaceOrdersBrowseGoodsPagerFragment) {
                // The filter is rebuilt from the drawer's full selection each time, so an empty
                // selection clears the supplier filter.
                filterContentList.clear();
                Set<Integer> selectedPositionSet = event.getSelectedPositionSet();
                if (!selectedPositionSet.isEmpty()) {
                    for (Integer i : selectedPositionSet) {
                        // Drawer positions index mProviderList; for example, picking positions {0,
                        // 2} sends the codes of the first and third suppliers.
                        filterContentList.add(mProviderList.get(i).getCode());
                        LogUtils.showErrLog(mProviderList.get(i).getName());
                    }

                }


                requestHttp(mSearchText, filterContentList, mSort);
            }

        }


    }

    /**
     * 刷新按钮文字
     *
     * @param placeOrdersBrowseEvent
     */
    public void onEventMainThread(PlaceOrdersBrowseEvent placeOrdersBrowseEvent) {

        Fragment peekFragment = peekFragment();

        // Events are handled only while this pager is on top and the type is "gotoOrders".
        if (peekFragment instanceof PlaceOrdersBrowseGoodsPagerFragment && placeOrdersBrowseEvent.getType().equals("gotoOrders")) {

            mShoppingNum = placeOrdersBrowseEvent.getShoppintNum();

            if (mShoppingNum != 0) {
                mConfirmBtn.setText(mShoppingNum + "\n去下单");
            } else {
                mConfirmBtn.setText("去下单");
            }

        }

    }

    public void setChildView() {

        // Each child is cast to PlaceOrdersBrowseGoodsDetailsFragment, so every page in
        // mFragmentList must be of that type.
        for (Fragment fragment : mFragmentList) {

            ((PlaceOrdersBrowseGoodsDetailsFragment) fragment).setViewAndViewGroup(getConfirmBtn(), getParentLayout());

        }

    }


    @Override
    public void cancelClick() {
        super.cancelClick();
        // Cancelling the search clears the text but keeps the current sort and supplier filter.
        mSearchText = "";
        requestHttp(mSearchText, filterContentList, mSort);
    }
}
