/*
 * Shows one page of chosen goods attributes as a fixed grid of three columns. loadDatas copies the
 * slice of the full "data" list that belongs to page pos. It then waits for the RecyclerView's
 * first layout to learn its size, and only then builds the adapter through setHeight, passing that
 * measured height and width.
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
import com.synelio.resource_center.adapter.rules.GoodsSelectAttributeAdapter;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性已选择fragment
 */

public class GoodsAttributesHaveChosenSelectChildFragment extends ResourceCenterParentFragment
         {
    /**
     * Full list from the arguments; mData holds only this page's slice of it.
     */
    public List<GoodsAttributesBean.ListBean> tagBeanList=new ArrayList<>();
    public RecyclerView mRvContent;
    public List<GoodsAttributesBean.ListBean> mData=new ArrayList<>();
    public GoodsSelectAttributeAdapter mAdapter;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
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
         mRvContent = (RecyclerView) findView(view, R.id.rv_content);
         // Scrolling is disabled in both directions, so the grid shows only what fits within its
         // measured size.
         mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3) {
             @Override
             public boolean canScrollVertically() {
                 return false;
             }

             @Override
             public boolean canScrollHorizontally() {
                 return false;
             }
         });
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        tagBeanList = bundle.getParcelableArrayList("data");

        mData = new ArrayList<>();
        int pos = bundle.getInt("pos");
        int num = bundle.getInt("num");
        // Takes indices from pos*num up to, but not including, pos*num+num, and skips any index
        // outside the list. For example, pos 1 and num 24 on a 30-item list yields items 24 to 29.
        for (int i = pos * num; i < pos * num + num; i++) {
            if (i < 0 || i >= tagBeanList.size()) continue;
            mData.add(tagBeanList.get(i));
        }
           ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the adapter is built only once, on the first layout
                        // pass.
                        observer.removeGlobalOnLayoutListener(this);
                        setHeight(mRvContent.getHeight(),mRvContent.getWidth());
                    }
                });

    }

    public void setHeight(int height,int Width){
        // Each call replaces any earlier adapter; height and width are the RecyclerView's measured
        // size in pixels.
        mAdapter = new GoodsSelectAttributeAdapter(mActivity,mData,height,Width);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
