/*
 * Shows one page of salesmen in a three-column grid, taking its items from the "perPageList"
 * argument. The adapter receives the RecyclerView's measured height along with the list, so it is
 * created only once that height is known. measureHeight registers a one-shot pre-draw listener
 * that reads the height and passes it to setHeight, which creates and attaches the adapter.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.BRCFCDSelectSalesmanAdapter;
import com.synelio.usercenter.bean.business_relationship.GetRelationSalesmansBean;

import java.util.ArrayList;

/**
 * 业务关系详情业务代表fragment
 */

public class BRCFCDSelectSalesmanListFragment extends BaseFragment {
    private ArrayList<GetRelationSalesmansBean> mDataList;

    private BRCFCDSelectSalesmanAdapter mAdapter;
    private RecyclerView mRvContent;
    /**
     * Set by setHeight so that the height is applied only once even if the listener fires again.
     */
    private boolean isMeasured = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = bundle.getParcelableArrayList("perPageList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate
                (R.layout.fragment_select_distribution_pager_content_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvContent = (RecyclerView) $(R.id.rv_content);
        mRvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        // Three columns, matching the parent's page size of nine.
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
        measureHeight();
    }

    public void measureHeight() {
        //当view从xml文件加载进activity后，立即获取一个view的高度或宽度得到的结果永远是0。
        ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        // The measured height is 0 until layout runs, so it is read just before drawing.
        // The listener removes itself after its first pass.
        observer.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) {
                            setHeight(mRvContent.getMeasuredHeight());
                        }
                        mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {

    }

    /**
     * Returning null replaces whatever animation the base class would supply, so these pages
     * switch without a custom fragment animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void setHeight(int height) {
        isMeasured = true;
        // A later call keeps the first adapter, and the isAdded check avoids using mActivity after
        // detach.
        if (mAdapter == null && isAdded()) {
            mAdapter = new BRCFCDSelectSalesmanAdapter(mActivity, mDataList, height);
            mRvContent.setAdapter(mAdapter);
        }
    }
}
