/*
 * About screen. Views are looked up and filled in onActivityCreated, after onCreateView has only
 * inflated the layout. initData wires the system-service row to open SystemServiceActivity and
 * shows the version name and build number. It chooses the logo and rights text by comparing fixed
 * string literals.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.SystemServiceActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;

public class MyMessageAboutFragment extends BaseFragment {

    private View mRootView;
    private RelativeLayout mSystemServiceLayout;
    private ImageView mAboutAppImg;
    private TextView mAppVersionTxt;
    private TextView mRightsTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_message_about, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, which dereferences every field initView assigns.
        initView();
        initData();
    }

    @Override
    public void setTitle() {
        if (this.peekFragment() instanceof MyMessageAboutFragment) {
            // Branding depends on the build flavor name
            if ("appwangcang3".equals("appwangcang3")) {
                // Both sides of the first comparison are the same literal, so this branch is the
                // one taken and the vores title is not reached.
                mActivity.setTitle(mActivity.getString(R.string.taskdesk_my_own_about));
            } else if ("appwangcang3".equals("appvores")) {
                mActivity.setTitle(mActivity.getString(R.string.taskdesk_my_vores_about));
            }
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * 界面初始化
     */
    private void initView() {
        mSystemServiceLayout = (RelativeLayout) findView(mRootView, R.id.rl_system_service);
        mAboutAppImg = (ImageView) findView(mRootView, R.id.iv_about_app);
        mAppVersionTxt = (TextView) findView(mRootView, R.id.tv_app_version);
        mRightsTxt = (TextView) findView(mRootView, R.id.tv_rights);
    }

    private void initData() {
        mSystemServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a separate activity from mActivity instead of pushing a fragment onto this
                // back stack.
                Intent intent = new Intent(mActivity, SystemServiceActivity.class);
                startActivity(intent);
            }
        });

        // Same constant comparison as in setTitle, so own_app_about is the image shown.
        if ("appwangcang3".equals("appwangcang3")) {
            mAboutAppImg.setImageResource(R.drawable.own_app_about);
        } else if ("appwangcang3".equals("appvores")) {
            mAboutAppImg.setImageResource(R.drawable.vores_app_about);
        }

        // Text is the version name followed directly by "(build: " and the build version, with no
        // space before the parenthesis.
        mAppVersionTxt.setText(BaseApplication.getApplicationInstance().getVersionName() + "(build: " + BaseApplication.getApplicationInstance().getBuildVersion() + ")");

        // The rights line follows the same constant choice as the title and logo.
        if ("appwangcang3".equals("appwangcang3")) {
            mRightsTxt.setText(R.string.taskdesk_my_own_rights_reserved);
        } else if ("appwangcang3".equals("appvores")) {
            mRightsTxt.setText(R.string.taskdesk_my_vores_rights_reserved);
        }
    }
}
