/*
 * Shows the screen that follows a successful code import, registered with ARouter under its route
 * path. onCreateView inflates the layout, then initView looks up the total-count text and the
 * acknowledge button inside that inflated view and makes this fragment the button's click
 * listener.
 */
package com.synelio.taskcenter.fragment.creater_code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.taskcenter.R;

@Route(path = "/taskCenter/ImportCodeSuccessFragment")
public class ImportCodeSuccessFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private TextView mTvTotal;
    private Button mBtKnow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_import_code_success, container, false);
        // initView must run after mView is assigned, because findView searches inside that view.
        initView();
        return mView;
    }

    private void initView() {
        mTvTotal = findView(mView, R.id.tv_total_num);
        mBtKnow = findView(mView, R.id.bt_know);
        // This fragment's onClick receives the button's clicks and tells them apart by view id.
        mBtKnow.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_know) {
        }

    }
}
