/*
 * Shows one storage contract fetched by its id and, for the "confirm_contract" type, lets the user
 * sign it. requestDatas reads the arguments, sets the confirm button's visibility and posts
 * getContractInfo. onSucceed parses the reply into CheckContractBean, and setBean fills the views
 * and stores the template id and KPI count. The click handlers read those stored values to open
 * the warehouse-service or KPI screens. Signing goes through a confirm dialog and posts
 * confirmSign; a "0" code pushes ContractSuccessFragment. setBean reads mType without a null
 * check, which holds only because requests are sent solely when mType is non-null.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.StorageContractListBean;
import com.synelio.contract.bean.storage_contract_bean.CheckContractBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询合同
 */
public class CheckContractFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The what codes passed to loadData; onSucceed switches on them to tell a contract-info reply
     * from a signing reply.
     */
    private static final int LOAD_CONTRACT = 1;//请求合同信息
    private static final int CONFIRM_CONTRACT = 2;//确认签订合同

    private TextView mTvContractTitle;
    private TextView mTvContractEffectTime;
    private TextView mTvContractExpireTime;
    private TextView mTvContractA;
    private TextView mTvContractWS;
    private TextView mTvContractKplCheck;
    private TextView mTvContractPayType;
    private StateButton mConfirmButton;
    private RelativeLayout mRlWarehouseServerItem;
    private RelativeLayout mRlKplItem;
    private StateLayout mStateLayout;
    private TextView mTvBusinessName;


    /**
     * Read from the "buId" argument and sent only with the signing request, as demanderBusinessId.
     */
    private String mBuid;
    /**
     * Stays 0 until requestDatas reads it from the list bean; it is the key for the info request,
     * the signing request and both sub-screens.
     */
    private long mContractUkid;
    /**
     * Expected values are "contract_a", "contract_b" and "confirm_contract". They decide the
     * confirm button's visibility in requestDatas and the party label and name in setBean.
     */
    private String mType;
    /**
     * KPI考核的数量
     */
    private int mKplCount = -1;
    /**
     * The template id from the contract reply, passed as whTemplateUkid to both sub-screens; it is
     * 0 before setBean runs.
     */
    private long mWsUkid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_contract, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvContractTitle = $(R.id.tv_contract_title);
        mTvContractEffectTime = $(R.id.tv_contract_effect_time);
        mTvContractExpireTime = $(R.id.tv_contract_expire_time);
        mTvContractA = $(R.id.tv_contract_a);
        mTvContractWS = $(R.id.tv_contract_warehouse_server_contract);
        mTvContractKplCheck = $(R.id.tv_contract_kpl_check);
        mTvContractPayType = $(R.id.tv_contract_pay_type);
        mConfirmButton = $(R.id.confirm_sb);
        mRlWarehouseServerItem = $(R.id.rl_warehouse_server_item);
        mRlKplItem = $(R.id.rl_kpl_item);
        mStateLayout = $(R.id.state_layout);
        mTvBusinessName = $(R.id.tv_business_name);

        // The progress view stays up until setBean calls showContentView, or until a failed
        // contract load swaps it for the network view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(R.string.check_contract);
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        mBuid = bundle.getString("buId");
        StorageContractListBean.ListBean listBean = bundle.getParcelable("data");
        mType = bundle.getString("type");
        if (mType != null) {
            // Any other non-null type leaves the button as the layout declares it.
            if (mType.equals("contract_a") || mType.equals("contract_b")) {
                mConfirmButton.setVisibility(View.GONE);
            } else if (mType.equals("confirm_contract")) {
                mConfirmButton.setVisibility(View.VISIBLE);
            }

            // With no list bean, no request is made and no click listener is attached, so the
            // progress view stays up.
            if (listBean != null) {
                mContractUkid = listBean.getContractUkid();
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("contractUkid", mContractUkid);
                loadData("router/api?method=warehouseContract.getContractInfo&version=1.0.0", paramsMap, LOAD_CONTRACT);

                // Listeners go on before the reply arrives. A KPI tap before setBean still sees
                // mKplCount at -1 and gets the no-KPI toast.
                mConfirmButton.setOnClickListener(this);
                mRlWarehouseServerItem.setOnClickListener(this);
                mRlKplItem.setOnClickListener(this);
            }
        }
    }

    /**
     * Posts paramsMap to url. The what code comes back in onSucceed to pick the handler. onFailed
     * shows a toast, and after a failed contract load the network view, whose tap loads again;
     * onFinish does nothing.
     */
    public void loadData(String url, Map paramsMap, final int what) {
        NoHttpUtils.httpPost(url, paramsMap, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // The what argument here is the one handed to httpPost, so it matches the code
                // loadData was called with.
                switch (what) {
                    case LOAD_CONTRACT:
                        Object data = commonClass.getData();
                        if (data != null) {
                            // The data object is turned back into text and parsed by fastjson. A
                            // null bean skips setBean and leaves the progress view showing.
                            CheckContractBean bean = JSON.parseObject(data.toString(), CheckContractBean.class);
                            if (bean != null) {
                                setBean(bean);
                            }
                        }
                        break;
                    case CONFIRM_CONTRACT:
                        // Only the code "0" counts as signed. Any other code shows the server's
                        // message, and nothing is shown when that message is null.
                        if (commonClass.getCode().equals("0")) {
                            ContractSuccessFragment fragment = new ContractSuccessFragment();
                            pushFragment(fragment);
                        } else {
                            String msg = commonClass.getMsg();
                            if (msg != null) {
                                ToastUtils.showToast(msg);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String url, int what) {
                if (what == LOAD_CONTRACT) {
                    // The network view hides the form and its confirm button, so a contract that
                    // was never shown cannot be signed.
                    mStateLayout.showNetworkView(true);
                    mStateLayout.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            // Retrying runs all of requestDatas again: it re-reads the arguments,
                            // re-sends the info request and re-attaches the listeners.
                            requestDatas();
                        }
                    });
                }
                ToastUtils.showToast("网络请求失败");
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_sb) {//点击确认签订合同


            // The signing request is sent only from the dialog's confirm callback; cancel just
            // dismisses the dialog.
            DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.web_view_tishi)
                    , getString(R.string.contract_dialog_content)
                    , getString(R.string.contract_dialog_content_confirm)
                    , getString(R.string.contract_dialog_content_cancel)
                    , new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String s) {//确定
                            Map<String, Object> paramsMap = new HashMap<String, Object>();
                            paramsMap.put("contractUkid", mContractUkid);
                            paramsMap.put("demanderBusinessId", mBuid);

                            // The request is sent before the dialog is dismissed. Its result
                            // arrives later through onSucceed's CONFIRM_CONTRACT branch.
                            loadData("router/api?method=warehouseContract.confirmSign&version=1.0.0", paramsMap, CONFIRM_CONTRACT);

                            dialog.dismiss();
                        }
                    }, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {//取消
                            dialog.dismiss();
                        }
                    });


        } else if (v.getId() == R.id.rl_warehouse_server_item) {//进入仓头内容
            // The pager gets both the contract id and the template id, so it shows stale zeros if
            // opened before the reply.
            WarehouseServerPagerFragment fragment = new WarehouseServerPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("contractUkid", mContractUkid);
            bundle.putLong("whTemplateUkid", mWsUkid);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (v.getId() == R.id.rl_kpl_item) {
            // <= 0 covers both the -1 left before any reply and a contract that really has zero
            // KPI items.
            if (mKplCount <= 0) {
                ToastUtils.showToast(getString(R.string.no_kpl_toast));
            } else {
                KplCheckFragment fragment = new KplCheckFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("contractUkid", mContractUkid);
                bundle.putLong("whTemplateUkid", mWsUkid);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }

    }


    /**
     * Fills every field from the reply, swapping null strings for "" so no view shows "null". It
     * also stores mWsUkid and mKplCount for onClick.
     */
    public void setBean(CheckContractBean bean) {

        mWsUkid = bean.getWhTemplateUkid();
        String contractName = bean.getContractName();
        contractName = (contractName == null ? "" : contractName);
        mTvContractTitle.setText(contractName);


        String startTime = bean.getStartValidTime();
        startTime = (startTime == null ? "" : startTime);
        mTvContractEffectTime.setText(startTime);


        String endTime = bean.getEndValidTime();
        endTime = (endTime == null ? "" : endTime);
        mTvContractExpireTime.setText(endTime);


        String supplierName = bean.getSupplierBusinessName();
        String demanderName = bean.getDemanderBusinessName();
        // The label names the other party. "contract_a" and "confirm_contract" get the
        // contract_b_text label, and "contract_b" gets contract_a_text.
        String businessName = "";
        if (mType.equals("contract_a")) {
            businessName = getString(R.string.contract_b_text);
        } else if (mType.equals("contract_b")) {
            businessName = getString(R.string.contract_a_text);
        } else if (mType.equals("confirm_contract")) {
            businessName = getString(R.string.contract_b_text);
        }
        mTvBusinessName.setText(businessName);

        // "contract_a" shows the supplier name and "contract_b" shows the demander name, each
        // null-checked. "confirm_contract" keeps the supplier name as returned, and any other type
        // clears the field.
        if (mType.equals("contract_a")) {
            supplierName = (supplierName == null ? "" : supplierName);
        } else if (mType.equals("contract_b")) {
            supplierName = (demanderName == null ? "" : demanderName);
        } else if (!mType.equals("confirm_contract")) {
            supplierName = "";
        }
        mTvContractA.setText(supplierName);


        int warehouseServerCount = bean.getWhServiceContentCount();
        // The count is put into a unit string resource. A count of 3, for example, fills that
        // template with 3.
        mTvContractWS.setText(StringUtils.getResourceStr(mActivity, R.string.warehouse_server_content_unit
                , warehouseServerCount));


        mKplCount = bean.getKpiCount();
        // The same count stored in mKplCount is shown here, so the text and the KPI tap check
        // always agree.
        mTvContractKplCheck.setText(StringUtils.getResourceStr(mActivity, R.string.kpl_check_unit, mKplCount));

        mStateLayout.showContentView();

        int accountPeriod = bean.getAccountPeriod();
        int paymentDeadline = bean.getPaymentDeadline();
        // The format string takes the account period first and the payment deadline second, both
        // as ints from the reply.
        mTvContractPayType.setText(String.format(getString(R.string.contract_pay_type_text), accountPeriod, paymentDeadline));


    }
}
