/*
 * One page of the storage service-content picker: it reads its query arguments and the caller's
 * current selection, requests a page of H_STORE service items, marks the ones already selected and
 * shows them in a RecyclerView. loadSuccess always builds a fresh adapter around the fetched list.
 * measuedSuccess builds one only when none exists yet, the fragment is attached and currentPage is
 * 1. Tapping an item's detail opens the resource information screen for that item's ukid.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.build_delete_storage_contract.BuildStorageContractAdapter;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean.ListBean;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuildStorageServicecontentDetailFragment extends CommonBasePagerDetailsFragment {
    private String type;//服务内容类型

    private String ownerUkid;//货主id
    private String page;
    private String size;
    private String sort;
    /**
     * Page number sent in the request; it is read with getInt under the same "page" key that page
     * is read from as a String.
     */
    private int currentPage;
    private Context mContext;
    private String searchKey;//查询关键字

    private BuildStorageContractAdapter mAdapter;
    private ArrayList<BuildStorageServiceContentBean.ListBean> lists;
    /**
     * Row height from measuedSuccess; it stays 0 until that runs and is passed to every adapter
     * built in showData.
     */
    private int lineHeight;
    /**
     * The caller's selection, used by dealData to pre-mark matching items.
     */
    private ArrayList<BuildStorageServiceContentBean.ListBean> serviceList;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Drops the base class's divider decoration and lays rows out as a vertical list; mContext
        // is already set because onAttach runs before onActivityCreated.
        mRvContent.removeItemDecoration(simpleDividerItemDecoration);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void loadSuccess(String jsonStr, int requestCode) {
        switch (requestCode) {
            case 100005:
                // Each response replaces lists, then dealData marks selected items before showData
                // rebuilds the adapter around them.
                BuildStorageServiceContentBean goodsSelectLabelBean = JSON.parseObject(jsonStr, BuildStorageServiceContentBean.class);
                lists = goodsSelectLabelBean.getList();
                dealData();
                showData(lists);
                break;
        }
    }

    @Override
    protected void loadError(String jsonStr) {

    }

    /**
     * Marks a fetched item selected when any selected entry of serviceList has the same
     * definedUkid; for example, a selected entry with ukid 7 marks every fetched item with ukid 7.
     * Any exception, such as a null serviceList or a null ukid on a selected entry, ends both
     * loops and leaves the remaining items unmarked.
     */
    public void dealData(){
        try {
            for(ListBean beanRequest:lists){
                for(ListBean select:serviceList){
                    if(select.isSelect()&&select.getDefinedUkid().equals(beanRequest.getDefinedUkid())){
                        beanRequest.setSelect(true);
                    }
                }
            }
        } catch (Exception e) {
            //不管错误
        }
    }


    @Override
    protected void initData(ArrayList<? extends Parcelable> list, Bundle arg) {
        type=arg.getString("type");
        ownerUkid=arg.getString("ownerUkid");
        page=arg.getString("page");
        size=arg.getString("size");
        sort=arg.getString("sort");
        currentPage=arg.getInt("page");
        searchKey=arg.getString("name");
        serviceList=getArguments().getParcelableArrayList("serviceList");
        // lists starts as the list handed in by the caller, so setHeight can show it before any
        // request returns.
        lists = (ArrayList<ListBean>) list;
    }

    @Override
    protected void loadDetails() {
        Map<String, Object> params = new HashMap<String, Object>();
        // type is sent as the fixed H_STORE value, not the type field; request code 100005 routes
        // the reply to loadSuccess.
        params.put("type", "H_STORE");
        params.put("ownerUkid", ownerUkid);
        params.put("page", currentPage);
        params.put("size", size);
        params.put("name", searchKey);
        params.put("sort", sort);
        loadData("router/api?method=resource.quzzyQueryDefinedAndRelation&version=1.0.0", params, 100005);
    }

    public void showData(ArrayList<ListBean> lists){
        // A new adapter is created on every call, replacing any previous one and its click
        // listener.
        mAdapter = new BuildStorageContractAdapter(mActivity,lists, lineHeight);
        mAdapter.setOnItemClickListener(new BuildStorageContractAdapter.ItemClickListener() {
            @Override
            public void selectClick(ListBean selectBean) {

            }

            @Override
            public void detailClick(ListBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("itemType", "H_STORE");
                // parseLong turns a missing or non-numeric ukid into 0.
                bundle.putLong("ukid", parseLong(bean.getDefinedUkid()));
                bundle.putString("type", "0");
                bundle.putString("typeName", getString(R.string.contract_build_storage_name_txt));
                pushFragment("/ResourceCenter/InfomationResourcesFragment", bundle);
            }
        });
        mRvContent.setAdapter(mAdapter);
    }

    /**
     * Stores the measured row height, then tries to show the data now that the height is known.
     */
    @Override
    protected void measuedSuccess(int me) {
        lineHeight = me;
        setHeight();
    }
    public void setHeight() {
        isMeasured=true;
        // Builds the first adapter at most once: not if one already exists, not when detached, and
        // only for page 1.
        if (mAdapter == null&&isAdded()&&currentPage==1) {
            showData(lists);
        }
    }

    /**
     * Returns 0 for a string StringUtils.isNullString rejects, for non-numeric text and for values
     * outside the int range: "42" gives 42, while "4x" and "3000000000" give 0.
     */
    public int parseInt(String str) {
        int id = 0;
        try {
            if (!StringUtils.isNullString(str)) {
                id = Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
        }
        return id;
    }
    /**
     * Same rules as parseInt with the long range: "3000000000" gives 3000000000, "abc" gives 0.
     */
    public long parseLong(String str) {
        long id = 0;
        try {
            if (!StringUtils.isNullString(str)) {
                id = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
        }
        return id;
    }

    public void setMyTitle(final String title){
        mActivity.setTitle(title);
    }



}
