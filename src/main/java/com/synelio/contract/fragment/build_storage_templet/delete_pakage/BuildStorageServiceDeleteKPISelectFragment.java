/*
 * Shows the KPI entries handed in under "PbWhKpis" as a list whose height is set from the measured
 * height of the surrounding LinearLayout. onCreateView inflates the layout and calls initView.
 * initView reads the arguments, makes the button pop this fragment, and registers a pre-draw
 * listener. On the first pre-draw, that listener sizes the RecyclerView and calls setData. setData
 * copies each entry into a BuildStorageKpiBean, builds the adapter, and pushes a web fragment when
 * a row's detail is tapped.
 */
package com.synelio.contract.fragment.build_storage_templet.delete_pakage;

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

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.adapter.build_delete_storage_contract.BuildStorageContractKPIDeleteAdapter;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletMainBean;
import com.synelio.contract.bean.build_storage_bean.BuildStorageKpiBean;
import com.synelio.contract.core.ContractConstant;
import com.synelio.contract.fragment.build_storage_templet.BuildStorageWebFragmnent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/*
 * 选择KPI
 */

public class BuildStorageServiceDeleteKPISelectFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mContractBuildStorageKpiRecycleview;
    private LinearLayout mContractBuildStorageKpiLin;
    private Button mContractBuildStorageKpiConfirmbtn;
    private View mRootView;
    private RelativeLayout mContractBuildStorageKpiConfirmrel;
    /**
     * Filled from the arguments in initView; the height formula and setData both dereference it,
     * so the "PbWhKpis" list must be present.
     */
    private ArrayList<BuildStorageDeleteTempletMainBean.PbWhKpisBean> kpis;
    /**
     * Measured height of the outer LinearLayout in pixels; it sizes the RecyclerView and is also
     * passed to the adapter.
     */
    private int allHeight;
    /**
     * The pre-draw listener is never removed and fires before every draw, so this flag limits the
     * sizing and setData to the first pass.
     */
    private boolean isMeasured;
    private BuildStorageContractKPIDeleteAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_build_storage_kpi_select, container, false);

        initView(mRootView);
        return mRootView;
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns this fragment type.
        if (peekFragment() instanceof BuildStorageServiceDeleteKPISelectFragment) {
            ((BaseCardDeskActivity) mActivity).
                    setTitle(getString(R.string.contract_storage_service_txt));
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
        kpis = getArguments().getParcelableArrayList("PbWhKpis");
        // The single button is relabelled as cancel and only pops this fragment.
        mContractBuildStorageKpiConfirmbtn.setText("" + getString(R.string.contract_string_cancel_text));
        //取消按钮点击事件
        mContractBuildStorageKpiConfirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        //去测量高度
        ViewTreeObserver viewTreeObserver = mContractBuildStorageKpiLin.getViewTreeObserver();
        // The height can only be read once layout has run, so the work waits for the first
        // pre-draw instead of running in initView.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    //拿到整个界面的高度
                    allHeight = mContractBuildStorageKpiLin.getMeasuredHeight();
                    //设置recycleview的高度
                    ViewGroup.LayoutParams layoutParams = mContractBuildStorageKpiRecycleview.getLayoutParams();
                    // One KPI row gets 1.3 tenths of the height left after subtracting 80 dp (via
                    // ConvertUtils.dip2px), with no upper cap. Example: with allHeight 1000, 240
                    // subtracted and 3 KPIs, (760 / 10) * 3.9 = 296.4, which is cast to 296. An
                    // empty list gives a height of 0.
                    layoutParams.height = (int) ((allHeight - ConvertUtils.dip2px(mActivity, 80)) / 10 * (1.3 * kpis.size()));
                    mContractBuildStorageKpiRecycleview.setLayoutParams(layoutParams);
                    isMeasured = true;
                    //绑定数据
                    setData();

                }

                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    /**
     * 给recycleview赋值
     */
    public void setData() {
        // The adapter takes BuildStorageKpiBean, so each PbWhKpisBean is copied field by field in
        // argument order.
        ArrayList<BuildStorageKpiBean> list = new ArrayList<>();
        for (BuildStorageDeleteTempletMainBean.PbWhKpisBean kpi : kpis) {
            BuildStorageKpiBean kpibean=new BuildStorageKpiBean();
            kpibean.setName(kpi.getName());
            kpibean.setCreateTime(kpi.getCreateTime());
            kpibean.setCreateUserId(kpi.getCreateUserId());
            kpibean.setFunc(kpi.getFunc());
            kpibean.setKpiId(kpi.getKpiId());
            kpibean.setUpdateTime(kpi.getUpdateTime());
            kpibean.setUpdateUserId(kpi.getUpdateUserId());
            kpibean.setWhKpiUkid(kpi.getWhKpiUkid());
            kpibean.setKpiId(kpi.getKpiId());
            list.add(kpibean);
        }

        mContractBuildStorageKpiRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
         // The same measured allHeight is handed to the adapter.
         adapter = new BuildStorageContractKPIDeleteAdapter(mActivity, list, allHeight);
        //点击事件，跳转到网页
        //给适配器设置点击监听
        adapter.setOnItemClickListener(new BuildStorageContractKPIDeleteAdapter.ItemClickListener() {

            @Override
            public void detailClick(BuildStorageKpiBean item) {
                BuildStorageWebFragmnent fragmnent=new BuildStorageWebFragmnent();
                Bundle bundle=new Bundle();
                // The "url" argument is the value urlMap holds for the tapped row's KPI id.
                bundle.putString("url", ContractConstant.urlMap.get(item.getKpiId()));
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }

            @Override
            public void selectClick() {
            }
        });
        mContractBuildStorageKpiRecycleview.setAdapter(adapter);
    }

    /**
     * Required by the implemented interface but empty; the button uses its own listener set in
     * initView.
     */
    @Override
    public void onClick(View v) {

    }
}
