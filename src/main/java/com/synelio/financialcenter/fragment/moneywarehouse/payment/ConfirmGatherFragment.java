/*
 * Confirms receipt of a payment tied to a card-desk task. loadDatas reads the task from the
 * arguments. requestDatas, and onReLoad through it, fetches the operation details keyed by the
 * task's card id and fills in the amount, payer, receiver, bill number and time. Tapping the bill
 * number opens the bill details, and the confirm button asks in a dialog before posting the
 * confirmation. A successful confirmation pushes ConfirmSuccessFragment with the loaded details,
 * and a failure toasts the server message.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.GatherInfoResponseBean;
import com.synelio.financialcenter.fragment.moneywarehouse.bills.BillDetailsFragment;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/FinancialCenter/ConfirmGatherFragment")
public class ConfirmGatherFragment extends MyBaseFragment implements View.OnClickListener {
    /**
     * Request codes that tell the confirmation reply apart from the details reply in onSuccess.
     */
    private static final int REQUEST_CONFIRM_GATHER = 1;
    private static final int REQUEST_GET_GATHER_INFO = 0;

    // 外参
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;
    /**
     * Details from the last successful details reply; null until then, and while it is null the
     * bill-number tap does nothing.
     */
    private GatherInfoResponseBean mGatherInfoResponseBean;

    private TextView mBillAmountTxt;
    private TextView mBillPayerTxt;
    private TextView mBillReceiverTxt;
    private TextView mBillNoTxt;
    private TextView mBillTimeTxt;
    private RelativeLayout mBillNoLayout;
    private Button mConfirmBtn;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ConfirmGatherFragment) {
            mActivity.setTitle(R.string.financial_center_confirm_gather);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_confirm_gather;
    }

    @Override
    protected void initView(View view) {
        mBillAmountTxt = view.findViewById(R.id.tv_bill_amount);
        mBillPayerTxt = view.findViewById(R.id.tv_bill_payer);
        mBillReceiverTxt = view.findViewById(R.id.tv_bill_receiver);
        mBillNoLayout = view.findViewById(R.id.rl_bill_no);
        mBillNoTxt = view.findViewById(R.id.tv_bill_no);
        mBillTimeTxt = view.findViewById(R.id.tv_bill_time);
        mConfirmBtn = view.findViewById(R.id.btn_confirm);

        mBillNoLayout.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(CommonClass successDada, int what) {
        switch (what) {
            case REQUEST_GET_GATHER_INFO:
                // Only a "0" code updates the screen, and any other code leaves the fields as they
                // were. The amount gets the yuan string appended, so a bill amount of 100 shows as
                // 100 followed by that suffix.
                if ("0".equals(successDada.getCode())) {
                    mGatherInfoResponseBean = JSON.parseObject(successDada.getData().toString(),
                            GatherInfoResponseBean.class);

                    if (mGatherInfoResponseBean != null) {
                        mBillAmountTxt.setText(mGatherInfoResponseBean.getBillAmount()
                                + mActivity.getString(R.string.financial_center_yuan));
                        mBillPayerTxt.setText(mGatherInfoResponseBean.getBuyerName());
                        mBillReceiverTxt.setText(mGatherInfoResponseBean.getSellerName());
                        mBillNoTxt.setText(mGatherInfoResponseBean.getBillUkid());
                        mBillTimeTxt.setText(mGatherInfoResponseBean.getCreateTime());
                    }
                }
                break;
            case REQUEST_CONFIRM_GATHER:
                // On success the details loaded earlier go to the result screen under
                // "gather_info", and if they never loaded, null is passed.
                if ("0".equals(successDada.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gather_info", mGatherInfoResponseBean);
                    ConfirmSuccessFragment confirmSuccessFragment = new ConfirmSuccessFragment();
                    confirmSuccessFragment.setArguments(bundle);
                    pushFragment(confirmSuccessFragment);

                } else {
                    toast(successDada.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReLoad(int reLoadType) {
        requestDatas();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The task must be read here before requestDatas or confirmGather run, because both
            // read its card id.
            mTaskDetailsBean = (CardDeskTaskResponseBean.TaskBean) bundle
                    .getSerializable("key_card_desk_task_details");
        }
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        getGatherInfo();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_bill_no) {
            // Nothing to open until the details reply has arrived.
            if (mGatherInfoResponseBean == null) {
                return;
            }
            // The bill details screen gets the bill id and business id wrapped in a message-center
            // feature bean under "key_message_center_feature_details".
            MessageCenterPushBean.MsgBean.FeatureBean messageCenterFeatureBean = new MessageCenterPushBean.MsgBean.FeatureBean();
            messageCenterFeatureBean.setBillId(mGatherInfoResponseBean.getBillUkid());
            messageCenterFeatureBean.setBusinessId(mGatherInfoResponseBean.getBusinessId());

            Bundle bundle = new Bundle();
            bundle.putSerializable("key_message_center_feature_details", messageCenterFeatureBean);
            BillDetailsFragment billDetailsFragment = new BillDetailsFragment();
            billDetailsFragment.setArguments(bundle);
            pushFragment(billDetailsFragment);

        } else if (i == R.id.btn_confirm) {
            String content = getString(R.string.financial_center_confirm_content);
            // The prompt text is built from the payer and amount as displayed, so the amount
            // already carries its yuan suffix; before the details load, both hold whatever the
            // layout shows.
            content = String.format(content, mBillPayerTxt.getText().toString(), mBillAmountTxt.getText().toString());
            DialogTools.getInstance().showCustomDialogPrompt(mActivity,
                    getString(R.string.financial_center_confirm_gather), content, true, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String input) {
                            dialog.dismiss();
                            confirmGather();
                        }
                    }, getString(R.string.financial_center_confirm_continue),
                    getString(R.string.financial_center_confirm_cancel));
        }
    }

    private void getGatherInfo() {
        Map map = new HashMap();
        // The operation id sent is the task's card id.
        map.put("operationUkid", mTaskDetailsBean.getCardUkid());
        httpPost("router/api?method=acTask.getTsOperationDetail&version=1.0.0", map, REQUEST_GET_GATHER_INFO, false, null);
    }

    private void confirmGather() {
        Map map = new HashMap();
        map.put("operationUkid", mTaskDetailsBean.getCardUkid());
        // Uses the same operation id as the details request, so the confirmation applies to the
        // operation on screen.
        httpPost("/router/api?method=acTask.gatheringConfirm&version=1.0.0", map, REQUEST_CONFIRM_GATHER, true, null);
    }
}
