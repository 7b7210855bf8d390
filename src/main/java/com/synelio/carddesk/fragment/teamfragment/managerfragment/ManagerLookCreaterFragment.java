/*
 * Shows a team manager's header card (face, name, role, business unit) from the "bean" argument.
 * It then posts that bean's business unit id to a manager user-info endpoint and fills in the
 * creator, regulator and supervisor avatars and names from the reply. requestDatas reads the
 * argument, builds the request map and calls getThreeConnect, and it relies on initView having
 * bound the views first. The shared listener parses the reply for request code 0, shows a
 * network-error view with a retry on failure, and leaves the progress view when the call finishes.
 * Button clicks either open the dialer with the bean's mobile number or pop this fragment.
 */
package com.synelio.carddesk.fragment.teamfragment.managerfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.bean.teambean.TeamManagerUserInfoBean;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通成员看管理团-顶部创建者信息Fragment
 */

public class ManagerLookCreaterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Switches between the progress, network-error and content views for the single request this
     * fragment makes.
     */
    private StateLayout mStateLayout;
    private View mView;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private CircleImageView mCivCreater;
    private TextView mTvCraeter;
    private CircleImageView mCivManager;
    private TextView mTvManager;
    private CircleImageView mCivWatcher;
    private TextView mTvWatcher;
    private RelativeLayout mRlHaveData;
    private LinearLayout mLlNoData;
    private StateButton mBtConnect;
    private StateButton mBtBackTeam;
    /**
     * Group list entry taken from the arguments, and the source of the header fields, the buId
     * parameter and the phone number.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    /**
     * Request parameters, rebuilt on every requestDatas call and reused unchanged by the retry
     * listener.
     */
    private Map<String, Object> mMap;
    private RelativeLayout.LayoutParams mParams;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the container only supplies layout parameters.
        mView = inflater.inflate(R.layout.fragment_manager_look_creater, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mCivHead = (CircleImageView) findView(mView, R.id.civ_head);
        mTvName = (TextView) findView(mView, R.id.tv_name);
        mTvRole = (TextView) findView(mView, R.id.tv_role);
        mTvCompanyName = (TextView) findView(mView, R.id.tv_company_name);
        mCivCreater = (CircleImageView) findView(mView, R.id.civ_creater);
        mTvCraeter = (TextView) findView(mView, R.id.tv_creater);
        mCivManager = (CircleImageView) findView(mView, R.id.civ_manager);
        mTvManager = (TextView) findView(mView, R.id.tv_manager);
        mCivWatcher = (CircleImageView) findView(mView, R.id.civ_watcher);
        mTvWatcher = (TextView) findView(mView, R.id.tv_watcher);
        mRlHaveData = (RelativeLayout) findView(mView, R.id.rl_have_data);
        mLlNoData = (LinearLayout) findView(mView, R.id.ll_no_data);
        mBtConnect = (StateButton) findView(mView, R.id.bt_connect);
        mBtBackTeam = (StateButton) findView(mView, R.id.bt_back_team);
        mCivCreater.setOnClickListener(this);
        mCivManager.setOnClickListener(this);
        mCivWatcher.setOnClickListener(this);
        mBtConnect.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
    }

    /**
     * Sets the title only when peekFragment returns an instance of this class, so it is not
     * changed while another fragment is on top.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof ManagerLookCreaterFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // Without a "bean" argument nothing is filled and no request is sent.
        if (getArguments() != null && getArguments().getParcelable("bean") != null) {
            mBean = getArguments().getParcelable("bean");
            /**给顶部头像布局赋值*/
            if (!TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType()) && !TextUtils.isEmpty(mBean.getBuName())) {
                BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
                mTvName.setText(mBean.getPersonName());
                // Any other manager type leaves the role text unchanged.
                if ("creator".equals(mBean.getCardManagerType())) {
                    mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
                } else if ("regulator".equals(mBean.getCardManagerType())) {
                    mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
                } else if ("supervisor".equals(mBean.getCardManagerType())) {
                    mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
                }
                // Pads the unit name with four spaces on each side.
                mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            }
            // If buId is empty, the post still goes out with an empty map.
            mMap = new HashMap<>();
            /**参数给值*/
            if (!TextUtils.isEmpty(mBean.getBuId())) {
                mMap.put("buId", mBean.getBuId());
            }
            getThreeConnect();
        }
    }

    /**
     * 调取三头集合的接口
     */
    private void getThreeConnect() {
        // The progress view stays up until onFinish switches it away.
        mStateLayout.showProgressView(true);
        // The last argument, 0, is the request code that onSucceed matches in case 0.
        NoHttpUtils.httpPost("router/api?method=usercenter.manager.getManagerUserInfo&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    /**
     * 三头接口回调
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // Only code "0" with data counts as success; other codes fall through
                        // silently, and onFinish then shows the content view.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            TeamManagerUserInfoBean threeConnectBean = JSON.parseObject(commonClass.getData().toString(), TeamManagerUserInfoBean.class);
                            // All three roles must be present, or none of them is shown.
                            if (threeConnectBean != null && threeConnectBean.getCreator() != null && threeConnectBean.getRegulator() != null && threeConnectBean.getSupervisor() != null) {
                                TeamManagerUserInfoBean.CreatorBean creator = threeConnectBean.getCreator();
                                TeamManagerUserInfoBean.RegulatorBean regulator = threeConnectBean.getRegulator();
                                TeamManagerUserInfoBean.SupervisorBean supervisor = threeConnectBean.getSupervisor();
                                // The creator's name is not required, and only the creator's
                                // avatar is loaded here.
                                if (!TextUtils.isEmpty(creator.getFaceUrl()) && !TextUtils.isEmpty(regulator.getFaceUrl()) && !TextUtils.isEmpty(regulator.getName()) && !TextUtils.isEmpty(supervisor.getFaceUrl()) && !TextUtils.isEmpty(supervisor.getName())) {
                                    /**创建者-加载数据*/
                                    BaseApplication.getApplicationInstance().displayImg(creator.getFaceUrl(), mCivCreater);
                                    /**管理者-加载数据*/
                                    BaseApplication.getApplicationInstance().displayImg(regulator.getFaceUrl(), mCivManager);
                                    // The string resource is a format that takes the regulator's
                                    // name as its argument.
                                    mTvManager.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_group_adapter_managers), regulator.getName()));
                                    /**监察者-加载数据*/
                                    BaseApplication.getApplicationInstance().displayImg(supervisor.getFaceUrl(), mCivWatcher);
                                    mTvWatcher.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisors), supervisor.getName()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse or view errors are only logged, so the fields keep whatever was
                        // already set.
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // The retry listener posts again with the same mMap and shows the progress view again.
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getThreeConnect();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Only leaves the progress state, so any other view, such as the network view set in
            // onFailed, is kept.
            if (mStateLayout.isProgressShown()) {
                mStateLayout.showContentView();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_connect) {
            if (mBean != null && mBean.getMobile() != null) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getMobile()));
                startActivity(intent);
            }
        } else if (id == R.id.bt_back_team) {
            // Returns to the previous fragment on the stack.
            popFragment();
        }
    }
}
