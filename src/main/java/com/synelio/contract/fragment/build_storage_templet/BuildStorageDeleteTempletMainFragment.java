/*
 * Shows the details of one warehouse template, chosen by the template key passed in its arguments.
 * init binds the views and click listeners, then calls requestData. The shared response listener
 * either shows a retry screen or parses the reply into templetBean and fills the title,
 * payment-period, payment-deadline, service-item count and KPI count texts. onFinish hides the
 * loading view only once templetBean exists. Taps on the service-content and KPI rows push child
 * fragments that get the bean's lists as parcelable arguments. The save button pops back.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletMainBean;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.EventManager;
import com.synelio.contract.fragment.build_storage_templet.delete_pakage.BuildStorageServiceDeleteKPISelectFragment;
import com.synelio.contract.fragment.build_storage_templet.delete_pakage.BuildStorageServicecontentDeletePagerFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

public class BuildStorageDeleteTempletMainFragment extends TheParentFragment implements View.OnClickListener {
    private TextView mContractBuildStorageDeleteTitle;
    private TextView mContractBuildStorageDeleteTxt;
    private RelativeLayout mContractBuildStorageDeleteRel;
    private TextView mContractBuildDeleteKpiText;
    private RelativeLayout mContractBuildDeleteKpiRel;
    private TextView mTextView;
    private TextView mContractBuildDeletePaymentText;
    private RelativeLayout mContractBuildDeletePaymentRel;
    private TextView mContractBuildDeletePaydeadlineText;
    private RelativeLayout mContractBuildDeletePaydeadlineRel;
    private StateButton mContractBuildDeleteSavebtn;
    private String buid;
    /**
     * Read from the "whTemplateUkid" argument in init and sent as the only request parameter. The
     * list detail fragment puts this key when a row's detail is tapped.
     */
    private String whTemplateUkid;
    /**
     * Stays null until a reply with code "0" is parsed. onFinish and the row click handlers check
     * it, so a tap before loading ends opens nothing.
     */
    private BuildStorageDeleteTempletMainBean templetBean;

    @Override
    protected int getContentId() {
        return R.layout.fragment_contact_delete_buildstorage_templet_main;
    }


    @Override
    protected void init(View view) {
        EventManager.register(this);
        // getArguments() must be non-null and carry this key, because requestData sends it as is.
        whTemplateUkid = getArguments().getString("whTemplateUkid");
        mContractBuildStorageDeleteTitle = (TextView) view.findViewById(R.id.contract_build_storage_delete_title);
        mContractBuildStorageDeleteTxt = (TextView) view.findViewById(R.id.contract_build_storage_delete_txt);
        mContractBuildStorageDeleteRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_delete_rel);
        mContractBuildDeleteKpiText = (TextView) view.findViewById(R.id.contract_build_delete_kpi_text);
        mContractBuildDeleteKpiRel = (RelativeLayout) view.findViewById(R.id.contract_build_delete_kpi_rel);
        mTextView = (TextView) view.findViewById(R.id.textView);
        mContractBuildDeletePaymentText = (TextView) view.findViewById(R.id.contract_build_delete_payment_text);
        mContractBuildDeletePaymentRel = (RelativeLayout) view.findViewById(R.id.contract_build_delete_payment_rel);
        mContractBuildDeletePaydeadlineText = (TextView) view.findViewById(R.id.contract_build_delete_paydeadline_text);
        mContractBuildDeletePaydeadlineRel = (RelativeLayout) view.findViewById(R.id.contract_build_delete_paydeadline_rel);
        mContractBuildDeleteSavebtn = (StateButton) view.findViewById(R.id.contract_build_delete_savebtn);
        mContractBuildStorageDeleteRel.setOnClickListener(this);
        mContractBuildDeleteKpiRel.setOnClickListener(this);
        mContractBuildDeletePaymentRel.setOnClickListener(this);
        mContractBuildDeletePaydeadlineRel.setOnClickListener(this);
        mContractBuildDeleteSavebtn.setOnClickListener(this);
        // Called after every findViewById, because the reply writes into these text views and the
        // loading view.
        requestData();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public void onReLoad(int code) {
    }
    /**
     * Each call shows progress and posts with request code 1000014. The network and empty retry
     * buttons call this same method, so a retry repeats the whole load.
     */
    public void requestData() {
        String url = "router/api?method=pbWhTemplateService.getWhTemplateDetail&version=1.0.0";
        Map<String, Object> map = new HashMap<>();
        map.put("whTemplateUkid", whTemplateUkid);
        // The progress view stays up until the response switches to the content, network or empty view.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(true);
        // The code 1000014 must match the check in onSucceed, or the reply is ignored there.
        NoHttpUtils.httpPost(url, map, myOnresponse, 1000014);
    }

    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // A response without data shows the network view, whose retry calls requestData and
            // shows progress again.
            if (commonClass.getData() == null) {
                mLoadingView.showNetworkView(true);
                mLoadingView.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
                return;
            }

            // Replies with any other request code fall through, and nothing is shown for them.
            if (what == 1000014) {
                // Only code "0" counts as success. Any other code shows the empty view, whose
                // click calls requestData again.
                if ("0".equals(commonClass.getCode())) {
                    // templetBean is set before onFinish runs, and that is what lets onFinish swap
                    // the loading view for the content.
                    templetBean = JSON.parseObject(commonClass.getData().toString(), BuildStorageDeleteTempletMainBean.class);
                    mContractBuildStorageDeleteTitle.setText(templetBean.getName());
                    // Builds prefix + period + day unit + suffix. For example, an account period
                    // of 30 gives the contract_build_per text, then "30", then the per-day and
                    // pay-fix texts.
                    mContractBuildDeletePaymentText.setText(getString(R.string.contract_build_per) + templetBean.getAccountPeriod() +
                            getString(R.string.contract_build_per_day) + getString(R.string.contract_build_pay_fix));
                    mContractBuildDeletePaydeadlineText.setText(getString(R.string.contract_build_per) + templetBean.getPaymentDeadline() +
                            getString(R.string.contract_build_per_day) + getString(R.string.contract_build_before_pay));
                    // The count is the size of the service-detail list. With 3 details the text is
                    // the total prefix, then "3", then the item suffix.
                    mContractBuildStorageDeleteTxt.setText(getString(R.string.contract_string_total_text) +
                            templetBean.getPbWhRsdetails().size() + getString(R.string.contract_build_storage_item_txt));
                    // An empty KPI list shows the "none" string instead of a count of 0.
                    if (templetBean.getPbWhKpis().size() == 0) {
                        mContractBuildDeleteKpiText.setText(R.string.contract_build_storage_no_txt);
                    } else {
                        mContractBuildDeleteKpiText.setText(getString(R.string.contract_string_total_text) + templetBean.getPbWhKpis().size()
                                + getString(R.string.contract_build_storage_item_txt));
                    }


                } else {
                    mLoadingView.showEmptyView(true);
                    mLoadingView.setEmptyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }

            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request shows the network view, and its retry calls requestData.
            mLoadingView.showNetworkView(true);
            mLoadingView.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // onFinish runs after both success and failure. With no bean yet, the network or empty
            // view set above stays visible.
            if (templetBean != null) {
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.showContentView();
            }
        }
    };
    @Override
    public void setTitle() {
        // The title is set only while this fragment is the top of the stack, so a fragment pushed
        // above it keeps its own title.
        if (peekFragment() instanceof BuildStorageDeleteTempletMainFragment) {
            mActivity.setTitle(getString(R.string.contract_build_storage_templet_maintitle));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the service-content pager with the bean's detail list under the key
        // "PbWhRsdetails". It does nothing before a bean is loaded.
        if (id == R.id.contract_build_storage_delete_rel && templetBean != null) {
            BuildStorageServicecontentDeletePagerFragment deleteFragment = new BuildStorageServicecontentDeletePagerFragment();
            Bundle deleteBundle = new Bundle();
            deleteBundle.putParcelableArrayList("PbWhRsdetails", templetBean.getPbWhRsdetails());
            templetBean.getPbWhRsdetails();
            deleteFragment.setArguments(deleteBundle);
            pushFragment(deleteFragment);
        } else if (id == R.id.contract_build_delete_kpi_rel) {
            // With no bean or an empty KPI list the tap does nothing, which matches the "none"
            // text shown for that row.
            if (templetBean == null || templetBean.getPbWhKpis().size() == 0) {
            } else {
                BuildStorageServiceDeleteKPISelectFragment kpifragment = new BuildStorageServiceDeleteKPISelectFragment();
                Bundle kpibundle = new Bundle();
                // The KPI list is passed under the key "PbWhKpis" for the KPI selection fragment.
                kpibundle.putParcelableArrayList("PbWhKpis", templetBean.getPbWhKpis());
                templetBean.getPbWhRsdetails();
                kpifragment.setArguments(kpibundle);
                pushFragment(kpifragment);
            }
        } else if (id == R.id.contract_build_delete_payment_rel) {
        } else if (id == R.id.contract_build_delete_paydeadline_rel) {
        } else if (id == R.id.contract_build_delete_savebtn) {
            // The save button only pops this fragment. No request is sent from here.
            popFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
