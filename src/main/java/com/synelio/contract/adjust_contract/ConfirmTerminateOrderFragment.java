/*
 * Shows what terminating a contract affects. initView takes the contract id from either a
 * message-center push or plain arguments, and requestHttp asks getInfluenceTaskDetails about it.
 * The response listener then fills the contract-time and stop-name labels. The confirm button just
 * pops this fragment. The order-detail link pushes ConstractOrderDetailsFragment with flag 1 and
 * whichever of the stop id or the business id list was supplied.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/ConfirmTerminateOrderFragment")
public class ConfirmTerminateOrderFragment extends BaseFragment implements View.OnClickListener {

    private TextView mOrderDetial;
    private Button mBtnConfirm;
    private TextView mContractTime;
    private TextView mStopName;
    /**
     * #需仓contractUkid
     */
    private String mContractUkid;
    /**
     * #被替换的作废组织详细信息
     */
    private String mStopId;
    /**
     * Set only on the plain-arguments path. It stays null when the push bean is present, just as
     * mStopId stays null on the other path.
     */
    private ArrayList<String> mBusinessIdList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_terminate_order, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        mOrderDetial = $(R.id.tv_order_detial);
        mBtnConfirm = $(R.id.btn_confirm);
        mContractTime = $(R.id.tv_contractTime);
        mStopName = $(R.id.tv_stop_name);

        mBtnConfirm.setOnClickListener(this);
        // Both clicks are routed through onClick and told apart by view id.
        mOrderDetial.setOnClickListener(this);

        if (getArguments() != null) {
            MessageCenterPushBean.MsgBean.FeatureBean lastMessageBean =
                    (MessageCenterPushBean.MsgBean.FeatureBean) getArguments().getSerializable("key_message_center_feature_details");
            // A push bean takes priority: it supplies the contract id and the terminated contract,
            // and the plain arguments are then not read.
            if (lastMessageBean != null) {
                mContractUkid = lastMessageBean.getContractUkid();
                mStopId = lastMessageBean.getTerminatedContract();
            } else {
                mContractUkid = getArguments().getString("contractUkid");
                mBusinessIdList = getArguments().getStringArrayList("businessIds");
            }

        }
        // Runs even when there are no arguments, in which case contractUkid is sent as null.
        requestHttp();
    }

    private void requestHttp() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", mContractUkid);//#需仓ID
        NoHttpUtils.httpPost("router/api?method=adjustContract.getInfluenceTaskDetails&version=1.0.0",
                params, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Any code other than "0" toasts the server's message and leaves the labels unchanged.
            if ("0".equals(commonClass.getCode())) {
                switch (what) {
                    case 0:
                        if (commonClass.getData() != null) {
                            JSONObject jsonObject = JSON.parseObject(commonClass.getData().toString());
                            // Either field may be absent; values that isNullString flags are
                            // replaced by "" before formatting.
                            final String contractTime = jsonObject.getString("contractTime");
                            final String stopName = jsonObject.getString("stopName");

                            // The contract-time text is parsed as HTML and receives the stop name
                            // first and the contract time second, so the string resource must
                            // expect them in that order.
                            mContractTime.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.confrim_terminate_order_contracttime,
                                    StringUtils.isNullString(stopName) ? "" : stopName, StringUtils.isNullString(contractTime) ? "" : contractTime)));
                            mStopName.setText(StringUtils.getResourceStr(mActivity, R.string.confrim_terminate_order_stopname,
                                    StringUtils.isNullString(stopName) ? "" : stopName));
                        }
                        break;
                }
            } else {
                toast(commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the stack.
        if (peekFragment() instanceof ConfirmTerminateOrderFragment) {
            mActivity.setTitle(getString(R.string.confirmtermination_order_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Confirming only closes this screen; no request is sent from here.
            popFragment();
        } else if (id == R.id.tv_order_detial) {
            ConstractOrderDetailsFragment orderDetailsFragment = new ConstractOrderDetailsFragment();
            Bundle bundle = new Bundle();
            // Passes both the stop id and the business id list, and one of them is null depending
            // on how this screen was opened.
            bundle.putInt("flag", 1);
            bundle.putStringArrayList("businessIds", mBusinessIdList);
            bundle.putString("stopId", mStopId);
            bundle.putString("contractUkid", mContractUkid);
            orderDetailsFragment.setArguments(bundle);
            pushFragment(orderDetailsFragment);
        }

    }
}
