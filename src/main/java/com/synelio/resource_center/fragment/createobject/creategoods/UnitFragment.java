/*
 * Shows one page of selectable unit entries in a fixed four-column grid, with a button that opens
 * NewUnitFragment for the same owner. loadDatas cuts the page out of the full "data" list in the
 * arguments, using the 1-based "pos" and the page size "num", then waits for the grid's first
 * layout. Only then does setHeight build the UnitAdapter with the measured height and width.
 * ownerUkid and unitUkid are read from the arguments in init and used later by the add button and
 * setHeight.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.UnitAdapter;
import com.synelio.resource_center.bean.goods.SelectionUnitBean;
import com.synelio.resource_center.fragment.maintenanceunit.NewUnitFragment;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位
 */
public class UnitFragment extends ResourceCenterParentFragment {

    private RecyclerView mRvContent;
    private TextView mAddUnit;

    UnitAdapter mAdapter;
    /**
     * Holds the items for this page only; loadDatas clears and refills it, and setHeight hands
     * this same list to the adapter.
     */
    private List<SelectionUnitBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();

    private String ownerUkid;
    private String unitUkid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_unit_objectst;
    }

    @Override
    protected void init(View view) {

        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
        mAddUnit = (TextView) findView(view, R.id.tv_add_unit);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            unitUkid = bundle.getString("unitUkid");
        }

        mAddUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Bundle tells NewUnitFragment that it was opened from here and which
                // owner the new unit belongs to.
                Bundle bundle = new Bundle();
                bundle.putString("from", "UnitFragment");
                bundle.putString("ownerUkid", ownerUkid);
                NewUnitFragment unitFragment = new NewUnitFragment();
                unitFragment.setArguments(bundle);
                pushFragment(unitFragment);
            }
        });

    }

    /**
     * Runs once the grid has been measured; each call builds a new adapter sized from the given
     * height and width and replaces any adapter already on the list.
     */
    public void setHeight(int height, int Width) {

        mAdapter = new UnitAdapter(mActivity, tagBeanList, height, Width, unitUkid);

        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {


    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    protected void loadDatas() {

        Bundle bundle = getArguments();
        List<SelectionUnitBean.EmptyIdentifierBean> identifierBeanList = bundle.getParcelableArrayList("data");
        if (identifierBeanList == null) {
            return;
        }
        // "pos" is 1-based, so it is shifted to a 0-based page index; for example, pos 2 with num
        // 8 gives indices 8 to 15, while a missing pos (0) gives -8 to -1, which are all skipped.
        int second = bundle.getInt("pos");
        second--;
        int limit = bundle.getInt("num");

        //从所有数据里找到应本页面显示的对象
        tagBeanList.clear();
        for (int i = second * limit; i < second * limit + limit; i++) {
            // The range check drops indices past the end of the list, so the last page may hold
            // fewer than num items.
            if (i >= 0 && i < identifierBeanList.size()) {
                SelectionUnitBean.EmptyIdentifierBean tagBean = identifierBeanList.get(i);
                tagBeanList.add(tagBean);
            }
        }

        // Scrolling is turned off in both directions so the page shows only its own slice in a
        // fixed grid of four columns.
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes setHeight run for the first layout only;
                // otherwise every later layout pass would rebuild the adapter.
                observer.removeGlobalOnLayoutListener(this);
                setHeight(mRvContent.getHeight(), mRvContent.getWidth());
            }
        });

        // On a first load mAdapter is still null and the adapter arrives later from setHeight; on
        // later loads the existing adapter is reattached at once.
        if (mAdapter != null) {
            mRvContent.setAdapter(mAdapter);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
