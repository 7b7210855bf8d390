/*
 * Shows a registration record that is under review and lets the user resubmit only the fields the
 * reviewer rejected: the two photos, the gender and the mobile number. requestDatas posts the card
 * id, and the shared onResponseListener fills mResponseBean. An empty unReason on a field means it
 * passed and is locked, while a non-empty one unlocks that field for editing. On submit, retaken
 * photos that were cropped through ClipImageActivity are uploaded, and the returned paths are
 * combined with the phone and gender values into an auditList; a rejected phone must first pass an
 * SMS code check. onResponseListener tells its calls apart by their what value: 0 is the load, 1
 * the update and 2 sending the SMS code.
 */
package com.synelio.usercenter.fragment.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.activity.media.ClipImageActivity;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.constant.Constant;
import com.synelio.common.custom_widget.UIWarningRelativeLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.TakePhotoHelper;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.UpdateInfoListBean;
import com.synelio.usercenter.bean.response.RegisterInfoResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改注册信息-审核
 */
@Route(path = "/UserCenter/ModifyRegisterInfo")
public class ModifyRegisterInfoFragment extends BaseFragment implements PermissionUtils.PermissionCallbacks {
    /**
     * SMS code typed by the user; it is sent with checkVerifyCode only when the phone field was
     * rejected.
     */
    private EditText mEtMobileCode;
    /**
     * Bound to the view with id iv_idcard; it shows registerUrl and, after cropping, the image at
     * mRegisterPath.
     */
    private ImageView mIvRegister;
    private StateLayout mStateLayout;
    private View mLlGender;
    private UIWarningRelativeLayout mWarningViewPhoto;
    private UIWarningRelativeLayout mWarningViewGender;
    private UIWarningRelativeLayout mWarningViewPhone;
    private TextInputLayout mTilPhone;
    private EditText mEtPhone;
    private FrameLayout mFlCheckPhone;
    private TextView mTvGetCode;
    private Button mBtnSubmit;
    /**
     * onActivityResult pairs request code 0 with helper 0 (mIvIdCard photos) and request code 1
     * with helper 1 (mIvRegister photos), the same numbers passed to their constructors.
     */
    private TakePhotoHelper mTakePhotoHelper0;
    private TakePhotoHelper mTakePhotoHelper1;
    /**
     * Equals the request code takePhoto(1) uses for the mIvIdCard photo; onPermissionsDenied
     * compares against it.
     */
    private final int PERMISSION_REQUEST_CODE_FIRST = 1;
    private final int PERMISSION_REQUEST_CODE_SECOND = 2;
    /**
     * Bound to the view with id iv_register; it shows faceUrl and, after cropping, the image at
     * mIdCardPath.
     */
    private ImageView mIvIdCard;
    /**
     * Card id sent with the load and with every update; requestDatas fills it from the task bean
     * in the arguments, otherwise it keeps its initial value.
     */
    private String mCardUkid = "";
    private ImageView mIvMale;
    private TextView mTvMale;
    private ImageView mIvFemale;
    private TextView mTvFemale;
    /**
     * Audit state per field: inviteeInfo is the current value, type its key in an auditList entry
     * and unReason the rejection reason, empty when the field passed. Phone and gender edits are
     * written back into it before they are submitted.
     */
    private RegisterInfoResponseBean mResponseBean;
    /**
     * 60-second resend countdown for the get-code link; it is started only from that link's click
     * handler, after mTvGetCode has been bound.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * One dp in pixels, used as the corner radius for both loaded photos.
     */
    private int ROUND_CORNER_RADIUS;
    /**
     * Cropped image path returned under request code 2; it stays null until that photo is retaken,
     * and together with mRegisterPath it decides which images are uploaded.
     */
    private String mIdCardPath;
    /**
     * Cropped image path returned under request code 3; null until that photo is retaken.
     */
    private String mRegisterPath;
    /**
     * Set on submit to 1 when only mIdCardPath is present, 2 when only mRegisterPath is present,
     * and 3 when both are.
     */
    private int mUpLoadPhotoType;

    private NoHttpUtils.OnFileUploadResultListener mFileUploadResultListener;
    private NoHttpUtils.OnFileUploadListener mFileUploadListener;

