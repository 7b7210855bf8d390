/*
 * Shows the success screen after permissions are distributed, with buttons to distribute again,
 * open the not-online list or return to the card desk. requestDatas reads "type" and a parcelable
 * result bean from the arguments and asks the server how many offline users belong to the bean's
 * processId. setData fills the summary from the bean's authority and selected-user counts plus
 * that offline count, then reveals the card area. Unlike the partial-success screen, it has no
 * error button, and it checks the response code before the data.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 分配权限成功
 */

public class PermissionDistributeSuccessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both buttons are wired in requestDatas only when arguments exist.
     */
    private Button mBtnContinue= null,mBtnCardDesk = null;
    private TextView mTvNotOnLineFriend = null;
    private StateLayout mStateLayout = null;
    private TextView mTvDistributeAnySuccess = null;
    /**
     * Taken from the "resultBean" argument; its processId keys the count request and its detail
     * feeds setData.
     */
    private DistributeResultBean bean = null;
    private  Bundle mBundle;
    /**
     * Chooses which arguments "continue" forwards; values other than the two handled cases forward
     * an empty bundle.
     */
    private  String mType;
    private LinearLayout mCardItem = null;
    private String mBusinessUnitId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distribute_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnContinue = $(R.id.btn_continue_distribute);
        mBtnCardDesk = $(R.id.btn_goto_desk);
        mTvNotOnLineFriend = $(R.id.tv_not_on_line_friend);
        mTvDistributeAnySuccess = $(R.id.tv_distribute_info);
        mStateLayout = $(R.id.custom_state);
        mCardItem = $(R.id.ll_card);
        // Hidden until setData has written the summary text.
        mCardItem.setVisibility(View.GONE);
        ((BaseCardDeskActivity)mActivity).hideBackBt();
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is the top of the stack.
        if (peekFragment() instanceof PermissionDistributeSuccessFragment) {
            mActivity.setTitle(R.string.receiver_permission);
        }
    }

    @Override
    public void onDestroy() {
        // Restores the back button hidden in onActivityCreated.
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
    }

    @Override
    public void requestDatas() {
        mBundle = getArguments();
        if (mBundle != null) {
            mType = mBundle.getString("type");
            // The bean is read whether or not a type is present, and the request goes out in both
            // cases.
            bean =  mBundle.getParcelable("resultBean");
            mBusinessUnitId = sp.getValue("key_business_unit_id");
            requestData();
            mBtnContinue.setOnClickListener(this);
            mBtnCardDesk.setOnClickListener(this);
            mTvNotOnLineFriend.setOnClickListener(this);
        }
    }

    public void requestData() {
        // Here the dialog opens inside requestData, so each count request shows it.
        showProgressDialog("正在加载...");
        Map<String, Object> map = new HashMap<>();
        map.put("processId", bean.getProcessId());
        // Posts only processId; request code 1 is passed through to the callbacks.
        loadData("router/api?method=cardAuth.countOfflineTotal&version=1.0.0", map, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue_distribute) {  //继续授权
            {
                Bundle bundle = new Bundle();
                // "distribution" forwards a task bean carrying the saved business unit id;
                // "CheckDownClassFragment" copies personName, userId and buId and adds a marker
                // key.
                switch (mType){
                    case "distribution":
                        CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                        taskBean.setBusinessId(mBusinessUnitId);
                        bundle.putSerializable("key_card_desk_function_details",taskBean);
                        break;
                    case "CheckDownClassFragment":
                        bundle.putString("personName",mBundle.getString("personName"));
                        bundle.putString("userId",mBundle.getString("userId"));
                        bundle.putString("buId",mBundle.getString("buId"));
                        bundle.putString("CheckDownClassFragment", "CheckDownClassFragment");
                        break;
                }
                AuthorityDistributePagerFragment authorityDistributePagerFragment = new AuthorityDistributePagerFragment();
                authorityDistributePagerFragment.setArguments(bundle);
                // The clear event is posted before the new pager is pushed.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                pushFragment(authorityDistributePagerFragment);
            }
        } else if (v.getId() == R.id.btn_goto_desk) {    //返回卡片墙
            // Returning to the desk only posts the clear event.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (v.getId() == R.id.tv_not_on_line_friend) {    //未上线用户
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            pushFragment(new SelectNotOnlineFriendFragment());
        }
    }

    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass mCommonClass, int what) {
                // Only code "0" is treated as success; any other code shows the server message in
                // the empty view.
                if ("0".equals(mCommonClass.getCode())) {
                    // Null data becomes null so the fixed fallback message is shown instead of
                    // calling toString on null.
                    String persona = mCommonClass.getData() == null ? null : mCommonClass.getData().toString();
                    if (persona != null) {
                        setData(persona);
                    } else {
                        mStateLayout.showEmptyView("服务器抽风了", true);
                    }

                } else {
                    mStateLayout.showEmptyView(mCommonClass.getMsg(), true);
                }
            }

            @Override
            public void onFailed(String error, int what) {
                // A failure counts as zero offline users, so the summary still shows without the
                // not-online link.
                setData("0");
            }

            @Override
            public void onFinish(int what) {
                // Closes the dialog whether the request succeeded or failed.
                dismissProgressDialog();
            }
        }, what);
    }

    @SuppressLint("StringFormatMatches")
    public void setData(String data) {
        DistributeResultBean.DetailBean detail = bean.getDetail();
        // data must be a decimal integer string; for example, "0" yields count 0 and the shorter
        // message.
        int count = Integer.parseInt(data);
        if (count == 0) {
            mTvNotOnLineFriend.setVisibility(View.GONE); //未上线按钮再未上线提示的时候 需要删除
            mTvDistributeAnySuccess.setText(String.format(getString(R.string.distribute_any_success_no_on_line), detail.getAuthorityCount(), detail.getSelectedUserCount()));
        } else {
            mTvNotOnLineFriend.setVisibility(View.VISIBLE);//有未上线的时候显示未上线按钮
            // The raw string is passed as the third format argument, so "5" appears as 5.
            mTvDistributeAnySuccess.setText(String.format(getString(R.string.distribute_any_success), detail.getAuthorityCount(), detail.getSelectedUserCount(), data));
        }
        mCardItem.setVisibility(View.VISIBLE);
        mStateLayout.showContentView();
        // Closes the dialog here as well, because setData can run before onFinish.
        dismissProgressDialog();
    }
}
