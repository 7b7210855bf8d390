/*
 * Shows one page of the warehouse grid inside the pager built by RealStockFragment, reading
 * "dataList", "page" and "businessSet" from its arguments. Page 1 with a supplied list uses that
 * list; any other page fetches its own data through NoHttpUtils. Both paths wait for a pre-draw
 * pass to measure the grid, set each item to a fifth of the grid height less 40dp, and build the
 * adapter once in setHeight. Tapping an item opens WhouseStockFragment for that warehouse.
 */
package com.synelio.resource_center.fragment.whousestock;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.whousestock.RealTimeStockAdapter;
import com.synelio.resource_center.bean.whousestock.RealStockBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * desc: 仓库列表_子fragment
 */

public class RealStockItemFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Differs from the parent's code, and onSucceed accepts only responses carrying this code.
     */
    private static final int GET_INVENT_DEFINITION_REQUEST_CODE = 0x45;
    private static final int GET_INVENT_DEFINITION_PAGESIZE = 10;
    /**
     * Response code string that onSucceed treats as success.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";

    private GridView mGridView;
    private View mRootView;
    private ArrayList<RealStockBean.InventoryBean> inventoryBeanArrayList;
    private RealTimeStockAdapter mAdapter;

    private ArrayList<String> businessSet;

    /**
     * Item height in pixels, derived from the measured grid height.
     */
    private int itemHeight;
    /**
     * Set in setHeight; once true, no listener measures again and each removes itself.
     */
    private boolean isMeasured = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.res_center_realtimestock_item_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGridView = (GridView) $(R.id.message_gridview);
        mGridView.setOnItemClickListener(this);
        // Runs after the grid lookup because both data paths read mGridView.
        initData();
    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof RealStockItemFragment) {
            mActivity.setTitle(getString(R.string.res_center_realstock_title));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom transition animation.
        return null;
    }

    public void initData() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            inventoryBeanArrayList = bundle.getParcelableArrayList("dataList");
            // getInt returns 0 when "page" is missing, which takes the request branch below.
            int page = bundle.getInt("page");
            businessSet = (ArrayList) bundle.getSerializable("businessSet");
            // The grid has no height before layout, so measuring waits for the first pre-draw.
            if (null != inventoryBeanArrayList && page == 1) {                                //　设置第一页数据
                ViewTreeObserver viewTreeObserver = mGridView.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) {
                            Rect push_rect = new Rect();
                            mGridView.getDrawingRect(push_rect);
                            // For example, a 1040px drawing rect with 40dp equal to 120px gives
                            // (1040 - 120) / 5 = 184px per item, which fits five rows.
                            itemHeight = (push_rect.height() - ConvertUtils.dip2px(mActivity, 40)) / 5;
                            setHeight(itemHeight);
                        }
                        // Returning true lets every draw proceed. The listener removes itself
                        // after the first measurement.
                        if (isMeasured) {
                            mGridView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            } else {
                // Also reached on page 1 when no list was passed, so that page is fetched too.
                requestHttp(page, GET_INVENT_DEFINITION_PAGESIZE, "name");
            }
        }
    }

    public void requestHttp(int page, int size, String sort) {
        Map<String, Object> map = new HashMap<>(8);
        Map<String, Object> query_map = new HashMap<>(6);
        map.put("businessSet", businessSet);
        query_map.put("page", page);
        query_map.put("size", size);
        query_map.put("sort", sort);
        map.put("query", query_map);
        loadData("router/api?method=inventoryQuery.getInventoryDefinitionQueryList&version=1.0.0", map, GET_INVENT_DEFINITION_REQUEST_CODE);
    }

    public void loadData(final String requestURL, final Map<String, Object> paramsMap, final int requestCode) {
        NoHttpUtils.httpPost(requestURL, paramsMap, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int requestCode) {
                // All four checks must hold; otherwise the response is dropped and the grid stays
                // empty.
                if (null != commonClass && null != commonClass.getData() && requestCode == GET_INVENT_DEFINITION_REQUEST_CODE && REQUEST_SUCCESS_CODE.equals(commonClass.getCode())) {
                    RealStockBean data = JSON.parseObject(commonClass.getData().toString(), RealStockBean.class);
                    if (data != null) {
                        setData(data);
                    }
                }
            }

            // Failures are ignored, and the grid stays empty.
            @Override
            public void onFailed(String errorInfo, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }

        }, requestCode);
    }


    /**
     * desc: 刷新MessageGrid
     *
     * @param data 接收到的返回数据
     */
    private void setData(RealStockBean data) {
        // Replaces the list and leaves adapter creation to the next pre-draw; if measurement
        // already happened, the listener only removes itself.
        inventoryBeanArrayList = data.getList();
        ViewTreeObserver viewTreeObserver = mGridView.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    Rect push_rect = new Rect();
                    mGridView.getDrawingRect(push_rect);
                    itemHeight = (push_rect.height() - ConvertUtils.dip2px(mActivity, 40)) / 5;
                    setHeight(itemHeight);
                }
                if (isMeasured) {
                    mGridView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    public void setHeight(int height) {
        // Set before the adapter check, so measurement is not repeated even when no adapter can be
        // built because the fragment is detached or the list is null.
        isMeasured = true;
        // The adapter is created once, with the list and item height fixed at this point.
        if (mAdapter == null && isAdded() && inventoryBeanArrayList != null) {
            mAdapter = new RealTimeStockAdapter(mActivity, inventoryBeanArrayList, height);
            mGridView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks the list for null, empty and null entries before opening details for the tapped
        // position.
        if (inventoryBeanArrayList != null && !inventoryBeanArrayList.isEmpty() ){
            if (inventoryBeanArrayList.get(position) != null){
                Fragment fragment = new WhouseStockFragment();
                Bundle bundle = new Bundle();
                // The details fragment gets the warehouse's inventoryDefinitionUkid and uses its
                // name as the title.
                bundle.putString("inventoryDefinitionUkid", inventoryBeanArrayList.get(position).getInventoryDefinitionUkid());
                bundle.putString("title",inventoryBeanArrayList.get(position).getName());
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }
    }
}
