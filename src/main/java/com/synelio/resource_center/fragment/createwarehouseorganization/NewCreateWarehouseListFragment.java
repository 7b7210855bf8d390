/*
 * Shows the warehouses of one organization and lets the user add or edit them, then finish the
 * whole creation flow. requestDatas reads the business and org ids from the arguments and posts
 * queryStockList with request code 0. On success, the rows are wrapped in a MergeAdapter between a
 * title header and a footer view; the footer opens the create-warehouse screen and a row opens the
 * edit screen. The finish button posts finishCreateStock with code 1; on success the fragment pops
 * twice and pushes CreateOrgSuccessFragment. CreateWareBackEvent refreshes the list when this
 * fragment is on top, and the back key pops it and then posts that event.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.newwareorgnization.CreateWareAdapter;
import com.synelio.resource_center.bean.createwarehouseorganization.CreateWareListBean;
import com.synelio.resource_center.eventbus_event.createorgnization.CreateWareBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewCreateWarehouseListFragment extends BaseTitleFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ListView mLvCreateWare;
    private BottomActionBar mBac;
    private MergeAdapter mMergeAdapter;
    private View mTvTitle;
    private View mVBottom;
    private String mOrgId;
    private String mOrgPrincipal;
    private String mBusinessUnitUkid;
    private String mCardUkid;
    private ArrayList<CreateWareListBean> mCreateWareList;

    /**
     * Created in requestDatas and reused by each refresh, so getwareList depends on requestDatas
     * having run first.
     */
    private Map<String,String> mMap;
    @Override
    public int getContentId() {
        return R.layout.fragment_new_create_warehouse_list;
    }

    @Override
    public void initView(View contentView) {
        mLvCreateWare = (ListView) findView(contentView,R.id.lv_create_ware);
        mBac = (BottomActionBar) findView(contentView,R.id.bac);
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // operationUkid is added only when a card ukid was passed, so the request without
                // a card carries only the business id.
                Map<String,String> map = new HashMap<>();
                map.put("businessUnitUkid",mBusinessUnitUkid);
                if(!TextUtils.isEmpty(mCardUkid)){
                    map.put("operationUkid",mCardUkid);
                }
                httpPost("router/api?method=createStock.finishCreateStock&version=1.0.0",
                        map, 1,true,null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View popupWindow) {

            }
        }, mActivity.getString(R.string.resource_finish));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_create_warehouse);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        if(getArguments() != null){
            // Both ids must be non-empty; otherwise all four fields stay null and the list query
            // is sent with null values.
            if(!TextUtils.isEmpty(getArguments().getString("businessUnitUkid"))
                    && !TextUtils.isEmpty(getArguments().getString("orgId"))){
                mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
                mOrgId = getArguments().getString("orgId");
                mOrgPrincipal = getArguments().getString("orgPrincipal");
                mCardUkid = getArguments().getString("cardUkid");
            }
        }
        mMap = new HashMap<>();
       getwareList();
    }

    private void getwareList(){
        mMap.put("buId",mBusinessUnitUkid);
        mMap.put("orgId",mOrgId);
        httpPost("router/api?method=imAbstractObject.queryStockList&version=1.0.0",
                mMap,0,false,null);
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode){
            case 0:
                try{
                    if("0".equals(result.getCode())){
                        if(result.getData()!=null){
                            // Each successful load rebuilds the adapter, header and footer, so a
                            // refresh replaces the whole list rather than updating it.
                            mCreateWareList = (ArrayList<CreateWareListBean>) JSON.parseArray(result.getData().toString(),CreateWareListBean.class);
                            CreateWareAdapter createWareAdapter = new CreateWareAdapter(mActivity,mCreateWareList);
                            mMergeAdapter = new MergeAdapter();
                            mTvTitle = LayoutInflater.from(mActivity).inflate(R.layout.ware_list_title,null);
                            mVBottom = LayoutInflater.from(mActivity).inflate(R.layout.ware_list_bottom,null);
                            mMergeAdapter.addView(mTvTitle);
                            mMergeAdapter.addAdapter(createWareAdapter);
                            mMergeAdapter.addView(mVBottom);
                            mLvCreateWare.setAdapter(mMergeAdapter);
                            mVBottom.setOnClickListener(this);
                            mLvCreateWare.setOnItemClickListener(this);
                        }
                    }else{
                        toast(""+result.getMsg());
                    }
                }catch (Exception e){
                    LogUtils.showLog(e.toString());
                }
                break;
            case 1:
                try{
                    if("0".equals(result.getCode())){
                        // Two pops remove this list and the fragment beneath it before the success
                        // screen is pushed onto the stack.
                        popFragment();
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessUnitUkid",mBusinessUnitUkid);
                        // The count is sent as a string and is 0 when the list was never loaded.
                        bundle.putString("listsize",(mCreateWareList == null ? 0 : mCreateWareList.size())+"");
                        bundle.putString("cardUkid",mCardUkid);
                        CreateOrgSuccessFragment successFragment = new CreateOrgSuccessFragment();
                        successFragment.setArguments(bundle);
                        pushFragment(successFragment, true);
                    }else{
                        toast(""+result.getMsg());
                    }
                }catch (Exception e){
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The footer is matched by reference, so only the footer view inflated by the latest load
        // opens the create screen.
        if(v==mVBottom){
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitUkid",mBusinessUnitUkid);
            bundle.putString("orgId",mOrgId);
            bundle.putString("from","NewCreateWarehouseListFragment");
            NewCreateWarehouseFragment fragment = new NewCreateWarehouseFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment,true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The title header occupies position 0, so ListView position 1 maps to list index 0.
        b.putString("ukid",mCreateWareList.get(position-1).getAbstractObjectUkid());
        b.putString("from","NewCreateWarehouseListFragment");
        b.putString("businessUnitUkid",mBusinessUnitUkid);
        b.putString("orgId",mOrgId);
        b.putString("orgPrincipal", mOrgPrincipal);
        EditWareDetailFragment mFragment = new EditWareDetailFragment();
        mFragment.setArguments(b);
        pushFragment(mFragment,true);
    }

    public void onEventMainThread(final CreateWareBackEvent event) {
        //刷新数据
        if(peekFragment() instanceof NewCreateWarehouseListFragment){
            getwareList();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The event is posted after popping, so the fragment now on top, such as
        // NewCreateOrganizationFragment, passes its peekFragment check and takes its snapshot.
        super.onBackPressed();
        popFragment();
        EventBus.getDefault().post(new CreateWareBackEvent());
    }
}
