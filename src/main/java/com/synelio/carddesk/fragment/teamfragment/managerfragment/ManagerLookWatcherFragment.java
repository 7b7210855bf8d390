/*
 * Shows one team member's card and the three people who run that member's business unit. The view
 * is inflated in onCreateView and its widgets are bound by initView. requestDatas then reads a
 * parcelable "bean" from the arguments, fills the member's own fields and posts the member's buId.
 * The response listener fills the creator, manager and supervisor avatars and moves the
 * StateLayout between its progress, content and retry views. requestDatas writes to bound widgets,
 * so it has to run after onCreateView.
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

public class ManagerLookWatcherFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LinearLayout mLlNoData;
    private RelativeLayout.LayoutParams mParams;
    private RelativeLayout mRlHaveData;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private CircleImageView mCivCreater;
    private CircleImageView mCivManager;
    private CircleImageView mCivWatcher;
    private TextView mTvCraeter;
    private TextView mTvManager;
    private TextView mTvWatcher;
    private StateLayout mStateLayout;
    /**
     * Request body holding only buId. It is kept as a field so the retry in onFailed resends the
     * same unit id.
     */
    private Map<String, Object> mMap;
    /**
     * The member passed in through the arguments. It stays null until requestDatas finds the
     * "bean" argument, which is why onClick checks it before dialing.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    private StateButton mBtConnect;
    private StateButton mBtBackTeam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_manager_look_watcher, container, false);
        initView();
        return mView;
    }

    /**
     * Every lookup is made against mView, so this must follow the inflate. All five clickable
     * views share this fragment's onClick and are told apart by id.
     */
    private void initView() {
        mStateLayout = (StateLayout) findView(mView,R.id.sl_layout);
        mCivHead = (CircleImageView) findView(mView,R.id.civ_head);
        mTvName = (TextView) findView(mView,R.id.tv_name);
        mTvRole = (TextView) findView(mView,R.id.tv_role);
        mTvCompanyName = (TextView) findView(mView,R.id.tv_company_name);
        mCivCreater = (CircleImageView) findView(mView,R.id.civ_creater);
        mTvCraeter = (TextView) findView(mView,R.id.tv_creater);
        mCivManager = (CircleImageView) findView(mView,R.id.civ_manager);
        mTvManager = (TextView) findView(mView,R.id.tv_manager);
        mCivWatcher = (CircleImageView) findView(mView,R.id.civ_watcher);
        mTvWatcher = (TextView) findView(mView,R.id.tv_watcher);
        mRlHaveData = (RelativeLayout) findView(mView,R.id.rl_have_data);
        mLlNoData = (LinearLayout) findView(mView,R.id.ll_no_data);
        mBtConnect = (StateButton) findView(mView,R.id.bt_connect);
        mBtBackTeam = (StateButton) findView(mView,R.id.bt_back_team);
        mCivCreater.setOnClickListener(this);
        mCivManager.setOnClickListener(this);
        mCivWatcher.setOnClickListener(this);
        mBtConnect.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
    }

    /**
     * The title is set only when this fragment is on top of the stack, so a call made while
     * another fragment covers it leaves that fragment's title alone.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof ManagerLookWatcherFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // Both checks are needed because a fragment may have no arguments at all. Without a
        // "bean", nothing is filled in and no request is sent, so the layout stays as inflated.
        if (getArguments() != null&&getArguments().getParcelable("bean")!=null){
            mBean = getArguments().getParcelable("bean");
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(),mCivHead);
            mTvName.setText(mBean.getPersonName());
            // Maps the server's role key to a label. Any other value, or null, leaves mTvRole at
            // its layout default.
            if ("creator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }
            // Pads the unit name with four spaces on each side, so "Sales" is shown as "    Sales
            // ".
            mTvCompanyName.setText(String.format("    %s    ",mBean.getBuName()));
            // A fresh map is built on each call, so a repeated requestDatas replaces buId instead
            // of reusing an older map.
            mMap = new HashMap<>();
            mMap.put("buId",mBean.getBuId());
            getThreeConnect();
        }

    }

    private void getThreeConnect() {
        // Progress is shown before posting because onFinish decides whether to switch to the
        // content view by asking whether progress is still shown.
        mStateLayout.showProgressView(true);
        // The trailing 0 is the request tag that onSucceed matches in case 0.
        NoHttpUtils.httpPost("router/api?method=usercenter.manager.getManagerUserInfo&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass result, int what) {
            switch (what) {
                case 0:
                    try {
                        // Code "0" counts as success. The data object is turned back into a string
                        // and parsed by fastjson into the bean.
                        if ("0".equals(result.getCode())&&result.getData()!=null){
                            TeamManagerUserInfoBean teamManagerUserInfoBean = JSON.parseObject(result.getData().toString(), TeamManagerUserInfoBean.class);
                            // All three nested parts must be present. If any is missing, none of
                            // the avatars or labels are touched.
                            if (teamManagerUserInfoBean!=null&&teamManagerUserInfoBean.getCreator()!=null&&teamManagerUserInfoBean.getRegulator()!=null&&teamManagerUserInfoBean.getSupervisor()!=null){
                                TeamManagerUserInfoBean.CreatorBean creatorBean = teamManagerUserInfoBean.getCreator();
                                TeamManagerUserInfoBean.RegulatorBean regulatorBean = teamManagerUserInfoBean.getRegulator();
                                TeamManagerUserInfoBean.SupervisorBean supervisorBean = teamManagerUserInfoBean.getSupervisor();
                                // The creator's name is neither checked nor shown; only its face
                                // is drawn. One empty field among the five checked skips the whole
                                // block.
                                if (!TextUtils.isEmpty(creatorBean.getFaceUrl())&&!TextUtils.isEmpty(regulatorBean.getFaceUrl())&&!TextUtils.isEmpty(regulatorBean.getName())&&
                                        !TextUtils.isEmpty(supervisorBean.getFaceUrl())&&!TextUtils.isEmpty(supervisorBean.getName())){
                                    BaseApplication.getApplicationInstance().displayImg(creatorBean.getFaceUrl(),mCivCreater);
                                    BaseApplication.getApplicationInstance().displayImg(regulatorBean.getFaceUrl(),mCivManager);
                                    // The resource string is used as a format with the manager's
                                    // name filling its placeholder.
                                    mTvManager.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_group_adapter_managers), regulatorBean.getName()));
                                    BaseApplication.getApplicationInstance().displayImg(supervisorBean.getFaceUrl(),mCivWatcher);
                                    mTvWatcher.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisors), supervisorBean.getName()));
                                }
                            }

                        }

                    } catch (Exception e){
                        // Parse or getter errors are only logged, so a malformed payload leaves
                        // the three slots as the layout drew them.
                        LogUtils.showLog(e.toString());
                    }

                    break;

            }
        }

        @Override
        public void onFailed(String result, int what) {
            // On failure the network view offers a retry. Its listener calls getThreeConnect
            // again, which shows progress and reposts the same mMap.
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
            // Runs after either outcome of a request. The content view is restored only while the
            // progress view is still the one reported as shown.
            if (mStateLayout.isProgressShown()) {
                mStateLayout.showContentView();
            }
        }
    };


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call. The
        // number is the shown member's mobile, not one of the fetched managers'.
        if (id == R.id.bt_connect) {
            if (mBean != null&&mBean.getMobile()!=null) {
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getMobile()));
                startActivity(phone);
            }
        } else if (id == R.id.bt_back_team) {
            // Returns to the previous fragment on the stack.
            popFragment();
        }

    }
}
