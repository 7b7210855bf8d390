/*
 * Shows the result of a triangle-chain manager or scan step and lets the user move on from it. The
 * integer argument "type" selects the path: face-to-face and scan-code results are rendered
 * straight from the arguments, while the address and oneself types show a looping animation and
 * post an assignManager request whose response listener fills in the success panel. Successful
 * face-to-face and assign results set the static hasAT or hasSV flags on
 * TriangulationChainFragment, and hasAT_SV then picks the button label and where the sure button
 * and back event lead. requestDatas uses views bound in initView, so initView has to run first.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.TCEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ApkTools;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.chain_triangles.ScanCodeBean;
import com.synelio.usercenter.bean.chain_triangles.TCSuccessBean;
import com.synelio.usercenter.constant.UserCenterConstant;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter resolves this fragment by this path string.
 */
@Route(path = "/UserCenter/TCSuccessFragment")
public class TCSuccessFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private RelativeLayout mSuccessRl;
    private RelativeLayout mLoadingRl;
    private ImageView mTcSuccessIv;
    private TextView mTcAdministratorSuccessTv;
    private RelativeLayout mTcAddressBookInstationRl;
    private LinearLayout mTcOtherContentLl;
    private ProgressBar mTcVerifyLoginPb;
    private TextView mTcVerifyLoginDefeatedTv;
    private ImageView mTcMarkIv;
    private LinearLayout mTcCallLl;
    private TextView mLine1Tv;
    private TextView mLine2Tv;
    private Button mSureBtn;
    private ImageView mLoadingIv;
    /**
     * Raw JSON of the face-to-face result, parsed into a ScanCodeBean in requestDatas.
     */
    private String message;
    private AnimationDrawable animationDrawable;
    private EasyPopupWindow mEasyPopupWindow;
    private ContactsBean mInviteDetailsBean;
    /**
     * Read from the arguments in requestDatas and compared against UserCenterConstant types; it
     * picks the render path and the sure and back behaviour.
     */
    private int type;
    /**
     * Parsed from the assignManager response data; it stays null until onSucceed runs, and
     * typeAddressSuccess reads it.
     */
    private TCSuccessBean bean;
    private int from;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; mView is kept so initView can find the child views.
        mView = View.inflate(getActivity(), R.layout.fragment_tc_success, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before initEvent, which sets listeners on views that initView
        // assigns.
        initView();
        initEvent();
    }

    private void initView() {
        mSuccessRl = mView.findViewById(R.id.success_rl);
        mLoadingRl = mView.findViewById(R.id.loading_rl);
        mTcSuccessIv = mView.findViewById(R.id.tc_success_iv);
        mTcAdministratorSuccessTv = mView.findViewById(R.id.tc_administrator_success_tv);
        mTcAddressBookInstationRl = mView.findViewById(R.id.tc_address_book_instation_rl);
        mTcOtherContentLl = mView.findViewById(R.id.tc_other_content_ll);
        mTcVerifyLoginPb = mView.findViewById(R.id.tc_verify_login_pb);
        mTcVerifyLoginDefeatedTv = mView.findViewById(R.id.tc_verify_login_defeated_tv);
        mTcMarkIv = mView.findViewById(R.id.tc_mark_iv);
        mTcCallLl = mView.findViewById(R.id.tc_call_ll);
        mLine1Tv = mView.findViewById(R.id.line1_tv);
        mLine2Tv = mView.findViewById(R.id.line2_tv);
        mSureBtn = mView.findViewById(R.id.sure_btn);
        mLoadingIv = mView.findViewById(R.id.loading_iv);
    }

    private void initEvent() {
        mTcCallLl.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The contact row opens the contact popup. For the sure button, scan-code results pop one
        // fragment; otherwise, with both roles set, a clear_back_stack event goes to the card
        // desk, and if not, a TCEvent is posted and two fragments are popped, this one and the one
        // beneath it.
        if (v.getId() == R.id.tc_call_ll) {
            callTa();
        } else if (v.getId() == R.id.sure_btn) {
            if (type == UserCenterConstant.TYPE_SCAN_CODE) {
                popFragment();
            } else {
                if (TriangulationChainFragment.hasAT_SV()) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    EventBus.getDefault().post(new TCEvent(""));
                    popFragment();
                    popFragment();
                }
            }
        }
    }

    @Override
    public void setTitle() {
        // Only sets the title while this fragment is on top, so a fragment covering it keeps its
        // own title.
        if (peekFragment() instanceof TCSuccessFragment) {
            mActivity.setTitle(getResources().getString(R.string.set_triangular_management));
        }
    }

    @Override
    public void requestDatas() {
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
        // BackListenerEvent posts.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type");
        from = getArguments().getInt("from", 0);
        if (type == UserCenterConstant.TYPE_F2F) {
            mTcAddressBookInstationRl.setVisibility(View.GONE);
            mTcOtherContentLl.setVisibility(View.VISIBLE);
            message = getArguments().getString("message");
            ScanCodeBean scanCodeBean = JSON.parseObject(message, ScanCodeBean.class);
            mTcAdministratorSuccessTv.setText(scanCodeBean.getMsg().getMessageType());
            // Split the message after the first full-width comma
            int digit = scanCodeBean.getMsg().getMessage().length();
            // Example: for "abc，def" the comma is at index 3, so digit becomes 4, line one shows
            // "abc，" and line two shows "def"; with no comma digit stays at the full length.
            if (scanCodeBean.getMsg().getMessage().indexOf("，") != -1) {
                digit = scanCodeBean.getMsg().getMessage().indexOf("，") + 1;
            }
            mLine1Tv.setText(scanCodeBean.getMsg().getMessage().substring(0, digit));
            // When the comma is the last character, or there is none, digit equals the length and
            // line two is left unchanged.
            if (digit != scanCodeBean.getMsg().getMessage().length()) {
                mLine2Tv.setText(scanCodeBean.getMsg().getMessage().substring(digit));
            }

            if (TriangulationChainFragment.hasAT_SV()) {
                mSureBtn.setText(getResources().getString(R.string.return_desk));
            } else {
                mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn6_selector));
                mSureBtn.setText(getResources().getString(R.string.return_set_triangle_management));
            }

            // "regulator" marks the administrator role (hasAT); any other manageType marks the
            // supervisor role (hasSV). These static flags are shared with
            // TriangulationChainFragment.
            if (getArguments().getString("manageType").equals("regulator")) {
                TriangulationChainFragment.hasAT = true;
            } else {
                TriangulationChainFragment.hasSV = true;
            }
        } else if (type == UserCenterConstant.TYPE_SCAN_CODE) {
            mTcAddressBookInstationRl.setVisibility(View.GONE);
            mTcOtherContentLl.setVisibility(View.VISIBLE);
            mTcAdministratorSuccessTv.setText(getString(R.string.scan_success));
            // The code is split at 12 characters: a 20-character code shows 12 on line one and the
            // last 8 on line two, and a code of 12 characters or fewer goes wholly on line one.
            if (getArguments().getString("key_security_qr_code").length() > 12) {
                mLine1Tv.setText(getArguments().getString("key_security_qr_code").substring(0, 12));
                mLine2Tv.setText(getArguments().getString("key_security_qr_code").substring(12));
            } else {
                mLine1Tv.setText(getArguments().getString("key_security_qr_code"));
            }
            mSureBtn.setText(getResources().getString(R.string.res_center_finish));
        } else if (type == UserCenterConstant.TYPE_ADDRESS) {
            // The success panel stays hidden behind the loading panel until onSucceed swaps them.
            mSuccessRl.setVisibility(View.GONE);
            mLoadingRl.setVisibility(View.VISIBLE);
            assignManager("mobile");
        } else if (type == UserCenterConstant.TYPE_ONESELF) {
            mSuccessRl.setVisibility(View.GONE);
            mLoadingRl.setVisibility(View.VISIBLE);
            assignManager("oneself");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void callTa() {
        // The popup is anchored to the activity content root, and childClickListener wires its
        // buttons when the layout is inflated.
        mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.layout_contact_person, getContext(), mActivity.findViewById(android.R.id.content), true, childClickListener);
    }

    private void assignManager(String assignType) {
        // This cast needs the loading image's drawable to be an AnimationDrawable, or it throws
        // ClassCastException. The animation runs until onSucceed or onFailed stops it.
        Drawable drawable = mLoadingIv.getDrawable();
        animationDrawable = (AnimationDrawable) drawable;
        animationDrawable.start();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("assignType", assignType);
        // buId and manageType are sent for both "mobile" and "oneself", but inviteeId only for
        // "mobile"; for example, oneself sends assignType, buId and manageType.
        if (assignType.equals("mobile") || assignType.equals("oneself")) {
            param.put("buId", getArguments().getString("buId"));
        }
        if (assignType.equals("mobile")) {
            param.put("inviteeId", getArguments().getString("inviteeId"));
        }
        if (assignType.equals("mobile") || assignType.equals("oneself")) {
            param.put("manageType", getArguments().getString("manageType"));
        }
        // The request code 0 passed here is the "what" that onSucceed switches on.
        NoHttpUtils.httpPost("router/api?method=usercenter.manager.assignManager&version=1.0.0", param, onResponseListener, 0);
    }

    /**
     * Hides both detail areas, so only the heading and the sure button remain.
     */
    private void typeOneSelf() {
        mTcAddressBookInstationRl.setVisibility(View.GONE);
        mTcOtherContentLl.setVisibility(View.GONE);
    }

    private void typeAddressSuccess() {
        // The contact bean loaded here supplies the number for the phone button in the popup.
        mInviteDetailsBean = (ContactsBean) getArguments().getSerializable("bean");
        mTcVerifyLoginPb.setVisibility(View.VISIBLE);
        // An isOnline of 0 shows the not-logged-in notice. Any other value hides both the notice
        // and the progress bar, and the bar ends invisible in both branches.
        if (bean.getIsOnline() == 0) {
            mTcVerifyLoginPb.setVisibility(View.INVISIBLE);
            mTcVerifyLoginDefeatedTv.setVisibility(View.VISIBLE);
            mTcVerifyLoginDefeatedTv.setText(getResources().getString(R.string.not_login_status));
        } else {
            mTcVerifyLoginPb.setVisibility(View.INVISIBLE);
            mTcVerifyLoginDefeatedTv.setVisibility(View.INVISIBLE);
        }
        mTcAddressBookInstationRl.setVisibility(View.VISIBLE);
        mTcOtherContentLl.setVisibility(View.INVISIBLE);

    }

    /**
     * Acts only when the event names this fragment and this fragment is on top. Unlike the sure
     * button, the path without both roles pops a single fragment here.
     */
    public void onEventMainThread(BackListenerEvent event) {
        if (event.getMsg().equals("TCSuccessFragment")) {
            if (!(peekFragment() instanceof TCSuccessFragment)) {
                return;
            }
            if (type == UserCenterConstant.TYPE_SCAN_CODE) {
                popFragment();
            } else {
                if (TriangulationChainFragment.hasAT_SV()) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    EventBus.getDefault().post(new TCEvent(""));
                    popFragment();
                }
            }
        }
    }

    EasyPopupWindow.ChildClickListener childClickListener = new EasyPopupWindow.ChildClickListener() {
        @Override
        public void getChildView(int layoutId, View view) {
            view.findViewById(R.id.btn_wechat_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A missing WeChat install and any exception from the check or the launch
                        // both end in the same no_wechat toast.
                        if (!ApkTools.isWeixinInstall(mActivity)) {
                            toast(getResources().getString(R.string.no_wechat));
                        } else {
                            ApkTools.launchWechat(mActivity);
                        }
                    } catch (Exception e) {
                        toast(getResources().getString(R.string.no_wechat));
                    }
                }
            });
            view.findViewById(R.id.btn_phone_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only fills in the dialer with the number, so no call permission
                    // is needed. mInviteDetailsBean is set only in typeAddressSuccess.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mInviteDetailsBean.getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the popup that callTa saved in mEasyPopupWindow.
                    mEasyPopupWindow.dismiss();
                }
            });
        }
    };


    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Only request code 0, the assignManager call, is handled.
            switch (what) {
                case 0:
                    // A code of "0" counts as success: the panels swap, the animation stops, data
                    // becomes a TCSuccessBean, the role flag is set before hasAT_SV is read for
                    // the button, and the type-specific layout is applied. Any other code shows
                    // the server message and pops back.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        mSuccessRl.setVisibility(View.VISIBLE);
                        mLoadingRl.setVisibility(View.GONE);
                        animationDrawable.stop();
                        bean = JSONObject.parseObject(commonClass.getData().toString(), TCSuccessBean.class);
                        if (getArguments().getString("manageType").equals("regulator")) {
                            TriangulationChainFragment.hasAT = true;
                        } else {
                            TriangulationChainFragment.hasSV = true;
                        }
                        // The heading names the role that was just assigned, using the same
                        // manageType test as the flag above.
                        if (getArguments().getString("manageType").equals("regulator")) {
                            mTcAdministratorSuccessTv.setText(getString(R.string.administrator_set_success));
                        } else {
                            mTcAdministratorSuccessTv.setText(getString(R.string.supervisor_set_success));
                        }
                        if (TriangulationChainFragment.hasAT_SV()) {
                            mSureBtn.setText(getResources().getString(R.string.return_desk));
                        } else {
                            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn6_selector));
                            mSureBtn.setText(getResources().getString(R.string.return_set_triangle_management));
                        }
                        if (type == UserCenterConstant.TYPE_ADDRESS) {
                            typeAddressSuccess();
                        } else if (type == UserCenterConstant.TYPE_ONESELF) {
                            typeOneSelf();
                        }
                    } else {
                        animationDrawable.stop();
                        ToastUtils.showToastAtTop(commonClass.getMsg());
                        popFragment();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request stops the animation, shows the raw result text and leaves this
            // screen, matching the path for a non-zero code.
            animationDrawable.stop();
            ToastUtils.showToastAtTop(result);
            popFragment();
            Log.d("ContentValues", result);
        }

        @Override
        public void onFinish(int what) {

        }
    };


}
