/*
 * Lets the user page through candidate products for one resource and publish the chosen ones.
 * initView reads pbUkid and buId from the arguments, and every map built by getStringObjectMap
 * carries both. loadDatas fetches the first product page (code 0) and the selected-product count
 * (code 4). onSuccess routes replies by request code: list pages feed the adapter, the count
 * drives the bottom bar and posts a CountEvent, and a successful publish reply (code 1) closes
 * screens. onEventMainThread re-fetches the count, requests a product deletion, or updates the
 * bar, depending on the event type.
 */
package com.synelio.contract.contract.modifyv2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ReleaseGoodsAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.release_supply.ReleaseGoodsBean;
import com.synelio.contract.contract.release_commodities.SearchReleaseGoodsFragment;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.event.SelectCountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加商品
 */
public class AddReleaseGoodsFragment extends BaseTitleFragment {

    private Bundle bundle;

    /**
     * Pull-to-refresh always asks for the start page. The current page is taken from each list
     * reply and is what load-more asks for.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    /**
     * Set by the refresh or load listener just before the list request, and read when the reply
     * arrives to decide whether the list is cleared before appending.
     */
    private boolean isRefresh;

    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private BottomActionBar mConfirm;

    private String mSort;
    private String buId;
    private String pbUkid;
    private ReleaseGoodsAdapter adapter;
    /**
     * Handed to the adapter once; later pages are appended to this same list and the adapter is
     * notified.
     */
    private ArrayList<ReleaseGoodsBean.ListBean> tagBeanList;

    /**
     * Latest count reply. It stays null until a code-4 reply succeeds, and the publish branch
     * checks it before posting a CountEvent.
     */
    private GoodsCountBean goodsCountBean;

    /**
     * Sets the default sort and an empty list before initView or any reply can use them.
     */
    public AddReleaseGoodsFragment() {
        mSort = "create_time desc";
        tagBeanList = new ArrayList<>();
    }


    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods;
    }

    @Override
    public void initView(View rootView) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) rootView.findViewById(R.id.confirm_btn);
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
        }
        showSearch();

        // Button 0 sends the publish request. It is enabled only by a nonzero product count, from
        // a code-4 reply or a SelectCountEvent.
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {

            @Override
            public void onPositionClick(int position) {
                requestData();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.publish));
        mConfirm.setImgStyle(1);
        // Closes this screen and posts a RefreshEvent with message "AddReleaseGoodsFragment".
        // ModifyReleaseGoodsFragment's onEventMainThread matches that message and reloads its list
        // from the first page.
        mConfirm.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
                EventBus.getDefault().post(new RefreshEvent("AddReleaseGoodsFragment"));
            }
        });


        mRefreshSwipyLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);

            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
    }

    @Override
    public void loadDatas() {
        // The first page is loaded without a dialog. The count request reuses the same page-1
        // parameter map.
        httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0, false, "");
        httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);

    }


    /**
     * Publish request with code 1 and a dialog. Only pbUkid and type "2" are sent.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pbUkid", pbUkid);
        map.put("type", "2");
        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", map, 1, true, "");

    }

    @Override
    public void searchClick() {
        SearchReleaseGoodsFragment searchReleaseGoodsFragment = new SearchReleaseGoodsFragment();
        // The search screen receives the same argument bundle, so it sees the same pbUkid and
        // buId.
        searchReleaseGoodsFragment.setArguments(bundle);
        pushFragment(searchReleaseGoodsFragment, true);
    }

    @Override
    protected void onFail(String errorMsg, int what) {
        // Any failed request, whatever its code, stops the refresh or load spinner.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * Builds the parameters for both the list and count requests. Page size is fixed at 20, the
     * rsName filter is empty, type is "2" and the sort is the current one; page is the only input
     * that varies.
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", page);
        map.put("rsName", "");
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("type", "2");
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.contract_choose_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // An exception in any branch, e.g. from a reply whose data is null, is caught and dropped,
        // leaving the screen as it was.
        try {
            if (what == 0) {
                // The spinner is stopped before the code check, so it also ends when the server
                // reports an error.
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {

                    ReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReleaseGoodsBean.class);
                    if (releaseGoodsBean.getList() != null) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // The next load-more page comes from the reply: if the server reports page
                        // 3, load-more asks for 4. A refresh reply reporting page 1 resets it to
                        // 2.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                        tagBeanList.addAll(releaseGoodsBean.getList());
                        // The adapter is created on the first successful page, with the shared
                        // list and the argument bundle; later replies only notify it.
                        if (adapter == null) {
                            adapter = new ReleaseGoodsAdapter(mActivity, tagBeanList, bundle);
                            mListView.setAdapter(adapter);
                        } else {

                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                //成功对应的操作
                if (TextUtils.equals("0", commonClass.getCode())) {

                    // Two pops remove this screen and the one beneath it.
                    popFragment();
                    popFragment();
                    if (goodsCountBean != null) {
                        CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                        EventBus.getDefault().post(countEvent);
                    }
                    // Without a count reply nothing is posted: the rule screen whose SelectCountEvent
                    // enabled publish has already posted the SKU count as a CountEvent.
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 4) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    goodsCountBean = JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);
                    // The bar shows productNum, and both buttons are enabled only when it is
                    // nonzero; a count of 0 disables publish and the left button. The CountEvent
                    // carries productSkuNum, a separate figure.
                    mConfirm.setCount(goodsCountBean.getProductNum());
                    mConfirm.getBtn(0).setEnabled(goodsCountBean.getProductNum() != 0);
                    mConfirm.setLeftViewEnable(goodsCountBean.getProductNum() != 0);
                    CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof RefreshEvent) {
            // A RefreshEvent from any sender re-fetches only the count, not the product list.
            httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
        } else if (event instanceof DeleteReleaseGoodsEvent) {
            Map<String, Object> map = new HashMap<>();
            // Deletion goes out as request code 2, keyed by the product's temporary ukid taken
            // from the event.
            map.put("productTempUkid", ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid());
            map.put("type", "2");
            httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", map, 2, true, "");

        } else if (event instanceof SelectCountEvent) {
            // Applies the same nonzero enable rule as a count reply, using the count carried by
            // the event.
            mConfirm.setCount(((SelectCountEvent) event).getCount());
            mConfirm.getBtn(0).setEnabled(((SelectCountEvent) event).getCount() != 0);
            mConfirm.setLeftViewEnable(((SelectCountEvent) event).getCount() != 0);
        }

    }
}
