/*
 * Lets the user define one obligation rule: a minimum and a maximum overdue time, plus a
 * reward/punishment choice that is either the rongren option or a discount whose value must lie
 * strictly between 0 and 10. Unless the arguments mark a new rule, requestDatas loads the saved
 * rule, and setData fills the fields from the first record returned. Three TextWatchers clean up
 * and check the inputs as they are typed and call filterButton, which enables Save only when every
 * field passes. Save posts the fields with the same contractUkid/type pair used for loading; on
 * success it posts an ObligationItemEvent through EventBus and pops the fragment.
 */
package com.synelio.contract.contract;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ObligationItemEvent;
import com.synelio.contract.bean.ReleaseObligationLoadBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 功能定义：发布履约细则
 */

public class ReleaseObligationItemFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Most digits kept after the decimal point by the onTextChanged truncation in each watcher.
     */
    private static final int DECIMAL_DIGITS = 2;
    /**
     * Request code for loading the saved rule; loadData's callback uses it to pick the load
     * branch.
     */
    private static final int RELEASE_OBLIGATION_URL = 5;
    private RelativeLayout mRlRewardAndPunishment;
    private TextView mTvRewardAndPunishment;
    private List<String> mPickerList;
    private RelativeLayout mRlDiscountNum;
    private ClearEditText mDiscountNum;
    private ClearEditText mMinNum;
    private ClearEditText mMaxNum;
    private Button mBtnSave = null;
    /**
     * Request code for saving; the callback tests it as the literal 1.
     */
    private static final int SAVE_OBLIGATION_ITEM = 1;
    private TextView mTvWarnning;
    /**
     * Read from the arguments with getLong, so it is 0 when the key is absent, and a value of 0
     * keeps obligationOrderUkid out of the save request.
     */
    private Long mObligationOrderUkid;
    /**
     * Launch mode from the arguments; it decides which contract id is sent and whether type is 3
     * or 4.
     */
    private String mType;
    private String pbUkid;
    private String contractId;
    private TextInputLayout mMaxLayout;
    private TextInputLayout mMinLayout;
    private TextInputLayout mDiscountLayout;
    /**
     * -1 until a choice is made, then 0 for the rongren option and 1 for discount, set by the
     * picker or by setData.
     */
    private int mRewandType = -1;
    private StateLayout mLoadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_obligation_item, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //奖惩措施栏
        mRlRewardAndPunishment = $(R.id.rl_reward_and_punishment);
        //选择奖惩措施
        mTvRewardAndPunishment = $(R.id.tv_select_reward_and_punishment);
        //打折比例栏
        mRlDiscountNum = $(R.id.rl_discount_num);
        //保存按钮
        mBtnSave = $(R.id.btn_save);
        //打折数
        mDiscountNum = $(R.id.cet_discount_number);
        //等级栏下的最小时间
        mMinNum = $(R.id.cet_min_num);
        //等级栏下的最大时间
        mMaxNum = $(R.id.cet_max_num);
        //最大时间、最小时间和打折数的state layout
        mMaxLayout = (TextInputLayout) $(R.id.til_max);
        mMinLayout = (TextInputLayout) $(R.id.til_min);
        mDiscountLayout = (TextInputLayout) $(R.id.til_discount);
        mTvWarnning = $(R.id.tv_warnning_info);
        //stateLayout
        mLoadingView = $(R.id.state_layout);
        // Save starts disabled; only filterButton enables it once the inputs are valid.
        mBtnSave.setEnabled(false);
        // Dismissed in requestDatas for a new rule, in setData after a load, or in loadData when
        // the load returns nothing or fails.
        showProgressDialog("正在加载...");
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the back stack.
        if (peekFragment() instanceof ReleaseObligationItemFragment) {
            mActivity.setTitle(getString(R.string.obligation_item_title));
        }
    }

    @Override
    public void requestDatas() {
        //加载系统界面刷新再请求数据
        mLoadingView.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry after a failed load: show the loading view and the progress dialog, then
                // run requestDatas again.
                mLoadingView.setVisibility(View.VISIBLE);
                showProgressDialog("正在加载...");
                requestDatas();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("key_delivery_item_pbukid");

            // getBoolean returns false when the key is missing, so a missing flag is treated as
            // editing a saved rule and triggers a load.
            Boolean isCreate = bundle.getBoolean("key_boolean_delivery_item_is_create");
            mObligationOrderUkid = bundle.getLong("key_boolean_obligation_item_order_id");

            mType = bundle.getString("type");
            contractId = bundle.getString("key_modify_payment_item_contract_ukid");

            mBtnSave.setOnClickListener(this);
            mRlRewardAndPunishment.setOnClickListener(this);
            //奖惩措施数据源
            mPickerList = new ArrayList<>();
            // Option order in the picker: rongren first, discount second; onSelected compares
            // text, not position.
            mPickerList.add(getString(R.string.rongren));
            mPickerList.add(getString(R.string.discount));

            filterEditText();
            if (mType != null) {
                Map<String, Object> map = new HashMap<>();
                if (isCreate) {
                    dismissProgressDialog();
                } else {
                    // All five release modes load by pbUkid with type 3, and function_edit loads
                    // by contractId with type 4. Any other mode sends an empty map.
                    if (mType.equals("function_release") ||
                            mType.equals("task_release") ||
                            mType.equals("task_ding_release") ||
                            mType.equals("function_ding_release") ||
                            mType.equals("function_quick_release")) {
                        map.put("contractUkid", pbUkid);
                        map.put("type", 3);
                    }
                    if (mType.equals("function_edit")) {
                        map.put("contractUkid", contractId);
                        map.put("type", 4);
                    }
                    // The response comes back in loadData under RELEASE_OBLIGATION_URL and ends in
                    // setData or in closing the dialog.
                    loadData("router/api?method=pbResource.getObligationOrders&version=1.0.0", map, RELEASE_OBLIGATION_URL);
                }
            }
        }
    }

    /**
     * 对输入框进行监听
     */
    public void filterEditText() {
        mMaxNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts extra fraction digits, e.g. "1.234": 5 - 1 - 1 = 3 > 2, so it keeps
                // subSequence(0, 4) = "1.23". setText fires this watcher again with the shorter
                // text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        mMaxNum.setText(s);
                        mMaxNum.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor goes after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    mMaxNum.setText(s);
                    mMaxNum.setSelection(2);
                }
                // A leading zero may only be followed by a dot, so "05" is cut back to "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mMaxNum.setText(s.subSequence(0, 1));
                        mMaxNum.setSelection(1);
                    }
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void afterTextChanged(Editable s) {
                // judgeNumber edits the Editable in place, so the field is read again below
                // instead of using s.
                judgeNumber(s);
                if (!s.toString().equals(".")) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mMaxLayout.setStateNormal();
                        filterButton();
                    } else {
                        // Max must be above 0 and, when min has text, strictly above min. Min
                        // equal to max is flagged too: "5" and "5.0" both parse to 5.0, so
                        // Objects.equals is true.
                        String maxS = mMaxNum.getText().toString().trim();
                        //判断输入的值是否小于等于0
                        if (Double.valueOf(maxS) <= 0) {
                            mMaxLayout.setStateWrong("时间必须大于0");
                            filterButton();
                        } else {
                            mMaxLayout.setStateNormal();
                            //如果大于0再判断转换成Double
                            Double max = Double.valueOf(maxS);
                            String minS = mMinNum.getText().toString().trim();
                            if (TextUtils.isEmpty(minS)) {
                                mMinLayout.setStateNormal();
                            } else {
                                Double min = Double.valueOf(minS);
                                // Only the max layout is marked here; the min layout keeps
                                // whatever state its own watcher set.
                                if (min > max || Objects.equals(min, max)) {
                                    mMaxLayout.setStateWrong("必须大于最小超时时间");
                                } else if (min <= 0) {
                                    mMaxLayout.setStateNormal();
                                } else {
                                    mMinLayout.setStateNormal();
                                    mMaxLayout.setStateNormal();
                                }
                                // The save button is re-evaluated here only when both fields have
                                // text.
                                filterButton();
                            }
                        }
                    }
                }
            }
        });
        mMinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation, "0." and leading-zero rules as the max field.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        mMinNum.setText(s);
                        mMinNum.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    mMinNum.setText(s);
                    mMinNum.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mMinNum.setText(s.subSequence(0, 1));
                        mMinNum.setSelection(1);
                    }
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void afterTextChanged(Editable s) {
                judgeNumber(s);
                if (!s.toString().equals(".")) {
                    if (TextUtils.isEmpty(s.toString())) {
                        // Clearing min also clears the mismatch warning on max, since the pair can
                        // no longer be compared.
                        mMaxLayout.setStateNormal();
                        mMinLayout.setStateNormal();
                        filterButton();
                    } else {
                        String minS = mMinNum.getText().toString().trim();
                        // Min must be above 0 and, when max has text, strictly below it; the error
                        // is shown on the min layout.
                        if (Double.valueOf(minS) <= 0) {
                            mMinLayout.setStateWrong("时间必须大于0");
                            filterButton();
                        } else {
                            mMinLayout.setStateNormal();
                            //如果大于0再判断转换成Double
                            Double min = Double.valueOf(minS);
                            String maxS = mMaxNum.getText().toString().trim();
                            if (!TextUtils.isEmpty(maxS)) {
                                Double max = Double.valueOf(maxS);
                                //当最大值已经存在，且最小值不小于最大值时，最小值框的layout提示警告
                                if (min > max || Objects.equals(min, max)) {
                                    // Example: min 6 and max 5 marks min as wrong, and
                                    // filterButton then keeps Save disabled.
                                    mMinLayout.setStateWrong(" 必须小于最大超时时间");
                                } else if (0 == max) {
                                    mMinLayout.setStateNormal();
                                } else {
                                    mMinLayout.setStateNormal();
                                    mMaxLayout.setStateNormal();
                                }
                                filterButton();
                            }
                        }
                    }
                }
            }
        });
        // Discount field, with the same input clean-up as the time fields and a valid range of (0,
        // 10).
        mDiscountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal truncation, "0." and leading-zero rules as the time fields.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        mDiscountNum.setText(s);
                        mDiscountNum.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    mDiscountNum.setText(s);
                    mDiscountNum.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mDiscountNum.setText(s.subSequence(0, 1));
                        mDiscountNum.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                judgeNumber(s);
                if (!s.toString().equals(".")) {
                    // Example: "0" or "0.00" is rejected and returns early, "10" and "12" are
                    // rejected, and "8.5" is accepted. An empty field resets the error state.
                    String discountNumS = mDiscountNum.getText().toString().trim();
                    if (!TextUtils.isEmpty(discountNumS)) {
                        //判断输入的值是否为0，0不被允许
                        if (Double.valueOf(discountNumS) == 0) {
                            mDiscountLayout.setStateWrong("打折数不能小于0");
                            filterButton();
                            return;
                        } else if (!TextUtils.isEmpty(discountNumS)) {
                            Double discountNum = Double.valueOf(discountNumS);
                            //当输入的值大于10，且值不等于0时
                            if (discountNum > 10) {
                                mDiscountLayout.setStateWrong(" 打折数不能超过10");
                            } else if (discountNum == 10) {
                                mDiscountLayout.setStateWrong(" 打折数不能等于10");
                            } else {
                                mDiscountLayout.setStateNormal();
                            }
                        }
                    } else {
                        mDiscountLayout.setStateNormal();
                    }
                    // Runs for every non-"." value except the zero case, which already called
                    // filterButton before returning.
                    filterButton();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_reward_and_punishment) {
            // Picker choice: discount shows the discount row and sets type 1; any other choice
            // hides it and sets type 0. The button is then re-checked, since the discount value
            // matters only for type 1.
            new ChoosePickerDialog.Builder(mActivity)
                    .setData(mPickerList)
                    .setTitle("选择奖惩措施")
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String text, int position) {
                            mTvRewardAndPunishment.setText(text);
                            if (text.equals(getString(R.string.discount))) {
                                mRlDiscountNum.setVisibility(View.VISIBLE);
                                mRewandType = 1;
                            } else {
                                mRlDiscountNum.setVisibility(View.GONE);
                                mRewandType = 0;
                            }
                            filterButton();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();
        } else if (v.getId() == R.id.btn_save) {
            // Save is reachable only while filterButton has it enabled, so min and max here are
            // valid, positive and ordered.
            String minNum = mMinNum.getText().toString().trim();
            String maxNum = mMaxNum.getText().toString().trim();
            Map<String, Object> map = new HashMap<>();
            //默认为到货超时
            map.put("defaultType", "0");
            // Values are sent as the trimmed text of the fields, not as parsed numbers.
            map.put("defaultValueMax", maxNum);
            map.put("defaultValueMin", minNum);
            if (mObligationOrderUkid != 0) {
                map.put("obligationOrderUkid", mObligationOrderUkid);
            }

            // rewandValue is sent only for the discount type; for type 0 a hidden, stale discount
            // value is left out.
            if (mRewandType == 1) {
                String rewandValue = mDiscountNum.getText().toString().trim();
                map.put("rewandValue", rewandValue);
            }
            map.put("rewandType", mRewandType);
            // The contractUkid/type pair repeats the rule used in requestDatas so the save targets
            // the same record.
            if (mType.equals("function_release") ||
                    mType.equals("task_release") ||
                    mType.equals("function_ding_release") ||
                    mType.equals("task_ding_release") ||
                    mType.equals("function_quick_release")) {
                map.put("contractUkid", pbUkid);
                map.put("type", 3);
            } else if (mType.equals("function_edit")) {
                map.put("contractUkid", contractId);
                map.put("type", 4);
            }
            loadData("router/api?method=pbResource.saveOrUpdateObligation&version=1.0.0", map, SAVE_OBLIGATION_ITEM);
        }
    }

    /**
     * Shared POST helper for both requests. The callback branches on its what value: 1 handles the
     * save reply and RELEASE_OBLIGATION_URL handles the load reply.
     */
    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass data, int what) {
                if (1 == what) {
                    // On code "0", the event is built from the current field values, not from the
                    // server echo, so the previous screen shows exactly what was entered.
                    if (data.getCode().equals("0")) {
                        //创建传递对象，把数据传递出去
                        ObligationItemEvent busEvent = new ObligationItemEvent();
                        String rewardType = mTvRewardAndPunishment.getText().toString().trim();
                        String disCount = mDiscountNum.getText().toString().trim();
                        String minNum = mMinNum.getText().toString().trim();
                        String maxNum = mMaxNum.getText().toString().trim();
                        // The summary text comes from the obligation_time_card string resource
                        // filled with min and max.
                        busEvent.setData(StringUtils.getResourceStr(mActivity, R.string.obligation_time_card, minNum, maxNum));
                        // The discount flag and value are set only when the displayed choice is
                        // the discount string.
                        if (!TextUtils.isEmpty(rewardType) && rewardType.equals(getString(R.string.discount))) {
                            busEvent.setDiscount(true);
                            busEvent.setDiscount(disCount);
                        } else {
                            busEvent.setDiscount(false);
                        }
                        // The server data, when present, is passed on as the obligationTempUkid.
                        if (data.getData() != null) {
                            String obligationTempUkid = data.getData().toString();
                            busEvent.setObligationTempUkid(obligationTempUkid);
                        }
                        // Posts the event to the default EventBus before leaving the page.
                        EventBus.getDefault().post(busEvent);
                        //释放当前页面
                        popFragment();
                    } else {
                        ToastUtils.showToast(data.getMsg());
                    }
                } else if (RELEASE_OBLIGATION_URL == what) {
                    // Only a non-empty list reaches setData, which closes the dialog itself, so it
                    // returns early. An error code or an empty list only closes the dialog here.
                    if ("0".equals(data.getCode())) {
                        List<ReleaseObligationLoadBean> loadBean = JSON.parseArray(data.getData().toString(), ReleaseObligationLoadBean.class);
                        if (loadBean != null && loadBean.size() != 0) {
                            setData(loadBean);
                            return;
                        }
                    }
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(String error, int what) {
                // On a failed request the system view is shown; its listener set in requestDatas
                // retries the load.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showSystemView(true);
                dismissProgressDialog();
            }

            @Override
            public void onFinish(int what) {
            }
        }, what);
    }

    /**
     * <删除小数后面的0>
     */
    public String deleteZero(String num) {
        // The '#' pattern drops trailing zeros and shows no grouping, e.g. "8.50" gives "8.5" and
        // "8.00" gives "8". At most 11 fraction digits are kept, using DecimalFormat's default
        // rounding.
        double parseDouble = Double.parseDouble(num);
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        String result = decimalFormat.format(parseDouble);
        return result;
    }

    /**
     * Fills the form from a loaded rule; only the first record in the list is used.
     */
    private void setData(List<ReleaseObligationLoadBean> loadBean) {
        ReleaseObligationLoadBean releaseObligationLoadBean = loadBean.get(0);
        // The stored type is taken from the server record, so Save works without reopening the
        // picker.
        mRewandType = releaseObligationLoadBean.getRewandType();
        // defaultType 0 and 1 pick the warning label; other values leave the label unchanged.
        if (releaseObligationLoadBean.getDefaultType() == 0) {
            mTvWarnning.setText("到货超时");
        } else if (releaseObligationLoadBean.getDefaultType() == 1) {
            mTvWarnning.setText("到货缺量");
        }
        //设置最小时间
        mMinNum.setText(releaseObligationLoadBean.getDefaultValueMin());
        // setText fires the field watchers, which may show errors while the other field is still
        // empty. Resetting both layouts afterward clears those interim errors.
        mMinLayout.setStateNormal();
        //设置最大时间
        mMaxNum.setText(releaseObligationLoadBean.getDefaultValueMax());
        mMaxLayout.setStateNormal();
        // Type 1 shows the discount row with its value stripped of trailing zeros; a null value
        // leaves the field empty.
        if (releaseObligationLoadBean.getRewandType() == 1) {
            mTvRewardAndPunishment.setText(getString(R.string.discount));
            mDiscountNum.setText(releaseObligationLoadBean.getRewandValue() == null ? "" : deleteZero(releaseObligationLoadBean.getRewandValue()));
            mDiscountLayout.setStateNormal();
            mRlDiscountNum.setVisibility(View.VISIBLE);
        } else if (releaseObligationLoadBean.getRewandType() == 0) {
            mTvRewardAndPunishment.setText(getString(R.string.rongren));
            mRlDiscountNum.setVisibility(View.GONE);
        }
        dismissProgressDialog();
        // Re-checks the button against the filled values, then hides the loading view to reveal
        // the form.
        filterButton();
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Enables Save only if a choice is made, min and max are both positive with min < max, and a
     * discount, if chosen, is non-empty and in (0, 10). setSelected mirrors setEnabled for the
     * button's look.
     */
    public void filterButton() {
        String minNum = mMinNum.getText().toString().trim();
        String maxNum = mMaxNum.getText().toString().trim();
        String rewardType = mTvRewardAndPunishment.getText().toString().trim();
        String disCount = mDiscountNum.getText().toString().trim();
        // The placeholder text select_reward_and_punishment means no choice has been made yet.
        if (rewardType.equals(getString(R.string.select_reward_and_punishment)) ||
                (rewardType.equals(getString(R.string.discount)) && TextUtils.isEmpty(disCount))) {
            //按钮不可点击
            mBtnSave.setEnabled(false);
            mBtnSave.setSelected(false);
        } else if (TextUtils.isEmpty(minNum) || TextUtils.isEmpty(maxNum) ||
                (Double.parseDouble(minNum) > Double.parseDouble(maxNum)) ||
                Double.parseDouble(minNum) == Double.parseDouble(maxNum) ||
                Double.parseDouble(minNum) <= 0 || Double.parseDouble(maxNum) <= 0) {
            //按钮不可点击
            mBtnSave.setEnabled(false);
            mBtnSave.setSelected(false);
        } else if (rewardType.equals(getString(R.string.rongren))) {
            //按钮可点击
            mBtnSave.setEnabled(true);
            mBtnSave.setSelected(true);
        } else {
            // Example: discount "10" meets disCountNum >= 10, so Save stays disabled; "9.99"
            // enables it.
            double disCountNum = Double.parseDouble(disCount);
            if (rewardType.equals(getString(R.string.discount)) && (disCountNum >= 10 || disCountNum <= 0)) {
                //按钮不可点击
                mBtnSave.setEnabled(false);
                mBtnSave.setSelected(false);
            } else {
                //按钮可点击
                mBtnSave.setEnabled(true);
                mBtnSave.setSelected(true);
            }
        }
    }

    /**
     * Second pass of input limits, run on the Editable in afterTextChanged before the field
     * checks. temp and posDot come from the text before any deletion here.
     */
    public void judgeNumber(Editable edt) {
        //起始位为.时删除
        String temp = edt.toString();
        // Text that starts with "." is cleared entirely.
        if (temp.startsWith(".")) {
            edt.delete(0, temp.length());
        }
        int posDot = temp.indexOf(".");
        //如果长度大于等于2时,第一位为0时，第二位必须为.运算符
        if (temp.length() >= 2 && temp.substring(0, 1).equals("0")) {
            // Same leading-zero rule as onTextChanged: "07" keeps only "0".
            if (!temp.substring(1, 2).equals(".")) {
                edt.delete(1, temp.length());
            }
        }
        // With no dot, or with a dot at index 0, the integer part is capped at 4 characters. Only
        // the fifth character is removed, e.g. "12345" gives "1234"; since the watcher fires on
        // each keystroke, one deletion per pass is enough.
        if (posDot <= 0) {
            if (edt.length() > 4) {
                edt.delete(4, 5);
            }
        } else {
            // When more than two digits follow the dot, the character two places after the dot is
            // removed.
            if (edt.length() - posDot - 1 > 2)//小数点后最多2位
            {
                edt.delete(posDot + 2, posDot + 3);
            }
        }
    }
}
