/*
 * Shows a parcelable list of items from the arguments in a three-column grid. A button click on an
 * item toggles its isSelected flag, and a click on its time label opens a popup with the card name
 * and the start and end dates. The adapter needs the RecyclerView's laid-out height, so it is
 * built inside a global layout listener that removes itself after its first run. Each toggle
 * updates the item, calls the optional OnButtonClickedListener and then redraws the grid. For a
 * time label, the remainder the adapter passes back picks one of three popup layouts and its
 * offset below the label.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AuthorityDistributeRvAdapter;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityWrapItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * mDataList 是个引用，与 mRvAdapter 里的 mDataList 是同一个
 */
public class AuthorityDistributeListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private AuthorityDistributeRvAdapter mRvAdapter;
    /**
     * Read from the arguments in onCreate. Without arguments it stays null and the adapter
     * receives null.
     */
    private List<AuthorityWrapItemBean> mDataList;
    private EasyPopupWindow mEasyPopupWindow;
    private View mFlCard;
    /**
     * This listener is optional. When it is null, toggles still update the items and the grid but
     * notify no one.
     */
    private OnButtonClickedListener mButtonClickedListener;

    /**
     * Called after the item's isSelected has already been flipped, so the host sees the new state
     * in the items.
     */
    public interface OnButtonClickedListener{
        void onButtonClicked();
    }

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        this.mButtonClickedListener = onButtonClickedListener;
    }

    public static AuthorityDistributeListFragment newInstance(ArrayList<AuthorityWrapItemBean> list) {
        AuthorityDistributeListFragment fragment = new AuthorityDistributeListFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that onCreate reads.
        bundle.putParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = bundle.getParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = $(R.id.rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        //动态拿到RecyclerView的高度，然后设置给adapter, 来解决mRecyclerView的高度问题。

        //不能直接获取RecyclerView的高度，必须等它全部加载之后才能获取
        ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on the first layout pass, when getHeight() returns the laid-out height
                // instead of 0.
                mRvAdapter = new AuthorityDistributeRvAdapter(mDataList, mRecyclerView.getHeight());
                mRvAdapter.setOnItemClickListener(new AuthorityDistributeRvAdapter.OnItemClickListener() {
                    @Override
                    public void onButtonClicked(int position) {
                        // Flips the flag in place on the item at that position, so a second click
                        // on the same item flips it back.
                        AuthorityWrapItemBean item = mDataList.get(position);
                        if (item.isSelected) {
                            item.isSelected = false;
                        } else {
                            item.isSelected = true;
                        }

                        if (mButtonClickedListener != null) {
                            mButtonClickedListener.onButtonClicked();
                        }
                        // Rebinds every cell, not just the one that was clicked.
                        mRvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onTimeLabelClicked(View timeLableView, int remainder, int position) {
                        // Remainders 0, 1 and 2 choose the left, middle and right popup layouts.
                        // Any other value shows no popup.
                        switch (remainder) {
                            case 0:
                                View rootView0 = View.inflate(getContext(), R.layout.pop_up_authority_distribute_left, null);
                                createEasyPopupWindow(rootView0, mDataList.get(position));
                                // Left layout: shifted 16dp to the left of the label's left edge.
                                mEasyPopupWindow.showAsDropDown(timeLableView, -ConvertUtils.dip2px(getContext(), 16), 0);
                                break;
                            case 1:
                                View rootView1 = View.inflate(getContext(), R.layout.pop_up_authority_distribute_middle, null);
                                createEasyPopupWindow(rootView1, mDataList.get(position));
                                // Middle layout: shifted left by half the popup view's measured
                                // width, then 10dp back to the right.
                                mEasyPopupWindow.showAsDropDown(timeLableView, -rootView1.getMeasuredWidth() / 2 + ConvertUtils.dip2px(getContext(), 10), 0);
                                break;
                            case 2:
                                View rootView2 = View.inflate(getContext(), R.layout.pop_up_authority_distribute_right, null);
                                createEasyPopupWindow(rootView2, mDataList.get(position));
                                // Right layout: shown in the default drop-down position under the
                                // label.
                                mEasyPopupWindow.showAsDropDown(timeLableView);
                                break;
                        }
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // Removing the listener makes this run only once. Otherwise each later layout pass
                // would build a new adapter and reset the grid.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Fills the popup's text view with the card name, start date and end date on three lines. It
     * then builds a new popup that replaces mEasyPopupWindow, and callers show it right after.
     */
    private void createEasyPopupWindow(View rootView, AuthorityWrapItemBean itemBean) {
        TextView tvTime = (TextView) rootView.findViewById(R.id.tv);
        String cardName = itemBean.mItemBean.cardName;
        String validDate = itemBean.mItemBean.validDateStr;
        String invalidDate = itemBean.mItemBean.invalidDateStr;
        tvTime.setText(String.format("%s\n开始时间：%s\n结束时间：%s", cardName, validDate, invalidDate));

        // Touching outside the popup hides it, and the background alpha is set to 0.6.
        mEasyPopupWindow = new EasyPopupWindow.Builder(getActivity())
                .setView(rootView)
                .setOutsideTouchHide(true)
                .setBackgroundAlpha(0.6f)
                .create();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }
}
