/*
 * Loads all goods items of a contract in one request and passes them to the base pager. The pager
 * splits them into pages of 7, each shown by InfoCardOrderDetailFragment. onViewCreated hides the
 * confirm button and blocks swiping, and requestDatas and onResponse are linked by request code 1.
 */
package com.synelio.contract.contract.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.InfoCardContractGoodsDetailBean;
import com.synelio.contract.core.BaseViewPagerFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

public class InfoCardOrderDetailViewPagerFragment extends BaseViewPagerFragment {
    private String mContractUkid;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs first, because mConfirmBtn and mCustomScroll are fields of the base class that are
        // changed below.
        super.onViewCreated(view, savedInstanceState);

        //去掉确定按钮
        mConfirmBtn.setVisibility(View.INVISIBLE);
        //屏蔽左右滑动事件
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Returning true consumes every touch, so the pages can't be swiped by hand.
                return true;
            }
        });
    }

    @Override
    public void onResponse(String response, int code) {
        // Only request code 1, the one requestDatas sends, is handled.
        if (code == 1) {
            InfoCardContractGoodsDetailBean bean = JSON.parseObject(response, InfoCardContractGoodsDetailBean.class);
            // A null bean, a null list or an empty list shows the empty view, and clicking it
            // retries the request.
            if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
                mStateLayout.showEmptyView(true);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestDatas();
                    }
                });
            } else {

                // The bean goes to the base class with its total, 7 items per page and the name of
                // the page fragment class.
                setData(bean, bean.getTotal(), 7, InfoCardOrderDetailFragment.class.getName());
            }
        }


    }

    @Override
    public void setTitle() {
        mActivity.setTitle(R.string.contract_modify_info_card_goods_details_title);

    }

    @Override
    public void requestDatas() {

        if (null != getArguments() && !StringUtils.isNullString(getArguments().getString("key_modify_payment_item_contract_ukid"))) {

            mContractUkid = getArguments().getString("key_modify_payment_item_contract_ukid");
            Map<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("contractUkid", mContractUkid);
            paramsMap.put("page", 1);
            // Page 1 with size 999 fetches the whole list at once. A contract with more than 999
            // items would show only the first 999.
            paramsMap.put("size", 999);
            sendRequest("router/api?method=pbResourceModify.getDdContractItemPublishs&version=1.0.0", paramsMap, 1);
        } else {
            // Unlike the sibling fragments, a missing contract id shows the empty view here, not
            // the system view, and clicking it retries.
            mStateLayout.showEmptyView(true);
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDatas();
                }
            });
        }
    }
}
