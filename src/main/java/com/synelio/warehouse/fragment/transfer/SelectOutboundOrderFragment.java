/*
 * Lists the outbound orders that match a scanned code at a job point, with pull-to-refresh and
 * load-more, and opens the handover view of a tapped order. Its three POST requests all come back
 * to onSuccess, which picks a branch by request code: 600 fills the first page, 700 appends the
 * next page, and 1 brings the handover detail. The page field holds the next page to fetch and
 * grows by one after each non-empty page. beanList is shared with the adapter, so appended rows
 * show after a notify. Tapping a row stores its storageNo and position in fields, which the
 * handover branch later puts into the arguments of TransferConfirmFragment.
 */
package com.synelio.warehouse.fragment.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.transfer.SelectOutboundOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：中转仓选择出库单
 */
public class SelectOutboundOrderFragment extends BaseHorScreenFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private String mBuId;
    private Map<String, Object> mMapProductDetail;
    private ListView mLvProductDetail;
    private SelectOutboundOrderAdapter mAdapter;
    private int p = 0;

    /**
     * Request codes that onSuccess compares against what; 1 is the code passed by the row-click
     * request.
     */
    private final int SELECT_OUT_LIST_BOUND = 600;
    private final int SELECT_OUT_LIST_BOUND_OVER = 700;
    private final int SELECT_OUT_BOUND = 1;

    private SelectOutBoundOrderBean selectoutboundorderbean;
    private CustomSwipeRefreshLayout mCsReflesh;

    @Override
    public int getContentId() {
        return R.layout.fragment_select_outbound_order;
    }

    private ImageView backview;
    private TextView nodate;
    private LinearLayout itembun;

    @Override
    public void initView(View view) {
        backview = (ImageView) $(R.id.imgiew_backview);
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mLvProductDetail = (ListView) findView(view, R.id.lv_product_detail);
        nodate = (TextView) $(R.id.the_in_date);
        itembun = (LinearLayout) $(R.id.recycleview_item_btn);
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_outdan_outbound_order));
        // These three arguments come from ScanWaybillNumFragment and must be set before
        // getProductDetail, because httpdata reads codeinte and jobPointUkid.
        codeinte = getArguments().getString("codeinte");
        mBuId = getArguments().getString("businessId");
        jobPointUkid = getArguments().getString("jobPointUkid");
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
        getProductDetail();
    }

    private void getProductDetail() {
        // The first load always asks for page 1 with 20 rows.
        httpPost("router/api?method=storage.scanOutSid&version=1.0.0", httpdata(1, 20), SELECT_OUT_LIST_BOUND, false, null);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
    }

    /**
     * For example, httpdata(2, 20) gives {baseQuery:{page:2,size:20}, barCode:codeinte,
     * jobPointUkid:...}, so the barCode key carries the scanned code and not the barCode field.
     */
    private Map<String, Object> httpdata(int page, int size) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("page", page);
        map2.put("size", size);
        map.put("baseQuery", map2);
        map.put("barCode", codeinte);
        map.put("jobPointUkid", jobPointUkid);
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_select_outbound_order);
    }
    /**
     * The next page to request: after the first page loads it goes from 1 to 2, onLoad asks for
     * page 2, and a non-empty reply moves it to 3.
     */
    private int page = 1;

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator is stopped for every response before any branch runs, so a failed
        // or empty reply still ends the pull animation.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        // Parse errors and null data or code end up in this catch and are only logged, so the user
        // sees no message for them.
        try {
            if (SELECT_OUT_BOUND == what) {
                if (commonClass.getCode().equals("0")) {
                    // The handover data is passed in the Bundle with the row's barCode and
                    // position, which were stored by the click listener before the request was
                    // sent.
                    StorageHandoverViewBean sr = JSON.parseObject(commonClass.getData().toString(), StorageHandoverViewBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dataalllist", sr);
                    bundle.putString("businessId", mBuId);
                    bundle.putString("barCode", barCode);
                    bundle.putString("codeinte", codeinte);
                    bundle.putString("jobPointUkid",jobPointUkid);
                    bundle.putInt("positioninto", positioninto);
                    TransferConfirmFragment transferConfirmFragment = new TransferConfirmFragment();
                    transferConfirmFragment.setArguments(bundle);
                    pushFragment(transferConfirmFragment);
                } else {
                    toast("" + commonClass.getMsg());
                }
            } else if (SELECT_OUT_LIST_BOUND == what) {
                if (commonClass.getCode().equals("0")) {
                    // Each successful first-page reply builds a new adapter and merge adapter,
                    // replaces the list's adapter and attaches a fresh click listener.
                    MergeAdapter mergeAdapter = new MergeAdapter();
                    selectoutboundorderbean = JSON.parseObject(commonClass.getData().toString(), SelectOutBoundOrderBean.class);
                    ArrayList<SelectOutBoundOrderBean.ListEntity> listBean = (ArrayList<SelectOutBoundOrderBean.ListEntity>) selectoutboundorderbean.getList();
                    if (listBean != null&&listBean.size()>0) {
                        // The list is cleared and refilled in place rather than replaced, so the
                        // same instance stays shared with the adapter that later load-more calls
                        // notify.
                        beanList.clear();
                        beanList.addAll(listBean);
                        mAdapter = new SelectOutboundOrderAdapter(mActivity, beanList);
                        mergeAdapter.addAdapter(mAdapter);
                        mLvProductDetail.setAdapter(mergeAdapter);
                        page++;
                        mAdapter.setItemClickListener(new SelectOutboundOrderAdapter.ItemClickListener() {
                            @Override
                            public void productDetail(SelectOutBoundOrderBean.ListEntity listBean, int position) {
                                barCode = listBean.getStorageNo();
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("businessId", mBuId);
                                map.put("barCode", barCode);
                                positioninto = position;
                                // Request code 1 sends this reply to the SELECT_OUT_BOUND branch;
                                // the true flag differs from the list requests, which pass false
                                // or use the shorter overload.
                                httpPost("router/api?method=storage.getStorageHandoverView&version=1.0.0", map, 1, true, null);
                            }
                        });
                    } else {
                        // An empty first page shows the base class's empty view instead of a list.
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    }
                } else {
                    toast("" + commonClass.getMsg());
                }
            } else if (SELECT_OUT_LIST_BOUND_OVER == what) {
                // This branch does not check the response code before parsing, and it appends to
                // beanList so that notifyDataSetChanged on the shared adapter shows the new rows.
                selectoutboundorderbean = JSON.parseObject(commonClass.getData().toString(), SelectOutBoundOrderBean.class);
                if (selectoutboundorderbean.getList() != null&&!selectoutboundorderbean.getList().isEmpty()) {
                    beanList.addAll(selectoutboundorderbean.getList());
                    mAdapter.notifyDataSetChanged();
                    mCsReflesh.onRefreshComplete();
                    page++;
                } else {
                    mCsReflesh.onRefreshComplete();
                    // An empty page marks the end of the data and leaves page unchanged, so
                    // another load would ask for the same page again.
                    mCsReflesh.setNoMoreData();
                }
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }

    @Override
    public void onRefresh() {
        // page is reset to 1, and the first-page branch raises it to 2 once the reply succeeds.
        page = 1;
        httpPost("router/api?method=storage.scanOutSid&version=1.0.0", httpdata(1, 20), SELECT_OUT_LIST_BOUND);
    }

    @Override
    public void onLoad() {
        // Uses the page counter, which only moves forward when the matching reply returns rows.
        httpPost("router/api?method=storage.scanOutSid&version=1.0.0", httpdata(page, 20), SELECT_OUT_LIST_BOUND_OVER);
    }

    private String codeinte;
    private ArrayList<SelectOutBoundOrderBean.ListEntity> beanList = new ArrayList<SelectOutBoundOrderBean.ListEntity>();
    private String barCode;
    private int positioninto;
    private String jobPointUkid;
}
