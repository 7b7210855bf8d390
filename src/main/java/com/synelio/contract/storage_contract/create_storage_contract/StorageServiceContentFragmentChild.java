/*
 * Shows one page of storage service items in a ListView through StorageServiceContentAdapter. When
 * its arguments hold a contractUkid and a shared list, it requests its page from the warehouse
 * service endpoint. It turns each returned item into a PbWhRsdetailsBean, taking selection and
 * price from the items saved in ContractCommon when any exist. Each bean is appended to both the
 * page list and the shared list. Otherwise the page slices its ten items out of the full list
 * under "dataList". The response listener keeps a flag so that a failed request leaves the network
 * view shown, with a retry that repeats the request.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.adapter.storage_contract_adapter.StorageServiceContentAdapter;
import com.synelio.contract.bean.storage_contract_bean.ContractServiceBean;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.SaveStorServiceBean;
import com.synelio.contract.common.ContractCommon;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓储服务内容
 */

public class StorageServiceContentFragmentChild extends BaseFragment {
    private View mView;
    private ListView mLvStorageServiceContent;
    private Map<String, Object> mStorageServiceMap;
    private StateLayout mStateLayout;
    //默认的服务项集合
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mStorServiceList;
    /**
     * Only this page's items, handed to the adapter.
     */
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mCurrentList;
    /**
     * 1-based page number from the arguments, used both in the request and for the slice bounds.
     */
    private int mPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_storage_service_content, container, false);
        initView();
        // initView runs first so the state layout and list view exist for initData and the
        // response listener.
        initData();
        return mView;
    }


    private void initData() {
        Bundle bundle = getArguments();
        mCurrentList = new ArrayList<>();
        if (bundle != null) {
            mPage = bundle.getInt("page");
            // The request path needs both a contractUkid and a shared list. A locally paged list
            // comes without a contractUkid and takes the slicing branch.
            if (!TextUtils.isEmpty(bundle.getString("contractUkid")) && bundle.getParcelableArrayList("storServiceList") != null) {
                mStorServiceList = bundle.getParcelableArrayList("storServiceList");
                mStorageServiceMap = new HashMap<>();
                mStorageServiceMap.put("contractUkid", bundle.getString("contractUkid"));
                mStorageServiceMap.put("operateType", 1);
                mStorageServiceMap.put("page", mPage);
                // Size 10 matches the page size the host passes to setData.
                mStorageServiceMap.put("size", 10);
                mStorageServiceMap.put("whTemplateUkid", bundle.getLong("whTemplateUkid"));
                mStateLayout.showProgressView(true);
                getStorageService();
            } else {
                //排版，获取当前页面的数据
                mStorServiceList = bundle.getParcelableArrayList("dataList");
                // Takes [(mPage-1)*10, mPage*10) when items remain past this page, otherwise up to
                // the end. For example, with 25 items page 2 takes indices 10 to 19 and page 3
                // takes 20 to 24. mPage must be at least 1.
                if (mStorServiceList.size() > mPage * 10) {
                    for (int i = 0 + (mPage - 1) * 10; i < mPage * 10; i++) {
                        mCurrentList.add(mStorServiceList.get(i));
                    }
                } else {
                    for (int i = 0 + (mPage - 1) * 10; i < mStorServiceList.size(); i++) {
                        mCurrentList.add(mStorServiceList.get(i));
                    }
                }
                StorageServiceContentAdapter storageServiceContentAdapter = new StorageServiceContentAdapter(mActivity, mCurrentList, mLvStorageServiceContent);
                mLvStorageServiceContent.setAdapter(storageServiceContentAdapter);
            }
        }
    }


    private void getStorageService() {
        // The reply goes to mOnResponseListener with what = 0.
        NoHttpUtils.httpPost("router/api?method=warehouseContract.getWarehouseServiceItem&version=1.0.0", mStorageServiceMap, mOnResponseListener, 0);
    }


    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mLvStorageServiceContent = (ListView) findView(mView, R.id.lv_storage_service_content);
    }


    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by onFailed and read by onFinish, which relies on onFailed running first for the
        // same request. It is reset after every finish.
        private boolean mShowingError;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            try {
                // Only code "0" with data builds rows. Any other reply leaves the list empty, and
                // onFinish still shows the content view.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    ContractServiceBean contractServiceBean = JSON.parseObject(commonClass.getData().toString(), ContractServiceBean.class);
                    List<ContractServiceBean.ListBean> list = contractServiceBean.getList();
                    for (int i = 0; i < list.size(); i++) {
                        ContractTemplateDetailBean.PbWhRsdetailsBean pbWhRsdetailsBean = new ContractTemplateDetailBean.PbWhRsdetailsBean();
                        // Fields are copied only when non-empty, so a missing field keeps the
                        // bean's default.
                        if (!TextUtils.isEmpty(list.get(i).getFinalPrice())) {
                            pbWhRsdetailsBean.setFinalPrice(list.get(i).getFinalPrice());
                        }
                        if (!TextUtils.isEmpty(list.get(i).getRsDefinedUkid())) {
                            pbWhRsdetailsBean.setRsDefinedUkid(list.get(i).getRsDefinedUkid());
                        }
                        if (!TextUtils.isEmpty(list.get(i).getRsName())) {
                            pbWhRsdetailsBean.setRsName(list.get(i).getRsName());
                        }
                        if (!TextUtils.isEmpty(list.get(i).getRsUnit())) {
                            pbWhRsdetailsBean.setRsUnit(list.get(i).getRsUnit());
                        }
                        if (!TextUtils.isEmpty(list.get(i).getRsUnitUkid())) {
                            pbWhRsdetailsBean.setRsUnitUkid(list.get(i).getRsUnitUkid());
                        }
                        // Saved items from a confirmed price page take precedence. A match selects
                        // the bean and uses the saved price when one exists.
                        if (ContractCommon.getInstance().getWareHouseContractItems() != null) {
                            if (ContractCommon.getInstance().getWareHouseContractItems().size() > 0) {
                                for (int j = 0; j < ContractCommon.getInstance().getWareHouseContractItems().size(); j++) {
                                    if (!TextUtils.isEmpty(ContractCommon.getInstance().getWareHouseContractItems().get(j).getRsDefinedUkid())
                                            && ContractCommon.getInstance().getWareHouseContractItems().get(j).getRsDefinedUkid().equals(list.get(i).getRsDefinedUkid())) {
                                        pbWhRsdetailsBean.setSelectFlag(true);
                                        if (!TextUtils.isEmpty(ContractCommon.getInstance().getWareHouseContractItems().get(j).getFinalPrice())) {
                                            pbWhRsdetailsBean.setFinalPrice(ContractCommon.getInstance().getWareHouseContractItems().get(j).getFinalPrice());
                                        }
                                        // Setting j to the size ends the loop, so a later mismatch
                                        // cannot undo the selection. For example, with saved items
                                        // A and B and the row B: j=0 deselects, then j=1 selects
                                        // and stops.
                                        j = ContractCommon.getInstance().getWareHouseContractItems().size();
                                    } else {
                                        pbWhRsdetailsBean.setSelectFlag(false);
                                        if (!TextUtils.isEmpty(list.get(i).getFinalPrice())) {
                                            pbWhRsdetailsBean.setFinalPrice(list.get(i).getFinalPrice());
                                        }
                                    }
                                }
                            } else {
                                // No saved items: the server's own select flag and price are used.
                                pbWhRsdetailsBean.setSelectFlag(list.get(i).isSelectFlag());
                                if (!TextUtils.isEmpty(list.get(i).getFinalPrice())) {
                                    pbWhRsdetailsBean.setFinalPrice(list.get(i).getFinalPrice());
                                }
                            }
                        } else {
                            pbWhRsdetailsBean.setSelectFlag(list.get(i).isSelectFlag());
                            if (!TextUtils.isEmpty(list.get(i).getFinalPrice())) {
                                pbWhRsdetailsBean.setFinalPrice(list.get(i).getFinalPrice());
                            }
                        }
                        mCurrentList.add(pbWhRsdetailsBean);
                        // Also appended to the list received under "storServiceList", which the
                        // host reads for selection and partitioning.
                        mStorServiceList.add(pbWhRsdetailsBean);
                    }
                    // A new adapter is set once the whole page has been built.
                    StorageServiceContentAdapter storageServiceContentAdapter = new StorageServiceContentAdapter(mActivity, mCurrentList, mLvStorageServiceContent);
                    mLvStorageServiceContent.setAdapter(storageServiceContentAdapter);
                }
            } catch (Exception e) {
                // Parse and conversion errors are only logged, and the page keeps whatever rows it
                // had.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Marks this request as failed so that onFinish does not replace the network view.
            mShowingError = true;
            mStateLayout.showNetworkView(true);
            // Margins are 11, 5, 11 and 0 dp, converted to pixels.
            mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry shows progress again and repeats the request with the same stored map.
                    mStateLayout.showProgressView(true);
                    getStorageService();
                }
            });
        }

        @Override
        public void onFinish(int what) {

            if (!mShowingError) {
                mStateLayout.showContentView();
            }
            mShowingError = false;
        }

    };


    @Override
    public void setTitle() {

    }


    /**
     * Left empty. Loading starts from onCreateView through initData.
     */
    @Override
    public void requestDatas() {

    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null requests no custom transition animation for this fragment.
        return null;
    }
}
