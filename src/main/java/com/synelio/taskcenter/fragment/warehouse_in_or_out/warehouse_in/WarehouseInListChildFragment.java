/*
 * Shows one page of the shared pending warehouse-in goods list in a RecyclerView that cannot
 * scroll. loadDatas reads a one-based page number ("pos") and a page size ("num") from the
 * arguments and copies that slice of the list held by TaskCenterCommon. setViewPager builds the
 * adapter only after the first layout pass, so the adapter gets the RecyclerView's measured
 * height. onDestroy asks that adapter to dismiss its popup, if the adapter was ever built.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.warehouse_in_or_out.WarehouseInListAdapter;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.common.TaskCenterCommon;

import java.util.ArrayList;
import java.util.List;

public class WarehouseInListChildFragment extends MyBaseFragment {
    private WarehouseInListAdapter warehouseInListAdapter;
    private RecyclerView mRecyclerView;
    private Bundle bundle;
    private int pos;
    private int num;
    private String businessId;

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    protected int getContentId(){
        return R.layout.fragment_choose_shipper_child;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView= (RecyclerView) view.findViewById(R.id.rv_content);
    }

    @Override
    protected void loadDatas() {
        bundle=getArguments();
        if (bundle!=null){
            businessId=bundle.getString("businessId");
            // "pos" arrives one-based, and subtracting 1 makes it a zero-based page index, so page
            // 1 starts at item 0.
            pos=bundle.getInt("pos")-1;
            num=bundle.getInt("num");
        }
        List<GoodsDetailBean> mList=new ArrayList<>();

        // Copies indices pos*num up to pos*num+num-1; for example, a "pos" argument of 2 with
        // num=8 gives pos=1 and indices 8 to 15. Without arguments, pos and num stay 0 and the
        // loop never runs.
        for (int i=pos*num;i<num+pos*num;i++){
            // Skips indices outside the shared list, so the last page can hold fewer than num
            // items, and a "pos" argument of 0 (giving pos=-1) adds nothing below index 0.
            if (i>=0&&i<TaskCenterCommon.getInstance().getWarehouseInList().size()){
                mList.add(TaskCenterCommon.getInstance().getWarehouseInList().get(i));
            }
        }
        setViewPager(mList);
    }

    private void setViewPager(final List<GoodsDetailBean> warehouseInList){
        // Scrolling is turned off in both directions, so a page shows only what fits in the view's
        // height.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        final ViewTreeObserver observer= mRecyclerView.getViewTreeObserver();
        // The height reads as zero until the view has been laid out, so the adapter is created
        // from the global layout callback.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before anything else, so the adapter is created once and
                // not again on later layouts.
                observer.removeGlobalOnLayoutListener(this);
                int mHeight= mRecyclerView.getHeight();
                warehouseInListAdapter=new WarehouseInListAdapter(mActivity,warehouseInList,mHeight,bundle);
                mRecyclerView.setAdapter(warehouseInListAdapter);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the fragment is destroyed before its first layout pass.
        if (warehouseInListAdapter!=null){
            warehouseInListAdapter.dissPop();
        }
    }
}
