/*
 * Shows one page of storage registration bills in a single-column RecyclerView and opens a bill's
 * details when it is tapped. If the arguments carry page 1 together with a list, that list is
 * shown as is; any other page, or a missing list, triggers a filter request with the page, search
 * text and the three key lists. Either way the adapter is built inside a pre-draw listener, so the
 * RecyclerView's measured height exists and can be handed to StorageBillAdapter. Tapping a row
 * copies the bill's fields into a ScanTempAreaBean and pushes WarehouseRegistFormDetailsFragment
 * with it.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.StorageBillAdapter;
import com.synelio.taskcenter.bean.EnterWareHandOver.ScanTempAreaBean;
import com.synelio.taskcenter.bean.StorageBillBean;
import com.synelio.taskcenter.fragment.warehouse_handover.WarehouseRegistFormDetailsFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageBillItemFragment extends BaseFragment implements StorageBillAdapter.OnItemClickListener {

    private RecyclerView idStorageBillRv;

    private ArrayList<StorageBillBean.StorageBillItemBean> storageBillList;

    private StorageBillAdapter mAdapter;

    /**
     * Set on the first setHeight call. The pre-draw listeners remove themselves once it is set, so
     * they do not measure and rebuild on every frame.
     */
    private boolean isMeasured = false;

    private static final int GET_BILL_REQUEST_CODE = 69;//获取入库单列表接口请求码
    private static final int GET_BILL_PAGESIZE = 5;//入库单列表显示数量
    private static final String REQUEST_SUCCESS_CODE = "0";
    /**
     * Created lazily and reused by every requestHttp call; each call overwrites the same six keys,
     * so no values from an earlier page or filter remain.
     */
    private Map<String, Object> reqParamMap;
    private String searchText;
    private List<String> businessIdList;
    private List<String> ownerList;
    private List<String> statusList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_center_getbill_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        idStorageBillRv = $(R.id.idStorageBillRv);
        initData();
    }

    @Override
    public void setTitle() {
        // Only sets the title when this fragment is the top of the stack, so a call while another
        // fragment is shown leaves that fragment's title alone.
        if (peekFragment() instanceof StorageBillItemFragment){
            mActivity.setTitle(getString(R.string.whouse_regist_form));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null leaves the transition to the fragment manager's default handling rather
        // than a custom animation.
        return null;
    }

    public void initData() {
        searchText = "";
        // Zero spacing on both axes with one grid column makes the list behave as a plain vertical
        // list.
        idStorageBillRv.addItemDecoration(new SpaceItemDecoration(0, 0));
        idStorageBillRv.setLayoutManager(new GridLayoutManager(mActivity, 1));

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and no adapter is ever set, so the list stays empty.
        if (bundle != null) {
            storageBillList = bundle.getParcelableArrayList("dataList");
            int page = bundle.getInt("page");
            searchText = bundle.getString("searchText");
            businessIdList = (List<String>) bundle.getSerializable("businessIdList");
            ownerList = (List<String>) bundle.getSerializable("ownerList");
            statusList = (List<String>) bundle.getSerializable("statusList");
            // The preloaded list is used only for page 1; page 1 with a null list still goes to
            // the network. A missing "page" key reads as 0 and is requested as page 0.
            if (storageBillList != null && page == 1){
                //获取入库开单首页数据的高度，然后设置到列表数据显示
                ViewTreeObserver vto = idStorageBillRv.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (isMeasured == false) {
                            int measuredHeight = idStorageBillRv.getMeasuredHeight();
                            setHeight(measuredHeight);
                        }
                        // The listener removes itself after its first pass whether or not it
                        // measured. Returning true lets that frame draw.
                        idStorageBillRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }else {
                requestHttp(page, searchText, businessIdList, ownerList, statusList);
            }

        }
    }

    /**
     * @param businessIdList 单据号key集合；
     * @param ownerList      货主key 集合；
     * @param statusList     状态key 集合；
     */
    public void requestHttp(int page, String searchText, List<String> businessIdList, List<String> ownerList, List<String> statusList) {
        // The method and version are sent as query parameters on a relative path, which
        // NoHttpUtils resolves.
        String url = "router/api?method=swStorageRegistService.filterSwStorageRegistList&version=1.0.0";
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("pageNo", page);
        reqParamMap.put("pageSize", GET_BILL_PAGESIZE);
        reqParamMap.put("searchValue", searchText);
        reqParamMap.put("businessIdList", businessIdList);
        reqParamMap.put("ownerList", ownerList);
        reqParamMap.put("statusList", statusList);
        // GET_BILL_REQUEST_CODE travels with the request and comes back as what, which onSucceed
        // checks before parsing.
        loadData(url, reqParamMap, GET_BILL_REQUEST_CODE);
    }

    public void loadData(String url, Map<String, Object> map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                if (commonClass != null && commonClass.getData() != null) {
                    // A response is used only when the request code matches and the server code is
                    // exactly "0". Any other response, and every failure, is dropped silently,
                    // leaving the list as it was.
                    if (what == GET_BILL_REQUEST_CODE && REQUEST_SUCCESS_CODE.equals(commonClass.getCode()) ){
                        // The data object is turned back into a JSON string and parsed again by
                        // fastjson into the typed bean.
                        StorageBillBean storageBillBean = JSON.parseObject(commonClass.getData().toString(), StorageBillBean.class);
                        if (storageBillBean != null) {
                            setData(storageBillBean);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error, int what) {
            }
        }, what);
    }

    private void setData(StorageBillBean storageBillBean){
        // Stored before the listener is added, so setHeight sees the new list when the next frame
        // is drawn.
        storageBillList = storageBillBean.getList();
        ViewTreeObserver vto = idStorageBillRv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isMeasured == false) {
                    int measuredHeight = idStorageBillRv.getMeasuredHeight();
                    setHeight(measuredHeight);
                }
                idStorageBillRv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    // 设置到列表页面
    public void setHeight(int measuredHeight) {
        // Set before the guard below, so a call that skips building the adapter (fragment detached
        // or list null) still counts as measured.
        isMeasured = true;
        // The adapter is built at most once. isAdded keeps mActivity from being used after the
        // fragment has been detached, which can happen while the request is in flight.
        if (mAdapter == null && isAdded() && storageBillList != null) {
            mAdapter = new StorageBillAdapter(storageBillList, measuredHeight, mActivity);
            idStorageBillRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so the call is skipped when this fragment is not a subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void itemClickListener(int position, View view, StorageBillBean.StorageBillItemBean storageBillItem) {
        // The tapped row's bill fields are copied one by one into the bean that the details screen
        // reads under "warehouse_regist_form_details_KEY".
        ScanTempAreaBean scanTempAreaBean = new ScanTempAreaBean();
        scanTempAreaBean.setOwnerName(storageBillItem.getOwnerName());
        scanTempAreaBean.setRegistTime(storageBillItem.getRegistTime());
        scanTempAreaBean.setBillType(storageBillItem.getBillType());
        scanTempAreaBean.setBillTypeName(storageBillItem.getBillTypeName());
        scanTempAreaBean.setStatus(storageBillItem.getStatus());
        scanTempAreaBean.setBusinessNo(storageBillItem.getBusinessNo());
        scanTempAreaBean.setBusinessUnitId(storageBillItem.getBusinessUnitId());
        scanTempAreaBean.setBusinessUnitName(storageBillItem.getBusinessUnitName());
        scanTempAreaBean.setCarNo(storageBillItem.getCarNo());
        // 联系人名字和电话
        scanTempAreaBean.setContactName(storageBillItem.getContactName());
        scanTempAreaBean.setContactPhone(storageBillItem.getContactPhone());
        // 件数
        scanTempAreaBean.setQty(storageBillItem.getQty());
        // 承运商字段
        scanTempAreaBean.setUnitName(storageBillItem.getUnitName());
        scanTempAreaBean.setExpressBrandName(storageBillItem.getExpressBrandName());

        Bundle bundle = new Bundle();
        bundle.putSerializable("warehouse_regist_form_details_KEY", scanTempAreaBean);
        Fragment fragment = new WarehouseRegistFormDetailsFragment();
        fragment.setArguments(bundle);
        // The details screen is pushed above this list, so going back returns to this page with
        // its adapter intact.
        pushFragment(fragment);
    }
}
