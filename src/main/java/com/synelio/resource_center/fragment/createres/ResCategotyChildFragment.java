/*
 * Shows one page of resource categories in a four-column grid that does not scroll. loadDatas
 * copies this page's slice of the list into tagBeanList, then waits for the first layout pass. It
 * then calls setHeight with the measured size, which builds a ResCategoryAdapter over tagBeanList
 * and attaches it. The adapter is therefore only created after layout, not by the time loadDatas
 * returns.
 */
package com.synelio.resource_center.fragment.createres;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.ResCategoryAdapter;
import com.synelio.resource_center.bean.res.ResBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ResCategotyChildFragment extends ResourceCenterParentFragment {
    private RecyclerView mRvContent;
    ResCategoryAdapter mAdapter;
    private List<ResBean.DataBean> tagBeanList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        LogUtils.showInfoLog("INSERT_CATEGORY:commonClass" + what);
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns null instead of deferring to the parent class, so this class supplies no
        // Animation of its own for transitions.
        return null;
    }

    @Override
    protected void init(View view) {
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
    }

    /**
     * Gets the RecyclerView's measured height and width from the layout listener; each call
     * replaces mAdapter with a new one over the same tagBeanList.
     */
    public void setHeight(int height, int Width) {
        LogUtils.showInfoLog("height" + height + "Width" + Width);
        mAdapter = new ResCategoryAdapter(mActivity, tagBeanList, height, Width);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        List<ResBean.DataBean> taskUnits = (List<ResBean.DataBean>) b.getSerializable("data");
        int pos = b.getInt("pos");
        int num = b.getInt("num");
        // Cleared first so that a repeated call does not add the page twice.
        tagBeanList.clear();
        // Page pos covers indices pos*num to pos*num+num-1, and the check drops those past the
        // end. Example: pos 2, num 20 and 45 items take indices 40 to 44, five entries.
        for (int i = pos * num; i < pos * num + num; i++) {
            if (i >= 0 && i < taskUnits.size()) {
                tagBeanList.add(taskUnits.get(i));
            }
        }

        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // the adapter needs the measured size, so it is created after the first layout
        final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the adapter is built once for each listener that
                // is added.
                observer.removeGlobalOnLayoutListener(this);
                setHeight(mRvContent.getHeight(), mRvContent.getWidth());
            }
        });
        // On a first run mAdapter is still null and the listener above supplies it. If setHeight
        // has already run, the existing adapter is attached right away.
        if (mAdapter != null) {
            mRvContent.setAdapter(mAdapter);
        }
    }

}
