package com.synelio.usercenter.fragment.review;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.activity.media.PreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.UIWarningRelativeLayout;
import com.synelio.common.custom_widget.dialog.ConfirmDialogFragment;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.bean.response.ReviewInviteeResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/ReviewInviteeFragment")
public class ReviewInviteeFragment extends BaseFragment implements View.OnClickListener {
    public static final String BUNDLE_KEY = "bundle_key";
    public static final String KEY_CARD_UKID = "key_card_ukid";
    private final String TAG = "ReviewInviteeFragment";
    private StateLayout mStateLayout;
    private TextView mTvName, mTvGender, mTvPhone, mTvLocation, mTvInviteDate, mTvRegisterDate;
    private ImageView mIvRegister, mIvIdCard, mIvMagnifier;
    private UIWarningRelativeLayout mWarningViewName, mWarningViewPhoto, mWarningViewGender, mWarningViewPhone, mWarningViewLoaction, mWarningViewInviteTime, mWarningViewRegisterTime;
    private Button mBtnSubmit;
    private int mCurrentPosition;
    private List<InviteInfoResponseBean.InviteDetailsBean> mInviteeList;
    private CardDeskTaskResponseBean.TaskBean mTaskDetails;
    private String mCardUkid = "42060200000001463";
    private int mInviteFrom;
    private List<UploadType> mUploadTypeList;
    private int ROUND_CORNER_RADIUS;
    private ReviewInviteeResponseBean mResponseBean;


    public ReviewInviteeFragment() {

    }

    public static ReviewInviteeFragment newInstance() {
        ReviewInviteeFragment fragment = new ReviewInviteeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mInviteeList = (List) bundle.getSerializable("key_invite_check_list");
            mTaskDetails = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            mCurrentPosition = bundle.getInt("key_invite_check_position");
            mInviteFrom = bundle.getInt("key_invite_check_from");

            if (mInviteeList != null) {
                // The list entry is chosen by the passed position, which must be a valid index
                // into the invitee list. Task details are read after it, so when both are present
                // the task's card id wins.
                mCardUkid = mInviteeList.get(mCurrentPosition).getCardUkid();
            }

            if(mTaskDetails != null) {
                mCardUkid = mTaskDetails.getCardUkid();
            }

        }

        mUploadTypeList = new ArrayList<>();
        // Three preview slots are created up front. The response fills only slots 0 (face image)
        // and 1 (registration image); the third keeps an empty UploadType.
        for(int i = 0;i < 3;i++) {
            mUploadTypeList.add(new UploadType());
        }

