/*
 * Shows one bound card's details from the arguments and unbinds it once the user confirms in a
 * dialog. The confirm handler posts unbindingBankCard with businessId and the card's bindingUkid.
 * On a success code, onSuccess pops one or two fragments depending on the isCardInfomation string,
 * then posts a RefreshEvent so registered listeners such as UnbindBankCardFragment reload. Failure
 * messages are shown at the top of the screen.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.customview.AutoClickButton;
import com.synelio.financialcenter.eventbus.RefreshEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UnbindCardInfoFragment extends FinancialCenterParentFragment {

    private TextView mAccountName;

    private TextView mCardNumber;

    private TextView mBankName;

    private TextView mAccountCity;

    private TextView mBankBranch;

    private AutoClickButton mConfirm;

    private String businessId;

    /**
     * Read in init and used later by the dialog's confirm callback for bindingUkid.
     */
    private BindCardBean.DataBean.ListBean data;

    /**
     * A string flag rather than a boolean; only "true" makes a successful unbind pop two
     * fragments.
     */
    private String isCardInfomation;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_card_info;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof UnbindCardInfoFragment) {
            mActivity.setTitle(getString(R.string.financial_center_jb_card));
        }
    }

    @Override
    protected void init(View view) {

        mAccountName = (TextView) findView(view, R.id.tv_account_name);
        mCardNumber = (TextView) findView(view, R.id.tv_card_number);
        mBankName = (TextView) findView(view, R.id.tv_bank_name);
        mAccountCity = (TextView) findView(view, R.id.tv_account_city);
        mBankBranch = (TextView) findView(view, R.id.tv_bank_branch);
        mConfirm = (AutoClickButton) findView(view, R.id.confirm_btn);

        try {
            //接收从上fragment传过来的数据
            Bundle bundle = getArguments();

            // Any exception while reading or showing the arguments is swallowed, so fields not yet
            // reached keep their defaults.
            if (bundle != null) {
                data = (BindCardBean.DataBean.ListBean) bundle.getSerializable("data");

                mAccountName.setText(data.getAccountName());
                // cardNo is shown after three masked groups of four asterisks.
                mCardNumber.setText(String.format("**** **** **** %s", data.getCardNo()));
                mBankName.setText(data.getBankName());
                mBankBranch.setText(data.getSubbankName());
                // Province and city are joined with no separator.
                mAccountCity.setText(String.format("%s%s", data.getProvinceName(), data.getCityName()));
                businessId = bundle.getString("businessId");

                isCardInfomation = bundle.getString("isCardInfomation");
            }
        } catch (Exception e) {

        }

        // The button is enabled whether or not the arguments loaded.
        mConfirm.setEnabled(true);

        //解绑银行卡
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //弹出是否确定解绑的弹窗
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, "提示", getString(R.string.financial_center_comfirm_unbinding_tips), false,
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View v, String id) {
                                // The dialog is closed before the request is sent.
                                dialog.dismiss();
                                Map<String, Object> params = new HashMap<>();

                                params.put("businessId", businessId);
                                params.put("bindingUkid", data.getBindingUkid());

                                // Request code 0 matches the branch handled in onSuccess.
                                httpPost("router/api?method=acBinding.unbindingBankCard&version=1.0.0", params, 0,true,"");
                            }
                        }, getString(R.string.financial_center_comfirm_unbinding), getString(R.string.financial_center_consider));

            }
        });

    }

    @Override
    public void onSuccess(CommonClass entity, int what) {

        if (what == 0) {

            if (TextUtils.equals("0", entity.getCode())) {

                // "true" pops two fragments; anything else, including null, pops one.
                if(!TextUtils.isEmpty(isCardInfomation) && isCardInfomation.equals("true")){

                    popFragment();

                    popFragment();

                }else{

                    popFragment();

                }

                // This is posted after popping, so a registered UnbindBankCardFragment reloads its
                // pages with the new total.
                EventBus.getDefault().post(new RefreshEvent("Refresh"));

            } else {
                // A non-"0" code shows the server message at the top of the screen and leaves this
                // screen open.
                ToastUtils.showToastAtTop(entity.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int what) {

    }

}
