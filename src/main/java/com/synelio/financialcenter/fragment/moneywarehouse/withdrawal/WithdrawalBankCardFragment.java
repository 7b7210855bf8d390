/*
 * Shows the withdraw-to-bank-card screen for one business and submits a withdrawal to a bound
 * card. It reads businessId, taskTypeUkid and balance from its arguments, then requestDatas loads
 * the bound cards and shows either the no-card panel or the first card. A TextWatcher checks the
 * typed amount against balance and enables the confirm button only for a positive, in-range amount
 * with a card shown. A card picked in ChooseBankCardFragment arrives as a CardInfoEvent on
 * EventBus, registered in init and unregistered in onDestroy. A successful submit pops this
 * fragment, posts RefreshEvent and pushes WithdrawalProgressFragment.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.bean.bindingcard.PermissionBean;
import com.synelio.financialcenter.bean.withdrawal.AddWithDrawalRecordBean;
import com.synelio.financialcenter.bean.withdrawal.WithDrawalRecordBean;
import com.synelio.financialcenter.customview.AutoClickButton;
import com.synelio.financialcenter.eventbus.CardInfoEvent;
import com.synelio.financialcenter.eventbus.RefreshEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.bankcard.AddEnterpriseBankFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：提现至银行卡界面片段
 */
public class WithdrawalBankCardFragment extends FinancialCenterParentFragment implements View.OnClickListener {

    private RelativeLayout mRelNoCard;
    private TextView mAddBankCard;
    private RelativeLayout mRelCard;
    private TextView mBankCardName;
    private TextView mBankCardNumber;
    private TextView mInputTips;
    private TextView mBalance;
    private TextView mWithdrawalAll;
    private EditText mAmount;
    private ImageView mBankCardIcon;
    private AutoClickButton mConfirm;


    /**
     * Business id from the arguments, sent with the card-list, permission and withdrawal requests.
     */
    private String businessId;
    private String taskTypeUkid;
    private String cardNo;
    /**
     * Available balance as passed in; parsed as a double on every text change and copied into the
     * field by "withdraw all".
     */
    private String balance;
    private String accountName;
    /**
     * Id of the selected card, sent as bindingAccountId on submit; set from the first listed card
     * or from a CardInfoEvent.
     */
    private long bindingUkid;
    /**
     * Value from the last CardInfoEvent; it starts at 0, so the first opening of the card chooser
     * passes -1.
     */
    private int page;
    /**
     * True only when the last parsed amount is above zero and not above balance; used to restore
     * the confirm state after a card is picked, since picking a card does not re-run the
     * TextWatcher.
     */
    boolean isRightBalance;
    /**
     * Request codes that onSuccess uses to tell the three server calls apart.
     */
    private static final int REQUEST_CODE_GETBANLK = 0;
    private static final int REQUEST_CODE_ADDBANK_PERMISSION = 1;
    private static final int REQUEST_CODE_ADDWITHDRAWLRECORD = 2;


