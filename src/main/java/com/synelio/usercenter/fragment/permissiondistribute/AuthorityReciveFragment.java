/*
 * Shows a scanned permission offer and lets the current user accept it. loadDatas parses the JSON
 * argument into an AuthorityReceiveBean. It fills the avatar, a sentence with the user name in
 * colour and the number of offered permissions, then attaches the list and receive handlers.
 * Receiving posts either the b2b or the c2c auth request under one request code, and onSuccess
 * pushes the success screen when the reply code is "0".
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityReceiveBean;
import com.synelio.usercenter.fragment.virtual_business.ReceivePermissionListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/AuthorityReciveFragment")
public class AuthorityReciveFragment extends BaseTitleFragment {
    /**
     * Request code given to both httpPost calls and matched in onSuccess.
     */
    private static final int REQUEST_PERMISSION_DISTRIBUTE = 0;
    private TextView mTv;
    private View mBtnReceive;
    private AuthorityReceiveBean mAuthorityReceiveBean;
    private CircleImageView mIvAvatar;
    private RelativeLayout mCountLayout;
    private TextView mCountTxt;

    public static AuthorityReciveFragment newInstance() {
        AuthorityReciveFragment fragment = new AuthorityReciveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentId() {
        return R.layout.fragment_receive_authority;
    }

    @Override
    public void initView(View view) {
        mTv = (TextView) $(R.id.tv);
        mBtnReceive = $(R.id.btn_receive);
        mIvAvatar = (CircleImageView) $(R.id.iv_avatar);
        mCountLayout = (RelativeLayout) $(R.id.rl_count);
        mCountTxt = (TextView) $(R.id.tv_count);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("key_scan_authority");
            // The argument holds JSON text; all four checked fields must be non-null, or the
            // screen is left unfilled and no click listeners are attached.
            mAuthorityReceiveBean = JSON.parseObject(data, AuthorityReceiveBean.class);
            if (mAuthorityReceiveBean != null && mAuthorityReceiveBean.businessName != null
                    && mAuthorityReceiveBean.auUserName != null && mAuthorityReceiveBean.authNames != null) {
                ImageloaderUtils.displayImg(mAuthorityReceiveBean.faceUrl, mIvAvatar);
                String userName = mAuthorityReceiveBean.auUserName;
                String businessName = mAuthorityReceiveBean.businessName;
                // The sentence starts with businessName and a space, so the user name begins at
                // businessName.length() + 1.
                SpannableString ss = new SpannableString(String.format("%s %s 要分配权限给你", businessName, userName));
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_color_c1_405ec1));
                // Example: businessName "ABC" and userName "Li" colour characters 4 to 6 (end
                // exclusive), exactly the user name.
                ss.setSpan(yellowSpan, businessName.length() + 1, businessName.length() + 1 + userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTv.setText(ss);
                // The permission count is turned into a string before formatting with the
                // revoke-count resource.
                mCountTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_permission_revoke_count), mAuthorityReceiveBean.authNames.size() + ""));

                mCountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReceivePermissionListFragment receivePermissionListFragment = new ReceivePermissionListFragment();
                        Bundle bundle = new Bundle();
                        // The cast requires the parsed authNames list to be Serializable at
                        // runtime.
                        bundle.putSerializable("permissionList", (Serializable) mAuthorityReceiveBean.authNames);
                        receivePermissionListFragment.setArguments(bundle);
                        pushFragment(receivePermissionListFragment, true);

                    }
                });
                mBtnReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When StringUtils.isNoneNullString accepts beBusinessId, the b2b call is
                        // sent with that id and the MAINTAIN_OFFLINE_PARTNER task type; otherwise
                        // the c2c call is sent with AUTH_ITEM.
                        if(StringUtils.isNoneNullString(mAuthorityReceiveBean.beBusinessId)) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("auUserId", mAuthorityReceiveBean.auUserId);
                            params.put("beBusinessId", mAuthorityReceiveBean.beBusinessId);
                            List<String> list = new ArrayList<>();
                            // beUserIds is a one-element list holding the logged-in user's id from
                            // preferences, so each tap grants only to the current user.
                            list.add(sp.getValue("sp_user_id"));
                            params.put("beUserIds", list);
                            params.put("businessId", mAuthorityReceiveBean.businessId);
                            params.put("operationType", "AWARD");
                            params.put("processId", mAuthorityReceiveBean.processId);
                            params.put("taskType", "MAINTAIN_OFFLINE_PARTNER");
                            httpPost("router/api?method=unified.b2bAuth&version=1.0.0", params, REQUEST_PERMISSION_DISTRIBUTE, true, null);
                        }else{
                            Map<String, Object> params = new HashMap<>();
                            params.put("auUserId", mAuthorityReceiveBean.auUserId);
                            List<String> list = new ArrayList<>();
                            list.add(sp.getValue("sp_user_id"));
                            params.put("beUserIds", list);
                            params.put("businessId", mAuthorityReceiveBean.businessId);
                            params.put("operationType", "AWARD");
                            params.put("processId", mAuthorityReceiveBean.processId);
                            params.put("taskType", "AUTH_ITEM");
                            httpPost("router/api?method=unified.c2cAuth&version=1.0.0", params, REQUEST_PERMISSION_DISTRIBUTE, true, null);
                        }

                    }
                });
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.permission_receive);
    }

    @Override
    public void onSuccess(CommonClass response, int what) {
        switch (what) {
            case REQUEST_PERMISSION_DISTRIBUTE:
                // A code of "0" pushes the success screen; any other code shows the server message
                // as a toast and the user stays on this screen.
                if (TextUtils.equals("0", response.getCode())) {
                    if ("0".equals(response.getCode())) {
                        pushFragment(new AuthorityReceiveSuccessFragment(), true);
                    }
                } else {
                    toast(response.getMsg());
                }
                break;
        }
    }
}
