/*
 * Lets the user set a contract's payment terms: a weekly cycle, a monthly pay day and a
 * pay-on-order flag. init builds the picker lists, and requestDatas must run after it because it
 * touches the views. requestDatas reads the arguments and, for edit or for an existing non-create
 * item, loads the stored terms, which onSuccess maps back onto the views by index. The pickers and
 * the order toggle keep isWeekChoose, isMonthChoose and isPlaceChoose, which decide whether the
 * confirm button is enabled. Confirm turns the shown texts back into indices and saves them; the
 * success branch either posts a refresh event or posts a PayItemEvent with a summary.
 */
package com.synelio.contract.contract;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.PayMentItemBean;
import com.synelio.contract.customview.AutoClickButton;
import com.synelio.contract.event.PayItemEvent;
import com.synelio.contract.event.RefreshPublishGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleasePayItemFragment extends TheParentFragment implements View.OnClickListener {

    private TextView mWeekPay;
    private TextView mMonthPay;
    private RelativeLayout mRelPlaceOrder;
    private ImageView mCheckBox;
    private TextView mPlace;
    private AutoClickButton mNextButton;

    private String[] weeks;
    /**
     * Holds the weekly options in array order, so a list index is the payWeek value sent to and
     * read from the server.
     */
    private ArrayList<String> mWeekData;
    /**
     * Holds 29 entries: index 0 is the "non-monthly" text and index n (1 to 28) is the text for
     * day n, so the index equals the payMonth value.
     */
    private ArrayList<String> mMonthData;
    /**
     * Each flag is true only when a real option is chosen. The "none" entries at index 0 and an
     * unticked order box count as not chosen; together the flags gate the confirm button.
     */
    private boolean isMonthChoose, isWeekChoose, isPlaceChoose;
    private String mPbUkid;
    private String mContractUkid;

    /**
     * Holds the first record from the last successful load. It is null in create mode, and then no
     * paymentPublishUkid is sent on save.
     */
    private PayMentItemBean.DataBean bean;
    private boolean isCreate;

    @Override
    protected int getContentId() {
        return R.layout.fragment_release_pay_item;
    }

    @Override
    protected void init(View layout) {
        mWeekPay = (TextView) layout.findViewById(R.id.tv_not_week_pay);
        mMonthPay = (TextView) layout.findViewById(R.id.tv_not_month_pay);
        mRelPlaceOrder = (RelativeLayout) layout.findViewById(R.id.rel_place_order);
        mCheckBox = (ImageView) layout.findViewById(R.id.iv_checkbox);
        mPlace = (TextView) layout.findViewById(R.id.tv_place);
        mNextButton = (AutoClickButton) layout.findViewById(R.id.confirm_btn);
        weeks = mActivity.getResources().getStringArray(R.array.payment_cycle_array);
        mCheckBox.setSelected(false);
        mPlace.setSelected(false);
        mWeekPay.setOnClickListener(this);
        mMonthPay.setOnClickListener(this);
        mRelPlaceOrder.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mWeekData = new ArrayList<>();
        mMonthData = new ArrayList<>();
        Collections.addAll(mWeekData, weeks);
        mMonthData.add(mActivity.getResources().getString(R.string.contract_string_non_monthly_payment));
        // Runs i from 1 to 28, adding one day entry each time after the index-0 entry. For
        // example, day 15 ends up at mMonthData.get(15), which matches a payMonth of "15".
        for (int i = 1; i < 29; i++) {
            mMonthData.add(mActivity.getResources().getString(R.string.contract_string_by_the_month) + i + mActivity.getResources().getString(R.string.contract_string_by_the_day));
        }


    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so a fragment shown
        // above it keeps its own title.
        if (peekFragment() instanceof ReleasePayItemFragment) {
            mActivity.setTitle(getString(R.string.set_payment_method));
        }
    }

    @Override
    public void onSuccess(CommonClass response, int requestWhat) {

        switch (requestWhat) {
            case 1://查询数据
            case 2:
                // Request codes 1 (create flow) and 2 (edit flow) both return a JSON array of
                // payment records; only the first is used, and an empty result leaves the views as
                // they are.
                List<PayMentItemBean.DataBean> datas = JSON.parseArray(response.getData().toString(), PayMentItemBean.DataBean.class);
                if (datas == null || datas.size() <= 0) {
                    break;
                }
                int index = 0;
                bean = datas.get(0);
                if (bean != null) {
                    // Shows the rows here because in non-create mode requestDatas leaves them in
                    // their layout state until data arrives.
                    mWeekPay.setVisibility(View.VISIBLE);
                    mMonthPay.setVisibility(View.VISIBLE);
                    mRelPlaceOrder.setVisibility(View.VISIBLE);
                    if (StringUtils.isNoneNullString(bean.getPayMonth())) {
                        // Uses the stored number directly as a list index. Index 0 shows the
                        // "non-monthly" text and clears the flag; for example, "3" selects the
                        // third-day entry and sets the flag.
                        index = Integer.valueOf(bean.getPayMonth());
                        if (index >= 0) {
                            mMonthPay.setText(mMonthData.get(index));
                            if (index > 0) {
                                isMonthChoose = true;
                            } else {
                                isMonthChoose = false;
                            }
                        }
                    }
                    if (StringUtils.isNoneNullString(bean.getPayWeek())) {
                        index = Integer.valueOf(bean.getPayWeek());
                        if (index >= 0) {
                            mWeekPay.setText(mWeekData.get(index));
                            if (index > 0) {
                                isWeekChoose = true;
                            } else {
                                isWeekChoose = false;
                            }
                        }
                    }
                    // Only "0" and "1" change the order state; any other value leaves the checkbox
                    // as it was.
                    if (StringUtils.isNoneNullString(bean.getPayOrderFlag())) {
                        if (bean.getPayOrderFlag().equals("0")) {
                            isPlaceChoose = false;
                            mPlace.setSelected(false);
                            mCheckBox.setSelected(false);
                        } else if (bean.getPayOrderFlag().equals("1")) {
                            isPlaceChoose = true;
                            mPlace.setSelected(true);
                            mCheckBox.setSelected(true);
                        }
                    }
                    // Enables confirm whenever a record loaded, even if it has nothing chosen, so
                    // the saved terms can be submitted again unchanged.
                    mNextButton.setEnabled(true);
                } else {
                    mNextButton.setEnabled(false);
                }
                break;
            case 3:
                // Code 3 is the save from edit mode; a "0" code means success and tells listeners
                // to refresh their published goods.
                if (response.getCode().equals("0")) {
                    EventBus.getDefault().post(new RefreshPublishGoodsEvent("refresh"));
                }
                break;
            case 4:
                if (response.getCode().equals("0")) {
                    PayItemEvent payItemEvent = new PayItemEvent();


                    String week = "";
                    String month = "";
                    String order = "";
                    int i = -1;
                    // Maps the shown weekly text back to its index; if the text matches no option,
                    // i stays -1 and no weekly part is added.
                    for (int j = 0; j < weeks.length; j++) {
                        if (weeks[j].equals(mWeekPay.getText().toString())) {
                            i = j;
                        }

                    }
                    int m = mMonthData.indexOf(mMonthPay.getText().toString());
                    // Index 0 is the "none" option in both lists, so only a real choice adds its
                    // label to the summary.
                    if (i > 0) {
                        week = mActivity.getResources().getString(R.string.contract_string_pay_weekly_dot);
                    }
                    if (m > 0) {
                        month = mActivity.getResources().getString(R.string.contract_string_pay_monthly_dot);
                    }
                    if (mCheckBox.isSelected()) {
                        order = mActivity.getResources().getString(R.string.contract_string_pay_order_dot);
                    }
                    String s = week + month + order;
                    // Drops a trailing "、" separator from the joined labels, so the summary does
                    // not end with one. An empty result is left as it is.
                    if (s.length() > 0 && s.substring(s.length() - 1).equals("、")) {
                        s = s.substring(0, s.length() - 1);
                    }
                    payItemEvent.setPayTime(s);
                    EventBus.getDefault().post(payItemEvent);
                } else {
                    if (StringUtils.isNoneNullString(response.getMsg())) {
                        toast(response.getMsg());
                    }
                }

                break;
        }
    }

    @Override
    public void onReLoad(int requestWhat) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_not_week_pay) {
            new ChoosePickerDialog.Builder(getContext())
                    .setData(mWeekData)
                    .setTitle(getString(R.string.week_payment))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int position) {
                            mWeekPay.setText(value);
                            // Stores the picked text rather than the position; confirm later finds
                            // the index again by matching this text.
                            isWeekChoose = !value.equals(mActivity.getResources().getString(R.string.contract_string_free_of_weekly_payment));
                            // Keeps confirm enabled while any one of the three choices is active,
                            // and disables it only when all are cleared.
                            if (!isWeekChoose && !isMonthChoose && !isPlaceChoose && !mCheckBox.isSelected()) {
                                mNextButton.setEnabled(false);
                            } else {
                                mNextButton.setEnabled(true);
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.tv_not_month_pay) {
            new ChoosePickerDialog.Builder(getContext())
                    .setData(mMonthData)
                    .setTitle(getString(R.string.month_payment))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int position) {
                            mMonthPay.setText(value);
                            // Same rule as the weekly picker, checked against the "non-monthly"
                            // entry.
                            isMonthChoose = !value.equals(mActivity.getResources().getString(R.string.contract_string_non_monthly_payment));
                            if (!isWeekChoose && !isMonthChoose && !isPlaceChoose && !mCheckBox.isSelected()) {
                                mNextButton.setEnabled(false);
                            } else {
                                mNextButton.setEnabled(true);
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.rel_place_order) {
            // Flips the checkbox and its label together, then copies the checkbox state into
            // isPlaceChoose so the enable rule uses the new value.
            mCheckBox.setSelected(!mCheckBox.isSelected());
            mPlace.setSelected(!mPlace.isSelected());
            isPlaceChoose = mCheckBox.isSelected();
            if (!isWeekChoose && !isMonthChoose && !isPlaceChoose) {
                mNextButton.setEnabled(false);
            } else {
                mNextButton.setEnabled(true);
            }
        } else if (id == R.id.confirm_btn) {
            // Pops this screen before sending the save; the result still arrives through onSuccess
            // with code 3 or 4.
            popFragment();
            Bundle bundle = new Bundle();

            int i = -1;
            // Keeps the last matching index; -1 means the shown text is not an option, and then
            // payWeek is left out of the request.
            for (int j = 0; j < weeks.length; j++) {
                if (weeks[j].equals(mWeekPay.getText().toString())) {
                    i = j;
                }

            }
            // Returns -1 when the text is not in mMonthData, and then payMonth is left out. Index
            // 0 (non-monthly) is still sent.
            int m = mMonthData.indexOf(mMonthPay.getText().toString());

            Map<String, Object> paramsMap = new HashMap<>();
            if (m >= 0) {
                paramsMap.put("payMonth", m);
            }
            if (mCheckBox.isSelected()) {
                // Sends the order flag on every save, as "1" or "0", so unticking it is also
                // stored.
                paramsMap.put("payOrderFlag", "1");
            } else {
                paramsMap.put("payOrderFlag", "0");
            }
            if (i >= 0) {
                paramsMap.put("payWeek", i);
            }
            // Passes the id of the loaded record when there is one, so the save refers to it.
            if (bean != null && StringUtils.isNoneNullString(bean.getPaymentPublishUkid())) {
                paramsMap.put("paymentPublishUkid", bean.getPaymentPublishUkid());
            }

            // The edit flow keys the save on the contract id with type 4 and result code 3; the
            // create flow uses the pb id with type 3 and result code 4, which builds the summary
            // event.
            if (StringUtils.isNoneNullString(getArguments().getString("type")) && getArguments().getString("type").equals("function_edit")) {
                //修改付款方式
                paramsMap.put("contractUkid", mContractUkid);
                paramsMap.put("type", 4);
                httpPost("router/api?method=pbResource.saveOrUpdatePayment&version=1.0.0", paramsMap, 3, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
            } else {
                //创建
                paramsMap.put("contractUkid", mPbUkid);
                paramsMap.put("type", 3);
                httpPost("router/api?method=pbResource.saveOrUpdatePayment&version=1.0.0", paramsMap, 4, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
            }
        }
    }


    @Override
    public void requestDatas() {
        super.requestDatas();
        // Without arguments no ids are read and no load is made.
        if (getArguments() != null) {
            if (StringUtils.isNoneNullString(getArguments().getString("key_pay_item_pbukid"))) {
                mPbUkid = getArguments().getString("key_pay_item_pbukid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("key_modify_payment_item_contract_ukid"))) {
                mContractUkid = getArguments().getString("key_modify_payment_item_contract_ukid");
            }
            isCreate = getArguments().getBoolean("key_boolean_pay_item_create");
            // In create mode the rows are shown at once, because no load will run to reveal them.
            if (isCreate) {
                mWeekPay.setVisibility(View.VISIBLE);
                mMonthPay.setVisibility(View.VISIBLE);
                mRelPlaceOrder.setVisibility(View.VISIBLE);
            }
            // Edit mode always loads with code 2, whatever isCreate says; otherwise only an
            // existing item (not create) loads, with code 1.
            if (StringUtils.isNoneNullString(getArguments().getString("type")) && getArguments().getString("type").equals("function_edit")) {
                //修改付款方式
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("contractUkid", mContractUkid);
                paramsMap.put("type", 4);
                httpPost("router/api?method=pbResource.getPayment&version=1.0.0", paramsMap, 2, false, "");
            } else {
                if (!isCreate) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("contractUkid", mPbUkid);
                    paramsMap.put("type", 3);
                    httpPost("router/api?method=pbResource.getPayment&version=1.0.0", paramsMap, 1, false, "");
                }
            }
        }

    }
}
