/*
 * Shows the import-success layout as a second fragment, registered under its own ARouter route
 * path. onCreateView inflates the same layout used by ImportCodeSuccessFragment, then initView
 * finds the total-count text and the acknowledge button and routes the button's clicks to this
 * fragment's onClick.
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

@Route(path = "/taskCenter/ImportCodeSuccessFragment1")
public class ImportCodeSuccessFragment1 extends BaseFragment implements View.OnClickListener{
    private View mView;
    private TextView mTvTotal;
    private Button mBtKnow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false returns the layout without adding it to container.
        mView = inflater.inflate(R.layout.fragment_import_code_success, container, false);
        initView();
        return mView;
    }

    /**
     * This method depends on mView, so it must only be called after the inflate in onCreateView.
     */
    private void initView() {
        mTvTotal = findView(mView, R.id.tv_total_num);
        mBtKnow = findView(mView, R.id.bt_know);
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
