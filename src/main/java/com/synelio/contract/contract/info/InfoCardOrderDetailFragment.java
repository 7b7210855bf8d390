/*
 * Shows one page of the goods detail pager. When the fragment enters, it slices the full goods
 * list from the arguments to the page given by position and page size, then builds the adapter. It
 * sends no request of its own, and onSuccess does nothing. Clicking an item opens the resource
 * detail fragment with that item's defined id.
 */
package com.synelio.contract.contract.info;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.adapter.InfoCardOrderDetailAdapter;
import com.synelio.contract.bean.InfoCardContractGoodsDetailBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class InfoCardOrderDetailFragment extends TheParentFragment {

    private RecyclerView mRecycleView;
    private InfoCardOrderDetailAdapter mOrderDetailAdapter;
    /**
     * Holds only this page's slice. The adapter and the click handler both index into it.
     */
    private List<InfoCardContractGoodsDetailBean.ItemDetailBean> mList = new ArrayList<>();


    @Override
    protected int getContentId() {
        return R.layout.info_card_order_detail_fragment;
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(R.string.contract_modify_info_card_goods_details_title);
    }

    @Override
    protected void init(View view) {

        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Loading happens only on enter. Returning null at the end keeps the default animation.
        if (enter) {
            if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {

                // The argument must be an InfoCardContractGoodsDetailBean, or the cast throws.
                InfoCardContractGoodsDetailBean listBean = (InfoCardContractGoodsDetailBean) getArguments()
                        .getSerializable("key_bundle_view_pager_data");

                // getInt returns 0 for a missing key. A page size of 0 gives an empty range and an
                // empty page.
                int position = getArguments().getInt("key_bundle_position");
                int pageNum = getArguments().getInt("key_bundle_pagenum");

                mList.clear();
                if (listBean != null) {
                    // Example: position 2 with page size 7 gives indices 14 to 20. The bounds
                    // check drops indices past the list end, so with 17 items only 14, 15 and 16
                    // are shown.
                    for (int i = position * pageNum; i < (position + 1) * pageNum; i++) {
                        if (i >= 0 && i < listBean.getList().size()) {
                            mList.add(listBean.getList().get(i));
                        }
                    }

                    // Posted so it runs after layout, when getHeight gives the real height that
                    // the adapter receives.
                    mRecycleView.post(new Runnable() {
                        @Override
                        public void run() {

                            mOrderDetailAdapter = new InfoCardOrderDetailAdapter(mList, mActivity, mRecycleView.getHeight());
                            mRecycleView.setAdapter(mOrderDetailAdapter);
                            mOrderDetailAdapter.setOnItemClickListener(new InfoCardOrderDetailAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(int position) {
                                    try {

                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("itemType", "H_SALE");
                                        mBundle.putString("type", "0");
                                        // The defined id is parsed as a long. Non-numeric text
                                        // throws NumberFormatException, which the catch turns into
                                        // a toast.
                                        mBundle.putLong("ukid", Long.valueOf(mList.get(position).getDefinedUkid()));
                                        mBundle.putString("typeName", mActivity.getResources().getString(R.string.contract_string_goods_detail_info));
                                        // Opens the detail fragment by route path, with the fixed
                                        // H_SALE item type and type "0".
                                        pushFragment("/ResourceCenter/InfomationResourcesFragment", mBundle);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();

                                        toast(R.string.contract_string_parameter_is_wrong);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
        return null;
    }

    @Override
    public void requestDatas() {
        // Only defers to the base class, because the data arrives through the arguments.
        super.requestDatas();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int i) {

    }
}
