/*
 * Shows one page of already chosen labels in a non-scrolling three-column grid. loadDatas copies,
 * from the "data" list, the slice for the 1-based page "pos" holding "num" items. It then waits
 * for the first global layout so the grid's measured height and width can be handed to the adapter
 * in setHeight. The adapter is built only after layout because its sizing needs dimensions that
 * are zero before the view is measured.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.GoodsSelectLabelAdapter;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsLabelHaveChosenSelectChildFragment extends ResourceCenterParentFragment {
    /**
     * Holds the full list read from the arguments, while mData holds only this page's slice of it.
     */
    public List<GoodsSelectLabelBean.ListBean> tagBeanList = new ArrayList<>();
    public GoodsSelectLabelAdapter mAdapter;
    public RecyclerView mRvContent;
    public List<GoodsSelectLabelBean.ListBean> mData = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }


    @Override
    protected void init(View view) {
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
        // Both scroll directions are disabled, so each page stays a fixed grid inside its measured
        // area.
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        tagBeanList = b.getParcelableArrayList("data");
        mData = new ArrayList<>();
        // pos arrives 1-based and is shifted to 0-based; for pos 2 and num 24 the loop takes
        // indices 24 through 47.
        int pos = b.getInt("pos") - 1;
        int num = b.getInt("num");
        for (int i = pos * num; i < (pos * num) + num; i++) {
            // The bounds check drops out-of-range indices. Page 2 of a 30-item list with num 24
            // gets only indices 24 to 29, and a pos of 0 gives indices -24 to -1, which are all
            // skipped.
            if (i >= 0 && i < tagBeanList.size()) {
                mData.add(tagBeanList.get(i));
            }
        }
        final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the adapter is built once, not again on every
                // later layout pass.
                observer.removeGlobalOnLayoutListener(this);
                setHeight(mRvContent.getHeight(), mRvContent.getWidth());
            }
        });
    }

    public void setHeight(int height, int Width) {
        mAdapter = new GoodsSelectLabelAdapter(mActivity, mData, height, Width);
        mRvContent.setAdapter(mAdapter);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null replaces any animation the parent fragment class would supply, leaving
        // the choice to the fragment manager.
        return null;
    }


    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


}
