/*
 * Shows a notice that permissions are being assigned to the current user, built from a JSON
 * payload in the fragment arguments. onCreate parses the payload into mAuthNotificationBean.
 * onViewCreated then binds the avatar, a message with the user name colored, and a result line
 * chosen by status. It also wires two buttons that push detail pages keyed by the payload's
 * processId. Without a payload the views stay unfilled and only the dismiss button does anything.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthNotificationBean;

/**
 * Description:权限分配结果通知
 */
@Route(path = "/UserCenter/AuthNotificationFragment")
public class AuthNotificationFragment extends BaseFragment {
    private CircleImageView mIvAvatar;
    private TextView mTv;
    private View mBtnIKnow;
    private Button mBtnAllAuthority;
    private Button mBtnNotSuccessAuthority;
    private TextView mTvAuthorityResult;
    /**
     * Parsed payload. It is null when there are no arguments, and then every binding step in
     * onViewCreated except the dismiss button is skipped.
     */
    private AuthNotificationBean mAuthNotificationBean;

    /**
     * Builds the fragment with an empty arguments bundle that carries no payload key, so a caller
     * must add "key_authority_notification" before onCreate for content to appear.
     */
    public static AuthNotificationFragment newInstance() {
        AuthNotificationFragment fragment = new AuthNotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The payload is a JSON string stored under this key and mapped onto
            // AuthNotificationBean by fastjson.
            String msg = bundle.getString("key_authority_notification");
            mAuthNotificationBean = JSON.parseObject(msg, AuthNotificationBean.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_auth, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mIvAvatar = (CircleImageView) $(R.id.iv_avatar);
        mTv = (TextView) $(R.id.tv);
        mBtnIKnow = $(R.id.btn_i_know);
        mBtnAllAuthority = (Button) $(R.id.btn_all_authority);
        mBtnNotSuccessAuthority = (Button) $(R.id.btn_not_success_authority);
        mTvAuthorityResult = (TextView) $(R.id.tv_authority_result);

        // The dismiss button pops this fragment and is wired whether or not a payload exists.
        mBtnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });

        if (null != mAuthNotificationBean) {
            //设置头像
            ImageloaderUtils.displayImg(mAuthNotificationBean.msg.faceUrl, mIvAvatar);
            final String userName = mAuthNotificationBean.msg.auUserName;
            String businessName = mAuthNotificationBean.msg.businessName;
            // Declared final so the click listeners below can capture it; both detail pages
            // receive the same process id.
            final String processId = mAuthNotificationBean.msg.processId;
            // The message is businessName, one space, userName, then fixed text; the span offsets
            // below depend on this layout.
            SpannableString spannableString = new SpannableString(String.format("%s %s 要分配权限给你", businessName, userName));
            // The span skips businessName and the space and covers only the user name: a
            // 4-character businessName and a 3-character userName give indices 5 to 8.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_color_c1_405ec1));
            //改变文本颜色
            spannableString.setSpan(colorSpan, businessName.length() + 1, businessName.length() + 1 + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTv.setText(spannableString);

            // Only status 0 and 2 set the result line; any other value leaves its layout text and
            // keeps both buttons visible.
            int status = mAuthNotificationBean.msg.status;
            switch (status) {
                // Nothing failed, so the failed-permissions button is hidden and only authTotal is
                // reported.
                case 0:
                    //分配成功
                    mBtnNotSuccessAuthority.setVisibility(View.GONE);
                    mTvAuthorityResult.setText(String.format("共%s个权限, 所有权限均分配成功", mAuthNotificationBean.msg.authTotal));
                    break;
                case 2:
                    //具体是哪些权限分配失败，在“有权限分配失败的”页面展示
                    mTvAuthorityResult.setText(String.format("共%s个权限, 部分权限未分配成功", mAuthNotificationBean.msg.authTotal));
                    break;
                default:
                    break;
            }
            mBtnAllAuthority.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //所有权限
                    pushFragment(AuthorityDistributeAllAuthDetailPageFragment.newInstance(processId));
                }
            });
            mBtnNotSuccessAuthority.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //有权限分配失败的
                    pushFragment(AuthorityDistributeFailAuthDetailPageFragment.newInstance(processId, 1));
                }
            });
        }
    }

    @Override
    public void setTitle() {
        // The title changes only while peekFragment() returns this fragment, so a call made while
        // another page is on top keeps that page's title.
        if (peekFragment() instanceof AuthNotificationFragment) {
            mActivity.setTitle("权限分配");
        }
    }

    /**
     * Empty because all content comes from the arguments, not the network.
     */
    @Override
    public void requestDatas() {

    }
}
