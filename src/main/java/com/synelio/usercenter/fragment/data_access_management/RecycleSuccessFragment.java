/*
 * Shows the result of a data-authority recycle request and offers the next step. requestDatas
 * reads the business unit id, the authority map and one user id from the arguments, then posts
 * them. onResponseListener parses the reply into bean and switches the screen to either the
 * success summary or the error description. The three buttons then read bean and either pop
 * fragments or post CardDeskEvent or DistributionSVDEvent over EventBus. initView must have run
 * before any response arrives, because the listener writes to the views it binds.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.MyMap;
import com.synelio.usercenter.bean.data_access_management.RecycleSuccessBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleSuccessFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private ImageView mSuccessIv;
    private TextView mSuccessTv;
    /**
     * Always holds at most one id, copied from the single "userIds" string argument, but it is
     * sent as a list.
     */
    private List<String> userIds;
    private String businessUnitId;
    private Button mSureBtn;
    private Button mNextBtn;
    private Button mFinishBtn;
    private LinearLayout mErrorContentLl;
    private TextView mErrorContentTv;
    private LinearLayout mSuccessContentLl;
    private TextView mSuccessContentTitleTv;
    private TextView mDataPermissionTv;
    private TextView mAssignedPersonTv;
    private LinearLayout mSuccessLl;
    /**
     * Unwrapped from the MyMap argument and sent unchanged as "authorityItemIds".
     */
    private Map<String, List<String>> authorityItems;
    /**
     * Stays null until a response arrives with code "0" and non-null data, so onClick must
     * null-check it.
     */
    private RecycleSuccessBean bean;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container is attached here; the view is
        // kept in mView for the findViewById calls in initView.
        mView = View.inflate(getActivity(), R.layout.fragment_distribution_success, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run before initEvent, because initEvent sets listeners on the buttons
        // that initView looks up.
        initView();
        initEvent();

    }

    private void initView() {

        mSuccessIv = mView.findViewById(R.id.success_iv);
        mSuccessTv = mView.findViewById(R.id.success_tv);
        mErrorContentLl = mView.findViewById(R.id.error_content_ll);
        mErrorContentTv = mView.findViewById(R.id.error_content_tv);
        mSuccessContentLl = mView.findViewById(R.id.success_content_ll);
        mSuccessContentTitleTv = mView.findViewById(R.id.success_content_title_tv);
        mDataPermissionTv = mView.findViewById(R.id.data_permission_tv);
        mAssignedPersonTv = mView.findViewById(R.id.assigned_person_tv);
        mSureBtn = mView.findViewById(R.id.sure_btn);
        mSuccessLl = mView.findViewById(R.id.success_ll);
        mNextBtn = mView.findViewById(R.id.next_btn);
        mFinishBtn = mView.findViewById(R.id.finish_btn);
    }

    private void initEvent() {
        mSureBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure_btn) {
            // The sure button acts only after a status-3 reply; before any reply it does nothing,
            // and on status 1 it is hidden.
            if (bean != null) {
                if (bean.getStatus() == 3) {
                    //提交失败
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }
            }
        } else if (id == R.id.next_btn) {
            // popFragment is called twice before "rc_refresh" is posted, so the refresh event is
            // sent after both pops.
            popFragment();
            popFragment();
            EventBus.getDefault().post(new DistributionSVDEvent("rc_refresh"));
        } else if (id == R.id.finish_btn) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            // The cast requires the caller to store a MyMap under "authorityItems".
            MyMap authorityItemsTemp = (MyMap) bundle.getSerializable("authorityItems");
            authorityItems = authorityItemsTemp.getMap();
            userIds = new ArrayList<>();
            // The single string becomes a one-element list; for example, "u1" becomes ["u1"].
            userIds.add(bundle.getString("userIds"));
        }

        ((BaseCardDeskActivity) mActivity).hideBackBt();
        receiveUserDataAuthority();
    }

    private void receiveUserDataAuthority() {
        showProgressDialog();
        // The raw map carries three keys: a String, a Map and a List. They are posted with request
        // code 0, which the listener's case 0 handles.
        Map paramMap = new HashMap();
        paramMap.put("businessId", businessUnitId);
        paramMap.put("authorityItemIds", authorityItems);
        paramMap.put("userIds", userIds);
        NoHttpUtils.httpPost("router/api?method=dataAuth.receiveUserDataAuthority&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0",
                paramMap, this.onResponseListener, 0);
    }

    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int requestCode) {
            switch (requestCode) {
                case 0:
                    // Both conditions are needed. Any other code, or missing data, shows the
                    // server message and pops this fragment.
                    if ("0".equals(response.getCode()) && response.getData() != null) {
                        bean = JSONObject.parseObject(response.getData().toString(), RecycleSuccessBean.class);
                        // Only statuses 1 and 3 change the layout. Any other status keeps bean but
                        // leaves the inflated layout as it is.
                        if (bean.getStatus() == 1) {
                            mSuccessTv.setText(getString(R.string.user_recycle_success));
                            mSuccessTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                            mSuccessContentLl.setVisibility(View.VISIBLE);
                            mErrorContentLl.setVisibility(View.GONE);
                            mSuccessContentTitleTv.setText(getString(R.string.user_recycle_success_content_title));
                            // For example, [] gives "0个", ["A"] gives "A", and ["A","B","C"] gives
                            // "A等3个".
                            if (bean.getAuthorityDesc().size() == 1) {
                                mDataPermissionTv.setText(bean.getAuthorityDesc().get(0));
                            } else if (bean.getAuthorityDesc().size() == 0) {
                                mDataPermissionTv.setText("0个");
                            } else {
                                mDataPermissionTv.setText(bean.getAuthorityDesc().get(0) + "等" + bean.getAuthorityDesc().size() + "个");
                            }
                            // This uses the same format with "人", so ["X","Y"] gives "X等2人".
                            if (bean.getSelectedUserDesc().size() == 1) {
                                mAssignedPersonTv.setText(bean.getSelectedUserDesc().get(0));
                            } else {

                                mAssignedPersonTv.setText(bean.getSelectedUserDesc().get(0) + "等" + bean.getSelectedUserDesc().size() + "人");
                            }
                            // On success, only the next and finish buttons stay, relabelled as
                            // continue and return to desk.
                            mSureBtn.setVisibility(View.GONE);
                            mNextBtn.setText(getString(R.string.user_recycle_ontinue));
                            mFinishBtn.setText(getString(R.string.return_desk));
                        } else if (bean.getStatus() == 3) {
                            mSuccessIv.setBackground(getResources().getDrawable(R.drawable.slices));
                            mSuccessTv.setText(getString(R.string.user_recycle_error));
                            mSuccessTv.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                            mSuccessContentLl.setVisibility(View.GONE);
                            mErrorContentLl.setVisibility(View.VISIBLE);
                            mErrorContentTv.setText(bean.getDescription());
                            mSureBtn.setText(getString(R.string.close));
                            // Hiding success_ll leaves the sure button, labelled close; its click
                            // posts "clear_back_stack" because bean's status is 3.
                            mSuccessLl.setVisibility(View.GONE);
                        }

                    } else {

                        ToastUtils.showToastAtTop(response.getMsg());
                        popFragment();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String backMsg, int requestCode) {
            // A network failure shows backMsg and leaves the screen, just as a non-"0" reply does.
            ToastUtils.showToastAtTop(backMsg);
            popFragment();
        }

        @Override
        public void onFinish(int requestCode) {
            // This runs after both success and failure, so the dialog shown in
            // receiveUserDataAuthority is always closed.
            dismissProgressDialog();
        }
    };

    @Override
    public void setTitle() {
        // The title is changed only while this fragment is on top of the stack.
        if (peekFragment() instanceof RecycleSuccessFragment) {
            mActivity.setTitle(getString(R.string.user_recycle_finish));
        }
    }
}
