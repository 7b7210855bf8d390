/*
 * Shows the arrival rule and the order discount term for one contract. requestDatas stores the
 * contractUkid from the arguments, wires the empty view to retry, and requestHttp posts the
 * request. The first record of a successful response picks which string resources fill the two
 * text views. Non-zero codes, empty lists and failures all show the empty view, and clicking it
 * sends the same request again.
 */
package com.synelio.contract.orders.place_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ObligationItemBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObligationItemFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvArrivalTime;
    private TextView mTvOrderDiscount;
    private Button mBtnConfirm;
    private StateLayout mStateLayout;
    /**
     * Kept so retries from the empty view reuse the id. It stays null until requestDatas finds
     * arguments.
     */
    private Long mContractUkid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_obligation, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvArrivalTime = (TextView) $(R.id.tv_arrival_time);
        mTvOrderDiscount = (TextView) $(R.id.tv_order_discount);
        mBtnConfirm = (Button) $(R.id.btn_confirm);
        mStateLayout = (StateLayout) $(R.id.sl_state);
        // Progress stays up until a response switches to content or to the empty view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ObligationItemFragment) {
            mActivity.setTitle(R.string.obligation_item);
        }
    }


    @Override
    public void requestDatas() {
        mBtnConfirm.setOnClickListener(this);
        // A retry re-posts with mContractUkid. requestHttp does not switch back to the progress
        // view.
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHttp();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null){
            // Bundle.getLong gives 0 when the key is missing, so a missing id is stored and sent
            // as 0.
            mContractUkid= bundle.getLong("contractUkid");
            requestHttp();
        }
    }

    /**
     * Builds a fresh map on each call, so every retry sends the current mContractUkid.
     */
    public void requestHttp(){
        String url = "router/api?method=pbResourceModify.getDdObligationOrdersBycontractUkid&version=1.0.0";
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid",mContractUkid);
        loadData(url, map, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            popFragment();
        }
    }


    public void loadData(String url, Map map, final int what){
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass mode, int what) {
                Object data = mode.getData();
                // Code "0" with non-null data is shown. Any other response, and onFailed,
                // show the empty view with its retry.
                if (data != null && mode.getCode().equals("0")){
                    List<ObligationItemBean> list = JSON.parseArray(mode.getData().toString(), ObligationItemBean.class);
                    // Only a non-empty list reaches setData, which reads its first element.
                    if (mode.getData() != null && list.size() != 0) {
                        setData(list);
                    }else {
                        mStateLayout.showEmptyView(getString(R.string.not_setting), true);
                    }
                } else {
                    mStateLayout.showEmptyView(getString(R.string.not_setting), true);
                }
            }

            @Override
            public void onFailed(String msg, int what) {
                // The failure message itself is shown in the empty view, which keeps its retry
                // click.
                mStateLayout.showEmptyView(msg, true);
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    private void setData(List<ObligationItemBean> list) {
        // Default type "0" formats min and max into the arrival-time string, and type "1" formats
        // them into the arrival-quantity string. Any other type leaves the text as the layout set
        // it.
        ObligationItemBean itemBean = list.get(0);
        //到货时间or数量限制
        if (itemBean.getDefaultType().equals("0")){
            mTvArrivalTime.setText(StringUtils.getResourceStr(mActivity,R.string.arrival_time, itemBean.getDefaultValueMin(), itemBean.getDefaultValueMax()));
        }else if (itemBean.getDefaultType().equals("1")){
            mTvArrivalTime.setText(StringUtils.getResourceStr(mActivity,R.string.arrival_num, itemBean.getDefaultValueMin(), itemBean.getDefaultValueMax()));
        }
        //订单优惠or容忍条款
        if (itemBean.getRewandType().equals("0")){
            // Reward type "0" shows the fixed tolerance text; every other value formats
            // getRewandValue into the discount string.
            mTvOrderDiscount.setText(getString(R.string.rongren));
        }else {
            mTvOrderDiscount.setText(StringUtils.getResourceStr(mActivity,R.string.order_discount, itemBean.getRewandValue()));
        }
        // The content view replaces the progress or empty view only after both texts are set.
        mStateLayout.showContentView();
    }
}
