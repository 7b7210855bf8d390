/*
 * Shows and edits a shop's order-import settings: a switch saved as tradeDown, plus a start and an
 * end time that are each either a no-limit value or a custom minute-precision time. requestDatas
 * reads the shop from the arguments and posts the audit-info request. A successful reply is parsed
 * into data, and setData copies it into mStartTime, mEndTime and the switch. setSwitchBtn,
 * setStartTimeStatus and setEndTimeStatus redraw the radio rows from those fields, and each one
 * recomputes the submit button through getStatus. submitEdit turns the selected radios into the
 * save request, and a successful save pushes ImportOrdersDetailsSubmitFragment with a code that
 * says which times were sent.
 */
package com.synelio.contract.orders.import_order;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.GetShopIdBean;
import com.synelio.contract.core.ImportOrdersSettingInfo;

import contract.synelio.com.contract.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 导入订单(详情)
 */

public class ImportOrdersDetailsFragment extends BaseFragment implements View.OnClickListener, ElasticScrollView.OnPullListener {
    /**
     * Kept invisible from onViewCreated until setData shows it, so no half-filled card appears
     * while loading.
     */
    private LinearLayout   mLlCard          = null;
    private TextView       mShopName        = null;
    private TextView       mSwitchText      = null;
    private TextView       mAuthTime        = null;
    /**
     * The selected state of this image is the import switch itself: onClick, getStatus and
     * submitEdit read isSelected() rather than a separate field.
     */
    private ImageView      mImgCB           = null;
    /**
     * Parsed audit-info reply; only setData reads it, and it stays null until a load succeeds.
     */
    private ImportOrdersSettingInfo  data   = null;
    private StateLayout   mStateLayout;
    private String        loadStartTime    = null;
    private String        loadEndTime      = null;
    private Button        mBtnSubmit       = null;
    /**
     * The selected flags of these four images are the radio state: submitEdit picks the sent times
     * from them, and getStatus checks that one is set on each side.
     */
    private ImageView      mIvStartNA       = null;
    private ImageView      mIvStartCustom   = null;
    private ImageView      mIvEndNA         = null;
    private ImageView      mIvEndCustom     = null;
    private TextView       mTvStartNA       = null;
    private TextView       mTvStartCustom   = null;
    private TextView       mTvEndNA         = null;
    private TextView       mTvEndCustom     = null;
    private TextView       mTvStartSettingTime = null;
    private TextView       mTvEndSettingTime = null;
    private TextView       mTvStartTimeTitle  = null;
    private TextView       mTvEndTimeTitle   = null;
    private RelativeLayout mRlStartTimeNA   = null;
    private RelativeLayout mRlStartTimeCustom = null;
    private RelativeLayout mRlEndTimeCustom = null;
    private RelativeLayout mRlEndTimeNA     = null;
    private ImageView      mIvStartNext     = null;
    private ImageView      mIvEndNext       = null;
    /**
     * Minute-precision start time in yyyy-MM-dd HH:mm form (16 characters). It holds the server
     * value cut down by setData, a picker result, or mDataStartTime for no limit, and it is null
     * when the server sent none.
     */
    private String         mStartTime       = null;
    /**
     * End-time counterpart of mStartTime, compared with mDataEndTime and sent by submitEdit with
     * ":00" appended.
     */
    private String         mEndTime         = null;
    /**
     * Taken from the arguments bean; it stays 0 if the bundle or bean is missing, and that 0 is
     * still sent with both requests.
     */
    private long           mShopId          = 0L;
    private ElasticScrollView mCustomScroll = null;
    /**
     * Only the value 1 makes setData register this fragment as the scroll view's pull listener.
     */
    private int            mType            = 0;
    /**
     * Set after a successful save to a code from 1 to 5, chosen by which time keys were sent and
     * whether they matched the no-limit values; forwarded to the submit fragment.
     */
    private int            mSubmitType      = 0;
    /**
     * True after a successful audit-info load; reset by showLoadFailed.
     */
    private boolean        mBooleanIsLoadSuccess = false;
    /**
     * Comes from the arguments. A bundle without the key yields 0 from getInt, so -1 remains only
     * when there is no bundle at all. A value of 0 makes setData turn the submit button off.
     */
    private int            mStatus          = -1;
    /**
     * No-limit end value at minute precision, compared with mEndTime to choose between the
     * no-limit and custom radios.
     */
    private String         mDataEndTime         = "2099-12-31 00:00";
    /**
     * Seconds form of the same end value; it is sent as importEndTime when the no-limit radio is
     * selected and is compared with the sent value after a save.
     */
    private String         mDataEndTimeSec      = "2099-12-31 00:00:00";
    /**
     * Start-side counterparts of the two end values above, used the same way with mStartTime and
     * importStartTime.
     */
    private String         mDataStartTime       = "2000-01-01 00:00";
    private String         mDataStartTimeSec    = "2000-01-01 00:00:00";
    /**
     * inflate Fragment限定写法
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching (attachToRoot false); the fragment machinery adds the
        // returned view to the container.
        return inflater.inflate(R.layout.fragment_import_orders_details,container,false);
    }

    /**
     * Binds the views and sets their first state; the data arrives later through requestDatas and
     * setData.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateLayout = $(R.id.sl_state);
        //初始化控件
        mRlStartTimeNA     = $(R.id.rl_start_time_na);
        mRlStartTimeCustom = $(R.id.rl_start_time_custom);
        mRlEndTimeCustom   = $(R.id.rl_end_time_custom);
        mRlEndTimeNA       = $(R.id.rl_end_time_na);

        mImgCB          = $(R.id.iv_import_orders_checked);
        mBtnSubmit      = $(R.id.btn_import_orders_submit);
        mAuthTime       = $(R.id.tv_import_orders_details_time);
        mShopName       = $(R.id.tv_import_orders_details_name);
        mSwitchText     = $(R.id.tv_import_orders_details_check);
        mLlCard         = $(R.id.ll_card);
        mIvStartNA      = $(R.id.ib_start_na);
        mIvStartCustom  = $(R.id.ib_start_custom);
        mIvEndNA        = $(R.id.ib_end_na);
        mIvEndCustom    = $(R.id.ib_end_custom);
        mTvStartNA      = $(R.id.tv_start_time_na);
        mTvStartCustom  = $(R.id.tv_start_time_custom);
        mTvEndNA        = $(R.id.tv_end_time_na);
        mTvEndCustom     = $(R.id.tv_end_time_custom);
        mTvStartSettingTime = $(R.id.tv_start_setting_number);
        mTvEndSettingTime = $(R.id.tv_end_setting_number);
        mTvStartTimeTitle = $(R.id.tv_start_time_title);
        mTvEndTimeTitle   = $(R.id.tv_end_time_title);
        mIvStartNext      = $(R.id.iv_start_next);
        mIvEndNext        = $(R.id.iv_end_next);
        mCustomScroll     = $(R.id.custom_scroll_view);


        //设置显示与隐藏
        mLlCard.setVisibility(View.INVISIBLE);
        //设置提交按钮显示与隐藏
        mBtnSubmit.setEnabled(false);
        // Submit starts out both disabled and unselected, and stays that way until a state setter
        // runs getStatus after the load.
        mBtnSubmit.setSelected(false);
        //设置点击事件
        mImgCB.setOnClickListener(this);
        // The switch image, the submit button and the four time rows all share onClick, which
        // branches on the view id.
        mBtnSubmit.setOnClickListener(this);
        mRlStartTimeNA.setOnClickListener(this);
        mRlStartTimeCustom.setOnClickListener(this);
        mRlEndTimeCustom.setOnClickListener(this);
        mRlEndTimeNA.setOnClickListener(this);
    }

    /**
     * Hides the title button when the page is left and resets isShow, so the next pull-down shows
     * the button instead of hiding it.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        isShow = false;
    }

    /**
     * 每个页面都必须重写此方法,确保标题正确,通过Fragment查询判断
     */
    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top, so a fragment pushed above it keeps
        // its own title.
        if (peekFragment() instanceof ImportOrdersDetailsFragment) {
            mActivity.setTitle(R.string.import_orders);
        }
    }
    /**
     * 在此方法中发起请求获取数据
     * 如果涉及初始化数据和控件,请写在BaseFragment中onViewCreate中
     */

    private boolean isShow = false;
    /**
     * Reads the shop bean, type and status from the arguments, shows the shop name, and posts the
     * audit-info request with what 1, which is handled by the first branch in loadData.
     */
    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        if (bundle != null){
            GetShopIdBean.ListBean mBean = (GetShopIdBean.ListBean) bundle.getParcelable("data");
            // getInt returns 0 when a key is absent, so a missing type or status reads as 0.
            mType = bundle.getInt("type");
            mStatus = bundle.getInt("status");
            if (mBean != null) {
                if (mBean.getShopName() != null) {
                    mShopName.setText(mBean.getShopName());
                }
                mShopId = mBean.getShopId();
            }
        }
        // The progress view stays until setData shows the content, or until a failed result code
        // or a failed request shows the network view.
        mStateLayout.showProgressView(true);
        //最近授权
        Map<String, Object> map = new HashMap<>();
            map.put("shopId", mShopId);
        // The 1 matches the load branch of the responseCode switch in loadData and in onFailed.
        loadData("router/api?method=tradeRuleSet.getAuditInfo&version=1.0.0", map, 1);
    }
    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The time rows only receive clicks while the switch is on,
        // because setSwitchBtn(0) disables them.
        int id = v.getId();
        if (id == R.id.iv_import_orders_checked) {
                // Toggles the switch; setSwitchBtn then redraws both time rows and the submit
                // button for the new state.
                if (mImgCB.isSelected()){
                    setSwitchBtn(0);
                }else{
                    setSwitchBtn(1);
                }
        } else if (id == R.id.btn_import_orders_submit) {
            // With the switch off, the save goes out only after the confirmation dialog, and no
            // time check is done because submitEdit sends no times in that state.
            if (!mImgCB.isSelected()){
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, null, getString(R.string.import_orders_dialog), true,
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String content) {
                                submitEdit();
                                dialog.dismiss();
                            }
                        });
            }else{
                // With the switch on, DateUtils.compareDate(mEndTime, mStartTime) must return 1
                // for the save to go out; any other result only shows the toast. A no-limit side
                // holds its minute value here, so it takes part in the comparison like a real
                // time.
                int end = 0;
                end = DateUtils.compareDate(mEndTime,mStartTime);
                    if (1 == end){
                        submitEdit();
                    }else{
                        ToastUtils.showToast("结束时间不能小于开始时间");
                    }
            }
        } else if (id == R.id.rl_start_time_na) {
                // Choosing no limit overwrites any custom start time, so a later switch to the
                // custom radio shows the edit_start_time text until a new time is picked.
                mStartTime = mDataStartTime;
                //开始时间无限制
                setStartTimeStatus(1);
        } else if (id == R.id.rl_start_time_custom) {
                //开始时间自定义
                setStartTime();
        } else if (id == R.id.rl_end_time_na) {
                // As with the start row, choosing no limit discards any custom end time.
                mEndTime = mDataEndTime;
                //结束时间无限制
                setEndTimeStatus(1);
        } else if (id == R.id.rl_end_time_custom) {
                //结束时间自定义
                setEndTime();
        }

    }

    /**
     * 提交修改结果
     */
    public void submitEdit() {
        // Builds the save request from the radio state, not from the time fields alone, so a side
        // with neither radio selected sends no time key. When the switch is off, setSwitchBtn(0)
        // has cleared all four radios, so only userId, shopId and tradeDown are sent.
        Map<String, Object> map = new HashMap<>();
       map.put("userId", "123456");
        if (mIvEndNA.isSelected()) {
            map.put("importEndTime", mDataEndTimeSec);
        }
        if (mIvEndCustom.isSelected()) {
            // Custom times are held at minute precision, and appending ":00" gives the seconds
            // form the no-limit values use. For example, a 16-character yyyy-MM-dd HH:mm value
            // becomes 19 characters.
            map.put("importEndTime", mEndTime + ":00");
        }
        if (mIvStartNA.isSelected()){
            map.put("importStartTime", mDataStartTimeSec);
        }
        if (mIvStartCustom.isSelected()) {
            map.put("importStartTime", mStartTime + ":00");
        }
        map.put("shopId",mShopId);
        // tradeDown is sent as the string "1" or "0", taken from the switch's selected state.
        if (mImgCB.isSelected()) {
            map.put("tradeDown", "1");
        } else {
            map.put("tradeDown", "0");
        }
        // The 2 routes the reply to the save branch of loadData.
        loadData("router/api?method=tradeRuleSet.save&version=1.0.0", map, 2);
    }


    /**
     * 网络请求
     * @param url
     * @param map
     * @param what
     */
    public void loadData(String url, final Map<String, Object> map, final int what) {
        // Posts map to url and handles the reply in the listener. The switch on responseCode has
        // one case for each request kind: 1 for the audit-info load and 2 for the save, matching
        // the what values the callers pass here. map is final because the save branch reads it
        // back to work out mSubmitType.
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int responseCode) {
                Object dataObj = commonClass.getData();
                // The result code is checked even when data is null; a load with null data is
                // handled like a failed load.
                int result = -1;
                switch (responseCode) {
                    case 1:
                        //获取最近次授权时间
                        switch (commonClass.getCode()) {
                            case "0":
                                // Any code other than "0" leaves result at -1, so the default
                                // branch shows the network view with retry.
                                result = dataObj != null ? 0 : -1;
                                break;
                        }
                        switch (result) {
                            case 0:
                                mBooleanIsLoadSuccess = true;
                                // dataObj is turned back into a JSON string and parsed into
                                // ImportOrdersSettingInfo before setData reads it.
                                data = JSON.parseObject(dataObj.toString(), ImportOrdersSettingInfo.class);
                                setData();
                                break;
                            default:
                                showLoadFailed();
                                break;
                        }
                        break;
                    case 2:
                        switch (commonClass.getCode()) {
                            case "0":
                                // For the save, only the code decides success; the reply's data is
                                // not read.
                                result = 0;
                                break;
                        }
                        switch (result) {
                            case 0:
                                // mSubmitType encodes what was sent: 1 means no time keys (switch
                                // off), 2 both no-limit values, 3 both custom, 4 end no-limit and
                                // start custom, 5 end custom and start no-limit. For example, a
                                // save with the start no-limit radio and a custom end sends
                                // mDataStartTimeSec and a custom value, so the last branch sets 5.
                                if (!map.containsKey("importEndTime") && !map.containsKey("importStartTime")){
                                    mSubmitType = 1;
                                }else if (map.get("importEndTime").equals(mDataEndTimeSec)
                                        && map.get("importStartTime").equals(mDataStartTimeSec)){
                                    mSubmitType = 2;
                                }else if(!map.get("importEndTime").equals(mDataEndTimeSec)
                                        && !map.get("importStartTime").equals(mDataStartTimeSec)){
                                    mSubmitType = 3;
                                }else if(map.get("importEndTime").equals(mDataEndTimeSec)
                                        && !map.get("importStartTime").equals(mDataStartTimeSec)){
                                    mSubmitType = 4;
                                }else if(!map.get("importEndTime").equals(mDataEndTimeSec)
                                        && map.get("importStartTime").equals(mDataStartTimeSec)){
                                    mSubmitType = 5;
                                }
                                // The submit fragment receives the minute-precision fields, where
                                // a no-limit side holds its minute no-limit value, together with
                                // mSubmitType and mStatus.
                                ImportOrdersDetailsSubmitFragment fragment = new ImportOrdersDetailsSubmitFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("startTime",mStartTime);//开始时间
                                bundle.putString("endTime",mEndTime);//结束时间
                                bundle.putInt("submitType",mSubmitType);
                                bundle.putInt("status",mStatus);
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                                break;
                            default:
                                // A non-zero save code shows the server's message and keeps this
                                // page open.
                                ToastUtils.showToast(commonClass.getMsg());
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onFailed(String result, int responseCode) {
                // A failed load switches to the network view with retry; a failed save only shows
                // the message and leaves the form as it was.
                if (responseCode == 1) {
                    showLoadFailed();
                } else if (responseCode == 2) {
                    ToastUtils.showToast(result);
                }
            }
            @Override
            public void onFinish(int what) {
            }
        }, what);
    }

    /**
     * A failed audit-info load shows the network view. Retry reissues the same audit-info
     * request for the current shop.
     */
    private void showLoadFailed() {
        mBooleanIsLoadSuccess = false;
        mStateLayout.showNetworkView(true);
        // A new retry listener is set on each failure; it reposts without showing the progress
        // view again.
        mStateLayout.setNetworkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("shopId", mShopId);
                loadData("router/api?method=tradeRuleSet.getAuditInfo&version=1.0.0",map,1);
            }
        });
    }

    /**
     * Copies data into the fields and views, then shows the content. Server times are cut to 16
     * characters, so a yyyy-MM-dd HH:mm:ss value loses its ":ss" and can be compared with the
     * minute no-limit values. The auth time keeps only its first 10 characters, the date. These
     * substring calls need strings of at least that length.
     */
    public void setData() {
        if (data != null) {
            mStartTime = data.getImportStartTime();//开始时间
            mEndTime = data.getImportEndTime();//结束时间
            int mTradeDown = data.getTradeDown();
            if (mStartTime != null) {
                mStartTime = mStartTime.substring(0, 16);
            }
            if (mEndTime != null) {
                mEndTime = mEndTime.substring(0, 16);
            }
            if (data.getAuthTime() != null) {
                mAuthTime.setText(getString(R.string.auth_text) + data.getAuthTime().substring(0, 10));
            }
            // setSwitchBtn draws the switch and both rows first; the branches below then set each
            // side again from the loaded times.
            setSwitchBtn(data.getTradeDown());

            // With the switch on, a side equal to its no-limit value gets the no-limit radio, and
            // any other non-null value gets the custom radio. A null side keeps state 3 (neither
            // radio selected) from setSwitchBtn.
            if (mTradeDown == 1) {
                if (mDataStartTime.equals(mStartTime)){
                    setStartTimeStatus(1);
                    mStartTime = mDataStartTime;
                }else if (mStartTime != null){
                    setStartTimeStatus(2);
                }
                if (mDataEndTime.equals(mEndTime)){
                    setEndTimeStatus(1);
                }else if(mEndTime != null) {
                    setEndTimeStatus(2);
                }
            } else if (mTradeDown == 0) {
                // With the switch off, states 4, 5 and 6 draw the disabled rows: 4 marks a stored
                // no-limit choice, 5 a stored custom time and 6 no stored time.
                if (mDataStartTime.equals(mStartTime)){
                    setStartTimeStatus(4);
                }else if (mStartTime != null){
                    setStartTimeStatus(5);
                }else {
                    setStartTimeStatus(6);
                }
                if (mDataEndTime.equals(mEndTime)){
                    setEndTimeStatus(4);
                }else if (mEndTime != null){
                    setEndTimeStatus(5);
                }else{
                    setEndTimeStatus(6);
                }
            }
            // The pull listener is registered only here, so when mType is not 1 onDownPull is
            // never wired to the scroll view.
            if (mType == 1){
                mCustomScroll.setOnPullListener(this);
            }
            mStateLayout.showContentView();
                mLlCard.setVisibility(View.VISIBLE);
                // Status 0 turns submit off after the rows have been drawn; any later setter call
                // recomputes the button from getStatus.
                if (mStatus == 0){
                    mBtnSubmit.setSelected(false);
                    mBtnSubmit.setEnabled(false);
                }
        }
    }

    /**
     * 设置开始时间
     */
    public void setStartTime() {
        // Opens the start picker. A pick is checked first against the end time and then against
        // the current time, and only if both checks pass does it become mStartTime with the custom
        // radio.
        new DateAndTimePickerDialog.Builder(mActivity).setData(loadStartTime)
                .setTitle(getResources().getString(R.string.start_time))
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String dateTime) {
                        int start = 0;
                        int end = 0;
                        // The end check is skipped when mEndTime is null or equals the
                        // seconds-form end literal. If compareDate(dateTime, mEndTime) returns 1,
                        // the pick is rejected with set_end_time_info and the radios stay as they
                        // were.
                        if (mEndTime != null && !"2099-12-31 00:00:00".equals(mEndTime)) {
                            end = DateUtils.compareDate(dateTime,mEndTime);
                        }
                        if (1 == end) {
                            ToastUtils.showToast(getString(R.string.set_end_time_info));
                        }else {
                          // If compareDate(getSystemDate(), dateTime) returns 1, the pick is
                          // rejected, and the radio is redrawn from the unchanged mStartTime:
                          // state 3 when it is null, 1 when it is the no-limit value, otherwise 2.
                          start = DateUtils.compareDate(getSystemDate(),dateTime);
                        if (1 == start) {
                            ToastUtils.showToast(R.string.set_start_time_info);
                            if (mStartTime == null){
                                setStartTimeStatus(3);
                            }else if (mStartTime.equals(mDataStartTime)){
                                setStartTimeStatus(1);
                            }else{
                                setStartTimeStatus(2);
                            }
                        } else {
                            // An accepted pick is stored exactly as the picker returns it and
                            // drawn as custom.
                            mStartTime = dateTime;
                            setStartTimeStatus(2);
                        }
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                }).create().show();
    }

    /**
     * 设置结束时间
     */
    public void setEndTime() {
        // Opens the end picker. A pick is compared only with the start time, and an accepted pick
        // replaces mEndTime.
        new DateAndTimePickerDialog.Builder(mActivity).setData(loadEndTime)
                .setTitle(getResources().getString(R.string.end_time))
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String dateTime) {
                        int start = 0;
                        // Skipped when mStartTime is null or equals the seconds-form start
                        // literal; if compareDate(mStartTime, dateTime) returns 1, the pick is
                        // rejected.
                        if (mStartTime != null && !"2000-01-01 00:00:00".equals(mStartTime)) {
                            start = DateUtils.compareDate(mStartTime,dateTime);
                        }
                        if (1 == start) {
                            // On rejection the radio is redrawn from the unchanged mEndTime (state
                            // 3 when null, 1 when the no-limit value, otherwise 2), and
                            // set_end_time_info is shown.
                            if (mEndTime == null){
                                setEndTimeStatus(3);
                            }else if (mEndTime.equals(mDataEndTime)) {
                                setEndTimeStatus(1);
                            }else{
                                setEndTimeStatus(2);
                            }
                            ToastUtils.showToast(getString(R.string.set_end_time_info));
                        } else {
                            mEndTime = dateTime;
                            setEndTimeStatus(2);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create().show();
    }

    /**
     * 下拉时切换标题按钮的显示与隐藏
     */
    @Override
    public void onDownPull() {
        // Each pull-down toggles the title button, showing it with the edit_import_orders text or
        // hiding it; isShow records which of the two happened last.
        if (!isShow) {
            ((BaseCardDeskActivity) mActivity).showTitleBt1();
            ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.edit_import_orders);
        } else {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
        }
        isShow = !isShow;
    }

    @Override
    public void onUpPull() {

    }


    /**
     * 标题按钮点击,返回上一页并隐藏标题按钮
     */
    @Override
    public void titleBt1Click() {
        // Pops this fragment, hides the title button and flips isShow, so the flag again matches
        // the hidden button.
        super.titleBt1Click();
        popFragment();
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        isShow = !isShow;
    }


    /**
     * Draws the switch as off (0) or on (1) and puts both time rows into the matching group of
     * states. Any other value changes only the submit button. Off uses states 4 to 6 and disables
     * the rows; on enables them and uses states 1 to 3. For example, switching on with mStartTime
     * equal to mDataStartTime and mEndTime null gives start state 1 and end state 3, so getStatus
     * returns false and submit stays off.
     */
    public void setSwitchBtn(int status) {
        if (status == 0) {
            // The switch is deselected before the row setters run, so the getStatus calls inside
            // them already see it off and return true.
            mImgCB.setSelected(false);
            mSwitchText.setText(R.string.import_close);
            if (mStartTime != null) {
                if (mStartTime.equals(mDataStartTime)) {
                    setStartTimeStatus(4);
                } else {
                    setStartTimeStatus(5);
                }
            }else{
                setStartTimeStatus(6);
            }

            if (mEndTime != null){
                if (mEndTime.equals(mDataEndTime)){
                    setEndTimeStatus(4);
                }else{
                    setEndTimeStatus(5);
            }

            }else{
                setEndTimeStatus(6);
            }

            mTvEndTimeTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c8_d5d7dc));
            mTvStartTimeTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c8_d5d7dc));
            mIvStartNext.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_close));
            mIvEndNext.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_close));
            // All four radios are cleared, so submitEdit sends no times while the switch is off,
            // whatever the state setters drew.
            mIvStartNA.setSelected(false);
            mIvStartCustom.setSelected(false);
            mIvEndNA.setSelected(false);
            mIvEndCustom.setSelected(false);
            mRlStartTimeNA.setEnabled(false);
            mRlStartTimeCustom.setEnabled(false);
            mRlEndTimeNA.setEnabled(false);
            mRlEndTimeCustom.setEnabled(false);

        } else if (1 == status){
            // The switch is selected before the rows are set, so getStatus inside the setters
            // requires a selected radio on each side.
            mImgCB.setSelected(true);
            mSwitchText.setText(R.string.import_open);
            mTvStartTimeTitle.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c7_96999e));
            mTvEndTimeTitle.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c7_96999e));
            mIvEndNext.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.import_orders_pargers_time_next));
            mIvStartNext.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.import_orders_pargers_time_next));
            mRlStartTimeNA.setEnabled(true);
            mRlStartTimeCustom.setEnabled(true);
            mRlEndTimeNA.setEnabled(true);
            mRlEndTimeCustom.setEnabled(true);
            if (mStartTime != null){
                if (mDataStartTime.equals(mStartTime)){
                    setStartTimeStatus(1);
                }else{
                    setStartTimeStatus(2);
                }
            }else{
                setStartTimeStatus(3);
            }
            if (mEndTime != null){
                if (mDataEndTime.equals(mEndTime)){
                    setEndTimeStatus(1);
                }else{
                    setEndTimeStatus(2);
                }
            }else{
                setEndTimeStatus(3);
            }
        }
        mBtnSubmit.setEnabled(getStatus());
        mBtnSubmit.setSelected(getStatus());
    }

    //Radiobutton设置(开始时间)
    public void setStartTimeStatus(int status) {
        // Draws the start row for one of six states and then recomputes submit. 1 means no limit
        // selected, 2 custom selected and 3 neither selected. States 4 to 6 are the switch-off
        // looks with nothing selected: 4 highlights the no-limit choice, 5 the custom one and 6
        // neither. Only states 1 and 2 select a radio, so only they count toward getStatus.
        if (1 == status) {
            mIvStartNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartNA.setSelected(true);
            mIvStartCustom.setSelected(false);
            mTvStartNA.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            mTvStartCustom.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvStartSettingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c7_96999e));
            // In state 1 the label shows the edit_start_time text when mStartTime is the no-limit
            // value, which is the case after the no-limit row is clicked.
            if (mStartTime != null && mStartTime.equals(mDataStartTime)) {
                mTvStartSettingTime.setText(getString(R.string.edit_start_time));
            }else{
                mTvStartSettingTime.setText(mStartTime);
            }
        } else if (2 == status) {
            mIvStartNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartNA.setSelected(false);
            mIvStartCustom.setSelected(true);
            mTvStartCustom.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            mTvStartNA.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvStartSettingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            // In state 2 a null time or the no-limit value shows the edit_start_time text, so the
            // custom row never displays the no-limit value itself.
            if (mStartTime != null && !mStartTime.equals(mDataStartTime)) {
                mTvStartSettingTime.setText(mStartTime);
            }else{
                mTvStartSettingTime.setText(getString(R.string.edit_start_time));
            }
        } else if (3 == status) {
            mIvStartNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartNA.setSelected(false);
            mIvStartCustom.setSelected(false);
            mTvStartCustom.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvStartSettingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c7_96999e));
            mTvStartNA.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            if (mStartTime != null && !mStartTime.equals(mDataStartTime)) {
                mTvStartSettingTime.setText(mStartTime);
            }else{
                mTvStartSettingTime.setText(getString(R.string.edit_start_time));
            }
        } else if (4 == status) {
            // States 4 to 6 leave both radios unselected; only the colours and drawables tell the
            // stored choice apart.
            mIvStartNA.setSelected(false);
            mIvStartCustom.setSelected(false);
            mTvStartCustom.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvStartSettingTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvStartNA.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c8_d5d7dc));
            mIvStartNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvStartCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
            if (mStartTime != null && mStartTime.equals(mDataStartTime)) {
                mTvStartSettingTime.setText(getString(R.string.edit_start_time));
            }else{
                mTvStartSettingTime.setText(mStartTime);
            }
        }else if (5 == status) {
            mIvStartNA.setSelected(false);
            mIvStartCustom.setSelected(false);
            mTvStartCustom.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c8_d5d7dc));
            mTvStartSettingTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c8_d5d7dc));
            mTvStartNA.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mIvStartNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
            mIvStartCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            if (mStartTime != null && mStartTime.equals(mDataStartTime)) {
                mTvStartSettingTime.setText(getString(R.string.edit_start_time));
            }else{
                mTvStartSettingTime.setText(mStartTime);
            }
        }else if (6 == status){
            // State 6 leaves the label text as it was.
            mIvStartNA.setSelected(false);
            mIvStartCustom.setSelected(false);
            mTvStartCustom.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvStartSettingTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvStartNA.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mIvStartNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
            mIvStartCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
        }
        mBtnSubmit.setEnabled(getStatus());
        mBtnSubmit.setSelected(getStatus());
    }

    //Radiobutton设置(结束时间)
    public void setEndTimeStatus(int status) {
        // Mirrors setStartTimeStatus for the end row, with the same six states and the same final
        // submit update.
        if (1 == status) {
            mIvEndCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndNA.setSelected(true);
            mIvEndCustom.setSelected(false);
            mTvEndNA.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            mTvEndCustom.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvEndSettingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c7_96999e));
            if (mEndTime != null && mEndTime.equals(mDataEndTime)){
                mTvEndSettingTime.setText(getString(R.string.edit_end_time));
            }else{
                mTvEndSettingTime.setText(mEndTime);
            }
        } else if (2 == status) {
            mIvEndCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndNA.setSelected(false);
            mIvEndCustom.setSelected(true);
            mTvEndCustom.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            mTvEndNA.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvEndSettingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            // In state 2 the edit_end_time text appears only for the no-limit value; any other
            // value, including null, is passed to setText.
            if (mEndTime != null && mEndTime.equals(mDataEndTime)){
                mTvEndSettingTime.setText(getString(R.string.edit_end_time));
            }else{
                mTvEndSettingTime.setText(mEndTime);
            }
        } else if (3 == status) {
            mIvEndCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndNA.setSelected(false);
            mIvEndCustom.setSelected(false);
            mTvEndNA.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvEndCustom.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c4_121417));
            mTvEndSettingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c7_96999e));
            if (mEndTime != null && !mEndTime.equals(mDataEndTime)) {
                mTvEndSettingTime.setText(mEndTime);
            }else{
                mTvEndSettingTime.setText(getString(R.string.edit_end_time));
            }
        }else if (4 == status) {
            mIvEndNA.setSelected(false);
            mIvEndCustom.setSelected(false);
            mTvEndCustom.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvEndSettingTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvEndNA.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c8_d5d7dc));
            mIvEndNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            mIvEndCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
            if (mEndTime != null && mEndTime.equals(mDataEndTime)) {
                mTvEndSettingTime.setText(getString(R.string.edit_end_time));
            }else{
                mTvEndSettingTime.setText(mEndTime);
            }
        }else if (5 == status) {
            mIvEndNA.setSelected(false);
            mIvEndCustom.setSelected(false);
            mTvEndCustom.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c8_d5d7dc));
            mTvEndSettingTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c8_d5d7dc));
            mTvEndNA.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mIvEndNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
            mIvEndCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button_img));
            if (mEndTime != null && mEndTime.equals(mDataEndTime)) {
                mTvEndSettingTime.setText(getString(R.string.edit_end_time));
            }else{
                mTvEndSettingTime.setText(mEndTime);
            }
        }else if (6 == status){
            mIvEndNA.setSelected(false);
            mIvEndCustom.setSelected(false);
            mTvEndCustom.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvEndSettingTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mTvEndNA.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c9_ebecee));
            mIvEndNA.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
            mIvEndCustom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.import_orders_setting_normal));
        }
        mBtnSubmit.setEnabled(getStatus());
        mBtnSubmit.setSelected(getStatus());
    }


    /**
     * Decides whether submit is enabled: true when one radio is selected on each side, or whenever
     * the switch is off. With the switch on and either side unselected it returns false; for
     * example, start custom with neither end radio selected gives false.
     */
    public boolean getStatus(){
        if ((mIvStartNA.isSelected() || mIvStartCustom.isSelected())
                && (mIvEndNA.isSelected() || mIvEndCustom.isSelected())){
            return true;
        }

        if (!mImgCB.isSelected()){
            return true;
        }
        return false;
    }
    /**
     * Current local time in the same 16-character yyyy-MM-dd HH:mm form as mStartTime after
     * setData; setStartTime compares a picked start time with it.
     */
    public String getSystemDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sDateFormat.format(new Date());
        return date;
    }
}
