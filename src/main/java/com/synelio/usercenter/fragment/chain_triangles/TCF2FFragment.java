/*
 * Shows a face-to-face invite QR code built from the inviteUrl argument and waits for a
 * ScanCodeEvent on the EventBus. When a scan arrives, it flags the matching role on
 * TriangulationChainFragment and replaces itself with a TCSuccessFragment. onActivityCreated binds
 * the views and registers the EventBus subscription, which onDestroy removes. requestDatas reads
 * the arguments and fills the QR image and the second text line, so initView must have run before
 * it.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.ScanCodeEvent;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.constant.UserCenterConstant;

import de.greenrobot.event.EventBus;

public class TCF2FFragment extends BaseFragment implements View.OnClickListener{
    private View mView;
    private ImageView mIvQrCode;
    private TextView mContent1Tv;
    private TextView mContent2Tv;
    private String inviteCode;
    private String inviteUrl;
    private int from;
    private int authType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent and kept in mView, which initView then
        // searches for its child views.
        mView = View.inflate(getActivity(), R.layout.fragment_tc_f2f, null);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initEvent; without it the bus keeps a reference to this
        // fragment and keeps delivering scan results to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mIvQrCode = (ImageView)mView.findViewById(R.id.iv_qr_code);
        mContent1Tv = (TextView)mView.findViewById(R.id.content1_tv);
        mContent2Tv = (TextView)mView.findViewById(R.id.content2_tv);
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the title, so this one does not overwrite the
        // title of a screen pushed above it.
        if (peekFragment() instanceof TCF2FFragment) {
            mActivity.setTitle(getResources().getString(R.string.set_triangular_management));
        }

    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        from = bundle.getInt("from", 0);
        inviteCode = bundle.getString("inviteCode");
        inviteUrl = bundle.getString("inviteUrl");
        authType = bundle.getInt("authType");
        refreshQRCode(inviteUrl);
        // authType 20 shows the managers text and 21 the monitoring text; any other value leaves
        // the layout's default text.
        if (authType == 20) {
            mContent2Tv.setText(getResources().getString(R.string.sweep_code_level_managers));
        }
        if (authType == 21) {
            mContent2Tv.setText(getResources().getString(R.string.sweep_code_level_monitoring));
        }
    }

    private void refreshQRCode(String content) {
        Bitmap bitmap = QRCodeUtils.createQRCode(content);
        mIvQrCode.setImageBitmap(bitmap);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. authType 20
     * marks hasAT, and every other value marks hasSV.
     */
    public void onEventMainThread(ScanCodeEvent event) {
        String message = event.getResult();
        if (authType == 20) {
            TriangulationChainFragment.hasAT = true;
        } else {
            TriangulationChainFragment.hasSV = true;
        }

        TCSuccessFragment tcSuccessFragment = new TCSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", UserCenterConstant.TYPE_F2F);
        bundle.putInt("from", from);
        bundle.putString("message", message);
        bundle.putString("manageType", getArguments().getString("manageType"));
        tcSuccessFragment.setArguments(bundle);
        // This screen is popped before the success screen is pushed, so going back does not return
        // to the QR code.
        popFragment();
        pushFragment(tcSuccessFragment);
    }
}
