/*
 * Shows the send and delivery time windows for one contract. onActivityCreated binds the views and
 * shows a progress state, requestDatas posts the contractUkid from the arguments, and the
 * response's first record fills both text views. An empty result or a failure replaces the
 * progress with an empty view, and the confirm button pops this fragment.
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
import com.synelio.contract.bean.DeliveryItemTimeBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryItemFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvDeliveryTime;
    private TextView mTvObligationTime;
    private Button mBtnConfirm;
    private StateLayout mStateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvDeliveryTime = (TextView) $(R.id.tv_delivery_time);
        mTvObligationTime = (TextView) $(R.id.tv_obligation_time);
        mBtnConfirm = (Button) $(R.id.btn_confirm);
        mStateLayout = (StateLayout) $(R.id.sl_state);
        // Progress stays up until a response switches to content or to the empty view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // Only the fragment on top sets the activity title, so a covered instance leaves the title
        // alone.
        if (peekFragment() instanceof DeliveryItemFragment) {
            mActivity.setTitle(R.string.delivery_item);
        }
    }

    @Override
    public void requestDatas() {
        // Uses mBtnConfirm, so this must run after onActivityCreated has bound the views. With no
        // arguments no request is sent and the progress view stays.
        mBtnConfirm.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            // Bundle.getLong gives 0 when the key is missing, so a missing id is still sent, as 0.
            Long contractUkid = bundle.getLong("contractUkid");
            String url = "router/api?method=pbResourceModify.getDdDeliverysBycontractUkid&version=1.0.0";
            Map<String, Object> map = new HashMap<>();
            map.put("contractUkid", contractUkid);
            loadData(url, map, 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            popFragment();
        }
    }


    /**
     * Each window is shown as early value, a dash, then late value, formatted into its string
     * resource.
     */
    private void setData(DeliveryItemTimeBean timeBean) {
        String pbSendEarly = String.valueOf(timeBean.getPbSendEarly());
        String pbSendLast = String.valueOf(timeBean.getPbSendLast());
        String pbDeliveryEarly = String.valueOf(timeBean.getPbDeliveryEarly());
        String pbDeliveryLast = String.valueOf(timeBean.getPbDeliveryLast());
        mTvDeliveryTime.setText(StringUtils.getResourceStr(mActivity, R.string.send_time, pbSendEarly + "-" + pbSendLast));
        mTvObligationTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time, pbDeliveryEarly + "-" + pbDeliveryLast));
        mStateLayout.showContentView();
    }


    /**
     * what is passed through to NoHttpUtils; the listener here does not read it.
     */
    public void loadData(String url, Map map, final int what){
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass mode, int what) {
                // A null data field leaves the progress view showing because that path is empty.
                Object data = mode.getData();
                if (data != null){
                    // Only the first parsed record is shown; any further records are ignored.
                    List<DeliveryItemTimeBean> list = JSON.parseArray(mode.getData().toString(), DeliveryItemTimeBean.class);
                    if (list != null && list.size() > 0) {
                        DeliveryItemTimeBean timeBean = list.get(0);
                        setData(timeBean);
                    }else {
                        mStateLayout.showEmptyView(getString(R.string.not_setting), true);
                    }
                }
            }

            @Override
            public void onFailed(String msg, int what) {
                // The failure message itself is shown in the empty view.
                mStateLayout.showEmptyView(msg, true);
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }
}
