/*
 * A subclass of DeskDrawerSeriesFragment that keeps its layout, group building and selection
 * handling, but overrides the item, row, reset and complete hooks so each click goes to an
 * optional caller-set listener instead of an EventBus post. The base onClick still clears
 * selections before onResetClicked runs, and still hides the drawer after onCompleteClicked. A
 * listener left null makes its click do nothing beyond the base's own state changes.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.filter.SeriesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑筛选栏（回调版）：与 DeskDrawerSeriesFragment 相同的界面，但重置、完成、选项点击、
 * 箭头行和三角行的点击都通过监听回调给调用方，不发送事件。
 */
public class CustomDeskDrawerSeriesFragment extends DeskDrawerSeriesFragment {

    private OnDeskDrawerActionClickListener mActionListener;
    private OnDeskDrawerItemClickListener mItemListener;
    private OnDeskDrawerArrowClickListener mArrowListener;
    private OnDeskDrawerTriangleClickListener mTriangleListener;

    /**
     * Mirrors the base factory so the caller gets this subtype. A null list becomes an empty one,
     * so buildAll and the hooks never iterate null.
     */
    public static CustomDeskDrawerSeriesFragment newInstance(List<SeriesBean> list) {
        CustomDeskDrawerSeriesFragment fragment = new CustomDeskDrawerSeriesFragment();
        fragment.setArguments(new Bundle());
        fragment.mSeriesList = list == null ? new ArrayList<SeriesBean>() : list;
        return fragment;
    }

    public void setOnDeskDrawerActionClickListener(OnDeskDrawerActionClickListener listener) {
        mActionListener = listener;
    }

    public void setOnDeskDrawerItemClickListener(OnDeskDrawerItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnDeskDrawerArrowClickListener(OnDeskDrawerArrowClickListener listener) {
        mArrowListener = listener;
    }

    public void setOnDeskDrawerTriangleClickListener(OnDeskDrawerTriangleClickListener listener) {
        mTriangleListener = listener;
    }

    /**
     * Replaces the base behaviour entirely, so a listener set through the inherited setter
     * overload is never called. When this runs, the selection has already been changed and the
     * group redrawn.
     */
    @Override
    protected void onItemClicked(View view, int position, String seriesTitle, boolean isSelected) {
        if (mItemListener != null) {
            mItemListener.onDeskItemClick(view, position, seriesTitle, isSelected);
        }
    }

    /**
     * Rows are only built for TYPE_ARROW and TYPE_TRIANGLE groups, so these two branches cover
     * every row click. The TextView passed on is the live subtitle view. Text a listener writes
     * into it lasts only until that group is refilled, because a refill re-reads mSubTitles;
     * setSubTitle keeps text across rebuilds.
     */
    @Override
    protected void onRowClicked(int type, TextView subTitle, int key) {
        if (type == TYPE_ARROW && mArrowListener != null) {
            mArrowListener.onDeskArrowClick(subTitle, key);
        } else if (type == TYPE_TRIANGLE && mTriangleListener != null) {
            mTriangleListener.onDeskTriangleClick(subTitle, key);
        }
    }

    @Override
    protected void onResetClicked() {
        if (mActionListener != null) {
            mActionListener.resetClick();
        }
    }

    @Override
    protected void onCompleteClicked() {
        if (mActionListener != null) {
            // Passes the fragment's own series list, not a copy, with the selections as the user
            // left them.
            mActionListener.completeClick(mSeriesList);
        }
    }

    public interface OnDeskDrawerActionClickListener {
        void resetClick();

        void completeClick(List<SeriesBean> list);
    }

    public interface OnDeskDrawerItemClickListener {
        /**
         * @param view       选项的 view
         * @param position   选项在组内的位置
         * @param title      所在组的标题
         * @param isSelected 点击后是否选中
         */
        void onDeskItemClick(View view, int position, String title, boolean isSelected);
    }

    public interface OnDeskDrawerArrowClickListener {
        /**
         * @param textView 行右侧的副标题，选择后由调用方填写
         * @param position 行的标识（FilterBean 的 data 为整数时取该值，否则为组的位置）
         */
        void onDeskArrowClick(TextView textView, int position);
    }

    public interface OnDeskDrawerTriangleClickListener {
        void onDeskTriangleClick(TextView textView, int position);
    }
}
