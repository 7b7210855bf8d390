/*
 * Shows a QR code for face-to-face permission assignment and counts the scans of it that arrive.
 * loadDatas reads the process bean from the arguments, draws its qrCode and keeps its processId.
 * Each AuthScanEvent passed to onEventMainThread is parsed, and it is counted only if it carries
 * that same process id. After the first match, the count and two exit buttons appear: one returns
 * to the permission list to assign again, and the other clears the card-desk back stack.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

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
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.ScanCodeMsgBean;
import com.synelio.usercenter.eventbus_event.CheckedAuthorityEvent;

import de.greenrobot.event.EventBus;

/**
 * @PackageName:com.synelio.usercenter.fragment.permission_distribute
 * @ClassName: AssignF2FFragment
 * @Description: 权限当面分配页面和供应链权限当面分配页面
 */

public class AssignF2FFragment extends BaseTitleFragment {
    private ImageView mQrCodeImg;
    private TextView mDescriptionTxt;
    private TextView mCountTxt;
    private RelativeLayout mScanLayout;
    private LinearLayout mOperatorLayout;
    private Button mOtherBtn;
    private Button mFinishBtn;

    /**
     * Process id of this assignment, compared with each scan. It stays null if no bean was passed.
     */
    private String mProcessUkid;
    /**
     * Matching scans seen while this fragment exists. It starts at 0, so the result area stays
     * hidden until a match arrives.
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
        if (null != bundle) {
            // Read as a Parcelable under "authProcessBean", the same key ChooseAssignerFragment
            // reads, so both assign paths work from one argument bundle.
            AuthProcessUkidBean bean = (AuthProcessUkidBean) bundle.getParcelable("authProcessBean");
            if (null != bean) {
                // The QR image is generated from the string in the bean; without a bean the image
                // stays blank.
                mQrCodeImg.setImageBitmap(QRCodeUtils.createQRCode(bean.getQrCode()));
                mProcessUkid = bean.getProcessId();
            }
        }
        if ("appwangcang3".equals("appwangcang3")) {
            mDescriptionTxt.setText(R.string.user_f2f_scan_description_own);
        } else if ("appwangcang3".equals("appvores")) {
            mDescriptionTxt.setText(R.string.user_f2f_scan_description_vores);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_distribute_f2f);
    }

    /**
     * Named for EventBus main-thread delivery, so the view updates here run on the UI thread.
     */
    public void onEventMainThread(AuthScanEvent event) {
        ScanCodeMsgBean scanCodeMsgBean = JSON.parseObject(event.getMsg(), ScanCodeMsgBean.class);
        // TextUtils.equals treats two nulls as equal, so with no process id set, a scan whose
        // processId is null still counts.
        if (TextUtils.equals(mProcessUkid, scanCodeMsgBean.msg.processId)) {
            mCount++;
        }
        // Checked after every event, so a non-matching scan after a match redraws the same count.
        // For example, a match, a non-match and a match show 1, 1, then 2.
        if (mCount > 0) {
            mScanLayout.setVisibility(View.VISIBLE);
            mOperatorLayout.setVisibility(View.VISIBLE);
            mCountTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_f2f_scan_count), mCount));
            // Listeners are reassigned on every update, and each replaces the previous one, so
            // every tap runs a single action.
            mOtherBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseCardDeskActivity) mActivity).cleanBackStackTo("DistributeRecyclePermissionListFragment", false);
                    // Posted with no authority once the back stack has been trimmed back to the
                    // list screen.
                    EventBus.getDefault().post(new CheckedAuthorityEvent(null));
                }
            });
            mFinishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the card-desk host to clear the whole back stack, which ends the flow.
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }
            });
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
