/*
 * Shows a list of either brands or models fetched from the server, chosen by an integer flag
 * passed in the fragment arguments. initView reads the flag, business id and category code, sets
 * the title, and sends one of two POST requests. Both responses arrive in onSuccess under request
 * codes 0 and 1, are parsed into the same SelectBrandBean shape, and fill a list adapter. The
 * adapter also receives the flag, business id and category code.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.SelectBrandAdapter;
import com.synelio.resource_center.bean.productiontools.SelectBrandBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Select brand and model
 */

public class SelectBrandFragment extends BaseTitleFragment {

    private ListView mListView;
    private String mBrandId;
    private String mBusinessId;
    private String mEtaCategoryCode;
    private SelectBrandAdapter mAdapter;
    /**
     * Mode switch read from the arguments: 1 is brand mode, and 2 or 3 is model mode. Any other
     * value leaves the title empty and sends no request.
     */
    private int mFlag;

    @Override
    public int getContentId() {
        return R.layout.fragment_select_brand;
    }

    @Override
    public CharSequence getTitle() {

        // Stays empty for any flag other than 1, 2 or 3, including the default 0 before initView
        // has read the arguments.
        String str = "";

        switch (mFlag) {
            case 1:
                str = getString(R.string.resource_select_brand);
                break;
            case 2:
            case 3:
                str = getString(R.string.resource_select_model);
                break;
        }

        return str;
    }

    @Override
    public void initView(View view) {

        mListView = $(R.id.list_view);

        // Without arguments the flag stays 0, so no request is sent and the list stays empty.
        if (null == getArguments()) {
            return;
        }

        mFlag = getArguments().getInt("flag");
        mBusinessId = getArguments().getString("businessId");
        mEtaCategoryCode = getArguments().getString("metaCategoryCode");

        if (1 == mFlag) {//1 select brand 2 select model

            mTitleText.setText(getString(R.string.resource_select_brand));
            requestBrand();
        } else if (2 == mFlag || 3 == mFlag) {

            mTitleText.setText(getString(R.string.resource_select_model));
            // brandId is read only in model mode, because only the model query sends it.
            mBrandId = getArguments().getString("brandId");
            requestCategory();
        }
    }

    /*query brand from server*/
    private void requestBrand() {

        // Only the first page of 20 entries is requested; nothing in this class asks for later
        // pages.
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        map.put("metaCategoryCode", mEtaCategoryCode);

        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", 1);
        queryMap.put("size", 20);

        map.put("query", queryMap);

        // Request code 0 comes back through the shared case in onSuccess.
        httpPost("router/api?method=cmAttribute.queryBrandByCategory&version=1.0.0", map, 0, false, "");
    }

    /*requested model from server*/
    private void requestCategory() {

        Map<String, Object> map = new HashMap<>();
        map.put("brandId", mBrandId);
        map.put("businessUnitId", mBusinessId);
        map.put("metaCategoryCode", mEtaCategoryCode);

        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", 1);
        queryMap.put("size", 20);

        map.put("query", queryMap);

        // Request code 1 takes the same path as the brand response, so models are parsed with the
        // brand bean shape.
        httpPost("router/api?method=cmAttribute.queryModelByCategoryAndBrand&version=1.0.0", map, 1, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case 0:
            case 1:
                // The response is used only when the server code is "0". Other codes, null data or
                // a null list are dropped without any message to the user.
                if ("0".equals(commonClass.getCode())) {

                    if (null != commonClass.getData()) {

                        SelectBrandBean warehouseBean = JSON.parseObject(commonClass.getData().toString(), SelectBrandBean.class);

                        if (null != warehouseBean) {

                            ArrayList<SelectBrandBean.ListBean> listBeen = warehouseBean.getList();

                            if (null != listBeen) {

                                // The adapter is built from the first list received, and again
                                // when the list view has been recreated. Later responses only
                                // call notifyDataSetChanged on that existing adapter.
                                if (null == mAdapter || mListView.getAdapter() != mAdapter) {

                                    mAdapter = new SelectBrandAdapter(listBeen, getActivity(), mFlag, mBusinessId, mEtaCategoryCode);
                                    mListView.setAdapter(mAdapter);
                                } else {

                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
