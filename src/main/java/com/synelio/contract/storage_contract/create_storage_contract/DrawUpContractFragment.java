/*
 * Drives a form that either creates a storage contract from a chosen template or edits an existing
 * contract, depending on the "from" argument. initData sends one of two load requests (what 0 for
 * template detail, what 2 for contract info), and the shared mOnResponseListener fills the form
 * fields and beans from the reply. Dates are picked in dialogs bounded by tomorrow, while partner,
 * service content and KPI choices come from pushed fragments that report back through
 * DrawUpContractEvent or shared state in ContractCommon and SaveKpiBean. isCanCommit gates the
 * submit button on five conditions, and submitContract builds mMapFinal from the fields, the
 * loaded beans and that shared state before posting it as request what 1. onDestroy clears the
 * shared state so the next form starts empty.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.DatePickerDialog;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.bean.CreateContractTemplateBean;
import com.synelio.contract.bean.StorageContractListBean;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.ModifyContractDetailBean;
import com.synelio.contract.bean.storage_contract_bean.SaveKpiBean;
import com.synelio.contract.common.ContractCommon;
import com.synelio.contract.event.DrawUpContractEvent;
import com.synelio.contract.event.build_storage_templet.ContractReFlashEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：发起合同
 */

public class DrawUpContractFragment extends BaseFragment implements View.OnClickListener, TextWatcher {


