package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.address.AddressSelectionBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CheckTextView;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.custom_widget.time_pick.DatePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.AddressSelectionEvent;
import com.synelio.common.eventbus_event.ApprovalSuccessEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.AddressSelectionFragment;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.documents.AddressBean;
import com.synelio.contract.bean.documents.DeliveryInfoBean;
import com.synelio.contract.event.documents.DeliveryInformation;
import com.synelio.contract.fragment.documents.DetailsPreviewWebFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeliveryInfoFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Read from the fragment arguments in initView and sent with the fetch, submit and approval
     * requests; type is compared against "10" and "20" throughout this class.
     */
    protected String contractUkid;
    protected String businessId;
    protected String type;

    /**
     * Serializable "data" argument; when it is non-null, a successful submit posts a
     * DeliveryInformation event and the screen stays open instead of moving on to preview,
     * approval or success.
     */
    protected AddressBean AddressBean;
    /**
     * Address text from the server response, used after loading to decide which address row is
     * visible and what mAddress shows.
     */
    protected String address;
    /**
     * Key of the chosen address: set from the server response or an AddressSelectionEvent, sent as
     * "addressUkid" (null when empty) for warehouse delivery, and handed to
     * AddressSelectionFragment as the current choice.
     */
    protected String addressUkid;

    protected TextView mAddress;
    protected TextTitle sendEarlyTime;// 最早到货信息
    protected TextTitle deliveryTime;// 最晚到货信息
    protected CheckTextView mWeek;
    protected CheckTextView mMonth;
    protected CheckTextView mOrderPay;
    protected LinearLayout llSell;
    protected LinearLayout llPurchase;
    protected RelativeLayout unAddress;
    protected RelativeLayout rLadress;
    // 姓名、电话
    private ClearEditText mNameEdt;
    private ClearEditText mPhoneEdt;

    /**
     * Raw payment-cycle strings from the resource array; mWeekData is a copy without its first
     * item and mMonthData holds 28 generated day labels.
     */
    protected String[] weeks;
    protected ArrayList<String> mWeekData;
    protected ArrayList<String> mMonthData;

    /**
     * Text views of the selected-address row, filled from the server or an AddressSelectionEvent;
     * ComparisonData reads mAddress back to detect a changed address.
     */
    protected TextView mName;
    protected TextView mPhone;

    /**
     * Request codes passed to httpPost and matched in onSuccess to tell the three replies apart.
     */
    protected static final int SUBMIT_DELIVERY_INFO = 1;
    protected static final int GET_DELIVERY_INFO = 2;
    protected static final int SUBMIT_BACK_DELIVERY_INFO = 3;

    /**
     * Payment choice: setting one flag through the check listeners clears the other two, and
     * payType follows it as "week", "month" or "orderPay". payWeekTypeValue and payMonthTypeValue
     * are one-based picker positions, with 0 meaning nothing picked. payTypeValue is the value
     * that gets sent, and it is copied from the week or month value just before submitting or
     * comparing.
     */
    protected boolean isWeek;
    protected boolean isMonth;
    protected boolean isOrderPay;
    protected String payType;
    protected int payWeekTypeValue, payMonthTypeValue;
    protected int payTypeValue;
    /**
     * Fragment arguments kept so SuccessFragment can be started with the same ones.
     */
    private Bundle bundle;
    /**
     * Snapshot of the loaded server data that ComparisonData checks the form against; null until
     * the first fetch reply is parsed.
     */
    private DeliveryInfoBean deliveryInfoBean;
    /**
     * Check images and layouts of the two delivery-method options; the selected and unselected
     * drawables mark the active one, and mDispatchOwnLayout holds the pickup name and phone
     * inputs.
     */
    private ImageView mCheckOtherImg;
    private ImageView mCheckOwnImg;
    private LinearLayout mCheckOtherLayout;
    private LinearLayout mCheckOwnLayout;
    private LinearLayout mLLWay;
    private LinearLayout mDispatchOwnLayout;
    /**
     * Set when either delivery-method option is tapped; ComparisonData then reports unsaved
     * changes even if the values match the snapshot again.
     */
    boolean isModify;

    /**
     * Four free-text number fields sent as sendEarly, sendLast, deliveryEarly and deliveryLast.
     * For type "20" they are parsed as long and must rise strictly in that order before a submit;
     * an empty one is sent as null.
     */
    protected ClearEditText mEarliestDeliveryTimeEdt;
    protected ClearEditText mEarliestCommitTimeEdt;
    protected ClearEditText mLatestDeliveryTimeEdt;
    protected ClearEditText mLatestCommitTimeEdt;

    protected TextInputLayout mEarliestDeliveryTimeLayout;
    protected TextInputLayout mEarliestCommitTimeLayout;
    protected TextInputLayout mLatestDeliveryTimeLayout;
    protected TextInputLayout mLatestCommitTimeLayout;
    private String loadStartTime = "";
    private String loadEndTime = "";

    /*最早到货时间*/
    protected String mStartTime = "";
    /*最晚到货时间*/
    protected String mEndTime = "";

    /**
     * Chooses what follows a successful submit: null opens the web preview, "1" the approval
     * screen and "0" SuccessFragment. The bottom bar sets it to null, and reSubmitDialog sets "1"
     * or "0".
     */
    protected String effectiveType;

    //配送方式  W仓库配送 T 客户自提
    protected String deliveryMethod = "W";

    @Override
    public int getContentId() {
        return R.layout.fragment_delivery_info;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Fetches the saved delivery information for this contract; the reply is handled in onSuccess
     * under GET_DELIVERY_INFO, and the fetch is repeated after WebPreview and GoToApprove so the
     * form is refilled.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("contractUkid", contractUkid);
        paramsMap.put("businessUnitId", businessId);
        paramsMap.put("type", type);
        httpPost("router/api?method=manualOrderService.getDeliveryInfo&version=1.0.0", paramsMap, GET_DELIVERY_INFO, false, "");
    }

    @Override
    public void initView(View view) {
        // Arguments are optional here, but type is dereferenced a few lines below, so the "type"
        // key has to be present.
        bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            contractUkid = bundle.getString("contractUkid");
            type = bundle.getString("type");
            AddressBean = (AddressBean) bundle.getSerializable("data");
        }
        unAddress = (RelativeLayout) findView(view, R.id.rl_un_select_address);
        rLadress = (RelativeLayout) findView(view, R.id.rl_select_address);
        llSell = (LinearLayout) findView(view, R.id.ll_sell);
        llPurchase = (LinearLayout) findView(view, R.id.ll_purchase);
        sendEarlyTime = (TextTitle) findView(view, R.id.tv_send_early_time);
        deliveryTime = (TextTitle) findView(view, R.id.tv_delivery_time);
        mCheckOtherLayout = (LinearLayout) findView(view, R.id.ll_check_other);
        mCheckOwnLayout = (LinearLayout) findView(view, R.id.ll_check_own);
        mLLWay = (LinearLayout) findView(view, R.id.ll_way);
        mCheckOtherImg = (ImageView) findView(view, R.id.iv_check_other);
        mCheckOwnImg = (ImageView) findView(view, R.id.iv_check_own);
        mDispatchOwnLayout = (LinearLayout) findView(view, R.id.ll_dispatch_own);
        mNameEdt = (ClearEditText) findView(view, R.id.cet_name);
        mPhoneEdt = (ClearEditText) findView(view, R.id.cet_phone);
        // Both address rows open the address picker through the final else branch of onClick; the
        // two method options have their own branches.
        unAddress.setOnClickListener(this);
        rLadress.setOnClickListener(this);
        mCheckOtherLayout.setOnClickListener(this);
        mCheckOwnLayout.setOnClickListener(this);
        mName = (TextView) findView(view, R.id.tv_consignee_name);
        mPhone = (TextView) findView(view, R.id.tv_consignee_phone);
        mAddress = (TextView) findView(view, R.id.tv_address);

        // 最早发货时间 最早到货时间 最晚发货时间 最晚到货时间
        mEarliestDeliveryTimeEdt = (ClearEditText) view.findViewById(R.id.earliest_delivery_time_edt);
        mEarliestCommitTimeEdt = (ClearEditText) view.findViewById(R.id.earliest_commit_time_edt);
        mLatestDeliveryTimeEdt = (ClearEditText) view.findViewById(R.id.latest_delivery_time_edt);
        mLatestCommitTimeEdt = (ClearEditText) view.findViewById(R.id.latest_commit_time_edt);

        mEarliestDeliveryTimeLayout = (TextInputLayout) view.findViewById(R.id.earliest_delivery_time_layout);
        mEarliestCommitTimeLayout = (TextInputLayout) view.findViewById(R.id.earliest_commit_time_layout);
        mLatestDeliveryTimeLayout = (TextInputLayout) view.findViewById(R.id.latest_delivery_time_layout);
        mLatestCommitTimeLayout = (TextInputLayout) view.findViewById(R.id.latest_commit_time_layout);

        mWeek = (CheckTextView) view.findViewById(R.id.ctv_week);
        mMonth = (CheckTextView) view.findViewById(R.id.ctv_month);
        mOrderPay = (CheckTextView) view.findViewById(R.id.ctv_order_pay);
        // The delivery-method choice between warehouse delivery and customer pickup is offered for
        // type "20" only.
        mLLWay.setVisibility(type.equals("20") ? View.VISIBLE : View.GONE);

        // Initial visibility before data arrives: type "10" shows both address rows, and any other
        // type shows the pickup name and phone inputs; the GET_DELIVERY_INFO reply resets these
        // rows from the loaded delivery method.
        if (type.equals("10")) {
            unAddress.setVisibility(View.VISIBLE);
            rLadress.setVisibility(View.VISIBLE);
            mDispatchOwnLayout.setVisibility(View.GONE);
        } else {
            unAddress.setVisibility(View.GONE);
            rLadress.setVisibility(View.GONE);
            mDispatchOwnLayout.setVisibility(View.VISIBLE);
        }

        // checkCanClick requires a non-blank name and phone for pickup, so each edit re-evaluates
        // the bottom buttons.
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.tilte_the_delivery_information);
    }

    /**
     * Validates and posts the form with request code SUBMIT_DELIVERY_INFO; the preview button
     * calls it with effectiveType null, and reSubmitDialog calls it with "1" or "0". Validation
     * runs for type "20" only: the four numbers must be non-zero and strictly rising. For example,
     * 1, 2, 3, 4 passes, while 1, 3, 3, 5 stops at the first ordering check because sendLast 3 is
     * not below deliveryEarly 3.
     */
    protected void SubmitDeliveryInfo() {

        if (type.equals("20")) {
            long earlyDetime = 0,
                    latestDetime = 0,
                    earlyCommitTime = 0,
                    latestCommitTime = 0;
            // 判断各个时间控件都是否填写
            earlyDetime = Long.valueOf(mEarliestDeliveryTimeEdt.getText().toString());
            latestDetime = Long.valueOf(mLatestDeliveryTimeEdt.getText().toString());
            earlyCommitTime = Long.valueOf(mEarliestCommitTimeEdt.getText().toString());
            latestCommitTime = Long.valueOf(mLatestCommitTimeEdt.getText().toString());
            // A zero in any field is rejected first, then the three ordering checks run and the
            // first that fails supplies the toast. For example, 5, 3, 2, 4 fails the
            // sendLast-before-deliveryEarly check before the shipping order is looked at.
            if (earlyDetime == 0 || latestDetime == 0 || earlyCommitTime == 0 || latestCommitTime == 0) {
                toast(R.string.string_contract_published_time_cannot_zero_title);
                return;
            }
            // 最晚发货时间须小于最早到货时间
            if (latestDetime >= earlyCommitTime) {
                toast(R.string.string_contract_commit_time_need_big_de_time_title);
                return;
            }

            // 最早发货时间须小于最晚发货时间
            if (earlyDetime >= latestDetime) {
                toast(R.string.string_contract_latest_commit_big_early_commit);
                return;
            }

            // 最早到货时间须小于最晚到货时间
            if (earlyCommitTime >= latestCommitTime) {
                toast(R.string.string_contract_latest_detime_big_early_detime);
                return;
            }
        }

        Map<String, Object> paramsMap = new HashMap<>();
        // Empty text is sent as null rather than an empty string; otherwise the typed text goes as
        // it is, unparsed.
        paramsMap.put("sendEarly", mEarliestDeliveryTimeEdt.getText().toString().equals("") ? null : mEarliestDeliveryTimeEdt.getText().toString());
        paramsMap.put("sendLast", mLatestDeliveryTimeEdt.getText().toString().equals("") ? null : mLatestDeliveryTimeEdt.getText().toString());
        paramsMap.put("deliveryEarly", mEarliestCommitTimeEdt.getText().toString().equals("") ? null : mEarliestCommitTimeEdt.getText().toString());
        paramsMap.put("deliveryLast", mLatestCommitTimeEdt.getText().toString().equals("") ? null : mLatestCommitTimeEdt.getText().toString());
        // The two picker dates: deliveryTime carries the latest arrival date and sendEarlyTime the
        // earliest one, as the strings the pickers returned or the server sent.
        paramsMap.put("deliveryTime", mEndTime);
        paramsMap.put("sendEarlyTime", mStartTime);
        paramsMap.put("contractUkid", contractUkid);

        paramsMap.put("deliveryMethod", deliveryMethod);
        // Only one recipient form is sent: pickup ("T") sends the typed name and phone, trimmed,
        // and any other method sends the chosen address key.
        if ("T".equals(deliveryMethod)) {
            paramsMap.put("consigneeName", mNameEdt.getText().toString().trim());
            paramsMap.put("consigneePhone", mPhoneEdt.getText().toString().trim());
        } else {
            paramsMap.put("addressUkid", TextUtils.isEmpty(addressUkid) ? null : addressUkid);
        }

        // "1" is sent as null, while "0" and null pass through unchanged. The field itself keeps
        // "1", which is what onSuccess reads to open the approval screen.
        if (TextUtils.equals("1", effectiveType)) {
            paramsMap.put("effectiveType", null);
        } else {
            paramsMap.put("effectiveType", effectiveType);
        }
        paramsMap.put("payType", payType);
        // The value of the checked cycle becomes payTypeValue; with order pay checked neither
        // branch runs, so payTypeValue keeps whatever it held, such as the loaded value.
        if (isWeek) {
            payTypeValue = payWeekTypeValue;
        } else if (isMonth) {
            payTypeValue = payMonthTypeValue;
        }
        paramsMap.put("payTypeValue", payTypeValue);
        paramsMap.put("type", type);
        // The reply returns to onSuccess as SUBMIT_DELIVERY_INFO.
        httpPost("router/api?method=manualOrderService.submitDeliveryInfo&version=1.0.0", paramsMap, SUBMIT_DELIVERY_INFO, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
    }

    // 当返回是否需要提交时调用
    protected void SubmitBack() {
        // Same checks and request body as SubmitDeliveryInfo, with three differences. A field that
        // does not parse as a number is caught and reported with the zero-time toast, and
        // effectiveType is sent as null. The reply code SUBMIT_BACK_DELIVERY_INFO makes a
        // successful save close the screen instead of moving on.
        if (type.equals("20")) {
            try {
                long earlyDetime = 0,
                        latestDetime = 0,
                        earlyCommitTime = 0,
                        latestCommitTime = 0;
                // 判断各个时间控件都是否填写
                earlyDetime = Long.valueOf(mEarliestDeliveryTimeEdt.getText().toString());
                latestDetime = Long.valueOf(mLatestDeliveryTimeEdt.getText().toString());
                earlyCommitTime = Long.valueOf(mEarliestCommitTimeEdt.getText().toString());
                latestCommitTime = Long.valueOf(mLatestCommitTimeEdt.getText().toString());
                if (earlyDetime == 0 || latestDetime == 0 || earlyCommitTime == 0 || latestCommitTime == 0) {
                    toast(R.string.string_contract_published_time_cannot_zero_title);
                    return;
                }
                // 最晚发货时间须小于最早到货时间
                if (latestDetime >= earlyCommitTime) {
                    toast(R.string.string_contract_commit_time_need_big_de_time_title);
                    return;
                }

                // 最早发货时间须小于最晚发货时间
                if (earlyDetime >= latestDetime) {
                    toast(R.string.string_contract_latest_commit_big_early_commit);
                    return;
                }

                // 最早到货时间须小于最晚到货时间
                if (earlyCommitTime >= latestCommitTime) {
                    toast(R.string.string_contract_latest_detime_big_early_detime);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(R.string.string_contract_published_time_cannot_zero_title);
                return;
            }
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sendEarly", mEarliestDeliveryTimeEdt.getText().toString().equals("") ? null : mEarliestDeliveryTimeEdt.getText().toString());
        paramsMap.put("sendLast", mLatestDeliveryTimeEdt.getText().toString().equals("") ? null : mLatestDeliveryTimeEdt.getText().toString());
        paramsMap.put("deliveryEarly", mEarliestCommitTimeEdt.getText().toString().equals("") ? null : mEarliestCommitTimeEdt.getText().toString());
        paramsMap.put("deliveryLast", mLatestCommitTimeEdt.getText().toString().equals("") ? null : mLatestCommitTimeEdt.getText().toString());
        paramsMap.put("deliveryTime", mEndTime);
        paramsMap.put("sendEarlyTime", mStartTime);
        paramsMap.put("contractUkid", contractUkid);

        paramsMap.put("deliveryMethod", deliveryMethod);
        if ("T".equals(deliveryMethod)) {
            paramsMap.put("consigneeName", mNameEdt.getText().toString().trim());
            paramsMap.put("consigneePhone", mPhoneEdt.getText().toString().trim());
        } else {
            paramsMap.put("addressUkid", TextUtils.isEmpty(addressUkid) ? null : addressUkid);
        }

        // Saving on the way out sends no effectiveType, whatever the field holds.
        paramsMap.put("effectiveType", null);

        paramsMap.put("payType", payType);
        if (isWeek) {
            payTypeValue = payWeekTypeValue;
        } else if (isMonth) {
            payTypeValue = payMonthTypeValue;
        }
        paramsMap.put("payTypeValue", payTypeValue);
        paramsMap.put("type", type);
        httpPost("router/api?method=manualOrderService.submitDeliveryInfo&version=1.0.0", paramsMap, SUBMIT_BACK_DELIVERY_INFO, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Replies are told apart by the request code given to httpPost; a code of "0" in the body
        // means the server accepted the request.
        switch (what) {
            case SUBMIT_DELIVERY_INFO:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A screen started with a "data" AddressBean reports success by posting
                    // DeliveryInformation and stays open. Otherwise effectiveType picks the next
                    // screen, and a value other than null, "1" or "0" leaves the screen as it is.
                    if (AddressBean != null) {
                        EventBus.getDefault().post(new DeliveryInformation());
                    } else {
                        if (effectiveType == null) {
                            WebPreview();
                        } else if ("1".equals(effectiveType)) {
                            GoToApprove();
                        } else if ("0".equals(effectiveType)) {
                            // SuccessFragment gets the arguments this fragment was started with.
                            SuccessFragment successFragment = new SuccessFragment();
                            successFragment.setArguments(bundle);
                            pushFragment(successFragment, true);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            // The screen closes only when the server accepts the save; otherwise its message is shown.
            case SUBMIT_BACK_DELIVERY_INFO:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    popFragment();
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            // Runs each time the fetch returns, including the refetches after preview and
            // approval; it builds the bottom bar and pickers before filling in the loaded values.
            case GET_DELIVERY_INFO:
                // Button 0 is preview: effectiveType is cleared so the submit reply opens the web
                // preview. Button 1 opens reSubmitDialog to choose between approval and direct
                // effect.
                mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                    @Override
                    public void onPositionClick(int position) {
                        if (position == 0) {
                            effectiveType = null;
                            SubmitDeliveryInfo();
                        } else if (position == 1) {
                            reSubmitDialog();
                        }
                    }

                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {

                    }
                }, getString(R.string.bottom_preview), getString(R.string.submit));
                // Type "10" shows the purchase section and "20" the sales section; other values
                // leave both as the layout has them.
                if (type.equals("10")) {
                    llPurchase.setVisibility(View.VISIBLE);
                    llSell.setVisibility(View.GONE);
                } else if (type.equals("20")) {
                    llSell.setVisibility(View.VISIBLE);
                    llPurchase.setVisibility(View.GONE);
                }
                // New lists on each load keep a refetch from appending a second copy of the week
                // and month items.
                mWeekData = new ArrayList<String>();
                mMonthData = new ArrayList<String>();

                // Earliest arrival date: the picker's minimum is today, and a date before today is
                // refused. With a latest date already set, the pick is also refused when
                // DateUtils.compareTheDate(mEndTime, date) returns -1. An accepted date goes into
                // mStartTime and the subtitle.
                sendEarlyTime.setNoToggleTextTitle(0, getString(R.string.as_early_as_the_arrival_of_the_goods), "", 3, true, new TextTitle.OnTitleClickListener() {
                    @Override
                    public void onClick(boolean... on) {

                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so March reads as 2 and is passed as 3.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        new DatePickerDialog.Builder(getActivity())
                                .setLanguageEng(false)
                                .setDate(mStartTime)
                                .setMinYear(year)
                                .setMinMonth(month)
                                .setMinDay(day)
                                .setTitle(getResources().getString(R.string.the_earliest_delivery_time))
                                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                                    @Override
                                    public void onDateSelected(String date) {
                                        // ComparingDate is true for a date before today; such a
                                        // date is refused with a toast and mStartTime is left
                                        // unchanged.
                                        if (ComparingDate(date)) {
                                            toast("最早到货日期不得早于当前日期");
                                        } else {
                                            if (TextUtils.isEmpty(mEndTime) == false) {
                                                // 如果结束时间不为空，
                                                // 则日期 date与结束时间比较
                                                if (-1 == DateUtils.compareTheDate(mEndTime, date)) {
                                                    // A refused date keeps the previous mStartTime, and
                                                    // checkCanClick still runs below.
                                                    ToastUtils.showToast("最晚到货不能早于最早到货");
                                                } else {
                                                    mStartTime = date;
                                                    sendEarlyTime.setSubTitle(mStartTime, getResources().getColor(R.color.common_color_c7_96999e));
                                                }
                                            } else {
                                                mStartTime = date;
                                                sendEarlyTime.setSubTitle(mStartTime, getResources().getColor(R.color.common_color_c7_96999e));
                                            }
                                            checkCanClick();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).create().show();
                    }
                }, true);

                // Latest arrival date mirrors the earliest one with the comparison turned around:
                // a -1 from compareTheDate(date, mStartTime) refuses the pick, and an accepted
                // date goes into mEndTime.
                deliveryTime.setNoToggleTextTitle(0, getString(R.string.the_arrival_of_the_goods_at_the_latest), "", 3, true, new TextTitle.OnTitleClickListener() {
                    @Override
                    public void onClick(boolean... on) {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        new DatePickerDialog.Builder(getActivity())
                                .setLanguageEng(false)
                                .setDate(mEndTime)
                                .setMinYear(year)
                                .setMinMonth(month)
                                .setMinDay(day)
                                .setTitle(getResources().getString(R.string.the_arrival_time_at_the_latest))
                                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                                    @Override
                                    public void onDateSelected(String date) {
                                        if (ComparingDate(date)) {
                                            toast("最晚到货日期不得早于当前日期");
                                        } else {
                                            if (TextUtils.isEmpty(mStartTime) == false) {
                                                // 如果开始时间不为空，
                                                // 则日期 date与开始时间比较
                                                if (-1 == DateUtils.compareTheDate(date, mStartTime)) {
                                                    ToastUtils.showToast("最晚到货不能早于最早到货");
                                                } else {
                                                    mEndTime = date;
                                                    deliveryTime.setSubTitle(mEndTime, getResources().getColor(R.color.common_color_c7_96999e));
                                                }
                                            } else {
                                                mEndTime = date;
                                                deliveryTime.setSubTitle(mEndTime, getResources().getColor(R.color.common_color_c7_96999e));
                                            }
                                            checkCanClick();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).create().show();
                    }
                }, false);

                // The first item of the payment-cycle array is dropped, so picker position 0 is
                // the array's second item and is stored as payWeekTypeValue 1.
                weeks = mActivity.getResources().getStringArray(R.array.payment_cycle_array);
                Collections.addAll(mWeekData, weeks);
                mWeekData.remove(0); // 移除第一项
                // i runs from 1 to 28, giving 28 labels that place the day number between two
                // string resources; picker position 14 gives payMonthTypeValue 15.
                for (int i = 1; i < 29; i++) { // 拼接每月付款日期
                    mMonthData.add(mActivity.getResources().getString(R.string.contract_string_by_the_month) + i + mActivity
                            .getResources().getString(R.string.contract_string_by_the_number));
                }
                // Weekly cycle: the left check toggles isWeek and, when checked, clears month and
                // order pay and resets the month value to 0. Checking without a picked day leaves
                // payWeekTypeValue at 0, which keeps the buttons disabled. Unchecking clears
                // isWeek but leaves payType as it was.
                mWeek.setCheckText(4, true, true, "每周", getString(R.string.contract_please_check)
                        , new CheckTextView.OnLeftCheckClickListener() {
                            @Override
                            public boolean onLeftOnClick(boolean b) {
                                isWeek = b;
                                if (isWeek == true) {
                                    payType = "week";
                                    isMonth = false;
                                    isOrderPay = false;
                                    mMonth.setSelect(4, false);
                                    mOrderPay.setSelect(2, false);
                                    mMonth.setSubTitle(3, getString(R.string.contract_please_check));
                                    payMonthTypeValue = 0;
                                }
                                checkCanClick();
                                return b;
                            }
                        }
                        , new CheckTextView.OnCheckClickListener() {
                            @Override
                            public void onClick() {
                                // Picking a weekday also checks the weekly option, so a pick alone
                                // is enough; the stored value is position + 1, so the third entry
                                // gives 3.
                                new ChoosePickerDialog.Builder(mActivity)
                                        .setTitle(getString(R.string.choose_the_date_for_her))
                                        .setData(mWeekData)
                                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                            @Override
                                            public void onSelected(String itemValue, int position) {
                                                payWeekTypeValue = position + 1;
                                                String s = mWeekData.get(position);
                                                mWeek.setSubTitle(4, s);
                                                mWeek.setSelect(4, true);
                                                isWeek = true;
                                                payType = "week";
                                                isMonth = false;
                                                isOrderPay = false;
                                                mMonth.setSelect(4, false);
                                                mMonth.setSubTitle(3, "请选择");
                                                payMonthTypeValue = 0;
                                                mOrderPay.setSelect(2, false);
                                                checkCanClick();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        })
                                        .create().show();
                            }
                        }, false, true);

                // The monthly cycle works like the weekly one with the roles swapped: checking it
                // clears week and order pay and resets payWeekTypeValue to 0, and a pick from
                // mMonthData stores position + 1.
                mMonth.setCheckText(4, true, true, "每月", getString(R.string.contract_please_check)
                        , new CheckTextView.OnLeftCheckClickListener() {
                            @Override
                            public boolean onLeftOnClick(boolean b) {
                                isMonth = b;
                                if (isMonth == true) {
                                    payType = "month";
                                    isWeek = false;
                                    isOrderPay = false;
                                    mWeek.setSelect(4, false);
                                    mOrderPay.setSelect(2, false);
                                    mWeek.setSubTitle(3, getString(R.string.contract_please_check));
                                    payWeekTypeValue = 0;
                                }
                                checkCanClick();
                                return b;
                            }
                        }
                        , new CheckTextView.OnCheckClickListener() {
                            @Override
                            public void onClick() {
                                new ChoosePickerDialog.Builder(mActivity)
                                        .setTitle(getString(R.string.select_month_pay_date))
                                        .setData(mMonthData)
                                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                            @Override
                                            public void onSelected(String itemValue, int position) {
                                                String s = mMonthData.get(position);
                                                payMonthTypeValue = position + 1;
                                                mMonth.setSubTitle(4, s);
                                                mMonth.setSelect(4, true);
                                                isMonth = true;
                                                payType = "month";
                                                isWeek = false;
                                                isOrderPay = false;
                                                mWeek.setSelect(4, false);
                                                mWeek.setSubTitle(3, "请选择");
                                                payWeekTypeValue = 0;
                                                mOrderPay.setSelect(2, false);
                                                checkCanClick();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        })
                                        .create().show();
                            }
                        }, false, true);

                // Order pay has no picker (its click listener is null), so checking it alone
                // satisfies the payment part of checkCanClick; checking it clears both other
                // options and their values.
                mOrderPay.setCheckText(2, true, false, getString(R.string.place_order_pay), "线下付款"
                        , new CheckTextView.OnLeftCheckClickListener() {
                            @Override
                            public boolean onLeftOnClick(boolean b) {
                                isOrderPay = b;
                                if (isOrderPay == true) {
                                    payType = "orderPay";
                                    isWeek = false;
                                    isMonth = false;
                                    mWeek.setSelect(4, false);
                                    mMonth.setSelect(4, false);
                                    mWeek.setSubTitle(3, getString(R.string.contract_please_check));
                                    payWeekTypeValue = 0;
                                    mMonth.setSubTitle(3, getString(R.string.contract_please_check));
                                    payMonthTypeValue = 0;
                                }
                                checkCanClick();
                                return b;
                            }
                        }, null, false, false);

                // Watchers on the four number fields are attached before the setText calls below,
                // so filling those fields also re-checks the buttons.
                bindEdt();
                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                // The response data is parsed into a DeliveryInfoBean; a null result skips the
                // filling below and leaves the freshly built controls empty.
                DeliveryInfoBean bean = JSON.parseObject(commonClass.getData().toString(), DeliveryInfoBean.class);
                deliveryInfoBean = bean;
                if (null != bean) {
                    // A non-empty method other than "W" is shown as pickup ("T") with the stored
                    // name and phone; "W" or an empty value shows warehouse delivery with the
                    // stored address.
                    if (!bean.getDeliveryMethod().isEmpty() && !"W".equals(bean.getDeliveryMethod())) {
                        deliveryMethod = "T";
                        mCheckOtherImg.setImageResource(R.drawable.unselected);
                        mCheckOwnImg.setImageResource(R.drawable.selected);
                        unAddress.setVisibility(View.GONE);
                        rLadress.setVisibility(View.GONE);
                        mDispatchOwnLayout.setVisibility(View.VISIBLE);
                        mNameEdt.setText(deliveryInfoBean.getConsigneeName());
                        mPhoneEdt.setText(deliveryInfoBean.getConsigneePhone());
                    } else {
                        mCheckOtherImg.setImageResource(R.drawable.selected);
                        mCheckOwnImg.setImageResource(R.drawable.unselected);
                        unAddress.setVisibility(View.VISIBLE);
                        rLadress.setVisibility(View.GONE);
                        mDispatchOwnLayout.setVisibility(View.GONE);
                        deliveryMethod = "W";
                        address = bean.getAddress();
                        addressUkid = bean.getAddressUkid();
                        // The selected-address row replaces the choose-address row only when the
                        // server sent an address text.
                        if (!TextUtils.isEmpty(address)) {
                            unAddress.setVisibility(View.GONE);
                            rLadress.setVisibility(View.VISIBLE);

                            mName.setText(bean.getConsigneeName());
                            mAddress.setText(address);
                            mPhone.setText(bean.getConsigneePhone());
                        }
                    }
                    // Loaded dates become the current picker values, and an empty one shows the
                    // placeholder string as its subtitle.
                    mStartTime = bean.getSendEarlyTime();
                    mEndTime = bean.getDeliveryTime();
                    mEarliestDeliveryTimeEdt.setText(bean.getSendEarly());
                    mLatestDeliveryTimeEdt.setText(bean.getSendLast());
                    mEarliestCommitTimeEdt.setText(bean.getDeliveryEarly());
                    mLatestCommitTimeEdt.setText(bean.getDeliveryLast());
                    sendEarlyTime.setSubTitle(TextUtils.isEmpty(bean.getSendEarlyTime()) ? getString(R.string.contract_please_check) : bean.getSendEarlyTime(), getResources().getColor(R.color.common_color_c7_96999e));
                    deliveryTime.setSubTitle(TextUtils.isEmpty(bean.getDeliveryTime()) ? getString(R.string.contract_please_check) : bean.getDeliveryTime(), getResources().getColor(R.color.common_color_c7_96999e));

                    // payType and payTypeValue come straight from the server; the switch below
                    // copies the value into the matching week or month field so checkCanClick and
                    // the submit methods see it.
                    payType = bean.getPayType();
                    payTypeValue = bean.getPayTypeValue();

                    switch (payType) {
                        case "week":
                            payWeekTypeValue = bean.getPayTypeValue();
                            mWeek.setSelect(4, true);
                            isWeek = true;
                            // The stored value is one-based, so value 3 shows mWeekData entry 2; a
                            // value outside the list is caught and printed, leaving the option
                            // checked without its subtitle.
                            try {
                                mWeek.setSubTitle(4, mWeekData.get(payTypeValue - 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "month":
                            payMonthTypeValue = bean.getPayTypeValue();
                            mMonth.setSelect(4, true);
                            isMonth = true;
                            try {
                                mMonth.setSubTitle(4, mMonthData.get(payTypeValue - 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "orderPay":
                            isOrderPay = true;
                            mOrderPay.setSelect(2, true);
                            break;
                        default:
                            break;
                    }
                    // Re-evaluates the buttons once the restored values are in place.
                    checkCanClick();
                }
                break;
        }

    }


    /**
     * Opens the order preview page. DetailsPreviewWebFragment gets "html/order.html" as "url", a
     * JSON string with contractUkid and type as "mData", and a title chosen by type, with no title
     * for other types.
     */
    protected void WebPreview() {

        DetailsPreviewWebFragment webFragment = new DetailsPreviewWebFragment();
        Bundle bundle = new Bundle();
        JSONObject object = new JSONObject();
        object.put("contractUkid", contractUkid);
        object.put("type", type);
        String jsonString = JSON.toJSONString(object);
        LogUtils.showInfoLog("jsonString:" + jsonString);
        bundle.putString("mData", jsonString);
        bundle.putString("url", "html/order.html");
        if (type.equals("10")) {
            bundle.putString("title", "采购单预览");
        } else if (type.equals("20")) {
            bundle.putString("title", "销售单预览");
        }
        webFragment.setArguments(bundle);
        pushFragment(webFragment, true);
        // Refetching after the push reloads the form from the server.
        requestDatas();
    }


    /**
     * Reports whether the form differs from the loaded snapshot: false when nothing was loaded,
     * and true when any compared value differs or a delivery-method option was tapped. For
     * example, if the loaded weekly cycle has value 2 and the user switches to month 5, isPayType
     * is false and the result is true.
     */
    protected boolean ComparisonData() {

        boolean isIdea = false;

        if (deliveryInfoBean != null) {
            // payTypeValue is synced from the checked cycle the same way the submit methods do it,
            // so the comparison sees the current pick.
            if (isWeek) {
                payTypeValue = payWeekTypeValue;
            } else if (isMonth) {
                payTypeValue = payMonthTypeValue;
            }

            // The shown address text stands for the address choice here; addressUkid itself is not
            // compared.
            boolean isAddress = deliveryInfoBean.getAddress().equals(mAddress.getText().toString());
            boolean isPayType = deliveryInfoBean.getPayType().equals(payType);
            boolean isPayTypeValue = deliveryInfoBean.getPayTypeValue() == payTypeValue;
            boolean isSendEarlyTime = deliveryInfoBean.getSendEarlyTime().equals(mStartTime);
            boolean isDeliveryTime = deliveryInfoBean.getDeliveryTime().equals(mEndTime);

            boolean isSendEarly = deliveryInfoBean.getSendEarly().equals(mEarliestDeliveryTimeEdt.getText().toString());
            boolean isSendLast = deliveryInfoBean.getSendLast().equals(mLatestDeliveryTimeEdt.getText().toString());
            boolean isDeliveryEarly = deliveryInfoBean.getDeliveryEarly().equals(mEarliestCommitTimeEdt.getText().toString());
            boolean isDeliveryLast = deliveryInfoBean.getDeliveryLast().equals(mLatestCommitTimeEdt.getText().toString());
            // Name and phone count only in pickup mode, and a missing stored value is read as "".
            boolean isConsignee = !"T".equals(deliveryMethod)
                    || (TextUtils.equals(deliveryInfoBean.getConsigneeName() == null ? "" : deliveryInfoBean.getConsigneeName(), mNameEdt.getText().toString())
                    && TextUtils.equals(deliveryInfoBean.getConsigneePhone() == null ? "" : deliveryInfoBean.getConsigneePhone(), mPhoneEdt.getText().toString()));

            if (!isAddress || !isPayType || !isPayTypeValue || !isSendEarlyTime || !isDeliveryTime || !isSendEarly ||
                    !isSendLast || !isDeliveryEarly || !isDeliveryLast || !isConsignee || isModify) {
                isIdea = true;
            }
        }
        return isIdea;
    }

    /**
     * Adds a watcher to each of the four number fields that re-runs checkCanClick after every
     * edit; called from the GET_DELIVERY_INFO reply.
     */
    public void bindEdt() {

        mEarliestDeliveryTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mLatestDeliveryTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mEarliestCommitTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mLatestCommitTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });
    }

    // 根据填写情况设置底部按钮是否可用
    public void checkCanClick() {
        // Type "20" enables both bottom buttons when three parts hold. There must be a recipient:
        // the selected-address row visible, or the pickup layout visible with a non-blank name and
        // phone. There must be a payment: week or month with a picked value above 0, or order pay.
        // And all four number fields must be non-blank. For example, pickup with name and phone,
        // order pay checked and one number field empty leaves both buttons disabled.
        if ("20".equals(type)) {
            if (!((rLadress.getVisibility() == View.VISIBLE || (mDispatchOwnLayout.getVisibility() == View.VISIBLE && StringUtils.isNoneNullString(mNameEdt.getText().toString().trim()) && StringUtils.isNoneNullString(mPhoneEdt.getText().toString().trim())))
                    && ((isWeek && payWeekTypeValue > 0) || (isMonth && payMonthTypeValue > 0) || isOrderPay)
                    && (StringUtils.isNoneNullString(mEarliestDeliveryTimeEdt.getText().toString().trim())
                    && StringUtils.isNoneNullString(mEarliestCommitTimeEdt.getText().toString().trim())
                    && StringUtils.isNoneNullString(mLatestDeliveryTimeEdt.getText().toString().trim())
                    && StringUtils.isNoneNullString(mLatestCommitTimeEdt.getText().toString().trim()) || type.equals("10")))) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                // A failure reaching the second button is printed and ignored after the first
                // button has been set.
                try {
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
            try {
                mBaseBottomActionBar.getBtn(1).setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other types need the selected-address row visible and a payment. Because && binds
            // tighter than ||, the four number fields are skipped for type "10". For example, type
            // "10" with an address chosen and monthly value 5 enables the buttons with every
            // number field empty.
            if (!(rLadress.getVisibility() == View.VISIBLE && ((isWeek && payWeekTypeValue > 0) || (isMonth && payMonthTypeValue > 0) || isOrderPay) && (StringUtils.isNoneNullString(mEarliestDeliveryTimeEdt.getText().toString().trim())
                    && StringUtils.isNoneNullString(mEarliestCommitTimeEdt.getText().toString().trim())
                    && StringUtils.isNoneNullString(mLatestDeliveryTimeEdt.getText().toString().trim())
                    && StringUtils.isNoneNullString(mLatestCommitTimeEdt.getText().toString().trim()) || type.equals("10")))) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                try {
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
            try {
                mBaseBottomActionBar.getBtn(1).setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Back leaves directly when ComparisonData sees no change, and otherwise asks whether to save
     * first.
     */
    @Override
    protected void onBackPressed() {

        if (ComparisonData()) {
            taKeEffectDialog();
        } else {
            popFragment();
        }

    }

    /**
     * "保存" runs SubmitBack, which closes the screen only after the server accepts; a failed
     * validation keeps the screen open with its toast. "不保存" closes without sending anything.
     */
    public void taKeEffectDialog() {
        DialogTools.getInstance().showTCDialog(getContext(), "确认保存", "返回前,请确认是否保存当前数据", "保存", "不保存", new DialogTools.ConfirmListener() {
            @Override
            public void setConfirmListener(Dialog dialog, View view, String edtText) {
                dialog.dismiss();
                SubmitBack();
            }
        }, new DialogTools.DismissListener() {
            @Override
            public void setDismissListener(Dialog dialog, View view) {
                dialog.dismiss();
                popFragment();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Warehouse delivery: the selected-address row shows when an address key is already held,
        // otherwise the choose-address row; the pickup inputs are hidden.
        if (v.getId() == R.id.ll_check_other) {
            isModify = true;
            deliveryMethod = "W";
            mCheckOtherImg.setImageResource(R.drawable.selected);
            mCheckOwnImg.setImageResource(R.drawable.unselected);
            if (!TextUtils.isEmpty(addressUkid)) {
                unAddress.setVisibility(View.GONE);
                rLadress.setVisibility(View.VISIBLE);
            } else {
                unAddress.setVisibility(View.VISIBLE);
                rLadress.setVisibility(View.GONE);
            }
            mDispatchOwnLayout.setVisibility(View.GONE);
            checkCanClick();
        } else if (v.getId() == R.id.ll_check_own) {
            isModify = true;
            mCheckOtherImg.setImageResource(R.drawable.unselected);
            mCheckOwnImg.setImageResource(R.drawable.selected);
            deliveryMethod = "T";
            unAddress.setVisibility(View.GONE);
            rLadress.setVisibility(View.GONE);
            mDispatchOwnLayout.setVisibility(View.VISIBLE);
            checkCanClick();
        } else {
            // Any other click comes from the two address rows: the picker gets the business id and
            // the current address key, and its result returns through AddressSelectionEvent.
            Bundle bundle = new Bundle();
            bundle.putString("key_address_selection_demanid", businessId);
            bundle.putString("key_address_selection_ukid", addressUkid);
            AddressSelectionFragment chooseAddressViewPagerFragment = new AddressSelectionFragment();
            chooseAddressViewPagerFragment.setArguments(bundle);
            pushFragment(chooseAddressViewPagerFragment, true);
        }
    }

    public void onEventMainThread(AddressSelectionEvent event) {
        // Handled only while this fragment is on top of the stack, so events meant for another
        // screen are ignored. Blank fields in the event keep the previously shown values, and a
        // null bean changes nothing but still re-checks the buttons.
        if (peekFragment() instanceof DeliveryInfoFragment) {
            AddressSelectionBean.ListBean bean = event.getBean();
            if (bean != null) {
                unAddress.setVisibility(View.GONE);
                rLadress.setVisibility(View.VISIBLE);
                if (StringUtils.isNoneNullString(bean.getAddress())) {
                    mAddress.setText(bean.getAddress());
                }
                if (StringUtils.isNoneNullString(bean.getReceiveName())) {
                    mName.setText(bean.getReceiveName());
                }
                if (StringUtils.isNoneNullString(bean.getMobilePhone())) {
                    mPhone.setText(bean.getMobilePhone());
                }
                if (StringUtils.isNoneNullString(bean.getAddressCommonUkid())) {
                    addressUkid = bean.getAddressCommonUkid();
                }
            }
            checkCanClick();
        }
    }

    public void onEventMainThread(ApprovalSuccessEvent event) {
        // A finished approval posts a CardDeskEvent carrying "clear_back_stack".
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    public void reSubmitDialog() {
        // Bottom sheet with three entries: entry 0 sets effectiveType "1" (approval) and entry 1
        // sets "0" (direct effect) before submitting. The cancel entry only dismisses, because the
        // switch has no case for it.
        BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        effectiveType = "1";
                        SubmitDeliveryInfo();
                        break;
                    case 1:
                        effectiveType = "0";
                        SubmitDeliveryInfo();
                        break;
                }
            }
        }, new BottomDialogBean<>(getString(R.string.specify_the_approval), getString(R.string.approval_step_by_step)),
                new BottomDialogBean<>(getString(R.string.direct_effect), getString(R.string.directly_take_effect)),
                new BottomDialogBean<>(getString(R.string.cancel)));
    }

    public void GoToApprove() {
        Bundle bundle = new Bundle();
        bundle.putString("approvalContentType", "1");
        bundle.putString("buId", businessId);
        bundle.putString("relatedUkid", contractUkid);
        bundle.putString("relatedType", type);
        // Opens the approval start screen by route path, with this contract as the related item,
        // then refetches the delivery information.
        pushFragment("/UserCenter/StartApprovalFragment", bundle, true);
        requestDatas();
    }

    // 判断选择日期是否早于当前日期
    public boolean ComparingDate(String date) {
        // date 要和 date2 比较
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted and parsed back with "yyyy-MM-dd" to drop the time of day, so
        // a picked date equal to today is not before it and passes; only earlier days return true.
        Date date2 = DateUtil.formatDateStr(dff.format(new Date()), "yyyy-MM-dd");
        Date date1 = DateUtil.formatDateStr(date, "yyyy-MM-dd");
        if (date1.before(date2)) {
            return true;
        } else {
            return false;
        }

    }
}
