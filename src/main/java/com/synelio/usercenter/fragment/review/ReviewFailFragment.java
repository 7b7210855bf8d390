/*
 * Shows why one invitee failed review and records that failed audit on the server. Arguments
 * supply the review result bean, plus either an invitee list with a position or a single card
 * ukid. The screen lists the reason of each field marked checked. The finish and next buttons post
 * the same request body and differ only by request id. The shared onResponseListener uses that id:
 * 0 posts a back-stack-clearing event, and 1 swaps this fragment for a ReviewInviteeFragment at
 * the next list position. A bottom popup offers contact actions for the invitee.
 */
package com.synelio.usercenter.fragment.review;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.AuditListBean;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.bean.response.ReviewInviteeResponseBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewFailFragment extends BaseFragment {
    /**
     * Review result; each field carries checked, unReason, type and inviteeInfo, and onViewCreated
     * dereferences it without a null check.
     */
    private ReviewInviteeResponseBean mResponseBean;
    /**
     * Set only when a batch of invitees is being reviewed; null when the arguments hold a single
     * card ukid.
     */
    private List<InviteInfoResponseBean.InviteDetailsBean> mInviteeList;
    private View mTvContactPerson;
    private TextView mTvInvitee;
    private LinearLayout mLl;
    private Button mBtnReviewFinish;
    private Button mBtnReviewNext;
    /**
     * Card id sent as cardUkid; taken from the list entry at mCurrentPosition or straight from the
     * arguments.
     */
    private String mCardUkid;
    /**
     * Index into mInviteeList; stays 0 when no list is passed.
     */
    private int mCurrentPosition;
    private ArrayList<String> mProblemList;


    public static ReviewFailFragment newInstance(Bundle bundle) {

        ReviewFailFragment fragment = new ReviewFailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mResponseBean = bundle.getParcelable("bundle_key");
            Serializable serializable = bundle.getSerializable("key_invite_check_list");
            if (serializable != null) {
                mInviteeList = (List<InviteInfoResponseBean.InviteDetailsBean>) serializable;
                // The position must be a valid index or get throws; for a list of 3 with position
                // 2 the ukid comes from the third entry.
                mCurrentPosition = bundle.getInt("key_invite_check_position");
                mCardUkid = mInviteeList.get(mCurrentPosition).getCardUkid();
            } else {
                mCardUkid = bundle.getString("key_card_ukid");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fail_review, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTvContactPerson = $(R.id.tv_contact_person);
        mTvContactPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is kept so its cancel button can dismiss it; childClickListener wires
                // its buttons.
                mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.layout_contact_person, getContext(), mTvContactPerson, true, childClickListener);
            }
        });
        mTvInvitee = (TextView) $(R.id.tv_invitee);
        mTvInvitee.setText(String.format("被邀请人: %s", mResponseBean.name.inviteeInfo));
        mLl = (LinearLayout) $(R.id.ll);
        // Each checked field adds one reason line, in the order face, register URL, invite date,
        // mobile, name, sex, city, register date; if none is checked the container stays empty.
        if (mResponseBean.faceUrl.checked) {
            addUnReason(mResponseBean.faceUrl.unReason);
        }
        if (mResponseBean.registerUrl.checked) {
            addUnReason(mResponseBean.registerUrl.unReason);
        }
        if (mResponseBean.inviteDate.checked) {
            addUnReason(mResponseBean.inviteDate.unReason);
        }
        if (mResponseBean.mobile.checked) {
            addUnReason(mResponseBean.mobile.unReason);
        }
        if (mResponseBean.name.checked) {
            addUnReason(mResponseBean.name.unReason);
        }
        if (mResponseBean.personSex.checked) {
            addUnReason(mResponseBean.personSex.unReason);
        }
        if (mResponseBean.registerCity.checked) {
            addUnReason(mResponseBean.registerCity.unReason);
        }
        if (mResponseBean.registerDate.checked) {
            addUnReason(mResponseBean.registerDate.unReason);
        }
        mBtnReviewFinish = (Button) $(R.id.btn_review_finish);
        mBtnReviewNext = (Button) $(R.id.btn_review_next);
        // Next is hidden in single-card mode or at the last index; with a list of 3 at position 2
        // only Finish remains.
        if (mInviteeList == null || mCurrentPosition == mInviteeList.size() - 1) {
            mBtnReviewNext.setVisibility(View.GONE);
        }
        mBtnReviewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                final Map<String, Object> map = getStringObjectMap();
                // Request id 1 sends the response to the next-invitee branch of onSucceed.
                NoHttpUtils.httpPost("router/api?method=usercenter.user.saveAudit&version=1.0.0", map, onResponseListener, 1);
            }
        });

        mBtnReviewFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Map<String, Object> map = getStringObjectMap();
                // Request id 0 sends the response to the finish branch of onSucceed.
                NoHttpUtils.httpPost("router/api?method=usercenter.user.saveAudit&version=1.0.0", map, onResponseListener, 0);
            }
        });


    }

    @NonNull
    private Map<String, Object> getStringObjectMap() {
        // Request body holds cardUkid, auditResult and auditList; both buttons send the same body.
        final Map<String, Object> map = new HashMap<>();
        map.put("cardUkid", mCardUkid);
//        审核结果  1:不通过
        map.put("auditResult", "1");
        // One entry per checked field, pairing its type with its reason, so the list is empty when
        // nothing is checked. Register URL comes last here but second in the on-screen order.
        List<AuditListBean> auditList = new ArrayList<>();
        if (mResponseBean.faceUrl.checked) {
            auditList.add(new AuditListBean(mResponseBean.faceUrl.type, mResponseBean.faceUrl.unReason));
        }
        if (mResponseBean.inviteDate.checked) {
            auditList.add(new AuditListBean(mResponseBean.inviteDate.type, mResponseBean.inviteDate.unReason));
        }
        if (mResponseBean.mobile.checked) {
            auditList.add(new AuditListBean(mResponseBean.mobile.type, mResponseBean.mobile.unReason));
        }
        if (mResponseBean.name.checked) {
            auditList.add(new AuditListBean(mResponseBean.name.type, mResponseBean.name.unReason));
        }
        if (mResponseBean.personSex.checked) {
            auditList.add(new AuditListBean(mResponseBean.personSex.type, mResponseBean.personSex.unReason));
        }
        if (mResponseBean.registerCity.checked) {
            auditList.add(new AuditListBean(mResponseBean.registerCity.type, mResponseBean.registerCity.unReason));
        }
        if (mResponseBean.registerDate.checked) {
            auditList.add(new AuditListBean(mResponseBean.registerDate.type, mResponseBean.registerDate.unReason));
        }
        if (mResponseBean.registerUrl.checked) {
            auditList.add(new AuditListBean(mResponseBean.registerUrl.type, mResponseBean.registerUrl.unReason));
        }
        map.put("auditList", auditList);
        return map;
    }

    private Bundle getBundle() {
        final Bundle mBundle = new Bundle();
        // Only the next branch calls this, and that branch runs only when Next is visible, so the
        // list exists and position + 1 is a valid index (position 1 becomes 2).
        mBundle.putSerializable("key_invite_check_list", (Serializable) mInviteeList);
        mBundle.putInt("key_invite_check_position", mCurrentPosition + 1);
        return mBundle;
    }

    private void addUnReason(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.common_dimen_dp10);
        // getDimensionPixelSize already returns pixels, so the size is applied with
        // COMPLEX_UNIT_PX; an sp unit here would scale the value a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_dimen_s7_dp14));
        mLl.addView(tv, layoutParams);

    }


    @Override
    public void requestDatas() {

    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // The title is set only while peekFragment returns a fragment of this type.
        if (peekFragment() instanceof ReviewFailFragment) {
            mActivity.setTitle("审核被邀请人");
        }
    }

    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass data, int id) {
            // id is the value given to httpPost, which tells the two buttons' replies apart.
            switch (id) {
                case 0:
                    //点击完成
                    if (TextUtils.equals("0", data.getCode())) {
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    } else {
                        ToastUtils.showToast(data.getMsg());
                    }
                    break;
                case 1:
                    //点击下一位
                    if (TextUtils.equals("0", data.getCode())) {
                        // Popping before pushing replaces this fragment rather than leaving it
                        // beneath the next invitee's screen.
                        popFragment();
                        ReviewInviteeFragment mFragment = new ReviewInviteeFragment();
                        Bundle mBundle = getBundle();
                        mFragment.setArguments(mBundle);
                        pushFragment(mFragment);
                    } else {
                        ToastUtils.showToast(data.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String e, int id) {
            // A failure is only logged; hiding the progress dialog is left to onFinish.
            Log.d("ContentValues", e);
        }

        @Override
        public void onFinish(int id) {
            // Runs for both request ids and closes the dialog that each button opened.
            dismissProgressDialog();
        }
    };
    private EasyPopupWindow mEasyPopupWindow;

    EasyPopupWindow.ChildClickListener childClickListener = new EasyPopupWindow.ChildClickListener() {
        @Override
        public void getChildView(int layoutResId, View layoutView) {
            layoutView.findViewById(R.id.btn_wechat_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Starts another app's launcher activity through an explicit component. If
                        // that app is missing, startActivity throws and the catch shows a toast
                        // instead.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        //打开微信
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
                    }
                }
            });
            layoutView.findViewById(R.id.btn_phone_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拨打电话
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mResponseBean.mobile.inviteeInfo));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            layoutView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup stored when it was shown from the contact-person view.
                    mEasyPopupWindow.dismiss();
                }
            });
        }

    };
}
