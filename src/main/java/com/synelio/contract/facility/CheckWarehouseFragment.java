/*
 * Shows one page of up to 10 warehouses, taken from a dataList argument, in a single-column grid
 * that does not scroll. Tapping a warehouse pushes CheckFacilityTypeFragment with businessId and
 * that warehouse's ukid as stockId. All setup runs in onCreateAnimation when entering; init only
 * finds the RecyclerView. The adapter is built after the RecyclerView's first layout because it is
 * given the view's height. Missing arguments or a missing dataList lead to the empty view, whose
 * tap calls requestDatas.
 */
package com.synelio.contract.facility;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.CheckoutWarehouseAdapter;
import com.synelio.contract.bean.facility.CheckoutWarehouseBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 功能描述：耗材使用登记—选择仓库页面
 */
public class CheckWarehouseFragment extends TheParentFragment {

    private RecyclerView mWarehouseRv;
    /**
     * Holds only the current page's slice of dataList. It is cleared and refilled on each enter,
     * and the click handler indexes into it.
     */
    private ArrayList<CheckoutWarehouseBean.WarehouseListBean> mList = new ArrayList<>();
    /**
     * Stays null when the businessId argument is empty, and a warehouse tap then shows an error
     * toast instead of navigating.
     */
    private String mBusinessId;
    private CheckoutWarehouseAdapter mCheckoutWarehouseAdapter;


    @Override
    protected int getContentId() {
        return R.layout.contract_checkout_warehouse_fragment;
    }

    @Override
    protected void init(View view) {
        mWarehouseRv = (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public void onReLoad(int code) {

    }

    /**
     * Always returns null, so no transition animation plays; the method serves as a hook that runs
     * on every enter and exit, with setup done only on enter.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            // With no arguments or no dataList, only the empty view is prepared, and the
            // RecyclerView gets no layout manager or adapter.
            if (getArguments() == null || ((ArrayList) getArguments().getParcelableArrayList("dataList") == null)) {
                mLoadingView.setVisibility(View.VISIBLE);
                showEmptyView();
                mLoadingView.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            } else {

                if (StringUtils.isNoneNullString(getArguments().getString("businessId"))) {
                    mBusinessId = getArguments().getString("businessId");
                }
                ArrayList<CheckoutWarehouseBean.WarehouseListBean> listBean = getArguments().getParcelableArrayList("dataList");
                // An empty list shows the empty view but execution continues, and the loop below
                // then adds nothing.
                if (listBean == null || listBean.size() == 0) {
                    showEmptyView();
                }
                //每页10条，按页码截取当前页的数据
                int current = getArguments().getInt("page") - 1;
                int pagesize = 10;
                mList.clear();
                // page is 1-based. For example, page 3 with 25 items takes indices 20 to 24. A
                // missing page reads as 0, giving current -1 and indices -10 to -1, which the i >=
                // 0 check skips, so mList ends up empty.
                for (int i = current * pagesize; i < (current + 1) * pagesize; i++) {
                    if (i >= 0 && i < listBean.size()) {
                        mList.add(listBean.get(i));
                    }
                }

                // Scrolling is disabled in both directions, so every row on the page must fit
                // within the RecyclerView.
                mWarehouseRv.setLayoutManager(new GridLayoutManager(mActivity, 1) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                ViewTreeObserver observer = mWarehouseRv.getViewTreeObserver();
                // The listener removes itself on its first call, so later layouts do not rebuild
                // or reset the adapter through this registration.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (observer != null) {
                            mWarehouseRv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // The adapter is created only once. On later enters the existing adapter
                        // is set again, and its height argument is not recomputed.
                        if (mCheckoutWarehouseAdapter == null) {
                            mCheckoutWarehouseAdapter = new CheckoutWarehouseAdapter(mList, mActivity, mWarehouseRv.getHeight());
                            mCheckoutWarehouseAdapter.setOnItemClickListener(new CheckoutWarehouseAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(int position) {
                                    // Without a businessId there is nothing to pass on, so only a
                                    // toast is shown.
                                    if (StringUtils.isNullString(mBusinessId)) {
                                        toast(R.string.contract_string_error_tip_toast);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("businessId", mBusinessId);
                                        // position indexes the current page slice in mList, not
                                        // the full dataList; for example, on page 2 position 0 is
                                        // dataList item 10.
                                        bundle.putString("stockId", mList.get(position).getAbstractObjectUkid());
                                        CheckFacilityTypeFragment checkFacilityTypeFragment = new CheckFacilityTypeFragment();
                                        checkFacilityTypeFragment.setArguments(bundle);
                                        pushFragment(checkFacilityTypeFragment);
                                    }
                                }
                            });
                        }
                        mWarehouseRv.setAdapter(mCheckoutWarehouseAdapter);
                    }
                });
            }
        }
        return null;
    }

    /**
     * Shows the empty state and makes a tap on it call requestDatas.
     */
    private void showEmptyView() {
        mLoadingView.showEmptyView(true);
        mLoadingView.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDatas();
            }
        });
    }
}
