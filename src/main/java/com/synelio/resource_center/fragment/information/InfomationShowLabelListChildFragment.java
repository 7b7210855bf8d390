/*
 * Shows one page of labels in a three-column, non-scrolling grid. `loadDatas` copies the requested
 * page's slice of the "data" argument into `tagBeanList`, using the 1-based "pos" and page size
 * "num". The adapter is built only after the RecyclerView's first layout pass, so it can be given
 * the measured height and width.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.InfomationLabelAdapter;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;

/**
 * 信息定义打标签
 */

public class InfomationShowLabelListChildFragment extends ResourceCenterParentFragment {

    private RecyclerView mRvContent;
    InfomationLabelAdapter mAdapter;
    private ArrayList<GoodsSelectLabelBean.ListBean> tagBeanList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int i) {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    protected void init(View view) {
        mRvContent=findView(view, R.id.rv_content);
    }

    @Override
    protected void loadDatas() {

        Bundle b=getArguments();
        ArrayList<GoodsSelectLabelBean.ListBean> taskUnits =b.getParcelableArrayList("data");
        int pos =b.getInt("pos")-1;
        int  num =b.getInt("num");
        // Copies indices pos*num to pos*num+num-1 that exist. For example, pos argument 1 and num
        // 30 take indices 0 to 29. With only 12 labels, indices 0 to 11 are taken.
        for (int i = pos* num; i<pos* num +num; i++) {
            if (i<taskUnits.size()&&i>=0){
                tagBeanList.add(taskUnits.get(i));
            }
        }

        // Both scroll directions are disabled, so a page shows only what fits. Three columns are
        // used.
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity,3){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener keeps the adapter from being recreated on every later
                // layout. Measured sizes are zero before this first pass.
                observer.removeGlobalOnLayoutListener(this);
                setHeight(mRvContent.getHeight(),mRvContent.getWidth());
            }
        });
    }

    /**
     * Builds the adapter with the grid's measured size so it can lay out the labels for that
     * space. The adapter uses the already-filled `tagBeanList`.
     */
    public void setHeight(int  height,int  Width) {
        mAdapter = new InfomationLabelAdapter(mActivity, tagBeanList,height,Width);
        mRvContent.setAdapter(mAdapter);
    }

}