        // The corner radius is 1 dp converted to pixels once here, because displayRoundImgPixel
        // takes a pixel value. For example, it is about 3 px on a 3.0-density screen.
        ROUND_CORNER_RADIUS = ConvertUtils.dip2px(getContext(), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_invitee, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // 首次展示，弹出新手蒙层指引，后续不再展示
        boolean isFirstOpen = sp.getBooleanValue(TAG, true);
        // The flag is cleared before the guide is shown, so the guide appears only on the first
        // open even if it is never dismissed normally.
        if (isFirstOpen) {
            sp.putBooleanValue(TAG, false);
            GuideNewUserDialogFragment dialogFragment = GuideNewUserDialogFragment.newInstance();
            dialogFragment.setCancelable(false);
            dialogFragment.show(getFragmentManager(), "");
        }


        mStateLayout = $(R.id.slt);
        // The progress view stays up until a successful response switches to the content view.
        mStateLayout.showProgressView(true);

        // 界面内容
        mTvName = $(R.id.tv_name);
        mTvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGender = $(R.id.tv_gender);
        mTvPhone = $(R.id.tv_phone);
        mTvLocation = $(R.id.tv_location);
        mTvInviteDate = $(R.id.tv_invite_date);
        mTvRegisterDate = $(R.id.tv_register_date);
        mIvRegister = $(R.id.iv_idcard);
        mIvIdCard = $(R.id.iv_register);
        mIvMagnifier = $(R.id.iv_magnifier);
        // The preview opens at slot 0, the face image. It hides when the photo is flagged (see
        // isAllRight).
        mIvMagnifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_upload_list", (Serializable) mUploadTypeList);
                bundle.putInt("key_upload_position", 0);
                bundle.putString("key_photo_view_prefix", "http");
                bundle.putBoolean("key_forbid_click", true);
                startActivity(PreviewImageActivity.class, bundle, false);
            }
        });
        mWarningViewName = $(R.id.warning_view_name);
        mWarningViewPhoto = $(R.id.warning_view_photo);
        mWarningViewGender = $(R.id.warning_view_gender);
        mWarningViewPhone = $(R.id.warning_view_phone);
        mWarningViewLoaction = $(R.id.warning_view_location);
        mWarningViewInviteTime = $(R.id.warning_view_invite_time);
        mWarningViewRegisterTime = $(R.id.warning_view_register_time);
        mBtnSubmit = $(R.id.btn_submit);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The warning views get this listener only after the response is parsed, so mResponseBean
        // is non-null here. Flagging name, location, invite time or register time also asks for
        // confirmation; photo, gender and phone only toggle.
        if (id == R.id.warning_view_name) {
            reverseState(mWarningViewName);
            if (mWarningViewName.isWarning()) {
                ShowDialog(mResponseBean.name.unReason, mWarningViewName);
            }

        } else if (id == R.id.warning_view_photo) {
            reverseState(mWarningViewPhoto);

        } else if (id == R.id.warning_view_gender) {
            reverseState(mWarningViewGender);

        } else if (id == R.id.warning_view_phone) {
            reverseState(mWarningViewPhone);

        } else if (id == R.id.warning_view_location) {
            reverseState(mWarningViewLoaction);
            if (mWarningViewLoaction.isWarning()) {
                ShowDialog(mResponseBean.registerCity.unReason, mWarningViewLoaction);
            }

        } else if (id == R.id.warning_view_invite_time) {
            reverseState(mWarningViewInviteTime);
            if (mWarningViewInviteTime.isWarning()) {
                ShowDialog(mResponseBean.inviteDate.unReason, mWarningViewInviteTime);
            }
        } else if (id == R.id.warning_view_register_time) {
            reverseState(mWarningViewRegisterTime);
            if (mWarningViewRegisterTime.isWarning()) {
                ShowDialog(mResponseBean.registerDate.unReason, mWarningViewRegisterTime);
            }

        }
        // This recomputes the button after every toggle. isAllRight also copies each warning state
        // into the bean's checked flags, which getBundle then passes on.
        changeButtonState();
    }

    /**
     * The next page gets the flagged bean plus the list, position and origin, so it can return to
     * the same invitee.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY, mResponseBean);
        bundle.putString(KEY_CARD_UKID, mCardUkid);
        bundle.putSerializable("key_invite_check_list", (Serializable) mInviteeList);
        bundle.putInt("key_invite_check_position", mCurrentPosition);
        bundle.putInt("key_invite_check_from", mInviteFrom);

        return bundle;
    }

    private void changeButtonState() {
        if (isAllRight()) {
            // 提交按钮按下状态
            mBtnSubmit.setBackgroundResource(R.drawable.common_btn1_press_shape);
            mBtnSubmit.setText("提交");
        } else {
            // 提交按钮默认状态
            mBtnSubmit.setBackgroundResource(R.drawable.common_btn1_selector_yellow);
            mBtnSubmit.setText("审核不通过");
        }
    }

    /**
     * Only these four fields count as a refusal, matching the fields whose confirm dialog says the
     * invitee must be invited again. Photo, gender and phone flags lead to the fail page instead.
     */
    private boolean isRefused() {
        return mResponseBean.inviteDate.checked || mResponseBean.name.checked
                || mResponseBean.registerCity.checked || mResponseBean.registerDate.checked;
    }


    /**
     * This has side effects: it syncs the checked flags from the warning views and toggles the
     * magnifier. faceUrl.checked is never set here, so it keeps the value parsed from the
     * response.
     */
    private boolean isAllRight() {
        boolean result = false;

        mResponseBean.name.checked = mWarningViewName.isWarning();
        mResponseBean.registerUrl.checked = mWarningViewPhoto.isWarning();
        if(mWarningViewPhoto.isWarning()) {
            mIvMagnifier.setVisibility(View.GONE);
        } else {
            mIvMagnifier.setVisibility(View.VISIBLE);
        }
        mResponseBean.personSex.checked = mWarningViewGender.isWarning();
        mResponseBean.mobile.checked = mWarningViewPhone.isWarning();
        mResponseBean.registerCity.checked = mWarningViewLoaction.isWarning();
        mResponseBean.inviteDate.checked = mWarningViewInviteTime.isWarning();
        mResponseBean.registerDate.checked = mWarningViewRegisterTime.isWarning();

        // The result is true only when no field is flagged.
        if(!mResponseBean.faceUrl.checked
                && !mResponseBean.inviteDate.checked
                && !mResponseBean.mobile.checked
                && !mResponseBean.name.checked
                && !mResponseBean.personSex.checked
                && !mResponseBean.registerCity.checked
                && !mResponseBean.registerDate.checked
                && !mResponseBean.registerUrl.checked) {
            result = true;
        }

        return result;
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof ReviewInviteeFragment) {
            mActivity.setTitle("审核被邀请人");
        }
    }

    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("cardUkid", mCardUkid);
        // Request code 0 is the case handled in onSucceed.
        NoHttpUtils.httpPost("router/api?method=usercenter.user.getAuditInfo&version=1.0.0", map, onResponseListener, 0);
    }

    /**
     * The prompt fills both placeholders. Confirming replaces this page with the refuse page right
     * away. Cancelling clears the warning, undoing the toggle that onClick made just before.
     */
    private void ShowDialog(String prompt, final UIWarningRelativeLayout warningView) {
        String content = String.format("由于%s出错的注册人, 将无法修改注册信息, 只能再次邀请后才能进系统。确定要标识%s出错吗?", prompt, prompt);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance();
        dialogFragment.setTitle(content).setOnConfirmClickListener(new ConfirmDialogFragment.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(View view) {
                // onClick has already toggled the view into warning. This keeps it there before
                // the bean is rebuilt for the refuse page.
                warningView.setStateWarning(true);
                changeButtonState();
                popFragment();
                pushFragment(ReviewRefuseFragment.newInstance(getBundle()));
            }
        }).setOnCancelClickListener(new ConfirmDialogFragment.onCancelClickListener() {
            @Override
            public void onCancelClick(View view, DialogFragment dialog) {
                warningView.setStateWarning(false);
                changeButtonState();
            }
        });
        dialogFragment.show(getFragmentManager(), "");
    }

    private void reverseState(UIWarningRelativeLayout warningLayout) {
        if (warningLayout.isWarning()) {
            warningLayout.setStateWarning(false);
        } else {
            warningLayout.setStateWarning(true);
        }
    }

    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass content, int what) {
            switch (what) {
                case 0:
                    // Code "0" means success; any other code only shows the server's message and
                    // leaves the progress view up.
                    if (TextUtils.equals("0", content.getCode())) {
                        mStateLayout.showContentView();
                        // The bean is assigned before the listeners below are attached. Every
                        // click handler dereferences it, so this order must hold.
                        mResponseBean = JSON.parseObject(content.getData().toString(), ReviewInviteeResponseBean.class);
                        BaseApplication.getApplicationInstance().displayRoundImgPixel(mResponseBean.faceUrl.inviteeInfo, mIvIdCard, ROUND_CORNER_RADIUS);
                        BaseApplication.getApplicationInstance().displayRoundImgPixel(mResponseBean.registerUrl.inviteeInfo, mIvRegister, ROUND_CORNER_RADIUS);
                        // Slot order follows the preview: 0 is the face image, 1 is the
                        // registration image.
                        mUploadTypeList.get(0).setPath(mResponseBean.faceUrl.inviteeInfo);
                        mUploadTypeList.get(1).setPath(mResponseBean.registerUrl.inviteeInfo);

                        // 显示展示的文字
                        mTvName.setText(mResponseBean.name.inviteeInfo);
                        mTvGender.setText(String.format("性别: %s", mResponseBean.personSex.inviteeInfo));
                        mTvPhone.setText(String.format("手机: %s", mResponseBean.mobile.inviteeInfo));
                        mTvLocation.setText(String.format(mResponseBean.registerCity.inviteeInfo));
                        mTvInviteDate.setText(String.format("邀请: %s", mResponseBean.inviteDate.inviteeInfo));
                        mTvRegisterDate.setText(String.format("注册: %s", mResponseBean.registerDate.inviteeInfo));

                        // 界面事件监听
                        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This page is popped first, so the result page replaces it
                                // instead of stacking on top.
                                popFragment();
                                // All clear leads to the pass page. Any of the four refusal fields
                                // leads to the refuse page. Only photo, gender or phone flagged
                                // leads to the fail page.
                                if(isAllRight()) {
                                    pushFragment(ReviewPassFragment.newInstance(getBundle()));
                                } else if(isRefused()) {
                                    pushFragment(ReviewRefuseFragment.newInstance(getBundle()));
                                } else {
                                    pushFragment(ReviewFailFragment.newInstance(getBundle()));
                                }
                            }
                        });
                        mWarningViewName.setOnClickListener(ReviewInviteeFragment.this);
                        mWarningViewPhoto.setOnClickListener(ReviewInviteeFragment.this);
                        mWarningViewGender.setOnClickListener(ReviewInviteeFragment.this);
                        mWarningViewPhone.setOnClickListener(ReviewInviteeFragment.this);
                        mWarningViewLoaction.setOnClickListener(ReviewInviteeFragment.this);
                        mWarningViewInviteTime.setOnClickListener(ReviewInviteeFragment.this);
                        mWarningViewRegisterTime.setOnClickListener(ReviewInviteeFragment.this);

                        // 检查时间是否准确
                        String format = "yyyy-MM-dd HH:mm:ss";
                        Date inviteDate = DateUtil.formatDateStr(mResponseBean.inviteDate.inviteeInfo, format);
                        Date registerDate = DateUtil.formatDateStr(mResponseBean.registerDate.inviteeInfo, format);
                        // A registration earlier than the invitation is only logged; it does not
                        // flag anything or change the UI.
                        if (registerDate.before(inviteDate)) {
                            Log.d(TAG, "时间有误");
                        }
                    } else {
                        ToastUtils.showToast(content.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
