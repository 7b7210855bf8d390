/*
 * Loads and shows one page of the bank cards bound to a business. init reads businessId, the
 * 0-based page "pos" and the page size "num" from the arguments. It then posts a
 * getsBindingBankCard request with a 1-based page number, and onSuccess parses the reply into a
 * CardListAdapter. If the arguments are missing, no request is sent and the list stays empty.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.moneyhouse.CardListAdapter;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.HashMap;
import java.util.Map;

public class BindBankCardListFragment extends FinancialCenterParentFragment {

    private RecyclerView mRecyclerView;

    /**
     * Kept as a field because onSuccess needs it to give the adapter the same 1-based page number
     * that was requested.
     */
    private int pos;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_bindcard_list;
    }

    @Override
    protected void init(View view) {

        mRecyclerView = (RecyclerView) findView(view, R.id.rv_content);

        Bundle bundle = getArguments();

        // Both spacing values are 7 dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dip2px(mActivity, 7), ConvertUtils.dip2px(mActivity, 7)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity){

            @Override
            public boolean canScrollVertically() {
                // Scrolling is disabled both ways, so the list shows only the rows that fit.
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        if (bundle != null) {

            String businessId = bundle.getString("businessId");
            // This value is 0-based, as set by UnbindBankCardFragment.showViewpager, which is why
            // one is added before sending it.
            pos = bundle.getInt("pos");
            int num = bundle.getInt("num");

            Map<String, Object> params = new HashMap<>();
            Map<String, Object> query = new HashMap<>();

            params.put("businessId", businessId);
            // For example, pos 0 with num 4 requests page 1 of up to four cards.
            query.put("page",pos+1);
            query.put("size",num);

            params.put("query",query);

            // Request code 0 sends the reply to the what == 0 branch of onSuccess.
            httpPost("router/api?method=acBinding.getsBindingBankCard&version=1.0.0", params, 0,false,"");
        }
    }

    @Override
    public void onSuccess(CommonClass entity, int what) {

        if (what == 0) {

            // A code of "0" marks success; any other code shows the server message as a toast.
            if (TextUtils.equals("0", entity.getCode())) {

                BindCardBean.DataBean data = JSON.parseObject(entity.getData().toString(), BindCardBean.DataBean.class);

                // The adapter receives the 1-based page number, matching the page that was
                // requested.
                CardListAdapter cardListAdapter = new CardListAdapter(mActivity,data.getList(),pos+1);

                mRecyclerView.setAdapter(cardListAdapter);

            } else {
                toast(entity.getMsg());
            }
        }

    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
