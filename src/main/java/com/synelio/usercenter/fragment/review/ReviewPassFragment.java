/*
 * Shows an invitee audit that passed and submits it to the server with the saveAudit call and
 * auditResult "0". The arguments hold a parcelable response bean and either a single card id or a
 * list of invitees with a current position. In list mode a "next" button is shown when another
 * invitee follows. Both buttons send the same request and differ only in the `what` tag (0 or 1)
 * that the shared response listener switches on. A contact popup can launch an external app or the
 * dialer with the invitee's mobile number.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.RefreshEvent;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.bean.response.ReviewInviteeResponseBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewPassFragment extends BaseFragment {
    private View mTvContactPerson;
    private EasyPopupWindow mEasyPopupWindow;
    private TextView mTvInvitee;
    private ReviewInviteeResponseBean mResponseBean;
    private Button mBtnReviewFinish;
    private View mBtnReviewNext;
    /**
     * The card id sent as cardUkid. In list mode it comes from the entry at mCurrentPosition,
     * otherwise from "key_card_ukid".
     */
    private String mCardUkid;
    /**
     * Null when the fragment was opened with a single card id, which also hides the next button.
     */
    private List<InviteInfoResponseBean.InviteDetailsBean> mInviteeList;
    private int mCurrentPosition;
    private int mInviteFrom;

    public static ReviewPassFragment newInstance(Bundle bundle) {
        ReviewPassFragment fragment = new ReviewPassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onViewCreated dereferences mResponseBean without a check, so the arguments must
            // carry "bundle_key".
            mResponseBean = bundle.getParcelable("bundle_key");
            Serializable serializable = bundle.getSerializable("key_invite_check_list");
            if (serializable != null) {
                // Unchecked cast: the serializable must be a List of InviteDetailsBean.
                mInviteeList = (List<InviteInfoResponseBean.InviteDetailsBean>) serializable;
                mCurrentPosition = bundle.getInt("key_invite_check_position");
                mInviteFrom = bundle.getInt("key_invite_check_from");
                // The position must be in 0..size-1, or get throws IndexOutOfBoundsException.
                mCardUkid = mInviteeList.get(mCurrentPosition).getCardUkid();
            } else { //跳转过来
                mCardUkid = bundle.getString("key_card_ukid");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_review, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTvContactPerson = $(R.id.tv_contact_person);
        mTvInvitee = $(R.id.tv_invitee);

        mTvInvitee.setText(String.format("被邀请人: %s", mResponseBean.name.inviteeInfo));

        mTvContactPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is kept in a field so the cancel button wired in childClickListener
                // can dismiss it.
                mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.layout_contact_person, getContext(), mTvContactPerson, true, childClickListener);
            }
        });

        mBtnReviewFinish = $(R.id.btn_review_finish);
        mBtnReviewFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Map<String, String> hashMap = getStringObjectMap();
                // Tag 0 selects the finish branch in onResponseListener.
                NoHttpUtils.httpPost("router/api?method=usercenter.user.saveAudit&version=1.0.0", hashMap, onResponseListener, 0);
            }
        });

        mBtnReviewNext = $(R.id.btn_review_next);
        // No "next" when there is no list or this is the last invitee
        if(mInviteeList == null || mCurrentPosition == mInviteeList.size() - 1) {
            mBtnReviewNext.setVisibility(View.GONE);
        }
        mBtnReviewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Map<String, String> hashMap = getStringObjectMap();
                // Tag 1 selects the branch that moves on to the next invitee.
                NoHttpUtils.httpPost("router/api?method=usercenter.user.saveAudit&version=1.0.0", hashMap, onResponseListener, 1);
            }
        });
    }

    @NonNull
    private Map<String, String> getStringObjectMap() {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("cardUkid", mCardUkid);
        hashMap.put("auditResult", "0");
        return hashMap;
    }

    /**
     * Shared by both buttons. The request tag passed to httpPost comes back as `what` and picks
     * the follow-up action.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // A code of "0" is success. Any other code shows the server's message and
                    // leaves this fragment on screen.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                        popFragment();
                        // After popping itself, the fragment posts RefreshEvents named after two
                        // other fragments so they can reload.
                        EventBus.getDefault().post(new RefreshEvent("ShowInvitedFragment"));
                        EventBus.getDefault().post(new RefreshEvent("ManageContactsSearchFragment"));
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                case 1:
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // Pops first, so the next ReviewInviteeFragment replaces this one instead
                        // of stacking on top of it.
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
            // Failures are only logged, so the user gets no message.
            Log.d("ContentValues", result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog that each button opens before posting.
            dismissProgressDialog();
        }
    };

    /**
     * Passes the same list on and advances the position, for example from 0 to 1, for the next
     * ReviewInviteeFragment.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_invite_check_list", (Serializable) mInviteeList);
        bundle.putInt("key_invite_check_position", mCurrentPosition + 1);
        return bundle;
    }


    @Override
    public void setTitle() {
        // The title is only set when this fragment is on top of the back stack.
        if (peekFragment() instanceof ReviewPassFragment) {
            mActivity.setTitle("审核被邀请人");
        }
    }

    EasyPopupWindow.ChildClickListener childClickListener = new EasyPopupWindow.ChildClickListener() {
        @Override
        public void getChildView(int layoutId, View view) {
            view.findViewById(R.id.btn_wechat_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivity throws when the named component is not installed. The catch
                    // turns that into a long toast.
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
                    // ACTION_DIAL only opens the dialer with the number filled in. No call is
                    // placed.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mResponseBean.mobile.inviteeInfo));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mEasyPopupWindow is assigned when the contact view is clicked, which happens
                    // before this popup's buttons exist.
                    mEasyPopupWindow.dismiss();
                }
            });
        }
    };

    /**
     * Nothing is fetched: everything shown comes from the arguments.
     */
    @Override
    public void requestDatas() {

    }
}
