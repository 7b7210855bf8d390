/*
 * Builds one page of the warehouse-out list. It takes a slice of the shared pending list chosen by
 * a 1-based page number and a page size from the arguments. If a StorageOutBean is present, it
 * copies each matching item's inventory quantity, quantity and success flag onto the page items
 * and onto the shared list. The adapter is created only after the first layout pass, so it can be
 * given the RecyclerView's measured height. The page cannot scroll in either direction.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.warehouse_in_or_out.WarehouseOutListAdapter;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.bean.record_warehouse_in_out.StorageOutBean;
import com.synelio.taskcenter.common.TaskCenterCommon;

import java.util.ArrayList;
import java.util.List;

public class WarehouseOutListChildFragment extends MyBaseFragment {

    private RecyclerView mRecyclerView;
    private List<GoodsDetailBean> mList;
    private WarehouseOutListAdapter warehouseInListAdapter;
    /**
     * Zero-based page index, taken from the 1-based "pos" argument minus one.
     */
    private int pos;
    /**
     * Page size; together with pos it selects the slice from pos * num up to, but not including,
     * pos * num + num.
     */
    private int num;
    private String businessId;
    private Bundle bundle;
    private StorageOutBean.DataBean storageOutBean;

    @Override
    protected int getContentId() {
        return R.layout.fragment_choose_shipper_child;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
    }

    @Override
    protected void loadDatas() {
        bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            // A missing "pos" reads as 0, giving pos = -1; the bounds check in the loop then
            // leaves the page empty, because -num to -1 are all below 0.
            pos = bundle.getInt("pos") - 1;
            num = bundle.getInt("num");
            storageOutBean = (StorageOutBean.DataBean) bundle.getSerializable("storageOutBean");
        }
        mList = new ArrayList<>();
        // Example: "pos" 2 and "num" 5 give pos 1 and indices 5 to 9; a shared list of 7 entries
        // yields only indices 5 and 6.
        for (int i = pos * num; i < num + pos * num; i++) {
            if (i >= 0 && i < TaskCenterCommon.getInstance().getWarehouseInList().size()) {
                mList.add(TaskCenterCommon.getInstance().getWarehouseInList().get(i));
            }
        }
        // Without a result bean, or on an empty page, the items keep the values already in the
        // shared list.
        if (storageOutBean != null && !mList.isEmpty()) {
            List<StorageOutBean.DataBean.ItemListBean> itemList = storageOutBean.getItemList();
            if (itemList == null || itemList.isEmpty()) {
                setViewPager();
                return;
            }
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < itemList.size(); j++) {
                    // Every page item is compared with every result item, and each match applies
                    // its values, so with duplicate ukids the last match wins.
                    if (mList.get(i).getItemUkid().equals(itemList.get(j).getItemUkid())) {
                        try {
                            // The quantity is parsed as a float and truncated to an int string,
                            // for example "12.7" becomes "12"; if it is not a number the old
                            // quantity stays, but qty and the success flag below are still copied.
                            mList.get(i).setInventoryQty((int) Float.parseFloat(itemList.get(j).getInventoryQty()) + "");
                        } catch (Exception e) {
                            // keep the previous quantity when the value is not a number
                        }
                        mList.get(i).setQty(itemList.get(j).getQty());
                        mList.get(i).setIsSuccess(itemList.get(j).getIsSuccess());
                        // Page item i sits at index pos * num + i in the shared list, so the
                        // result is also stored where other screens read the shared list.
                        TaskCenterCommon.getInstance().getWarehouseInList().get(pos * num + i).setIsSuccess(itemList.get(j).getIsSuccess());
                        TaskCenterCommon.getInstance().getWarehouseInList().get(pos * num + i).setInventoryQty(mList.get(i).getInventoryQty());
                    }
                }
            }
        }
        setViewPager();
    }

    private void setViewPager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // Both scroll directions are disabled, so the page is meant to show all of its
                // rows within the height passed to the adapter.
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        final ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout so the adapter is built only
                // once, even though layout passes repeat.
                observer.removeGlobalOnLayoutListener(this);
                int mHeight = mRecyclerView.getHeight();
                // The height is only known after layout; the adapter receives it along with the
                // page items and the bundle.
                warehouseInListAdapter = new WarehouseOutListAdapter(mActivity, mList, mHeight, bundle);
                mRecyclerView.setAdapter(warehouseInListAdapter);
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means this override supplies no custom animation for the page's
        // transitions.
        return null;
    }

    @Override
    public void onSuccess(CommonClass object, int what) {

    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
