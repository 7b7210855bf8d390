/*
 * Shows a message screen whose text is chosen by the int argument key_type: 0 shows the
 * permission-setting error text and 1 shows the permission-changed text. Any other value leaves
 * the layout's default text. The back button is hidden while the screen exists, and the screen
 * loads no data.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;

/**
 * 权限分配发生改变 设置错误 显示的界面
 */
public class PermissionNotFoundFragment extends BaseFragment {


    public static final String KEY_TYPE = "key_type";
    private TextView mTvDesc;
    private int mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, and mType also stays 0 without arguments,
            // so both cases show the setting-error text.
            mType = arguments.getInt(KEY_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permission_notfound, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTvDesc = (TextView) $(R.id.tv_desc);
        ((BaseCardDeskActivity)mActivity).hideBackBt();
        // Values other than 0 and 1 leave mTvDesc unchanged.
        switch (mType) {
            case 0:   //查看授权错误
                mTvDesc.setText(R.string.permission_setting_error_txt);
                break;
            case 1:
                mTvDesc.setText(R.string.permission_change_text);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PermissionNotFoundFragment) {
            mActivity.setTitle(R.string.receiver_permission);
        }
    }

    @Override
    public void requestDatas() {

    }
}
