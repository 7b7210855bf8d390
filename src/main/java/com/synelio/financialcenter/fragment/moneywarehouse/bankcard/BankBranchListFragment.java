/*
 * Shows one page of a bank list that arrives through the fragment arguments. init copies the part
 * of the serialized "data" list that belongs to the 1-based page "pos" of size "num". It then
 * locks the RecyclerView against scrolling and waits for the first global layout, so the adapter
 * can be built with the list's measured height. No request is made here, so onSuccess and onReLoad
 * are empty.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.moneyhouse.BankBranchAdapter;
import com.synelio.financialcenter.bean.bindingcard.BankInfoBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

public class BankBranchListFragment extends FinancialCenterParentFragment {

    private RecyclerView mRecyclerView;

    /**
     * Height of the RecyclerView in pixels, known only after its first layout; it is handed to
     * BankBranchAdapter.
     */
    private int mHeight;

    /**
     * Holds only the rows for this page, not the whole list from the arguments.
     */
    private List<BankInfoBean.DataBean> mList;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_bindcard_list;
    }

    @Override
    protected void init(View view) {

        Bundle bundle = getArguments();

        mList = new ArrayList<>();
        if (bundle != null) {

            List<BankInfoBean.DataBean> list  = (List<BankInfoBean.DataBean>) bundle.getSerializable("data");
            // "pos" arrives 1-based, and subtracting one makes page 1 start at index 0. For
            // example, pos 2 and num 4 copy indices 4 to 7.
            int pos = bundle.getInt("pos") - 1;
            int num = bundle.getInt("num");
            // take the slice of the list that belongs to this page
            for(int i = pos*num;i< pos*num + num;i++){

                // Indices past the end are skipped, so a last page with fewer items just gets a
                // shorter list. A pos of 0 gives negative indices, which are all skipped and leave
                // the page empty.
                if(i >= 0 && i < list.size()) {
                    mList.add(list.get(i));
                }

            }

        }

        mRecyclerView = (RecyclerView) findView(view, R.id.rv_content);

        // Scrolling is turned off in both directions, so the list shows only the rows that fit in
        // its laid-out size.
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

        // the adapter needs the measured height of the list
        final ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is removed on its first call, so the adapter is created once and
                // later layout passes do not rebuild it.
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Reading the height in init, before layout, would give 0.
                mHeight = mRecyclerView.getHeight();

                BankBranchAdapter bankBranchAdapter = new BankBranchAdapter(mActivity,mList,mHeight);

                mRecyclerView.setAdapter(bankBranchAdapter);
            }
        });


    }

    @Override
    public void onSuccess(CommonClass entity, int what) {

    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means this fragment supplies no custom transition animation, whatever the
        // parent class would return.
        return null;
    }
}
