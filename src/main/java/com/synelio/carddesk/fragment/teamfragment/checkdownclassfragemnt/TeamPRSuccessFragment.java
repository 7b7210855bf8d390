/*
 * Shows the outcome of a batch authority retrieval and offers the next steps. requestDatas binds
 * the views and reads the cardIds, businessId and beUserId arguments. It then hides the host
 * activity's back button and posts the retrieval request. The response is parsed into
 * mRecyclePowerBean, and its status picks an icon, texts and button visibility. The buttons show
 * the back button again and then pop back with a "pr_refresh" TeamPREvent, post a
 * "clear_back_stack" CardDeskEvent, or push a detail fragment. The detail fragment is built from
 * the bean the response stored.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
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
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.RecyclePowerBean;
import com.synelio.carddesk.eventbus_event.TeamPREvent;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TeamPRSuccessFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private ImageView mPrSuccessIv;
    private TextView mPrAdministratorSuccessTv;
    private TextView mLine1Tv;
    private TextView mLine2Tv;
    private Button mPrSeeNotSuccessBtn;
    private LinearLayout mPrSuccessBtnLl;
    private Button mNextBtn;
    private Button mFinishBtn;
    private Button mPrErrorBtn;
    private ArrayList<Integer> mCardIds;
    private String mBusinessId;
    private RecyclePowerBean mRecyclePowerBean;
    private String mBeUserId;
    private StateLayout mStateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_pr_success_team, null);

        return mView;
    }

    @Override
    public void onClick(View v) {
        // Each branch that leaves this screen first shows the back button again, since
        // requestDatas hid it for the time this screen is shown.
        int id = v.getId();
        if (id == R.id.pr_next_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            //继续调拨权限
            popFragment();
            // Pops this fragment, then posts a TeamPREvent carrying "pr_refresh" for subscribers
            // that match on that string.
            EventBus.getDefault().post(new TeamPREvent("pr_refresh"));
        } else if (id == R.id.pr_finish_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            //完成上一级选人页面
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.pr_error_btn) {
            ((BaseCardDeskActivity) mActivity).showBackBt();
            //重新回收权限 popFragment 返回到回收权限详情，返回到回收权限列表
            popFragment();
            // Goes back the same way as the next button: a pop followed by the same "pr_refresh"
            // event.
            EventBus.getDefault().post(new TeamPREvent("pr_refresh"));
        } else if (id == R.id.pr_see_not_success_btn) {
            //查看详情
            if (mRecyclePowerBean.getDetails() != null) {
                ((BaseCardDeskActivity) mActivity).showBackBt();
                Bundle bundle = new Bundle();
                // The details list is cast to a raw ArrayList and passed on under the key
                // "details". putParcelableArrayList needs an ArrayList whose elements are
                // Parcelable.
                ArrayList details = (ArrayList) mRecyclePowerBean.getDetails();
                bundle.putParcelableArrayList("details", details);
                TeamPRUncollectedDetailFragment teamPRUncollectedDetailFragment = new TeamPRUncollectedDetailFragment();
                teamPRUncollectedDetailFragment.setArguments(bundle);
                // Here the back button is shown only when there are details to open. If
                // getDetails() is null, nothing happens and the button stays hidden.
                pushFragment(teamPRUncollectedDetailFragment);
            }
        }
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so it does not overwrite
        // the title of a fragment pushed above it.
        if (peekFragment() instanceof TeamPRSuccessFragment) {
            mActivity.setTitle(getString(R.string.teamdesk_recycle_power));
        }
    }

    @Override
    public void requestDatas() {
        // Must run before retrieveAuthority, which uses mStateLayout for the progress view.
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCardIds = bundle.getIntegerArrayList("cardIds");
            mBusinessId = bundle.getString("businessId");
            mBeUserId = bundle.getString("beUserId");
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
     * 回收权限
     */
    private void retrieveAuthority() {
        // The request body carries beUserId, businessId and the list of cardIds; any of them is
        // null if the arguments were missing.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("beUserId", mBeUserId);
        stringObjectMap.put("businessId", mBusinessId);
        stringObjectMap.put("cardIds", mCardIds);
        mStateLayout.showProgressView(true);
        // Tags the request with what=0, the only case onSucceed handles.
        NoHttpUtils.httpPost("router/api?method=cardAuth.batchRetrieveAuthority&version=1.0.0", stringObjectMap, onResponseListener, 0);
    }

    /**
     * Shared by the first request and every retry from the empty or network views.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    try {
                        // Success needs the code to be exactly the string "0" and non-null data.
                        // Anything else shows the empty view with the server's message and a
                        // retry.
                        if (TextUtils.equals("0", response.getCode()) && response.getData() != null) {
                            // The content view is shown before parsing, so a parse failure below
                            // leaves the layout's default texts visible.
                            mStateLayout.showContentView();
                            // The data object is turned back into a JSON string and parsed with
                            // fastjson into RecyclePowerBean.
                            mRecyclePowerBean = JSON.parseObject(response.getData().toString(), RecyclePowerBean.class);
                            // The status arrives as a string. A non-numeric value throws
                            // NumberFormatException, which the catch below only logs. A number
                            // outside 0 to 3 matches no case and changes nothing.
                            int status = Integer.parseInt(mRecyclePowerBean.getStatus());
                            switch (status) {
                                case 0://全部成功
                                    //成功的icon
                                    mPrSuccessIv.setImageResource(R.drawable.icon_success);
                                    mPrAdministratorSuccessTv.setText(getString(R.string.teamdesk_user_pr_success));
                                    //你已成功从A，B, C三个权限中回收”XX”，
                                    if (mRecyclePowerBean.getNameDesc() != null && mRecyclePowerBean.getNameDesc().size() > 0) {
                                        if (mRecyclePowerBean.getNameDesc().size() > 1) {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_recycle_powers_success), mRecyclePowerBean.getNameDesc().get(0), mRecyclePowerBean.getNameDesc().size()));
                                        } else {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_recycle_power_success), mRecyclePowerBean.getNameDesc().get(0)));
                                        }
                                    }
                                    if (mRecyclePowerBean.getUser() != null) {
                                        mLine2Tv.setText(String.format(mActivity.getResources()
                                                .getString(R.string.teamdesk_recycle_name_success), mRecyclePowerBean.getUser()));
                                    }

                                    mFinishBtn.setText(mActivity.getResources()
                                            .getString(R.string.complete));
                                    // On full success the details button is hidden, because there
                                    // is nothing left to inspect.
                                    mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                    mPrErrorBtn.setVisibility(View.GONE);
                                    mPrSeeNotSuccessBtn.setVisibility(View.GONE);
                                    break;
                                case 1://全部失败
                                    mPrSuccessIv.setImageResource(R.drawable.icon_failure);
                                    mPrAdministratorSuccessTv.setText(getString(R.string.teamdesk_user_pr_recycling_fail));
                                    if (mRecyclePowerBean.getNameDesc() != null && mRecyclePowerBean.getNameDesc().size() > 0) {
                                        if (mRecyclePowerBean.getNameDesc().size() > 1) {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_recycle_powers_failed), mRecyclePowerBean.getNameDesc().get(0), mRecyclePowerBean.getNameDesc().size()));
                                        } else {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_recycle_power_failed), mRecyclePowerBean.getNameDesc().get(0)));
                                        }
                                    }
                                    mLine2Tv.setText(mActivity.getResources()
                                            .getString(R.string.taskdesk_my_message_password_exit));
                                    mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                    mPrErrorBtn.setVisibility(View.GONE);
                                    // On full failure the details button is shown so the user can
                                    // open the per-item details.
                                    mPrSeeNotSuccessBtn.setVisibility(View.VISIBLE);
                                    break;
                                // Texts match the full-success case except for the headline. The
                                // details button is also shown, so the items that were not
                                // retrieved can be opened.
                                case 2://部分失败
                                    //成功的icon
                                    mPrSuccessIv.setImageResource(R.drawable.icon_success);
                                    mPrAdministratorSuccessTv.setText(getString(R.string.teamdesk_user_pr_part_recycling_success));
                                    //你已成功从A，B, C三个权限中回收”XX”，
                                    if (mRecyclePowerBean.getNameDesc() != null && mRecyclePowerBean.getNameDesc().size() > 0) {
                                        if (mRecyclePowerBean.getNameDesc().size() > 1) {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_recycle_powers_success), mRecyclePowerBean.getNameDesc().get(0), mRecyclePowerBean.getNameDesc().size()));
                                        } else {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_recycle_power_success), mRecyclePowerBean.getNameDesc().get(0)));
                                        }
                                    }
                                    if (mRecyclePowerBean.getUser() != null) {
                                        mLine2Tv.setText(String.format(mActivity.getResources()
                                                .getString(R.string.teamdesk_recycle_name_success), mRecyclePowerBean.getUser()));
                                    }
                                    mFinishBtn.setText(mActivity.getResources()
                                            .getString(R.string.complete));
                                    mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                    mPrErrorBtn.setVisibility(View.GONE);
                                    mPrSeeNotSuccessBtn.setVisibility(View.VISIBLE);
                                    break;
                                // The failure icon is shown with the
                                // teamdesk_permission_notfound_txt headline.
                                case 3:
                                    mPrSuccessIv.setImageResource(R.drawable.icon_failure);
                                    mPrAdministratorSuccessTv.setText(getString(R.string.teamdesk_permission_notfound_txt));
                                    if (mRecyclePowerBean.getNameDesc() != null && mRecyclePowerBean.getNameDesc().size() > 0) {
                                        // Unlike the other cases, both branches pass only the
                                        // first name and no count to the format string.
                                        if (mRecyclePowerBean.getNameDesc().size() > 1) {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_permissions_description_txt_1), mRecyclePowerBean.getNameDesc().get(0)));
                                        } else {
                                            mLine1Tv.setText(String.format(mActivity.getResources()
                                                    .getString(R.string.teamdesk_permission_description_txt_1), mRecyclePowerBean.getNameDesc().get(0)));
                                        }
                                    }

                                    mLine2Tv.setText(getString(R.string.teamdesk_permission_description_txt_2));
                                    mPrSuccessBtnLl.setVisibility(View.VISIBLE);
                                    mPrErrorBtn.setVisibility(View.GONE);
                                    mPrSeeNotSuccessBtn.setVisibility(View.GONE);
                                    break;
                            }

                        } else {
                            // The retry calls retrieveAuthority again with the same fields read in
                            // requestDatas.
                            mStateLayout.showEmptyView(response.getMsg(), true);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retrieveAuthority();
                                }
                            });
                        }

                    } catch (Exception e) {
                        // Any exception from parsing, formatting or view updates is only logged,
                        // and the screen stays as it is at that point.
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }

        }

        @Override
        public void onFailed(String url, int what) {
            // On a failed request the network error view is shown, and its retry sends the same
            // request again.
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retrieveAuthority();
                }
            });
        }

        // Nothing is done on finish; the progress view is replaced only by the content, empty or
        // network view set above.
        @Override
        public void onFinish(int what) {
        }
    };
}
