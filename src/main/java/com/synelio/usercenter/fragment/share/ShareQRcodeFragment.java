/*
 * Shows a QR code encoded from the "ShareMsg" string argument, and a button that flips the card
 * between a front and a back layout. onCreateView reads the argument before calling initView,
 * because initView encodes msg into the bitmap; in the other order the field's initial value would
 * be encoded. The flip button passes the three container views to AnimationUtils.cardTransAnims.
 */
package com.synelio.usercenter.fragment.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.tools.AnimationUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.usercenter.R;

/**
 * 二维码分享界面
 */
@Route(path = "/UserCenter/ShareQRcodeFragment")
public class ShareQRcodeFragment extends BaseFragment {
    private View mView;
    private ImageView mImgShareFragmentqrcode;
    private TextView mTvShareContent;
    /**
     * Overwritten in onCreateView with the "ShareMsg" argument before initView uses it.
     */
    String msg = "";
    private RelativeLayout mainRel;
    private LinearLayout frontLin;
    private RelativeLayout backRel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_qrcode_share, container, false);
        //二维码
        msg = getArguments().getString("ShareMsg");
        initView(mView);
        return mView;
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so a fragment lower on
        // the stack does not overwrite the visible title.
        if (peekFragment() instanceof ShareQRcodeFragment) {
            mActivity.setTitle(mActivity.getResources().getString(R.string.share_qrcode_share));
        }
    }

    private void initView(View mView) {
        mImgShareFragmentqrcode = (ImageView) mView.findViewById(R.id.img_share_fragmentqrcode);
        mTvShareContent = (TextView) mView.findViewById(R.id.tv_share_content);
        mainRel = (RelativeLayout) mView.findViewById(R.id.share_qrcode_rel);
        frontLin = (LinearLayout) mView.findViewById(R.id.share_qrcode_front_lin);
        backRel = (RelativeLayout) mView.findViewById(R.id.share_qrcode_back_layout);
        // Width and height are both 315 dp converted to pixels, so the generated code is square
        // and scales with screen density.
        mImgShareFragmentqrcode.setImageBitmap(QRCodeUtils.createQRCode(msg,
                ConvertUtils.dip2px(getActivity(), 315), ConvertUtils.dip2px(getActivity(), 315)));
        ImageView mIvTrans = (ImageView) mView.findViewById(R.id.iv_trans);

        mIvTrans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The outer layout, front side and back side are handed to the flip animation; the
                // fourth argument is null.
                AnimationUtils.cardTransAnims(mainRel, frontLin, backRel,
                        null);
            }
        });
    }
}
