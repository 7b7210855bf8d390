/*
 * Shows the outcome screen of a permission distribution, with buttons to view error reasons,
 * distribute again, go to the not-online list or return to the card desk. requestDatas reads a
 * "type" string and a parcelable result bean from the arguments, then posts the bean's processId
 * to the offline-count endpoint. setData builds the summary text from the bean's authority and
 * selected-user counts plus the returned offline count, and only then reveals the card area. The
 * back button is hidden in onActivityCreated and shown again in onDestroy.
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
 * 权限分配之成功页面
 */
public class PermissionDistributeAnySuccessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Comes from the "resultBean" argument; its processId keys the request and its detail supplies
     * the counts for the summary text.
     */
    private DistributeResultBean bean = null;
    private  Button mBtnCheckError,mBtnContinue,mBtnCardDesk;
    private  TextView mTvNotOnLineFriend;
    /**
     * Selects what "continue" forwards: "distribution" sends a task bean, "CheckDownClassFragment"
     * copies person data, and any other value forwards an empty bundle.
     */
    private  String mType;
    private  StateLayout mStateLayout = null;
    private  String mBusinessUnitId;
    private  TextView mTvDistributeAnySuccess = null;
    /**
     * Kept so onClick can copy personName, userId and buId from the original arguments.
     */
    private  Bundle mBundle;
    private  LinearLayout mCardItem = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_any_distribute_success,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnCheckError = $(R.id.btn_check_permission_error);
        mBtnContinue = $(R.id.btn_continue_distribute);
        mBtnCardDesk = $(R.id.btn_goto_desk);
        mTvNotOnLineFriend = $(R.id.tv_not_on_line_friend);
        mTvDistributeAnySuccess = $(R.id.tv_distribute_info);
        mStateLayout = $(R.id.custom_state);
        mCardItem = $(R.id.ll_card);
        // The card stays hidden until setData has written the summary, so the layout's placeholder
        // text is never shown.
        mCardItem.setVisibility(View.GONE);
        ((BaseCardDeskActivity)mActivity).hideBackBt();
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof PermissionDistributeAnySuccessFragment) {
            mActivity.setTitle(R.string.receiver_permission);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the hideBackBt call made in onActivityCreated.
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
    }

    @Override
    public void requestDatas() {
        // The dialog is dismissed later by onFinish or setData.
        showProgressDialog("正在加载...");
        mBundle = getArguments();
        if (mBundle != null) {
            mType = mBundle.getString("type");
            // Without a type, no request is sent and no click listeners are attached, so the later
            // switch on mType never receives null.
            if (mType != null) {
                bean = mBundle.getParcelable("resultBean");
                mBusinessUnitId = sp.getValue("key_business_unit_id");
                requestData();
                mBtnCheckError.setOnClickListener(this);
                mBtnContinue.setOnClickListener(this);
                mBtnCardDesk.setOnClickListener(this);
                mTvNotOnLineFriend.setOnClickListener(this);
                // Tapping the empty view reruns the whole load, including the progress dialog and
                // the request.
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestDatas();
                    }
                });
            }
        }
    }

    /**
     * Only processId is sent; the value 1 is passed back to the callbacks as the request code.
     */
    public void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("processId", bean.getProcessId());
        loadData("router/api?method=cardAuth.countOfflineTotal&version=1.0.0", map, 1);
    }

    @Override
    public void onClick(View view) {

        // The error pager receives type 0 and the same result bean.
        if (view.getId() == R.id.btn_check_permission_error) {  // 查看错误原因
            DistributePermissionErrorPagerFragment distributePermissionErrorPagerFragment = new DistributePermissionErrorPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putParcelable("resultBean", bean);
            distributePermissionErrorPagerFragment.setArguments(bundle);
            pushFragment(distributePermissionErrorPagerFragment);
        } else if (view.getId() == R.id.btn_continue_distribute) {  //继续授权
            Bundle bundle = new Bundle();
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
            // The back-stack clear event is posted before the new page is pushed.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            pushFragment(authorityDistributePagerFragment);
        } else if (view.getId() == R.id.btn_goto_desk) {    //返回卡片墙
            // Returning to the desk only posts the clear event and pushes nothing.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (view.getId() == R.id.tv_not_on_line_friend) {    //未上线用户
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            pushFragment(new SelectNotOnlineFriendFragment());
        }
    }

    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass mCommonClass, int what) {
                Object data = mCommonClass.getData();
                // Null data shows the empty view with the server message before the code is
                // checked.
                if (data == null) {
                    mStateLayout.showEmptyView(mCommonClass.getMsg(), true);
                    return;
                }
                if ("0".equals(mCommonClass.getCode())) {
                    // The data's string form must be a decimal integer, because setData parses it.
                    String persona = data.toString();
                    if (persona != null) {
                        setData(persona);
                    } else {
                        mStateLayout.showEmptyView(mCommonClass.getMsg(), true);
                    }

                } else {
                    mStateLayout.showEmptyView(mCommonClass.getMsg(), true);
                }
            }

            @Override
            public void onFailed(String error, int what) {
                // A failed request is treated as zero offline users, so the counts still show but
                // the not-online link stays hidden.
                setData("0");
            }

            @Override
            public void onFinish(int what) {
                // Runs after success and after failure, so the dialog always closes.
                dismissProgressDialog();
            }
        }, what);
    }

    @SuppressLint("StringFormatMatches")
    public void setData(String data) {
        // With a null detail nothing changes, and the card stays hidden.
        DistributeResultBean.DetailBean detail = bean.getDetail();
        if (detail != null) {
            int count = Integer.parseInt(data);
            // For example, data "0" uses the two-argument no-offline text, while "3" uses the
            // three-argument text with "3" as the last argument.
            if (count == 0) {
                mTvNotOnLineFriend.setVisibility(View.GONE); //未上线按钮再未上线提示的时候 需要删除
                mTvDistributeAnySuccess.setText(String.format(getString(R.string.distribute_any_success_no_on_line),detail.getAuthorityCount(),detail.getSelectedUserCount()));
            } else {
                mTvNotOnLineFriend.setVisibility(View.VISIBLE);//有未上线的时候显示未上线按钮
                mTvDistributeAnySuccess.setText(String.format(getString(R.string.distribute_any_success),detail.getAuthorityCount(),detail.getSelectedUserCount(),data));
            }
            mCardItem.setVisibility(View.VISIBLE);
            mStateLayout.showContentView();
            // The dialog is also dismissed here, because setData can run before onFinish.
            dismissProgressDialog();
        }
    }

}
