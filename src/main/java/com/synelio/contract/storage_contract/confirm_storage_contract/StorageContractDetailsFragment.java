/*
 * Lists storage contracts to sign or to change, chosen by the contract_type argument. initData
 * stores the name, sort and id filters and the initial list, and sets up a single-column layout.
 * loadDetails picks a demander or a supplier filter by mType and calls requestHttp, which posts
 * the query with LOAD_CONTRACT_LIST. loadSuccess parses the reply into mList and rebuilds the
 * adapter through measuedSuccess using the cached height. A tapped item opens
 * DrawUpContractFragment for modify_contract and CheckContractFragment for the other handled
 * types.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.synelio.contract.adapter.storage_contract_adapter.ModifyStorageTemplateRecycleAdapter;
import com.synelio.contract.bean.StorageContractListBean;
import com.synelio.contract.common.SimpleDividerItemDecoration;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;
import com.synelio.contract.storage_contract.create_storage_contract.DrawUpContractFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 签约和变更仓库合约详情页
 */
public class StorageContractDetailsFragment extends CommonBasePagerDetailsFragment implements ModifyStorageTemplateRecycleAdapter.ClickListener{

    /**
     * Request code passed to loadData and checked in loadSuccess's what to route the contract list
     * reply.
     */
    private static final int LOAD_CONTRACT_LIST= 1;
    private String mType;
    private String mSort;
    private String mName;
    private ArrayList<String> demandList;
    private ArrayList<String> supplierList;
    private ArrayList<String> statusList;
    private ArrayList<StorageContractListBean.ListBean> mList;
    /**
     * Height from the last measuedSuccess call, kept so loadSuccess can rebuild the adapter at the
     * same size; it is 0 until the first measure.
     */
    private int mHeight;

    @Override
    protected void loadSuccess(String data, int what) {
        switch (what) {
            case LOAD_CONTRACT_LIST:
                StorageContractListBean storageContractListBean = JSON.parseObject(data, StorageContractListBean.class);
                // The parsed page replaces mList instead of appending to it, so the list shows
                // only the latest response.
                mList = storageContractListBean.getList();
                measuedSuccess(mHeight);
                break;
            default:
                break;
        }
    }

    /**
     * Load errors are ignored here; mList and the current adapter stay as they were.
     */
    @Override
    protected void loadError(String errorInfo) {

    }

    @Override
    protected void initData(ArrayList<? extends Parcelable> list, Bundle bundle) {
        mType = bundle.getString("contract_type");
        // Unchecked cast: the caller must pass ListBean elements, or a ClassCastException surfaces
        // later when an element is read.
        mList = (ArrayList<StorageContractListBean.ListBean>) list;
        // Without contract_type the filters stay null and no layout manager is added; loadDetails
        // then needs mType set, as a switch on null throws.
        if(mType != null){
            mName = bundle.getString("name");
            mSort = bundle.getString("sort");
            demandList = bundle.getStringArrayList("demandSet");
            supplierList = bundle.getStringArrayList("supplierSet");
            statusList = bundle.getStringArrayList("statusSet");
            // A one-column GridLayoutManager with a vertical divider renders items as a plain
            // vertical list.
            addItemDecorationAndLayoutManager(new SimpleDividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL), new GridLayoutManager(mActivity, 1));

        }
    }

    @Override
    protected void loadDetails() {
        switch (mType) {
            case "confirm_contract": //签约仓库合约
            case "contract_a":
                // TreeSet drops duplicate ids and sorts them, so ["b","a","b"] is sent as [a, b];
                // demandSet must be in the arguments, since addAll on null throws.
                Set<String> demandId = new TreeSet<>();
                demandId.addAll(demandList);
                requestHttp(mName, mSort, demandId, null);
                break;
            case "modify_contract": //变更合约
            case "contract_b":
                Set<String> supplierId = new TreeSet<>();
                supplierId.addAll(supplierList);
                requestHttp(mName, mSort, null, supplierId);
                break;
            default:
                break;
        }
    }

    /**
     * Parameters shadow the fields of the same names. Page size is fixed at the string "6", page
     * comes from mPage, and each id list is added only when non-null, so calls from loadDetails
     * send one filter key. statusList is sent as read from the arguments, null included.
     */
    public void requestHttp(String mName, String mSort, Set<String> demandId,Set<String> supplierId){
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("contractName", mName);
        bodyMap.put("page", mPage);
        bodyMap.put("size", "6");
        if(demandId != null){
            bodyMap.put("demanderBusinessIdList", demandId);
        }
        if(supplierId != null){
            bodyMap.put("supplierBusinessIdList", supplierId);
        }
        bodyMap.put("sort", mSort);
        bodyMap.put("contractStatusList", statusList);
        loadData("router/api?method=warehouseContract.getContractList&version=1.0.0", bodyMap, LOAD_CONTRACT_LIST);
    }


    @Override
    protected void measuedSuccess(int height) {
        // Stored so loadSuccess can reuse this height when a later page arrives.
        mHeight = height;
        ModifyStorageTemplateRecycleAdapter adapter = new ModifyStorageTemplateRecycleAdapter(mList, height, mActivity, mType);
        mRvContent.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        // contract_a and contract_b get no title of their own, only what super.setTitle sets.
        if(mType != null){
            switch (mType) {
                case "confirm_contract": //签约仓库合约
                    mActivity.setTitle(R.string.confirm_contract);
                    break;
                case "modify_contract": //变更合约
                    mActivity.setTitle(R.string.modify_contract);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClickListener(StorageContractListBean.ListBean listBean, int position) {
        // modify_contract marks the caller with "from"; the other three pass mType as "type".
        // contract_b loads by supplier ids yet still opens CheckContractFragment, and any other
        // type does nothing on click.
        switch (mType) {
            case "modify_contract":
                DrawUpContractFragment modifyContractFragment = new DrawUpContractFragment();
                Bundle modifyContractBundle = new Bundle();
                modifyContractBundle.putParcelable("data", listBean);
                modifyContractBundle.putString("buId", listBean.getDemanderBusinessId());
                modifyContractBundle.putString("from", "StorageContractDetailsFragment");
                modifyContractFragment.setArguments(modifyContractBundle);
                pushFragment(modifyContractFragment);
                break;
            case "confirm_contract": //签约仓库合约
            case "contract_a":
            case "contract_b":
                CheckContractFragment checkContractFragment = new CheckContractFragment();
                Bundle contractBundle = new Bundle();
                contractBundle.putParcelable("data", listBean);
                contractBundle.putString("buId", listBean.getDemanderBusinessId());
                contractBundle.putString("type", mType);
                checkContractFragment.setArguments(contractBundle);
                pushFragment(checkContractFragment);
                break;
            default:
                break;
        }
    }
}
