/*
 * Shows one page of money houses in a three-column grid and opens the one chosen. loadDatas cuts
 * this page's slice out of the full list passed as moneyHomeData. It then waits for the first
 * layout to learn the list's height before creating the adapter. A click pushes
 * MoneyHomeChildFragment with the chosen entry, the full list and tasksBean.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.moneyhouse.MoneyHouseAdapter;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *         Description:  钱仓选择列表
 */

public class ChooseMoneyHouseFragment extends FinancialCenterParentFragment implements MoneyHouseAdapter.OnItemClickListener {
    private RecyclerView mRvContent = null;
    private MoneyHouseAdapter mAdapter;
    private int mHeight;
    /**
     * Holds the full list from the arguments, not just this page's slice, and is forwarded on
     * click.
     */
    private List<MoneyHouseInfomationBean.DataBean> data;
    private CardDeskMessageStableCardBean.TasksBean tasksBean;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_recycler_pagers;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChooseMoneyHouseFragment) {
            mActivity.setTitle(getString(R.string.financial_center_enterprise_choose_money_house));
        }

    }

    @Override
    protected void init(View view) {
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
    }

    /**
     * Returning null supplies no custom animation for this fragment's transitions.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    protected void loadDatas() {
        Bundle arg = getArguments();
        final List<MoneyHouseInfomationBean.DataBean> mList = new ArrayList<>();
        if (arg != null) {
            // pos is taken as 1-based. With pos 2 and num 6, pos becomes 1 and the loop copies
            // indices 6 to 11. Indices past the end of the list are skipped, so the last page can
            // be short. Without a pos argument getInt gives 0, every index is negative, and the
            // page stays empty.
            int pos = arg.getInt("pos") - 1;
            int num = arg.getInt("num");
            data = (List<MoneyHouseInfomationBean.DataBean>) arg.getSerializable("moneyHomeData");
            tasksBean = arg.getParcelable("tasksBean");
            for (int i = pos * num; i < pos * num + num; i++) {
                if (i >= 0 && i < data.size()) {
                    mList.add(data.get(i));
                }
            }
        }
        mRvContent.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dip2px(mActivity, 5),
                ConvertUtils.dip2px(mActivity, 5)));
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
        final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        // The adapter is built inside the first layout pass because it needs the list's measured
        // height. Removing the listener first makes this run only once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                observer.removeGlobalOnLayoutListener(this);
                mHeight = mRvContent.getHeight();
                mAdapter = new MoneyHouseAdapter(mActivity, mList, mHeight);
                mRvContent.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(ChooseMoneyHouseFragment.this);

            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void ItemClickListener(int position, View view, MoneyHouseInfomationBean.DataBean data) {
        Bundle arg = new Bundle();
        arg.putSerializable("moneyHomeData", data);
        // this.data is the full list, while the parameter data is the clicked entry.
        arg.putSerializable("moneyHomeDataList", (Serializable) this.data);
        arg.putParcelable("tasksBean",tasksBean);
        MoneyHomeChildFragment moneyHomePageFragment = new MoneyHomeChildFragment();
        moneyHomePageFragment.setArguments(arg);
        pushFragment(moneyHomePageFragment);
    }
}
