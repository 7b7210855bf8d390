/*
 * Loads an existing labour demand by contract id, shows it both as read-only text and as editable
 * fields, and lets the user change the name, service company, organisation, address and
 * per-work-type demand rows before saving it or cancelling it on the server. loadDatas takes
 * businessId and contractUkid from the arguments, requestDatas posts the detail request, and
 * onSuccess routes each reply by its request code. Choice screens opened from onClick send their
 * results back through the EventBus onEventMainThread handlers, which update the is*Ok flags that
 * isCanSubmit turns into the submit button's enabled state. The is*Change flags decide whether
 * leaving asks for confirmation. Submitting first runs removeNullDate, which strips incomplete
 * rows in place and rejects start times before the current minute, and only then builds the save
 * request.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.CustomListView;
import com.synelio.common.custom_widget.address_dialog.DialogSelectAddressUpdate;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.StartWorkerRequireAdapter;
import com.synelio.usercenter.bean.manage_worker_require.ChooseEmployOrgBean;
import com.synelio.usercenter.bean.manage_worker_require.ChooseServiceComBean;
import com.synelio.usercenter.bean.manage_worker_require.StartWorkerRequireBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseEmployOrgEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseServiceComEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.IsStratWorkerTimeEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.SetWorkerTypeNumEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.WorkerRequireSuccessEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布用工需求
 */
public class StartWorkerRequireModifyFragment extends BaseTitleFragment implements View.OnClickListener, StartWorkerRequireAdapter.onChooseWorkTypeClickListener {
    /**
     * Read-only labels for the name, supplier, organisation and joined address; onSuccess fills
     * them from the detail response alongside the editable fields.
     */
    private TextView mOrganizationName, mLaborCompanyName, mRequireName, mAddress;
    private TextView mTvRequireName, mTvChooseCom, mTvChooseOrg, mTvChooseAddress, mTvAddress;
    private View mViewRequireName;
    private EditText mEtRequireName, mEtAddress;
    private CountTextLayout mCtlAddress;
    private ImageView mIvChooseAddress;
    private CustomListView mLvAddWorker;
    private LinearLayout mLlAddress, mLlChooseAddress, mLlToAddWorker, mLl1, mLl2;
    private StartWorkerRequireAdapter mStartWorkerRequireAdapter;

    /**
     * Null until the user picks a company or organisation; showSubmitDialog then falls back to the
     * values of the loaded mStartWorkerRequireBean.
     */
    private ChooseServiceComBean.ListBean mListComBean;
    private ChooseEmployOrgBean.ListBean mListOrgBean;
    /**
     * Created once in initView; showAddressSelectDilaog replaces its listener every time the
     * dialog is opened.
     */
    private DialogSelectAddressUpdate dialogSelectAddressUpdate;

    /**
     * Filled by getCurrentTime just before a new row is built, so a newly added row starts and
     * ends at the current minute.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Seeded from the detail response, overwritten piece by piece by the address dialog, and sent
     * as the nested address map on submit.
     */
    private String mCity, mProvince, mCounty, mCityId, mProvinceId, mCountyId, mAddressDetail;
    /**
     * Built in requestDatas with only contractUkid; it is reused by the cancel request and by the
     * reload in showUnDialg, so requestDatas has to run before either of them.
     */
    private Map<String, String> mMapContract;
    private String mContractUkid, mBusinessId;

    /**
     * Request codes passed to httpPost and handed back as the what argument of onSuccess, which
     * switches on them.
     */
    private static final int URL_GET_LABOUR_DETAIL = 0;//用工需求详情
    private static final int SAVE_LABOUR_DATA = 1;//保存用工需求
    private static final int LABOUR_SERVICE_CANCEL = 2;//放弃用工需求
    /**
     * Validity flags start true, so submit is enabled for a freshly loaded demand; edits and
     * events lower them, and isCanSubmit requires all five to be true.
     */
    private boolean isNameOk = true;
    private boolean isComOk = true;
    private boolean isOrgOk = true;
    private boolean isAddressOk = true;
    private boolean isItemOk = true;
    /**
     * Set by edits, focus or picker events; if any one is true, onBackPressed asks for
     * confirmation instead of leaving at once.
     */
    private boolean isNameChange, isComChange, isOrgChange, isAddressChange, isItemChange;
    private StartWorkerRequireBean mStartWorkerRequireBean;
    /**
     * Taken from the loaded bean and also handed to the adapter; createStartWorkerBean and
     * removeNullDate change this list in place, and it is sent as employDemandList on submit.
     */
    private ArrayList<StartWorkerRequireBean.EmployDemandListBean> mEmployDemandList;
    /**
     * Index of the row whose quantity list was last opened in SetWorkerTypeNumFragment.
     */
    private int mChooseWorkerPos;//记录选择了哪一个工种
    /**
     * Working flag for removeNullDate; it is reset to true for each row and cleared when one
     * complete quantity entry is found.
     */
    private boolean isWorkNeedRemove = true;
    /**
     * Province, city, county and detail joined with no separator, for the read-only address label.
     */
    private String addressStr;
    /**
     * Working flag for showQtyOk; it becomes true once an entry of one row is missing from the
     * other row of a pair, and is reset to false after every compared pair and before each
     * event-driven check.
     */
    private boolean isAllContainOk = false;