    public ModifyRegisterInfoFragment() {
        // Counts down from 60000 ms in 1000 ms steps, showing the remaining seconds on mTvGetCode,
        // then restores the link.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so with 42,700 ms left 42700 / 1000 gives
                // 42 and the text reads "42秒后重发".
                mTvGetCode.setText(String.format("%d秒后重发", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the original text and colour and re-enables the link so a new code can
                // be requested.
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mTvGetCode.setEnabled(true);
            }
        };
        mFileUploadResultListener = new NoHttpUtils.OnFileUploadResultListener() {
            @Override
            public void onSucceed(int what, FileUploadBean uploadBean) {

            }

            @Override
            public void onFailed(int what, FileUploadBean uploadBean) {

            }
        };
        mFileUploadListener = new NoHttpUtils.OnFileUploadListener() {
            @Override
            public void onStart(int position) {

            }

            @Override
            public void onCancel(int position) {

            }

            @Override
            public void onProgress(int position, int progress) {

            }

            @Override
            public void onFinish(int position) {

            }

            @Override
            public void onError(int position, Exception exception) {

            }
        };
    }

    /**
     * The bundle is empty, so requestDatas finds no task bean under its key and mCardUkid keeps
     * its initial value.
     */
    public static ModifyRegisterInfoFragment newInstance() {
        ModifyRegisterInfoFragment fragment = new ModifyRegisterInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Built here rather than in onViewCreated so both helpers exist before any photo click or
        // activity result reaches them.
        mTakePhotoHelper0 = new TakePhotoHelper(this, 0);
        mTakePhotoHelper1 = new TakePhotoHelper(this, 1);
        // Converts 1 dp to pixels for the current screen density.
        ROUND_CORNER_RADIUS = ConvertUtils.dip2px(getContext(), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_register_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds the views and wires both buttons; the progress view shown here stays until
        // onResponseListener replaces it with the content or the network view.
        mStateLayout = $(R.id.slt);
        mLlGender = $(R.id.ll_gender);
        mIvMale = $(R.id.iv_male);
        mTvMale = $(R.id.tv_male);
        mIvFemale = $(R.id.iv_female);
        mTvFemale = $(R.id.tv_female);
        mStateLayout.showProgressView(true);
        // mIvRegister is bound to iv_idcard and mIvIdCard to iv_register; the rest of the class
        // refers to them only by field name.
        mIvRegister = $(R.id.iv_idcard);
        mIvIdCard = $(R.id.iv_register);
        mEtMobileCode = $(R.id.et_mobile_code);
        mWarningViewPhoto = $(R.id.warning_view_photo);
        mWarningViewGender = $(R.id.warning_view_gender);
        mWarningViewPhone = $(R.id.warning_view_phone);
        mTilPhone = $(R.id.til_phone);
        mEtPhone = $(R.id.et_phone);
        mFlCheckPhone = $(R.id.fl_check_phone);
        mBtnSubmit = $(R.id.btn_submit);
        // Submit reads the audit info, so it waits for the load to succeed.
        mBtnSubmit.setEnabled(false);
        mTvGetCode = $(R.id.tv_get_code);
        // Requests a code for the current phone text, then greys out and disables the link and
        // starts the countdown at once, without waiting for the send result; only onFinish
        // re-enables it.
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateSMSCode();
                mTvGetCode.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
                mTvGetCode.setEnabled(false);
                mCountDownTimer.start();
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both photo fields passed, so no image can be uploaded and only the phone and
                // gender can go into the audit list.
                if (TextUtils.isEmpty(mResponseBean.faceUrl.unReason) && TextUtils.isEmpty(mResponseBean.registerUrl.unReason)) {
                    // A rejected phone needs its SMS code verified first; the update is posted
                    // with what 1 only if checkVerifyCode returns code "0".
                    if (!TextUtils.isEmpty(mResponseBean.mobile.unReason)) {
                        //phone 有数据，说明手机号被打了叉，手机号和性别都要传
                        mResponseBean.mobile.inviteeInfo = mEtPhone.getText().toString().trim();
                        Map<String, Object> map = new HashMap<>();
                        map.put("mobile", mResponseBean.mobile.inviteeInfo);
                        map.put("verifycode", mEtMobileCode.getText().toString().trim());
                        // This verification call uses its own listener, so its what 0 does not
                        // reach the load handling in onResponseListener's case 0.
                        NoHttpUtils.httpPost("router/api?method=usercenter.register.checkVerifyCode&version=1.0.0", map, new NoHttpUtils.OnResponseListener() {
                            @Override
                            public void onSucceed(CommonClass commonClass, int what) {
                                switch (what) {
                                    case 0:
                                        if (TextUtils.equals("0", commonClass.getCode())) {
                                            Map<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("cardUkid", mCardUkid);
                                            List<UpdateInfoListBean> list = new ArrayList<>();
                                            // The mobile entry comes first, then gender if it was
                                            // rejected. For example, with both rejected the list
                                            // is [mobile, personSex].
                                            list.add(new UpdateInfoListBean(mResponseBean.mobile.inviteeInfo, mResponseBean.mobile.type));
                                            if (!TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                                                //性别有数据，说明性别被打了叉
                                                list.add(new UpdateInfoListBean(mResponseBean.personSex.inviteeInfo, mResponseBean.personSex.type));
                                            }
                                            hashMap.put("auditList", list);
                                            NoHttpUtils.httpPost("router/api?method=usercenter.user.updateRegisterInfo&version=1.0.0", hashMap, onResponseListener, 1);
                                        } else {
                                            ToastUtils.showToast(commonClass.getMsg());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onFailed(String result, int what) {
                                // Clears the progress dialog on a failed check; this listener's
                                // onFinish does nothing.
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        }, 0);
                    } else {
                        // The phone passed, so the code check is skipped. The list holds gender
                        // only if it was rejected, and it is still posted empty when gender passed
                        // too.
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("cardUkid", mCardUkid);
                        List<UpdateInfoListBean> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                            //性别有数据，说明性别被打了叉
                            list.add(new UpdateInfoListBean(mResponseBean.personSex.inviteeInfo, mResponseBean.personSex.type));
                        }
                        hashMap.put("auditList", list);
                        NoHttpUtils.httpPost("router/api?method=usercenter.user.updateRegisterInfo&version=1.0.0", hashMap, onResponseListener, 1);
                    }
                } else {
                    //有图片需要上传
                    List<String> photoPathList = new ArrayList<>();
                    // When both photos were retaken, the mIdCardPath entry is added before the
                    // mRegisterPath entry, and afterUploadPhoto depends on that order when it
                    // reads the returned paths at index 0 and 1.
                    if (mIdCardPath != null && mRegisterPath == null) {
                        mUpLoadPhotoType = 1;
                        photoPathList.add(mIdCardPath);
                    }
                    if (mIdCardPath == null && mRegisterPath != null) {
                        mUpLoadPhotoType = 2;
                        photoPathList.add(mRegisterPath);
                    }
                    if (mIdCardPath != null && mRegisterPath != null) {
                        mUpLoadPhotoType = 3;
                        photoPathList.add(mIdCardPath);
                        photoPathList.add(mRegisterPath);
                    }
                    // A photo field was rejected but neither photo was retaken, so only the phone
                    // and gender steps run.
                    if (photoPathList.size() > 0) {
                        uploadPhoto(photoPathList);
                    } else {
                        submitWithoutPhotopath();
                    }
                }
            }
        });
        mEtMobileCode.setBackgroundResource(R.drawable.shape_transparent);
    }

    /**
     * Shared listener for the load (what 0), the update (what 1) and the SMS send (what 2); every
     * branch treats code "0" as success and otherwise shows the server message.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        mStateLayout.showContentView();
                        // mResponseBean is set only here. The submit handler and the gender
                        // listeners read it, so submit is enabled just below and the gender
                        // listeners are set only here.
                        mResponseBean = JSON.parseObject(commonClass.getData().toString(), RegisterInfoResponseBean.class);
                        mBtnSubmit.setEnabled(true);
                        // faceUrl goes into mIvIdCard and registerUrl into mIvRegister, each drawn
                        // with the 1 dp rounded corner.
                        BaseApplication.getApplicationInstance().displayRoundImgPixel(mResponseBean.faceUrl.inviteeInfo, mIvIdCard, ROUND_CORNER_RADIUS);
                        BaseApplication.getApplicationInstance().displayRoundImgPixel(mResponseBean.registerUrl.inviteeInfo, mIvRegister, ROUND_CORNER_RADIUS);
                        // When both photos passed, the images are dimmed to alpha 77 of 255 (about
                        // 30%) and get no click listeners, so they cannot be retaken. If either
                        // photo was rejected, the warning shows and both images become tappable.
                        if (TextUtils.isEmpty(mResponseBean.faceUrl.unReason) && TextUtils.isEmpty(mResponseBean.registerUrl.unReason)) {
                            //如果两个unReason都为空，说明身份证和营业执照都被打钩
                            mIvIdCard.setImageAlpha(77);
                            mIvRegister.setImageAlpha(77);
                        } else {
                            mWarningViewPhoto.setStateWarning(true);
                            mIvIdCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears the shared flag before the mIvIdCard capture starts;
                                    // onResume sets it back to true.
                                    Constant.isTakePhotoFinished = false;
                                    takePhoto(1);
                                }
                            });
                            mIvRegister.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    takePhoto(2);
                                }
                            });
                        }
                        // Gender passed: the choice is shown with the disabled check drawable and
                        // grey labels, and no listeners are attached, so it cannot change.
                        if (TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                            if (TextUtils.equals("男", mResponseBean.personSex.inviteeInfo)) {
                                mIvMale.setImageResource(R.drawable.radio_check_disable);
                                mIvFemale.setImageResource(R.drawable.radio_uncheck);
                            } else {
                                mIvMale.setImageResource(R.drawable.radio_uncheck);
                                mIvFemale.setImageResource(R.drawable.radio_check_disable);
                            }
                            mTvMale.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
                            mTvFemale.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
                        } else {
                            // Gender rejected: any value other than "男" is shown and stored as
                            // "女", so a null or unexpected value becomes "女" and the submitted
                            // value is always one of the two.
                            mWarningViewGender.setStateWarning(true);
                            if (TextUtils.equals("男", mResponseBean.personSex.inviteeInfo)) {
                                mIvMale.setImageResource(R.drawable.radio_check_enable);
                                mIvFemale.setImageResource(R.drawable.radio_uncheck);
                                mResponseBean.personSex.inviteeInfo = "男";
                            } else {
                                mIvFemale.setImageResource(R.drawable.radio_check_enable);
                                mIvMale.setImageResource(R.drawable.radio_uncheck);
                                mResponseBean.personSex.inviteeInfo = "女";
                            }
                            mIvMale.setOnClickListener(maleListener);
                            mTvMale.setOnClickListener(maleListener);
                            mIvFemale.setOnClickListener(femaleListener);
                            mTvFemale.setOnClickListener(femaleListener);
                            mTvMale.setTextColor(getResources().getColor(R.color.common_color_c4_121417));
                            mTvFemale.setTextColor(getResources().getColor(R.color.common_color_c4_121417));
                        }
                        // Phone passed: the input is disabled, the current number appears only as
                        // a hint, and the code-check area is hidden.
                        if (TextUtils.isEmpty(mResponseBean.mobile.unReason)) {
                            //为空，说明手机号没被打叉
                            mTilPhone.setEnabled(false);
                            mEtPhone.setHint(mResponseBean.mobile.inviteeInfo);
                            mFlCheckPhone.setVisibility(View.GONE);
                        } else {
                            // Phone rejected: the number is prefilled for editing, and submit
                            // later reads whatever mEtPhone then holds.
                            mWarningViewPhone.setStateWarning(true);
                            mEtPhone.setText(mResponseBean.mobile.inviteeInfo);
                            mTilPhone.showLableView();
                        }
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                case 1:
                    // After an accepted update this fragment is popped and replaced by
                    // AlreadySubmitFragment, which receives inviteMobile.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        popFragment();
                        pushFragment(AlreadySubmitFragment.newInstance(mResponseBean.inviteMobile));
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                case 2:
                    // Confirms the SMS send; the countdown is already running because the click
                    // handler started it.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        Toast.makeText(mActivity, "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed load leaves the progress view for the network view, which loads again.
            if (what == 0) {
                // The retry click shows the progress view again and calls requestDatas, which
                // re-posts the load with what 0.
                mStateLayout.showNetworkView(result, true);
                mStateLayout.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateLayout.showProgressView(true);
                        requestDatas();
                    }
                });
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs for every what value, so the load, the update and the SMS send all end by
            // dismissing the progress dialog.
            dismissProgressDialog();
        }
    };

    /**
     * Uploads all paths in one request. The progress dialog is shown from onStart and dismissed
     * from onFinish; a result with code "0" is passed to afterUploadPhoto, and any other result
     * only shows a message.
     */
    private void uploadPhoto(List<String> photoPathList) {
        NoHttpUtils.httpUploadFileRequest("uploads?type=avatar&version=1.0.0", photoPathList, new NoHttpUtils.OnFileUploadListener() {
            @Override
            public void onStart(int position) {
                showProgressDialog();
            }

            @Override
            public void onCancel(int position) {

            }

            @Override
            public void onProgress(int position, int progress) {

            }

            @Override
            public void onFinish(int position) {
                dismissProgressDialog();
            }

            @Override
            public void onError(int position, Exception exception) {

            }
        }, new NoHttpUtils.OnFileUploadResultListener() {
            @Override
            public void onSucceed(int what, FileUploadBean uploadBean) {
                if (TextUtils.equals("0", uploadBean.getCode())) {
                    afterUploadPhoto(uploadBean);
                } else {
                    toast(uploadBean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, FileUploadBean uploadBean) {
                ToastUtils.showToast("图片上传失败");
            }
        });
    }

    /**
     * Attached only when gender was rejected; it updates both radios and writes "男" into
     * mResponseBean, which is what submit sends.
     */
    private View.OnClickListener maleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIvMale.setImageResource(R.drawable.radio_check_enable);
            mIvFemale.setImageResource(R.drawable.radio_uncheck);
            mResponseBean.personSex.inviteeInfo = "男";
        }
    };

    /**
     * The counterpart of maleListener; it writes "女" into mResponseBean and swaps the radio
     * images.
     */
    private View.OnClickListener femaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIvFemale.setImageResource(R.drawable.radio_check_enable);
            mIvMale.setImageResource(R.drawable.radio_uncheck);
            mResponseBean.personSex.inviteeInfo = "女";
        }
    };

    /**
     * Used when a photo field was rejected but no new photo was taken. It repeats the phone and
     * gender steps of the submit click: verify the code and then update, or update directly when
     * the phone passed.
     */
    private void submitWithoutPhotopath() {
        if (!TextUtils.isEmpty(mResponseBean.mobile.unReason)) {
            //phone 有数据，说明手机号被打了叉，手机号和性别都要传
            mResponseBean.mobile.inviteeInfo = mEtPhone.getText().toString().trim();
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mResponseBean.mobile.inviteeInfo);
            map.put("verifycode", mEtMobileCode.getText().toString().trim());
            NoHttpUtils.httpPost("router/api?method=usercenter.register.checkVerifyCode&version=1.0.0", map, new NoHttpUtils.OnResponseListener() {
                @Override
                public void onSucceed(CommonClass commonClass, int what) {
                    switch (what) {
                        case 0:
                            if (TextUtils.equals("0", commonClass.getCode())) {
                                Map<String, Object> hashMap = new HashMap<>();
                                hashMap.put("cardUkid", mCardUkid);
                                List<UpdateInfoListBean> list = new ArrayList<>();
                                // The phone entry comes first; gender follows only when its
                                // unReason is non-empty.
                                list.add(new UpdateInfoListBean(mResponseBean.mobile.inviteeInfo, mResponseBean.mobile.type));
                                if (!TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                                    //性别有数据，说明性别被打了叉
                                    list.add(new UpdateInfoListBean(mResponseBean.personSex.inviteeInfo, mResponseBean.personSex.type));
                                }
                                hashMap.put("auditList", list);
                                NoHttpUtils.httpPost("router/api?method=usercenter.user.updateRegisterInfo&version=1.0.0", hashMap, onResponseListener, 1);
                            } else {
                                ToastUtils.showToast(commonClass.getMsg());
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailed(String result, int what) {
                    dismissProgressDialog();
                }

                @Override
                public void onFinish(int what) {
                }
            }, 0);
        } else {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("cardUkid", mCardUkid);
            List<UpdateInfoListBean> list = new ArrayList<>();
            // With the phone passed, the list may hold only gender or nothing at all, and it is
            // posted either way.
            if (!TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                //性别有数据，说明性别被打了叉
                list.add(new UpdateInfoListBean(mResponseBean.personSex.inviteeInfo, mResponseBean.personSex.type));
            }
            hashMap.put("auditList", list);
            NoHttpUtils.httpPost("router/api?method=usercenter.user.updateRegisterInfo&version=1.0.0", hashMap, onResponseListener, 1);
        }
    }

    /**
     * Maps the uploaded paths back to their fields, using the same null checks the submit click
     * used to build the upload list. For example, with both photos retaken, path 0 is sent with
     * faceUrl.type and path 1 with registerUrl.type, followed by the mobile entry and then gender
     * if it was rejected.
     */
    private void afterUploadPhoto(final FileUploadBean uploadBean) {
        if (!TextUtils.isEmpty(mResponseBean.mobile.unReason)) {
            //phone 有数据，说明手机号被打了叉，手机号和性别都要传
            mResponseBean.mobile.inviteeInfo = mEtPhone.getText().toString().trim();
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mResponseBean.mobile.inviteeInfo);
            map.put("verifycode", mEtMobileCode.getText().toString().trim());
            NoHttpUtils.httpPost("router/api?method=usercenter.register.checkVerifyCode&version=1.0.0", map, new NoHttpUtils.OnResponseListener() {
                @Override
                public void onSucceed(CommonClass commonClass, int what) {
                    switch (what) {
                        case 0:
                            if (TextUtils.equals("0", commonClass.getCode())) {
                                Map<String, Object> hashMap = new HashMap<>();
                                hashMap.put("cardUkid", mCardUkid);
                                List<UpdateInfoListBean> list = new ArrayList<>();
                                // A single retaken photo is always at index 0, whichever field it
                                // belongs to.
                                if (mIdCardPath != null && mRegisterPath == null) {
                                    list.add(new UpdateInfoListBean(uploadBean.getData().get(0).getPath(), mResponseBean.faceUrl.type));
                                }
                                if (mIdCardPath == null && mRegisterPath != null) {
                                    list.add(new UpdateInfoListBean(uploadBean.getData().get(0).getPath(), mResponseBean.registerUrl.type));
                                }
                                if (mIdCardPath != null && mRegisterPath != null) {
                                    list.add(new UpdateInfoListBean(uploadBean.getData().get(0).getPath(), mResponseBean.faceUrl.type));
                                    list.add(new UpdateInfoListBean(uploadBean.getData().get(1).getPath(), mResponseBean.registerUrl.type));
                                }
                                list.add(new UpdateInfoListBean(mResponseBean.mobile.inviteeInfo, mResponseBean.mobile.type));
                                if (!TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                                    //性别有数据，说明性别被打了叉
                                    list.add(new UpdateInfoListBean(mResponseBean.personSex.inviteeInfo, mResponseBean.personSex.type));
                                }
                                hashMap.put("auditList", list);
                                NoHttpUtils.httpPost("router/api?method=usercenter.user.updateRegisterInfo&version=1.0.0", hashMap, onResponseListener, 1);
                            } else {
                                ToastUtils.showToast(commonClass.getMsg());
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailed(String result, int what) {
                    dismissProgressDialog();
                }

                @Override
                public void onFinish(int what) {
                }
            }, 0);
        } else {
            // Phone passed: the photos plus any rejected gender are posted directly, with no code
            // check.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("cardUkid", mCardUkid);
            List<UpdateInfoListBean> list = new ArrayList<>();
            if (mIdCardPath != null && mRegisterPath == null) {
                list.add(new UpdateInfoListBean(uploadBean.getData().get(0).getPath(), mResponseBean.faceUrl.type));
            }
            if (mIdCardPath == null && mRegisterPath != null) {
                list.add(new UpdateInfoListBean(uploadBean.getData().get(0).getPath(), mResponseBean.registerUrl.type));
            }
            if (mIdCardPath != null && mRegisterPath != null) {
                list.add(new UpdateInfoListBean(uploadBean.getData().get(0).getPath(), mResponseBean.faceUrl.type));
                list.add(new UpdateInfoListBean(uploadBean.getData().get(1).getPath(), mResponseBean.registerUrl.type));
            }
            if (!TextUtils.isEmpty(mResponseBean.personSex.unReason)) {
                //性别有数据，说明性别被打了叉
                list.add(new UpdateInfoListBean(mResponseBean.personSex.inviteeInfo, mResponseBean.personSex.type));
            }
            hashMap.put("auditList", list);
            NoHttpUtils.httpPost("router/api?method=usercenter.user.updateRegisterInfo&version=1.0.0", hashMap, onResponseListener, 1);
        }
    }

    /**
     * Sends the code to whatever is in mEtPhone at click time, with smsType "1"; the result comes
     * back to onResponseListener as what 2.
     */
    private void generateSMSCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mEtPhone.getText().toString().trim());
        map.put("smsType", "1");
        NoHttpUtils.httpPost("router/api?method=usercenter.register.sendCodeSms&version=1.0.0", map, onResponseListener, 2);
    }

    /**
     * Request code 1 captures with helper 0 (mIvIdCard) and request code 2 with helper 1
     * (mIvRegister). On API 23 and above, the capture waits for onPermissionsGranted with the same
     * code; below that, it starts at once.
     */
    private void takePhoto(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode);
        } else {
            switch (requestCode) {
                case 1:
                    mTakePhotoHelper0.capture();
                    break;
                case 2:
                    mTakePhotoHelper1.capture();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtils with this fragment as the callbacks target, which
        // then calls onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each capture runs in two steps: result 0 or 1 sends the helper's photo file to
        // ClipImageActivity under request code 2 or 3, and that crop result sets mIdCardPath or
        // mRegisterPath. Only RESULT_OK is handled, so a cancelled capture or crop leaves the
        // previous path unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // If the helper has no photo file, nothing is cropped and the path stays as it
                    // was.
                    if (mTakePhotoHelper0.getPhotoFile() != null) {
                        Intent intent = new Intent(getActivity(), ClipImageActivity.class);
                        intent.putExtra("key_select_image_path", mTakePhotoHelper0.getPhotoFile().getPath());
                        startActivityForResult(intent, 2);
                    }
                    break;
                case 2:
                    mIdCardPath = data.getStringExtra("key_select_image_path");
                    // Replaces the server image with the cropped file so the user sees what will
                    // be uploaded.
                    mIvIdCard.setImageBitmap(BitmapFactory.decodeFile(mIdCardPath));
                    break;
                case 1:
                    if (mTakePhotoHelper1.getPhotoFile() != null) {
                        Intent intent = new Intent(getActivity(), ClipImageActivity.class);
                        intent.putExtra("key_select_image_path", mTakePhotoHelper1.getPhotoFile().getPath());
                        startActivityForResult(intent, 3);
                    }
                    break;
                case 3:
                    mRegisterPath = data.getStringExtra("key_select_image_path");
                    mIvRegister.setImageBitmap(BitmapFactory.decodeFile(mRegisterPath));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick or finish callback touches mTvGetCode after the fragment
        // is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment() returns this type.
        if (peekFragment() instanceof ModifyRegisterInfoFragment) {
            mActivity.setTitle("修改注册信息");
        }
    }

    @Override
    public void requestDatas() {
        // Takes the card id from the task bean stored under "key_card_desk_task_details". If the
        // arguments or the bean are missing, mCardUkid is left as it was, and the load is posted
        // with what 0 either way.
        if (getArguments() != null) {
            CardDeskTaskResponseBean.TaskBean mTaskDetails = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (mTaskDetails != null) {
                mCardUkid = mTaskDetails.getCardUkid();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("cardUkid", mCardUkid);
        NoHttpUtils.httpPost("router/api?method=usercenter.user.getAuditRegisterInfo&version=1.0.0", map, onResponseListener, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared flag back to true on every resume, including the return from the camera
        // or the crop screen.
        Constant.isTakePhotoFinished = true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A capture starts only when both requested permissions, storage and camera, appear in the
        // granted list.
        if (perms.size() == 2) {
            switch (requestCode) {
                case 1:
                    mTakePhotoHelper0.capture();
                    break;
                case 2:
                    mTakePhotoHelper1.capture();
                    break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the permission dialog only for request code 1, the mIvIdCard photo; a denial under
        // code 2 shows nothing.
        if (requestCode == PERMISSION_REQUEST_CODE_FIRST) {
            PermissionUtils.permissionDialog(mActivity, perms, null);
        }
    }
}
