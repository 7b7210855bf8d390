/*
 * Shows a PC-login error screen whose only action is to close itself. The close icon and the
 * acknowledge button share one listener, and either of them finishes the activity.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.usercenter.R;

@Route(path = "/UserCenter/PCLoginErrorActivity")
public class PCLoginErrorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mCloseImg;
    private Button mKnowBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_login_error);
        initView();
        initEvent();
    }

    private void initView() {
        mCloseImg = (ImageView) findView(R.id.iv_close);
        mKnowBtn = (Button) findView(R.id.btn_know);
    }

    private void initEvent() {
        mCloseImg.setOnClickListener(this);
        mKnowBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so any view registered with this listener dismisses the
        // screen.
        finishActivity();
    }
}
