/*
 * Shows a relationship's remark text. onCreateView only inflates the layout and keeps it in mView.
 * requestDatas then looks up the TextView and fills it from the "remark" argument, so it must run
 * after onCreateView has set mView.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;

/**
 * <p>
 * 业务关系详情之备注模块
 */

public class BRCFCDRemarkFragment extends BaseFragment {
    private View mView;
    private TextView mContentTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container is used to resolve the layout
        // parameters of its root view.
        mView = View.inflate(getActivity(),R.layout.fragment_br_cfcd_remark,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initEvent() {

    }

    private void initView() {
        mContentTv = (TextView) mView.findViewById(R.id.content_tv);
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is the one returned by peekFragment, so a
        // fragment lower in the stack does not overwrite the title of the one on top.
        if (peekFragment() instanceof BRCFCDRemarkFragment) {
            mActivity.setTitle(getString(R.string.user_br_remake));
        }
    }

    @Override
    public void requestDatas() {
        initView();
        initEvent();

        // Bundle.getString returns null when "remark" is absent, and setText then shows empty
        // text.
        mContentTv.setText(getArguments().getString("remark"));
    }



}