    @Override
    protected int getContentId() {
        return R.layout.financial_center_withdrawal_to_bank_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void setTitle() {
        // The title is changed only while this fragment is on top, so a fragment pushed above it
        // keeps its own title.
        if (peekFragment() instanceof WithdrawalBankCardFragment) {
            mActivity.setTitle(getString(R.string.financial_center_withdrawal_to_bank));
        }
    }

    @Override
    protected void init(View view) {
        // WithdrawalEnterpriseFragment fills these arguments in its onClick.
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            taskTypeUkid = bundle.getString("taskTypeUkid");
            balance = bundle.getString("balance");
        }

        mRelNoCard = (RelativeLayout) view.findViewById(R.id.rel_nocard);
        mRelCard = (RelativeLayout) view.findViewById(R.id.rel_card);
        mAddBankCard = (TextView) view.findViewById(R.id.btn_add_bank_card);
        mBankCardName = (TextView) view.findViewById(R.id.tv_bank_name);
        mBankCardNumber = (TextView) view.findViewById(R.id.tv_card_number);
        mInputTips = (TextView) view.findViewById(R.id.tv_input_tips);
        mBalance = (TextView) view.findViewById(R.id.tv_balance);
        mWithdrawalAll = (TextView) view.findViewById(R.id.tv_withdrawal_all);
        mAmount = (EditText) view.findViewById(R.id.edt_amount);
        mBankCardIcon = (ImageView) view.findViewById(R.id.iv_bank_icon);
        mConfirm = (AutoClickButton) view.findViewById(R.id.confirm_btn);

        // Needed for onEventMainThread to receive CardInfoEvent; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        mAddBankCard.setOnClickListener(this);
        mRelCard.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mWithdrawalAll.setOnClickListener(this);

        mBalance.setText(getString(R.string.financial_center_ky_balance) + balance + getString(R.string.financial_center_yuan));

        mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example with balance "100": "150" turns the tip red, disables confirm and hides
                // "withdraw all". "50" turns the tip blue and enables confirm only if a card is
                // shown. "0" or "0.00" passes the range test but is then disabled by the zero
                // check.
                if (s != null) {
                    mInputTips.setText(R.string.financial_center_withdrawal_amount);
                    String text = s.toString();
                    try {
                        double inputNum = Double.parseDouble(text);
                        if (inputNum > Double.parseDouble(balance)) {
                            isRightBalance = false;
                            mInputTips.setText(R.string.financial_center_amount_insufficient);
                            mInputTips.setTextColor(Color.parseColor("#FF1F1F"));
                            mConfirm.setEnabled(false);
                            mWithdrawalAll.setVisibility(View.GONE);
                        } else {
                            mInputTips.setText(R.string.financial_center_withdrawal_amount);
                            mInputTips.setTextColor(Color.parseColor("#337CFF"));
                            // The no-card panel is still visible, so there is no card to withdraw
                            // to and confirm stays disabled even for a valid amount.
                            if (mRelNoCard.getVisibility() != View.GONE) {//未绑卡
                                mConfirm.setEnabled(false);
                            } else {
                                mConfirm.setEnabled(true);
                            }
                            mWithdrawalAll.setVisibility(View.VISIBLE);
                            isRightBalance = true;
                        }
                        // Runs after the range branch so that a zero amount overrides the enable
                        // set just above.
                        if (inputNum == 0) {
                            isRightBalance = false;
                            mConfirm.setEnabled(false);
                        }
                    } catch (Exception e) {
                        mInputTips.setText("");
                        mConfirm.setEnabled(false);
                        isRightBalance = false;
                    }
                }
                // Empty text has already gone through the catch; this block also shows "withdraw
                // all" again, which the over-balance branch may have hidden.
                if (s == null || s.toString().isEmpty()) {
                    mInputTips.setText("");
                    mConfirm.setEnabled(false);
                    isRightBalance = false;
                    mWithdrawalAll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                /*
                * 以“.”开头时在前面补“0”
                * 以“0”开头且不是“0.”的输入，去掉开头的“0”
                * 小数点后最多保留两位
                * */
                if (s.toString().startsWith(".")) {
                    // Editing s triggers the watcher again, so each rule is applied once per pass.
                    // Example: ".5" becomes "0.5".
                    s.insert(0, "0");
                }

                // The length check keeps a lone "0". Example: "05" becomes "5", while "0.5" is
                // left unchanged.
                if (s.toString().startsWith("0") && !s.toString().startsWith("0.") && s.toString().length() >= 2) {
                    s.delete(0, 1);
                }
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot > 0 && (temp.length() - posDot - 1) > 2) {
                    // Each pass removes one character past the second decimal. A pasted "1.2345"
                    // becomes "1.235" and, on the next pass, "1.23".
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestDatas() {
        request();
    }

    /**
     * Asks for page 1 with size 4, but only the first returned card is used as the default.
     */
    private void request() {
        Map<String, Object> commonMap = new HashMap<>();
        Map<String, Object> entity = new HashMap<>();
        commonMap.put("businessId", businessId);
        entity.put("page", "1");
        entity.put("size", "4");
        commonMap.put("query", entity);
        httpPost("router/api?method=acBinding.getsBindingBankCard&version=1.0.0", commonMap, REQUEST_CODE_GETBANLK, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // In every branch, code "0" means success; any other code shows the server message.
        if (what == REQUEST_CODE_GETBANLK) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                BindCardBean.DataBean info = JSON.parseObject(commonClass.getData().toString(), BindCardBean.DataBean.class);
                // The visibility set here is what the TextWatcher checks to decide whether a card
                // exists.
                if (info.getTotal() == 0) {
                    mRelNoCard.setVisibility(View.VISIBLE);
                    mRelCard.setVisibility(View.GONE);
                } else {
                    mRelNoCard.setVisibility(View.GONE);
                    mRelCard.setVisibility(View.VISIBLE);
                    List<BindCardBean.DataBean.ListBean> listBeen = info.getList();
                    if (listBeen != null && !listBeen.isEmpty()) {
                        // The first card becomes the default; its cardNo, accountName and
                        // bindingUkid feed the submit call and the progress screen.
                        BindCardBean.DataBean.ListBean bean = listBeen.get(0);
                        ImageloaderUtils.displayImg(bean.getBankIconAn(), mBankCardIcon);
                        mBankCardName.setText(bean.getBankName());
                        cardNo = bean.getCardNo();
                        accountName = bean.getAccountName();
                        bindingUkid = bean.getBindingUkid();
                        mBankCardNumber.setText(String.format(getString(R.string.financial_center_card_number), cardNo));
                        // The keyboard opens only when a card is present, ready for amount entry.
                        showSoftKeyBoard(mAmount);
                    }
                }
            } else {
                toast(commonClass.getMsg());
            }
        } else if (what == REQUEST_CODE_ADDBANK_PERMISSION) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                try {
                    // An empty list makes get(0) throw, and the catch shows the same warning
                    // dialog as a clientShow other than "1".
                    List<PermissionBean.DataBean> permission = JSON.parseArray(commonClass.getData().toString(), PermissionBean.DataBean.class);
                    String clientShow = permission.get(0).getClientShow();
                    if ("1".equals(clientShow)) {// 是企业账户，有权限操作
                        AddEnterpriseBankFragment addBankFragment = new AddEnterpriseBankFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId", businessId);
                        bundle.putString("form", "WithdrawalBankCardFragment");
                        addBankFragment.setArguments(bundle);
                        pushFragment(addBankFragment);
                    } else {//不是企业账户，提示没有权限操作
                        DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.financial_center_dialog_tips_title), getString(R.string.financial_center_authorization_tips), true, null);
                    }
                } catch (Exception e) {
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.financial_center_dialog_tips_title), getString(R.string.financial_center_authorization_tips), true, null);
                }
            } else {
                toast(commonClass.getMsg());
            }
        } else if (what == REQUEST_CODE_ADDWITHDRAWLRECORD) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // This fragment is popped before the progress screen is pushed, so going back from
                // that screen skips the withdrawal form. RefreshEvent makes
                // WithdrawalEnterpriseFragment reload its record list.
                popFragment();
                AddWithDrawalRecordBean addWithDrawalRecordBean = JSON.parseObject(commonClass.getData().toString(), AddWithDrawalRecordBean.class);
                EventBus.getDefault().post(new RefreshEvent(""));
                WithdrawalProgressFragment progressFragment = new WithdrawalProgressFragment();
                Bundle bundle = new Bundle();
                // The progress record is built from the local card fields and the typed amount,
                // with status "1"; only the create time and user name come from the response.
                WithDrawalRecordBean.ListBean listBean = new WithDrawalRecordBean.ListBean();
                listBean.setBankName(mBankCardName.getText().toString().trim());
                listBean.setAccountName(accountName);
                listBean.setAccountDisplayValue(cardNo);
                listBean.setCreateTime(addWithDrawalRecordBean.getCreateDate());
                listBean.setCreateUserName(addWithDrawalRecordBean.getCreateUserName());
                listBean.setWithdrawAmount(mAmount.getText().toString().trim());
                listBean.setWithdrawStatus("1");
                bundle.putSerializable("data", listBean);
                bundle.putBoolean("ShowButton", true);//显示确定按钮
                progressFragment.setArguments(bundle);
                pushFragment(progressFragment);
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int what) {
        request();
    }

    /**
     * Handles the card chosen in ChooseBankCardFragment: pops the chooser, switches to the card
     * panel and copies the card fields used on submit. Other event types are ignored.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof CardInfoEvent) {
            popFragment();
            mRelNoCard.setVisibility(View.GONE);
            mRelCard.setVisibility(View.VISIBLE);
            // Stored so that reopening the chooser passes page - 1.
            page = ((CardInfoEvent) object).getI();
            bindingUkid = ((CardInfoEvent) object).getListBean().getBindingUkid();
            accountName = ((CardInfoEvent) object).getListBean().getAccountName();
            cardNo = ((CardInfoEvent) object).getListBean().getCardNo();
            ImageloaderUtils.displayImg(((CardInfoEvent) object).getListBean().getBankIconAn(), mBankCardIcon);
            mBankCardName.setText(((CardInfoEvent) object).getListBean().getBankName());
            mBankCardNumber.setText(String.format(getString(R.string.financial_center_card_number), ((CardInfoEvent) object).getListBean().getCardNo()));
            // Needed because the amount was validated while no card may have been shown, which
            // left confirm disabled.
            if (TextUtils.isEmpty(mAmount.getText().toString().trim())) {
                mConfirm.setEnabled(false);
            } else {
                mConfirm.setEnabled(isRightBalance);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_bank_card) {
            // The server reply decides whether AddEnterpriseBankFragment opens or a no-permission
            // dialog is shown.
            Map<String, Object> commonMap = new HashMap<String, Object>();
            commonMap.put("businessUnitId", businessId);
            commonMap.put("cardUnitUkid", taskTypeUkid);
            httpPost("router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0", commonMap, REQUEST_CODE_ADDBANK_PERMISSION);
        } else if (v.getId() == R.id.rel_card) {
            ChooseBankCardFragment chooseBankCardFragment = new ChooseBankCardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessId", businessId);
            bundle.putString("cardUnitUkid", taskTypeUkid);
            bundle.putInt("page", page - 1);
            chooseBankCardFragment.setArguments(bundle);
            pushFragment(chooseBankCardFragment);
        } else if (v.getId() == R.id.confirm_btn) {
            Map<String, Object> commonMap = new HashMap<String, Object>();
            commonMap.put("businessId", businessId);
            String amount = mAmount.getText().toString().trim();
            // A trailing dot gets two zeros, for example "12." becomes "12.00". setText re-runs
            // the TextWatcher, and the field is read again below.
            if (amount.endsWith(".")) {
                mAmount.setText(String.format("%s00", amount));
            }
            commonMap.put("amount", mAmount.getText().toString().trim());
            commonMap.put("bindingAccountId", bindingUkid);
            httpPost("router/api?method=withdraw.addWithdrawRecord&version=1.0.0", commonMap, REQUEST_CODE_ADDWITHDRAWLRECORD);
        } else if (v.getId() == R.id.tv_withdrawal_all) {
            // setText triggers the TextWatcher, which validates the amount and trims it to two
            // decimals; the cursor then moves to the end.
            mAmount.setText(balance);
            mAmount.setSelection(balance.length());
        }
    }
}
