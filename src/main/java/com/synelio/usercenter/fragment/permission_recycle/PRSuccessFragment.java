/*
 * Shows the outcome of a permission-recycle request for a card. requestDatas reads the target ids,
 * businessId and cardId from the arguments, hides the activity's back button and posts them to the
 * cardAuth.retrieveAuthority endpoint. The shared response listener parses the reply into a
 * RetrieveAuthorityBean. From the bean's numeric status it picks the icon, headline, two text
 * lines and which buttons show, and it keeps the bean so the "see not successful" button can pass
 * its details to PRUncollectedDetailFragment. On an error code or a network failure, the
 * StateLayout shows a view whose click sends the same request again.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.permission_recycle.RetrieveAuthorityBean;
import com.synelio.usercenter.eventbus_event.PREvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PRSuccessFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private ImageView mPrSuccessIv;
    private TextView mPrAdministratorSuccessTv;
    private TextView mLine1Tv;
    private TextView mLine2Tv;
    private Button mPrSeeNotSuccessBtn;
    private Button mNextBtn;
    private Button mFinishBtn;
    private LinearLayout mPrSuccessBtnLl;
    private Button mPrErrorBtn;
    private StateLayout mStateLayout;
    /**
     * Filled from the arguments in requestDatas; if there are no arguments they stay null and are
     * still sent as null values in the request map.
     */
    private List<String> beUseIds;
    private String businessId;
    private String cardId;
    /**
     * Set only when a response succeeds. pr_see_not_success_btn reads its details, and this code
     * makes that button visible only in the status 1 and 2 branches, after this field has been
     * assigned.
     */
    private RetrieveAuthorityBean retrieveAuthorityBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. The child views are looked up later in initView, not here.
        mView = View.inflate(getActivity(), R.layout.fragment_pr_success, null);
        return mView;
    }

    /**
     * Every branch first calls showBackBt to undo the hideBackBt call made in requestDatas,
     * because the page is about to be left or covered.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pr_next_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            // Next and error behave the same: pop this page, then post a PREvent carrying
            // "pr_refresh" for any subscriber to act on.
            popFragment();
            EventBus.getDefault().post(new PREvent("pr_refresh"));
        } else if (id == R.id.pr_finish_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            // Finish does not pop this page itself; it posts a CardDeskEvent asking for the back
            // stack to be cleared.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.pr_error_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            popFragment();
            EventBus.getDefault().post(new PREvent("pr_refresh"));
        } else if (id == R.id.pr_see_not_success_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            PRUncollectedDetailFragment prUncollectedDetailFragment = new PRUncollectedDetailFragment();
            Bundle bundle = new Bundle();
            // The cast requires getDetails to return an ArrayList whose elements are Parcelable,
            // or it throws. The detail page reads the list under the same "details" key in its
            // onCreate.
            bundle.putParcelableArrayList("details", (ArrayList<? extends Parcelable>) retrieveAuthorityBean.getDetails());
            prUncollectedDetailFragment.setArguments(bundle);
            pushFragment(prUncollectedDetailFragment);
        }
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a pushed detail
        // page keeps its own title.
        if (peekFragment() instanceof PRSuccessFragment) {
            mActivity.setTitle(getString(R.string.user_pr));
        }
    }

    @Override
    public void requestDatas() {
        // initView has to run before retrieveAuthority, because the request and its listener use
        // mStateLayout and the text views that initView looks up.
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            beUseIds = bundle.getStringArrayList("beUseIds");
            businessId = bundle.getString("businessId");
            cardId = bundle.getString("cardId");
        }
        ((BaseCardDeskActivity) mActivity).hideBackBt();
        retrieveAuthority();
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.slt);
        mPrSuccessIv = (ImageView) mView.findViewById(R.id.pr_success_iv);
        mPrAdministratorSuccessTv = (TextView) mView.findViewById(R.id.pr_administrator_success_tv);
        mLine1Tv = (TextView) mView.findViewById(R.id.line1_tv);
        mLine2Tv = (TextView) mView.findViewById(R.id.line2_tv);
        mPrSeeNotSuccessBtn = (Button) mView.findViewById(R.id.pr_see_not_success_btn);
        mPrSuccessBtnLl = (LinearLayout) mView.findViewById(R.id.pr_success_btn_ll);
        mNextBtn = (Button) mView.findViewById(R.id.pr_next_btn);
        mFinishBtn = (Button) mView.findViewById(R.id.pr_finish_btn);
        mPrErrorBtn = (Button) mView.findViewById(R.id.pr_error_btn);
        mPrSeeNotSuccessBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mPrErrorBtn.setOnClickListener(this);
    }

    /**
     * One listener serves the first request and every retry. Only what == 0 is handled, which
     * matches the 0 passed in retrieveAuthority.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass cc, int what) {
            switch (what) {
                case 0:
                    // Success needs code "0" and non-null data; any other reply goes to the empty
                    // view with the server message.
                    if (TextUtils.equals("0", cc.getCode()) && cc.getData() != null) {
                        mStateLayout.showContentView();
                        retrieveAuthorityBean = JSON.parseObject(cc.getData().toString(), RetrieveAuthorityBean.class);
                        // status arrives as a string. A non-numeric value throws
                        // NumberFormatException. A value outside 0–3 matches no case, so the
                        // content view is shown with the texts left unchanged.
                        int status = Integer.parseInt(retrieveAuthorityBean.getStatus());
                        switch (status) {
                            // Status 0: success icon and headline, with no "see not successful"
                            // button.
                            case 0:
                                mPrSuccessIv.setImageResource(R.drawable.icon_success);
                                mPrAdministratorSuccessTv.setText(getString(R.string.user_pr_success));
                                mLine1Tv.setText(getString(R.string.user_pr_name_authority) + retrieveAuthorityBean.getNameDesc());
                                if (retrieveAuthorityBean.getUsers() != null && !retrieveAuthorityBean.getUsers().isEmpty()) {
                                    if (retrieveAuthorityBean.getUsers().size() > 1) {
                                        mLine2Tv.setText(getString(R.string.user_pr_recycling_people) + retrieveAuthorityBean.getUsers().get(0) + getString(R.string.user_pr_etc) + retrieveAuthorityBean.getUsers().size() + getString(R.string.user_pr_people));
                                    } else {
                                        mLine2Tv.setText(getString(R.string.user_pr_recycling_people) + retrieveAuthorityBean.getUsers().get(0));
                                    }
                                }
                                mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                mPrErrorBtn.setVisibility(View.GONE);
                                mPrSeeNotSuccessBtn.setVisibility(View.GONE);
                                break;
                            case 1:
                                mPrSuccessIv.setImageResource(R.drawable.icon_failure);
                                mPrAdministratorSuccessTv.setText(getString(R.string.user_pr_recycling_fail));
                                mLine1Tv.setText(getString(R.string.user_pr_name_authority) + retrieveAuthorityBean.getNameDesc());
                                mLine2Tv.setText("");
                                mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                mPrErrorBtn.setVisibility(View.GONE);
                                mPrSeeNotSuccessBtn.setVisibility(View.VISIBLE);
                                break;
                            // Status 2 (partial): same success icon and user line as status 0, but
                            // the details button is also offered.
                            case 2:
                                mPrSuccessIv.setImageResource(R.drawable.icon_success);
                                mPrAdministratorSuccessTv.setText(getString(R.string.user_pr_part_recycling_success));
                                mLine1Tv.setText(getString(R.string.user_pr_name_authority) + retrieveAuthorityBean.getNameDesc());
                                if (retrieveAuthorityBean.getUsers() != null && !retrieveAuthorityBean.getUsers().isEmpty()) {
                                    if (retrieveAuthorityBean.getUsers().size() > 1) {
                                        mLine2Tv.setText(getString(R.string.user_pr_recycling_people) + retrieveAuthorityBean.getUsers().get(0) + getString(R.string.user_pr_etc) + retrieveAuthorityBean.getUsers().size() + getString(R.string.user_pr_people));
                                    } else {
                                        mLine2Tv.setText(getString(R.string.user_pr_recycling_people) + retrieveAuthorityBean.getUsers().get(0));
                                    }
                                }
                                mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                mPrErrorBtn.setVisibility(View.GONE);
                                mPrSeeNotSuccessBtn.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mPrSuccessIv.setImageResource(R.drawable.icon_failure);
                                mPrAdministratorSuccessTv.setText(getString(R.string.permission_notfound_txt));
                                mLine1Tv.setText(retrieveAuthorityBean.getNameDesc() + getString(R.string.permission_description_txt_1));
                                mLine2Tv.setText(getString(R.string.permission_description_txt_2));
                                mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                mPrErrorBtn.setVisibility(View.GONE);
                                mPrSeeNotSuccessBtn.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // The empty view shows the server message, and tapping it retries; the
                        // same message is also toasted.
                        mStateLayout.showEmptyView(cc.getMsg(), true);
                        mStateLayout.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retrieveAuthority();
                            }
                        });
                        ToastUtils.showToast(cc.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String errBagMsg, int errCounts) {
            // A network failure shows the network view with a retry click. The dialog is dismissed
            // both here and in onFinish.
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retrieveAuthority();
                }
            });
            dismissProgressDialog();
        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };

    /**
     * Shows the progress view, then posts the three values read from the arguments, tagged with
     * what 0 for the listener.
     */
    private void retrieveAuthority() {
        mStateLayout.showProgressView(true);
        Map<String, Object> map = new HashMap<>();
        map.put("beUseIds", beUseIds);
        map.put("businessId", businessId);
        map.put("cardId", cardId);
        NoHttpUtils.httpPost("router/api?method=cardAuth.retrieveAuthority&version=1.0.0", map, onResponseListener, 0);
    }
}
