/*
 * Lists the products of one contract, whose id is read from the fragment arguments, through the
 * info-card product list endpoint. Paging works through pull-to-refresh and load-more. onSuccess
 * takes the next page number from the page the server reports rather than counting locally. The
 * listeners set the shared isRefresh flag, which onSuccess reads to decide whether the list is
 * replaced or extended. The search action opens SearchReleaseGoodsInfoFragment with the same
 * argument bundle.
 */
package com.synelio.contract.contract.ReleaseGoodsInfomation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ReviewReleaseGoodsInfoAdapter;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReviewReleaseGoodsInfoFragment extends BaseTitleFragment {

    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    /**
     * Page 1 is used for the initial load and for every refresh.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Set in onSuccess from the page number in the response plus one; load-more sends it as is.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    private String pbUkid;
    private String buId;
    private String mSort = "create_time desc";
    private String contractUkid;
    private ReviewReleaseGoodsInfoAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place and then notified.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();
    private boolean isRefresh;
    /**
     * Kept so that the adapter and the search screen receive the same arguments this screen got.
     */
    private Bundle bundle;


    public ReviewReleaseGoodsInfoFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_release_goods;
    }

    @Override
    public void initView(View mRootView) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);

        showSearch();

        bundle = getArguments();
        // A missing bundle leaves contractUkid null, and every request then sends a null contract
        // id.
        if (null != bundle) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            contractUkid = bundle.getString("key_modify_payment_item_contract_ukid");
        }

        // Unlike the publish-contracts list, these listeners are registered unconditionally.
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // A refresh always asks for page 1 and tells onSuccess to replace the list.
                httpPost("router/api?method=pbResource.getInfoCardProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                // Load-more asks for the page after the one the server last reported.
                httpPost("router/api?method=pbResource.getInfoCardProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
    }

    @Override
    protected void loadDatas() {
    }

    @Override
    public void searchClick() {
        SearchReleaseGoodsInfoFragment searchReleaseGoodsInfoFragment = new SearchReleaseGoodsInfoFragment();
        searchReleaseGoodsInfoFragment.setArguments(bundle);
        pushFragment(searchReleaseGoodsInfoFragment, true);
    }

    @Override
    protected void onFail(String failString, int what) {
        // Only ends the indicator; the list and counter are unchanged, so a retried load-more asks
        // for the same page.
        if (null != mRefreshSwipyLayout) {
            mRefreshSwipyLayout.onRefreshComplete();
        }

    }

    @Override
    public void requestDatas() {
        // Initial load of page 1; isRefresh is still false, so onSuccess appends to the list,
        // which is empty at this point.
        httpPost("router/api?method=pbResource.getInfoCardProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0, false, "");
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int startPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("page", startPage);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("rsName", "");
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_modify_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                // Ends the indicator before the server code is checked, so it also stops on an
                // error response.
                if (null != mRefreshSwipyLayout) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // Only code "0" is parsed; any other code shows the server message and leaves the
                // list untouched.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReviewReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReviewReleaseGoodsBean.class);
                    if (null != releaseGoodsBean.getList()) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // An empty page tells the layout there is nothing more to load, while the
                        // page counter is still updated below.
                        if (releaseGoodsBean.getList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        // Example: when the response reports page 3, the next load-more requests
                        // page 4.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                        tagBeanList.addAll(releaseGoodsBean.getList());
                        if (adapter == null) {
                            // The adapter gets the live list and the argument bundle; later pages
                            // reach it through notifyDataSetChanged.
                            adapter = new ReviewReleaseGoodsInfoAdapter(mActivity, tagBeanList, bundle);
                            mListView.setAdapter(adapter);

                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }

    }
}