    /**
     * Root view inflated in onCreateView; every findView lookup in initView searches inside it.
     */
    private View mView;
    private TextView mTvContractUsefulTime;
    private RelativeLayout mRlContractUsefulTime;
    private RelativeLayout mRlContractEndTime;
    private TextView mTvContractEndTime;
    private StateButton mBtSubmitContract;
    private RelativeLayout mRlContractJia;
    private TextView mTvContractJia;
    private RelativeLayout mRlContractStorageService;
    private TextView mTvContractStorageService;
    private RelativeLayout mRlContractKpi;
    private TextView mTvContractKpi;
    private TextView mTvContractPay;
    private ClearEditText mCetContractName;
    private TextInputLayout mTilContractName;
    private StateLayout mStateLayout;
    /**
     * Set to true whenever the user changes something, and no shown code sets it back to false;
     * the back event uses it to choose between the confirm dialog and an immediate pop.
     */
    private boolean isShowBackDialog;
    /**
     * Created in requestDatas; on a successful create it carries the trimmed contract name to the
     * success fragment.
     */
    private Bundle mBundleSuccess;
    /**
     * Validity flag for the end date, set by either date picker and by the contract-info load; it
     * is one of the five conditions in isCanCommit.
     */
    private boolean isEndTime;
    /**
     * Validity flag for the start date (start must not be before tomorrow), set the same way as
     * isEndTime and also required by isCanCommit.
     */
    private boolean isUsefulTime;
    /**
     * 合同模板uuid
     */
    private long mWhTemplateUkid;
    /**
     * Business id taken from the arguments. The contract-info load replaces it with the supplier
     * business id. It is passed to the partner picker and is sent as supplierBusinessId on the
     * create path.
     */
    private String mBuId;
    private String mName;
    /**
     * 选择的招待合同客户
     */
    private boolean isContractParterOk;
    /**
     * 选择的仓储服务数
     */
    private boolean isStorServiceNumOk;
    /**
     * Parameter map for the two load requests: whTemplateUkid on both paths, plus contractUkid on
     * the edit path; the retry buttons in onFailed resend it unchanged.
     */
    private Map<String, Object> mMap;
    /**
     * Entry marker compared against two fragment names throughout the class; any other value skips
     * both loads, sets no title and adds no path-specific keys on submit.
     */
    private String mFrom;
    /**
     * 模板已经选择的仓储服务内容列表
     */
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mStorServiceList;
    /**
     * 模板选择的KPI指标
     */
    private ArrayList<ContractTemplateDetailBean.PbWhKpisBean> mKpiList;
    /**
     * 合同uuid
     */
    private long mContractUkid;
    /**
     * Request body for the save call; it is created once in initData and filled by submitContract.
     */
    private Map<String, Object> mMapFinal;
    /**
     * 发起成功页面
     */
    private DrawUpContractSuccessFragment mDrawUpContractSuccessFragment;
    /**
     * 修改合同详情bean
     */
    private ModifyContractDetailBean mModifyContractDetailBean;
    /**
     * 创建模板选择的合同模板bean
     */
    private ContractTemplateDetailBean mChooseContractTemplateBean;
    /**
     * 起始时间
     */
    private String mStartValidTime;
    /**
     * 结束时间
     */
    private String mEndValidTime;
    /**
     * Posted with noDrawUpReflash set to true after an edited contract is saved, just before this
     * fragment is popped.
     */
    private ContractReFlashEvent mContractReFlashEvent;
    /**
     * 查询此模板的KPI的数量
     */
    private int mKpiCount;
    /**
     * Holds the "yyyy-MM-dd hh:mm" pattern that getNextDay uses to format mNextDay.
     */
    private SimpleDateFormat mSDateFormat;
    /**
     * Tomorrow at the current clock time, as text. The pickers compare it with a picked start date
     * plus " 23:59", so both strings share the same shape.
     */
    private String mNextDay;
    /**
     * 选择合同有效使用时间比较
     */
    private int mYearSelect;
    private int mMonSelect;
    private int mDaySelect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs first because it resolves the views that the load responses write into and
        // computes the picker bounds. initData then starts the request.
        mView = inflater.inflate(R.layout.fragment_draw_up_contract, container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * Needs a non-null "data" parcelable and non-empty "buId" and "from" arguments. If any is
     * missing, no request is sent, and the progress view shown by initView is never replaced,
     * because only onFinish switches to the content view.
     */
    private void initData() {
        mContractReFlashEvent = new ContractReFlashEvent();
        mMapFinal = new HashMap<>();
        //获取buid以及仓储合同模板uuid
        if (getArguments() != null && getArguments().getParcelable("data") != null && !TextUtils.isEmpty(getArguments().getString("buId")) && !TextUtils.isEmpty(getArguments().getString("from"))) {
            mBuId = getArguments().getString("buId");
            if (!TextUtils.isEmpty(getArguments().getString("taskName"))) {
                mName = getArguments().getString("taskName");
            }
            mFrom = getArguments().getString("from");
            mMap = new HashMap<>();
            //有两个入口，从修改合同进入，获取传过来的合同列表bean
            if ("StorageContractDetailsFragment".equals(mFrom)) {
                // Edit path: the parcelable is read as a contract list item, and both ids are kept
                // for the contract-info query and for the service and KPI pickers.
                StorageContractListBean.ListBean listBean = getArguments().getParcelable("data");
                mContractUkid = listBean.getContractUkid();
                mWhTemplateUkid = listBean.getWhTemplateUkid();
                mMap.put("contractUkid", mContractUkid);
                mMap.put("whTemplateUkid", mWhTemplateUkid);
                modifyContractTemplateDetail();
            } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {
                //从创建合同模板进入，获取传过来的CreateContractTemplateBean.ListBean
                CreateContractTemplateBean.ListBean listBean = getArguments().getParcelable("data");
                mWhTemplateUkid = listBean.getWhTemplateUkid();
                mMap.put("whTemplateUkid", mWhTemplateUkid);
                getContractTemplateDetail();
            }
        }

    }

    /**
     * 标题
     */
    @Override
    public void setTitle() {
        // The title is only set while this fragment is the one returned by peekFragment, so a call
        // made while a picker is on top leaves that picker's title alone.
        if (peekFragment() instanceof DrawUpContractFragment) {
            if ("StorageContractDetailsFragment".equals(mFrom)) {
                mActivity.setTitle(mActivity.getResources().getString(R.string.modify_contract));
            } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {
                mActivity.setTitle(mActivity.getResources().getString(R.string.contract_draw_up_contract));
            }
        }
    }

    @Override
    public void requestDatas() {
        // Must run before a save reply on the create path, because case 1 of the listener writes
        // into mBundleSuccess and passes mDrawUpContractSuccessFragment to pushFragment.
        mBundleSuccess = new Bundle();
        mDrawUpContractSuccessFragment = new DrawUpContractSuccessFragment();
    }


    /**
     * 根据合同Ukid合同模板Ukid查询合同详情
     */
    private void modifyContractTemplateDetail() {
        // Request code 2 routes the reply to the case that fills the form from the existing
        // contract.
        NoHttpUtils.httpPost("router/api?method=warehouseContract.getContractInfo&version=1.0.0", mMap, mOnResponseListener, 2);
    }

    /**
     * 查询合同模板详情
     */
    private void getContractTemplateDetail() {
        // Request code 0 routes the reply to the case that stores the template's KPI and service
        // lists and payment terms.
        NoHttpUtils.httpPost("router/api?method=pbWhTemplateService.getWhTemplateDetail&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    @Override
    public void onClick(View v) {
        // A single click handler serves the submit button and the five rows registered in
        // initView, and dispatches on view id.
        int i = v.getId();
        if (i == R.id.rl_contract_useful_time) {//选择使用时间
            compareUsefulTime();
        } else if (i == R.id.rl_contract_end_time) {//选择终止时间
            compareEndTime();
        } else if (i == R.id.rl_contract_jia) {//选择客户以及联系人
            // The partner picker only receives buId; the chosen partner name comes back as a
            // DrawUpContractEvent.
            Bundle designParterBundle = new Bundle();
            designParterBundle.putString("buId", mBuId);
            DesignContractParterFragment designContractParterFragment = new DesignContractParterFragment();
            designContractParterFragment.setArguments(designParterBundle);
            pushFragment(designContractParterFragment);
        } else if (i == R.id.rl_contract_storage_service_content) {//选择仓储服务内容
            Bundle bundle = new Bundle();
            StorageServiceContentFragment storageServiceContentFragment = new StorageServiceContentFragment();
            // On the edit path, the service picker receives the two ids. On the create path it
            // receives the service list from the template reply, which is still null if that reply
            // has not arrived or had no service details.
            if ("StorageContractDetailsFragment".equals(mFrom)) {
                //从修改合同进入
                bundle.putLong("contractUkid", mContractUkid);
                bundle.putLong("whTemplateUkid", mWhTemplateUkid);
            } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {
                //从创建合同模板进入后
                bundle.putParcelableArrayList("storServiceList", mStorServiceList);
            }
            storageServiceContentFragment.setArguments(bundle);
            pushFragment(storageServiceContentFragment);
        } else if (i == R.id.rl_contract_kpi) {//选择KPI
            Bundle bundle = new Bundle();
            if ("StorageContractDetailsFragment".equals(mFrom)) {
                //从修改合同进入
                //判断有无KPI指标
                if (mKpiCount == 0) {
                    toast(mActivity.getResources().getString(R.string.contract_no_kpi));
                } else {
                    bundle.putLong("contractUkid", mContractUkid);
                    bundle.putLong("whTemplateUkid", mWhTemplateUkid);
                    SetKPICheckFragment setKPICheckFragment = new SetKPICheckFragment();
                    setKPICheckFragment.setArguments(bundle);
                    pushFragment(setKPICheckFragment);
                }
            } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {
                //从创建合同模板进入后
                if (mKpiList == null || mKpiList.size() == 0) {
                    //判断有无KPI指标
                    toast(mActivity.getResources().getString(R.string.contract_no_kpi));
                } else {
                    bundle.putParcelableArrayList("mKpiList", mKpiList);
                    SetKPICheckFragment setKPICheckFragment = new SetKPICheckFragment();
                    setKPICheckFragment.setArguments(bundle);
                    pushFragment(setKPICheckFragment);
                }
            }
        } else if (i == R.id.bt_submit_contract) {//提交合同
            // The progress dialog is closed in the listener's onFinish once the save request
            // completes.
            showProgressDialog();
            submitContract();
        }

    }

    /**
     * 提交合同
     */
    private void submitContract() {
        //约定结算数
        if (mChooseContractTemplateBean != null && !TextUtils.isEmpty(mChooseContractTemplateBean.getAccountPeriod() + "")) {
            mMapFinal.put("accountPeriod", mChooseContractTemplateBean.getAccountPeriod());
        } else if (mModifyContractDetailBean != null) {
            mMapFinal.put("accountPeriod", mModifyContractDetailBean.getAccountPeriod());
        }

        // The name is trimmed here as it is in the success bundle, so the saved name and the name
        // shown on success match.
        mMapFinal.put("contractName", mCetContractName.getText().toString().trim());
        //合同Ukid
        if ("StorageContractDetailsFragment".equals(mFrom)) {//从修改合同进入
            mMapFinal.put("contractUkid", mContractUkid);
        } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {//从创建合同模板进入后

        }

        // A partner id in ContractCommon takes priority; it is set by the contract-info load and
        // cleared in onDestroy. The loaded contract's own id is only a fallback.
        if (!TextUtils.isEmpty(ContractCommon.getInstance().getDemanderBusinessId())) {//如果选择了合作客户
            mMapFinal.put("demanderBusinessId", ContractCommon.getInstance().getDemanderBusinessId());
        } else if (mModifyContractDetailBean != null && !TextUtils.isEmpty(mModifyContractDetailBean.getDemanderBusinessId())) {
            mMapFinal.put("demanderBusinessId", mModifyContractDetailBean.getDemanderBusinessId());
        }

        // The end date is sent as the last second of its day, and the start date below as the
        // first second. For example, a field showing yyyy-MM-dd is sent as "yyyy-MM-dd 23:59:59"
        // at the end and "yyyy-MM-dd 00:00:00" at the start, so both boundary days are fully
        // covered.
        mMapFinal.put("endValidTime", mTvContractEndTime.getText().toString().trim() + " " + "23:59" + ":" + "59");
        //约定结算号
        if (mChooseContractTemplateBean != null && !TextUtils.isEmpty(mChooseContractTemplateBean.getPaymentDeadline() + "")) {
            mMapFinal.put("paymentDeadline", mChooseContractTemplateBean.getPaymentDeadline());
        } else if (mModifyContractDetailBean != null) {
            mMapFinal.put("paymentDeadline", mModifyContractDetailBean.getPaymentDeadline());
        }

        mMapFinal.put("startValidTime", mTvContractUsefulTime.getText().toString().trim() + " " + "00" + ":" + "00" + ":" + "00");
        // On the edit path the supplier id comes from the loaded contract, so the contract-info
        // reply must have been parsed before submit.
        if ("StorageContractDetailsFragment".equals(mFrom)) {//从修改合同进入
            mMapFinal.put("supplierBusinessId", mModifyContractDetailBean.getSupplierBusinessId());
        } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {//从创建合同模板进入后
            mMapFinal.put("supplierBusinessId", mBuId);
        }

        //合同仓储服务内容
        if (ContractCommon.getInstance().getWareHouseContractItems() != null && ContractCommon.getInstance().getWareHouseContractItems().size() > 0) {
            mMapFinal.put("wareHouseContractItems", ContractCommon.getInstance().getWareHouseContractItems());
        }

        //设置kpi  SaveKpiBean.getInstance()不为空
        if (SaveKpiBean.getInstance() != null && SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size() > 0 && SaveKpiBean.getInstance().getExamineValues().get(0).getPropValue() != null) {
            mMapFinal.put("whExamineKPI", SaveKpiBean.getInstance());
        }

        // On the edit path the template id is read from the loaded contract rather than from the
        // navigation arguments.
        if ("StorageContractDetailsFragment".equals(mFrom)) {//从修改合同进入
            mMapFinal.put("whTemplateUkid", mModifyContractDetailBean.getWhTemplateUkid());
        } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {//从创建合同模板进入后
            mMapFinal.put("whTemplateUkid", mWhTemplateUkid);
        }
        // Request code 1 routes the reply to the case that either pops back with a refresh event
        // or shows the success page.
        NoHttpUtils.httpPost("router/api?method=warehouseContract.saveContract&version=1.0.0", mMapFinal, mOnResponseListener, 1);
    }

    /**
     * 网络请求回调
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by onFailed for the two load requests, so that onFinish keeps the network error view
        // instead of switching to content; onFinish clears it after each request.
        private boolean mShowingError;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                // Server code "0" with non-null data is the only accepted reply. Any exception
                // during parsing or view updates is only logged, which leaves the fields that were
                // already set as they are.
                case 0:
                    //合同模板详情
                    try {
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            mChooseContractTemplateBean = JSON.parseObject(commonClass.getData().toString(), ContractTemplateDetailBean.class);
                            //显示KPI指标数量
                            if (mChooseContractTemplateBean != null && mChooseContractTemplateBean.getPbWhKpis() != null) {
                                // The cast needs the parsed list to be an ArrayList; any other
                                // list type throws ClassCastException, which the surrounding catch
                                // only logs.
                                mKpiList = (ArrayList<ContractTemplateDetailBean.PbWhKpisBean>) mChooseContractTemplateBean.getPbWhKpis();
                                mTvContractKpi.setText(mKpiList.size() + mActivity.getResources().getString(R.string.contract_target));
                            }
                            if (mChooseContractTemplateBean != null && mChooseContractTemplateBean.getPbWhRsdetails() != null) {
                                mStorServiceList = (ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean>) mChooseContractTemplateBean.getPbWhRsdetails();
                            }
                            if (mChooseContractTemplateBean != null) {
                                // The pay text is built by formatting the contract_pay_method
                                // string with account period and payment deadline as its two
                                // arguments.
                                mTvContractPay.setText(String.format(mActivity.getResources().getString(R.string.contract_pay_method), mChooseContractTemplateBean.getAccountPeriod(), mChooseContractTemplateBean.getPaymentDeadline()));
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1:
                    //发起合同
                    try {
                        // Only code "0" counts as saved; any other code shows the server message
                        // when there is one.
                        if ("0".equals(commonClass.getCode())) {
                            // Edit path: the refresh event is posted before popping. Create path:
                            // this fragment is popped and then the success fragment is pushed.
                            if ("StorageContractDetailsFragment".equals(mFrom)) {
                                //从修改合同来
                                mContractReFlashEvent.setNoDrawUpReflash(true);
                                EventBus.getDefault().post(mContractReFlashEvent);
                                popFragment();
                            } else if ("SelectStorageTempletDetailsFragment".equals(mFrom)) {
                                //从创建合同来
                                mBundleSuccess.putString("ContractName", mCetContractName.getText().toString().trim());
                                mDrawUpContractSuccessFragment.setArguments(mBundleSuccess);
                                popFragment();
                                pushFragment(mDrawUpContractSuccessFragment);
                            }
                        } else {
                            if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                toast(commonClass.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                // Fills the form from an existing contract and marks the fields it fills as valid,
                // so the submit button can be enabled without new user input.
                case 2:
                    //查询修改合同所需内容
                    try {
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            mModifyContractDetailBean = JSON.parseObject(commonClass.getData().toString(), ModifyContractDetailBean.class);
                            if (!TextUtils.isEmpty(mModifyContractDetailBean.getContractName())) {
                                mCetContractName.setText(mModifyContractDetailBean.getContractName());
                                mTilContractName.updateLabelState();
                            }
                            //起始时间
                            if (!TextUtils.isEmpty(mModifyContractDetailBean.getStartValidTime()) && mModifyContractDetailBean.getStartValidTime().length() > 10) {
                                mStartValidTime = mModifyContractDetailBean.getStartValidTime();
                                mTvContractUsefulTime.setText(mStartValidTime.substring(0, 10));
                                isUsefulTime = true;
                            }
                            //结束时间
                            if (!TextUtils.isEmpty(mModifyContractDetailBean.getEndValidTime()) && mModifyContractDetailBean.getEndValidTime().length() > 10) {
                                mEndValidTime = mModifyContractDetailBean.getEndValidTime();
                                mTvContractEndTime.setText(mEndValidTime.substring(0, 10));
                                isEndTime = true;
                            }
                            //设置招待合同
                            if (!TextUtils.isEmpty(mModifyContractDetailBean.getDemanderBusinessName()) && !TextUtils.isEmpty(mModifyContractDetailBean.getDemanderBusinessId())) {
                                mTvContractJia.setText(mModifyContractDetailBean.getDemanderBusinessName());
                                // Writing the partner id into ContractCommon lets submitContract
                                // pick it up through its first branch.
                                ContractCommon.getInstance().setDemanderBusinessId(mModifyContractDetailBean.getDemanderBusinessId());
                                isContractParterOk = true;
                            }
                            // The service row is always marked valid on this path, whatever count
                            // the contract reports.
                            mTvContractStorageService.setText(mModifyContractDetailBean.getWhServiceContentCount() + mActivity.getResources().getString(R.string.contract_temp));
                            isStorServiceNumOk = true;
                            mKpiCount = mModifyContractDetailBean.getKpiCount();
                            mTvContractKpi.setText((mKpiCount) + mActivity.getResources().getString(R.string.contract_target));
                            mTvContractPay.setText(String.format(mActivity.getResources().getString(R.string.contract_pay_method), mModifyContractDetailBean.getAccountPeriod(), mModifyContractDetailBean.getPaymentDeadline()));
                            // The template id and business id are replaced with the loaded
                            // contract's values, so later picker launches and submit use the
                            // server's values.
                            mWhTemplateUkid = mModifyContractDetailBean.getWhTemplateUkid();
                            mBuId = mModifyContractDetailBean.getSupplierBusinessId();
                            //判断是否可以提交，从修改合同来时获取到合同详情来初始化限制
                            isCanCommit();
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Load failures (0 and 2) show the network view with a retry button that reissues the
            // same request; a save failure (1) only shows the error text.
            switch (what) {
                case 0:
                    mShowingError = true;
                    mStateLayout.showNetworkView(true);
                    mStateLayout.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            getContractTemplateDetail();
                        }
                    });
                    break;
                case 1:
                    if (!TextUtils.isEmpty(result)) {
                        toast(result);
                    }
                    break;
                case 2:
                    mShowingError = true;
                    mStateLayout.showNetworkView(true);
                    mStateLayout.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            modifyContractTemplateDetail();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            if (!mShowingError) {
                mStateLayout.showContentView();
            }
            mShowingError = false;
            dismissProgressDialog();
        }
    };


    /**
     * Reacts only to back events carrying this class's name. Once anything has changed it asks for
     * confirmation first; otherwise it pops at once.
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        if (backListenerEvent.getMsg().equals("DrawUpContractFragment")) {
            if (isShowBackDialog) {
                showDialog();
            } else {
                popFragment();
            }
        }
    }

    /**
     * One event updates one row. A partner name is checked first, then a service count, then a KPI
     * size of zero or more. An event with none of these still marks the form as changed and
     * rechecks the submit button.
     */
    public void onEventMainThread(DrawUpContractEvent drawUpContractEvent) {
        if (!TextUtils.isEmpty(drawUpContractEvent.getContractParterName())) {
            mTvContractJia.setText(drawUpContractEvent.getContractParterName());
            isContractParterOk = true;
            isShowBackDialog = true;
        } else if (!TextUtils.isEmpty(drawUpContractEvent.getStorServiceNum())) {
            mTvContractStorageService.setText(drawUpContractEvent.getStorServiceNum() + mActivity.getResources().getString(R.string.contract_temp));
            isStorServiceNumOk = true;
            isShowBackDialog = true;
        } else if (drawUpContractEvent.getKpiSize() >= 0) {
            mTvContractKpi.setText(drawUpContractEvent.getKpiSize() + mActivity.getResources().getString(R.string.contract_target));
        }
        isShowBackDialog = true;
        isCanCommit();
    }

    /**
     * One button only closes the dialog and keeps the form. The other also clears the shared
     * service items before popping, so a later form does not start with them.
     */
    private void showDialog() {
        DialogTools.getInstance().showTCDialog(mActivity, mActivity.getResources().getString(R.string.permission_promote_txt), mActivity.getResources().getString(R.string.contract_back_content), mActivity.getResources().getString(
                R.string.contract_think_about), mActivity.getResources().getString(R.string.contract_no_save_back),
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View v, String inputText) {
                        dialog.dismiss();
                    }
                },
                new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View v) {
                        dialog.dismiss();
                        if (ContractCommon.getInstance().getWareHouseContractItems() != null) {
                            ContractCommon.getInstance().getWareHouseContractItems().clear();
                        }
                        popFragment();
                    }
                }
        );
    }

    /**
     * 比较日期 有效使用日期大于当前日期就可以
     */
    private void compareUsefulTime() {
        LogUtils.showLog(mYearSelect + "      " + mMonSelect + "         " + mDaySelect);
        new DatePickerDialog.Builder(mActivity).setTitle(getString(R.string.contract_contract_useful_time))
                .setMinYear(mYearSelect).setMinMonth(mMonSelect).setMinDay(mDaySelect)
                .setSelectYear(mYearSelect - 1).setSelectMonth(mMonSelect - 1).setSelectDay(mDaySelect - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String s) {
                        mTvContractUsefulTime.setText(s);
                        if (TextUtils.isEmpty(mTvContractEndTime.getText().toString())) {//结束时间为空，只需要比较起始时间必须大于当前时间
                            //大于
                            if (1 == DateUtils
                                    .compareDate(mNextDay, mTvContractUsefulTime.getText().toString() + " " + "23" + ":" + "59")) {
                                toast(mActivity.getResources().getString(R.string.contract_useful_time_now));
                                isUsefulTime = false;
                            } else {
                                isUsefulTime = true;
                            }
                        } else {//起始时间和结束时间都有值，需要比较两者，但是需要更新起始时间和结束时间的状态
                            //与当前时间比较：起始时间需要大于改天一天的开始   与终止时间比较：终止时间必须大于起始时间
                            //与当前日期的后一天比较    起始时间最小在当前日期的后一天
                            if (1 == DateUtils.compareDate(mNextDay, mTvContractUsefulTime.getText().toString() + " " + "23" + ":" + "59")) {
                                toast(mActivity.getResources().getString(R.string.contract_useful_time_now));
                                isUsefulTime = false;
                            } else {
                                isUsefulTime = true;
                            }
                            //比较结束时间必须大于起始时间
                            if (1 == DateUtils.compareDate(
                                    mTvContractUsefulTime.getText().toString() + " " + "00" + ":" + "00",
                                    mTvContractEndTime.getText().toString() + " " + "00" + ":" + "00"
                            )) {
                                toast(mActivity.getResources().getString(R.string.contract_end_time_useful_time));
                                isEndTime = false;
                            } else {
                                isEndTime = true;
                            }
                        }
                        // Any pick counts as a change for the back dialog, and the submit button
                        // state is recalculated from the updated flags.
                        isShowBackDialog = true;
                        isCanCommit();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create().show();
    }

    /**
     * 比较日期 结束时间要求大于起始时间，小于当前时间无所谓
     */
    private void compareEndTime() {
        new DatePickerDialog.Builder(mActivity).setTitle(getString(R.string.contract_contract_end_time))
                .setMinYear(mYearSelect).setMinMonth(mMonSelect).setMinDay(mDaySelect)
                .setSelectYear(mYearSelect - 1).setSelectMonth(mMonSelect - 1).setSelectDay(mDaySelect - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String s) {
                        mTvContractEndTime.setText(s);
                        if (TextUtils.isEmpty(mTvContractUsefulTime.getText().toString())) {//起始时间为空，只更新终止时间的状态
                            if (1 == DateUtils.compareDate(
                                    mTvContractUsefulTime.getText().toString() + " " + "00" + ":" + "00",
                                    mTvContractEndTime.getText().toString() + " " + "00" + ":" + "00"
                            )) {
                                toast(mActivity.getResources().getString(R.string.contract_end_time_useful_time));
                                isEndTime = false;
                            } else {
                                isEndTime = true;
                            }
                        } else {//起始时间结束时间均有值 比较两者   终止时间大于起始时间即可，但是需要更新终止时间的状态
                            //比较结束时间必须大于起始时间
                            if (1 == DateUtils.compareDate(
                                    mTvContractUsefulTime.getText().toString() + " " + "00" + ":" + "00",
                                    mTvContractEndTime.getText().toString() + " " + "00" + ":" + "00"
                            )) {
                                toast(mActivity.getResources().getString(R.string.contract_end_time_useful_time));
                                isEndTime = false;
                            } else {
                                isEndTime = true;
                            }
                            //与当前日期的后一天比较    起始时间最小在当前日期的后一天
                            if (1 == DateUtils.compareDate(mNextDay, mTvContractUsefulTime.getText().toString() + " " + "23" + ":" + "59")) {
                                toast(mActivity.getResources().getString(R.string.contract_useful_time_now));
                                isUsefulTime = false;
                            } else {
                                isUsefulTime = true;
                            }
                        }
                        isShowBackDialog = true;
                        isCanCommit();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create().show();
    }

    /**
     * 获取当前天的后一天
     */
    private void getNextDay() {
        // Tomorrow is today plus one DATE field. At the end of a month or year, Calendar rolls
        // over, so the last day of a month yields the next month's day 1. Any exception is only
        // logged and leaves the three minimum fields at 0.
        try {
            mSDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            Calendar c = Calendar.getInstance();
            c.getTime();
            c.add(Calendar.DATE, 1);
            mNextDay = mSDateFormat.format(c.getTime());
            // The first 10 characters are the yyyy-MM-dd part, and splitting on "-" gives year,
            // month and day in that order.
            String[] birthday = mNextDay.substring(0, 10).split("[-]");
            mYearSelect = Integer.parseInt("" + birthday[0]);
            mMonSelect = Integer.parseInt("" + birthday[1]);
            mDaySelect = Integer.parseInt("" + birthday[2]);
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }

    /**
     * getNextDay runs first so the picker bounds are ready before any click. The progress view
     * stays until the first request's onFinish.
     */
    private void initView() {
        getNextDay();
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mTilContractName = (TextInputLayout) findView(mView, R.id.tli_contract_name);
        mCetContractName = (ClearEditText) findView(mView, R.id.cet_contract_name);
        //合同名称输入限制
        CheckUtils.setEditTextInhibitInputSpace(mCetContractName, 20, false);
        mRlContractUsefulTime = (RelativeLayout) findView(mView, R.id.rl_contract_useful_time);
        mTvContractUsefulTime = (TextView) findView(mView, R.id.tv_contract_useful_time);
        mRlContractEndTime = (RelativeLayout) findView(mView, R.id.rl_contract_end_time);
        mTvContractEndTime = (TextView) findView(mView, R.id.tv_contract_end_time);
        mRlContractJia = (RelativeLayout) findView(mView, R.id.rl_contract_jia);
        mTvContractJia = (TextView) findView(mView, R.id.tv_contract_jia);
        mRlContractStorageService = (RelativeLayout) findView(mView, R.id.rl_contract_storage_service_content);
        mTvContractStorageService = (TextView) findView(mView, R.id.tv_contract_storage_service_content);
        mRlContractKpi = (RelativeLayout) findView(mView, R.id.rl_contract_kpi);
        mTvContractKpi = (TextView) findView(mView, R.id.tv_contract_kpi);
        mTvContractPay = (TextView) findView(mView, R.id.tv_contract_pay);
        mBtSubmitContract = (StateButton) findView(mView, R.id.bt_submit_contract);
        mBtSubmitContract.setOnClickListener(this);
        mRlContractUsefulTime.setOnClickListener(this);
        mRlContractEndTime.setOnClickListener(this);
        mRlContractJia.setOnClickListener(this);
        mRlContractStorageService.setOnClickListener(this);
        mRlContractKpi.setOnClickListener(this);
        // Every edit to the name runs onTextChanged, which updates the back-dialog flag and the
        // submit button.
        mCetContractName.addTextChangedListener(this);
        mStateLayout.showProgressView(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * With a loaded contract name, the form counts as changed once the text differs from it after
     * trimming, or is cleared. Otherwise any non-empty text counts. Typing the original name back
     * does not undo the flag.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //设置是否返回弹出对话框限制
        if (mModifyContractDetailBean != null && !TextUtils.isEmpty(mModifyContractDetailBean.getContractName())) {//已有原合同名称
            if (!TextUtils.isEmpty(mCetContractName.getText())) {
                //当输入的内容与原来的内容不一致时启动弹窗
                if (!mModifyContractDetailBean.getContractName().equals(mCetContractName.getText().toString().trim())) {
                    isShowBackDialog = true;
                }
            } else {
                isShowBackDialog = true;
            }
        } else {//没有原合同名称时,只要输入了就启动
            if (!TextUtils.isEmpty(mCetContractName.getText())) {
                isShowBackDialog = true;
            }
        }
        isCanCommit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 判断是否可以提交了
     */
    private void isCanCommit() {
        if (!TextUtils.isEmpty(mCetContractName.getText().toString()) && isUsefulTime && isEndTime && isContractParterOk && isStorServiceNumOk) {
            mBtSubmitContract.setEnabled(true);
        } else {
            mBtSubmitContract.setEnabled(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy rather than the view's lifetime, so events
        // posted by the picker fragments pushed on top are still delivered here.
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the KPI lists in SaveKpiBean and the service items and partner id in ContractCommon,
     * so the next contract form starts without this one's choices; unregistering stops further
     * event delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SaveKpiBean.getInstance().getExamineValues() != null) {
            SaveKpiBean.getInstance().getExamineValues().clear();
        }
        if (SaveKpiBean.getInstance().getRewardScores() != null) {
            SaveKpiBean.getInstance().getRewardScores().clear();
        }
        if (SaveKpiBean.getInstance().getRewardMoneys() != null) {
            SaveKpiBean.getInstance().getRewardMoneys().clear();
        }
        if (SaveKpiBean.getInstance().getRewardExtras() != null) {
            SaveKpiBean.getInstance().getRewardExtras().clear();
        }
        if (ContractCommon.getInstance().getWareHouseContractItems() != null) {
            ContractCommon.getInstance().getWareHouseContractItems().clear();
        }
        // The partner id is reset to an empty string rather than removed, which submitContract's
        // isEmpty check treats as no partner chosen.
        if (!TextUtils.isEmpty(ContractCommon.getInstance().getDemanderBusinessId())) {//如果选择了合作客户
            ContractCommon.getInstance().setDemanderBusinessId("");
        }

        EventBus.getDefault().unregister(this);
    }
}
