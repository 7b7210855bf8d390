/*
 * Lists the storage service items a user picks from while drawing up a storage contract, and
 * passes the picked ones to the price page. The items come either as a ready list in the
 * arguments, which is handed to setData with a page size of 10, or from a server query by contract
 * and template UKID. In the query path, each page of StorageServiceContentFragmentChild gets what
 * it needs to request its own page. EventBus events drive the rest. Selection toggles update a
 * running count, the title and the confirm button. The back event resyncs selections with the
 * items saved in ContractCommon. The draw-up event resets items left unselected.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.bean.storage_contract_bean.ContractServiceBean;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.SaveStorServiceBean;
import com.synelio.contract.common.ContractCommon;
import com.synelio.contract.event.DrawUpContractEvent;
import com.synelio.contract.event.StorageServiceContentEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 仓储服务内容
 */

public class StorageServiceContentFragment extends CommonBasePagerFragment implements View.OnClickListener {
    /**
     * Items behind the pager. This is either the list passed in under "storServiceList" or, in the
     * query path, an empty list passed on to the child pages under that key. onClick and the back
     * handler read and change the selection flags on it.
     */
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mStorServiceList;
    //合同单元ukid
    private long mContractUkid;
    //仓储单元模板的UKID
    private long mWhTemplateUkid;
    //选中的数量
    private int selectNum;
    /**
     * Scratch flag for the back handler: whether the current item's RsDefinedUkid was found among
     * the saved warehouse contract items.
     */
    private boolean isHaveOne;
    //跳转到仓储服务价格的列表
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mToServicePriceList;
    /**
     * Items left unselected at the last onClick. The DrawUpContractEvent handler clears their flag
     * and their price.
     */
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mNotToServicePriceList;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the content view at once. Progress and error states for fetched pages are handled
        // inside the child pages.
        mStateLayout.showContentView();
    }


    @Override
    public void setTitle() {
        // Only sets the title when this fragment is on top, so a page pushed above it keeps its
        // own title.
        if (peekFragment() instanceof StorageServiceContentFragment) {
            mActivity.setTitle(R.string.contract_storage_service_content);
        }
    }


    @Override
    public void requestDatas() {
        super.requestDatas();
        // Without arguments nothing is loaded and the partition lists are not created.
        if (getArguments() == null) {
            return;
        }
        // Created before either branch so that onClick and the draw-up handler always find them.
        mToServicePriceList = new ArrayList<>();
        mNotToServicePriceList = new ArrayList<>();
        Bundle bundle = getArguments();
        // A supplied list is paged locally. Without one, the items are fetched from the server.
        if (bundle.getParcelableArrayList("storServiceList") != null) {
            mStorServiceList = bundle.getParcelableArrayList("storServiceList");
            // An empty supplied list shows the empty layout and builds no pages.
            if (mStorServiceList != null && mStorServiceList.size() == 0) {
                mRlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                try {
                    // Total is the list size and the page size is 10. With no extra bundle the
                    // child gets no contractUkid, so its request branch cannot be taken.
                    setData(mStorServiceList.size(), 10, "com.synelio.contract.storage_contract.create_storage_contract.StorageServiceContentFragmentChild", null, mStorServiceList);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
            }
        } else {
            // Starts empty. It is handed to the child pages, which append the beans they build
            // from each fetched page to the list they receive.
            mStorServiceList = new ArrayList<>();
            mContractUkid = bundle.getLong("contractUkid");
            mWhTemplateUkid = bundle.getLong("whTemplateUkid");
            requestHttp();
        }
    }


    private void requestHttp() {
        Map<String, Object> storageServiceMap = new HashMap<>();
        storageServiceMap.put("contractUkid", mContractUkid);
        storageServiceMap.put("operateType", 1);
        storageServiceMap.put("page", 1);
        storageServiceMap.put("size", 10);
        storageServiceMap.put("whTemplateUkid", mWhTemplateUkid);
        // The reply arrives in onLoadSuccess with what = 0. Page 1 and size 10 are fixed because
        // only the total and the first page are used from this reply.
        loadData("router/api?method=warehouseContract.getWarehouseServiceItem&version=1.0.0", storageServiceMap, 0);
    }


    @Override
    public void onRefreshListener() {
        // Refresh repeats the first-page query, so the pages are rebuilt from a fresh total.
        requestHttp();
    }


    @Override
    public void onLoadSuccess(String data, int what) {
        //服务项查询
        if (what == 0) {
            ContractServiceBean contractServiceBean = JSON.parseObject(data.toString(), ContractServiceBean.class);
            int total = contractServiceBean.getTotal();
            // No items: show the empty layout and clear any loading state.
            if (total == 0) {
                mRlEmptyLayout.setVisibility(View.VISIBLE);
                mStateLayout.showContentView();
            } else {
                // The bundle carries what a child needs for its own request: contractUkid as a
                // string (the child tests it with TextUtils.isEmpty), the template UKID, and the
                // shared list.
                ArrayList<ContractServiceBean.ListBean> list = (ArrayList) contractServiceBean.getList();
                Bundle bundle = new Bundle();
                bundle.putString("contractUkid", mContractUkid + "");
                bundle.putLong("whTemplateUkid", mWhTemplateUkid);
                bundle.putParcelableArrayList("storServiceList", mStorServiceList);
                try {
                    // Passes the server total, not the size of this first page.
                    setData(total, 10, "com.synelio.contract.storage_contract.create_storage_contract.StorageServiceContentFragmentChild", bundle, list);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
            }
        }
    }


    @Override
    public void onLoadError(String errorInfo) {
    }


    @Override
    public void onDownPull() {

    }


    /**
     * 列表界面累计选中的项目数，监听传过来的值，改变标题
     */
    public void onEventMainThread(StorageServiceContentEvent teamSelectPowerEvent) {
        // Each select adds one and each deselect subtracts one. For example, select, select,
        // deselect leaves 1, so the title shows 1 and the button stays visible.
        if (teamSelectPowerEvent.isShow()) {
            selectNum++;
        } else {
            selectNum--;
        }
        if (selectNum >= 1) {
            mActivity.setTitle(String.format(mActivity.getResources().getString(R.string.contract_storage_service_content_num), selectNum));
            // The button is relabelled and its listener is set again on every event with a
            // positive count, so it always leads to this fragment's onClick.
            showConfirmButton();
            setConfirmBtnText(mActivity.getResources().getString(R.string.contract_go_to_price));
            Button btGoToPrice = getConfirmBtn();
            btGoToPrice.setOnClickListener(this);
        } else {
            mActivity.setTitle(R.string.contract_storage_service_content);
            hideConfirmButton();
        }
    }


    /**
     * 返回时按已保存的服务项恢复选中状态，未保存的清空价格
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Only this fragment's own back message resyncs the list. The fragment is still popped for
        // every BackListenerEvent, whatever message it carries.
        if ("StorageServiceContentFragment".equals(backListenerEvent.getMsg())) {
            if (mStorServiceList != null) {
                for (int i = 0; i < mStorServiceList.size(); i++) {
                    // The saved items come from the last confirmed price page. When none are
                    // saved, every item is deselected and its price cleared.
                    if (ContractCommon.getInstance().getWareHouseContractItems() != null) {
                        if (ContractCommon.getInstance().getWareHouseContractItems().size() > 0) {
                            for (int j = 0; j < ContractCommon.getInstance().getWareHouseContractItems().size(); j++) {
                                // A match sets the flag and moves j to the end to stop the loop. A
                                // miss sets the flag false, so after the loop it shows only
                                // whether a match occurred. Each saved RsDefinedUkid must be
                                // non-null here.
                                if (ContractCommon.getInstance().getWareHouseContractItems().get(j).getRsDefinedUkid().equals(mStorServiceList.get(i).getRsDefinedUkid())) {
                                    isHaveOne = true;
                                    j = ContractCommon.getInstance().getWareHouseContractItems().size();
                                } else {
                                    isHaveOne = false;
                                }
                            }
                            if (!isHaveOne) {
                                mStorServiceList.get(i).setFinalPrice("");
                                mStorServiceList.get(i).setSelectFlag(false);
                            } else {
                                // A kept item stays selected and keeps its current price.
                                mStorServiceList.get(i).setSelectFlag(true);
                            }
                        } else {
                            mStorServiceList.get(i).setFinalPrice("");
                            mStorServiceList.get(i).setSelectFlag(false);
                        }
                    } else {
                        mStorServiceList.get(i).setFinalPrice("");
                        mStorServiceList.get(i).setSelectFlag(false);
                    }
                }
            }
        }
        popFragment();
    }

    public void onEventMainThread(DrawUpContractEvent drawUpContractEvent) {
        // Posted when the price page confirms. Items that were not sent there lose their selection
        // and any price typed earlier.
        if (mNotToServicePriceList != null && mNotToServicePriceList.size() > 0) {
            for (int i = 0; i < mNotToServicePriceList.size(); i++) {
                mNotToServicePriceList.get(i).setSelectFlag(false);
                mNotToServicePriceList.get(i).setFinalPrice("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repartitions from scratch on each click, using the current flag of every item.
        mToServicePriceList.clear();
        mNotToServicePriceList.clear();
        for (int i = 0; i < mStorServiceList.size(); i++) {
            if (mStorServiceList.get(i).isSelectFlag()) {
                mToServicePriceList.add(mStorServiceList.get(i));
            } else {
                mNotToServicePriceList.add(mStorServiceList.get(i));
            }
        }
        StorageServicePriceFragment storageServicePriceFragment = new StorageServicePriceFragment();
        Bundle toServicePriceBundle = new Bundle();
        // The key must match the one StorageServicePriceFragment reads in requestDatas. Only the
        // selected items are sent.
        toServicePriceBundle.putParcelableArrayList("mToServicePriceList", mToServicePriceList);
        storageServicePriceFragment.setArguments(toServicePriceBundle);
        pushFragment(storageServicePriceFragment);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
