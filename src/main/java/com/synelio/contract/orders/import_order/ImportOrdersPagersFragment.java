/*
 * Shows one page of shops as a three-column grid and opens a detail fragment when a shop is
 * tapped. The work happens in onCreateAnimation when the fragment enters. Position 0 uses the list
 * passed in its arguments, and any other position fetches its own page of nine once. The adapter
 * is built in setHeight from a pre-draw callback, once the RecyclerView has a measured height, and
 * the same adapter is attached again on later entries.
 */
package com.synelio.contract.orders.import_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.adapter.ImportOrdersPagersAdapter;
import com.synelio.contract.bean.GetShopIdBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 选择店铺（店铺一览）
 */
public class ImportOrdersPagersFragment extends BaseFragment implements ImportOrdersPagersAdapter.OnItemClickListener {


    private View mRootView = null;
    private RecyclerView mRvContent = null;
    /**
     * Becomes true once the adapter exists; the pre-draw listeners then remove themselves.
     */
    private boolean isMeasured = false;
    private ImportOrdersPagersAdapter mAdapter;
    /**
     * Page type from the arguments; passed to the adapter and on to the detail fragment.
     */
    private int mType;
    private StateLayout mStateLayout;
    /**
     * Stays null until the page has data from its arguments or its own request; a null value is
     * what triggers the fetch.
     */
    private ArrayList<GetShopIdBean.ListBean> dataList = null;
    private GetShopIdBean mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_import_orders_pagers, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvContent = (RecyclerView) mRootView.findViewById(R.id.rv_content);
        mStateLayout = $(R.id.custom_state_layout);
        mRvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        // Three columns; with nine-item pages that is three rows.
        GridLayoutManager gridManager = new GridLayoutManager(mActivity, 3);
        mRvContent.setLayoutManager(gridManager);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ImportOrdersPagersFragment) {
            mActivity.setTitle(R.string.select_shop);
        }
    }

    /**
     * Left empty because loading is driven from onCreateAnimation.
     */
    @Override
    public void requestDatas() {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Runs only for the enter transition; returning null leaves the animation to the default.
        if (enter) {
            Bundle mArgs = getArguments();

            if (mArgs != null) {
                int mPosition = mArgs.getInt("position");
                mType = mArgs.getInt("type");

                // Only the first page shows the list passed in; later positions ignore it and
                // request their own page.
                if (mArgs.getParcelableArrayList("data") != null && mPosition == 0) {
                    dataList = mArgs.getParcelableArrayList("data");

                    // The grid's height is unknown until layout, so the adapter is created in the
                    // first pre-draw, where getMeasuredHeight is valid.
                    ViewTreeObserver vto = mRvContent.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public boolean onPreDraw() {
                            if (!isMeasured) {
                                int height = mRvContent.getMeasuredHeight();
                                setHeight(height);
                            }
                            // Returning true lets the draw go ahead. Once the adapter is
                            // built, the listener removes itself.
                            if (isMeasured) {
                                mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                            return true;
                        }
                    });
                    // On a later entry the adapter already exists, so it is attached again right
                    // away.
                    if (isMeasured) {
                        if (mAdapter != null) {
                            mRvContent.setAdapter(mAdapter);
                        }
                    }
                } else {
                    // Fetches only once. After the first response, dataList is non-null and the
                    // adapter built earlier is attached again.
                    if (dataList == null) {
                        mStateLayout.showProgressView(true);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("buId", "10001878");
                        map.put("buName", "店铺");
                        map.put("sort", "CREATE_TIME DESC");
                        // The page number is position plus one: position 2 requests page "3".
                        map.put("page", String.valueOf(mPosition + 1));
                        map.put("size", "9");
                        loadData("router/api?method=commonindustry.shop.getShopInfo&version=1.0.0", map, 1);
                    } else if (mAdapter != null) {
                        mRvContent.setAdapter(mAdapter);
                    }

                }
            }
        }
        return null;
    }

    /**
     * isMeasured is set once the adapter is built, so later pre-draw callbacks skip this method.
     * The adapter is created once with the measured height and the page type.
     */
    public void setHeight(int viewHeight) {
        // The null check makes the adapter a one-time build; isAdded keeps mActivity from being
        // used after the fragment is detached.
        if (mAdapter == null && isAdded()) {
            isMeasured = true;
            mAdapter = new ImportOrdersPagersAdapter(mActivity, dataList, viewHeight, mType);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }

    }

    @Override
    public void ItemClickListener(int position, View view, GetShopIdBean.ListBean data) {
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        ImportOrdersDetailsFragment iodf = new ImportOrdersDetailsFragment();
        Bundle mArgs = new Bundle();
        mArgs.putInt("type", mType);
        // Status is read from the tapped shop and passed separately from the shop itself.
        mArgs.putInt("status", data.getStatus());
        mArgs.putParcelable("data", data);
        iodf.setArguments(mArgs);
        pushFragment(iodf);
    }


    public void loadData(String url, Map map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass responseBody, int requestWhat) {
                Object data = responseBody.getData();
                if (data != null) {
                    // Only request 1 is handled; a non-zero code or null data leaves dataList
                    // null, so the next entry fetches again.
                    if (what == 1) {
                        if ("0".equals(responseBody.getCode())) {
                            mData = JSON.parseObject(data.toString(), GetShopIdBean.class);
                            setData();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg, int requestWhat) {

            }

            @Override
            public void onFinish(int requestWhat) {
                // Always shows the content view, even after a failure, which leaves an empty grid.
                mStateLayout.showContentView();
            }
        }, what);
    }

    public void setData() {
        // The list is replaced first; the adapter is then built on the next pre-draw with this
        // list.
        dataList = mData.getList();

        ViewTreeObserver vto = mRvContent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (!isMeasured) {
                    int height = mRvContent.getMeasuredHeight();
                    setHeight(height);
                }
                if (isMeasured) {
                    mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }


}
