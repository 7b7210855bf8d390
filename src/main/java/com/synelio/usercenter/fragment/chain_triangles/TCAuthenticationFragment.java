/*
 * Gates entry to the triangulation chain screen behind fingerprint recognition or a server-side
 * password check. On activity creation the fragment binds its views, reads a task bean from its
 * arguments and starts fingerprint identification at once when the device supports it. A
 * fingerprint match, or a password check whose response carries code "0", leads to startTC, which
 * replaces this screen with TriangulationChainFragment. Separately, requestDatas sends a
 * permission check, and its result either reveals the content or shows an error view with a retry.
 * Both requests share one response listener that branches on the request code: 0 for the password
 * check, 1 for the permission check.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.Base64Utils;
import com.synelio.common.tools.rsa.RSAUtil;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/*
* 类描述：授权认证的Fragment
* */
@Route(path = "/UserCenter/TCAuthenticationFragment")
public class TCAuthenticationFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private StateLayout mStateLayout;
    private RelativeLayout mMainRl;
    private ImageView mIvFingerUnlock;
    private TextView mTvFingerUnlock;
    private ClearEditText mEtWeight;
    private Button mSureBtn;
    private DialogTools mDialogTools;
    /**
     * Created anew on every showFingerUnlock call, so being non-null also tells onDestroy that
     * fingerprint identification was started.
     */
    Handler handler;
    /**
     * The pending delayed display of the fingerprint dialog; it is removed when identification
     * fails or the fragment is destroyed, so the dialog does not pop up afterwards.
     */
    DialogRunnable dialogRunnable;
    /**
     * Assigned only when DialogTools hands the shown dialog to the confirm listener in
     * DialogRunnable; the fingerprint callbacks close it through this reference.
     */
    private Dialog mDialogFinger;
    private FingerprintIdentify mFingerprintIdentify;
    /**
     * Supplies businessId and taskType for the permission check, and the buId passed to the chain
     * screen.
     */
    private CardDeskFunctionResponseBean.TaskBean mTaskBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_tc_authentication, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because authentication in initData changes the
        // visibility of the fingerprint views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initEvent.
        EventBus.getDefault().unregister(this);
        // The handler is non-null only after showFingerUnlock has run, so identification is
        // cancelled only when it was actually started.
        if (handler != null) {
            handler.removeCallbacks(dialogRunnable);
            mFingerprintIdentify.cancelIdentify();
        }
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.sl_layout);
        mMainRl = (RelativeLayout) mView.findViewById(R.id.main_rl);

        mIvFingerUnlock = (ImageView) mView.findViewById(R.id.iv_finger_unlock);
        mTvFingerUnlock = (TextView) mView.findViewById(R.id.tv_finger_unlock);
        mEtWeight = (ClearEditText) mView.findViewById(R.id.et_weight);
        mSureBtn = (Button) mView.findViewById(R.id.sure_btn);

        mDialogTools = DialogTools.getInstance();
    }

    private void initData() {
        // If the key is absent this is null: the progress view is not shown and requestDatas skips
        // the permission check.
        mTaskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        if (mTaskBean != null) {
            // The progress view stays until the permission response (request code 1) replaces it
            // with the content or the system error view.
            mStateLayout.showProgressView(false);
        }
        // The fingerprint check runs whether or not a task bean was passed.
        authentication();
    }

    private void initEvent() {
        mMainRl.setOnClickListener(this);
        mIvFingerUnlock.setOnClickListener(this);
        mTvFingerUnlock.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        mEtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the field holds text; for example, deleting the
                // last character greys it out and disables it again.
                if (s.length() > 0) {
                    mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                    mSureBtn.setEnabled(true);
                } else {
                    mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                    mSureBtn.setEnabled(false);
                }
            }
        });

        mEtWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the Done action submits and is reported as consumed; other editor actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPassword(mEtWeight.getText().toString().trim());
                    flag = true;
                }
                return flag;
            }
        });
        // Registration lets onEventMainThread receive BackListenerEvent.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either the icon or its label restarts identification, and each call replaces the
        // previous handler and runnable references.
        if (id == R.id.iv_finger_unlock || id == R.id.tv_finger_unlock) {
            showFingerUnlock();
        } else if (id == R.id.sure_btn) {
            checkPassword(mEtWeight.getText().toString().trim());
        } else if (id == R.id.main_rl) {
            //关闭键盘事件
            hideSoftKeyBoard(mEtWeight);
        }
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the fragment stack.
        if (peekFragment() instanceof TCAuthenticationFragment) {
            mActivity.setTitle(getResources().getString(R.string.authentication));
        }
    }

    @Override
    public void requestDatas() {
        if (mTaskBean != null) {
            // The permission request reads fields of mTaskBean, hence the null guard.
            checkPermission();
        }
    }

    /*
      检查设备是否支持指纹并已录入指纹，支持时显示指纹入口并开始识别
     */
    private void authentication() {
        mFingerprintIdentify = new FingerprintIdentify(BaseApplication.getApplicationInstance(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                // Library exceptions are only logged; identification simply does not proceed.
                LogUtils.showLog(exception.getLocalizedMessage());
            }
        });

        // Both working hardware and at least one enrolled fingerprint are required; otherwise only
        // the password path is offered.
        boolean canIdentify = mFingerprintIdentify.isHardwareEnable() && mFingerprintIdentify.isRegisteredFingerprint();

        if (canIdentify) {
            mIvFingerUnlock.setVisibility(View.VISIBLE);
            mTvFingerUnlock.setVisibility(View.VISIBLE);
            showFingerUnlock();
        } else {
            mIvFingerUnlock.setVisibility(View.GONE);
            mTvFingerUnlock.setVisibility(View.GONE);
        }
    }

    private void showFingerUnlock() {
        //延迟弹出指纹对话框
        handler = new Handler();
        dialogRunnable = new DialogRunnable();
        // The dialog appears 200 ms later, while identification below starts immediately.
        handler.postDelayed(dialogRunnable, 200);

        // 3 caps the number of attempts given to the library, and onNotMatch reports how many
        // remain.
        mFingerprintIdentify.startIdentify(3, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                mDialogFinger.dismiss();
                // Success closes the dialog first, then navigates to the chain screen.
                startTC();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                LogUtils.showLog("availableTimes: " + availableTimes);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                LogUtils.showLog("onFailed          " + isDeviceLocked);
                mDialogFinger.dismiss();
                toast(mActivity.getResources().getString(R.string.finger_waite));
                // Removing the callback also covers a failure that arrives within the 200 ms
                // delay, before the dialog has been shown.
                handler.removeCallbacks(dialogRunnable);
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                // 第一次调用startIdentify失败，因为设备被暂时锁定
                LogUtils.showLog("onStartFailedByDeviceLocked");
                // Here identification never started, so it is cancelled, and the dialog, if still
                // pending, is dropped.
                mFingerprintIdentify.cancelIdentify();
                toast(mActivity.getResources().getString(R.string.finger_waite));
                handler.removeCallbacks(dialogRunnable);
            }

        });
    }

    /**
     * Shows the fingerprint dialog. The confirm listener stores the dialog so the fingerprint
     * callbacks can close it, and dismissing the dialog also cancels identification, so closing it
     * stops the sensor.
     */
    class DialogRunnable implements Runnable {
        @Override
        public void run() {
            mDialogTools.showCustomStartFinger(mActivity, true, getResources().getString(R.string.verify_fingerprint), new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String input) {
                    mDialogFinger = dialog;
                }
            }, new DialogTools.DismissListener() {
                @Override
                public void setDismissListener(Dialog dialog, View view) {
                    dialog.dismiss();
                    mFingerprintIdentify.cancelIdentify();
                }
            });
        }
    }


    /*
     *
     * 认证成功，进入三角链
     *
     * */
    private void startTC() {
        //关闭键盘事件
        hideSoftKeyBoard(mEtWeight);

        TriangulationChainFragment triangulationChainFragment = new TriangulationChainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        // The buId source depends on the caller. When the "from" argument equals that fragment
        // name, the buId comes from this fragment's own arguments; otherwise it is taken from the
        // task bean's businessId.
        if ("CreaterLookCreaterFragment".equals(getArguments().getString("from"))) {
            bundle.putString("buId", getArguments().getString("buId"));
        } else {
            String buId = mTaskBean.getBusinessId();
            bundle.putString("buId", buId);
        }
        triangulationChainFragment.setArguments(bundle);
        // Popping first replaces this screen with the chain screen instead of stacking the chain
        // screen on top of it.
        popFragment();
        pushFragment(triangulationChainFragment);
    }


    /**
     * Shared by both requests: request code 0 is the password check and request code 1 is the
     * permission check.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int responseCode) {
            switch (responseCode) {
                case 0:
                    // A body code of "0" means the password was accepted; any other code shows the
                    // failure toast.
                    if (TextUtils.equals("0", bean.getCode())) {
                        startTC();
                    } else {
                        toast(getResources().getString(R.string.password_authentication_failed));
                    }
                    break;
                // A passed permission check reveals the content.
                case 1:
                    mStateLayout.showContentView();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int responseCode) {
            switch (responseCode) {
                case 0:
                    // A failed password request shows the same message as a rejected password.
                    toast(getResources().getString(R.string.password_authentication_failed));
                    break;
                case 1:
                    //显示系统异常界面，并添加监听
                    mStateLayout.showSystemView(false);
                    // The retry shows the progress view again and reissues the permission request,
                    // which ends in case 1 again.
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //显示加载界面
                            mStateLayout.showProgressView(false);
                            checkPermission();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish(int responseCode) {
            // Runs for both request codes, although only the password check showed a progress
            // dialog.
            dismissProgressDialog();
        }
    };

  /*
   * @Description: 判断该权限
   */

    private void checkPermission() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("businessId", mTaskBean.getBusinessId());
        // cardType is fixed to "C" for this check.
        bodyParams.put("cardType", "C");
        bodyParams.put("operationType", mTaskBean.getTaskType());
        // Request code 1 routes the response to case 1 of the shared listener.
        NoHttpUtils.httpPost("router/api?method=auth.checkAuthority&version=1.0.0", bodyParams, onResponseListener, 1);
    }

    private void checkPassword(String password) {
        Map<String, Object> bodyParams = new HashMap<>();
        try {
            // The password bytes, in the platform default charset, are RSA-encrypted with the
            // public key and then Base64-encoded; if encryption throws, the exception is printed
            // and no request or progress dialog follows.
            byte[] encryptByte = RSAUtil.encryptByPublicKey(password.getBytes(), RSAUtil.publicKey);
            bodyParams.put("password", Base64Utils.encodeBase64(encryptByte));
            NoHttpUtils.httpPost("router/api?method=usercenter.manager.checkPassword&version=1.0.0", bodyParams, onResponseListener, 0);
            // The dialog is closed in onFinish of the shared listener.
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Only events addressed to this fragment by name are handled; the keyboard is hidden
        // before the fragment is popped.
        if (backListenerEvent.getMsg().equals("TCAuthenticationFragment")) {
            //关闭键盘事件
            hideSoftKeyBoard(mEtWeight);
            popFragment();
        }
    }
}
