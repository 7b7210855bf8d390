/*
 * Result page shown when every permission distribution failed, offering three actions. Button
 * listeners are attached in requestDatas only when arguments exist, so without arguments no button
 * responds. "Details" pushes DistributePermissionErrorPagerFragment with the result bean and type
 * 0. "Continue" rebuilds the distribution pager's arguments from the "type" argument, posts
 * clear_back_stack and pushes the pager. "Desk" only posts clear_back_stack. The host's back
 * button is hidden on creation and shown again in onDestroy.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;

import de.greenrobot.event.EventBus;

/**
 *     desc   : 权限分配全部失败界面
 */

public class PermissionDistributeAllErrorFragment extends BaseFragment implements View.OnClickListener{


    private Button mBtnDetails = null;
    private Button mBtnContinue = null;
    private Button mBtnCardDesk = null;
    /**
     * Result read from the arguments and passed on to the details page, which uses its processId
     * for the request.
     */
    private DistributeResultBean bean = null;
    /**
     * Kept so the continue branch can copy the person fields from it.
     */
    private Bundle mBundle;
    private String mType;
    private String mBusinessUnitId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_all_distribute_error, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnDetails = $(R.id.btn_distribute_details);
        mBtnContinue = $(R.id.btn_continue_distribute);
        mBtnCardDesk = $(R.id.btn_goto_desk);
        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }
    @Override
    public void setTitle() {
        if (peekFragment() instanceof PermissionDistributeAllErrorFragment) {
            mActivity.setTitle(R.string.receiver_permission);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }

    @Override
    public void requestDatas() {
        // Arguments are read here, after the views are bound in onActivityCreated, because the
        // listeners below touch those views.
        mBundle = getArguments();
        if (mBundle != null) {
            bean = mBundle.getParcelable("resultBean");
            mType = mBundle.getString("type");
            mBusinessUnitId = sp.getValue("key_business_unit_id");
            mBtnDetails.setOnClickListener(this);
            mBtnContinue.setOnClickListener(this);
            mBtnCardDesk.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_distribute_details) {
            //分配详情
            DistributePermissionErrorPagerFragment errorFragment = new DistributePermissionErrorPagerFragment();
            Bundle bundle = new Bundle();
            // Type 0 becomes the "type" parameter of the details page's request.
            bundle.putInt("type",0);
            bundle.putParcelable("resultBean", bean);
            errorFragment.setArguments(bundle);
            pushFragment(errorFragment);
        }else if(v.getId() == R.id.btn_continue_distribute){
            Bundle bundle = new Bundle();
            // mType must not be null here, since a switch on a null String throws
            // NullPointerException; "distribution" wraps the business unit id in a TaskBean,
            // "CheckDownClassFragment" forwards the person fields and a marker, and any other type
            // leaves the bundle empty.
            switch (mType) {
                case "distribution":
                    CardDeskFunctionResponseBean.TaskBean bean = new CardDeskFunctionResponseBean.TaskBean();
                    bean.setBusinessId(mBusinessUnitId);
                    bundle.putSerializable("key_card_desk_function_details", bean);
                    break;
                case "CheckDownClassFragment":
                    bundle.putString("personName", mBundle.getString("personName"));
                    bundle.putString("userId", mBundle.getString("userId"));
                    bundle.putString("buId", mBundle.getString("buId"));
                    bundle.putString("CheckDownClassFragment", "CheckDownClassFragment");
                    break;
                default:
                    break;
            }
            AuthorityDistributePagerFragment fragment = new AuthorityDistributePagerFragment();
            fragment.setArguments(bundle);
            // The clear_back_stack event is posted before the pager is pushed.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            pushFragment(fragment);
        }else if(v.getId() == R.id.btn_goto_desk){
            //返回桌台
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }
}
