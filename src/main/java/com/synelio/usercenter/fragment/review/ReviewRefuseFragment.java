/*
 * Shows why an invitee audit was refused and submits the refusal through saveAudit with
 * auditResult "1" and an auditList of type/reason pairs. Each field of the response bean whose
 * `checked` flag is set adds one reason line to the screen and one entry to the request. Arguments
 * and list navigation work as in the pass fragment: a single card id, or a list of invitees with a
 * position that the next button advances. Both buttons send the same request, and the tag 0 or 1
 * picks the follow-up in the shared response listener. A contact popup offers an external app or
 * the dialer.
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

public class ReviewRefuseFragment extends BaseFragment {
    /**
     * Container that addUnReason appends one TextView per refusal reason to.
     */
    private LinearLayout mLl;
    private View mTvContactPerson;
    private EasyPopupWindow mEasyPopupWindow;
    private TextView mTvInvitee;
    private ArrayList<String> mProblemList;
    private ReviewInviteeResponseBean mResponseBean;
    private Button mBtnReviewFinish;
    private Button mBtnReviewNext;
    /**
     * In list mode taken from the entry at mCurrentPosition, otherwise from "key_card_ukid".
     */
    private String mCardUkid;
    private List<InviteInfoResponseBean.InviteDetailsBean> mInviteeList;
    private int mCurrentPosition;

    public static ReviewRefuseFragment newInstance(Bundle bundle) {
        ReviewRefuseFragment fragment = new ReviewRefuseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Required: onViewCreated and getStringObjectMap dereference mResponseBean without a
            // null check.
            mResponseBean = bundle.getParcelable("bundle_key");
            Serializable serializable = bundle.getSerializable("key_invite_check_list");
            if (serializable != null) {
                mInviteeList = (List<InviteInfoResponseBean.InviteDetailsBean>) serializable;
                mCurrentPosition = bundle.getInt("key_invite_check_position");
                // The position must lie in 0..size-1 or get throws.
                mCardUkid = mInviteeList.get(mCurrentPosition).getCardUkid();
            } else {
                mCardUkid = bundle.getString("key_card_ukid");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refuse_review, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must be looked up before the addUnReason calls below, which append to it.
        mLl = $(R.id.ll);
        mTvInvitee = $(R.id.tv_invitee);
        mBtnReviewFinish = $(R.id.btn_review_finish);
        mBtnReviewNext = $(R.id.btn_review_next);
        // No "next" when there is no list or this is the last invitee
        if(mInviteeList == null || mCurrentPosition == mInviteeList.size() - 1) {
            mBtnReviewNext.setVisibility(View.GONE);
        }
        mBtnReviewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Map<String, Object> hashMap = getStringObjectMap();
                // Tag 1 makes the listener pop this fragment and push the next invitee.
                NoHttpUtils.httpPost("router/api?method=usercenter.user.saveAudit&version=1.0.0", hashMap, onResponseListener, 1);
            }
        });
        mBtnReviewFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Map<String, Object> hashMap = getStringObjectMap();
                // Tag 0 makes the listener post the back-stack event on success.
                NoHttpUtils.httpPost("router/api?method=usercenter.user.saveAudit&version=1.0.0", hashMap, onResponseListener, 0);
            }
        });
        mTvInvitee.setText(String.format("被邀请人: %s", mResponseBean.name.inviteeInfo));

        // The lines appear in the order of these checks. Example: if only mobile and name are
        // checked, two lines appear, with mobile's reason above name's. If nothing is checked, no
        // line is added.
        if (mResponseBean.faceUrl.checked) {
            addUnReason(mResponseBean.faceUrl.unReason);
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

        mTvContactPerson = $(R.id.tv_contact_person);
        mTvContactPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.layout_contact_person, getContext(), mTvContactPerson, true, childClickListener);
            }
        });
    }

    /**
     * Adds one reason as a horizontally centred TextView with a top margin from common_dimen_dp10.
     */
    private void addUnReason(String unReason) {
        TextView textView = new TextView(getContext());
        textView.setText(unReason);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.common_dimen_dp10);
        // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX.
        // Using SP here would scale the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_dimen_s7_dp14));
        mLl.addView(textView, params);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ReviewRefuseFragment) {
            mActivity.setTitle("审核被邀请人");
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("cardUkid", mCardUkid);
        hashMap.put("auditResult", "1");
        // Each entry pairs a field's type with its reason, in the order of the checks below. If no
        // field is checked, an empty list is still sent.
        List<AuditListBean> list = new ArrayList<AuditListBean>();
        if (mResponseBean.faceUrl.checked) {
            list.add(new AuditListBean(mResponseBean.faceUrl.type, mResponseBean.faceUrl.unReason));
        }
        if (mResponseBean.inviteDate.checked) {
            list.add(new AuditListBean(mResponseBean.inviteDate.type, mResponseBean.inviteDate.unReason));
        }
        if (mResponseBean.mobile.checked) {
            list.add(new AuditListBean(mResponseBean.mobile.type, mResponseBean.mobile.unReason));
        }
        if (mResponseBean.name.checked) {
            list.add(new AuditListBean(mResponseBean.name.type, mResponseBean.name.unReason));
        }
        if (mResponseBean.personSex.checked) {
            list.add(new AuditListBean(mResponseBean.personSex.type, mResponseBean.personSex.unReason));
        }
        if (mResponseBean.registerCity.checked) {
            list.add(new AuditListBean(mResponseBean.registerCity.type, mResponseBean.registerCity.unReason));
        }
        if (mResponseBean.registerDate.checked) {
            list.add(new AuditListBean(mResponseBean.registerDate.type, mResponseBean.registerDate.unReason));
        }
        // registerUrl is tested here in the request but not in onViewCreated's on-screen list.
        if (mResponseBean.registerUrl.checked) {
            list.add(new AuditListBean(mResponseBean.registerUrl.type, mResponseBean.registerUrl.unReason));
        }

        hashMap.put("auditList", list);
        return hashMap;
    }

    /**
     * The `what` tag given to httpPost comes back here. 0 means finish and 1 means go on to the
     * next invitee.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // On a successful finish this fragment does not pop itself. It only posts
                        // a CardDeskEvent carrying "clear_back_stack".
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    } else {
                        // A non-"0" code shows the server's message and keeps the user on this
                        // screen to retry.
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                case 1:
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // Pops before pushing, so the next ReviewInviteeFragment replaces this one
                        // on the stack.
                        popFragment();
                        ReviewInviteeFragment reviewInviteeFragment = new ReviewInviteeFragment();
                        reviewInviteeFragment.setArguments(getBundle());
                        pushFragment(reviewInviteeFragment);
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Failures are only logged and the user sees no message.
            Log.d("ContentValues", result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog opened by whichever button sent the request.
            dismissProgressDialog();
        }
    };

    /**
     * Carries the same list with the position moved forward by one, for example from 2 to 3.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_invite_check_list", (Serializable) mInviteeList);
        bundle.putInt("key_invite_check_position", mCurrentPosition + 1);
        return bundle;
    }

    /**
     * Wires the three popup buttons each time the popup's layout is created.
     */
    EasyPopupWindow.ChildClickListener childClickListener = new EasyPopupWindow.ChildClickListener() {
        @Override
        public void getChildView(int layoutId, View view) {
            view.findViewById(R.id.btn_wechat_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivity throws when the named component is missing. The catch shows a
                    // long toast instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "检查到您手机没有安装微信，请安装后使用该功能",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            view.findViewById(R.id.btn_phone_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL fills in the invitee's mobile in the dialer without placing the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mResponseBean.mobile.inviteeInfo));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on mEasyPopupWindow having been assigned by the contact view's click
                    // handler.
                    mEasyPopupWindow.dismiss();
                }
            });
        }
    };

    /**
     * No data is loaded here: the screen is built only from the arguments.
     */
    @Override
    public void requestDatas() {

    }
}
