/*
 * One page of the stock picker. loadDatas reads businessId, page number, page size and the
 * preselected stocks from the arguments, then requests distributable stocks for that page through
 * the parent in state-layout mode. On success it parses the data into a StocksBean and flags
 * stocks whose ukid matches a preselected one. After the next layout pass it builds an adapter
 * from the RecyclerView's measured size, page size and page number.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.SelectAppObjAdapter;
import com.synelio.resource_center.bean.rules.StocksBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择应用对象列表fragment
 *
 */
public class SelectObjectListFragment extends ResourceCenterParentFragment {

    /**
     * Request code that the parent passes back as what.
     */
    public static final int GET_DISTRIBUT_ABLE_STOCKS = 1;
    private List<StocksBean.ListBean> beanList;
    private int pos;
    private int numOfPage;
    SelectAppObjAdapter mAdapter;
    private RecyclerView mRvContent;
    /**
     * The request sends a list holding only this page's businessId.
     */
    private ArrayList<String> businessIdList = new ArrayList<String>();
    private String businessId;
    private ArrayList<StocksBean.ListBean> mSelectList = new ArrayList<>();


    @Override
    protected int getContentId() {
        return R.layout.release_object_list;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation object for fragment transitions.
        return null;
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        if (b != null) {
            businessId = b.getString("businessId");
            pos = b.getInt("pos");
            numOfPage = b.getInt("num");
            // This can be null when the key is absent, which onSuccess checks before marking.
            mSelectList = b.getParcelableArrayList("mStocksListBean");
            businessIdList.add(businessId);
        }
        // The request is sent even without arguments, with an empty businessIdList and page and
        // size both 0.
        requestDatas();
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> baseQuery = new HashMap<>();
        // Page and size are nested under baseQuery, sorted by update time, newest first.
        baseQuery.put("page", pos);
        baseQuery.put("size", numOfPage);
        baseQuery.put("sort", "UPDATE_TIME DESC");
        map.put("businessIdList", businessIdList);
        map.put("baseQuery", baseQuery);
        // false with an empty msg selects state-layout mode, so the parent calls onSuccess only
        // for code "0" with non-null data, and shows the network view instead of sending when
        // offline.
        httpPost("router/api?method=taskAllocate.getDistributableStocks&version=1.0.0&t=now()", map, GET_DISTRIBUT_ABLE_STOCKS, false, "");
    }

    @Override
    protected void init(View layout) {
        mRvContent = (RecyclerView) findView(layout, R.id.rv_content);

    }

    @Override
    public void onSuccess(CommonClass t, int what) {
        switch (what) {
            case GET_DISTRIBUT_ABLE_STOCKS:
                if (TextUtils.equals("0", t.getCode())) {
                    // The data object is turned back into a JSON string and parsed with fastjson.
                    StocksBean stocksBean = JSON.parseObject(t.getData().toString(), StocksBean.class);
                    beanList = stocksBean.getList();
                    // Stocks are compared by ukid. Example: preselected "a" and "b" against a page
                    // of "b" and "c" flags only "b".
                    if (beanList != null && beanList.size() > 0 && mSelectList != null && mSelectList.size() > 0) {
                        for (int i = 0; i < mSelectList.size(); i++) {
                            for (int j = 0; j < beanList.size(); j++) {
                                if (mSelectList.get(i).getStockUkid().equals(beanList.get(j).getStockUkid())) {
                                    beanList.get(j).setSelect(true);
                                }
                            }
                        }
                    }
                    // A one-column grid with scrolling off in both directions, so the list never
                    // scrolls on its own.
                    mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 1) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // The adapter waits for a layout pass so the RecyclerView's height and width
                    // are known, and the listener removes itself so it runs once.
                    final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            observer.removeGlobalOnLayoutListener(this);
                            // The adapter is created only on the first success; a later one
                            // reattaches it, and it keeps the list it was built with.
                            if (mAdapter == null) {
                                mAdapter = new SelectAppObjAdapter(mActivity, beanList, mRvContent.getHeight(), mRvContent.getWidth(), numOfPage, pos);
                            }
                            mRvContent.setAdapter(mAdapter);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onReLoad(int code) {
    }
}
