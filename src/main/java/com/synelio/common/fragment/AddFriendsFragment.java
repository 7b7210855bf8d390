/*
 * Shows the signed-in user's name from shared preferences and a QR code image. requestDatas posts
 * the user info query, and onSuccess builds a bitmap from the qrCode field of the returned JSON
 * and puts it in the image view. A non-zero code or null data shows the server message as a toast
 * instead.
 */
package com.synelio.common.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.tools.QRCodeUtils;

import java.util.HashMap;

/**
 * 添加联系人：显示自己的二维码（userInfoService.getUserInfo的qrCode，与"我的"页签的二维码相同），
 * 对方用扫一扫扫码后即可添加为联系人。
 */
public class AddFriendsFragment extends BaseTitleFragment {

    /**
     * Request tag that onSuccess checks, so replies to other requests are ignored here.
     */
    private static final int GET_USER_INFO = 0;

    private TextView mNameTv;
    private ImageView mQrCodeIv;

    @Override
    public int getContentId() {
        return R.layout.frags_fragment_add_friends;
    }

    @Override
    public void initView(View view) {
        mNameTv = (TextView) findView(view, R.id.tv_add_friends_name);
        mQrCodeIv = (ImageView) findView(view, R.id.iv_add_friends_qr);
        // The name comes from local storage, so it is shown before the network reply arrives.
        mNameTv.setText(sp.getValue(Constant.sp_Person_Name));
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.frags_add_contacts);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        httpPost("router/api?method=userInfoService.getUserInfo&version=1.0.0&t=now()", new HashMap<String, Object>(), GET_USER_INFO);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == GET_USER_INFO) {
            if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                // If the data has no qrCode field, getString yields null, and that null is passed
                // unchanged to createQRCode.
                Bitmap bitmap = QRCodeUtils.createQRCode(JSON.parseObject(commonClass.getData().toString()).getString("qrCode"));
                mQrCodeIv.setImageBitmap(bitmap);
            } else {
                toast(commonClass.getMsg());
            }
        }
    }
}
