/*
 * Lets the user pick KPIs from a list. After the container is first measured, the RecyclerView is
 * sized from that height and the KPI list is fetched with tag 100006. Items whose ids appear in
 * the "kpiselectList" argument are marked selected, and the confirm button is shown only while at
 * least one item is selected. A detail tap pushes BuildStorageWebFragmnent with a URL from
 * ContractConstant.urlMap. Confirm gathers the selected ids, posts them in a
 * BuildStorageKpiReturnEvent on EventBus and pops this fragment. mStateLayout switches between
 * progress, content, network-error and system-error views around the request.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.adapter.build_delete_storage_contract.BuildStorageContractKPIAdapter;
import com.synelio.contract.bean.build_storage_bean.BuildStorageKpiBean;
import com.synelio.contract.core.ContractConstant;
import com.synelio.contract.event.build_storage_templet.BuildStorageKpiReturnEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BuildStorageServiceKPISelectFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mContractBuildStorageKpiRecycleview;
    private LinearLayout mContractBuildStorageKpiLin;
    private Button mContractBuildStorageKpiConfirmbtn;
    private RelativeLayout mContractBuildStorageKpiConfirmrel;
    /**
     * Guards the pre-draw listener so that sizing and the fetch happen only once.
     */
    private boolean isMeasured;
    /**
     * Measured height of the container. It is used for the RecyclerView height and also passed to
     * the adapter.
     */
    private int allHeight;
    private BuildStorageContractKPIAdapter adapter;
    private View mRootView;
    private StateLayout mStateLayout;
    private ArrayList<BuildStorageKpiBean> beanList;//列表数据
    private ArrayList<BuildStorageKpiReturnEvent.InBean> selectList;//选中数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_build_storage_kpi_select, container, false);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof BuildStorageServiceKPISelectFragment) {
            ((BaseCardDeskActivity) mActivity).setTitle(getString(R.string.contract_storage_service_txt));
        }
    }

    @Override
    public void requestDatas() {

    }

    private void initView(View mRootView) {

        mContractBuildStorageKpiRecycleview = (RecyclerView) mRootView.findViewById(R.id.contract_build_storage_kpi_recycleview);
        mContractBuildStorageKpiLin = (LinearLayout) mRootView.findViewById(R.id.contract_build_storage_kpi_lin);
        mContractBuildStorageKpiConfirmbtn = (Button) mRootView.findViewById(R.id.contract_build_storage_kpi_confirmbtn);
        mContractBuildStorageKpiConfirmrel = (RelativeLayout) mRootView.findViewById(R.id.contract_build_storage_kpi_confirmrel);
        mStateLayout = (StateLayout) mRootView.findViewById(R.id.contract_build_storage_kpi_statelayout);

        mContractBuildStorageKpiConfirmbtn.setOnClickListener(this);
        // If the arguments lack this key, selectList is null. setData then throws on its first
        // item, catches it and simply marks nothing as preselected.
        selectList = getArguments().getParcelableArrayList("kpiselectList");
        ViewTreeObserver observer = mContractBuildStorageKpiLin.getViewTreeObserver();
        // onPreDraw runs before every frame, once measuring is done. The flag limits the work to
        // the first frame, and returning true lets drawing go ahead.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    allHeight = mContractBuildStorageKpiLin.getMeasuredHeight();
                    // Takes the height left after 80dp, splits it into tenths and keeps 6.5 of
                    // them. For example, allHeight 1200 with 80dp as 240px gives 960 / 10 = 96,
                    // and 96 × 6.5 = 624px.
                    ViewGroup.LayoutParams layoutParams = mContractBuildStorageKpiRecycleview.getLayoutParams();
                    //计算rec应该有多大
                    layoutParams.height = (int) (((allHeight - ConvertUtils.dip2px(mActivity, 80.0F)) / 10) * 6.5);
                    mContractBuildStorageKpiRecycleview.setLayoutParams(layoutParams);
                    isMeasured = true;
                    // The fetch waits until after measuring so that setData can hand the adapter a
                    // real allHeight instead of 0.
                    getData();
                }
                return true;
            }
        });
        // Confirm starts hidden. Only setData or a selection change shows it.
        mContractBuildStorageKpiConfirmbtn.setVisibility(View.GONE);
    }

    public void setData() {

        mContractBuildStorageKpiRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        // A null beanList or selectList, or a null id, throws inside the loops. The catch lets the
        // adapter still be built, just without the rest of the preselection.
        try {
            for (BuildStorageKpiBean bean : beanList) {
                for (BuildStorageKpiReturnEvent.InBean inBean : selectList) {
                    // Every pair of items is compared, so duplicate ids in selectList only set the
                    // same flag again.
                    if (inBean.getIds().equals(bean.getKpiId())) {
                        bean.setSelect(true);
                        // A single match is enough to make confirm visible.
                        mContractBuildStorageKpiConfirmbtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }
        // The adapter gets the whole container height, not the RecyclerView height computed in
        // initView.
        adapter = new BuildStorageContractKPIAdapter(mActivity, beanList, allHeight);
        adapter.setOnItemClickListener(new BuildStorageContractKPIAdapter.ItemClickListener() {
            @Override
            public void detailClick(BuildStorageKpiBean bean) {
                BuildStorageWebFragmnent fragmnent = new BuildStorageWebFragmnent();
                Bundle bundle = new Bundle();
                bundle.putString("url", ContractConstant.urlMap.get(bean.getKpiId()));
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }

            @Override
            public void selectClick() {
                // After each toggle the whole list is scanned again, so confirm is hidden as soon
                // as the last selection is cleared.
                if (judgeValue()) {
                    mContractBuildStorageKpiConfirmbtn.setVisibility(View.VISIBLE);
                } else {
                    mContractBuildStorageKpiConfirmbtn.setVisibility(View.GONE);
                }
            }
        });
        mContractBuildStorageKpiRecycleview.setAdapter(adapter);
    }

    public boolean judgeValue() {
        // Stops at the first selected item. An empty list returns false. beanList must already be
        // set, which holds because the adapter that calls this is built only after beanList is
        // assigned.
        boolean isSelect = false;
        for (BuildStorageKpiBean bean : beanList) {
            if (bean.isSelect()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    public void getData() {
        String url = "router/api?method=pbWhTemplateService.getPbWhKpi&version=1.0.0";
        Map<String, Object> map = new HashMap<>();
        map.put("whTemplateUkid", 0);
        // onSucceed recognises this response by the tag 100006.
        NoHttpUtils.httpPost(url, map, myOnresponse, 100006);
        // The progress view is shown after posting. onFinish replaces it with the content view
        // unless an error view has been shown.
        mStateLayout.showProgressView(true);
    }

    /**
     * Filled by getAllSelectData and read by onClick. The shown code only ever appends to it.
     */
    private List<String> selectBeanList = new LinkedList<>();

    public void getAllSelectData() {
        for (BuildStorageKpiBean bean : beanList) {
            if (bean.isSelect()) {
                selectBeanList.add(bean.getKpiId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contract_build_storage_kpi_confirmbtn) {
            // The ids are collected first, then each is wrapped in an InBean. The event is posted
            // before popFragment, so subscribers get the list while this screen is being closed.
            getAllSelectData();
            ArrayList<BuildStorageKpiReturnEvent.InBean> list = new ArrayList<BuildStorageKpiReturnEvent.InBean>();
            for (String s : selectBeanList) {
                BuildStorageKpiReturnEvent.InBean bean = new BuildStorageKpiReturnEvent.InBean(s);
                list.add(bean);
            }
            EventBus.getDefault().post(new BuildStorageKpiReturnEvent(list));
            popFragment();
        }
    }


    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        // Set by both error branches so that onFinish, when it runs after them, leaves the error
        // view on screen.
        private boolean mShowingError;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Null data is treated as a network problem, and tapping the network view runs getData
            // again.
            if (commonClass.getData() == null) {
                mShowingError = true;
                mStateLayout.showNetworkView(true);
                mStateLayout.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            } else {
                switch (what) {
                    case 100006:
                        // Any code other than "0" leaves beanList unchanged and skips setData.
                        // onFinish then still shows the content view.
                        if ("0".equals(commonClass.getCode())) {
                            beanList = (ArrayList<BuildStorageKpiBean>) JSON.parseArray(commonClass.getData().toString(), BuildStorageKpiBean.class);
                            setData();
                        }
                        break;
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request shows the system view, and tapping it retries with getData.
            mShowingError = true;
            mStateLayout.showSystemView(true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs for every request tag and switches the state layout back to content unless an
            // error view was just shown.
            if (!mShowingError) {
                mStateLayout.showContentView();
            }
            // Cleared after every finish so the next request starts without an error flag.
            mShowingError = false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
