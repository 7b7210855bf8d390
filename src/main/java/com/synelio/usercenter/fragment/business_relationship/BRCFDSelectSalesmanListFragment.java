/*
 * Shows one page of salesman items in a three-column grid whose adapter is sized from the list's
 * measured height. onCreate reads the page's items from the "perPageList" argument, onViewCreated
 * sets up the RecyclerView, and measureHeight then waits for the first pre-draw pass before
 * setHeight builds the adapter. Item taps are forwarded to the host's OnButtonClickedListener
 * without their position or data.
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
import com.synelio.usercenter.adapter.BRCFDSelectSalesmanAdapter;
import com.synelio.usercenter.bean.business_relationship.GetRelationSalesmansBean;

import java.util.ArrayList;

public class BRCFDSelectSalesmanListFragment extends BaseFragment implements View.OnClickListener, BRCFDSelectSalesmanAdapter.OnItemClickListener {

    private RecyclerView mRvContent;
    private ArrayList<GetRelationSalesmansBean> mDataList;
    private BRCFDSelectSalesmanAdapter mAdapter;
    /**
     * Set by setHeight so the pre-draw listener builds the adapter once. The listener removes
     * itself after its first pass.
     */
    private boolean isMeasured = false;
    private OnButtonClickedListener mButtonClickedListener;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        this.mButtonClickedListener = onButtonClickedListener;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDataList = args.getParcelableArrayList("perPageList");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_select_distribution_pager_content_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvContent = $(R.id.rv_content);
        mRvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
        measureHeight();
    }


    /**
     * Registers a pre-draw listener so the height is read after layout has measured the
     * RecyclerView; before the first measure pass getMeasuredHeight returns 0.
     */
    public void measureHeight() {
        ViewTreeObserver vto = mRvContent .getViewTreeObserver();
        vto.addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {

                if (!isMeasured) {
                    setHeight(mRvContent.getMeasuredHeight());
                }
                // The listener removes itself on its first call whether or not setHeight ran, so
                // later redraws never rebuild the adapter.
                mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);

                // Returning true lets the current frame go on to draw.
                return true;
            }
        });

    }


    @Override
    public void requestDatas() {

    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Public, so a caller can pass a height itself; once isMeasured is set, the pre-draw pass
     * skips its own call. The adapter is built at most once and only while the fragment is
     * attached, because mActivity is handed to it.
     */
    public void setHeight(int height) {
        isMeasured = true;
        if (mAdapter == null && isAdded()) {
            mAdapter = new BRCFDSelectSalesmanAdapter(mActivity, mDataList, height);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }


    /**
     * Both the position and the data are ignored, so the host only learns that some item was
     * tapped.
     */
    @Override
    public void ItemClickListener(int position, View v, GetRelationSalesmansBean data) {

        if (mButtonClickedListener != null)
            mButtonClickedListener.onButtonClicked();
    }

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

}
