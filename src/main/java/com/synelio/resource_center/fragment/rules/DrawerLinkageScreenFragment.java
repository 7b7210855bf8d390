/*
 * Drives a drawer filter with two linked lists: business units on top and, once a unit is chosen,
 * the stocks that can be allocated for it below. Choosing a unit in the first adapter triggers a
 * POST, and its response rebuilds the second adapter and reveals its section; a failed request
 * empties and hides that section. A broadcast receiver registered in onAttach watches the drawer
 * opening and closing. On the first close after an open it gathers the selected ids, uses all ids
 * when none are selected, and posts them as a RulesEvent with code 9 on the default EventBus.
 */
package com.synelio.resource_center.fragment.rules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.FilterMultipleLinageAdapter;
import com.synelio.resource_center.adapter.rules.TasksBuidNamesBean;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawerLinkageScreenFragment extends BaseFragment implements View.OnClickListener {
    /** 根布局*/
    private View mRootView;
    private TextView mTitleTxt, mTitleTxt2;
    private GridView mGridView, mGridView2;
    private FilterMultipleLinageAdapter mAdapter, mAdapter2;
    private Button mRestBtn, mCompleteBtn;//重置 完成按钮

    /**
     * Column count for the business unit grid; the stock grid is fixed at one column in initView.
     */
    private int mColumns = 1;//显示列数
    /**
     * These lists start empty and are replaced by the fragment arguments in onCreateView when
     * arguments exist.
     */
    private ArrayList<TasksBuidNamesBean> TasksBuidNamesBean =new ArrayList<>();
    private ArrayList<StocksBean.ListBean>stocksListBeen=new ArrayList<>();
    private ArrayList<String> businessIdList=new ArrayList<>();
    private ArrayList<String> applyBusinessList=new ArrayList<>();
    private DrawerBroadcastReceiver mReceiver;
    /**
     * Set once a drawerClosed broadcast has been handled and cleared by drawerOpened, so a close
     * repeated without an open in between posts nothing.
     */
    private boolean mOnce=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_linkage_drawer_multiple_double, container, false);
        Bundle bundle=getArguments();
        if (bundle!=null){
            // A key absent from the arguments makes the field null rather than an empty list.
            TasksBuidNamesBean =bundle.getParcelableArrayList("tasksBeanBuidNames");
            businessIdList=bundle.getStringArrayList("businessIdList");
            applyBusinessList=bundle.getStringArrayList("applyBusinessList");
            stocksListBeen=bundle.getParcelableArrayList("stocksListBeen");
        }
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new DrawerBroadcastReceiver();
        // Both actions go to the same receiver instance, which onDetach unregisters.
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerOpened"));
        mActivity.registerReceiver(mReceiver, new IntentFilter("drawerClosed"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity.unregisterReceiver(mReceiver);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRootView and the argument lists are already set when the
        // views are looked up.
        initView();
        initEvent();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        // Returning null asks for no custom animation on this fragment's transitions.
        return null;
    }

    private void initView() {
        mTitleTxt = (TextView) findView(mRootView, R.id.tv_title);
        mGridView = (GridView) findView(mRootView, R.id.gv_content);
        mGridView.setNumColumns(mColumns);

        mTitleTxt2 = (TextView) findView(mRootView, R.id.tv_title2);
        mGridView2 = (GridView) findView(mRootView, R.id.gv_content2);
        mGridView2.setNumColumns(1);
        mRestBtn = (Button) findView(mRootView, R.id.btn_reset);
        mCompleteBtn = (Button) findView(mRootView, R.id.btn_complete);
        mTitleTxt.setText(R.string.resource_center_business_unit);
        // The stock title and grid stay hidden until a stock request succeeds.
        mTitleTxt2.setVisibility(View.GONE);
        mTitleTxt2.setText(R.string.resource_center_application_object);
       mAdapter = new FilterMultipleLinageAdapter(mActivity, TasksBuidNamesBean, stocksListBeen);
        mAdapter.setOnItemListener(new OnItemListener() {
           @Override
           public void onItemListener(String buId) {
               // A non-null id asks the server for that unit's stocks; null only refreshes the
               // stock grid, without a request.
               if (buId!=null){
                   getSalesmansAndTagsByBuId(buId);
               }else{
                   mAdapter2.notifyDataSetChanged();
               }

           }
       });
        mGridView.setAdapter(mAdapter);
        mGridView2.setVisibility(View.GONE);
        // Stock adapter with no business units, replaced by a new one each time a stock request
        // returns.
        mAdapter2 = new FilterMultipleLinageAdapter(mActivity,null,stocksListBeen);
        mGridView2.setAdapter(mAdapter2);

    }
    private void  initEvent(){
        mRestBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset) {
               /* 重置 */
            businessIdList.clear();
            applyBusinessList.clear();
            for (TasksBuidNamesBean screenBean : TasksBuidNamesBean) {
                screenBean.setSelected(false);
            }
            for (StocksBean.ListBean screeningSalesMansBean : stocksListBeen) {
                screeningSalesMansBean.setSelect(false);
            }
            applyBusinessList.clear();
            businessIdList.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
        } else if (id == R.id.btn_complete) {
            //完成按钮
            ((BaseCardDeskActivity)mActivity). hideDrawerLayout();
        }

    }

    @Override
    public void setTitle() {

    }
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Request code 0 is the one sent by getSalesmansAndTagsByBuId, the only request made
            // in this fragment.
            switch (what) {
                case 0:
                    // Code "0" marks success: the data is parsed into StocksBean, and its list
                    // replaces the stock field, so the receiver reads selections from the new list
                    // from then on.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        mTitleTxt2.setVisibility(View.VISIBLE);
                        mGridView2.setVisibility(View.VISIBLE);
                        StocksBean bean= JSON.parseObject(commonClass.getData().toString(),StocksBean.class);
                        stocksListBeen= bean.getList();
                        // A new adapter is set, rather than notifying the old one, because the
                        // field now refers to a different list object.
                        mAdapter2=new FilterMultipleLinageAdapter(mActivity,null,stocksListBeen);
                        mGridView2.setAdapter(mAdapter2);
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String failed, int what) {
            ToastUtils.showToast(failed);
            // On failure the stock field becomes an empty list, so the drawerClosed handler finds
            // no stocks and sends an empty applyBusinessList.
            stocksListBeen=new ArrayList<>();
            mAdapter2=new FilterMultipleLinageAdapter(mActivity,null,stocksListBeen);
            mGridView2.setAdapter(mAdapter2);
            mTitleTxt2.setVisibility(View.GONE);
            mGridView2.setVisibility(View.GONE);
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the dialog is always dismissed. onFailed itself
            // does not touch the dialog.
            dismissProgressDialog();
        }

    };

    /**
     * 通过事业部id 获取可分配的库存
     */
    private void getSalesmansAndTagsByBuId(String buId){
        // businessIdList is cleared and reused as the request body, so it holds only this unit's
        // id until the receiver rebuilds it on close.
        businessIdList.clear();
        businessIdList.add(buId);
        Map<String,Object>paramMap=new HashMap<>();
        Map<String,Object>queryMap=new HashMap<>();
        // Asks for page 1 with size -1, sorted by UPDATE_TIME descending; request code 0 is the
        // case matched in onSucceed.
        queryMap.put("page",1);
        queryMap.put("size",-1);
        queryMap.put("sort","UPDATE_TIME DESC");
        paramMap.put("businessIdList",businessIdList);
        paramMap.put("baseQuery",queryMap);
        NoHttpUtils.httpPost("router/api?method=taskAllocate.getDistributableStocks&version=1.0.0&t=now()", paramMap, onResponseListener, 0);
    }
    public interface OnItemListener{
        public void onItemListener(String buId);
    }

    private class DrawerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("drawerClosed".equals(action)) {//关闭
                if (!mOnce) {
                    //点击关闭事件
                    businessIdList.clear();
                    applyBusinessList.clear();
                    for (int i = 0; i < TasksBuidNamesBean.size(); i++) {
                        if (TasksBuidNamesBean.get(i).isSelected()) {
                            businessIdList.add(TasksBuidNamesBean.get(i).getId());
                        }
                    }
                    // The stock list can be null when the arguments lacked it, hence the check.
                    if (stocksListBeen!=null){
                        for (int i=0;i<stocksListBeen.size();i++){
                            if (stocksListBeen.get(i).isSelect()){
                                applyBusinessList.add(stocksListBeen.get(i).getStockUkid());
                            }
                        }
                    }

                   //为空
                    if (businessIdList.size()==0&&TasksBuidNamesBean!=null&&TasksBuidNamesBean.size()>0){
                        for (int i=0;i<TasksBuidNamesBean.size();i++){
                            businessIdList.add(TasksBuidNamesBean.get(i).getId());
                        }
                    }
                    // Likewise, no stock selected sends every stock id, or an empty list when
                    // there are no stocks.
                    if (applyBusinessList.size()==0){
                        applyBusinessList=new ArrayList<>();
                        if (stocksListBeen!=null){
                            for (int i=0;i<stocksListBeen.size();i++){
                                applyBusinessList.add(stocksListBeen.get(i).getStockUkid());
                            }
                        }
                    }
                    Map<String,ArrayList<String>> params=new HashMap<String,ArrayList<String>>();
                    params.put("businessIdList",businessIdList);
                    params.put("applyBusinessList",applyBusinessList);
                    // Posted with code 9 and both lists keyed by name, for EventBus subscribers to
                    // apply the filter.
                    EventBus.getDefault().post(new RulesEvent(9,params));
                }
                // Set whether or not the event was posted, so repeated close broadcasts are
                // ignored until the next open.
                mOnce = true;
            } else if ("drawerOpened".equals(action)) {//打开
                mOnce = false;
            }
        }
    }


}
