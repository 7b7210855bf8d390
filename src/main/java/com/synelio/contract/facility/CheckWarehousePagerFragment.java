/*
 * Loads the warehouses tied to the current business task and picks which paged child list to show.
 * requestDatas reads a task bean from the arguments and posts a query carrying its business id
 * under "ownerUkid", with type "H_STOCK". onLoadSuccess parses the reply into
 * CheckoutWarehouseBean. With exactly one warehouse it skips the warehouse choice and opens
 * CheckFacilityTypeFragment with that warehouse's ukid; with more, it pages the warehouse list
 * through CheckWarehouseFragment. The choice is stored in isFacilityTitle, so setTitle can later
 * restore the matching title when this fragment is back on top.
 */
package com.synelio.contract.facility;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.BuyBean;
import com.synelio.contract.bean.facility.CheckoutWarehouseBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择仓库/设施类型的分页容器
 *
 */
@Route(path = "/contract/CheckWarehousePagerFragment")
public class CheckWarehousePagerFragment extends CommonBasePagerFragment {

    /**
     * Request code passed to loadData and checked in onLoadSuccess; it is the only request this
     * fragment issues.
     */
    public static final int CHECKOUT_WAREHOUSE_REQUEST_CODE = 0;

    /**
     * Set from the task bean in requestDatas and forwarded to child pages as "businessId"; stays
     * null when the bean has no business id, in which case the key is left out of the bundle.
     */
    private String mBusinessId;
    //是否设施类型页面
    private boolean isFacilityTitle;

    /**
     * Acts only when peekFragment returns this fragment, so a child page on top keeps its own
     * title; isFacilityTitle stays false until a load returns exactly one warehouse.
     */
    @Override
    public void setTitle() {
        //仅当当前页面位于栈顶时设置标题
        if (peekFragment() instanceof CheckWarehousePagerFragment) {
            if (isFacilityTitle) {
                mActivity.setTitle(R.string.string_contract_checkout_facility_type_title);
            } else {
                mActivity.setTitle(R.string.contract_string_choose_warehouse_title);
            }
        }

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Missing arguments, a missing task bean or a blank business id all end in the empty view,
        // and no request is sent.
        if (getArguments() != null && getArguments().getSerializable("key_card_desk_function_details") != null) {
            CardDeskFunctionResponseBean.TaskBean item = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (item != null && !StringUtils.isNullString(item.getBusinessId())) {
                mBusinessId = item.getBusinessId();
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("ownerUkid", mBusinessId);
                Map<String, Object> contentParamsMap = new HashMap<>();
                // The size setting sits inside the nested "query" map, not at the top level of the
                // request.
                contentParamsMap.put("size", -1);
                paramsMap.put("query", contentParamsMap);
                paramsMap.put("type", "H_STOCK");
                loadData("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", paramsMap, CHECKOUT_WAREHOUSE_REQUEST_CODE);
            } else {
                mStateLayout.showEmptyView(true);
            }
        } else {
            mStateLayout.showEmptyView(true);
        }
    }

    @Override
    public void onRefreshListener() {
        // Pull-to-refresh reruns the whole load, including the argument checks.
        requestDatas();
    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onLoadSuccess(String data, int what) {
        // An empty reply shows the system error view and falls back to the warehouse title.
        if (StringUtils.isNullString(data)) {
            mStateLayout.showSystemView(true);
            mActivity.setTitle(R.string.contract_string_choose_warehouse_title);
        } else if (what == CHECKOUT_WAREHOUSE_REQUEST_CODE) {
            CheckoutWarehouseBean checkoutWarehouseBean = JSON.parseObject(data, CheckoutWarehouseBean.class);
            // A null bean, a null list or an empty list all go to the empty view in the else
            // branch.
            if (checkoutWarehouseBean != null && checkoutWarehouseBean.getList() != null && checkoutWarehouseBean.getList().size() > 0) {
                Bundle bundle = new Bundle();
                if(StringUtils.isNoneNullString(mBusinessId)) {
                    bundle.putString("businessId", mBusinessId);
                }
                try {
                    // For example, a one-item list takes this branch: the loop runs once and
                    // builds a list with one blank BuyBean, giving setData one item, while the
                    // real warehouse id travels in the bundle as "stockId".
                    if (checkoutWarehouseBean.getList().size() == 1) {//只有一个仓库时，直接进入设施类型页面
                        isFacilityTitle = true;
                        mActivity.setTitle(R.string.string_contract_checkout_facility_type_title);
                        ArrayList<BuyBean> list = new ArrayList<>();
                        for (int i = 0; i < 1; i++) {
                            BuyBean contractOverviewdata = new BuyBean();
                            list.add(contractOverviewdata);
                        }
                        //将仓库ukid传递至下一页面
                        bundle.putString("stockId", checkoutWarehouseBean.getList().get(0).getAbstractObjectUkid());
                        setData(1, 1, CheckFacilityTypeFragment.class.getName(), bundle, list);
                    } else {
                        isFacilityTitle = false;
                        mActivity.setTitle(R.string.contract_string_choose_warehouse_title);
                        // Passes the whole warehouse list with its size and 10, where the
                        // single-warehouse branch passes 1 and 1.
                        setData(checkoutWarehouseBean.getList().size(), 10, CheckWarehouseFragment.class.getName(), bundle, checkoutWarehouseBean.getList());
                    }
                } catch (Exception e) {
                    // Any exception from building the bundle or from setData is caught here and
                    // turned into the system error view.
                    e.printStackTrace();
                    mStateLayout.showSystemView(true);
                }
            } else {
                mStateLayout.showEmptyView(true);
                mActivity.setTitle(R.string.contract_string_choose_warehouse_title);
            }
        }
    }

    /**
     * Shows the server's error text when there is any, otherwise the default system view.
     */
    @Override
    public void onLoadError(String errorInfo) {
        if (StringUtils.isNullString(errorInfo)) {
            mStateLayout.showSystemView(true);
        } else {
            mStateLayout.showSystemView(errorInfo, true);
        }
    }
}
