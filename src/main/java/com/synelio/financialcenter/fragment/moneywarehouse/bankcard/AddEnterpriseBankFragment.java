/*
 * Form for binding an enterprise bank card: account name, card number, bank, city and branch. The
 * two text fields are checked as the user types, and the card number is regrouped into blocks of
 * four. Bank, city and branch are picked in sequence: bank from a picker filled by request tag 0,
 * city from an address dialog, and branch on AddBankBranchFragment, which comes back through a
 * BankInfoEvent. Confirm stays disabled until every field holds a real value and both validity
 * flags are set. Confirm then posts request tag 1, whose success either closes the form or opens
 * AddSuccessFragment.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.address_dialog.DialogSelectAddressUpdate;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.bean.bindingcard.CardTypeListBean;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.customview.AutoClickButton;
import com.synelio.financialcenter.eventbus.BankInfoEvent;
import com.synelio.financialcenter.eventbus.CardInfoEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加对公银行卡
 *
 */
@Route(path = "/FinancialCenter/AddEnterpriseBankFragment")
public class AddEnterpriseBankFragment extends FinancialCenterParentFragment implements View.OnClickListener {
    /**
     * The two TextInputLayouts wrap the account and card fields and show their normal and error
     * states and hints.
     */
    private TextInputLayout mTilAccount;
    private TextInputLayout mTilCardNumber;
    private EditText mEdtAccount;
    private EditText mEdtCardNumber;
    private RelativeLayout mRelBankName;
    private RelativeLayout mRelBankCity;
    private RelativeLayout mRelBankBranch;
    private TextView mBankName;
    private TextView mBankCity;
    private TextView mBankBranch;
    private AutoClickButton mComfirm;
    private Bundle bundle;
    /**
     * The five fields that must be filled before confirm is enabled; changeStatus walks this list.
     */
    private List<TextView> texts;
    /**
     * The bank picked in the picker; its bankUkid feeds both the branch lookup and the bind
     * request.
     */
    private CardTypeListBean.DataBean dataBean;
    /**
     * Province and city names are kept apart for the branch lookup and the bind request, while
     * mBankCity shows them joined.
     */
    private String province;
    private String city;
    /**
     * Id of the chosen branch, reset to -1 whenever the bank or city changes so a stale branch is
     * never kept.
     */
    private long subbankUkid;
    private String businessId;
    /**
     * Set only when the arguments carry a plain businessId; it decides where to go after a
     * successful bind.
     */
    private String form;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_add_enterprise_bank;
    }

    @Override
    protected void init(View view) {
        // Registered here and unregistered in onDestroy, so BankInfoEvent reaches
        // onEventMainThread while the fragment exists.
        EventBus.getDefault().register(this);
        mTilAccount = (TextInputLayout) findView(view, R.id.til_account);
        mTilCardNumber = (TextInputLayout) findView(view, R.id.til_card_number);
        mEdtAccount = (EditText) findView(view, R.id.edt_account_name);
        mEdtCardNumber = (EditText) findView(view, R.id.edt_card_number);
        mRelBankName = (RelativeLayout) findView(view, R.id.rel_bank_name);
        mRelBankCity = (RelativeLayout) findView(view, R.id.rel_bank_city);
        mRelBankBranch = (RelativeLayout) findView(view, R.id.rel_bank_branch);
        mBankName = (TextView) findView(view, R.id.tv_bank_name);
        mBankCity = (TextView) findView(view, R.id.tv_bank_city);
        mBankBranch = (TextView) findView(view, R.id.tv_bank_branch);
        mComfirm = (AutoClickButton) findView(view, R.id.confirm_btn);
        texts = new ArrayList<>();
        texts.add(mEdtAccount);
        texts.add(mEdtCardNumber);
        texts.add(mBankName);
        texts.add(mBankCity);
        texts.add(mBankBranch);

        mEdtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Switches the focused field to its typing hint. The other field goes back to its
                // prompt only when it is empty, so entered text and any error it shows are kept.
                if (hasFocus) {
                    mEdtAccount.setHint(getString(R.string.financial_center_bank_inputhint));
                    mTilAccount.updateHint();
                    // 卡号没有 输入的情况下才修改卡号状态
                    if (mEdtCardNumber.getText().toString().trim().isEmpty()) {
                        mTilCardNumber.setStateNormal(getString(R.string.financial_center_cardnumber_hint));
                        mEdtCardNumber.setHint(getString(R.string.financial_center_cardnumber_hint));
                        mTilCardNumber.updateHint();
                    }
                }
            }
        });

        mEdtCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEdtCardNumber.setHint(getString(R.string.financial_center_cardnumber_inputhint));
                    mTilCardNumber.updateHint();
                    // 开户姓名没有输入的情况下才修改开户姓名状态
                    if (mEdtAccount.getText().toString().trim().isEmpty()) {
                        mTilAccount.setStateNormal(getString(R.string.financial_center_bank_hint));
                        mEdtAccount.setHint(getString(R.string.financial_center_bank_hint));
                        mTilAccount.updateHint();
                    }
                }
            }
        });
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变之前执行操作
                mEdtAccount.setHint(getString(R.string.financial_center_bank_inputhint));
                mTilAccount.updateHint();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本改变之中执行操作
                if (mEdtAccount.getText().toString().length() > 40) {
                    mTilAccount.setStateWrong(getString(R.string.financial_center_cardnumber_name_tips));
                    isNameRight = false;
                } else {
                    mTilAccount.setStateNormal();
                    mEdtAccount.setHint(getString(R.string.financial_center_bank_inputhint));
                    mTilAccount.updateHint();
                    isNameRight = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEdtCardNumber.addTextChangedListener(new TextWatcher() {

            // State shared across one edit: space counts before (emptyNumB) and after (emptyNumA)
            // regrouping, and the old and new lengths that decide whether to regroup.
            private int emptyNumB;
            private int oldLength = 0;
            boolean isChange = true;
            private int curLength = 0;
            private int emptyNumA = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变之前执行操作
                mEdtCardNumber.setHint(getString(R.string.financial_center_cardnumber_inputhint));
                mTilCardNumber.updateHint();
                // Records the length and space count before the edit, so afterTextChanged can tell
                // how many spaces regrouping added.
                oldLength = s.length();
                emptyNumB = 0;
                for (int i = 0; i < s.toString().length(); i++) {
                    if (s.charAt(i) == ' ') {
                        emptyNumB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本改变之中执行操作
                if ((mEdtCardNumber.getText().toString().trim().length() >= 14)
                        || (mEdtCardNumber.getText().toString().trim().length() == 0)) {
                    if (mEdtCardNumber.getText().toString().trim().length() > 24) {
                        mTilCardNumber.setStateWrong(getString(R.string.financial_center_cardnuber_account_tips));
                        isAccountRight = false;
                    } else {
                        mTilCardNumber.setStateNormal();
                        mEdtCardNumber.setHint(getString(R.string.financial_center_cardnumber_inputhint));
                        mTilCardNumber.updateHint();
                        isAccountRight = true;
                    }

                } else {
                    mTilCardNumber.setStateWrong(getString(R.string.financial_center_cardnuber_account_tips));
                    isAccountRight = false;
                }
                curLength = s.length();
                // Regrouping is skipped when the length didn't change or the text has 3 characters
                // or fewer, since no space is needed yet. Because setText below re-enters this
                // watcher, the length test is also what ends the chain once regrouping stops
                // changing the length.
                isChange = (curLength == oldLength || curLength <= 3) ? false : true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本改变之后执行操作
                if (isChange) {
                    int selectIndex = mEdtCardNumber.getSelectionEnd();
                    // Strips every space and inserts one after each fourth character, so "12345"
                    // becomes "1234 5". index counts the spaces already inserted, which shift
                    // later positions by one each.
                    String str = s.toString().replaceAll(" ", "");
                    StringBuffer sb = new StringBuffer(str);
                    int index = 1;
                    emptyNumA = 0;
                    for (int i = 0; i < str.length(); i++) {
                        if ((i + 1) % 4 == 0) {
                            sb.insert(i + index, " ");
                            index++;
                            emptyNumA++;
                        }
                    }
                    str = sb.toString();
                    // When the digit count is a multiple of 4, a trailing space is produced and
                    // removed here, e.g. "12345678" gives "1234 5678". emptyNumA no longer counts
                    // this removed space.
                    if (str.endsWith(" ")) {
                        str = str.substring(0, str.length() - 1);
                        emptyNumA--;
                    }
                    mEdtCardNumber.setText(str);

                    // When regrouping added spaces, the cursor moves right by the number added.
                    // That keeps it after the digit just typed instead of before a new space.
                    if (emptyNumA > emptyNumB) {
                        selectIndex = selectIndex + emptyNumA - emptyNumB;
                    }

                    // Clamp to the text.
                    if (selectIndex > str.length()) {
                        selectIndex = str.length();
                    } else if (selectIndex < 0) {
                        selectIndex = 0;
                    }

                    mEdtCardNumber.setSelection(selectIndex);
                    // Cleared so a pass that doesn't go through onTextChanged won't regroup again.
                    isChange = false;
                }
            }
        });

        // Registered after the two validating watchers, so isNameRight and isAccountRight are
        // already updated when changeStatus runs for the same edit.
        for (int i = 0; i < texts.size(); i++) {
            texts.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //文本改变之中执行操作
                    changeStatus();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }
        // Both fields start with their prompt hints; the focus listeners switch them to typing
        // hints.
        mEdtAccount.setHint(R.string.financial_center_bank_hint);
        mTilAccount.updateHint();
        mEdtCardNumber.setHint(R.string.financial_center_cardnumber_hint);
        mTilCardNumber.updateHint();

        mRelBankName.setOnClickListener(this);
        mRelBankCity.setOnClickListener(this);
        mRelBankBranch.setOnClickListener(this);
        mComfirm.setOnClickListener(this);

        bundle = getArguments();
        // businessId comes from the first source present: the card-desk task bean, then the
        // money-home data, then a plain "businessId" string. Only that last case also sets form.
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            MoneyHouseInfomationBean.DataBean moneyHomeData = (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");

            if (mBean != null) {
                businessId = mBean.getBusinessId();
            } else if (moneyHomeData != null) {
                businessId = moneyHomeData.getBusinessId() + "";
            } else if (bundle.getString("businessId") != null) {
                businessId = bundle.getString("businessId");
                form = bundle.getString("form");
            }
        }

    }

    @Override
    public void requestDatas() {
        // Asks the server whether this business may bind a corporate ("C") card, as request tag
        // 10.
        Map map = new HashMap();
        map.put("businessId", businessId);
        map.put("cardType", "C");
        map.put("operationType", "BIND_BANK_CARD");
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10, false, "");

    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Disables confirm if any field is empty, still shows one of the choose-bank, choose-city or
     * choose-branch prompts, or either validity flag is false. Resetting the branch label to its
     * prompt therefore disables confirm until a branch is picked again.
     */
    private void changeStatus() {
        for (int i = 0; i < texts.size(); i++) {
            String ss = texts.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(ss) || getString(R.string.financial_center_choose_bank).equals(ss) || getString(R.string.financial_center_choose_city).equals(ss)
                    || getString(R.string.financial_center_choose_branch).equals(ss) || !isAccountRight || !isNameRight) {
                mComfirm.setEnabled(false);
                return;
            }
        }
        mComfirm.setEnabled(true);
    }

    @Override
    public void setTitle() {
        // Only retitles when this fragment is on top of the stack.
        if (peekFragment() instanceof AddEnterpriseBankFragment) {
            mActivity.setTitle(R.string.financial_center_add_enterprise_bank);
        }
    }

    /**
     * Both start false, so confirm can't be enabled until each validating watcher has run at least
     * once.
     */
    boolean isNameRight;
    boolean isAccountRight;

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // Bank list from the tag 0 request. Its names fill the picker in the same order,
                // so the picker position indexes straight back into dataBeen.
                final List<CardTypeListBean.DataBean> dataBeen = JSON.parseArray(commonClass.getData().toString(), CardTypeListBean.DataBean.class);
                if (dataBeen != null) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < dataBeen.size(); i++) {
                        strings.add(dataBeen.get(i).getBankName());
                    }
                    new ChoosePickerDialog.Builder(mActivity).setTitle(getString(R.string.financial_center_choosebank_title)).setData(strings).setOnDataSelectedListener
                            (new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String itemValue, int position) {
                                    mBankName.setText(itemValue);
                                    dataBean = dataBeen.get(position);
                                    // 银行名称改变了 => 城市不变 ， 支行改变
                                    mBankBranch.setText(getString(R.string.financial_center_choose_branch));
                                    subbankUkid = -1;
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).create().show();

                }
            } else {
                toast(commonClass.getMsg());
            }
        } else if (what == 1) {  //绑定对公银行卡
            if (TextUtils.equals("0", commonClass.getCode())) {
                // A successful bind (tag 1) first pops this form.
                popFragment();
                if (form != null) {
                    if (form.equals("ChooseBankCardFragment")) {//在选择银行卡界面时，form是它
                        popFragment();
                        //当移动仓的对公户首次添加时，pop两层到选择银行卡界面
                    }
                    // The bound card is parsed from the reply and posted as a CardInfoEvent for
                    // whichever screen passed form.
                    BindCardBean.DataBean.ListBean listBean = JSON.parseObject(commonClass.getData().toString(), BindCardBean.DataBean.ListBean.class);
                    EventBus.getDefault().post(new CardInfoEvent(listBean, 1));

                } else {
                    // Without form, the success page gets this fragment's own arguments, so it can
                    // tell whether the flow started from the card desk or the money-home data.
                    AddSuccessFragment addSuccessFragment = new AddSuccessFragment();
                    addSuccessFragment.setArguments(bundle);
                    pushFragment(addSuccessFragment);
                }
            } else {
                ToastUtils.showToastAtTop(commonClass.getMsg());
            }

        }
    }

    /**
     * A BankInfoEvent carries the branch picked on the branch screen. The top fragment is popped
     * to return here, and the branch name and id are stored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof BankInfoEvent) {
            popFragment();
            mBankBranch.setText(((BankInfoEvent) event).getListBean().getSubbankName());
            subbankUkid = ((BankInfoEvent) event).getListBean().getSubbankUkid();
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_bank_name) {
            // Fetches the bank list as tag 0; onSuccess turns it into the bank picker.
            httpPost("router/api?method=acBinding.getsBankType&version=1.0.0", new HashMap(), 0, true, "");
        } else if (id == R.id.rel_bank_city) {
            DialogSelectAddressUpdate dialogSelectAddressUpdate = new DialogSelectAddressUpdate(mActivity, true, false);
            dialogSelectAddressUpdate.setListener(new DialogSelectAddressUpdate.AddressListener() {
                @Override
                public void setAddress(AddressBean prov, AddressBean city, AddressBean district, AddressBean street) {
                    // A pick is accepted only with a non-empty city name, which also means the
                    // city field never holds a province alone.
                    if (city != null && StringUtils.isNoneNullString(city.getAREA_NAME())) {
                        province = prov.getAREA_NAME();
                        AddEnterpriseBankFragment.this.city = city.getAREA_NAME();
                        mBankCity.setText(prov.getAREA_NAME() + city.getAREA_NAME());
                        // 银行城市改变 => 银行名称不变 ， 支行改变
                        mBankBranch.setText(getString(R.string.financial_center_choose_branch));
                        subbankUkid = -1;
                    }
                }
            });
            dialogSelectAddressUpdate.show();
        } else if (id == R.id.rel_bank_branch) {
            // Branch lookup needs a bank and both place names; without them a hint toast is shown
            // instead.
            if (dataBean == null || TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                toast(getString(R.string.financial_center_bindingtips));
                return;
            }
            Bundle bundle = new Bundle();
            // bankUkid is passed as a string because AddBankBranchFragment reads it with
            // getString.
            bundle.putString("bankUkid", dataBean.getBankUkid() + "");
            bundle.putString("province", province);
            bundle.putString("city", city);
            AddBankBranchFragment addBankBranchFragment = new AddBankBranchFragment();
            addBankBranchFragment.setArguments(bundle);
            pushFragment(addBankBranchFragment);
        } else if (id == R.id.confirm_btn) {
            Map<String, Object> map = new HashMap<>();
            map.put("accountName", mEdtAccount.getText().toString());
            map.put("accountType", "0");
            map.put("bankUkid", dataBean.getBankUkid());
            map.put("businessId", businessId);
            // The card number is sent without the display spaces inserted by the formatting
            // watcher.
            map.put("cardNo", mEdtCardNumber.getText().toString().replaceAll(" ", ""));
            map.put("cityName", city);
            map.put("provinceName", province);
            map.put("subbankUkid", subbankUkid);
            // Tag 1 routes the reply to the bind-result branch of onSuccess.
            httpPost("router/api?method=acBinding.bindBankInfo&version=1.0.0", map, 1, true, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