    @Override
    public int getContentId() {
        // The layout is inflated by the base class; initView below looks up its views.
        return R.layout.fragment_start_worker_require;
    }

    @Override
    public void initView(View view) {
        // The picker is created up front so that rl_choose_address only has to show it.
        dialogSelectAddressUpdate = new DialogSelectAddressUpdate(mActivity, true);
        // The waiting-for-confirmation label is forced visible for every demand shown in this
        // screen.
        TextView tvWaitEnsure = (TextView) findView(view, R.id.tv_wait_ensure);
        tvWaitEnsure.setVisibility(View.VISIBLE);
        mTvRequireName = (TextView) view.findViewById(R.id.tv_require_name);
        mEtRequireName = (EditText) view.findViewById(R.id.et_require_name);
        mViewRequireName = view.findViewById(R.id.view_require_name);
        RelativeLayout rlChooseCom = (RelativeLayout) findView(view, R.id.rl_choose_com);
        RelativeLayout rlChooseOrg = (RelativeLayout) findView(view, R.id.rl_choose_org);
        RelativeLayout rlChooseAddress = (RelativeLayout) findView(view, R.id.rl_choose_address);
        mTvChooseCom = (TextView) view.findViewById(R.id.tv_choose_com);
        mTvChooseOrg = (TextView) view.findViewById(R.id.tv_choose_org);
        mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        mLlChooseAddress = (LinearLayout) view.findViewById(R.id.ll_choose_address);
        mTvChooseAddress = (TextView) view.findViewById(R.id.tv_choose_address);
        mIvChooseAddress = (ImageView) view.findViewById(R.id.iv_choose_address);
        mCtlAddress = (CountTextLayout) view.findViewById(R.id.ctl_address);
        mEtAddress = (EditText) view.findViewById(R.id.et_address);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mLvAddWorker = (CustomListView) findView(view, R.id.lv_start_worker);
        mLlToAddWorker = (LinearLayout) view.findViewById(R.id.ll_to_add_worker);
        mLl1 = (LinearLayout) findView(view, R.id.ll1);
        mLl2 = (LinearLayout) findView(view, R.id.ll2);
        mRequireName = (TextView) findView(view, R.id.tv_require_name2);
        mLaborCompanyName = (TextView) findView(view, R.id.tv_labor_company_name);
        mOrganizationName = (TextView) findView(view, R.id.tv_organization_name);
        mAddress = (TextView) findView(view, R.id.tv_addrdss);
        // Two-button bottom bar: position 0 is the abandon button and opens the cancel
        // confirmation, position 1 is the submit button and opens the save confirmation;
        // showUnDialg later rebuilds it with abandon only.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    showIsAbadonDialog();
                } else if (position == 1) {
                    showSubmitDialog();
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

        }, mActivity.getString(R.string.res_abandon_content_right), mActivity.getString(R.string.res_submit));
        // Both buttons start enabled; after that, isCanSubmit controls only button 1.
        mBaseBottomActionBar.getBtn(0).setEnabled(true);
        mBaseBottomActionBar.getBtn(1).setEnabled(true);
        rlChooseCom.setOnClickListener(this);
        rlChooseOrg.setOnClickListener(this);
        rlChooseAddress.setOnClickListener(this);
        mLlToAddWorker.setOnClickListener(this);
        // One watcher class serves both edit texts, told apart by the view id passed to it.
        mEtRequireName.addTextChangedListener(new MyTextWatcher(R.id.et_require_name));
        // On focus, the hint moves into the label above the field; focusing alone already sets
        // isNameChange and isAddressChange, so going back will ask for confirmation. On losing
        // focus with blank text, the label is cleared and the hint is restored.
        mEtRequireName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvRequireName.setText(mActivity.getString(R.string.res_require_name_twenty));
                    mEtRequireName.setHint("");
                    mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                    isAddressChange = true;
                    isNameChange = true;
                } else {
                    if (TextUtils.isEmpty(mEtRequireName.getText().toString().trim())) {
                        mTvRequireName.setText("");
                        mEtRequireName.setHint(mActivity.getString(R.string.res_require_name_twenty));
                        mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                    }
                }
            }
        });
        // The address watcher tracks only the free-text detail; the province, city and county come
        // from the dialog.
        mEtAddress.addTextChangedListener(new MyTextWatcher(R.id.et_address));
    }

    /**
     * On confirm, the request is sent only if removeNullDate returns true; that call has already
     * removed incomplete quantity and time entries from mEmployDemandList, so what is sent is the
     * cleaned list.
     */
    private void showSubmitDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_worker_submit_title))
                .setContent(mActivity.getString(R.string.res_submit_no_sure))
                .setCancelBtnText(mActivity.getString(R.string.res_not_submit))
                .setConfirmBtnText(mActivity.getString(R.string.res_submit))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        //本地判断和时间判断
                        if(removeNullDate()) {
                            Map<String, Object> map = new HashMap<>();
                            Map<String, Object> mapAddress = new HashMap<>();
                            // Detail text is read from the edit text at send time, while the
                            // region parts come from the fields set by the detail load or the
                            // address dialog.
                            mapAddress.put("address", mEtAddress.getText().toString().trim());
                            mapAddress.put("city", mCity);
                            mapAddress.put("cityId", mCityId);
                            mapAddress.put("county", mCounty);
                            mapAddress.put("countyId", mCountyId);
                            mapAddress.put("province", mProvince);
                            mapAddress.put("provinceId", mProvinceId);
                            map.put("address", mapAddress);
                            map.put("contractUkid", mContractUkid);
                            // A newly picked company takes priority over the loaded one; if
                            // neither is present, the supplierBusinessId key is left out of the
                            // map.
                            if (mListComBean != null) {
                                map.put("supplierBusinessId", mListComBean.getBusinessUnitId());
                            } else if (mStartWorkerRequireBean != null) {
                                map.put("supplierBusinessId", mStartWorkerRequireBean.getSupplierBusinessId());
                            }
                            map.put("employDemandList", mEmployDemandList);
                            // The key is sent explicitly with a null value rather than being left
                            // out.
                            map.put("employPlaceId", null);
                            map.put("name", mEtRequireName.getText().toString().trim());
                            // Organisation id and name are taken together from the same source,
                            // chosen the same way as the supplier.
                            if (mListOrgBean != null) {
                                map.put("orgId", mListOrgBean.getOrgId());
                                map.put("orgName", mListOrgBean.getOrgName());
                            } else if (mStartWorkerRequireBean != null) {
                                map.put("orgId", mStartWorkerRequireBean.getOrgId());
                                map.put("orgName", mStartWorkerRequireBean.getOrgName());
                            }
                            map.put("demanderBusinessId", mBusinessId);
                            // The reply arrives in onSuccess under SAVE_LABOUR_DATA.
                            httpPost("router/api?method=labourService.saveLabourData&version=1.0.0", map, SAVE_LABOUR_DATA, true, null);
                        }
                    }
                })
                .create().show();
    }

    /**
     * The cancel request carries only the contract id stored in mMapContract; the reply arrives
     * under LABOUR_SERVICE_CANCEL.
     */
    private void showIsAbadonDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_confirm_abandon_title))
                .setContent(mActivity.getString(R.string.res_abandon_no_sure))
                .setCancelBtnText(mActivity.getString(R.string.res_abandon_content_left))
                .setConfirmBtnText(mActivity.getString(R.string.res_abandon_content_right))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        httpPost("router/api?method=labourService.cancel&version=1.0.0", mMapContract, LABOUR_SERVICE_CANCEL, true, null);
                    }
                })
                .create().show();

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_start_worker_require);
    }

    @Override
    protected void loadDatas() {
        // Without arguments both ids stay null, and requestDatas then sends a null contractUkid.
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mContractUkid = getArguments().getString("contractUkid");
        }
    }

    /**
     * Appends one default row: a single time entry whose start and end are both the current minute
     * (for example, at 14:05 both are hour 14, minute 5), and a single empty quantity entry. It
     * then marks every row as quantity-valid, so that the showQtyOk call that follows can flag
     * duplicates again from a clean state. It relies on mEmployDemandList having been set by the
     * detail response.
     */
    private void createStartWorkerBean() {
        getCurrentTime();
        ArrayList<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = new ArrayList<>();
        // The empty QtyListBean has no name yet, so removeNullDate drops it on submit unless the
        // user fills it in.
        ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = new ArrayList<>();
        StartWorkerRequireBean.EmployDemandListBean employDemandListBean = new StartWorkerRequireBean.EmployDemandListBean();
        StartWorkerRequireBean.EmployDemandListBean.TimeListBean timeListBean = new StartWorkerRequireBean.EmployDemandListBean.TimeListBean();
        timeListBean.setYear(mYear);
        timeListBean.setMounth(mMonth);
        timeListBean.setDay(mDay);
        timeListBean.setHour(mHour);
        timeListBean.setMinute(mMinute);
        timeListBean.setYearEnd(mYear);
        timeListBean.setMounthEnd(mMonth);
        timeListBean.setDayEnd(mDay);
        timeListBean.setHourEnd(mHour);
        timeListBean.setMinuteEnd(mMinute);
        timeList.add(timeListBean);
        StartWorkerRequireBean.EmployDemandListBean.QtyListBean qtyListBean = new StartWorkerRequireBean.EmployDemandListBean.QtyListBean();
        qtyList.add(qtyListBean);
        employDemandListBean.setTimeList(timeList);
        employDemandListBean.setQtyList(qtyList);
        mEmployDemandList.add(employDemandListBean);
        // Resets the duplicate marks of earlier rows as well as of the new one.
        for (int i = 0; i < mEmployDemandList.size(); i++) {
            mEmployDemandList.get(i).setQtyOk(true);
        }
    }

    @Override
    public void requestDatas() {
        // The map is kept in a field because the cancel and reload requests reuse it.
        mMapContract = new HashMap<>();
        mMapContract.put("contractUkid", mContractUkid);
        httpPost("router/api?method=labourService.getLabourDetail&version=1.0.0", mMapContract, URL_GET_LABOUR_DETAIL, false, null);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            switch (what) {
                case URL_GET_LABOUR_DETAIL:
                    // Parses the data payload of the detail reply; a parse failure or any later
                    // exception in this case is caught below, so the adapter and bottom bar are
                    // then not set up.
                    mStartWorkerRequireBean = JSON.parseObject(commonClass.getData().toString(), StartWorkerRequireBean.class);
                    if (mStartWorkerRequireBean != null) {
                        StartWorkerRequireBean.AddressBean address = mStartWorkerRequireBean.getAddress();
                        if (address != null) {
                            mProvince = address.getProvince();
                            mProvinceId = address.getProvinceId();
                            mCounty = address.getCounty();
                            mCountyId = address.getCountyId();
                            mCity = address.getCity();
                            mCityId = address.getCityId();
                            mAddressDetail = address.getAddress();
                            // Plain concatenation with no separators, for the read-only label; the
                            // editable picker label below uses dashes instead.
                            addressStr = mProvince + mCity + mCounty + mAddressDetail;
                        }
                        mRequireName.setText(mStartWorkerRequireBean.getName());
                        mLaborCompanyName.setText(mStartWorkerRequireBean.getSupplierBusinessName());
                        mOrganizationName.setText(mStartWorkerRequireBean.getOrgName());
                        mAddress.setText(addressStr);

                        // Setting the text fires MyTextWatcher, so isNameOk and isAddressOk are
                        // re-evaluated from the loaded values.
                        mEtRequireName.setText(mStartWorkerRequireBean.getName());
                        mTvChooseCom.setText(mStartWorkerRequireBean.getSupplierBusinessName());
                        mTvChooseOrg.setText(mStartWorkerRequireBean.getOrgName());
                        mLlAddress.setVisibility(View.VISIBLE);
                        mTvChooseAddress.setText(mProvince + "-" + mCity + "-" + mCounty);
                        mEtAddress.setText(mAddressDetail);

                        // The bean's own list object is kept, so the edits made later go back into
                        // the same list.
                        mEmployDemandList = (ArrayList<StartWorkerRequireBean.EmployDemandListBean>) mStartWorkerRequireBean.getEmployDemandList();
                        if (mEmployDemandList != null) {
                            for (int i = 0; i < mEmployDemandList.size(); i++) {
                                List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = mEmployDemandList.get(i).getTimeList();
                                for (int j = 0; j < timeList.size(); j++) {
                                    // Start and end strings are read by position: characters 0 to
                                    // 9 are split on '-' into year, month and day, and the text
                                    // from index 11 on is split on ':' with only the first two
                                    // parts used. For example, a time part of 08:30:00 gives hour
                                    // 8 and minute 30, and the seconds are ignored. Strings
                                    // shorter than 11 characters, or with non-numeric parts, throw
                                    // and end this case in the catch below.
                                    String[] splitStart = timeList.get(j).getStartTime().substring(0, 10).split("-");
                                    String[] splitStartTime = timeList.get(j).getStartTime().substring(11, timeList.get(j).getStartTime().length()).split(":");
                                    timeList.get(j).setYear(Integer.parseInt(splitStart[0]));
                                    timeList.get(j).setMounth(Integer.parseInt(splitStart[1]));
                                    timeList.get(j).setDay(Integer.parseInt(splitStart[2]));
                                    timeList.get(j).setHour(Integer.parseInt(splitStartTime[0]));
                                    timeList.get(j).setMinute(Integer.parseInt(splitStartTime[1]));
                                    String[] splitEnd = timeList.get(j).getEndTime().substring(0, 10).split("-");
                                    String[] splitEndTime = timeList.get(j).getEndTime().substring(11, timeList.get(j).getEndTime().length()).split(":");
                                    timeList.get(j).setYearEnd(Integer.parseInt(splitEnd[0]));
                                    timeList.get(j).setMounthEnd(Integer.parseInt(splitEnd[1]));
                                    timeList.get(j).setDayEnd(Integer.parseInt(splitEnd[2]));
                                    timeList.get(j).setHourEnd(Integer.parseInt(splitEndTime[0]));
                                    timeList.get(j).setMinuteEnd(Integer.parseInt(splitEndTime[1]));
                                }
                            }
                        }
                        // The fragment registers itself so that a tap on a row's work type reaches
                        // chooseWorkTypeClickListener.
                        mStartWorkerRequireAdapter = new StartWorkerRequireAdapter(mActivity, mEmployDemandList);
                        mStartWorkerRequireAdapter.setOnChooseWorkTypeClickListener(this);
                    }
                    // This runs even when the parsed bean is null, in which case the adapter from
                    // any earlier load, or null, is set.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    mLvAddWorker.setAdapter(mStartWorkerRequireAdapter);
                    return;

                case SAVE_LABOUR_DATA:
                    // Code "0" counts as success: the screen closes, and a
                    // WorkerRequireSuccessEvent is posted so that other subscribers can react.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        popFragment();
                        toast(mActivity.getString(R.string.res_success_yes));
                        EventBus.getDefault().post(new WorkerRequireSuccessEvent());
                    } else if ("705122".equals(commonClass.getCode()) && !TextUtils.isEmpty(commonClass.getMsg())) {
                        showUnDialg(mActivity.getString(R.string.res_can_not_modify), commonClass.getMsg());
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                    break;

                // Handled like the save reply, with 705126 as its special code.
                case LABOUR_SERVICE_CANCEL:
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        popFragment();
                        toast(mActivity.getString(R.string.res_success_not));
                        EventBus.getDefault().post(new WorkerRequireSuccessEvent());
                    } else if ("705126".equals(commonClass.getCode()) && !TextUtils.isEmpty(commonClass.getMsg())) {
                        showUnDialg(mActivity.getString(R.string.res_can_not_abandon_title), commonClass.getMsg());
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }

                    break;
            }
        } catch (Exception e) {
            // Errors are only logged, so a broken reply leaves the screen as it was.
            LogUtils.showLog(e.toString());
        }


    }

    /**
     * Dialog with a single confirm button. Confirming posts the success event, reloads the detail
     * with progress shown, rebuilds the bottom bar with only the abandon button, hides the add-row
     * link and swaps mLl1 for mLl2, leaving cancel as the only action still offered.
     */
    private void showUnDialg(String title, String content) {
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(title)
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText(content)
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new WorkerRequireSuccessEvent());
                        httpPost("router/api?method=labourService.getLabourDetail&version=1.0.0", mMapContract, URL_GET_LABOUR_DETAIL, true, null);
                        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                            @Override
                            public void onPositionClick(int position) {
                                if (position == 0) {
                                    showIsAbadonDialog();
                                }
                            }

                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {

                            }

                        }, mActivity.getString(R.string.res_abandon_content_right));
                        mLlToAddWorker.setVisibility(View.GONE);
                        mLl2.setVisibility(View.VISIBLE);
                        mLl1.setVisibility(View.GONE);
                    }
                })
                .createOnlyConfirm().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each picker gets the business id; its choice comes back via ChooseServiceComEvent or
        // ChooseEmployOrgEvent rather than a return value.
        if (id == R.id.rl_choose_com) {
            Bundle bundle = new Bundle();
            bundle.putString("businessId", mBusinessId);
            ChooseServiceComFragment chooseServiceComFragment = new ChooseServiceComFragment();
            chooseServiceComFragment.setArguments(bundle);
            pushFragment(chooseServiceComFragment, true);

        } else if (id == R.id.rl_choose_org) {
            Bundle bundle = new Bundle();
            bundle.putString("businessId", mBusinessId);
            ChooseEmployOrgFragment chooseEmployOrgFragment = new ChooseEmployOrgFragment();
            chooseEmployOrgFragment.setArguments(bundle);
            pushFragment(chooseEmployOrgFragment, true);

        } else if (id == R.id.rl_choose_address) {
            showAddressSelectDilaog();

        } else if (id == R.id.ll_to_add_worker) {
            //给添加的工种赋默认值
            createStartWorkerBean();
            showQtyOk(false);
            isCanSubmit();
            mStartWorkerRequireAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 选择地址
     */
    private void showAddressSelectDilaog() {
        // The listener is attached after show and replaced on every call, so only the latest one
        // receives the picked address.
        dialogSelectAddressUpdate.show();
        dialogSelectAddressUpdate
                .setListener(new DialogSelectAddressUpdate.AddressListener() {

                    @Override
                    public void setAddress(AddressBean provinceBean,
                                           AddressBean cityBean, AddressBean countyBean,
                                           AddressBean streetBean) {
                        // Each field is overwritten only by a non-empty value; a new province
                        // first clears the earlier city and county.
                        if (provinceBean != null
                                && StringUtils.isNoneNullString(provinceBean
                                .getAREA_NAME())) {
                            mProvince = provinceBean.getAREA_NAME();
                            mCity = "";
                            mCityId = "";
                            mCounty = "";
                            mCountyId = "";
                        }
                        if (provinceBean != null
                                && StringUtils.isNoneNullString(provinceBean
                                .getAREA_ID()))
                            mProvinceId = provinceBean.getAREA_ID();
                        if (cityBean != null
                                && StringUtils.isNoneNullString(cityBean
                                .getAREA_NAME()))
                            mCity = cityBean.getAREA_NAME();
                        if (cityBean != null
                                && StringUtils.isNoneNullString(cityBean
                                .getAREA_ID()))
                            mCityId = cityBean.getAREA_ID();

                        if (countyBean != null
                                && StringUtils.isNoneNullString(countyBean
                                .getAREA_ID()))
                            mCountyId = countyBean.getAREA_ID();
                        if (countyBean != null
                                && StringUtils.isNoneNullString(countyBean
                                .getAREA_NAME()))
                            mCounty = countyBean.getAREA_NAME();
                        // Label shows the current parts joined with dashes; a part that was
                        // cleared by a new province appears empty.
                        mTvChooseAddress.setText(mProvince + "-" + mCity + "-" + mCounty);
                        // Only the button state is refreshed here; isAddressOk itself is changed
                        // only by the detail-text watcher.
                        isCanSubmit();
                        isAddressChange = true;
                    }
                });
    }

    @Override
    public void chooseWorkTypeClickListener(int pos) {
        // The row's quantity list is passed as a Serializable, which requires the list object
        // returned by getQtyList to implement it; edits come back through SetWorkerTypeNumEvent.
        mChooseWorkerPos = pos;
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        bundle.putSerializable("qtyList", (Serializable) mEmployDemandList.get(mChooseWorkerPos).getQtyList());
        SetWorkerTypeNumFragment setWorkerTypeNumFragment = new SetWorkerTypeNumFragment();
        setWorkerTypeNumFragment.setArguments(bundle);
        pushFragment(setWorkerTypeNumFragment, true);
    }

    /**
     * With a non-null event, the chosen company is kept for submit and shown; isComChange is set
     * even for a null event.
     */
    public void onEventMainThread(ChooseServiceComEvent chooseServiceComEvent) {
        if (chooseServiceComEvent != null) {
            mListComBean = chooseServiceComEvent.getListBean();
            mTvChooseCom.setText(mListComBean.getBusinessUnitName());
            isComOk = true;
        }

        isCanSubmit();
        isComChange = true;
    }

    /**
     * Picking an organisation also makes the address section visible, and the organisation is kept
     * for submit.
     */
    public void onEventMainThread(ChooseEmployOrgEvent chooseEmployOrgEvent) {
        if (chooseEmployOrgEvent != null) {
            mListOrgBean = chooseEmployOrgEvent.getListBean();
            mTvChooseOrg.setText(mListOrgBean.getOrgName());
            mLlAddress.setVisibility(View.VISIBLE);
            isOrgOk = true;
        }
        isCanSubmit();
        isOrgChange = true;
    }

    /**
     * 设置工种名称与数量eventbus
     */
    public void onEventMainThread(SetWorkerTypeNumEvent setWorkerTypeNumEvent) {
        // isAllContainOk is reset first so that showQtyOk starts each comparison clean.
        // checkItemIsOk runs before showQtyOk, so it reads the duplicate marks left by the
        // previous run; showQtyOk can then only lower isItemOk. The toast is allowed here, because
        // this is the path where the user has just edited quantities.
        if (setWorkerTypeNumEvent != null) {
            isAllContainOk = false;
            isItemOk = checkItemIsOk();
            showQtyOk(true);
            mStartWorkerRequireAdapter.notifyDataSetChanged();
            isCanSubmit();
            isItemChange = true;
        }
    }

    /**
     * 设置是否起始时间有误
     */
    public void onEventMainThread(IsStratWorkerTimeEvent isStratWorkerTimeEvent) {
        isAllContainOk = false;

        // When the event says no check is needed, the rows are taken as invalid without calling
        // checkItemIsOk.
        if (isStratWorkerTimeEvent.isNeedCheck()) {
            isItemOk = checkItemIsOk();
        } else {
            isItemOk = false;
        }
        // Duplicates are re-marked without a toast, because the trigger was a time change.
        showQtyOk(false);
        mStartWorkerRequireAdapter.notifyDataSetChanged();
        isCanSubmit();
        isItemChange = true;
    }

    /**
     * 工种名称和数量是否有误，显示在控件上
     * 比对工种名称和数量是否相同的
     */
    private void showQtyOk(boolean isShowToast) {
        // Compares every pair of rows j < k. A pair counts as a duplicate when both quantity lists
        // have the same size and every entry of row k is contained in row j, by QtyListBean
        // equality, regardless of order. For example, [a, b] and [b, a] are duplicates, while [a,
        // b] and [a, c] are not, because c is missing from the first. Both rows of a duplicate
        // pair are marked not-ok, and isItemOk becomes false. With several rows, this method never
        // sets a row back to ok; createStartWorkerBean does that.
        if (mEmployDemandList.size() > 1) {
            try {
                for (int j = 0; j < mEmployDemandList.size() - 1; j++) {
                    for (int k = mEmployDemandList.size() - 1; k > j; k--) {
                        if (mEmployDemandList.get(j).getQtyList().size() == mEmployDemandList.get(k).getQtyList().size()) {
                            for (int l = 0; l < mEmployDemandList.get(j).getQtyList().size(); l++) {
                                // Any one missing entry clears the pair, and the flag stays true
                                // for the rest of this pair's loop.
                                if (!mEmployDemandList.get(j).getQtyList().contains(mEmployDemandList.get(k).getQtyList().get(l))) {
                                    isAllContainOk = true;
                                }
                            }
                            if (!isAllContainOk) {
                                mEmployDemandList.get(j).setQtyOk(false);
                                mEmployDemandList.get(k).setQtyOk(false);
                                // The toast is throttled by isNotFastClick and shown only when the
                                // caller asks for it.
                                if (Common.getInstance().isNotFastClick() && isShowToast) {
                                    toast(mActivity.getString(R.string.res_item_worker_num_type_content_must_dif));
                                }
                                isItemOk = false;
                            }
                            isAllContainOk = false;
                        }
                    }
                }
            } catch (Exception e) {

            }

        } else {
            // A single row cannot duplicate another, so its mark is restored.
            mEmployDemandList.get(0).setQtyOk(true);
        }
    }

    /**
     * Cleans mEmployDemandList in place and reports whether submitting may go on. The first pass
     * removes every quantity entry that has no name or a quantity of -1 or 0, and removes a row
     * when none of its entries survives. For example, entries (a, 0) and (b, 3) leave only (b, 3),
     * and the row stays. The second pass validates start times and removes time entries without a
     * start. Each removal steps the index back by one, so that the element which shifted into the
     * same position is still visited.
     */
    private boolean removeNullDate() {
        // The local variable refers to the same list as the field; the loops below go through
        // this.mEmployDemandList directly.
        ArrayList<StartWorkerRequireBean.EmployDemandListBean> mEmployDemandList = this.mEmployDemandList;
        try {
            if (mEmployDemandList != null) {
                for (int i = 0; i < this.mEmployDemandList.size(); i++) {

                    isWorkNeedRemove = true;
                    List<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = this.mEmployDemandList.get(i).getQtyList();
                    for (int j = 0; j < qtyList.size(); j++) {
                        if (!TextUtils.isEmpty(qtyList.get(j).getRsName()) && qtyList.get(j).getRsQty() != -1 && qtyList.get(j).getRsQty() != 0) {
                            isWorkNeedRemove = false;
                        } else {
                            qtyList.remove(j);
                            j--;
                        }
                    }


                    if (isWorkNeedRemove) {
                        this.mEmployDemandList.remove(i);
                        i--;
                    }
                }

                // A result of -1 from DateUtils.compareDate against the current minute is treated
                // as a start in the past. The first loop marks all such entries of the row and
                // redraws the list, so that every bad entry is highlighted before the second loop
                // stops at the first one with a toast and a disabled submit.
                for (int i = 0; i < this.mEmployDemandList.size(); i++) {
                    List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = this.mEmployDemandList.get(i).getTimeList();
                    for (int j = 0; j < timeList.size(); j++) {
                        if (!TextUtils.isEmpty(timeList.get(j).getStartTime())) {
                            if (-1 == DateUtils.compareDate(timeList.get(j).getStartTime(), getCurrentTimeFormat())) {
                                timeList.get(j).setTimeItemOk(false);
                            }
                        }
                    }
                    mStartWorkerRequireAdapter.notifyDataSetChanged();
                    for (int j = 0; j < timeList.size(); j++) {
                        if (!TextUtils.isEmpty(timeList.get(j).getStartTime())) {
                            if (-1 == DateUtils.compareDate(timeList.get(j).getStartTime(), getCurrentTimeFormat())) {
                                timeList.get(j).setTimeItemOk(false);
                                isItemOk = false;
                                isCanSubmit();
                                toast(mActivity.getString(R.string.res_start_later_than_now));
                                return false;
                            }
                        } else {
                            // An entry with no start is removed, and the row goes too once its
                            // time list is empty; the inner loop then ends, because the removed
                            // row's list is empty.
                            timeList.remove(j);
                            j--;
                            if (timeList.size() == 0) {
                                this.mEmployDemandList.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return true;

    }

    /**
     * 工种时间与名称和数量是否全部填写完整
     */
    private boolean checkItemIsOk() {
        try {
            for (int i = 0; i < mEmployDemandList.size(); i++) {
                if (!mEmployDemandList.get(i).isQtyOk()) {
                    return false;
                }
                List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = mEmployDemandList.get(i).getTimeList();
                for (int j = 0; j < timeList.size(); j++) {
                    if (!timeList.get(j).isTimeItemOk()) {
                        return false;
                    }
                }
            }

            for (int i = 0; i < mEmployDemandList.size(); i++) {
                List<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> qtyList = mEmployDemandList.get(i).getQtyList();
                List<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> timeList = mEmployDemandList.get(i).getTimeList();

                if (qtyList == null || timeList == null) {
                    return false;
                }
                for (int j = 0; j < qtyList.size(); j++) {
                    if (!TextUtils.isEmpty(qtyList.get(j).getRsName()) && qtyList.get(j).getRsQty() != -1 && qtyList.get(j).getRsQty() != 0) {
                        for (int k = 0; k < timeList.size(); k++) {
                            if (!TextUtils.isEmpty(timeList.get(k).getStartTime()) && !TextUtils.isEmpty(timeList.get(k).getEndTime()) && !mActivity.getString(R.string.res_goods_type_choose).equals(timeList.get(k).getEndTime())) {
                                return true;
                            }
                        }
                    }
                }


            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断是否可以提交按钮
     */
    private void isCanSubmit() {
        // Only the submit button follows the flags; the abandon button stays as initViews set it.
        if (isNameOk && isComOk && isOrgOk && isAddressOk && isItemOk) {
            mBaseBottomActionBar.getBtn(1).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(1).setEnabled(false);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Any recorded edit, including simply focusing the name field, makes back ask before
        // discarding.
        if (isNameChange || isComChange || isOrgChange || isAddressChange || isItemChange) {
            showBackDialog();

        } else {
            popFragment();
        }
    }

    private void showBackDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_confirm_back_title))
                .setContent(mActivity.getString(R.string.res_back_no_save_msg))
                .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                .setConfirmBtnText(mActivity.getString(R.string.res_return))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();

                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }

                })
                .create().show();
    }

    /**
     * 拿到细化到分钟的时间
     */
    private void getCurrentTime() {
        // Calendar.MONTH is zero-based, so 1 is added to give a month from 1 to 12, as the time
        // beans expect.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    /**
     * 拿到细化到分钟的时间
     */
    private String getCurrentTimeFormat() {
        // The current time formatted to the minute, for example "... 14:05"; removeNullDate
        // compares start times against it, so a start within the current minute is not treated as
        // past.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");    //设置时间格式
        Date date = new Date(System.currentTimeMillis());                                  //获取当前时间
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * 编辑框监听器
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * View id of the watched field; it decides which validation branch runs.
         */
        private int mId;

        MyTextWatcher(int id) {
            this.mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The name is valid when it is not blank and its untrimmed length is 20 or less; 21
            // characters turns the label and underline red. Blank text restores the normal look
            // but still marks the name invalid.
            if (mId == R.id.et_require_name) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (s.toString().length() <= 20) {
                        mTvRequireName.setText(mActivity.getString(R.string.res_require_name_twenty));
                        mTvRequireName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                        mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                        isNameOk = true;
                    } else {
                        mTvRequireName.setText(mActivity.getString(R.string.res_not_more_than_twenty));
                        mTvRequireName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c11_fe502e));
                        mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c11_fe502e));
                        isNameOk = false;
                    }
                } else {
                    mTvRequireName.setText(mActivity.getString(R.string.res_require_name_twenty));
                    mTvRequireName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    mViewRequireName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c9_ebecee));
                    isNameOk = false;
                }
            } else if (mId == R.id.et_address) {
                // The detail is valid when it is not blank and the counting layout does not report
                // an overflow.
                if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim()) && !mCtlAddress.isCountOverFlow()) {
                    isAddressOk = true;
                } else {
                    isAddressOk = false;
                }
            }
            // Runs for both fields on every keystroke, so the submit button tracks the latest
            // input.
            isCanSubmit();


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
