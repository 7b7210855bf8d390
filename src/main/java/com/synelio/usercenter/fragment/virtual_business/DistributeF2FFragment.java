/*
 * Shows a QR code for face-to-face permission distribution and counts the scans reported through
 * EventBus. loadDatas draws the code from the "qrCode" argument and keeps the "processUkid"
 * argument. Each AuthScanEvent whose parsed process id matches that id increments the counter.
 * Once at least one scan has matched, the counter and two action buttons are shown: one returns to
 * the permission list for another round, and the other finishes at MaintainOfflinePartnerFragment.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.AuthScanEvent;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.ScanCodeMsgBean;
import com.synelio.usercenter.eventbus_event.CheckedPermissionEvent;

import de.greenrobot.event.EventBus;

public class DistributeF2FFragment extends BaseTitleFragment {
    private ImageView mQrCodeImg;
    private TextView mDescriptionTxt;
    private RelativeLayout mScanLayout;
    private TextView mCountTxt;
    private LinearLayout mOperatorLayout;
    private Button mOtherBtn;
    private Button mFinishBtn;

    /**
     * Process id a scan event must carry to be counted; null when the arguments are absent.
     */
    private String mProcessUkid;
    /**
     * Number of matching scans so far; while it is 0, scan events leave the views as they are.
     */
    private int mCount = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_distribute_f2f;
    }

    @Override
    public void initView(View view) {
        mQrCodeImg = (ImageView) findView(view, R.id.iv_qr_code);
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mScanLayout = (RelativeLayout) findView(view, R.id.rl_scan);
        mCountTxt = (TextView) findView(view, R.id.tv_count);
        mOperatorLayout = (LinearLayout) findView(view, R.id.ll_operator);
        mOtherBtn = (Button) findView(view, R.id.btn_other);
        mFinishBtn = (Button) findView(view, R.id.btn_finish);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String qrCode = bundle.getString("qrCode");
            mProcessUkid = bundle.getString("processUkid");
            mQrCodeImg.setImageBitmap(QRCodeUtils.createQRCode(qrCode));
        }

        // Description text depends on the app flavor
        if ("appwangcang3".equals("appwangcang3")) {
            mDescriptionTxt.setText(R.string.user_center_virtual_business_f2f_scan_description_own);
        } else if ("appwangcang3".equals("appvores")) {
            mDescriptionTxt.setText(R.string.user_center_virtual_business_f2f_scan_description_vores);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_distribute_f2f);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread, which makes the view
     * updates below legal; delivery depends on the fragment being registered with the bus.
     */
    public void onEventMainThread(AuthScanEvent event) {
        // The payload is parsed as JSON and must contain a msg object, because msg.processId is
        // read directly on the next line.
        ScanCodeMsgBean msgBean = JSON.parseObject(event.getMsg(), ScanCodeMsgBean.class);
        // For example, with mProcessUkid "p1", an event carrying "p1" raises mCount to 1, while
        // one carrying "p2" leaves it unchanged; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(mProcessUkid, msgBean.msg.processId)) {
            mCount ++;
        }

        // The test uses the running total, not the current event, so after the first match every
        // later event, matching or not, refreshes the text and reassigns both listeners.
        if (mCount > 0) {
            mScanLayout.setVisibility(View.VISIBLE);
            mOperatorLayout.setVisibility(View.VISIBLE);
            // The formatted text shows the current total, for example 3 after three matching
            // scans.
            mCountTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_f2f_scan_count), mCount));
            mOtherBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseCardDeskActivity)mActivity).cleanBackStackTo("DistributeRevokePermissionListFragment", false);
                    // A CheckedPermissionEvent with a null payload is posted after popping back to
                    // the permission list.
                    EventBus.getDefault().post(new CheckedPermissionEvent(null));
                }
            });

            mFinishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseCardDeskActivity)mActivity).cleanBackStackTo("MaintainOfflinePartnerFragment", false);
                }
            });
        }
    }
}
