/*
 * Shows one page of the shop grid. Page 1 takes its list from the arguments; later pages send the
 * same query again with their own page number and search name, then store the list from the reply.
 * Either way, a pre-draw listener waits for the RecyclerView's measured height, and setHeight
 * builds the adapter once with that height for a three-column grid. Tapping a shop hides the
 * activity's search bar and pushes a bridged web page, passing the token, shop id and shop name as
 * JSON.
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
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.adapter.ImportOrdersMonitorRecycleAdapter;
import com.synelio.contract.bean.ImporderMonitorBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单监控店铺内容
 */

public class ImportOrdersMonitorPagerContentFragment extends BaseFragment
        implements ImportOrdersMonitorRecycleAdapter.OnItemClickListener {
    /**
     * Shop list for this page, taken from the arguments for page 1 or from the reply otherwise.
     * The adapter is built from whatever the list holds when the height arrives.
     */
    private ArrayList<ImporderMonitorBean.ListBean> mDataList;
    private ImportOrdersMonitorRecycleAdapter mAdapter;
    private RecyclerView mRvContent;
    /**
     * Set by setHeight on the first height; once true, the pre-draw listeners remove themselves.
     */
    private boolean isMeasured = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_import_orders_monitor_pager_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRvContent = $(R.id.rv_content);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Setup happens when the transition animation is created; by then onActivityCreated has
        // already found mRvContent.
        Bundle bundle = getArguments();
        if (bundle != null) {

            mDataList = bundle.getParcelableArrayList("data");
            // A missing key gives 0, which takes the request branch.
            final int mPage = bundle.getInt("page");

            // Only page 1 with a list skips the network. A null list on page 1 also falls through
            // to the request.
            if (null != mDataList && mPage == 1) {
                ViewTreeObserver observer = mRvContent.getViewTreeObserver();

                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Pre-draw can fire several times before setHeight runs; the listener
                        // removes itself only once isMeasured is true.
                        if (!isMeasured) {
                            setHeight(mRvContent.getMeasuredHeight());
                        }
                        if (isMeasured) {
                            mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
                // When an earlier pass already measured the list, the existing adapter is set
                // again instead of a new one being built.
                if (isMeasured && mAdapter != null) {
                    mRvContent.setAdapter(mAdapter);
                }

            } else {
                String url = "router/api?method=resource.paginationItemOrResource&version=1.0.0";
                Map<String, Object> map = new HashMap<>();
                map.put("type", "1");
                map.put("itemType", "H_SHOP");
                // A later page asks with the same search name as the first page it belongs to.
                map.put("name", bundle.getString("name", ""));

                Map<String, Object> queryMap = new HashMap<>();
                // The page is sent as a number here, while the picker page sends "1" as a string.
                queryMap.put("page", mPage);
                queryMap.put("size", "9");
                map.put("query", queryMap);
                loadData(url, map, 1);

            }
            // Three columns with spacing of 10 and 10; both branches get the same decoration and
            // layout manager.
            mRvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
            mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
        }
        return null;
    }

    public void loadData(String url, Map params, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {

                Object dataObj = commonClass.getData();
                // Only code "0" is parsed. Other codes and failures take no action, so no adapter
                // is built.
                if ("0".equals(commonClass.getCode())) {
                    ImporderMonitorBean data = JSON.parseObject(dataObj.toString(), ImporderMonitorBean.class);
                    setData(data);
                }
            }

            @Override
            public void onFailed(String result, int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }


    public void setHeight(int height) {
        isMeasured = true;
        // mAdapter null keeps it to one adapter per fragment, and isAdded skips building once the
        // fragment is detached, although isMeasured is still set.
        if (mAdapter == null && isAdded()) {
            // The measured height is handed to the adapter together with the list.
            mAdapter = new ImportOrdersMonitorRecycleAdapter(mDataList, height, mActivity);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void ItemClickListener(int position, View view, ImporderMonitorBean.ListBean data) {
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();

        CommonBridgeWebViewFragment webFragment = new CommonBridgeWebViewFragment();
        Map<String, Object> paramsMap = new HashMap<>();
        // The token comes from stored preferences, and ownerUkid is sent empty.
        paramsMap.put("token", sp.getValue("sp_token"));
        paramsMap.put("shopId", data.getUkid());
        paramsMap.put("shopName", data.getName());
        paramsMap.put("ownerUkid", "");
        //把传进来的map直接转成json对象

        JSONObject json = new JSONObject(paramsMap);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://192.168.6.31/app/OrderMonitor/");
        bundle.putString("oppositeUrl", "http://192.168.6.31/app/OrderMonitorInstruction/");
        bundle.putString("data", json.toString());
        bundle.putString("title", "订单获取监控");
        bundle.putString("outSiteTitle", "订单下载监控说明");
        webFragment.setArguments(bundle);
        pushFragment(webFragment);
    }

    public void setData(ImporderMonitorBean data) {
        mDataList = data.getList();
        // A new listener is needed because this page's grid has no adapter yet. The next pre-draw
        // reports the height, and setHeight builds the adapter from the list just stored.
        ViewTreeObserver observer = mRvContent.getViewTreeObserver();

        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    setHeight(mRvContent.getMeasuredHeight());
                }
                if (isMeasured) {
                    mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

}
